/*
 * Callback interface with one method, onAction, which takes no arguments and returns nothing.
 */
package com.obtatec.change.ui.view;

public interface SimpleCallback {

    public void onAction();

}
