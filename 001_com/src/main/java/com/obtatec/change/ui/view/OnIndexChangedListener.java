/*
 * Callback that receives the new item index when the selected position changes.
 */
package com.obtatec.change.ui.view;

public interface OnIndexChangedListener {
    public void onIndexChanged(int index);
}
