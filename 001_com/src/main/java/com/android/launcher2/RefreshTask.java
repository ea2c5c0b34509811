/*
 * When run, sets the current launcher callbacks' screen count to 16; it does nothing if the model
 * has no callbacks or the reference is cleared.
 */
package com.android.launcher2;

class RefreshTask implements Runnable{
    final PackageUpdateTask outer;

    RefreshTask(PackageUpdateTask outer) {
        this.outer = outer;
    }
    
    public void run() {
        LauncherCallbacks callbacks = null;
        if(this.outer.mModel.callbacks != null) {
            callbacks = this.outer.mModel.callbacks.get();
        }
        if (callbacks != null) {
            callbacks.setScreenCount(16);
        }
    }
}
