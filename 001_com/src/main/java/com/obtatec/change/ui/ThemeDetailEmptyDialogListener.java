/*
 * Dialog button handler whose onClick does nothing, so pressing that button runs no code in
 * ThemeDetailActivity.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class ThemeDetailEmptyDialogListener implements DialogInterface.OnClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeDetailEmptyDialogListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
