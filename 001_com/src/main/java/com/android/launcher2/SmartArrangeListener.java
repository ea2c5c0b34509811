/*
 * Reacts to smart-arrange data updates. While an update runs it sets isIconDragging as a busy
 * flag. When the update ends it clears the flag and posts SmartArrangeRefreshRunnable to the
 * launcher's handler, unless the workspace is locked.
 */
package com.android.launcher2;

import android.util.Log;

import com.obtatec.smartarrange.AppsUpdateListener;

class SmartArrangeListener implements AppsUpdateListener {
        final Launcher launcher;

        SmartArrangeListener(Launcher launcher) {
            this.launcher = launcher;
        }
        @Override
        public void onUpdateStarted() {
            Log.d("updateSmartArrangeData", "startUpdateData");
            launcher.isIconDragging = true;
        }

        @Override
        public void onUpdateFinished() {
            launcher.isIconDragging = false;
            Log.d("updateSmartArrangeData", "finishUpdateData "
                    + " mWorkspaceLoading=" + launcher.isWorkspaceLocked);
            // While the workspace is locked, no refresh is posted for this update.
            if (!launcher.isWorkspaceLocked)
                launcher.mHandler.post(new SmartArrangeRefreshRunnable(this));
        }
    }
