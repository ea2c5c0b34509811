package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestAction;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestPage;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestProduct;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.util.LogUtil2;

/**
 * Runnable that builds and sends the subject detail request for its owner. It creates a
 * BiDataWrapper tagged as a subject list browse and sets the owner's subjectName as the type
 * detail. urlBuilder then turns the subject id and wrapper into query parameters, and a GET goes
 * to baseUrl plus /detail. subjectName must be set before this runs, which startLoading does by
 * reading it from the store.
 */
class SubjectDetailRequestTask implements Runnable {
    final WallpaperSubjectDetailEntity owner;

    SubjectDetailRequestTask(WallpaperSubjectDetailEntity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BiDataWrapper biDataWrapper = new BiDataWrapper(
                BIRequestType.wp_subject, BIRequestProduct.wallperper,
                BIRequestAction.browse, BIRequestPage.list);
        biDataWrapper.setTypeDetail(owner.subjectName);
        String params = owner.urlBuilder.getSidUrl(owner.subjectId, biDataWrapper);
        String url = BaseWallpaperRequest.baseUrl + "/detail" + params;
        LogUtil2.logDebug(WallpaperSubjectDetailEntity.TAG, "sendRequest url=" + url);

        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
