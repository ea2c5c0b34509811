/*
 * Draws its own copy of the dragged bitmap at a translation that keeps the registration point
 * under the touch. show adds it to the DragLayer and posts the start of a short lift animation
 * whose listeners drive the offsets and scale; move is then called for each touch position, and
 * remove cancels the animation and detaches the view. Its measured size is fixed to the bitmap
 * from construction on, which the DragLayer relies on when it computes drop rects.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.renrilin.launcher.R;

/**
 * The bitmap that follows the finger during a drag, shown in the DragLayer.
 */
public class DragView extends View {
    static float sDragAlpha = 1.0f;

    private final Bitmap mBitmap;
    private final Paint mPaint;
    final int mRegistrationX;
    final int mRegistrationY;
    private final float mInitialScale;
    private final DragLayer mDragLayer;
    private Point mDragVisualizeOffset = null;
    private Rect mDragRegion = null;
    private boolean mHasDrawn = false;

    ValueAnimator mAnimator;
    float mAnimationProgress = 0.0f;
    float mOffsetX = 0.0f;
    float mOffsetY = 0.0f;

    /**
     * registrationX/Y is the point of the bitmap that stays under the touch.
     */
    DragView(DragLayer dragLayer, Bitmap bitmap, int registrationX, int registrationY, float initialScale) {
        super(dragLayer.getContext());
        mDragLayer = dragLayer;
        final int width = bitmap.getWidth();
        mInitialScale = initialScale;
        final Resources res = getResources();
        final float offsetX = res.getDimensionPixelSize(R.dimen.dragViewOffsetX);
        final float offsetY = res.getDimensionPixelSize(R.dimen.dragViewOffsetY);
        // Example: a 100 px wide bitmap with a dragViewScale of 10 px gives 110 / 100 = 1.1, so
        // every bitmap grows by the same number of pixels.
        final float scale = (width + res.getDimensionPixelSize(R.dimen.dragViewScale)) / (float) width;
        setScaleX(initialScale);
        setScaleY(initialScale);
        // Lifts the view a little and grows it once it is shown.
        mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new DragViewSpringListener(this, offsetX, offsetY, initialScale, scale));
        mAnimator.addUpdateListener(new DragViewProgressListener(this));

        // A copy, as sources recycle their bitmap once the drag has started.
        mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // The drag region starts as the whole bitmap until setDragRegion replaces it.
        mDragRegion = new Rect(0, 0, width, bitmap.getHeight());
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Measured at once with no constraint so the bitmap size is known before the view is
        // attached.
        int ms = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(ms, ms);
    }

    public float getInitialScale() {
        return mInitialScale;
    }

    public Rect getDragRegion() {
        return mDragRegion;
    }

    void setDragRegion(Rect r) {
        mDragRegion = r;
    }

    public Point getDragVisualizeOffset() {
        return mDragVisualizeOffset;
    }

    void setDragVisualizeOffset(Point p) {
        mDragVisualizeOffset = p;
    }

    /**
     * True once the view has been drawn, so a drop target can animate it into place.
     */
    public boolean isAnimating() {
        return mHasDrawn;
    }

    /**
     * Tints the bitmap; 0 (transparent) clears the tint.
     */
    public void setColor(int color) {
        mPaint.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    /**
     * Stops the lift animation so a fling owns the position from here on.
     */
    public void prepareForFling() {
        mAnimator.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the bitmap size, whatever the specs ask for.
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Set on the first draw and never cleared.
        mHasDrawn = true;
        canvas.drawBitmap(mBitmap, 0.0f, 0.0f, mPaint);
    }

    /**
     * Adds the view to the drag layer with its registration point at the touch.
     */
    void show(int touchX, int touchY) {
        mDragLayer.addView(this, new FrameLayout.LayoutParams(mBitmap.getWidth(), mBitmap.getHeight()));
        move(touchX, touchY);
        // Posted so the lift starts from the message queue, after the view has been added and
        // placed.
        post(new DragViewStartRunnable(this));
    }

    void move(int touchX, int touchY) {
        // Example: a touch at 300 with registration 40 and offset 5.6 gives 300 - 40 + 5 = 265;
        // the offsets are truncated to whole pixels.
        setTranslationX(touchX - mRegistrationX + (int) mOffsetX);
        setTranslationY(touchY - mRegistrationY + (int) mOffsetY);
    }

    void remove() {
        mAnimator.cancel();
        // Removing only while attached lets remove be called more than once.
        if (getParent() != null) {
            mDragLayer.removeView(this);
        }
    }
}
