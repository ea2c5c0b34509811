package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LayoutDropTarget extends TextView implements DeletableView, DropTarget {
    public LayoutDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
