/*
 * Posted after a successful theme apply; it sends the user to the home screen using the adapter's
 * context.
 */
package com.obtatec.change.ui.view;

import com.obtatec.change.framework.util.ChangeUtils;

class RefreshRunnable implements Runnable {
    final ApplyThemeThread task;

    RefreshRunnable(ApplyThemeThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        ChangeUtils.goToHome(task.adapter.mContext);
    }
}
