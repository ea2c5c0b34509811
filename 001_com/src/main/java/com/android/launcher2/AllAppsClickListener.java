/*
 * Handles a click on the all-apps button and opens all apps, unless the style dialog is showing or
 * the page container is busy.
 */
package com.android.launcher2;

import android.view.View;

class AllAppsClickListener implements View.OnClickListener {

	final Launcher launcher;
	
	AllAppsClickListener(Launcher launcher) {
		this.launcher = launcher;
	}
	@Override
	public void onClick(View v) {
		// Goes on when the style feature is off, or when it is on but its dialog is not showing.
		if (!MainMenuStyleDialog.isStyleEnabled() || !MainMenuStyleDialog.isShowing()) {
            if (MainMenuStyleDialog.isStyleEnabled() && launcher.isMenuShown) {
                launcher.hideAddAppsView();
            }
            // A busy container swallows the click, so a tap during a page transition is dropped.
            if (!launcher.mPageContainer.isBusy()) {
            	launcher.onClickAllAppsButton(v);
            }
        }
	}
}
