/*
 * Holds the child views of one NewThemeAdapter row; bindViewHolder finds them once and the row
 * keeps them in its tag. The headers, header buttons and header text serve row 0, and the numbered
 * cells, bars and badges serve item rows.
 */
package com.obtatec.change.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 作为 NewThemeAdapter 中，每个条目视图子控件的容器。
 * 
 */
class NewThemeViewHolder {
    View header1;
    View header2;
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

    View headerButton1;
    View headerButton2;
    View headerButton3;
    
    TextView badge1;
    TextView badge2;
    TextView badge3;
    
    TextView headerText;
}
