package com.obtatec.liveview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * msg.obj must be the Bitmap prepared off the UI thread; what 1 draws the whole face on it, what 2
 * draws the static layer and scrolls the digits, or the whole face while the launcher is in the
 * foreground.
 */
class ClockBubbleHandler extends Handler {

    final ClockBubbleTextView view;

    ClockBubbleHandler(ClockBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap iconBitmap = (Bitmap) msg.obj;
        switch (msg.what) {
            case 1:
                view.drawHourChange(iconBitmap);
                break;
            case 2:
                // Like the calendar, animation is suppressed while the launcher is in the
                // foreground; the whole face is then drawn at once and the new time committed.
                if (!view.isLauncherInForeground()) {
                    view.drawMinuteChange(iconBitmap);
                    view.startAnimation();
                } else {
                    view.drawHourChange(iconBitmap);
                    view.oldHour = view.newHour;
                    view.oldMinutes = view.newMinutes;
                }
                break;
        }
    }
}
