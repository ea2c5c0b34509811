/*
 * Runs on a worker thread and calls the callback once for each run that completes.
 */
package com.obtatec.module.surpriseapp;

import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;

/**
 * Loads the icon of the detail's app on the icon thread: the folder item's bitmap when it has
 * one, else the saved or fetched icon of the app.
 */
class IconLoadTask implements Runnable {
    final SurpriseAppDetailView detailView;
    final SurpriseAppCommentIconInfo item;
    final AppDetailInfo detailInfo;
    final DetailCallback callback;

    IconLoadTask(SurpriseAppDetailView detailView, SurpriseAppCommentIconInfo item, AppDetailInfo detailInfo,
            DetailCallback callback) {
        this.detailView = detailView;
        this.item = item;
        this.detailInfo = detailInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The item's own bitmap is used first, so nothing is fetched when it has one; otherwise
        // detailInfo must not be null.
        if (item != null && item.getBitmap() != null) {
            callback.onBitmapLoaded(item.getBitmap());
        } else {
            // Whatever loadIcon returns, null included, reaches the callback unchanged.
            callback.onBitmapLoaded(SurpriseAppHelper.getInstance(detailView.mContext).loadIcon(
                    detailInfo.getAppId(), detailInfo.getPackageName(), detailInfo.getIconUrl()));
        }
    }
}
