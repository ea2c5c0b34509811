/*
 * Carries the state of one drag between the controller, the drop targets and the source; the
 * coordinates start at -1 until a position is written. dragInfo is a plain Object, so each reader
 * casts it to the type it expects.
 */
package com.android.launcher2;

/**
 * One drag as the drop targets and the drag source see it.
 */
public class DragObject {
    /** Touch position relative to the drop target under it (in the drag layer when there is none). */
    public int x = -1;
    public int y = -1;
    /** Touch position inside the dragged view. */
    public int xOffset = -1;
    public int yOffset = -1;
    /** Set when the drag has ended, by a drop or a cancel. */
    public boolean dragComplete = false;
    /** Set when a target took the drop. */
    public boolean accepted = false;
    /** A target that does not animate the drag view into place clears this, so the view goes at once. */
    public boolean deferDragViewCleanup = true;
    public DragView dragView = null;
    public Object dragInfo = null;
    public AppsCustomizeContainer2 dragSource = null;
    /** Run once the drop animation is over. */
    public Runnable postDropRunnable = null;
}
