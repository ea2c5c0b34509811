/*
 * View click handler that records a mine_view event through YouJuManager and then opens
 * LocalMainActivity in a new task, passing key_position set to 1.
 */
package com.obtatec.change.ui;

import android.content.Intent;
import android.view.View;

import com.obtatec.change.business.manager.YouJuManager;

class WallpaperMainMineClickListener implements View.OnClickListener {

    WallpaperMainMineClickListener(WallpaperMainActivity wallpapermainactivity) {
        activity = wallpapermainactivity;
    }

    public void onClick(View view) {
        YouJuManager.onEvent(activity, "mine_view");
        Intent intent = new Intent();
        intent.setClass(activity, com.obtatec.change.ui.LocalMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_position", 1);
        activity.startActivity(intent);
    }

    final WallpaperMainActivity activity;
}
