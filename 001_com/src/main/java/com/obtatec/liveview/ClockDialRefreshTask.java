/*
 * Loads the dial's hour, minute and second bitmaps, centres the drawing rect, and seeds second,
 * hour and minute from the current time. It then polls about once a second and posts a redraw
 * whenever updateTime reports a change. If any bitmap is missing, it only logs a warning and
 * clears the view's looping flag.
 */
package com.obtatec.liveview;

import com.android.launcher2.DebugLog;

import java.util.Calendar;

class ClockDialRefreshTask implements Runnable {

    final ClockDailBubbleView view;
    protected boolean stopRequested;
    protected boolean running;

    ClockDialRefreshTask(ClockDailBubbleView view) {
        this.view = view;
        stopRequested = false;
        running = true;
    }

    @Override
    public void run() {
        view.loadClockBitmaps();
        // All three bitmaps must exist, but only the second hand's size sets the rect and the
        // bitmap dimensions.
        if (view.secondBitmap != null && view.hourBitmap != null && view.minuteBitmap != null) {
            int availableWidth = view.getRight() - view.getLeft() - view.getCompoundPaddingRight()
                    - view.getCompoundPaddingLeft();
            // With 100 px available, a 60 px bitmap and 10 px left padding, left is (100 - 60) / 2
            // + 10 = 30.
            view.mTempRect.left = (availableWidth - view.secondBitmap.getWidth()) / 2 + view.getCompoundPaddingLeft();
            view.mTempRect.top = view.getPaddingTop();
            view.bitmapWidth = view.secondBitmap.getWidth();
            view.bitmapHeight = view.secondBitmap.getHeight();

            Calendar c = Calendar.getInstance();
            view.second = c.get(Calendar.SECOND);
            view.hour24 = c.get(Calendar.HOUR_OF_DAY);
            view.minute = c.get(Calendar.MINUTE);
            view.mIsAnimation = true;
            // Uses postInvalidate because this code runs off the UI thread.
            view.postInvalidate();
            // Both flags are checked before each pass, and an interrupted sleep is only logged.
            while (running && !stopRequested) {
                if(view.updateTime()) {
                    view.postInvalidate();
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            DebugLog.warn("ClockDailBubbleView", "prepare fail. bitmap is null");
            view.isLooping = false;
        }
    }
}
