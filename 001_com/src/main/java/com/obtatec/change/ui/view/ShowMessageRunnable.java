/*
 * Shows the apply_wallpaper_failed toast through ChangeUtils; the adapter keeps one instance as
 * showMessageTask so it can be posted to a Handler.
 */
package com.obtatec.change.ui.view;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.ChangeUtils;

class ShowMessageRunnable implements Runnable {
    final ThemeListAdapter adapter;

    ShowMessageRunnable(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ChangeUtils.showToastResId(adapter.mContext, R.string.apply_wallpaper_failed);
    }
}
