package com.android.launcher2;

/**
 * Receives press events from a PagedViewIcon.
 */
public interface PagedViewIconCallback {
    /**
     * The given icon has been pressed.
     */
    public void onIconPressed(PagedViewIcon v);
}
