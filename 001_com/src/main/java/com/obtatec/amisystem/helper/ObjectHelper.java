/*
 * Null checks that also treat empty-looking text as null, plus a class-name lookup.
 */
package com.obtatec.amisystem.helper;

public class ObjectHelper {

    // Null, blank text and the text "null" (any case) count as null, as in the launcher's GnUtils.
    public static boolean isNull(Object object) {
        if (object == null) {
            return true;
        }
        // Works on toString, so " NULL " counts as null but "0" does not.
        String text = object.toString().trim();
        return text.length() == 0 || "null".equalsIgnoreCase(text);
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    public static String getClassName(Class clazz) {
        return clazz.getName();
    }
}
