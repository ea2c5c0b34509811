/*
 * Static entry point for app downloads: most methods forward to DownloadQueries or
 * DownloadActions, so callers use one class for queries, record keeping and cancellation.
 * enqueueDownload instead builds the DownloadManager request here, and removeDownloadById chains
 * two calls, clearing the saved record before removing the download itself.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

public class DownloadFacade {
	
	public static DownloadInfo queryDownloadInfo(Context context, String packageName) {
		return DownloadQueries.queryDownloadInfo(context, packageName);
	}
	
	public static void cancelDownload(Context context, String packageName) {
		DownloadActions.cancelDownload(context, packageName);
	}
	
    public static boolean isDownloading(Context context, String packageName) {
        return DownloadActions.isDownloading(context, packageName);
    }
    
	/**
	 * Builds an APK download request that shows in the notification and the downloads UI and is
	 * saved under the directory StorageUtil gives, named as the package name plus .gntmp, so
	 * com.example.app becomes com.example.app.gntmp. Returns the id the DownloadManager assigns,
	 * the id the other methods here take as downId.
	 */
	public static long enqueueDownload(Context context, DownloadApp app, boolean isWifiNetwork) {
		DownloadManager dm = DownloadFacade.getDownloadManager(context);
		Request request = new Request(Uri.parse(app.getDownloadUrl()));
        request.setTitle(app.getAppName());
        request.setDescription(app.getAppName());
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        // When isWifiNetwork is false no network restriction is set, so the DownloadManager
        // default applies.
        if (isWifiNetwork) {
            request.setAllowedNetworkTypes(Request.NETWORK_WIFI);
        }
        request.setDestinationInExternalPublicDir(StorageUtil.getStorageDir(context), app.getPackageName() + ".gntmp");

        return dm.enqueue(request);
	}
	
	/**
	 * Varargs, so one call can query or remove several ids.
	 */
	public static Cursor queryDownloadCursor(Context context, long... downId) {
		return DownloadQueries.queryDownloadCursor(context, downId);
	}
	
	public static int removeDownloads(Context context, long... downId) {
		return DownloadQueries.removeDownloads(context, downId);
	}

	public static SharedPreferences getDownloadPreferences(Context context) {
		return DownloadActions.getDownloadPreferences(context);
	}
	
	public static boolean hasDownloadRecords(Context context) {
		return DownloadActions.hasDownloadRecords(context);
	}
	
	/**
	 * The record is cleared first, then the DownloadManager entry is removed through
	 * removeDownloads.
	 */
	public static void removeDownloadById(Context context, long downloadId) {
		clearDownloadRecord(context, downloadId);
		removeDownloads(context, downloadId);
	}
	
	public static void clearDownloadRecord(Context context, long downloadId) {
		DownloadActions.clearDownloadRecord(context, downloadId);	
	}
	
	public static void removeAppDownload(Context context, long downloadId, DownloadApp app) {
		DownloadActions.removeAppDownload(context, downloadId, app.getPackageName());
	}
	
	public static void saveDownloadRecord(Context context, long downloadId, DownloadApp app) {
		DownloadActions.saveDownloadRecord(context, downloadId, app);
	}
	
	public static void removeDownloadList(Context context, ArrayList apps) {
		DownloadQueries.removeDownloadList(context, apps);
	}
	
	public static void clearDownloadHistory(Context context) {
		DownloadActions.clearDownloadHistory(context);
	}
	
	public static void clearDownloads(Context context) {
		DownloadActions.clearDownloads(context);
	}
	
	public static void pauseDownload(Context context, long downId) {
		DownloadActions.pauseDownload(context, downId);
	}
	
	public static DownloadManager getDownloadManager(Context context) {
		return DownloadQueries.getDownloadManager(context);
	}
	
	public static DownloadApp getAppInfoById(Context context, long downId) {
		return DownloadActions.getAppInfoById(context, downId);
	}
	
	/**
	 * Turns the lookup into a boolean: any non-null result from DownloadActions.getDownloadById
	 * gives true.
	 */
	public static boolean hasDownloadById(Context context, long downId) {
		// True when the app's icon was removed while it downloaded (removeAppDownload).
		return DownloadActions.getDownloadById(context, downId) != null ?
				true : false;
	}
	
	public static DownloadInfo parseDownloadInfo(Cursor cursor) {
		return DownloadQueries.parseDownloadInfo(cursor);
	}
}
