/*
 * Extends the folder title strip with tab-style touch handling and indicator settings. The
 * constructor converts its dp constants to pixels, then re-applies the padding and the title
 * padding so the overridden setters clamp both to their minimums, and gives the side titles focus
 * and click listeners. onTouchEvent records the down point and marks the gesture as a drag once it
 * leaves the touch slop. On a release that was not a drag, it moves the pager one page back or
 * forward when the release lies outside the current title by more than the swipe margin. The
 * opaque flag follows each background setter until setOpaque is called.
 */
package com.obtatec.module.folderpage;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class FolderTabStrip extends FolderTitleStrip {
    private static final String TAG = "FolderTabStrip";
    private static final int TAB_PADDING_DP = 3;
    private static final int MIN_PADDING_DP = 6;
    private static final int MIN_WIDTH_DP = 64;
    private static final int MIN_HEIGHT_DP = 32;
    private static final int UNDERLINE_DP = 1;
    private static final int MIN_TAB_HEIGHT_DP = 32;
    private static final int TOUCH_MARGIN_DP = 16;

    /**
     * Paint whose color the constructor and setIndicatorColor keep equal to mIndicatorColor.
     */
    private final Paint mPaint = new Paint();
    private final Rect mTempRect = new Rect();
    private int mAlpha = 255;
    private boolean mOpaque;
    /**
     * Once setOpaque sets this, the three background setters stop recomputing mOpaque.
     */
    private boolean mOpaqueOverridden = false;
    private int mIndicatorColor;
    private int mTopPadding;
    private int mMinBottomPadding;
    private int mMinTitleHeight;
    private int mSwipeMargin;
    private float mDownX, mDownY;
    private int mTouchSlop;
    private boolean mIsDragging;
    private int mMinTabHeight;
    private int mUnderlineThickness;

    public FolderTabStrip(Context context) {
        this(context, null);
    }

    public FolderTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The indicator starts with the text color that the parent constructor settled on.
        mIndicatorColor = mTextColor;
        mPaint.setColor(mIndicatorColor);
        final float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to the nearest pixel; at density 1.5, 3 dp gives
        // (int) 5.0f = 5 px.
        mTopPadding = (int) (TAB_PADDING_DP * density + 0.5f);
        mMinBottomPadding = (int) (MIN_PADDING_DP * density + 0.5f);
        // Truncated without rounding; at density 2 this is 128 px, the floor for the title
        // padding.
        mMinTitleHeight = (int) (MIN_WIDTH_DP * density);
        mSwipeMargin = (int) (TOUCH_MARGIN_DP * density + 0.5f);
        mUnderlineThickness = (int) (UNDERLINE_DP * density + 0.5f);
        mMinTabHeight = (int) (MIN_TAB_HEIGHT_DP * density + 0.5f);
        // Touch slop in pixels for this device, used to tell a tap from a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The padding applied during the parent constructor predates mMinBottomPadding, so this
        // call routes it through the override and enforces the bottom minimum.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // Likewise re-applies the title padding so that it is raised to mMinTitleHeight.
        setTitlePadding(getTitlePadding());
        // ViewGroups skip onDraw by default; this turns drawing on.
        setWillNotDraw(false);

        mPrevTitle.setFocusable(true);
        mPrevTitle.setOnClickListener(new PrevPageClickListener(this));
        mNextTitle.setFocusable(true);
        mNextTitle.setOnClickListener(new NextPageClickListener(this));
        if (getBackground() == null) {
            mOpaque = true;
        }
        mOpaque = false;
    }

    /**
     * Set the indicator color and redraw.
     * @param color Color to use as an indicator.
     */
    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        mPaint.setColor(mIndicatorColor);
        invalidate();
    }

    /**
     * Set the indicator color from a color resource.
     * @param resId Resource ID of the color to use as an indicator.
     */
    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getContext().getResources().getColor(resId));
    }

    /**
     * @return The current indicator color.
     */
    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    @Override
    public void setTitlePadding(int p) {
        // Enforces a floor: at density 2, a request of 40 px becomes 128 px.
        super.setTitlePadding(p < mMinTitleHeight ? mMinTitleHeight : p);
    }

    /**
     * Return the flag set by setOpaque or derived from the background.
     * @return true if there is no background or it is fully transparent, unless overridden
     */
    public boolean getOpaque() {
        return mOpaque;
    }

    @Override
    int getMinHeight() {
        // At density 2, with no background (the parent then reports 0), the strip is at least 64
        // px tall.
        return Math.max(super.getMinHeight(), mMinTabHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        boolean handled = true;

        // Parses as (not DOWN and dragging) or interaction disabled, so a fresh DOWN always
        // restarts tracking unless interaction is off; returning false lets the event go
        // elsewhere.
        if (action != MotionEvent.ACTION_DOWN && mIsDragging || mInteractionDisabled) {
            handled = false;
        } else {
            final float x = ev.getX();
            final float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    mIsDragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Travel beyond the slop on either axis turns the gesture into a drag, after
                    // which later MOVE and UP events are not handled here.
                    if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
                        mIsDragging = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Only a release that was not a drag gets here. At density 2 the margin is 32
                    // px; with the current title's left edge at 200, a release at x=150 (below
                    // 168) picks the previous page.
                    if (x < mCurrentTitle.getLeft() - mSwipeMargin) {
                        // Select the previous item
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    } else if (x > mCurrentTitle.getRight() + mSwipeMargin) {
                        // Select the next item
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                    break;
            }
        }

        return handled;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (!mOpaqueOverridden) {
            // True only when the alpha byte is zero: 0x00FF0000 gives true, 0x80FF0000 gives
            // false.
            mOpaque = (~0xffffff & color) == 0;
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (!mOpaqueOverridden) {
            mOpaque = d == null;
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (!mOpaqueOverridden) {
            // Resource ID 0 clears the background, so it counts as no background.
            mOpaque = resId == 0;
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Raises any bottom padding below the minimum; at density 2, a bottom of 4 px becomes 12
        // px.
        if (bottom < mMinBottomPadding) {
            bottom = mMinBottomPadding;
        }
        super.setPadding(left, top, right, bottom);
    }

    /**
     * Set the flag returned by getOpaque; later background changes no longer update it.
     * @param opaque the new flag value
     */
    public void setOpaque(boolean opaque) {
        mOpaque = opaque;
        mOpaqueOverridden = true;
        invalidate();
    }
}
