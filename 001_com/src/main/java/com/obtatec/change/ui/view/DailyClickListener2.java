/*
 * Forwards image clicks to WallpaperDailyAdapter.onItemClick and drops any click within 500 ms of
 * the last handled one; onItemClick itself updates mLastClickTime.
 */
package com.obtatec.change.ui.view;

import android.view.View;

class DailyClickListener2 implements View.OnClickListener {
    final WallpaperDailyAdapter mAdapter;

    DailyClickListener2(WallpaperDailyAdapter context) {
        mAdapter = context;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - mAdapter.mLastClickTime > 500) {
            mAdapter.onItemClick(v);
        }
    }
}
