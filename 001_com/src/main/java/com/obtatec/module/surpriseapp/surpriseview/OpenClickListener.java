/*
 * On click, refreshes the detail view's content only when a network connection is available;
 * without one the click is ignored.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.view.View;

import com.android.launcher2.BitmapUtils;

class OpenClickListener implements View.OnClickListener {
    final SurpriseAppDetailView detailView;

    OpenClickListener(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (BitmapUtils.isNetworkConnected(detailView.mContext)) {
            detailView.refreshContent();
        }
    }

}
