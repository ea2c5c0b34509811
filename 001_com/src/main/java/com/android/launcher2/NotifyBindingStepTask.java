/*
 * Runnable that marks the previous binding step finished on the loader task and wakes a thread
 * waiting on that same object; the flag and notify share its monitor.
 */
package com.android.launcher2;

class NotifyBindingStepTask implements Runnable {
        final LoaderTask owner;

        NotifyBindingStepTask(LoaderTask loaderTask) {
            this.owner = loaderTask;
        }

        @Override
        public void run() {
            synchronized (owner) {
                owner.bindFinished = true;
                DebugLog.d("LauncherModel", "done with previous binding step");
                owner.notify();
            }
        }
    }
