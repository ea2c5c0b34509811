/*
 * Animates the wave GIF by stepping through the frame list that GIFUtils shares.
 */
package com.android.launcher2.preInstall;

public class WaveManager extends GIFFrameManager {
	
	public WaveManager() {
		super();
		mFrames = GIFUtils.getWaveFramesBitmap();
	}

}
