/*
 * Handler that passes each message's arg1 to the folder cell layout's scrollToLetter, so letter
 * scrolling runs on the looper this handler is bound to.
 */
package com.android.launcher2;

import android.os.Handler;
import android.os.Message;

class CellLayoutHandler extends Handler {
    final FolderCellLayout layout;

    CellLayoutHandler(FolderCellLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        this.layout.scrollToLetter(msg.arg1);
    }
}
