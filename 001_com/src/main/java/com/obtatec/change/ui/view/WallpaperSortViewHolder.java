/*
 * Holds the thumbnail and divider views of one category grid cell.
 */
package com.obtatec.change.ui.view;

import android.view.View;
import android.widget.ImageView;

class WallpaperSortViewHolder {
    
    ImageView thumbView;
    View divider;
 
}
