/*
 * Handles the permit dialog's continue button. It stores connect_permit only when the checkbox is
 * ticked, then sets mPermitted, builds the list with init, and calls onResume directly so the
 * permitted-only setup runs at once.
 */
package com.obtatec.change.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

class PermitDialogListener implements DialogInterface.OnClickListener {
	final CheckBox mCheckBox;
	final ChangeGridActivity mActivity;

	PermitDialogListener(ChangeGridActivity activity, CheckBox checkBox) {
		mActivity = activity;
		mCheckBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mCheckBox.isChecked()) {
			mActivity.mPreferences.edit().putBoolean("connect_permit", true).commit();
		}
		mActivity.mPermitted = true;
		mActivity.init();
		mActivity.onResume();
	}
}
