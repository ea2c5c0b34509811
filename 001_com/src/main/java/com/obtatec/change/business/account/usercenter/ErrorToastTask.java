/*
 * Runnable that shows the online load error toast with its owner's context; showErrorToast posts
 * it to the main looper.
 */
package com.obtatec.change.business.account.usercenter;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.ChangeUtils;

class ErrorToastTask implements Runnable {
	final AccountBaseRequestEntity owner;

	ErrorToastTask(AccountBaseRequestEntity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ChangeUtils.showToastResId(owner.mContext, R.string.online_load_error);
	}
}
