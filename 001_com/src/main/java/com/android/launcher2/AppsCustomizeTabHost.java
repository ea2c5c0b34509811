package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class AppsCustomizeTabHost extends TabHost {
    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
