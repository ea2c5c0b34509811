/*
 * Reload button handler for the sort detail layout: it requests that category's detail again
 * through DataManager, then shows the loading view and hides the empty view.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

class ReloadClickListener implements View.OnClickListener{
    final ThemeSortDetailLayout layout;
    
    ReloadClickListener(ThemeSortDetailLayout owner){
        layout = owner;
    }
    
    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestCategoryDetail(layout.mCategoryId);
        Log.d("change-ThemeOnlineLayout", "mReloadClickListener reload theme");
        layout.mLoadingView.setVisibility(View.VISIBLE);
        layout.mEmptyView.setVisibility(View.GONE);
    }
}
