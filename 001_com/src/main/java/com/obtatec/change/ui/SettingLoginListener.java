/*
 * Login callback for SettingActivity. The email, phone, QQ and Sina Weibo callbacks store the
 * returned name and uid through saveAccountPrefs, while onError and onUnKownLogin store nothing.
 * Every callback ends by calling markAccountChanged.
 */
package com.obtatec.change.ui;

import android.content.SharedPreferences;

import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.change.framework.util.LogUtil2;

class SettingLoginListener implements GetLoginInfoListener {

	final SettingActivity activity;

	SettingLoginListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onEmailLogin(LoginInfo loginInfo) {
	    activity.saveAccountPrefs(loginInfo.getName(), loginInfo.getUid());
	    activity.markAccountChanged();
    }

	@Override
    public void onError(Exception exception) {
	    activity.markAccountChanged();
    }

	@Override
    public void onPhoneLogin(LoginInfo loginInfo) {
	    activity.saveAccountPrefs(loginInfo.getName(), loginInfo.getUid());
	    activity.markAccountChanged();
    }

	@Override
    public void onQQLogin(LoginInfo loginInfo) {
	    activity.saveAccountPrefs(loginInfo.getName(), loginInfo.getUid());
	    activity.markAccountChanged();
    }

	@Override
    public void onSinaWeiBoLogin(LoginInfo loginInfo) {
	    activity.saveAccountPrefs(loginInfo.getName(), loginInfo.getUid());
	    activity.markAccountChanged();
    }

	@Override
    public void onUnKownLogin(LoginInfo loginInfo) {
	    activity.markAccountChanged();
    }

	@Override
	public void onUnLogin() {
		LogUtil2.logDebug(SettingActivity.TAG, "onUnLogin");
		// Resets account_state to 0 and removes account_id and account_name, since putString with
		// null removes the key; readers that pass a default, such as getString("account_id", ""),
		// then get that default.
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("account_state", 0);
		editor.putString("account_id", null);
		editor.putString("account_name", null);
		// commit writes synchronously, so the cleared values are stored before
		// updateAccountPref(false) runs.
		editor.commit();
		activity.updateAccountPref(false);
		activity.markAccountChanged();
	}
}
