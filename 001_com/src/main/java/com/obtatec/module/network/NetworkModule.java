/*
 * Lazily made singleton registered both as a launcher state listener and as an intent handler.
 * attach and onReceiveIntent have empty bodies, so neither the launcher passed in nor any received
 * intent is kept or acted on.
 */
package com.obtatec.module.network;

import android.content.Context;
import android.content.Intent;

import com.android.launcher2.IntentHandler;
import com.android.launcher2.Launcher;
import com.obtatec.module.LauncherStateListener;

/**
 * Network features of the launcher, told of Wi-Fi changes. Off in this build.
 */
public class NetworkModule implements LauncherStateListener, IntentHandler {
    private static NetworkModule sInstance;

    public static synchronized NetworkModule getInstance() {
        if (sInstance == null) sInstance = new NetworkModule();
        return sInstance;
    }

    public void attach(Launcher launcher) {
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {
    }
}
