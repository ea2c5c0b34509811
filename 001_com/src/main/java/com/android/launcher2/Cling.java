/*
 * A plain FrameLayout that adds only the constructor used when inflating from XML.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Cling extends FrameLayout {
    public Cling(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
