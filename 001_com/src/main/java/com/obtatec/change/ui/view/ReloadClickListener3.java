/*
 * On a click, asks DataManager for the new theme list again and switches the ThemeNewLayout from
 * its empty view to its loading view. Only the visibility of those two views changes; their
 * content stays as it was.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;

import com.obtatec.change.facade.DataManager;

/**
 * 重新加载的点击侦听器。
 * <ul>
 * <li>请求重新加载在线主题数据，并显示加载视图</li>
 * </ul>
 * 
 */
class ReloadClickListener3 implements View.OnClickListener {

    final ThemeNewLayout layout;
    
    ReloadClickListener3(ThemeNewLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onClick(View v) {
        DataManager.getInstance().requestNewThemes();
        Log.d("change-ThemeOnlineLayout", "mReloadClickListener reload theme");
        
        layout.mLoadingView.setVisibility(View.VISIBLE);
        layout.mEmptyView.setVisibility(View.GONE);
    }
}
