/*
 * Reload button handler for the sort list layout: it requests the category items again through
 * DataManager, then shows the loading view and hides the empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class ThemeSortReloadClickListener implements android.view.View.OnClickListener{
    final ThemeSortLayout layout;
    ThemeSortReloadClickListener(ThemeSortLayout layout){
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestCategoryItems();
        Log.d("change-ThemeSortLayout", "mReloadClickListener reload theme");
        layout.mLoadingView.setVisibility(View.VISIBLE);
        layout.mEmptyView.setVisibility(View.GONE);
    }
}
