/*
 * Caches a capture of one View as a bitmap: loadBitmap fills the inherited cachedBitmap through
 * ViewCapture.captureView, and recycle frees it. The constructor installs a RecycleRunnable as
 * clearTask.
 */
package com.obtatec.pageanim;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BitmapHolder extends BitmapCache {
    static final Map bitmapCache = new HashMap();
    private Rect mTempRect = new Rect();
    View mView;

    public BitmapHolder(View view) {
        this.mView = view;
        this.clearTask = new RecycleRunnable(this);
    }

    final void recycle() {
        // Skips Bitmap.recycle when the bitmap is already recycled, but clears the reference
        // either way.
        if (this.cachedBitmap != null && !this.cachedBitmap.isRecycled()) {
            this.cachedBitmap.recycle();
        }
        this.cachedBitmap = null;
    }

    @Override
    public void loadBitmap() {
        Log.e("hwf", "BitmapHolder mView=" + this.mView);
        if (this.mView != null) {
            this.cachedBitmap = ViewCapture.captureView(this.mView, this.mTempRect);
        }
    }
}
