/*
 * Saves the notice dialog's checkbox state to the default shared preferences under
 * key_switch_notice_permit, then deletes the theme through ThemeDetailActivity.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class ThemeDetailNoticeDialogListener implements DialogInterface.OnClickListener {
	final ThemeDetailActivity detailActivity;
	final CheckBox checkBox;

	ThemeDetailNoticeDialogListener(ThemeDetailActivity activity,
			CheckBox checkBox) {
		this.detailActivity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean receiveNotice = checkBox.isChecked();
		SharedPreferences mPreferences = PreferenceManager
				.getDefaultSharedPreferences(detailActivity);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("key_switch_notice_permit",
				receiveNotice);
		// commit writes synchronously, so the flag is stored before deleteTheme runs; an unchecked
		// box stores false instead of keeping the old value.
		editor.commit();
		detailActivity.deleteTheme();
	}

}
