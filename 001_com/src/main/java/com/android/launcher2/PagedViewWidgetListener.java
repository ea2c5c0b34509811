package com.android.launcher2;

import android.view.View;

/**
 * Receives press and release events from widget views.
 */
interface PagedViewWidgetListener {
    /**
     * One of the widgets has been pressed.
     */
    public void onWidgetPressed(View widget);
    /**
     * Pairs with onWidgetPressed for the same widget.
     */
    public void onWidgetReleased(View widget);
}
