/*
 * Retries loading the chosen themes: it asks DataManager for super themes again and switches the
 * layout from its empty view to its loading view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class ReloadClickListener2 implements View.OnClickListener {
    final ThemeChosenLayout layout;

    ReloadClickListener2(ThemeChosenLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestSuperThemes();
        Log.d("change-ThemeOnlineLayout", "mReloadClickListener reload theme");
        layout.loadingView.setVisibility(View.VISIBLE);
        layout.emptyView.setVisibility(View.GONE);
    }
}
