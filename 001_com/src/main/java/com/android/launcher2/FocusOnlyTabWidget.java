package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabWidget;

public class FocusOnlyTabWidget extends TabWidget {
    public FocusOnlyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
