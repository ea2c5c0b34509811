/*
 * Handles confirmation of the connect-permission dialog: a checked box stores connect_permit as
 * true, and in either case the activity is marked permitted, then init and onResume are called on
 * it.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ThemeMainPermitDialogListener implements DialogInterface.OnClickListener {
	final ThemeMainActivity mainActivity;
	final CheckBox checkBox;

	ThemeMainPermitDialogListener(ThemeMainActivity activity,
			CheckBox checkBox) {
		this.mainActivity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			mainActivity.mPreferences.edit().putBoolean("connect_permit", true)
					.commit();
		}
		mainActivity.permitted = true;
		mainActivity.init();
		mainActivity.onResume();
	}

}
