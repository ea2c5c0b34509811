/*
 * Loads one page for a controller on the background executor. It prepares the paging state and
 * falls back to the cached id list when none is held. Then it either requests ids, requests
 * details for the uncached ids, or fills and sends the page at once.
 */
package com.obtatec.change.business.controller;

import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.business.wallpaper.task.WallpaperTask;

class RefreshTask implements WallpaperTask {

    final BaseEntityController mController;

    RefreshTask(BaseEntityController controller) {
        mController = controller;
    }

    @Override
    public void run() {
        mController.prepare();
        LogUtil2.logDebug(BaseEntityController.TAG, "mIsExpired=" + mController.mExpired);
        // The cache is read only when no id list is held, for example after a reset.
        if (mController.mTotalIdList.isEmpty()) {
            mController.mTotalIdList = mController.getCacheIdList();
        }
        if (mController.mTotalIdList.isEmpty()) {
            LogUtil2.logDebug(BaseEntityController.TAG, "next start requestIdList ustedTime="
                    + (System.currentTimeMillis() - mController.mStartTime));
            mController.requestIdList();
        } else {
            mController.mNextIdList = mController.getNextIdList();
            mController.filterLocalData();
            // An expired list shows any cached items at once and then asks for a fresh id list;
            // the reply runs the page again through update.
            if (mController.mExpired) {
                mController.fillUIData();
                if (!mController.mUIDataList.isEmpty()) {
                    mController.sendMessage();
                }
                mController.requestIdList();
            } else {
                if (mController.mRequestIdList.size() > 0) {
                    mController.requestDetailList();
                } else {
                    mController.fillUIData();
                    mController.sendMessage();
                }
            }
        }
    }

}
