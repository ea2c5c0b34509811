/*
 * Extends java.util.Observer with no-argument hooks that let an implementer register and
 * unregister itself.
 */
package com.obtatec.change.framework;

import java.util.Observer;

public interface INotifyInterface extends Observer {
	void addObserver();

	void deleteObserver();
}
