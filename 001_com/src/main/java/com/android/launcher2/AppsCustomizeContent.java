/*
 * Wraps an AppsCustomizeContainer and passes item listeners through to it, also giving the click
 * listener to the container's grid itself.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AppsCustomizeContent extends RelativeLayout {
    @SuppressWarnings("unused")
    private static final String TAG = "AppsCustomizeContent";

    private AppsCustomizeContainer container;

    private AllAppCellLayout contentLayout;
    
    public AppsCustomizeContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        container.setItemClickListener(listener);
        contentLayout.setOnClickListener(listener);
    }

    public void setItemLongClickListener(OnLongClickListener listener) {
        container.setItemLongClickListener(listener);
    }

    public AppsCustomizeContainer getContainer() {
        return container;
    }

    public AllAppCellLayout getContentLayout() {
        return contentLayout;
    }
    
    /**
     * Children finish inflating before this parent, so the container's grid is already set when it
     * is read here. The listener setters require this to have run.
     */
    @Override
    protected void onFinishInflate() {
        container = (AppsCustomizeContainer) findViewById(R.id.apps_customize_container);
        contentLayout = (AllAppCellLayout)container.getContentLayout();
    }

}
