/*
 * Click handler for the live wallpaper layout's reload control: it asks the data manager singleton
 * for live wallpapers again, then shows the loading view and hides the empty view. It writes the
 * layout's view fields directly, so both fields must be set before any click.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class LiveWallpaperReloadListener implements View.OnClickListener {
/**
 * 点击后重新加载动态壁纸，并显示加载中的界面
 */

    final LiveWallpaperLayout layout;

    LiveWallpaperReloadListener(LiveWallpaperLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Log.d("change-LiveWallpaperLayout", "mReloadClickListener reload livewallpaper");
        DataManager.getInstance().requestLiveWallpapers();
        layout.mLoadingView.setVisibility(View.VISIBLE);
        layout.mEmptyView.setVisibility(View.GONE);
    }

}
