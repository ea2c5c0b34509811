/*
 * Writes to the Android log under a caller-given tag or the default APISDK tag, and writes nothing
 * unless SuperAppInfo reports debug enabled.
 */
package com.tencent.assistant.util;

import android.content.Context;
import android.util.Log;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.SuperAppInfo;

/**
 * 日志记录功能
 */
public class SdkLog {
    /**
     * Read from AppContext when the class loads, so first use needs the application context set
     * up.
     */
    public static Context appContext = AppContext.getInstance().getContext();

    public static void logVerbose(String msg) {
        logVerbose("APISDK", msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (SuperAppInfo.isDebugEnabled()) {
            Log.v(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        logWarn("APISDK", msg);
    }

    public static void logDebug(String tag, String msg) {
        if (SuperAppInfo.isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Each level method asks for the debug flag on every call rather than caching it.
     */
    public static void logInfo(String tag, String msg) {
        if (SuperAppInfo.isDebugEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (SuperAppInfo.isDebugEnabled()) {
            Log.w(tag, msg);
        }
    }
}
