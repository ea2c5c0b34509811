package com.obtatec.liveview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * msg.obj must be the Bitmap prepared off the UI thread; what 1 shows it statically, what 2
 * animates it.
 */
class ClockBubbleHandler extends Handler {

    final ClockBubbleTextView view;

    ClockBubbleHandler(ClockBubbleTextView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap mIconBitmap = (Bitmap) msg.obj;
        switch (msg.what) {
            case 1:
                view.setStaticBitmap(mIconBitmap);
                break;
            case 2:
                // Like the calendar, animation is suppressed while the launcher is full-screen.
                if (!view.isLauncherInForeground()) {
                    view.setAnimatedBitmap(mIconBitmap);
                    view.startAnimation();
                }
                break;
        }
    }
}
