/*
 * Runs on the main looper, so its writes to the detail view happen on the UI thread. Binding a
 * detail moves appId to the loaded app, and every later icon and preview message must carry that
 * id in arg1.
 */
package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.module.stats.NewsStats;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

/**
 * Binds on the UI thread what the loader threads give the detail view: the detail itself, its
 * icon and its previews (MSG_PREVIEW + the preview's slot). arg1 is the app the result belongs
 * to; a result for another app than the one shown is dropped.
 */
class MessageHandler extends Handler {
    static final int MSG_DETAIL = 1;
    static final int MSG_ICON = 2;
    static final int MSG_PREVIEW = 10;

    final SurpriseAppDetailView detailView;

    MessageHandler(SurpriseAppDetailView detailView) {
        super(Looper.getMainLooper());
        this.detailView = detailView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DETAIL) {
            AppDetailInfo info = (AppDetailInfo) msg.obj;
            // A hidden view, or a second answer after one is bound, is ignored, so a late
            // MSG_DETAIL cannot overwrite the shown detail.
            if (!detailView.shown || detailView.detailLoaded) {
                return;
            }
            // A null or empty answer shows the error state and leaves detailLoaded false, so a
            // later answer can still bind.
            if (info == null || info.isEmpty()) {
                detailView.showErrorState();
                return;
            }
            detailView.detailLoaded = true;
            detailView.detailInfo = info;
            detailView.appId = info.getAppId();
            // The button goes back to INIT before checkDownloadState looks at this app, so the
            // previous app's state is not carried over.
            detailView.downloadButton.updateState(DownloadButton.STATE_INIT);
            detailView.checkDownloadState(info);
            detailView.bindDetail(info);
            detailView.showContentState();
            NewsStats.onDetailShow(detailView.mContext, info.getTitle());
        } else if (msg.obj != null && msg.arg1 == detailView.appId) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if (msg.what == MSG_ICON) {
                detailView.iconView.setImageBitmap(bitmap);
            } else if (msg.what - MSG_PREVIEW < detailView.previewContainer.getChildCount()) {
                View preview = detailView.previewContainer.getChildAt(msg.what - MSG_PREVIEW);
                ((ImageView) preview).setImageBitmap(bitmap);
            }
        }
    }
}
