/*
 * Re-reads the screen list from the database through ScreenInfoManager, using the application
 * context, when run.
 */
package com.android.launcher2;

/**
 * Reads the screens from the database again after the screen rows changed.
 */
final class ScreenSyncTask implements Runnable {
    @Override
    public void run() {
        ScreenInfoManager.loadScreens(LauncherAppState.getAppContext());
    }
}
