/*
 * Hands the model's last created shortcut to the launcher callbacks when run. It does nothing if
 * the callbacks reference is missing or cleared or if no item has been created; otherwise it wraps
 * that one item in a list for bindShortcutsAdded.
 */
package com.android.launcher2;

import android.content.Context;

import java.util.ArrayList;

/**
 * Binds the shortcut the model created last.
 */
final class ShortcutAddedTask implements Runnable {
    final LauncherModel model;
    final Context context;

    ShortcutAddedTask(LauncherModel model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public void run() {
        // The callbacks reference can be null or already cleared once the launcher is gone; both
        // cases end in a null here.
        LauncherCallbacks callbacks = model.callbacks != null ? model.callbacks.get() : null;
        if (callbacks != null && model.lastCreatedItem != null) {
            // bindShortcutsAdded takes a list, so the single item is wrapped in one.
            ArrayList items = new ArrayList();
            items.add(model.lastCreatedItem);
            callbacks.bindShortcutsAdded(items);
        }
    }
}
