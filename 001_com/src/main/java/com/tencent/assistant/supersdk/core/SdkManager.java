/*
 * Lazily created, process-wide holder of a single Context.
 */
package com.tencent.assistant.supersdk.core;

import android.content.Context;

/**
 * Holds the application context that initSDK was given, for AppContext.
 */
public class SdkManager {
    private static SdkManager instance;
    private Context context;

    /**
     * Synchronized so that two concurrent first calls still create only one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Not synchronized; the context stays null until set, and each later call replaces it.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
