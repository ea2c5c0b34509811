/*
 * Drag target contract: report the drag range, apply an offset, then settle when dragging ends.
 */
package com.obtatec.change.ui.view;

public interface ViewPagerDragCallback {

    int getDragRange();

    void settle();

    void setDragOffset(float offset);

}
