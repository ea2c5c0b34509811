/*
 * Holds the views of one wallpaper_grid_item cell. initHolder looks them up once, and the holder
 * is kept in the cell's tag for reuse.
 */
package com.obtatec.change.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BaseWallpaperViewHolder {
    public ImageView thumbView;
    public TextView titleView;
    public View badgeView;
    public View placeholderView;
    public View liveMarkView;
}
