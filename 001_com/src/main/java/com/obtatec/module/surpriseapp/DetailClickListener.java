/*
 * Starts the install only when the detail view holds detail info, checked at click time; before
 * any detail is bound, a click does nothing.
 */
package com.obtatec.module.surpriseapp;

import android.view.View;

/**
 * The install hint installs the downloaded app of the detail.
 */
class DetailClickListener implements View.OnClickListener {
    final SurpriseAppDetailView detailView;

    DetailClickListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        if (detailView.getDetailInfo() != null) {
            detailView.startInstall();
        }
    }
}
