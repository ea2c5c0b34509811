/*
 * Content view that adds nothing of its own: its constructors, context setup and release each just
 * pass through to ContentView.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.util.AttributeSet;

public class AllAppErrorView extends ContentView {

    public AllAppErrorView(Context context) {
        super(context);
    }

    public AllAppErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initContext(Context ctx) {
        super.initContext(ctx);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
