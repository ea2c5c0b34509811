/*
 * Holds a bitmap snapshot of one View for the ObjectHolder machinery: produceT renders the view
 * into mRef, and the recycle runnable frees that bitmap and drops the view's entry from the shared
 * HOLDER_MAP, which is keyed by the view's hashCode.
 */
package com.obtatec.effect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.android.launcher2.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class BitmapHolder<T extends Bitmap> extends ObjectHolder<T> {
	final static Map<Integer, BitmapHolder<Bitmap>> HOLDER_MAP = new HashMap<Integer, BitmapHolder<Bitmap>>();

	private View mView;
	private Rect mTempRect = new Rect();

	public BitmapHolder(View v) {
		mView = v;
		
		mRecycleRunnable = new Runnable() {
			public void run() {
				recycle();
				if (mView != null) {
					Log.d("BitmapHolder", "mRecycleRunnable run()");
					HOLDER_MAP.remove(mView.hashCode());
				}
			}
		};

	}

	@Override
	public void produceT() {
		Log.e("hwf", "BitmapHolder mView=" + mView);
		if (mView != null) {
			mRef = (T) BitmapUtils.getViewBitmap(mView, mTempRect);
		}
	}

	private void recycle() {
		// Skips a missing or already-recycled bitmap, but clears mRef either way.
		if (mRef != null && !mRef.isRecycled()) {
			mRef.recycle();
		}
        mRef = null;
	}
}
