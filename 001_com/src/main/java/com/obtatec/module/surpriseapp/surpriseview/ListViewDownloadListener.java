/*
 * Receives download-manager events for the list view and forwards each one to the
 * SurpriseDownloadCallback stored in listView.downloadStates under the event's package name; when
 * no callback is stored, that forwarding step is skipped. Besides forwarding, several events store
 * a status code built by buildRecordCode, clear stored preferences or download tasks, show a
 * toast, dispatch statistics, and report to Tencent statistics only when the package's category
 * has a surprise item. Listener and callback names differ: for example, onDownloadPaused calls
 * onSilentInstallSucc and onInstallStarted calls onDownloadSucc.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.R;
import com.android.launcher2.download.DownloadInfo;
import com.android.launcher2.download.DownloadListener2;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.request.SurpriseAppManager;
import com.obtatec.module.surpriseapp.statistics.DownloadRecord;
import com.obtatec.module.surpriseapp.statistics.EventDispatcher;
import com.obtatec.module.surpriseapp.statistics.TencentStatistics;

import java.util.ArrayList;

class ListViewDownloadListener implements DownloadListener2 {
    final SurpriseAppListView listView;

    ListViewDownloadListener(SurpriseAppListView listview) {
        listView = listview;
    }

    @Override
    public void onListLoaded(ArrayList<DownloadInfo> downloads) {
        // Pushes each existing download to the row stored for its package; a null list is ignored,
        // and packages with no stored row are skipped.
        if(downloads != null) {
            for(DownloadInfo download : downloads) {
                SurpriseDownloadCallback callback=listView.downloadStates.get(download.getPackageName());
                if(callback!=null) {
                    callback.onDownloadInfo(download);
                }
            }
        }
    }

    @Override
    public void onDownloadStarted(String appName) {
        // Only logs; nothing is forwarded or recorded.
        DebugLog.d("SurpriseApp.SurpriseAppListView","onDownloadStart appName=" + appName);
    }

    @Override
    public void onDownloadPaused(String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onSilentInstallSucc packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onSilentInstallSucc(packageName);
        }

 		// The category comes from SurpriseAppManager by package name, and the Tencent
 		// install-success report depends on that category having a surprise item.
 		int categoryId = SurpriseAppManager.getCategoryId(packageName);
 		boolean hasAlertApp = SurpriseUtils.hasSurpriseItem(listView.mContext, categoryId);		
		if (hasAlertApp) {
			TencentStatistics.reportInstallSuccess(packageName);
		}
    }

    @Override
    public void onDownloadResumed(String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onSilentInstallFailed packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onSilentInstallFailed(packageName);
        }
        // Code 5 is built for the package; a null code means no record is stored.
        String recode = listView.buildRecordCode(packageName, 5);
         Log.d("SurpriseApp.SurpriseAppListView", "Silent install faile. recode = " + recode);
         if (recode != null){
         SurpriseAppHelper.getInstance(listView.mContext).putRecord(packageName,
            		 recode);
         }
    }

    @Override
    public void onDownloadCompleted(String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onSysInstallSucc packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onSysInstallSucc(packageName);
        }
        
 		int categoryId = SurpriseAppManager.getCategoryId(packageName);
 		// A category of -1 skips both the surprise-item check and the Tencent report.
 		if (categoryId != -1) {
 			boolean hasAlertApp = SurpriseUtils.hasSurpriseItem(listView.mContext,
 					categoryId);
 			if (hasAlertApp) {
 				TencentStatistics.reportInstallSuccess(packageName);
 			}
 		}
    }

    @Override
    public void onDownloadFailed(String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onFileError packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onFileError(packageName);
        }
        // After the toast, the package's stored preference key is removed.
        listView.showToast(R.string.app_download_fail);
        SurpriseAppHelper.getInstance(listView.mContext).removePrefKey(packageName);
    }

    @Override
    public void onDownloadCancelled(String packageName, int erroCode) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onDownloadFailed packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onDownloadFailed(packageName, erroCode);
        }
        // The preference key and the pending download task are both cleared, so the package no
        // longer has a stored task.
        listView.showToast(R.string.download_cancelled);
        SurpriseAppHelper.getInstance(listView.mContext).removePrefKey(packageName);
        SurpriseAppHelper.getInstance(listView.mContext).removeDownloadTask(packageName);
        Log.d("SurpriseApp.SurpriseAppListView", "download failed, packageName = " + packageName + ", erroCode = " + erroCode);
    }

    @Override
    public void onInstallStarted(String filePath, String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onDownloadSucc packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onDownloadSucc(filePath, packageName);
        }
        // Code 3 is stored and download status 0 is reported only when a code was built; the
        // download task is removed either way.
        String recode = listView.buildRecordCode(packageName, 3);
        Log.d("SurpriseApp.SurpriseAppListView", "download app success. recode = " + recode);
        if (recode != null){
        SurpriseAppHelper.getInstance(listView.mContext).putRecord(packageName,
            		 recode);
        SurpriseAppHelper.getInstance(listView.mContext).reportDownloadStatus(packageName, 0);
        }
        SurpriseAppHelper.getInstance(listView.mContext).removeDownloadTask(packageName);
    	// Builds a DownloadRecord from the name, app id, flag and category stored for the package,
    	// adds the launcher version and the category's app count, and dispatches it as event 40.
    	String name = SurpriseAppHelper.getInstance(listView.mContext).getStoredName(packageName);
    	int appId = SurpriseAppHelper.getInstance(listView.mContext).getStoredAppId(packageName); 
    	int flag =SurpriseAppHelper.getInstance(listView.mContext).getStoredFlag(packageName);
        int CategoryId = SurpriseAppHelper.getInstance(listView.mContext).getStoredType(packageName);
    	DownloadRecord record = new DownloadRecord(appId, packageName, name, flag);
    	record.versionName = BitmapUtils.getVersionName(listView.mContext);
       record.categoryId = CategoryId;
		record.appCount = SurpriseAppHelper.getInstance(listView.mContext).getCount(CategoryId);
   EventDispatcher.getInstance().dispatch(40, record);
   StatisticsUtil.recordSurpriseDownloadSuccess(listView.mContext, name);
   // The Tencent download-success report is sent only when the stored category has a surprise
   // item.
   boolean hasAlertApp = SurpriseUtils.hasSurpriseItem(listView.mContext, CategoryId);
   if (hasAlertApp) {
	   TencentStatistics.reportDownloadSuccess(packageName);
   }      
    }

    @Override
    public void onInstallSucceeded(String filePath, String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onSilentInstallStart packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onSilentInstallStart(filePath, packageName);
        }
        // Stores code 4 when one can be built.
        String recode = listView.buildRecordCode(packageName, 4);
     	 Log.d("SurpriseApp.SurpriseAppListView", "silent install start. recode = " + recode);
         if (recode != null) {
        SurpriseAppHelper.getInstance(listView.mContext).putRecord(packageName,
           		 recode);
         }
         // Here the category comes from the stored type, not from SurpriseAppManager.
         int categoryId = SurpriseAppHelper.getInstance(listView.mContext).getStoredType(packageName);
         boolean hasAlertApp = SurpriseUtils.hasSurpriseItem(listView.mContext, categoryId);
         if(hasAlertApp){
        	 TencentStatistics.reportInstallStart(packageName);
         }
    }

    @Override
    public void onInstallRequested(String filePath, String packageName) {
        DebugLog.d("SurpriseApp.SurpriseAppListView","onStartSysInstall packageName=" + packageName);
        SurpriseDownloadCallback callback = listView.downloadStates.get(packageName);
        if(callback!=null) {
            callback.onStartSysInstall(filePath, packageName);
        }
        // Stores code 5, the same code as onDownloadResumed, and also sends the Tencent
        // install-start report.
        String recode = listView.buildRecordCode(packageName, 5);
         if (recode != null) {
        SurpriseAppHelper.getInstance(listView.mContext).putRecord(packageName,
            		 recode);
         }
         int categoryId = SurpriseAppHelper.getInstance(listView.mContext).getStoredType(packageName);
         boolean hasAlertApp = SurpriseUtils.hasSurpriseItem(listView.mContext, categoryId);
         if(hasAlertApp){
        	 TencentStatistics.reportInstallStart(packageName);
         }
    }
}
