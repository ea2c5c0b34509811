/*
 * On a long press with the style feature on, shows the style dialog, logs the event and consumes
 * the press. Otherwise it returns false.
 */
package com.android.launcher2;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class WorkspaceLongClickListener implements View.OnLongClickListener  {

	final Launcher launcher;
	
	WorkspaceLongClickListener(Launcher launcher) {
		this.launcher = launcher;
	}
	@Override
    public boolean onLongClick(View v) {
        if (MainMenuStyleDialog.isStyleEnabled()) {
        	// Haptic feedback is turned off on the last clicked icon, not on the pressed view v.
        	launcher.lastClickedIcon.setHapticFeedbackEnabled(false);            
            MainMenuStyleDialog.showStyleDialog(launcher, 2);
            StatisticsUtil.recordMainMenuLongEnterClick(launcher.mAppContext);
            return true;
        }
        // Returning false lets the view handle the long press normally.
        return false;
    }
}
