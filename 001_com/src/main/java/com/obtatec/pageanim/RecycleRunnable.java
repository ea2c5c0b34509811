/*
 * Frees a BitmapHolder's bitmap and, when the holder has a view, removes that view's hashCode
 * entry from the shared bitmapCache map.
 */
package com.obtatec.pageanim;

import android.util.Log;

class RecycleRunnable implements Runnable {
    final BitmapHolder holder;

    RecycleRunnable(BitmapHolder bitmapHolder) {
        this.holder = bitmapHolder;
    }

    @Override
    public void run() {
        this.holder.recycle();
        if (this.holder.mView != null) {
            Log.d("BitmapHolder", "mRecycleRunnable run()");
            BitmapHolder.bitmapCache.remove(Integer.valueOf(this.holder.mView.hashCode()));
        }
    }
}
