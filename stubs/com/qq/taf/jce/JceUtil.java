// Stand-in for the TAF JCE serialisation library (com.qq.taf.jce): field comparison for the
// structs' equals(); arrays compare by content.
package com.qq.taf.jce;

import java.util.Arrays;

/**
 * Only int, long and Object overloads; the library has more.
 */
public final class JceUtil {

    public static boolean equals(int a, int b) {
        return a == b;
    }

    public static boolean equals(long a, long b) {
        return a == b;
    }

    public static boolean equals(Object a, Object b) {
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }
}
