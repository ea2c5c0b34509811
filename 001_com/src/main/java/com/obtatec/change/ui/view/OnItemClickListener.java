/*
 * Callback with no arguments, fired when the current item is clicked.
 */
package com.obtatec.change.ui.view;

public interface OnItemClickListener {
    
    void onItemClick();
}
