/*
 * Debug logging helpers; getFunctionName walks the current thread's stack for the first frame that
 * is neither native nor in Thread or DebugLog.
 */
package com.android.launcher2.download;

import android.util.Log;

/**
 * Log calls of the preinstall downloads; getFunctionName() names the calling method.
 */
public class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getFunctionName() {
        for (StackTraceElement st : Thread.currentThread().getStackTrace()) {
            String cls = st.getClassName();
            // Skipping Thread and DebugLog frames leaves the caller first.
            if (!st.isNativeMethod() && !cls.equals(Thread.class.getName())
                    && !cls.equals(DebugLog.class.getName())) {
                return st.getMethodName() + ": ";
            }
        }
        return "";
    }
}
