/*
 * Posted when a null list result arrives, so the list view handles the empty list on its handler's
 * thread.
 */
package com.obtatec.module.surpriseapp.surpriseview;

class ListRefreshTask implements Runnable {
    final ListDetailUpdateListener parent;

    ListRefreshTask(final ListDetailUpdateListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listView.handleEmptyList();
    }
}
