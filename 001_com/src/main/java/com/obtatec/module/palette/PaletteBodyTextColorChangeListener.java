/*
 * Callback that receives the new body-text color as an int.
 */
package com.obtatec.module.palette;

public interface PaletteBodyTextColorChangeListener {
	public void onPaletteBodyTextColorChanged(int color);
}
