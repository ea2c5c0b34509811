/*
 * Offers two ways to set the icon: a drawable placed directly as the top compound drawable, or a
 * bitmap scaled to the icon size and applied through the parent's applyIcon.
 */
package com.obtatec.module.surpriseapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.launcher2.BubbleTextView;

/**
 * The surprise app's cell in a folder: an icon view whose icon is set from the default drawable
 * or from the app's loaded bitmap.
 */
public class SurpriseShortcut extends BubbleTextView {

    public SurpriseShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconDrawable(Drawable drawable) {
        if (drawable != null) {
            // The bounds are set to the icon size because setCompoundDrawables draws with the
            // drawable's own bounds; a null drawable clears the top icon.
            drawable.setBounds(0, 0, mIconWidth, mIconHeight);
        }
        setCompoundDrawables(null, drawable, null, null);
    }

    public void setIconBitmap(Bitmap bitmap) {
        mIconBitmap = scaleBitmap(bitmap, mIconWidth, mIconHeight);
        applyIcon();
    }
}
