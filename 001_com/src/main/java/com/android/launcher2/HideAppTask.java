/*
 * When run, refreshes the workspace of the given callbacks only if they are still the model's
 * current callbacks. For hide-app and reset-hide-app actions it also starts the all-apps
 * transition.
 */
package com.android.launcher2;

class HideAppTask implements Runnable {
    final PackageUpdateTask outer;
    final LauncherCallbacks target;

    HideAppTask(PackageUpdateTask outer, LauncherCallbacks target) {
        this.outer = outer;
        this.target = target;
    }
    
    public void run() {
        LauncherCallbacks callbacks = null;
        if(outer.mModel.callbacks != null) {
            callbacks = outer.mModel.callbacks.get();
        }
        // A target that no longer matches the model's current callbacks, or a cleared reference,
        // makes the run do nothing.
        if ((this.target == callbacks) && (callbacks != null)) {
            this.target.refreshWorkspace();
            if("action_hide_app".equals(outer.mActionString) || "action_reset_hide_app".equals(outer.mActionString)){
                this.target.startAllAppsTransition();
            }
        }
    }
}
