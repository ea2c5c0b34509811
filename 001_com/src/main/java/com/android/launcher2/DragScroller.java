/*
 * Callbacks to enter or leave a scroll area and scroll left or right.
 */
package com.android.launcher2;

public interface DragScroller {
	boolean onEnterScrollArea(int x, int y, int direction);
	boolean onExitScrollArea();
	void preScroll(int direction);
	void scrollLeft();
    void scrollRight();
    void scrollCancel();
}
