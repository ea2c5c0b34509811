package com.obtatec.module.dissolvefolder;

import com.android.launcher2.CellLayout;

/**
 * Final step for each animated item: adds it to its target cell. The last item ends the dissolving
 * state and updates the screens.
 */
class DissolvePlacer implements DissolveCallback {
	final DissolveFolderManager manager;

	DissolvePlacer(DissolveFolderManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void placeItem(final com.obtatec.module.dissolvefolder.DissolveItem p, final boolean isLast) {
		CellLayout cellLayout = manager.workspace.getScreenLayout(p.screen);
		int[] xy = new int[2];
		xy[0] = p.cell.x;
		xy[1] = p.cell.y;
		
		manager.mLauncher.onItemMovedToWorkspace(p.folderItem);
		manager.workspace.addItemToCellLayout(cellLayout, p.folderItem, p.screen, xy);
		
		if(isLast) {
			manager.setDissolving(false);
			manager.workspace.updateScreens();
		}
	}
}
