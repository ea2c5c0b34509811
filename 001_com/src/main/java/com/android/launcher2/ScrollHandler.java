/*
 * Passes section scroll requests to an AllAppCellLayout: each message's arg1 is handed to
 * scrollToSection on the handler's thread.
 */
package com.android.launcher2;

import android.os.Handler;
import android.os.Message;

/**
 * Scrolls an AllAppCellLayout to the letter section that a message carries in arg1.
 */
class ScrollHandler extends Handler {
    private final AllAppCellLayout layout;

    ScrollHandler(AllAppCellLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's what is not checked; every message scrolls, with arg1 as the section
        // index.
        layout.scrollToSection(msg.arg1);
    }
}
