/*
 * Container that creates a Weather3dDragWidgetLayer as its only child from either constructor.
 */
package com.obtatec.amisystem.weather3d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PluginView extends RelativeLayout{
    private Weather3dDragWidgetLayer mDragWidgetLayer = null;
    public PluginView(Context context) {
        super(context);
        mDragWidgetLayer = new Weather3dDragWidgetLayer(context);
        addView(mDragWidgetLayer);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragWidgetLayer = new Weather3dDragWidgetLayer(context);
        addView(mDragWidgetLayer);
    }

    @Override
    public void removeView(View view) {
        if (view instanceof Weather3dDragWidgetLayer){
            ((ViewGroup) getParent()).removeView(this);
        } else {
            super.removeView(view);
        }
    }
}
