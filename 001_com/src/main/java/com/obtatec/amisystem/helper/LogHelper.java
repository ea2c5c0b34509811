/*
 * Wraps debug logging and builds a prefix naming the current thread and the method that called
 * into the log code.
 */
package com.obtatec.amisystem.helper;

import android.util.Log;

/**
 * Log calls of the widgets and plugins; getThreadName() names the current thread and the calling
 * method.
 */
public class LogHelper {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static String getThreadName() {
        Thread t = Thread.currentThread();
        for (StackTraceElement st : t.getStackTrace()) {
            String cls = st.getClassName();
            // Skips native frames and the Thread and LogHelper frames, so the first frame left is
            // the caller; for example, "[main] copyFolder() ".
            if (!st.isNativeMethod() && !cls.equals(Thread.class.getName())
                    && !cls.equals(LogHelper.class.getName())) {
                return "[" + t.getName() + "] " + st.getMethodName() + "() ";
            }
        }
        return "[" + t.getName() + "] ";
    }
}
