/*
 * Handles the positive button of the dialog built by showConfirmDialog. It stores the checkbox
 * state under key_switch_notice_permit in the default SharedPreferences, then applies the theme
 * through the adapter.
 */
package com.obtatec.change.ui.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final ThemeListAdapter adapter;
    final CheckBox checkBox;
    final LocalThemeItemInfo itemInfo;

    ConfirmDialogListener(ThemeListAdapter adapter, CheckBox checkBox, LocalThemeItemInfo itemInfo) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean ischecked = checkBox.isChecked();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.mContext).edit();
        editor.putBoolean("key_switch_notice_permit", ischecked);
        // commit() writes synchronously, so the preference is stored before applyLocalTheme shows
        // its wait dialog.
        editor.commit();

        adapter.applyLocalTheme(itemInfo);
    }
}
