/*
 * Handles the header's wallpaper button by reporting a view event and then starting
 * WallpaperMainActivity from the adapter's context, with key_one_permit set to true.
 */
package com.obtatec.change.ui.view;

import android.content.Intent;
import android.view.View;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.ui.WallpaperMainActivity;

/**
 * 专题抽屉壁纸按钮的点击侦听器，用于启动壁纸主页面。
 * <ul>
 * <li>启动壁纸主页面。</li>
 * <li>上报统计事件。</li>
 * </ul>
 * 
 */
class WallpaperClickListener implements View.OnClickListener {

    final NewThemeAdapter adapter;
    
    WallpaperClickListener(NewThemeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        YouJuManager.onEvent(adapter.mContext, 
                "wp_online_view");
        Intent intent = new Intent();
        intent.setClass(adapter.mContext, WallpaperMainActivity.class);
        // The flag lets startActivity work from any Context, not only from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_one_permit", true);
        adapter.mContext.startActivity(intent);
    }
}
