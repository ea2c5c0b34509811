/*
 * Line indicator for paged content. The view's width is split into mSize equal segments, and a
 * single bar one segment wide is drawn at mPosition. updateOffset stretches or slides the bar
 * while a page change is in progress, and setPosition settles it on a segment and clears the
 * offsets. The segment width is recomputed only in onLayout.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// 线型ViewPager indicator
public class WormView extends View {

    public static final int DEFAULT_COLOR = 0xffff9c00;

    private Paint mPaint = new Paint();

    private int mSize = 3; // 一共有多少项

    private int mPosition = 0; // 当指当前选择项

    private float unitWidth = 0f;

    private float rightOffset = 0f;
    private float leftOffset = 0f;
    private float viewWidth = 0f;
    private boolean forward = true;

    public WormView(Context context) {
        super(context);
        init();
    }

    public WormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setColor(DEFAULT_COLOR);
    }
    
    protected void setForward(boolean forward) {
        this.forward = forward;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Example: width 300 and size 3 give a unitWidth of 100, so at position 1 with no offsets
        // the bar spans 100 to 200.
        float left = unitWidth * mPosition ;
        float right = unitWidth * (mPosition + 1);
        canvas.drawRect(left + leftOffset, 0, right + rightOffset, getHeight(), mPaint);
    }

    /**
     * In forward mode only one edge moves. With mPosition 0, position 1 and offset 0.2,
     * rightOffset is 120 and the bar stretches to cover 0 to 220. With mPosition 2, position 1 and
     * offset 0.7, leftOffset is -30 and the bar covers 170 to 300. When forward is false, both
     * offsets are equal and the bar slides: with mPosition 0, position 0 and offset 0.5, it moves
     * to cover 50 to 150.
     */
    public void updateOffset(int position, float offset) {
        if (!forward) {
           leftOffset = rightOffset = (position - mPosition + offset) * unitWidth;
           invalidate();
        } else {
            int distance = position - mPosition;
            if (distance >= 0) {
                rightOffset = (distance + offset) * unitWidth;
            } else {
                leftOffset = (distance + offset) * unitWidth;
            }
            invalidate();
        }
    }

    protected void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setPosition(int position) {
        // Both offsets are cleared so that the bar lands exactly on the new segment.
        mPosition = position;
        rightOffset = 0f;
        leftOffset = 0f;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // unitWidth is computed only here, so a later setSize has no effect until the next layout.
        // Before the first layout it is 0 and the bar has no width. Because the division is done
        // in floating point, a size of 0 gives an infinite width rather than an exception.
        viewWidth = getWidth();
        unitWidth = viewWidth / mSize;
    }
}
