/*
 * Wraps the paged batch view's refreshPages as a Runnable, so it can be handed to anything that
 * runs Runnables.
 */
package com.obtatec.arrange;

class PagedRefreshRunnable implements Runnable {
final ArrangeBatchPagedView pagedView;

PagedRefreshRunnable(ArrangeBatchPagedView view) {
    pagedView = view;
}

@Override
public void run() {
    pagedView.refreshPages();
}
}
