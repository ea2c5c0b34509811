/*
 * Routes download and package broadcasts. A completed download starts DownloadCompletedService
 * with its id, and a notification click opens the system downloads screen. A package add or
 * replace is forwarded as MSG_SYSINSTALL_SUCC to the handler of the running
 * DownloadAppManagerImpl.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

public class PreinstallationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        DebugLog.log("Preinstallation", DebugLog.getFunctionName() + action);
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            startCompletedService(context, intent);           
        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            openDownloadsUi(context);
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED) ||
                action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            Uri uri = intent.getData();
    		// For a data URI such as package:com.example.app the scheme-specific part is
    		// com.example.app.
    		String packageName = uri.getSchemeSpecificPart();
    		// The message goes to the download manager's handler; it is dropped when that
    		// manager is not running.
    		postToHandler(packageName, CallBackMsg.MSG_SYSINSTALL_SUCC);
        }
    }
    
    private void postToHandler(Object obj, int what) {
		if (DownloadAppManagerImpl.isRunning()) {
			Message msg = Message.obtain();
			msg.obj = obj;
			msg.what = what;
			DownloadAppManagerImpl.getInstance().getMessageHandler().sendMessage(msg);
		}
	}
    
    private void openDownloadsUi(Context context) {
        Intent appDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // NEW_TASK is required because a receiver's context is not an activity; a failure to
        // start, such as no activity handling the intent, is ignored.
        appDownloads.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(appDownloads);
        } catch (Exception ex) {
        	
        }
    }
    
    private void startCompletedService(Context context, Intent intent) {
		// A missing extra is passed on as -1, which the service discards as non-positive.
		long downloadId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		Intent it = new Intent(context, DownloadCompletedService.class);
		it.putExtra("downId", downloadId);
		context.startService(it);
	}
}
