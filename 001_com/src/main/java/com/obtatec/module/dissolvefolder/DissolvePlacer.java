/*
 * Final step of each flight: it notifies the launcher, adds the icon view to its cell and saves
 * the position. On the last item it also clears the dissolving flag and refreshes the workspace
 * screens.
 */
package com.obtatec.module.dissolvefolder;

import com.android.launcher2.LauncherModel;
import com.android.launcher2.LauncherSettings;

class DissolvePlacer implements DissolveCallback {
	final DissolveFolderManager manager;

	DissolvePlacer(DissolveFolderManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void placeItem(final DissolveItem p, final boolean isLast) {
		manager.mLauncher.onItemChanged(p.folderItem);
		// The animated icon itself goes into the cell, back from its flight offset.
		p.view.setTranslationX(0);
		p.view.setTranslationY(0);
		manager.workspace.addInScreen(p.view, LauncherSettings.Favorites.CONTAINER_DESKTOP, p.screen, p.cell.x, p.cell.y, 1, 1);
		LauncherModel.moveItemInDatabase(manager.mLauncher, p.folderItem, LauncherSettings.Favorites.CONTAINER_DESKTOP, p.screen, p.cell.x, p.cell.y);
		
		// Only the last item ends the dissolve, so isDissolving stays true while earlier icons are
		// still in flight.
		if(isLast) {
			manager.setDissolving(false);
			manager.workspace.updateScreens();
		}
	}
}
