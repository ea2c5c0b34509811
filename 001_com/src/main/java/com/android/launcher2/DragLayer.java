/*
 * Routes touches to the drag controller and moves, animates and later releases the view shown
 * during a drag. getLocationInDragLayer and getViewRectRelativeToSelf convert view positions into
 * this layer's coordinates, which the drop code uses to build the start and end rects.
 * animateViewIntoPosition works out the target, animateView picks a duration and interpolator, and
 * the private animateView starts the single mDropAnim. mDropView, mAnchorView and the anchor's
 * scroll are shared with the listener objects that get this layer. setup must come first, as
 * several methods use the controller without a null check.
 */
package com.android.launcher2;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.renrilin.launcher.R;

/**
 * The launcher's top view: it hands touches to the DragController while a drag runs and animates
 * drag views into place after a drop.
 */
public class DragLayer extends FrameLayout {
    /** animationEndStyle values: clear the view, fade it out, or leave it. */
    public static final int ANIMATION_END_DISAPPEAR = 0;
    public static final int ANIMATION_END_FADE_OUT = 1;
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;
    /** Drops farther than this (in pixels) get the longest animation. */
    private static final float MAX_DIST = 800.0f;

    DragController mDragController;
    private ValueAnimator mDropAnim = null;
    private ValueAnimator mFadeOutAnim = null;
    private final TimeInterpolator mCubicEaseOutInterpolator = new DecelerateInterpolator(1.5f);
    DragView mDropView = null;
    View mAnchorView = null;
    int mAnchorViewInitialScrollX = 0;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps a multi-touch gesture from being split among children, so every pointer of a
        // gesture arrives in one event stream.
        setMotionEventSplittingEnabled(false);
    }

    public void setup(Launcher launcher, DragController controller) {
        mDragController = controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Before setup there is no controller, so both handlers return false and touches reach the
        // children as usual.
        return mDragController != null && mDragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController != null && mDragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return mDragController.dispatchUnhandledMove(focused, direction);
    }

    /**
     * Puts the position of child's top-left corner in this layer into loc and returns the scale
     * the child is shown at.
     */
    public float getLocationInDragLayer(View child, int[] loc) {
        // The point starts at the child's own origin and is carried up one parent at a time until
        // it is in this layer's coordinates.
        float[] pt = {0, 0};
        float scale = 1.0f;
        View view = child;
        while (true) {
            view.getMatrix().mapPoints(pt);
            // Only the horizontal scale is multiplied in; the vertical scale is not part of the
            // result.
            scale *= view.getScaleX();
            // Scroll is taken off only for ancestors, because a view's own scroll moves its
            // content, not the view. Example: a child at left 10 in a parent at left 100 scrolled
            // by 40 gives 10 + 100 - 40 = 70.
            pt[0] += view.getLeft() - (view == child ? 0 : view.getScrollX());
            pt[1] += view.getTop() - (view == child ? 0 : view.getScrollY());
            ViewParent parent = view.getParent();
            // Stops after adding the view whose parent is this layer, or at the root when child is
            // not inside this layer.
            if (!(parent instanceof View) || parent == this) {
                break;
            }
            view = (View) parent;
        }
        loc[0] = Math.round(pt[0]);
        loc[1] = Math.round(pt[1]);
        return scale;
    }

    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        // Both positions are in window coordinates, so their difference is v's offset inside this
        // layer; the rect uses the measured size, which leaves out any scale on v.
        int left = loc[0] - x;
        int top = loc[1] - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    /**
     * The drag view that is animating into place after a drop, or null.
     */
    public DragView getDragView() {
        return mDropView;
    }

    public boolean isAnimating() {
        return mDropAnim != null && mDropAnim.isRunning();
    }

    public void setDropLocation(Folder folder, int[] location) {
        moveToPageCell(folder, location);
    }

    /**
     * Moves the current drag view to the position (in page's coordinates).
     */
    public void moveToPageCell(View page, int[] position) {
        // Does nothing when no drag is running.
        DragView view = mDragController.getDragView();
        if (view != null) {
            int[] loc = new int[2];
            getLocationInDragLayer(page, loc);
            // position is in the page's coordinates, so the page's location in this layer is added
            // to it.
            view.move(loc[0] + position[0], loc[1] + position[1]);
        }
    }

    public void onScreenOff() {
        mDragController.cancelDrag();
    }

    public void animateViewIntoPosition(DragView dragView, View child, Runnable onFinishAnimationRunnable) {
        animateViewIntoPosition(dragView, child, -1, onFinishAnimationRunnable, null);
    }

    /**
     * Flies the drag view onto child, which is hidden until the view lands.
     */
    public void animateViewIntoPosition(DragView dragView, final View child, int duration,
            final Runnable onFinishAnimationRunnable, View anchorView) {
        Rect from = new Rect();
        getViewRectRelativeToSelf(dragView, from);
        int[] loc = new int[2];
        float scale = getLocationInDragLayer(child, loc);
        // Centres the drag view on the child, shown at the child's size.
        float toScale = scale * child.getMeasuredWidth() / dragView.getMeasuredWidth();
        // Example: scale 1, a child 80 wide and a drag view 100 wide give toScale 0.8 and toX =
        // loc[0] + round((80 - 100) / 2) = loc[0] - 10, so the unscaled rect is centred on the
        // child.
        int toX = loc[0] + Math.round((scale * child.getMeasuredWidth() - dragView.getMeasuredWidth()) / 2);
        int toY = loc[1] + Math.round((scale * child.getMeasuredHeight() - dragView.getMeasuredHeight()) / 2);
        Rect to = new Rect(toX, toY, toX + dragView.getMeasuredWidth(), toY + dragView.getMeasuredHeight());
        // The child stays hidden until onCompleteRunnable shows it again, before the caller's
        // callback runs.
        child.setVisibility(INVISIBLE);
        Runnable onCompleteRunnable = new Runnable() {
            @Override
            public void run() {
                child.setVisibility(VISIBLE);
                if (onFinishAnimationRunnable != null) {
                    onFinishAnimationRunnable.run();
                }
            }
        };
        // The drag view starts at full alpha and scale 1 and ends at the child's size.
        animateView(dragView, from, to, 1.0f, 1.0f, 1.0f, toScale, toScale, duration, null, null,
                onCompleteRunnable, ANIMATION_END_DISAPPEAR, anchorView);
    }

    /**
     * Moves view from one rect to another while scaling and fading it. A negative duration is
     * worked out from the distance.
     */
    public void animateView(DragView view, Rect from, Rect to, float finalAlpha, float initScaleX,
            float initScaleY, float finalScaleX, float finalScaleY, int duration,
            Interpolator motionInterpolator, Interpolator alphaInterpolator,
            Runnable onCompleteRunnable, int animationEndStyle, View anchorView) {
        // Example: a 400 px drop gives 400 / 800 = 0.5, which this decelerate curve (1 - (1 -
        // t)^3) turns into 0.875, so the duration is 87.5% of config_dropAnimMaxDuration; drops of
        // 800 px or more take the full value, and the result never goes below 100 ms.
        if (duration < 0) {
            final float dist = (float) Math.hypot(to.left - from.left, to.top - from.top);
            duration = getResources().getInteger(R.integer.config_dropAnimMaxDuration);
            if (dist < MAX_DIST) {
                // The compound assignment truncates the float product back to an int.
                duration *= mCubicEaseOutInterpolator.getInterpolation(dist / MAX_DIST);
            }
            duration = Math.max(duration, 100);
        }
        TimeInterpolator interpolator = null;
        // When both interpolators are given the animator gets null, which ValueAnimator runs as
        // linear; otherwise the ease-out curve times the whole animation.
        if (alphaInterpolator == null || motionInterpolator == null) {
            interpolator = mCubicEaseOutInterpolator;
        }
        // The view's current scale X and alpha are read here and passed alongside the given start
        // and end values.
        AnimatorUpdateListener updateCb = new DragViewMoveListener(this, view, alphaInterpolator,
                motionInterpolator, initScaleX, view.getScaleX(), initScaleY, finalScaleX,
                finalScaleY, finalAlpha, view.getAlpha(), from, to);
        animateView(view, updateCb, duration, interpolator, onCompleteRunnable, animationEndStyle, anchorView);
    }

    /**
     * For callers that supply their own update listener; it shares the single drop animation slot
     * with animateView.
     */
    public void animateViewWithUpdater(DragView view, AnimatorUpdateListener updateCb, int duration,
            TimeInterpolator interpolator, Runnable onCompleteRunnable, int animationEndStyle,
            View anchorView) {
        animateView(view, updateCb, duration, interpolator, onCompleteRunnable, animationEndStyle, anchorView);
    }

    private void animateView(DragView view, AnimatorUpdateListener updateCb, int duration,
            TimeInterpolator interpolator, Runnable onCompleteRunnable, int animationEndStyle,
            View anchorView) {
        // Only one drop animation runs at a time: starting a new one cancels the old, which also
        // fires the old end listener.
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        mDropView = view;
        // Stops the drag view's lift animation so it no longer updates the view while the drop
        // animation moves it.
        view.mAnimator.cancel();
        if (anchorView != null) {
            // The anchor's scroll X is recorded now; mAnchorView is reset even with no anchor, so
            // an anchor from an earlier drop is not kept.
            mAnchorViewInitialScrollX = anchorView.getScrollX();
        }
        mAnchorView = anchorView;
        // The animator runs from 0 to 1, and the update listener maps that fraction onto the view.
        mDropAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mDropAnim.setInterpolator(interpolator);
        mDropAnim.setDuration(duration);
        mDropAnim.addUpdateListener(updateCb);
        mDropAnim.addListener(new DragLayerEndAnimatorListener(this, onCompleteRunnable, animationEndStyle));
        mDropAnim.start();
    }

    public void clearAnimatedView() {
        if (mDropAnim != null) {
            mDropAnim.cancel();
        }
        if (mDropView != null) {
            // A drop view still held here is handed back to the controller to finish the deferred
            // end of the drag.
            mDragController.onDeferredEndDrag(mDropView);
        }
        mDropView = null;
        invalidate();
    }

    public void fadeOutDragView() {
        // Each call makes a new 150 ms animator whose listeners get this layer.
        mFadeOutAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        mFadeOutAnim.setDuration(150);
        mFadeOutAnim.addUpdateListener(new DragViewAlphaListener(this));
        mFadeOutAnim.addListener(new DragViewFadeOutEndListener(this));
        mFadeOutAnim.start();
    }

    public void clearAnimations() {
        if (mFadeOutAnim != null) {
            mFadeOutAnim.cancel();
        }
        // The fade is cancelled first, then the drop animation and its view.
        clearAnimatedView();
    }

    public void releaseResources() {
        // Only drops references; any running animator is left as it is.
        mAnchorView = null;
        mDropView = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children with customPosition are laid out again at their own x, y, width and height,
        // replacing FrameLayout's placement, so those width and height values act as pixel sizes.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /** customPosition places the child at x/y with width/height, in pixels; the setters serve property animators. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x, y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setWidth(int width) { this.width = width; }
        public int getWidth() { return width; }
        public void setHeight(int height) { this.height = height; }
        public int getHeight() { return height; }
        public void setX(int x) { this.x = x; }
        public int getX() { return x; }
        public void setY(int y) { this.y = y; }
        public int getY() { return y; }
    }
}
