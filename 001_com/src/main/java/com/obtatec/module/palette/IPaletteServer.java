package com.obtatec.module.palette;

/**
 * Receiver side of body text color changes; PaletteServer implements it by forwarding to a
 * listener.
 */
public interface IPaletteServer {
	
	/**
	 * Topic
	 * 
	 * This event is fired when the BodyText Color changed.
	 * 
	 * 
	 * Sender
	 * 
	 * PaletteServer
	 * 
	 * Explain
	 * 
	 * Developers can get the text color from the params.
	 * @params int, color
	 */
	public void onPaletteBodyTextColorChanged(int color); 
}
