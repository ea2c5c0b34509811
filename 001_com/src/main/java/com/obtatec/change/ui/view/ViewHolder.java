/*
 * Cached thumbnail and divider views of one row, stored as the row's tag.
 */
package com.obtatec.change.ui.view;

import android.view.View;
import android.widget.ImageView;

class ViewHolder {
    ImageView image;
    View divider;
}
