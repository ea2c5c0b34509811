package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PagedViewIcon extends TextView {
    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
