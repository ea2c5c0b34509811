/*
 * Routes system download and package broadcasts. Download ids go to DownloadCompletedService,
 * notification clicks open the system list, and new or updated package names go to the
 * PreinstallManager handler.
 */
package com.obtatec.preinstallation.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obtatec.preinstallation.b.PreinstallManager;
import com.android.launcher2.download.DebugLog;

/**
 * 广播接收器；DebugLog.getFunctionName()可以获取当前执行的方法名；
 * 接收到下载完成广播后，启动DownloadCompletedService处理该下载；点击下载通知时打开下载列表。
 * 若安装或替换了应用，使用Handler把包名发送出去。
 */
public class PreinstallationReceiver extends BroadcastReceiver {

    private void postMessage(Object message, int code) {
        // A message that arrives before PreinstallManager is ready is dropped, not queued.
        if (PreinstallManager.isReady()) {
            Message msg = Message.obtain();
            msg.obj = message;
            msg.what = code;
            PreinstallManager.getInstance().getHandler().sendMessage(msg);
        }
    }

    private void startDownloadService(Context context, Intent intent) {
        // An absent extra yields -1, which the service rejects as an id of 0 or less before
        // stopping itself if idle.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Intent intentService = new Intent(context, DownloadCompletedService.class);
        intentService.putExtra("downId", id);
        context.startService(intentService);
    }

    private void openDownloadsView(Context context) {
        Intent pageView = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // A receiver's Context is not an Activity, so an activity started from it needs a new
        // task.
        pageView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pageView);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.log("Preinstallation", DebugLog.getFunctionName() + action);
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            startDownloadService(context, intent);
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            openDownloadsView(context);
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED) ||
                action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            // The data URI has the form package:name, so package:com.example.app gives
            // com.example.app.
            postMessage(intent.getData().getSchemeSpecificPart(), 209);
        }
    }

}
