/*
 * On click, shows the paged view's popup menu for the stored image view and records a main-menu
 * sort statistic against the host's context.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.ImageView;

import com.obtatec.module.statistics.StatisticsUtil;

class ToggleClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost mHost;
    final AppsCustomizePagedView mPagedView;
    final ImageView mImage;
    
    ToggleClickListener(AppsCustomizeTabHost host, AppsCustomizePagedView pagedView, ImageView image) {
        mHost = host;
        mPagedView = pagedView;
        mImage = image;
    }

    @Override
    public void onClick(View v) {
        mPagedView.showPopupMenu(mImage);
        StatisticsUtil.recordMainMenuSortClick(mHost.getContext());
    }
}
