/*
 * Forwards the HTTP requester's callbacks to the owning request: a failure goes to onRequestError
 * and a success body to handleResponse, and both paths end by sending a message.
 */
package com.obtatec.change.business.account.usercenter;

import com.obtatec.change.business.wallpaper.request.NoOpRequestListener;

class RequestCallback extends NoOpRequestListener {
	final AccountBaseRequestEntity owner;

	RequestCallback(AccountBaseRequestEntity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		owner.onRequestError();
	}

	@Override
	public void onSuccess(String s) {
		owner.handleResponse(s);
	}
}
