/*
 * Drives one drag at a time. A start call builds a DragObject and DragView at the last touch-down
 * point. Touch events from the drag layer then move the view and track which registered
 * DeletableView is under the finger, sending enter, move and exit. On release the item is either
 * flung onto a fling target or dropped on the target under the finger, and the source is told the
 * result. Near the side edges a delayed runnable asks the DragScroller to turn the page.
 * setScrollView must be called before any touch or drag, since nearly every path reads mDragLayer.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.renrilin.launcher.R;

import java.util.ArrayList;

/**
 * Runs a drag: shows the DragView, moves it with the touch, tells the drop targets (DeletableView)
 * where it is and hands them the drop. The DropTarget listeners hear when a drag starts and ends.
 */
public class DragController {
    /**
     * The drag action is only handed to listeners at drag start; nothing in this class branches on
     * it.
     */
    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;
    static final int SCROLL_LEFT = 0;
    static final int SCROLL_RIGHT = 1;
    private static final int SCROLL_NONE = -1;
    /**
     * Milliseconds the finger must stay in an edge zone before the page turns.
     */
    private static final int SCROLL_DELAY = 500;
    /**
     * Vibration length in milliseconds.
     */
    private static final int VIBRATE_DURATION = 35;
    /**
     * Duration handed to the drag layer's fly-to-point animation in startScaledTapDrag.
     */
    private static final int TAP_DRAG_DURATION = 250;
    /** An upward fling faster than this (dp per second) throws the item onto a fling target. */
    private static final int FLING_TO_DELETE_MIN_VELOCITY = 1500;

