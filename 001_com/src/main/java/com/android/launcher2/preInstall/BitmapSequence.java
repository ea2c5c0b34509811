/*
 * Keeps an ordered list of frame bitmaps and a cursor that cycles through it; the list field is
 * never created here, so a subclass must assign it before any call.
 */
package com.android.launcher2.preInstall;

import android.graphics.Bitmap;

import java.util.Vector;

public class BitmapSequence {

    protected Vector frames;

    public void addFrame(Bitmap frame) {
        frames.addElement(frame);
    }

    public int size() {
        return frames.size();
    }

    protected int mIndex = 0; // current frame

    /**
     * Wraps to 0 after the last frame, so with 3 frames the index runs 0, 1, 2, 0.
     */
    public void advance() {
        if (mIndex + 1 < size()) {
            mIndex += 1;
        } else {
            mIndex = 0;
        }
    }

    public Bitmap getCurrent() {
        if (size() == 0) {
            return null;
        }
        return (Bitmap) frames.elementAt(mIndex);
    }

    public void recycleFrames() {
        for (int i = 0; i < size(); i++) {
            ((Bitmap) frames.elementAt(i)).recycle();
        }
        frames.clear();
    }
}
