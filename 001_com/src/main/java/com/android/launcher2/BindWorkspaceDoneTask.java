package com.android.launcher2;

import android.os.SystemClock;

import com.obtatec.deploy.CarefreeUtil;

import java.util.ArrayList;

    /**
     * Runnable that ends workspace binding: logs the empty screens, tells the launcher that binding
     * is complete, logs the time and resets the loaded flag.
     */
    class BindWorkspaceDoneTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final long startTime;

        BindWorkspaceDoneTask(LoaderTask loaderTask, LauncherCallbacks callbacks, long startTime) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                final ArrayList<Integer> emptyScreens = owner.model.getAllEmptyScreens();
                CarefreeUtil.dumpList("LauncherModel", "doneBindWorkspaceitems emptyScreens:", emptyScreens);
                // bindAppsAdded takes items, not screen numbers.
                cb.onBindComplete();
            }
            // Logged and reset even when the callbacks are stale, so workspaceLoaded is always
            // cleared.
            DebugLog.d("LauncherModel", "bound workspace in " + (SystemClock.uptimeMillis() - startTime) + "ms");
            // Clearing workspaceLoaded here comes after binding, whatever the callbacks' state.
            owner.workspaceLoaded = false;
        }
    }
