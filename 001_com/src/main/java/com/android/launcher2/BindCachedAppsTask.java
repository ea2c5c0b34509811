/*
 * Runnable that passes a cached app list to the launcher as an update, but only while the loader
 * task still reports the callbacks as valid. The timing line is logged even when nothing was
 * bound.
 */
package com.android.launcher2;

import android.os.SystemClock;

import java.util.ArrayList;

    class BindCachedAppsTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final ArrayList apps;

        BindCachedAppsTask(LoaderTask loaderTask, LauncherCallbacks callbacks, ArrayList apps) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.apps = apps;
        }

        @Override
        public void run() {
            long start = SystemClock.uptimeMillis();
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                cb.bindAppsUpdated(apps);
            }
            DebugLog.d("LauncherModel", "bound all " + apps.size() + " apps from cache in "
                    + (SystemClock.uptimeMillis() - start) + "ms");
        }
    }
