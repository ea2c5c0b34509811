package com.android.launcher2;

import android.widget.ImageView;
import android.widget.TextView;

// view holder for each row of the widget and shortcut list
class ViewHolder {
    /**
     * Both views are looked up once per inflated row and reused while the row is recycled.
     */
    ImageView iconView;
    TextView text;
}
