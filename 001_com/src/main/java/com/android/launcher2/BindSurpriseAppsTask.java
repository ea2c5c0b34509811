package com.android.launcher2;

import com.obtatec.module.surpriseapp.SurpriseAppHelper;

import java.util.ArrayList;

/**
 * Binds the apps that went into surprise-app folders.
 */
final class BindSurpriseAppsTask implements Runnable {
    final LauncherModel model;
    final LauncherCallbacks callbacks;
    final ArrayList items;

    BindSurpriseAppsTask(LauncherModel model, LauncherCallbacks callbacks, ArrayList items,
            String[] remaining, SurpriseAppHelper helper) {
        this.model = model;
        this.callbacks = callbacks;
        this.items = items;
    }

    @Override
    public void run() {
        callbacks.bindAppsAdded(items);
    }
}
