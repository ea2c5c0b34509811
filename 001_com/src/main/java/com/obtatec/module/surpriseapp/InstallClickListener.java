/*
 * Calls reset on the detail view first and records the refresh with StatisticsUtil after it; no
 * install is started here.
 */
package com.obtatec.module.surpriseapp;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

/**
 * "More" shows the category's next recommended app in the detail, and records the refresh.
 */
class InstallClickListener implements View.OnClickListener {
    final SurpriseAppDetailView detailView;

    InstallClickListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        detailView.reset();
        StatisticsUtil.recordSurpriseRefresh(detailView.mContext);
    }
}
