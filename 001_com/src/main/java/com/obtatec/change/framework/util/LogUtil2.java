/*
 * Thin wrappers over android.util.Log at debug, info, warn and error levels, each gated by DEBUG.
 * The ...Default variants log under the shared tag "AcmeLog" instead of a tag the caller gives.
 */
package com.obtatec.change.framework.util;

import android.util.Log;

public class LogUtil2 {
    /**
     * Switch for all logging here: set it to false and every method becomes a no-op.
     */
    public static final boolean DEBUG = true;
    public static final String TAG = "AcmeLog";
    
    public static void logDebug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
    
    public static void logError(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
    
    public static void logWarn(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }
    
    public static void logDebugDefault(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
    
    public static void logErrorDefault(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }
    
    /**
     * Info level, with the throwable's stack trace appended.
     */
    public static void logInfoThrowable(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.i(tag, msg, tr);
        }
    }
    
    public static void logInfo(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }
    
    public static void logDebugThrowable(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag, msg, tr);
        }
    }
    
    public static void logErrorThrowable(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(tag, msg, tr);
        }
    }
    
}
