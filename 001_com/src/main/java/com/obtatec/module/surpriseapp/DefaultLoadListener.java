/*
 * Posts the loaded detail as MSG_DETAIL through postMessage, so that MessageHandler binds it on
 * the UI thread.
 */
package com.obtatec.module.surpriseapp;

import com.obtatec.module.surpriseapp.data.AppDetailInfo;

/**
 * Hands the detail that the app store answers (null when it could not be had) to the detail
 * view's handler, as the answer comes on a loader thread.
 */
class DefaultLoadListener implements UpdateListener {
    final SurpriseAppDetailView detailView;

    DefaultLoadListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onUpdateFinished(AppDetailInfo appDetail) {
        // MessageHandler does not check arg1 for MSG_DETAIL; it drops the answer when the view is
        // hidden or already holds a loaded detail.
        detailView.postMessage(appDetail, MessageHandler.MSG_DETAIL, detailView.appId);
    }
}
