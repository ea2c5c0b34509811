/*
 * Applies a local theme on a worker thread and sends every UI step back through the adapter's
 * Handler. On success it queues a SaveLastThemeTask and posts a return to the home screen. On
 * failure it posts a failure toast and dismisses the wait dialog.
 */
package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.wallpaper.task.SaveLastThemeTask;
import com.obtatec.change.business.wallpaper.task.TaskExecutor;
import com.obtatec.change.facade.DataManager;

class ApplyThemeThread extends Thread {
    final ThemeListAdapter adapter;
    final LocalThemeItemInfo itemInfo;
    final AmigoAlertDialog dialog;

    ApplyThemeThread(ThemeListAdapter adapter, LocalThemeItemInfo itemInfo, AmigoAlertDialog dialog) {
        this.adapter = adapter;
        this.itemInfo = itemInfo;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        boolean success = DataManager.getInstance().applyThemeItem(itemInfo);
        if (success) {
            TaskExecutor.getInstance().submit(
                    new SaveLastThemeTask(adapter.mContext, itemInfo.zhName, itemInfo.identifier));
            adapter.mHandler.post(new RefreshRunnable(this));
        } else {
            adapter.mHandler.post(adapter.showToastTask);
            adapter.dismissSafely(dialog);
        }
        // This runs on both paths. The 50 ms delay is the first poll interval, and applyLocalTheme
        // set mCount to 0 before this thread started.
        adapter.mHandler.postDelayed(new WaitResumedRunnable(this), 50);
        super.run();
    }
}
