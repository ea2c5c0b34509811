/*
 * Holds the left and right thumbnail views of one two-column row.
 */
package com.obtatec.change.ui.view;

import android.widget.ImageView;

class WallpaperListViewHolder {
    ImageView thumbLeft;
    ImageView thumbRight;
}
