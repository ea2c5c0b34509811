/*
 * Applies loaded detail info to the detail view on the UI thread. Null or empty info shows the
 * loading layout and records a failed load. Otherwise the info is ignored if details are already
 * loaded, or if it belongs to an app other than lastAppId. If the view reports the detail cached,
 * it opens the market, starts a type-20 download record and clears the package; otherwise it binds
 * the info to the view and records a click and a successful load.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.statistics.DownloadRecord;

class DetailInfoRunnable implements Runnable {
    final DetailInfoCallback owner;
    final AppDetailInfo info;

    DetailInfoRunnable(DetailInfoCallback callback, AppDetailInfo appinfo) {
        owner = callback;
        info = appinfo;
    }

    @Override
    public void run() {
    	if (info == null || info.isEmpty()) {
    		Log.w("SurpriseAppDetailView", "rroe " + "DetailInfo call back, get data faile");
    		owner.detailView.showLoadingLayout();
    		StatisticsUtil.recordSurpriseDetailLoad(owner.detailView.mContext, "Fail");
    		return;
    	}
        // lastAppId of -1 accepts any app; with lastAppId 7 and a result for app 9, the result is
        // discarded as stale.
        if (info == null || owner.detailView.detailLoaded
                || (owner.detailView.lastAppId != -1 && owner.detailView.lastAppId != info.getAppId())) {
            return;
        }
        String log = "DetailInfo call back, titel = " + info.getTitle() 
        		+ ", appId = " + info.getAppId();
        Log.w("SurpriseAppDetailView", log);

        if (owner.detailView.isDetailCached(info)) {
            SurpriseUtils.openMarketForApp(owner.detailView.mContext, info);

            DownloadRecord downloadRecord = new DownloadRecord();
            downloadRecord.recordType = 1;
            downloadRecord.appId = info.getAppId();
            downloadRecord.packageName = info.getPackageName();
            downloadRecord.categoryId = info.getCategoryId();
            downloadRecord.versionName= BitmapUtils.getVersionName(owner.detailView.mContext);
            // appCount is the helper's count for the info's category.
            downloadRecord.appCount = SurpriseAppHelper.getInstance(owner.detailView.getContext()).getCount(info.getCategoryId());
            SurpriseAppHelper.getInstance(owner.detailView.getContext()).startDownload(20,
                    downloadRecord);
            owner.detailView.updatePackage(null);
            return;
        }

        // currentDetail is set before checkDownloadState and bindDetail, which run against this
        // info.
        owner.detailView.currentDetail = info;
        owner.detailView.downloadButton.setState(0);

        owner.detailView.checkDownloadState(info);
        owner.detailView.showDetailLayout();
        owner.detailView.bindDetail(info);


        // With no current entry, the folder is locked while the detail shows.
        if (owner.detailView.currentEntry == null) {
            owner.detailView.setFolderLocked(true);
        }

        StatisticsUtil.recordSurpriseAppClick(owner.detailView.mContext, info.getTitle());
        StatisticsUtil.recordSurpriseDetailLoad(owner.detailView.mContext, "success");
    }
}
