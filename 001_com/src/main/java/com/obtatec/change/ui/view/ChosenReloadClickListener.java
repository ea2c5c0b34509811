/*
 * On a reload click, asks DataManager for wallpaper items again with requestWallpaperItem(0L, 5),
 * then shows the layout's loading view and hides its empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class ChosenReloadClickListener implements View.OnClickListener {

    final WallpaperChosenLayout mLayout;

    ChosenReloadClickListener(WallpaperChosenLayout view) {
        this.mLayout = view;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestWallpaperItem(0L, 5);
        Log.d("change-WallpaperOnlineLayout", "mReloadClickListener reload wallpaper");
        mLayout.mLoadingView.setVisibility(View.VISIBLE);
        mLayout.mEmptyView.setVisibility(View.GONE);

    }
}
