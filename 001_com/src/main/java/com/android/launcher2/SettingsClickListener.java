/*
 * On click, calls the host's search callback and records a main-menu search statistic. With no
 * callback set, nothing happens, not even the statistic.
 */
package com.android.launcher2;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class SettingsClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost mHost;
    
    SettingsClickListener(AppsCustomizeTabHost host) {
        mHost = host;
    }

    @Override
    public void onClick(View v) {
        if (mHost.mSearchCallback != null) {
            mHost.mSearchCallback.onSearchClick();
            StatisticsUtil.recordMainMenuSearchClick(mHost.getContext());
        }
    }
}
