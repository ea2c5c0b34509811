/*
 * Wraps the account SDK object behind one shared instance, so callers ask one place for login
 * state, user id, username and the login screen. initAccount must run before any other instance
 * method, since each of them calls straight through to the field it sets.
 */
package com.obtatec.change.business.account;

import android.app.Activity;
import android.content.Context;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;

public class AccountManager {
	private GioneeAccount gioneeAccount;

	AccountManager() {

	}

	public static synchronized AccountManager getInstance() {
		return AccountManagerHolder.instance;
	}

	public boolean isLoggedIn() {
		return gioneeAccount.isAccountLogin();
	}

	public String getUserId() {
		return gioneeAccount.getUserId();
	}

	public String getUsername() {
		return gioneeAccount.getUsername();
	}

	/**
	 * A later call re-assigns the field from the SDK's getInstance for the given context.
	 */
	public void initAccount(Context context) {
		gioneeAccount = GioneeAccount.getInstance(context);	
	}

	public void getLoginInfo(GetLoginInfoListener listener) {
		gioneeAccount.getLoginInfo(listener);
	}

	public void login(Activity activity, int requestCode) {
		gioneeAccount.login(activity, requestCode);
	}

}
