/*
 * Deploys the home layout pack on the loader thread. run first checks the calling thread and, if
 * it is not the loader thread, posts itself to the loader and returns; on the loader it opens the
 * writable database, and if the stored preference asks for deployment it deploys the raw default
 * layout resource through LauncherProvider and notifies observers of the favorites URI.
 */
package com.android.launcher2;

import android.content.Context;

import com.obtatec.deploy.CarefreeConfigure;

/**
 * Runs once per launcher process, off the main thread: while the layout is flagged as not loaded
 * (a new database, a theme change) it deploys the home pack into the database and tells the
 * favorites observers, so the model loads the workspace again.
 */
class StartupTask implements Runnable {
    private final LauncherAppState mAppState;

    StartupTask(LauncherAppState appState) {
        mAppState = appState;
    }

    public void run() {
        // Compares thread ids, so the same task object is reposted and runs again on the loader.
        if (LauncherModel.loaderThread.getThreadId() != android.os.Process.myTid()) {
            // deployed on the loader thread, so no workspace load reads the table half written
            LauncherModel.postToLoader(this);
            return;
        }
        Context context = mAppState.getContext();
        // opening the database creates it on the first run, which flags the layout as not loaded
        LauncherDbHelper.getInstance(context).getWritableDatabase();
        // The preference read defaults to false, so nothing is deployed when it was never written.
        if (CarefreeConfigure.getIsLoadDeployData(CarefreeConfigure.getSharedPreferences(context), false)) {
            LauncherProvider.deployConfig(context,
                    context.getResources().openRawResource(R.raw.default_launcher));
            // The change notification is sent only after deployment, so observers read the
            // finished table.
            context.getContentResolver().notifyChange(LauncherSettings.Favorites.CONTENT_URI, null);
        }
    }
}
