/*
 * Reapplies the view's current state on the UI thread once the wave thread reports that its
 * animation has ended.
 */
package com.android.launcher2.preInstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Gets message 0 from the wave thread when its animation has ended, and applies the view's state
 * again on the UI thread, so that a finished wave shows its final background.
 */
class WaveHandler extends Handler {

    private final WaveProgressBarView mView;

    WaveHandler(WaveProgressBarView view) {
        super(Looper.getMainLooper());
        mView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and so is a view that has no state yet.
        if (msg.what == 0 && mView.state != null) {
            mView.setState(mView.state);
            mView.invalidate();
        }
    }
}
