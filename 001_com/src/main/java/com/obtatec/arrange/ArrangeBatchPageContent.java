/*
 * A single horizontal row of cells that the user can drag sideways, with resistance past either
 * edge. On release it snaps back to an edge or flings with a Scroller. The two touch entry points
 * feed handleDown, applyEdgeResistance and handleRelease, which share the down point, last X, the
 * velocity tracker and the flinging flag. handleRelease only starts a Scroller animation;
 * computeScroll then applies its offset each frame and clamps flings to the width from
 * getContentWidth.
 */
package com.obtatec.arrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.android.launcher2.CellLayout;

public class ArrangeBatchPageContent extends CellLayout {

    /**
     * Set only by a fling from handleRelease. computeScroll clamps and stops the scroller only
     * while this is true, so snap-backs and smoothScrollBy scrolls run unclamped.
     */
    private boolean flinging = false;
    /**
     * Starts true, so a MOVE arriving before any DOWN is intercepted. Each DOWN seen in
     * onInterceptTouchEvent resets it to false until the slop is exceeded.
     */
    private boolean dragging = true;
    private float lastTouchX;
    private float[] downPoint = new float[2];
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    private int minFlingVelocity;
    /**
     * Compared with a squared distance to avoid a square root. 900 means the finger must move more
     * than 30 pixels from the down point.
     */
    private static final int touchSlopSquared = 900;

    public ArrangeBatchPageContent(Context context) {
        this(context, null);
        init(context);
    }

    public ArrangeBatchPageContent(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        init(context);
    }

