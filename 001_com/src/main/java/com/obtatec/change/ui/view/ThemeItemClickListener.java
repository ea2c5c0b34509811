/*
 * Opens the sort detail screen for the category tagged on the clicked thumbnail, passing its class
 * id and name.
 */
package com.obtatec.change.ui.view;

import android.content.Intent;
import android.view.View;

import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.ui.ThemeSortDetailActivity;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeAdapter adapter;

    ThemeItemClickListener(ThemeAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onClick(View v) {
        long intervalTime = 500L;
        long now = System.currentTimeMillis();
        // Clicks that come 500 ms or less after the last accepted one are ignored. For example, a
        // click at 1300 following one at 1000 is dropped, and lastClickTime moves forward only
        // when a click is accepted.
        if (now - adapter.lastClickTime > intervalTime) {
            ThemeCategoryInfo info = (ThemeCategoryInfo) v.getTag();
            Intent intent = new Intent();
            intent.setClass(v.getContext(), ThemeSortDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("key_theme_sort_id", info.classId);
            intent.putExtra("key_sort_title", info.mClassName);
            v.getContext().startActivity(intent);
            adapter.lastClickTime = now;
        }
    }
}
