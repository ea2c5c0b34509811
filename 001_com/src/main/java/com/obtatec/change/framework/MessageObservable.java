/*
 * Observable clears the changed flag as it notifies, so setting it on each call keeps every later
 * call effective too.
 */
package com.obtatec.change.framework;

import java.util.Observable;

/**
 * The observers of one message code. setChanged comes before every notify, since Observable
 * notifies nobody otherwise.
 */
class MessageObservable extends Observable {
	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}
