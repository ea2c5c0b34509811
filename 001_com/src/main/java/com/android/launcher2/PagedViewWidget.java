package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PagedViewWidget extends LinearLayout {
    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
