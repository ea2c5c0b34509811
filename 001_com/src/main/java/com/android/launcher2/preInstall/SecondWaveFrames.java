package com.android.launcher2.preInstall;

// back wave moving frames
public class SecondWaveFrames extends BitmapSequence {

    /**
     * Shares the loader's static list, which is empty until loadSecondWave has run.
     */
    public SecondWaveFrames() {
        frames = WaveFrameLoader.getSecondWaveFrames();
    }
}
