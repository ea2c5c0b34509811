package com.android.launcher2;

/**
 * Reports a press on a PagedViewWidget to its listener if no other widget is pressed.
 */
class WidgetPendingRunnable implements Runnable {
    final PagedViewWidget widget;

    WidgetPendingRunnable(PagedViewWidget pagedViewWidget) {
        widget = pagedViewWidget;
    }

    /**
     * Does nothing while another widget is marked pressed. mPressHandled is set even when no
     * listener exists, but sPressedWidget is claimed only after a listener is told.
     */
    public void run() {
        if (PagedViewWidget.sPressedWidget == null) {
            if (widget.mPressListener != null) {
                widget.mPressListener.onWidgetPressed(widget);
                PagedViewWidget.sPressedWidget = widget;
            }
            widget.mPressHandled = true;
        }
    }
}
