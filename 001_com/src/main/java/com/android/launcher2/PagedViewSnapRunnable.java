/*
 * Deferred task that calls finishSnap(false) on the PagedView it was given.
 */
package com.android.launcher2;

class PagedViewSnapRunnable implements Runnable {
    final PagedView pagedView;

    PagedViewSnapRunnable(PagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void run() {
        pagedView.finishSnap(false);
    }
}
