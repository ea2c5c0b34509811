/*
 * When detail info finishes loading, posts a DetailInfoRunnable to the view's UI handler, but only
 * while the detail view is showing; results that arrive after it is hidden are dropped.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

class DetailInfoCallback implements UpdateListener {
    final SurpriseAppDetailView detailView;

    DetailInfoCallback(SurpriseAppDetailView detailview ) {
        detailView = detailview;
    }

    @Override
    public void onUpdateFinished(AppDetailInfo info) {
        if (detailView.showing) {
            detailView.uiHandler.post(new DetailInfoRunnable(this, info));
        }
    }
}
