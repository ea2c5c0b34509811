/*
 * Pushes an icon change for one component to each container that exists: the workspace, the apps
 * pane and, when the style feature is on, the paged apps view. Each container is checked for null
 * and updated through the miss-message manager with the same component and change type.
 */
package com.android.launcher2;

import android.content.ComponentName;

class UpdateIconsRunnable implements Runnable {
        final Launcher launcher;
        final ComponentName component;
        final int changeType;
        
        UpdateIconsRunnable(Launcher launcher, ComponentName component, int changeType){
        	this.launcher = launcher;
        	this.component = component;
        	this.changeType = changeType;
        }
        
        @Override
        public void run() {
            if (null != launcher.mWorkspace) {
                launcher.mMissMessageManager.updateIcons(launcher.mWorkspace,
                        component, changeType);
            }

            if (null != launcher.mAppsCustomizePane) {
                launcher.mMissMessageManager.updateIcons(
                        launcher.mAppsCustomizePane, component, changeType);
            }

            // The paged view is updated only when the style feature is on, even if the view
            // exists.
            if (MainMenuStyleDialog.isStyleEnabled()) {
                if (null != launcher.mAppsCustomizePagedView) {
                    launcher.mMissMessageManager.updateIcons(
                            launcher.mAppsCustomizePagedView, component, changeType);
                }
            }

        }
    }
