/*
 * Callback with one no-argument method that tells the implementer to refresh its UI.
 */
package com.obtatec.change.ui.view;

public interface UiUpdateListener {
	public void updateUI();
}
