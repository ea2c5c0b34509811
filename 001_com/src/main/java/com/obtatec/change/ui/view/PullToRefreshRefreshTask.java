package com.obtatec.change.ui.view;

/**
 * Sets the DONE state and then starts the rebound animation.
 */
class PullToRefreshRefreshTask implements Runnable {

    final PullToRefreshLayout layout;

    PullToRefreshRefreshTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setState(PullToRefreshLayout.DONE);
        layout.post(layout.hideRunnable);
    }

}
