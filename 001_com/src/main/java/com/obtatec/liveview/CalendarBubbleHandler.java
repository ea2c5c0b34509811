package com.obtatec.liveview;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread whose looper it was created on; what 1 applies the prepared bitmap, what 2
 * starts the flip, or applies the new date at once while the launcher is in the foreground.
 */
class CalendarBubbleHandler extends Handler {

    final CalendarBubbleTextView view;

    CalendarBubbleHandler(CalendarBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.setIconBitmap(view.nextFrame);
                break;
            case 2:
                // Like the clock, the animation is skipped while the launcher is in the foreground;
                // the new date is then shown at once and committed.
                if (!view.isLauncherInForeground()) {
                    view.startAnimation();
                } else {
                    view.setIconBitmap(view.nextFrame);
                    view.oldDay = view.day;
                    view.oldWeekDay = view.weekDay;
                }
                break;
        }
    }
}
