/*
 * Click listener that passes a click to the adapter's onItemClick only when more than 500 ms have
 * passed since the adapter's recorded last click.
 */
package com.obtatec.change.ui.view;

import android.view.View;

class DebouncedClickListener implements View.OnClickListener {


    final LiveWallpaperAdapter adapter;

    DebouncedClickListener(final LiveWallpaperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // onItemClick stamps lastClickTime, so a second tap within 500 ms of the last accepted one
        // is dropped.
        if (System.currentTimeMillis() - adapter.lastClickTime > 500) {
            adapter.onItemClick(v);
        }
    }

}
