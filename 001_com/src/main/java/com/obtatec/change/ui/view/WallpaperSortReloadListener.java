/*
 * Retry handler for the category screen. It asks DataManager to request the wallpaper list again,
 * then shows the layout's loading view and hides its empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class WallpaperSortReloadListener implements View.OnClickListener {
    final WallpaperSortLayout layout;

    WallpaperSortReloadListener(WallpaperSortLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        DataManager dm = DataManager.getInstance();
        dm.requestWallpaperList();
        Log.d("change-WallpaperSortLayout", "mReloadClickListener reload theme");
        layout.loadingView.setVisibility(View.VISIBLE);
        layout.emptyView.setVisibility(View.GONE);
    }
}
