/*
 * Adds only the XML inflation constructor, so the badge is created from layouts and not from code
 * with a Context alone.
 */
package com.obtatec.module.surpriseapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The badge a folder's content panel lays over the surprise app's cell.
 */
public class SurpriseBadge extends ImageView {

    public SurpriseBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
