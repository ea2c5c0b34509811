/*
 * On click, sets the detail view's refresh-requested flag before calling refreshApp, then records
 * a refresh statistic.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class InstallClickListener implements View.OnClickListener {
    final SurpriseAppDetailView detailView;

    InstallClickListener(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.mRefreshRequested = true;
        detailView.refreshApp();
        StatisticsUtil.recordSurpriseRefresh(detailView.mContext);
    }

}
