/*
 * Forwards each body-text color change from PaletteManager to the wrapped listener unchanged.
 */
package com.obtatec.module.palette;

public class PaletteServer implements IPaletteServer {

	PaletteBodyTextColorChangeListener mListener;
	
	public PaletteServer(PaletteBodyTextColorChangeListener listener) {
		mListener = listener;
	}
	@Override
	public void onPaletteBodyTextColorChanged(int color) {
		mListener.onPaletteBodyTextColorChanged(color);
	}

	
}
