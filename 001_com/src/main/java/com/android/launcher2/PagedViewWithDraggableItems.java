/*
 * Lets items of a pager start a drag when long-pressed. dealChildViewAdded, run for every view
 * added, makes the pager the view's long-click listener; onLongClick checks touch mode and that no
 * page snap is pending, then beginDragging checks the drag flag and page motion before asking
 * onChildPressed. mIsDragging is set on the first accepted long press and cleared only by the next
 * touch down seen in onInterceptTouchEvent, which keeps a second drag from starting within one
 * gesture.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager whose page items start a drag on a long press. One drag at a time; a new one may begin
 * after the next touch down.
 */
public abstract class PagedViewWithDraggableItems extends PagedView implements View.OnLongClickListener, View.OnTouchListener {
    /**
     * True from an accepted long press until the next ACTION_DOWN reaches onInterceptTouchEvent.
     */
    private boolean mIsDragging;

    public PagedViewWithDraggableItems(Context context) {
        this(context, null);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected boolean beginDragging(View v) {
        // A drag is refused while one is already under way in this gesture or while pages are
        // scrolling.
        if (mIsDragging || isPageMoving()) {
            return false;
        }
        // The flag is set before onChildPressed, so even a refused child blocks further drags
        // until the next touch down.
        mIsDragging = true;
        return onChildPressed(v);
    }

    /** A page item was pressed for a drag; false refuses it. */
    protected boolean onChildPressed(View childView) {
        // Subclasses override this to start the real drag; the default accepts without doing
        // anything.
        return true;
    }

    /** A view was added to the pager; its long press starts a drag. */
    protected void dealChildViewAdded(View childView) {
        childView.setOnLongClickListener(this);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        dealChildViewAdded(child);
    }

    @Override
    public boolean onLongClick(View v) {
        // In non-touch mode, or while mNextPage names a page being snapped to, a long press starts
        // no drag.
        if (!v.isInTouchMode() || mNextPage != INVALID_PAGE) {
            return false;
        }
        return beginDragging(v);
    }

    /** Touches on items pass through; a long press starts the drag. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture begins with the drag flag cleared; the superclass still decides whether
        // to intercept.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIsDragging = false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
