/*
 * Dialog button handler that finishes ThemeMainActivity when pressed, whichever dialog button it
 * is attached to.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class ThemeMainExitDialogListener implements DialogInterface.OnClickListener {
	final ThemeMainActivity mainActivity;

	ThemeMainExitDialogListener(ThemeMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.finish();
	}

}
