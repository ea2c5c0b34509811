/*
 * Supplies platform compatibility facts: a shared serial counter, the SDK level parsed from the
 * legacy string field, and whether multi-touch can be relied on.
 */
package com.tencent.assistant.device.compat;

import android.os.Build;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class SdkCompat {
    protected static int counter = 0;

    /**
     * Returns the current value and then increments it, so the first call yields 0.
     */
    public static synchronized int nextSerial() {
        return counter++;
    }

    public static int getSdkVersion() {
        // Stays 0 when the string fails to parse, so the below-7 checks here take their
        // old-platform path.
        int value = 0;
        try {
            value = Integer.valueOf(Build.VERSION.SDK).intValue();
        } catch (NumberFormatException e) {
        }
        return value;
    }

    public static boolean hasMultiTouchSupport() {
        boolean hasPointerCount = false;
        boolean hasPointerId = false;
        for (Method method : MotionEvent.class.getDeclaredMethods()) {
            if (method.getName().equals("getPointerCount")) {
                hasPointerCount = true;
            }
            if (method.getName().equals("getPointerId")) {
                hasPointerId = true;
            }
        }
        // Returns false only below SDK 7 when a pointer method is missing; from 7 up, the scan
        // result is ignored.
        if (getSdkVersion() < 7 && (!hasPointerCount || !hasPointerId)) {
            return false;
        }
        return true;
    }
}
