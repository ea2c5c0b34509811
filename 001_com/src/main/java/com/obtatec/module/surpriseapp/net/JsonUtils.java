/*
 * Thin wrappers over the org.json opt readers, adding handling of JSON null for strings and a copy
 * into an array for string lists.
 */
package com.obtatec.module.surpriseapp.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a field of a server JSON object, or the given default when the field is missing or of
 * another type.
 */
public class JsonUtils {

    public static int optInt(JSONObject object, String key, int defaultValue) {
        return object.optInt(key, defaultValue);
    }

    public static long optLong(JSONObject object, String key, long defaultValue) {
        return object.optLong(key, defaultValue);
    }

    public static String optString(JSONObject object, String key, String defaultValue) {
        // optString alone would turn a JSON null into the text null, so isNull sends both a null
        // and a missing key to the default.
        return object.isNull(key) ? defaultValue : object.optString(key, defaultValue);
    }

    public static String[] optStringArray(JSONObject object, String key, String[] defaultValue) {
        JSONArray array = object.optJSONArray(key);
        if (array == null) {
            return defaultValue;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            // Elements are read with optString, so a number becomes its text and a JSON null
            // becomes the text null.
            values[i] = array.optString(i);
        }
        return values;
    }
}
