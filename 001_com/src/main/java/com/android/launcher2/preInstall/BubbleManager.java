/*
 * Animates the bubble GIF by stepping through the frame list that GIFUtils shares.
 */
package com.android.launcher2.preInstall;

public class BubbleManager extends GIFFrameManager {
	
	public BubbleManager() {
		super();
		mFrames = GIFUtils.getBubbleFramesBitmap();
	}

}
