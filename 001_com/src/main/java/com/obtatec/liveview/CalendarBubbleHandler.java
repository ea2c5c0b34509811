package com.obtatec.liveview;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread whose looper it was created on; what 1 applies the prepared bitmap, what 2
 * starts the flip.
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
                // The animation is skipped while the launcher is full-screen.
                if (!view.isLauncherInForeground()) {
                    view.startAnimation();
                }
                break;
        }
    }
}
