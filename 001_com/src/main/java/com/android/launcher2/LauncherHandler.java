/*
 * Runs on the launcher's message queue and dispatches on msg.what to Launcher actions: widget
 * auto-advance, theme reapply with resume, apps list sort tabs, drag follow-ups and dialogs. Codes
 * 101 to 104 expect a View in msg.obj and code 2 expects an ArrayList; any unknown code is
 * ignored.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

class LauncherHandler extends Handler {
    final Launcher mLauncher;

    LauncherHandler(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Advances each bound widget's auto-advance view, staggered 250 ms apart (the first at
            // once, the third at 500 ms), then has the launcher schedule the next round in 20 s.
            case 1: {
                int delay = 0;
                for (View key : (Set<View>) mLauncher.boundItems.keySet()) {
                    // findViewById can return null; AdvanceRunnable then does nothing, since null
                    // fails its instanceof check.
                    final View v = key.findViewById(((AppWidgetProviderInfo) mLauncher.boundItems.get(key)).autoAdvanceViewId);
                    postDelayed(new AdvanceRunnable(this, v), delay * 250);
                    delay++;
                }
                mLauncher.postDelayedUpdate(20000L);
                break;
            }
            case 2: {
                mLauncher.changeScreenApplyTheme(mLauncher.lastSavedBundle);
                // msg.obj must be an ArrayList holding the grid map applied between the theme
                // change and the resume.
                AmisysHelper.applyGridMap((ArrayList) msg.obj);
                mLauncher.handleResume();
                mLauncher.isHomeTouch = false;
                mLauncher.updateLoadingState();
                mLauncher.dismissProgressDialog();
                break;
            }
            case 100:
                mLauncher.closeAllApps();
                break;
            case 101: {
                mLauncher.downloadItem((View) msg.obj);
                break;
            }
            case 102: {
                mLauncher.showSelectItemWindow((View) msg.obj);
                break;
            }
            case 103: {
                View drag = (View) msg.obj;
                // The dragged view's tag must be a ShortcutInfo, or this cast throws.
                ShortcutInfo info = (ShortcutInfo) drag.getTag();
                mLauncher.confirmUninstall(drag,
                		info, GnUtils.getAppInstallType(mLauncher, info));
                break;
            }
            case 104: {
                mLauncher.finishItemDrag((View) msg.obj);
                break;
            }
            // Codes 201 to 204 set sort mode 0 to 3 and select the tab with the same index; 205
            // selects tab 3 without touching the sort mode.
            case 201:
                mLauncher.mAppsCustomizePagedView.setSortMode(0);
                mLauncher.dragController.getAppsTabHost().setCurrentTab(0);
                break;
            case 202:
                mLauncher.mAppsCustomizePagedView.setSortMode(1);
                mLauncher.dragController.getAppsTabHost().setCurrentTab(1);
                break;
            case 203:
                mLauncher.mAppsCustomizePagedView.setSortMode(2);
                mLauncher.dragController.getAppsTabHost().setCurrentTab(2);
                break;
            case 204:
                mLauncher.mAppsCustomizePagedView.setSortMode(3);
                mLauncher.dragController.getAppsTabHost().setCurrentTab(3);
                break;
            case 205:
                mLauncher.dragController.getAppsTabHost().setCurrentTab(3);
                break;

            // Like code 2 but with no grid map: the previous state is forced to WORKSPACE before
            // resume, and all apps are rebound afterwards.
            case 304:
                mLauncher.changeScreenApplyTheme(mLauncher.lastSavedBundle);
                mLauncher.mPreviousState = Launcher.State.WORKSPACE;
                mLauncher.handleResume();    
                mLauncher.bindAppsUpdated(mLauncher.mAllApps);
                mLauncher.updateLoadingState();
                mLauncher.dismissProgressDialog();
                break;

            case 401:
                mLauncher.isMenuShown = true;
                mLauncher.dismissProgressDialog();
                break;
            case 501: {
                mLauncher.mDefaultLauncherHelper.showDialogAndRecordTime(mLauncher.mSharedPrefs);
                break;
            }
			case 601: {
				com.obtatec.module.acceleration.AccelerationManager.getInstance().start();
                // View states are left alone while an icon drag is in progress.
                if (!mLauncher.isIconDragging) {
                    mLauncher.updateViewStates();
                }
				break;
			}
            default:
                break;
        }
    }
}
