/*
 * Passes thumbnail taps on to the adapter's openDetail and drops taps within 500 ms of the last
 * one. openDetail itself records the new tap time.
 */
package com.obtatec.change.ui.view;

import android.view.View;

class WallpaperListClickListener implements View.OnClickListener {
    final WallpaperListAdapter adapter;

    WallpaperListClickListener(WallpaperListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        long current = System.currentTimeMillis();
        if (current - adapter.lastClickTime > 500L) {
            adapter.openDetail(view);
        }
    }
}
