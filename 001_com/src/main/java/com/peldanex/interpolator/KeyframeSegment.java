/*
 * Lookup table sampled evenly over [start, end]; valueAt maps x to a table index.
 */
package com.peldanex.interpolator;

public class KeyframeSegment {

    private final float mStart;
    private final float mEnd;
    private final int mNum;
    private final float[] values;

    public KeyframeSegment(float start, float end, int num, float[] values) {
        this.mStart = start;
        this.mEnd = end;
        this.mNum = num;
        this.values = values;
    }

    public boolean inRange(float x) {
        return x >= this.mStart && x <= this.mEnd;
    }

    public float valueAt(float x) {
        // The index truncates toward zero. With start 0, end 1 and num 11, x = 0.55 gives 0.55 *
        // 10 = 5.5, so values[5]. x = end gives num - 1, so values needs at least num entries.
        int xIndex = (int) ((x - this.mStart) / (this.mEnd - this.mStart) * (this.mNum - 1));
        return this.values[xIndex];
    }
}
