/*
 * Retry handler for the category detail screen. It asks DataManager to request the content for the
 * layout's sortId again, then shows the layout's loading view and hides its empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class WallpaperSortDetailReloadListener implements View.OnClickListener {
    final WallpaperSortDetailLayout layout;

    WallpaperSortDetailReloadListener(WallpaperSortDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        DataManager dm = DataManager.getInstance();
        dm.requestTaxContent(layout.sortId);
        Log.d("change-WallpaperSortDetailLayout", "mReloadClickListener reload wallpaper");
        layout.loadingView.setVisibility(View.VISIBLE);
        layout.emptyView.setVisibility(View.GONE);
    }
}
