/*
 * Holds the child views of one three-cell daily row; DailyThemeAdapter.bindViewHolder fills it
 * once and keeps it in the row view's tag, and the suffixes 1, 2 and 3 mark the first, second and
 * third cell.
 */
package com.obtatec.change.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 作为 DailyThemeAdapter 中，每个条目视图子控件的容器。
 * 
 */
class DailyViewHolder {
    View container1;
    View container2;
    View container3;

    ChangeProgressBar progressBar1;
    ChangeProgressBar progressBar2;
    ChangeProgressBar progressBar3;

    ImageView thumb1;
    TextView name1;
    ImageView thumb2;
    TextView name2;
    ImageView thumb3;
    TextView name3;

    TextView title1;
    TextView title2;
    TextView title3;

    TextView badge1;
    TextView badge2;
    TextView badge3;
}
