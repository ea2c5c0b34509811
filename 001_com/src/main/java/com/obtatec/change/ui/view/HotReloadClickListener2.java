/*
 * On a reload click, calls DataManager.requestTaxContent(0) to fetch again, then shows the
 * layout's loading view and hides its empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class HotReloadClickListener2 implements View.OnClickListener {

    final WallpaperHotLayout mLayout;

    HotReloadClickListener2(WallpaperHotLayout hotLayout) {
        this.mLayout = hotLayout;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestTaxContent(0);
        Log.d("change-WallpaperHotLayout", "mReloadClickListener reload wallpaper");
        mLayout.loadingView.setVisibility(View.VISIBLE);
        mLayout.emptyView.setVisibility(View.GONE);
    }
}
