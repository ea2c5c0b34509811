// Stand-in for the TAF JCE serialisation library (com.qq.taf.jce), which no registry serves:
// the base of the app-store protocol structs.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * The library's JceStruct also offers toByteArray; here serialise through JceOutputStream and
 * writeTo.
 */
public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);

    public void display(StringBuilder sb, int level) {
    }

    public void displaySimple(StringBuilder sb, int level) {
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
