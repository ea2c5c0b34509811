/*
 * Runnable that tells the launcher to clear its pending binds, and does nothing when the loader
 * task no longer reports the callbacks as valid.
 */
package com.android.launcher2;

    class BindFinishTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;

        BindFinishTask(LoaderTask loaderTask, LauncherCallbacks callbacks) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
        }

        @Override
        public void run() {
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                cb.clearPendingBinds();
            }
        }
    }
