/*
 * Returns to the workspace when run. With animation it goes through showWorkspace with the end
 * action; without animation it leaves spring-loaded mode.
 */
package com.android.launcher2;

import android.view.View;

class ShowWorkspaceRunnable implements Runnable {
        final Launcher launcher;
        final boolean animate;
        final Runnable endAction;

        ShowWorkspaceRunnable(Launcher launcher, boolean animate, Runnable endAction) {
            this.launcher = launcher;
            this.animate = animate;
            this.endAction = endAction;
        }

        @Override
        public void run() {
            if(animate) {
                // Before an animated return, hides the apps tab host when the style dialog should
                // show.
                if (MainMenuStyleDialog.shouldShowStyleDialog(launcher.mAppContext)) {
                    launcher.mAppsCustomizeTabHost.setVisibility(View.GONE);
                }
                launcher.showWorkspace(true, null, endAction);
            } else {
                // The end action is not run on this branch.
                launcher.exitSpringLoadedMode();
            }
        }
    }
