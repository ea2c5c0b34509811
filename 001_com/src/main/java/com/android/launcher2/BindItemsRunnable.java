/*
 * Binds the all-apps list. It dispatches the list to the pane or to the tab depending on the
 * style-dialog state, then gives the drag controller a copy of the items with hidden ones removed.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindItemsRunnable implements Runnable {
	    final Launcher launcher;
	    final ArrayList items;

	    BindItemsRunnable(Launcher launcher, ArrayList items) {
	        this.launcher = launcher;
	        this.items = items;
	    }

	    @Override
	    public void run() {
	    	// The pane is used only when the style dialog should show and no selection window
	    	// exists yet.
	    	if (MainMenuStyleDialog.shouldShowStyleDialog(launcher.mAppContext)
	    			&& launcher.mAllAppsSelWindow == null) {
				launcher.dispatchToCustomizePane(launcher.mAllApps);
			} else {
				launcher.dispatchToCustomizeTab(launcher.mAllApps);
			}
	        // The filter works on a copy rather than on the list held here.
	        ArrayList resultItems = (ArrayList)items.clone();
	        resultItems = launcher.filterOutHiddenItems(resultItems);
	        launcher.dragController.setAppsList(resultItems);
	    }
	}
