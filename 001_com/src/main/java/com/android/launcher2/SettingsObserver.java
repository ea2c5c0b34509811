/*
 * Content observer that restarts the launcher's widget listening on every change; its Handler
 * delivers callbacks on the thread that constructs it.
 */
package com.android.launcher2;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver {
    final Launcher launcher;

    public SettingsObserver(Launcher launcher) {
        super(new Handler());
        this.launcher = launcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        launcher.startWidgetListening();
    }
}
