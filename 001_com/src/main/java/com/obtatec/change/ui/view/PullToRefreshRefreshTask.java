package com.obtatec.change.ui.view;

/**
 * Sets state 5 and then starts the rebound animation.
 */
class PullToRefreshRefreshTask implements Runnable {

    final PullToRefreshLayout layout;

    PullToRefreshRefreshTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setState(5);
        layout.post(layout.hideRunnable);
    }

}