    public ArrangeBatchPageContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, -1L, false);
        init(context);
    }

    /**
     * Picks one action in priority order: scrolled left of 0 snaps back to 0, scrolled past the
     * right end snaps back to it, otherwise a velocity above the minimum starts a fling. The
     * tracker must already hold a velocity from computeCurrentVelocity(1000), so velocityX is in
     * pixels per second.
     */
    private void handleRelease(MotionEvent ev) {
        flinging = false;
        int velocityX = (int) mVelocityTracker.getXVelocity();
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        // Content remaining right of the visible area, negative when scrolled past the end.
        // Example: content 1000, parent 400, scrollX 650 gives diff -50, so the snap-back scrolls
        // to 600.
        int diff = getContentWidth() - parentWidth - getScrollX();
        if (getScrollX() < 0) {
            mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            postInvalidate();
        } else if (diff < 0) {
            // When the content is narrower than the parent, the snap-back is started with zero
            // distance.
            if (getContentWidth() < parentWidth) {
                diff = 0;
            }
            mScroller.startScroll(getScrollX(), 0, diff, 0);
            invalidate();
        } else if (Math.abs(velocityX) > minFlingVelocity) {
            mScroller.forceFinished(true);
            flinging = true;
            // Velocity is negated because a leftward finger (negative velocity) must increase
            // scrollX. The bounds are unlimited here and enforced per frame in computeScroll.
            mScroller.fling(getScrollX(), 0, -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE,
                    0, 0);
            invalidate();
        }
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * Stops any running fling or snap-back so the finger takes over at the current position. The
     * recorded point feeds the slop check and edge resistance.
     */
    private void handleDown(MotionEvent ev) {
        downPoint[0] = ev.getX();
        downPoint[1] = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
            mVelocityTracker.addMovement(ev);
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        lastTouchX = ev.getX();
    }

    private double squaredDistanceFromDown(float x, float y) {
        float diffX = x - downPoint[0];
        float diffY = y - downPoint[1];
        return diffX * diffX + diffY * diffY;
    }

    /**
     * Inside the bounds the delta passes unchanged. Past an edge, or at it and still pushing
     * outward, the delta is cut to 15 percent and shrinks further with the overscroll. Example:
     * parent 400, 100 past the right end, delta 10 gives (400-100)/400*10*0.15 = 1.125.
     * totaldeltaX is positive for leftward drags since the down point.
     */
    private float applyEdgeResistance(float deltaX, float totaldeltaX) {
        float newDeltaX = deltaX;
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        int childWidth = getContentWidth();
        int scrollX = getScrollX();
        int diff = childWidth - parentWidth - scrollX;

        if (diff < 0 || (diff == 0 && totaldeltaX > 0)) {
            if (childWidth > parentWidth) {
                newDeltaX = (float) (parentWidth - Math.abs(diff)) / parentWidth * deltaX * 0.15f;
            } else {
                newDeltaX = 0;
            }
        } else if (scrollX < 0 || (scrollX == 0 && totaldeltaX < 0)) {
            if (childWidth > parentWidth) {
                newDeltaX = (float) (parentWidth - Math.abs(scrollX)) / parentWidth * deltaX * 0.15f;
            } else {
                newDeltaX = 0;
            }
        }
        return newDeltaX;
    }

    public void returnToStart() {
        if (getScrollX() > 0) {
            int duration = 100;
            int scrollX = getScrollX();
            mScroller.startScroll(getScrollX(), 0, -scrollX, 0, duration);
        }
    }

    /**
     * Width of all children in one row: n cells, n-1 gaps and horizontal padding. Example: 5 cells
     * of 80 with gap 10 and padding 8+8 give 400+40+16 = 456, and no children give just the
     * padding.
     */
    public int getContentWidth() {
        int childCount = getChildCount();
        return Math.max(childCount - 1, 0) * mWidthGap + (childCount * mCellWidth)
                + getPaddingLeft() + getPaddingRight();
    }

    /**
     * diff is the room left to the right of the scroller's x. While flinging, x is pulled back to
     * the right bound when diff is negative, or to 0 when diff exceeds content minus parent width,
     * which happens exactly when x is below 0. The scroller is then stopped so the fling ends at
     * that edge.
     */
    @Override
    public void computeScroll() {
        int x;
        if (mScroller.computeScrollOffset()) {
            x = mScroller.getCurrX();
            int parentWidth = ((ViewGroup) getParent()).getWidth();
            int diff = getContentWidth() - x - parentWidth;
            // keep a fling inside the content bounds
            if (flinging) {
                if (diff < 0) {
                    x += diff;
                } else if (diff > getContentWidth() - parentWidth) {
                    x = 0;
                }
            }
            scrollTo(x, mScroller.getCurrY());
            if (flinging && (diff < 0 || diff > getContentWidth() - parentWidth)) {
                mScroller.forceFinished(true);
            }
            invalidate();
        }
        super.computeScroll();
    }

    public void smoothScrollBy(int aWidth) {
        mScroller.startScroll(getScrollX(), 0, -aWidth, 0, 100);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean ret = true;
        // Once dragging, every later MOVE is taken at once without rechecking the slop.
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                final double diff = squaredDistanceFromDown(x, y);
                if (diff > touchSlopSquared) {
                    ret = true;
                } else {
                    ret = false;
                }
                dragging = ret;
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // DOWN is recorded here too because a child that consumes it keeps it from
                // reaching onTouchEvent.
                handleDown(ev);
                dragging = false;
                break;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                handleDown(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves left, so scrollBy moves the content with the
                // finger.
                float deltaX = lastTouchX - x;
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                lastTouchX = x;
                deltaX = applyEdgeResistance(deltaX, (downPoint[0] - x));
                scrollBy((int) deltaX, 0);

                if (!dragging) {
                    if (squaredDistanceFromDown(ev.getX(), ev.getY()) > touchSlopSquared) {
                        dragging = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            // CANCEL is handled like UP so an interrupted gesture still snaps back or flings. The
            // tracker is recycled afterwards, and handleDown obtains a new one on the next DOWN.
            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    mVelocityTracker.computeCurrentVelocity(1000);
                }
                handleRelease(ev);
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }
        }
        // Always consumes the event so the following MOVE and UP events keep arriving here.
        return true;
    }
}
