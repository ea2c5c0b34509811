/*
 * Closes the owning ChangeGridActivity when the permit dialog's cancel button is pressed.
 */
package com.obtatec.change.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final ChangeGridActivity mActivity;

	FinishDialogListener(ChangeGridActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mActivity.finish();
	}
}
