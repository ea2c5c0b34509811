/*
 * Waits on the adapter's Handler for the activity to leave the resumed state after a theme apply,
 * then dismisses the wait dialog. The poll count lives in the adapter's mCount, which
 * applyLocalTheme resets.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.util.Log;

class WaitResumedRunnable implements Runnable {
    final ApplyThemeThread task;

    WaitResumedRunnable(ApplyThemeThread task) {
        this.task = task;
    }

    // Dismisses the dialog once the activity has left the foreground, polling every 50 ms up to 100 times
    @Override
    public void run() {
        boolean resumed = ((Activity) task.adapter.mContext).isResumed();

        if (!resumed) {
            Log.d(task.adapter.TAG, "State OK mCount=" + task.adapter.mCount);
            task.adapter.dismissSafely(task.dialog);
        } else {
            task.adapter.mCount++;
            // mCount rises before this test, so the 100th resumed check ends the loop about 5 s
            // after the first one, without dismissing the dialog.
            if (task.adapter.mCount < 100) {
                task.adapter.mHandler.postDelayed(this, 50);
            } else {
                Log.d(task.adapter.TAG, "State Out of time mCount=" + task.adapter.mCount);
            }
        }
    }
}
