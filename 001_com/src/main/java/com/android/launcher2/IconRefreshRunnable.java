package com.android.launcher2;

/**
 * Refreshes the drawable state of a PagedViewIcon.
 */
class IconRefreshRunnable implements Runnable {
    final PagedViewIcon icon;

    IconRefreshRunnable(PagedViewIcon pagedViewIcon) {
        icon = pagedViewIcon;
    }

    /**
     * Meant to be posted so the icon's drawable state is refreshed later.
     */
    public void run() {
        icon.refreshDrawableState();
    }
}
