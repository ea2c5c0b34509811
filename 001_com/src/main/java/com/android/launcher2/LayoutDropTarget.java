/*
 * Base for the labelled targets of the drop target bar: a TextView that also answers the
 * drag-and-drop target callbacks. The launcher and the bar come in through the setters, and
 * mActive drives acceptsDrag, acceptDrop and isDropEnabled alike, so a subclass narrows what it
 * takes by overriding acceptsDrag alone. While a drag hovers, the drag view is tinted with
 * hoverColor, and exit or drag end restore the label colour. mLauncher must be set before
 * getLocationInDragLayer, isDragRejected or getIconRect run, since each reads the launcher's drag
 * layer or drop helper.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A labelled target of the drop target bar. It takes drops only while active, which the bar sets
 * when a drag starts; the drag view takes the hover colour while it is over the target.
 */
public abstract class LayoutDropTarget extends TextView implements DeletableView, DropTarget {
    protected Launcher mLauncher;
    protected DropTargetBar mDropTargetBar;
    protected boolean mActive;
    /**
     * Tint given to the drag view while it hovers; not assigned in this class, so it stays 0
     * unless a subclass sets it.
     */
    protected int hoverColor;
    /**
     * Label colour captured at inflation and put back on exit and drag end.
     */
    protected int originalTextColor;
    protected int mDropBackgroundColor;

    public LayoutDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, so getTextColors already reflects the XML text colour when
        // originalTextColor is read.
        initViews(getContext());
    }

    protected void initViews(Context context) {
        originalTextColor = getTextColors().getDefaultColor();
    }

    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    void setDropTargetBar(DropTargetBar dropTargetBar) {
        mDropTargetBar = dropTargetBar;
    }

    void setActive(boolean active) {
        mActive = active;
    }

    protected boolean isFolderObject(Object obj) {
        return obj instanceof FolderInfo;
    }

    /** Whether this target takes the dragged item; the base target takes any while active. */
    public boolean acceptsDrag(DragObject dragObject) {
        return mActive;
    }

    /**
     * Goes through acceptsDrag so that both checks agree when a subclass overrides it.
     */
    public boolean acceptDrop(DragObject dragObject) {
        return acceptsDrag(dragObject);
    }

    public boolean isDropEnabled() {
        return mActive;
    }

    /** The drop animates the drag view into the target first. */
    public void onDrop(DragObject dragObject) {
        animateReturn(dragObject);
    }

    public void animateReturn(DragObject dragObject) {
    }

    public void animateRejectedDrop(DragObject dragObject, int x, int y, PointF velocity) {
    }

    public void onDragEnter(DragObject dragObject) {
        updateHoverState(dragObject);
    }

    public void updateHoverState(DragObject dragObject) {
        // Once the drag is complete, the drag view's colour is left as it is.
        if (!dragObject.dragComplete) {
            dragObject.dragView.setColor(hoverColor);
        }
    }

    public void onDragMove(DragObject dragObject) {
    }

    /** The DragController hands a fling to this target here: the target throws the drag view at itself. */
    public void onDragOver(DragObject dragObject, int x, int y, PointF velocity) {
        animateRejectedDrop(dragObject, x, y, velocity);
    }

    public void onDragExit(DragObject dragObject) {
        if (!dragObject.dragComplete) {
            // Colour 0 is what this class sets to undo the hover tint from updateHoverState.
            dragObject.dragView.setColor(0);
        }
        setTextColor(originalTextColor);
    }

    public void onDragEnd() {
        setTextColor(originalTextColor);
    }

    public DeletableView getDropTargetDelegate(DragObject dragObject) {
        return null;
    }

    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    protected boolean isDragRejected(DragObject dragObject) {
        // Only ItemInfo payloads are put to the launcher's drop helper; any other drag info is
        // never rejected here.
        return dragObject.dragInfo instanceof ItemInfo
                && mLauncher.mDropHelper.isDragBlocked(mLauncher, (ItemInfo) dragObject.dragInfo);
    }

    protected void setDropBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    protected void setDropBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * The rect, in drag layer coordinates, of an item of the given size centred on this target's
     * drawable of the given size.
     */
    protected Rect getIconRect(int itemWidth, int itemHeight, int drawableWidth, int drawableHeight) {
        Rect to = new Rect();
        // Fills the rect with this view's bounds in drag layer coordinates.
        mLauncher.getDragLayer().getViewRectRelativeToSelf(this, to);
        int left = to.left + getPaddingLeft();
        // The drawable is centred vertically in the measured height and starts at the left padding
        // horizontally.
        int top = to.top + (getMeasuredHeight() - drawableHeight) / 2;
        to.set(left, top, left + drawableWidth, top + drawableHeight);
        // Moves the drawable-sized rect up and left by half the size difference, and the size
        // stays the drawable's: with a 96x96 item, a 48x48 drawable at (100,20) gives
        // (76,-4)-(124,44).
        to.offset(-(itemWidth - drawableWidth) / 2, -(itemHeight - drawableHeight) / 2);
        return to;
    }
}
