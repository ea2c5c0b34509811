/*
 * Shows a short gtar_stamp_set_fail toast; the adapter's showToastTask is this runnable, and
 * ApplyThemeThread posts it when applying fails.
 */
package com.obtatec.change.ui.view;

import android.widget.Toast;

import com.obtatec.change.R;

class ShowToastRunnable implements Runnable {
    final ThemeListAdapter adapter;

    ShowToastRunnable(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Toast.makeText(adapter.mContext, R.string.gtar_stamp_set_fail, Toast.LENGTH_SHORT).show();
    }
}
