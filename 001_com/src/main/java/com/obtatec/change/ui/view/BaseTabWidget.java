/*
 * Tab widget that passes every focus change to the framework except the widget itself gaining
 * focus, which is dropped.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

public class BaseTabWidget extends TabWidget {

    public BaseTabWidget(Context context) {
        super(context);
    }

    public BaseTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, and focus changes reported for child tabs, still go to the framework.
        if((v == this) && (hasFocus == true)) {
            // focus gained by the widget itself is ignored
        } else {
            super.onFocusChange(v, hasFocus);
        }
    }
    
}
