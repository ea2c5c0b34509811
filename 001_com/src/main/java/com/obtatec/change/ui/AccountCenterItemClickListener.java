/*
 * Handles a click on an account center preference by asking AccountCenterActivity to show its
 * logout dialog, and returns true to mark the click as consumed.
 */
package com.obtatec.change.ui;

import lorrotia.preference.AmigoPreference;
import lorrotia.preference.AmigoPreference.OnPreferenceClickListener;

class AccountCenterItemClickListener implements OnPreferenceClickListener {

	final AccountCenterActivity accountActivity;

	AccountCenterItemClickListener(AccountCenterActivity activity) {
		this.accountActivity = activity;
	}
	
	@Override
	public boolean onPreferenceClick(AmigoPreference preference) {
		accountActivity.showLogoutDialog();
		return true;
	}

}
