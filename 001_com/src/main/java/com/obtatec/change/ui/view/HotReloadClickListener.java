/*
 * Retries loading hot themes: it asks DataManager for them again and switches the layout from its
 * empty view to its loading view, without waiting for the response.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class HotReloadClickListener implements View.OnClickListener {
    final ThemeHotLayout layout;

    HotReloadClickListener(ThemeHotLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestHotThemes();
        Log.d("change-ThemeOnlineLayout", "mReloadClickListener reload theme");
        layout.loadingView.setVisibility(View.VISIBLE);
        layout.emptyView.setVisibility(View.GONE);
    }
}
