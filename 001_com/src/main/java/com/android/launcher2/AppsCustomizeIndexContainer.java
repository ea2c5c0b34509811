/*
 * Frame that holds the letter index strip and its handle image, finds both by id in
 * onFinishInflate, and passes listener registration, show and hide on to the index. setBackground
 * sets the handle's background instead of the frame's own.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AppsCustomizeIndexContainer extends FrameLayout{
    
    private ImageView handle;
    private AppsCustomizeIndex index;
    private int indexWidth;
    private int indexHeight;
    
    public AppsCustomizeIndexContainer(Context context) {
        super(context);
    }

    public AppsCustomizeIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexWidth = context.getResources().getDimensionPixelSize(R.dimen.app_index_width);
        indexHeight = context.getResources().getDimensionPixelSize(R.dimen.app_index_height);
    }

    /**
     * Does nothing if it is called before onFinishInflate has found the index.
     */
    public void addListener(TextInputListener listener) {
        if (index != null) {
            index.addListener(listener);
        }
    }

    public void setIndexHeight(int i) {
        indexHeight = i;
    }

    public void setHandleBackgroundResource(int i) {
        if (handle != null)
            handle.setBackgroundResource(i);
    }

    public int getIndexHeight() {
        return indexHeight;
    }

    /**
     * show and hide expect onFinishInflate to have found the index.
     */
    public void show() {
        index.show();
    }

    public int getIndexWidth() {
        return indexWidth;
    }

    /**
     * Exposes the strip only as an ItemAddedListener, which the pane hands to the content grid as
     * its icon hover listener.
     */
    public ItemAddedListener getIndex() {
        return index;
    }

    public void hide() {
        index.hide();
    }

    @Override
    protected void onFinishInflate() {
        index = (AppsCustomizeIndex) findViewById(R.id.app_index);
        handle = (ImageView) findViewById(R.id.fast_scroll_bar);
    }

    @Override
    public void setBackground(Drawable drawable) {
        if (handle != null)
            handle.setBackgroundDrawable(drawable);
    }
}
