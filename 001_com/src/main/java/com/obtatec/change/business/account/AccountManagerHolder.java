/*
 * Holds the single AccountManager, created when this class is initialized on first access to
 * instance.
 */
package com.obtatec.change.business.account;

class AccountManagerHolder {
	static AccountManager instance = new AccountManager();

	private AccountManagerHolder() {

	}
}
