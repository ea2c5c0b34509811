/*
 * Callback that receives the new page index when it changes.
 */
package com.obtatec.change.ui.view;

public interface PageIndexListener {
    public void onIndexChanged(int index);
}
