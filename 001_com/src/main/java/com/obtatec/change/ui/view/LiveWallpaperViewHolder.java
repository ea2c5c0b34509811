/*
 * Caches the two ImageViews of one two-column row so that recycled rows skip findViewById.
 */
package com.obtatec.change.ui.view;

import android.widget.ImageView;

class LiveWallpaperViewHolder {
    ImageView leftImage;
    ImageView rightImage;
}
