/*
 * Runnable that hands a list of apps to the launcher callbacks: as an update when fromCache is
 * true and as a removal otherwise. It first asks the loader task whether the callbacks are still
 * valid; if not, nothing is bound and only a log line is written. The timing log counts allApps,
 * while boundApps is what gets bound.
 */
package com.android.launcher2;

import android.os.SystemClock;

import java.util.ArrayList;

    class BindAppsTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final boolean fromCache;
        final ArrayList boundApps;
        final ArrayList allApps;

        BindAppsTask(LoaderTask loaderTask, LauncherCallbacks callbacks, boolean fromCache, ArrayList boundApps, ArrayList allApps) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.fromCache = fromCache;
            this.boundApps = boundApps;
            this.allApps = allApps;
        }

        @Override
        public void run() {
            long start = SystemClock.uptimeMillis();
            if (owner.validCallbacks(callbacks) != null) {
                if (fromCache) {
                    callbacks.bindAppsUpdated(boundApps);
                } else {
                    callbacks.bindAppsRemoved(boundApps);
                }
                DebugLog.d("LauncherModel", "bound " + allApps.size() + " apps in "
                    + (SystemClock.uptimeMillis() - start) + "ms");
            } else {
                DebugLog.i("LauncherModel", "not binding apps: no Launcher activity");
            }
        }
    }
