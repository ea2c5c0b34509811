package com.android.launcher2;

import android.content.Context;
import android.view.ViewGroup;

public class PagedViewCellLayout extends ViewGroup {
    public PagedViewCellLayout(Context context) {
        super(context);
    }
    protected void onLayout(boolean c, int l, int t, int r, int b) {}
}
