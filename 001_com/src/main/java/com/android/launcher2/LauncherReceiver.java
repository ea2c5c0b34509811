/*
 * Updates Launcher flags and views from broadcasts: screen off, user present, phone state changes
 * and a weather widget click action. Nothing is handled until the launcher's drag layer exists, so
 * broadcasts arriving before that are dropped.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

class LauncherReceiver extends BroadcastReceiver{
	final Launcher mLauncher;

    LauncherReceiver(Launcher launcher) {
        mLauncher = launcher;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (mLauncher.mDragLayer != null) {
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off marks the launcher locked and not resumed before the drag layer and
                // the unread refresh timer react.
                mLauncher.mScreenLocked = true;
                mLauncher.isResumed = false;
                mLauncher.mDragLayer.onScreenOff();
                mLauncher.updateUnreadRefreshTimer();
                if ((!MainMenuStyleDialog.shouldShowStyleDialog(context) || mLauncher.mAppsCustomizeTabHost != null)
                        && mLauncher.mAddInfo.container == -1) {
                    final Launcher.State state = mLauncher.mState;
                    if (state == Launcher.State.EDIT_MODE && mLauncher.isWorkspaceReady()) {
                        mLauncher.mState = state;
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
	            mLauncher.isResumed = true;
                mLauncher.updateUnreadRefreshTimer();
                
	            // Only when the workspace is showing does unlocking post message 4 to the
	            // launcher's handler.
	            if (mLauncher.mState == Launcher.State.WORKSPACE) {
	                mLauncher.mHandler.sendEmptyMessage(4);
	            }
            } else if ("com.coolwind.weather.click".equals(action)) {
                // replay the weather widget's click as a tap on the drag layer
                float xPos = intent.getFloatExtra("xPos", Float.MIN_VALUE);
                float yPos = intent.getFloatExtra("yPos", Float.MIN_VALUE);
                // Missing coordinates default to Float.MIN_VALUE; both events use down time and
                // event time 0 and are dispatched down then up at the same point, forming one tap.
                MotionEvent motionEvent1 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xPos, yPos, 0);
                mLauncher.mDragLayer.dispatchTouchEvent(motionEvent1);
                MotionEvent motionEvent2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xPos, yPos, 0);
                mLauncher.mDragLayer.dispatchTouchEvent(motionEvent2);
			} else if ((TelephonyManager.ACTION_PHONE_STATE_CHANGED).equals(action)) {
	            // Any phone state change closes the menu style dialog.
	            MainMenuStyleDialog.dismissStyleDialog();
	        }
	    }
	}
}
