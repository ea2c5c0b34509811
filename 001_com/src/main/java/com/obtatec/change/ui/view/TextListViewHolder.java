/*
 * Holds the TextView of one row and is stored in that row's tag for reuse.
 */
package com.obtatec.change.ui.view;

import android.widget.TextView;

class TextListViewHolder {
    TextView textView;
}
