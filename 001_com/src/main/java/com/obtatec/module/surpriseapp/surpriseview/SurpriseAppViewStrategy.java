/*
 * Decides, for each folder, whether surprise apps show as a detail view or a list view, and keeps
 * one lazily created instance of each view in a single shared object. The folder's displayType is
 * mapped through the display config database to DISPLAY_DETAIL (1) or DISPLAY_LIST (2), and any
 * other value falls back to the list. On install success it removes the app, reports and records
 * the install, clears stored keys, deletes the apk and notifies the view that matches the folder.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.content.Context;

import com.android.launcher2.DebugLog;
import com.android.launcher2.Folder;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.download.DeviceInfo2;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.obtatec.module.surpriseapp.localdata.StatisticDao;
import com.obtatec.module.surpriseapp.statistics.DownloadRecord;

public class SurpriseAppViewStrategy {
    public static final String TAG = "SurpriseAppViewStrategy";

    public static final int DISPLAY_DETAIL = 1;

    public static final int DISPLAY_LIST = 2;

    /**
     * Created when the class loads, so LauncherAppState must already have a context by then.
     */
    private static SurpriseAppViewStrategy INSTANCE = new SurpriseAppViewStrategy();

    private SurpriseAppListView listView;
    private SurpriseAppDetailView detailView;

    /**
     * Guards lazy creation of both views; the second null check inside the lock means each inflate
     * runs at most once.
     */
    private Object lock = new Object();

    private Context mContext;
    private StatisticDao displayConfig;


    private SurpriseAppViewStrategy() {
        mContext = LauncherAppState.getInstance().getContext();
        displayConfig = DatabaseManager.getInstanceWithContext(mContext);
    }

    public static SurpriseAppViewStrategy getInstance() {
        return INSTANCE;
    }
    
    /**
     * The first caller's context is used for inflation; later calls ignore their context.
     */
    private SurpriseAppView getListView(Context context){
    	if(listView == null) {
    		synchronized (lock) {
                if(listView == null) {
                    listView = SurpriseAppListView.inflate4(context);
                }
            }
    	}
    	return listView;
    }
    
    private SurpriseAppView getDetailView(Context context){
    	if(detailView == null) {
    		synchronized (lock) {
                if(detailView == null) {
                	detailView = SurpriseAppDetailView.inflate3(context);
                }
            }
    	}
    	return detailView;
    }

    public void onInstallSuccess(Folder folder, String packageName) {
        DebugLog.d(TAG, "notify install success ");
        SurpriseAppHelper helper = SurpriseAppHelper.getInstance(mContext);
        int appId = helper.getStoredAppId(packageName);
        String name = helper.getStoredName(packageName);
        // The stored id, name and flag are all read before removePrefKey is called.
        helper.removeApp(appId);

        SurpriseAppHelper.getInstance(mContext).reportDownloadStatus(packageName, 1);

        DownloadRecord record4StartDownload = new DownloadRecord(appId, packageName, name,helper.getStoredFlag(packageName));
        // Event 50 is started with a record built from the stored values.
        helper.startDownload(50, record4StartDownload);

        helper.removePrefKey(packageName);

        StatisticsUtil.recordSurpriseInstallSuccess(mContext, name);


        // The apk is taken to be named after the package, for example com.example.app.apk.
        String apkName = packageName + ".apk";
        DeviceInfo2.deleteFile(mContext, apkName);
        // Only a view that already exists is notified; if the matching view was never created,
        // nothing is notified.
        int disPlay = getDisplayType(folder.folderInfo.displayType);      
        if(disPlay == DISPLAY_DETAIL && detailView != null) {
            detailView.notifyInstallSuccess(folder, packageName);
        } else if(disPlay == DISPLAY_LIST && listView != null){
            listView.notifyInstallSuccess(folder, packageName);
        }

    }

    /**
     * Queries the database on every call; the result is not cached here.
     */
    public int getDisplayType(int displayType) {
        return displayConfig.queryDisplayConfig(displayType);
    }

    public SurpriseAppView getSurpriseAppView(Folder folder) {
        int display = getDisplayType(folder.folderInfo.displayType);
        SurpriseAppView view = null;
        DebugLog.d(TAG , " jdoe "+ LogHelper.getThreadName() +" display = " + display);
        if(display == DISPLAY_LIST) {
            view = getListView(folder.getContext());
        } else if (display == DISPLAY_DETAIL) {
            view = getDetailView(folder.getContext());        	
        } else {
        	// Any value other than 1 or 2 ends here and uses the list view.
        	DebugLog.d(TAG, "getSurpriseAppView should not go there,  return list view as default");
        	view = getListView(folder.getContext());
        }
        return view;
    }

}
