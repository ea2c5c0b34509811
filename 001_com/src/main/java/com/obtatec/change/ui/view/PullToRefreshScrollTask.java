/*
 * Runs one frame of the pull-to-refresh rebound. It moves the layout's pull distances toward zero
 * and requests a layout, then posts the layout's hideRunnable again after 5 ms until a stop
 * condition is met. pullDownDistance is positive for a downward pull and pullUpDistance is
 * negative for an upward pull. All state is read from and written to the shared layout fields.
 */
package com.obtatec.change.ui.view;

class PullToRefreshScrollTask implements Runnable {

    final PullToRefreshLayout layout;

    PullToRefreshScrollTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        //根据已拉动的距离计算回弹速度，距离越大速度越快
        layout.mSpeed = (float) (8+5*Math.tan(Math.PI/2/layout.getMeasuredHeight()
                *(layout.pullDownDistance+Math.abs(layout.pullUpDistance))));
        // The speed just computed is 8 at zero distance and 13 when the two distances add up to
        // half the measured height, since tan of π/4 is 1.
        if (!layout.hasReleased) {
            // While the touch is not released, the header stays at refreshHeight when refreshing
            // and the footer stays at loadHeight when loading.
            if (layout.mState == PullToRefreshLayout.STATE_REFRESHING
                && layout.pullDownDistance <= layout.refreshHeight) {
            //正在刷新时，回弹到刷新头部的高度后停止
                layout.pullDownDistance = layout.refreshHeight;
                // Removing hideRunnable ends the rebound loop, so the header stays parked until
                // something posts the runnable again.
                layout.removeCallbacks(layout.hideRunnable);
                layout.requestLayout();
                return;
            } else if (layout.mState == PullToRefreshLayout.STATE_LOADING
                && - layout.pullUpDistance <= layout.loadHeight) {
                // pullUpDistance is negative, so the footer parks at minus loadHeight.
                layout.pullUpDistance = - layout.loadHeight;
                layout.removeCallbacks(layout.hideRunnable);
                layout.requestLayout();
                return;
            }
        }

        //按当前速度逐步回弹
        if (layout.pullDownDistance > 0) {
            // Only one side moves per frame, and the downward pull is checked first.
            layout.pullDownDistance -= layout.mSpeed;
        } else if (layout.pullUpDistance < 0) {
            layout.pullUpDistance += layout.mSpeed;
        }

        boolean done = false;
        // An overshoot past zero is clamped: 5 minus a speed of 8 gives -3, which becomes 0 and
        // ends the loop.
        if (layout.pullDownDistance < 0) {
        //已经回弹到初始位置
            layout.pullDownDistance = 0;
            // The refreshing and loading states persist after the rebound; other states return to
            // INIT.
            if (layout.mState != PullToRefreshLayout.STATE_REFRESHING
                && layout.mState != PullToRefreshLayout.STATE_LOADING) {
                layout.setState(PullToRefreshLayout.INIT);
            }
            layout.removeCallbacks(layout.hideRunnable);
            done = true;
        }
        // Same clamp for the upward side, whose rest value is reached from below.
        if (layout.pullUpDistance > 0) {
            layout.pullUpDistance = 0;
            if (layout.mState != PullToRefreshLayout.STATE_REFRESHING
                && layout.mState != PullToRefreshLayout.STATE_LOADING) {
                layout.setState(PullToRefreshLayout.INIT);
            }
            layout.removeCallbacks(layout.hideRunnable);
            done = true;
        }
        // Also stops when both distances are exactly zero, for example when the task runs with
        // nothing pulled.
        if (layout.pullDownDistance == 0 && layout.pullUpDistance == 0) {
            layout.removeCallbacks(layout.hideRunnable);
            done = true;
        }
        layout.requestLayout();
        if (!done) {
            // Keeps stepping every 5 ms until one of the stop conditions above sets done.
            layout.postDelayed(layout.hideRunnable, 5);
        }
    }



}
