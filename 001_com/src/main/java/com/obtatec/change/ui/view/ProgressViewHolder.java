/*
 * Holds the thumbnail, title, subtitle and progress bar views of one row.
 */
package com.obtatec.change.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class ProgressViewHolder {
    ImageView thumbView;
    TextView title;
    TextView subtitleView;
    ChangeProgressBar progressBar;

}
