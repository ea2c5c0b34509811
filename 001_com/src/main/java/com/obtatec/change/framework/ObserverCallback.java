/*
 * Observer extended with onShow and onHide hooks for implementers.
 */
package com.obtatec.change.framework;

import java.util.Observer;

public interface ObserverCallback extends Observer {
	void onShow();
	void onHide();
}
