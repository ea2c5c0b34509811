/*
 * Opens NickNameEditActivity from AccountCenterActivity when the preference is clicked, using
 * startActivityForResult so that the edit screen can send a result back.
 */
package com.obtatec.change.ui;

import lorrotia.preference.AmigoPreference;
import lorrotia.preference.AmigoPreference.OnPreferenceClickListener;

import android.content.Intent;

class NickNameClickListener implements OnPreferenceClickListener {

final AccountCenterActivity accountActivity;

NickNameClickListener(AccountCenterActivity activity) {
	this.accountActivity = activity;
}

@Override
public boolean onPreferenceClick(AmigoPreference preference) {
	Intent intent = new Intent();
	intent.setClass(accountActivity, NickNameEditActivity.class);
	// The result comes back to AccountCenterActivity tagged with request code 201.
	accountActivity.startActivityForResult(intent,
			201);
	return true;
}

}
