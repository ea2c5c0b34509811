/*
 * Stores the opposite of the checkbox under the offered version number. showUpgradeDialog reads
 * that key with default true and returns when it is false, so checking the box hides the dialog
 * for that version.
 */
package com.obtatec.change.business.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * 忽略当前版本与否
 */
class UpgradeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final UpgradeManager host;
	UpgradeCheckedListener( UpgradeManager manager ) {
		host = manager;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(host.mContext);
    	SharedPreferences.Editor et = s.edit();
    	et.putBoolean(host.upgradeInfo.newVersionNum, !isChecked);
    	et.commit();
	}
}
