/*
 * Runnable that, when run, makes the held PullToRefreshLayout finish with result code 1.
 */
package com.obtatec.change.ui.view;

class PullToRefreshStateTask implements Runnable {

    final PullToRefreshLayout layout;

    PullToRefreshStateTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.finishWithResult(1);
    }

}
