/*
 * Opens category details for a tapped thumbnail, using the index in the view's tag and ignoring
 * taps within 500 ms of the last accepted one. The new time is stored after openSortDetail
 * returns, using the timestamp taken at the start of the tap.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

class WallpaperSortClickListener implements View.OnClickListener {
    final WallpaperSortAdapter adapter;

    WallpaperSortClickListener(WallpaperSortAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - adapter.lastClickTime > 500L) {
            int pos = (Integer) view.getTag();
            Log.d("change-WallpaperSortAdapter", "pos=" + pos + " mDatalist.size()=" + adapter.items.size());
            adapter.openSortDetail(view, pos);
            adapter.lastClickTime = currentTime;
        }
    }
}
