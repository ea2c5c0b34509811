/*
 * Frame layout that can paint a full-size background drawable at a variable alpha.
 * setBackgroundAlpha stores the level and redraws, and onDraw paints the drawable over its own
 * bounds only while the level is above zero.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LauncherView extends FrameLayout {

    private static final String TAG = "LauncherView";

    private Drawable mBackground = null;
    private float mBackgroundAlpha = 0.0f;

    private Rect mBounds = new Rect();

    public LauncherView(Context context) {
        this(context, null);
    }

    public LauncherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    private void initResources(Context context) {
        Resources res = context.getResources();

        mBackground = res.getDrawable(R.drawable.ap_turning_page_animation_holo);
        // Giving the layout a background, even a transparent one, lets the framework call onDraw
        // for this ViewGroup.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DebugLog.d(TAG, "onDraw");

        if (mBackgroundAlpha > 0.0f) {
            Drawable bg = mBackground;

            // Maps 0..1 to the drawable's 0..255 range with truncation; 0.5 gives 127.
            int alpha = (int) (mBackgroundAlpha * 255);
            bg.setAlpha(alpha);
            bg.setBounds(mBounds);
            bg.draw(canvas);
         }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawable's bounds matching the whole view after every resize.
        mBounds.set(0, 0, w, h);
    }

    public void setBackgroundAlpha(float alpha) {
        // Redraws only when the level actually changes.
        if (alpha != mBackgroundAlpha) {
            mBackgroundAlpha = alpha;
            invalidate();
        }
    }
}
