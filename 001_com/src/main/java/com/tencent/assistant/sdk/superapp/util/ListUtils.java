/*
 * List helpers: a null-safe emptiness check and a join for logging.
 */
package com.tencent.assistant.sdk.superapp.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /** The items joined by ", ", for the report logs. */
    public static String toLogString(List list) {
        // A null list gives the text "null", and an empty list gives an empty string.
        if (list == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes before every item but the first, so [a, b] becomes "a, b", and a
            // null item prints as null.
            sb.append(i > 0 ? ", " : "").append(list.get(i));
        }
        return sb.toString();
    }
}
