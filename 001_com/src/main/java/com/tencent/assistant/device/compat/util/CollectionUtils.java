/*
 * Null-safe emptiness test for collections, where null counts as empty.
 */
package com.tencent.assistant.device.compat.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection c) {
        return c == null || c.isEmpty();
    }
}
