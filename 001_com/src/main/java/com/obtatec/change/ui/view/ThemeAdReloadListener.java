/*
 * Click handler for the theme ad detail layout's reload control: it requests theme types again for
 * the layout's mId through the data manager singleton, then shows the loading view and hides the
 * empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class ThemeAdReloadListener implements View.OnClickListener {
/**
 * 点击后重新加载广告，并显示加载中的界面
 */

    final ThemeAdDetailLayout layout;

    ThemeAdReloadListener(ThemeAdDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // mId is read at click time, so the layout's current id is used.
        DataManager.getInstance().requestThemeTypes(layout.mId);
        Log.d("change-ThemeAdDetailLayout", "mReloadClickListener reload ad");
        layout.loadingView.setVisibility(View.VISIBLE);
        layout.emptyView.setVisibility(View.GONE);
    }

}
