package com.android.launcher2.preInstall;

// front wave moving frames
public class FirstWaveFrames extends BitmapSequence {

    /**
     * Shares the loader's static list, which is empty until loadFirstWave has run.
     */
    public FirstWaveFrames() {
        frames = WaveFrameLoader.getFirstWaveFrames();
    }
}
