/*
 * Holds one icon's flight: its new view, desktop ShortcutInfo, target cell, screen and pixel
 * destination.
 */
package com.obtatec.module.dissolvefolder;

import android.view.View;

import com.android.launcher2.ShortcutInfo;

class DissolveItem {
	final DissolveFolderManager manager;
	View view;
	ShortcutInfo folderItem;
	GridPosition cell;
	int[] targetXY;
	int screen;
   
	DissolveItem(DissolveFolderManager manager) {
		this.manager = manager;
	}
}