    private final Launcher mLauncher;
    private final Handler mHandler = new Handler();
    /**
     * Width in pixels of the strip on each side edge that starts page scrolling.
     */
    private final int mScrollZone;
    private DragLayer mDragLayer;
    private View mMoveTarget;
    private DragScroller mDragScroller;
    /**
     * Told when a drag starts and ends and when an edge zone is entered or left; duplicates are
     * refused.
     */
    private final ArrayList<DragScrollCallback> mScrollCallbacks = new ArrayList<DragScrollCallback>();
    /**
     * Searched from last added to first, so a later target wins where targets overlap.
     */
    private final ArrayList<DeletableView> mDropTargets = new ArrayList<DeletableView>();
    /**
     * Always iterated over a copy, so a listener may remove itself during a callback.
     */
    private final ArrayList<DropTarget> mListeners = new ArrayList<DropTarget>();
    /**
     * Tried in the order added. Unlike mDropTargets, duplicates are not checked.
     */
    private final ArrayList<DeletableView> mFlingTargets = new ArrayList<DeletableView>();
    /**
     * Obtained on the first touch event of a drag and recycled once the drag ends.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * True from startDragWithBitmap until endDrag; most touch handling does nothing while it is
     * false.
     */
    private boolean mDragging;
    /**
     * Kept after the drag ends, so onDeferredEndDrag can still read its cleanup flag.
     */
    private DragObject mDragObject;
    /**
     * The target the finger was last over; it gets onDragExit when the finger leaves it.
     */
    private DeletableView mLastDropTarget;
    /** The fling target that took the last fling; the source hears of the drop as made on it. */
    private DeletableView mFlingTarget;
    /**
     * Last touch-down point, clamped to the drag layer. The next drag start anchors the drag view
     * here.
     */
    private int mMotionDownX;
    private int mMotionDownY;
    private final int[] mLastTouch = new int[2];
    /**
     * Scratch array shared by startDrag, handleMoveEvent and drop; its values never carry over
     * from one call to the next.
     */
    private final int[] mCoordinatesTemp = new int[2];
    private final Rect mRectTemp = new Rect();
    /**
     * The edge zone the finger is in. Only a change of this value starts or cancels the delayed
     * page turn.
     */
    private int mScrollDirection = SCROLL_NONE;
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            onHoverTimeout();
        }
    };

    public DragController(Launcher launcher) {
        mLauncher = launcher;
        mScrollZone = launcher.getResources().getDimensionPixelSize(R.dimen.scroll_zone);
    }

    /**
     * Starts a drag of b, whose top-left corner is at dragLayerX/Y in the drag layer; the touch
     * that went down last stays at the same point of the bitmap.
     */
    public void startDragWithBitmap(Bitmap b, int dragLayerX, int dragLayerY, AppsCustomizeContainer2 source,
            Object dragInfo, int dragAction, Point dragOffset, Rect dragRegion, float initialDragViewScale) {
        // Listeners hear of every drag start, before any drag state is set.
        for (DropTarget listener : new ArrayList<DropTarget>(mListeners)) {
            listener.onDropItem(source, dragInfo, dragAction);
        }
        for (DragScrollCallback callback : mScrollCallbacks) {
            callback.onDragStart();
        }
        // Example: a touch-down at (300, 500) with the bitmap's corner at (260, 440) gives a
        // registration of (40, 60), the finger's place inside the bitmap.
        final int registrationX = mMotionDownX - dragLayerX;
        final int registrationY = mMotionDownY - dragLayerY;
        mDragging = true;
        mDragObject = new DragObject();
        // With a drag region, the offset is measured from the region's corner rather than the
        // bitmap's. In the example above, dragRegion.left 10 gives xOffset 30.
        mDragObject.xOffset = mMotionDownX - (dragLayerX + (dragRegion == null ? 0 : dragRegion.left));
        mDragObject.yOffset = mMotionDownY - (dragLayerY + (dragRegion == null ? 0 : dragRegion.top));
        mDragObject.dragSource = source;
        mDragObject.dragInfo = dragInfo;
        vibrate();
        final DragView dragView = new DragView(mDragLayer, b, registrationX, registrationY, initialDragViewScale);
        mDragObject.dragView = dragView;
        // Copies are handed to the view, so the caller may reuse its Point and Rect.
        if (dragOffset != null) {
            dragView.setDragVisualizeOffset(new Point(dragOffset));
        }
        if (dragRegion != null) {
            dragView.setDragRegion(new Rect(dragRegion));
        }
        // The move is handled at once, so the target under the finger gets enter and move, and the
        // edge check runs, without waiting for the finger to move.
        dragView.show(mMotionDownX, mMotionDownY);
        handleMoveEvent(mMotionDownX, mMotionDownY);
    }

    /**
     * Starts a drag of bmp drawn over v; extraPadding is the space around the bitmap inside v.
     */
    public void startDrag(View v, Bitmap bmp, AppsCustomizeContainer2 source, Object dragInfo, int dragAction,
            Point extraPadding, float initialDragViewScale) {
        int[] loc = mCoordinatesTemp;
        mDragLayer.getLocationInDragLayer(v, loc);
        // Adds half the growth of the scaled bitmap. Example: v at x 100 with paddingLeft 8, no
        // extra padding, and an 80 px bitmap at scale 1.2 gives (96 - 80) / 2 = 8, so dragLayerX
        // is 116.
        int dragLayerX = loc[0] + v.getPaddingLeft() + (extraPadding == null ? 0 : extraPadding.x)
                + (int) ((initialDragViewScale * bmp.getWidth() - bmp.getWidth()) / 2);
        int dragLayerY = loc[1] + v.getPaddingTop() + (extraPadding == null ? 0 : extraPadding.y)
                + (int) ((initialDragViewScale * bmp.getHeight() - bmp.getHeight()) / 2);
        // No offset or region is passed, so the offsets are measured from the bitmap's corner.
        startDragWithBitmap(bmp, dragLayerX, dragLayerY, source, dragInfo, dragAction, null, null,
                initialDragViewScale);
    }

    /**
     * Starts a drag of v's item (its tag; for the preview image of a list entry, the entry's tag)
     * with no source to report back to.
     */
    public void startBitmapDrag(View v, Bitmap bmp) {
        Object item = v.getTag() == null && v.getParent() instanceof View
                ? ((View) v.getParent()).getTag() : v.getTag();
        // With a null source, every report to a source (onDropCompleted, onDragFinished) is
        // skipped for this drag.
        startDrag(v, bmp, null, item, DRAG_ACTION_MOVE, null, 1.0f);
    }

    public void startTapDrag(int[] touchXY, AnimationEndCallback callback) {
        startScaledTapDrag(touchXY, callback, 1.0f);
    }

    /**
     * Flies the current drag view to touchXY (drag layer coordinates) at the given scale, drops it
     * there as if the finger had let go, then runs callback.
     */
    public void startScaledTapDrag(final int[] touchXY, final AnimationEndCallback callback, float scale) {
        // Without a running drag the callback still fires at once, so callers get it either way.
        if (!mDragging) {
            if (callback != null) {
                callback.onAnimationEnd();
            }
            return;
        }
        final DragView dragView = mDragObject.dragView;
        Rect from = new Rect();
        mDragLayer.getViewRectRelativeToSelf(dragView, from);
        Rect to = new Rect(from);
        // The target rect keeps the current size and is placed so the registration point lands on
        // touchXY; the scale comes from the animation.
        to.offsetTo(touchXY[0] - dragView.mRegistrationX, touchXY[1] - dragView.mRegistrationY);
        Runnable onDropped = new Runnable() {
            @Override
            public void run() {
                // Moving first makes the target under touchXY the current one. drop and endDrag
                // then run as on a real release.
                handleMoveEvent(touchXY[0], touchXY[1]);
                drop(touchXY[0], touchXY[1]);
                endDrag();
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        };
        // The drag stays in progress until the animation ends, so touches meanwhile still pass
        // through onTouchEvent.
        mDragLayer.animateView(dragView, from, to, 1.0f, 1.0f, 1.0f, scale, scale,
                TAP_DRAG_DURATION, null, null, onDropped, DragLayer.ANIMATION_END_REMAIN_VISIBLE, null);
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * The view of the drag in progress, or null.
     */
    public DragView getDragView() {
        return mDragging ? mDragObject.dragView : null;
    }

    public int[] getLastTouchXY() {
        // Returns a copy, so callers cannot change the tracked values.
        return new int[] {mLastTouch[0], mLastTouch[1]};
    }

    public void cancelDrag() {
        if (mDragging) {
            // The hovered target hears the finger leave even though no drop follows.
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            // Deferred cleanup is switched off, so endDrag removes the view and notifies listeners
            // at once. The source is told of no target and no acceptance, with false marking a
            // non-fling ending.
            mDragObject.deferDragViewCleanup = false;
            mDragObject.dragComplete = true;
            if (mDragObject.dragSource != null) {
                mDragObject.dragSource.onDropCompleted(null, mDragObject, false, false);
            }
        }
        // Does nothing when no drag is running.
        endDrag();
    }

    private void endDrag() {
        if (!mDragging) {
            return;
        }
        mDragging = false;
        exitScrollArea();
        mLastDropTarget = null;
        // With deferred cleanup the view stays, and listeners are not told, until
        // onDeferredEndDrag runs.
        boolean isDeferred = mDragObject.deferDragViewCleanup;
        if (!isDeferred) {
            mDragObject.dragView.remove();
            notifyDragEnd();
        }
        // The source is told the drag finished even when cleanup is deferred.
        if (mDragObject.dragSource != null) {
            mDragObject.dragSource.onDragFinished();
        }
    }

    /**
     * The drag layer calls this once it has animated the drag view of a deferred drop into place.
     */
    void onDeferredEndDrag(DragView dragView) {
        // The view is always removed. Listeners are told only if cleanup was deferred, so a drag
        // whose end was already announced is not announced twice.
        dragView.remove();
        if (mDragObject != null && mDragObject.deferDragViewCleanup) {
            notifyDragEnd();
        }
    }

    /**
     * A fling target calls this when its throw animation is over, to tell the source.
     */
    public void onDropCompleted(DragObject d) {
        if (d.dragSource != null) {
            // mFlingTarget is never cleared, so the last fling target is the one reported. true
            // marks the fling path, unlike drop and cancelDrag, which pass false.
            d.dragSource.onDropCompleted(mFlingTarget instanceof View ? (View) mFlingTarget : null,
                    d, true, d.accepted);
        }
    }

    private void notifyDragEnd() {
        for (DropTarget listener : new ArrayList<DropTarget>(mListeners)) {
            listener.onDragEnd();
        }
        for (DragScrollCallback callback : mScrollCallbacks) {
            callback.onDragEnd();
        }
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) mLauncher.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void resetTouchState() {
        // Clears touch memory only; a drag in progress keeps running.
        mMotionDownX = mMotionDownY = 0;
        mLastTouch[0] = mLastTouch[1] = 0;
        mLastDropTarget = null;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Example: with a width of 720, x 800 becomes 719 and x -5 becomes 0.
        final int x = clamp((int) ev.getX(), mDragLayer.getWidth());
        final int y = clamp((int) ev.getY(), mDragLayer.getHeight());
        mLastTouch[0] = x;
        mLastTouch[1] = y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded even when no drag is running, so a drag started later anchors at this
                // point.
                mMotionDownX = x;
                mMotionDownY = y;
                mLastDropTarget = null;
                break;
            case MotionEvent.ACTION_UP:
                // A release seen here drops without checking speed; flings are only detected in
                // onTouchEvent.
                if (mDragging) {
                    drop(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        // Returning true once a drag is running sends the remaining events to onTouchEvent.
        return mDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        final int x = clamp((int) ev.getX(), mDragLayer.getWidth());
        final int y = clamp((int) ev.getY(), mDragLayer.getHeight());
        mLastTouch[0] = x;
        mLastTouch[1] = y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMotionDownX = x;
                mMotionDownY = y;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(x, y);
                // 1000 gives pixels per second. Example: density 2.0 sets the threshold at 3000.
                // vel.y -3500 (upward) gives 3500 ≥ 3000, so flingOnto is tried; if no target
                // takes it, a normal drop follows.
                mVelocityTracker.computeCurrentVelocity(1000);
                PointF vel = new PointF(mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                if (-vel.y < FLING_TO_DELETE_MIN_VELOCITY * mLauncher.getResources().getDisplayMetrics().density
                        || !flingOnto(x, y, vel)) {
                    drop(x, y);
                }
                // The drag ends here even after a fling. The fling target reports later through
                // onDropCompleted(DragObject).
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        // The tracker lives only as long as the drag.
        if (!mDragging && mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return true;
    }

    /**
     * Hands an upward fling to the first fling target that takes the item; that target animates
     * the throw and reports back through onDropCompleted(DragObject).
     */
    private boolean flingOnto(int x, int y, PointF vel) {
        for (DeletableView target : mFlingTargets) {
            // The first target in add order wins, unlike drop targets, where the last added wins.
            if (target.isDropEnabled() && target.acceptDrop(mDragObject)) {
                // The hovered target gets an exit, since it will not receive this drop.
                if (mLastDropTarget != null) {
                    mLastDropTarget.onDragExit(mDragObject);
                }
                mDragObject.dragComplete = true;
                mDragObject.accepted = true;
                mFlingTarget = target;
                target.onDragOver(mDragObject, x, y, vel);
                return true;
            }
        }
        return false;
    }

    private static int clamp(int value, int size) {
        // A size of zero or less, as before layout, leaves the value unclamped.
        return size <= 0 ? value : Math.max(0, Math.min(value, size - 1));
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.dragView.move(x, y);
        final int[] coordinates = mCoordinatesTemp;
        DeletableView dropTarget = findDropTarget(x, y, coordinates);
        // Relative to the target found, or the raw point when there is none.
        mDragObject.x = coordinates[0];
        mDragObject.y = coordinates[1];
        // The old target gets its exit before the new one gets enter. onDragMove follows on every
        // call while over a target, including the first.
        if (dropTarget != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (dropTarget != null) {
                dropTarget.onDragEnter(mDragObject);
            }
        }
        if (dropTarget != null) {
            dropTarget.onDragMove(mDragObject);
        }
        mLastDropTarget = dropTarget;

        // Near the left or right edge the scroller gets to turn the page after a pause.
        int direction = SCROLL_NONE;
        // Example: with a zone of 40 and a width of 720, x < 40 means left and x > 680 means
        // right.
        if (x < mScrollZone) {
            direction = SCROLL_LEFT;
        } else if (x > mDragLayer.getWidth() - mScrollZone) {
            direction = SCROLL_RIGHT;
        }
        // Staying in the same zone does nothing, so the timer is posted once per entry.
        if (direction != mScrollDirection) {
            exitScrollArea();
            if (direction != SCROLL_NONE) {
                mScrollDirection = direction;
                for (DragScrollCallback callback : mScrollCallbacks) {
                    // Only callbacks that accept the point hear the scroll start, yet
                    // exitScrollArea tells all of them it ended.
                    if (callback.canDropAt(x, y, direction)) {
                        callback.onScrollStart(direction);
                    }
                }
                // The delayed page turn is posted only if the scroller agrees to it.
                if (mDragScroller != null && mDragScroller.onEnterScrollArea(x, y, direction)) {
                    mHandler.postDelayed(mScrollRunnable, SCROLL_DELAY);
                }
            }
        }
    }

    private void exitScrollArea() {
        // Outside a zone this does nothing, so callbacks never hear onScrollEnd twice.
        if (mScrollDirection == SCROLL_NONE) {
            return;
        }
        mScrollDirection = SCROLL_NONE;
        mHandler.removeCallbacks(mScrollRunnable);
        for (DragScrollCallback callback : mScrollCallbacks) {
            callback.onScrollEnd();
        }
        if (mDragScroller != null) {
            mDragScroller.onExitScrollArea();
        }
    }

    /**
     * The pause at the edge is over: turns the page. Moving on in the edge zone starts a new pause.
     */
    public void onHoverTimeout() {
        if (mScrollDirection == SCROLL_NONE || mDragScroller == null) {
            return;
        }
        if (mScrollDirection == SCROLL_LEFT) {
            mDragScroller.scrollLeft();
        } else {
            mDragScroller.scrollRight();
        }
        // Resetting the direction to none makes the next move still inside the zone count as a
        // change, which posts the timer again.
        exitScrollArea();
    }

    private void drop(int x, int y) {
        final int[] coordinates = mCoordinatesTemp;
        final DeletableView dropTarget = findDropTarget(x, y, coordinates);
        mDragObject.x = coordinates[0];
        mDragObject.y = coordinates[1];
        // The target gets onDragExit before acceptDrop, even if it then refuses the drop.
        mDragObject.dragComplete = true;
        boolean accepted = false;
        if (dropTarget != null) {
            dropTarget.onDragExit(mDragObject);
            if (dropTarget.acceptDrop(mDragObject)) {
                dropTarget.onDrop(mDragObject);
                accepted = true;
            }
        }
        mDragObject.accepted = accepted;
        if (!accepted) {
            // A refused drop turns deferred cleanup off, so endDrag removes the view at once.
            mDragObject.deferDragViewCleanup = false;
        }
        if (mDragObject.dragSource != null) {
            // The source gets the target as a View only when it is one; false marks a non-fling
            // drop.
            mDragObject.dragSource.onDropCompleted(dropTarget instanceof View ? (View) dropTarget : null,
                    mDragObject, false, accepted);
        }
    }

    /**
     * The last added enabled target whose rect holds (x, y); dropCoordinates gets the point
     * relative to it.
     */
    private DeletableView findDropTarget(int x, int y, int[] dropCoordinates) {
        final Rect r = mRectTemp;
        // Walks from last added to first, so the newest target wins an overlap.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DeletableView target = mDropTargets.get(i);
            if (!target.isDropEnabled()) {
                continue;
            }
            target.getHitRect(r);
            target.getLocationInDragLayer(dropCoordinates);
            // the hit rect is already scaled (edit mode shrinks the pages): it is moved, not offset again
            float scale = target instanceof View && ((View) target).getWidth() > 0 && r.width() > 0
                    ? (float) r.width() / ((View) target).getWidth() : 1f;
            // Example: a view 400 px wide with a 300 px hit rect gives scale 0.75. A touch 90 px
            // right of its corner maps to 90 / 0.75 = 120 below.
            r.offsetTo(dropCoordinates[0], dropCoordinates[1]);
            // Set before getDropTargetDelegate, so the delegate is chosen from the drag layer
            // point.
            mDragObject.x = x;
            mDragObject.y = y;
            if (r.contains(x, y)) {
                DeletableView delegate = target.getDropTargetDelegate(mDragObject);
                if (delegate != null) {
                    target = delegate;
                    target.getLocationInDragLayer(dropCoordinates);
                    // A delegate's coordinates are not scaled.
                    scale = 1f;
                }
                // the point in the target's own (unscaled) coordinates
                dropCoordinates[0] = (int) ((x - dropCoordinates[0]) / scale);
                dropCoordinates[1] = (int) ((y - dropCoordinates[1]) / scale);
                return target;
            }
        }
        // With no target, the raw point is passed on.
        dropCoordinates[0] = x;
        dropCoordinates[1] = y;
        return null;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        // With no move target set, the move is reported as unhandled.
        return mMoveTarget != null && mMoveTarget.dispatchUnhandledMove(focused, direction);
    }

    public void setScrollView(DragLayer dragLayer) {
        // Must be set before any touch or drag reaches this class.
        mDragLayer = dragLayer;
    }

    public void setMoveTarget(View view) {
        mMoveTarget = view;
    }

    public void setDragScroller(DragScroller scroller) {
        mDragScroller = scroller;
    }

    public void setDragScroller(DragScrollCallback callback) {
        // Only adds a scroll callback; mDragScroller is not replaced. Which overload runs depends
        // on the argument's static type.
        addDragScrollCallback(callback);
    }

    public void setScrollCallback(DragScrollCallback callback) {
        addDragScrollCallback(callback);
    }

    public void addDragScrollCallback(DragScrollCallback callback) {
        if (!mScrollCallbacks.contains(callback)) {
            mScrollCallbacks.add(callback);
        }
    }

    /** Listeners told when a drag starts and ends. */
    public void addDragListener(DropTarget listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDragListener(DropTarget listener) {
        mListeners.remove(listener);
    }

    public void addDropTarget(DropTarget listener) {
        // Registers a start/end listener, not a drop target. The DeletableView overload below is
        // the one that adds to mDropTargets.
        addDragListener(listener);
    }

    public void removeDropTarget(DropTarget listener) {
        removeDragListener(listener);
    }

    /** Targets an item can be flung onto (see flingOnto). */
    public void addScrollListener(DeletableView target) {
        // No duplicate check is made here.
        mFlingTargets.add(target);
    }

    /** Views that take drops. */
    public void addDropTarget(DeletableView target) {
        // Duplicates are ignored, and add order sets the priority in findDropTarget.
        if (!mDropTargets.contains(target)) {
            mDropTargets.add(target);
        }
    }

    public void removeDropTarget(DeletableView target) {
        mDropTargets.remove(target);
    }

    public void addDeletableView(DeletableView target) {
        // This and the next three methods are aliases of addDropTarget(DeletableView).
        addDropTarget(target);
    }

    public void setDeletableView(DeletableView target) {
        addDropTarget(target);
    }

    public void registerDeletable(DeletableView target) {
        addDropTarget(target);
    }

    public void notifyCustomView(DeletableView target) {
        addDropTarget(target);
    }

    public void removeDeletableView(DeletableView target) {
        removeDropTarget(target);
    }

    /**
     * Drops the targets whose views have been taken out of their parent, e.g. before the workspace
     * is bound again.
     */
    public void resetDropTargets() {
        // Walks backwards so removing an entry does not skip the next one. Targets that are not
        // Views are never removed.
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DeletableView target = mDropTargets.get(i);
            if (target instanceof View && ((View) target).getParent() == null) {
                mDropTargets.remove(i);
            }
        }
    }
}
