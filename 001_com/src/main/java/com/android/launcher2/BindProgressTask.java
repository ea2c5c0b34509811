/*
 * Runnable that passes a progress value to the launcher's showScreen after checking through the
 * loader task that the callbacks are still valid; otherwise it does nothing.
 */
package com.android.launcher2;

    class BindProgressTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final int progress;

        BindProgressTask(LoaderTask loaderTask, LauncherCallbacks callbacks, int progress) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.progress = progress;
        }

        @Override
        public void run() {
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                cb.showScreen(progress);
            }
        }
    }
