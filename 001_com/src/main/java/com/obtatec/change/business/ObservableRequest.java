/*
 * Declares the steps of a request, from start and send through parse to success, failure and
 * finish, for subclasses to implement. It extends java.util.Observable so observers can be
 * attached.
 */
package com.obtatec.change.business;

import java.util.Observable;

public abstract class ObservableRequest extends Observable{
	public abstract void startLoading();
	protected abstract void onSuccess();
	protected abstract void onFailure();
	protected abstract Object parseResponse();
	protected abstract void onFinish();
	protected abstract void sendRequest();
}
