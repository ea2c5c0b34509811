/*
 * Blocks touches: while it is VISIBLE or INVISIBLE it consumes every event, so views under it
 * receive none; only when GONE does normal dispatch run.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MaskLayer extends View {

    public MaskLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getVisibility() != GONE) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

}
