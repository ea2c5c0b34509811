/*
 * On any theme color change, has the title strip rebuild its text style; the color value isn't
 * used.
 */
package com.obtatec.module.folderpage;

import com.obtatec.module.theme.ColorChangeListener;

class TitleStripPageListener implements ColorChangeListener {
	final FolderTitleStrip titleStrip;

	TitleStripPageListener(FolderTitleStrip fts) {
		titleStrip = fts;
	}

	public void onColorChanged(int color) {
		titleStrip.updateTextStyle();
	}
}
