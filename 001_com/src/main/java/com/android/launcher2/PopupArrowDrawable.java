/*
 * Paints a popup background as a tinted body plus an arrow aimed at the anchor view. With
 * DIRECTION_TOP the arrow is drawn along the top edge and the body starts below it; any other
 * direction draws the arrow along the bottom edge and ends the body above it. The arrow's size is
 * measured once from one drawable resource, and its x position is fixed in the constructor from
 * the anchor's on-screen rectangle.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.launcher2.proxy.WidgetViewHelper;

public class PopupArrowDrawable extends Drawable {

    private Context mContext;
    private int mDirection;

    /**
     * The body and the arrow overlap by this many pixels at the edge where they meet.
     */
    private final int shadowSize;
    private final int arrowWidth;
    private final int arrowHeight;

    private final int arrowLeft;

    public PopupArrowDrawable(Context context, View anchorView, int xOffset, int direction) {

        mContext = context;

        mDirection = direction;

        shadowSize = context.getResources().getDimensionPixelSize(R.dimen.popup_background_padding);

        Resources resources = mContext.getResources();
        Drawable arrow = resources.getDrawable(R.drawable.shortcut_variation_background_arrow);
        arrowWidth = arrow.getIntrinsicWidth();
        arrowHeight = arrow.getIntrinsicHeight();

        // Example: an anchor spanning x 100 to 200, a 40 px arrow and xOffset 30 give (200 - 100 -
        // 40) / 2 + 100 - 30 = 100.
        Rect r = new Rect();
        anchorView.getGlobalVisibleRect(r);
        // Center the arrow under the anchor, relative to the popup's x offset
        arrowLeft = (r.right - r.left - arrowWidth) / 2 + r.left - xOffset;
    }

    private void applyTint(Drawable d) {
        d.setColorFilter(getTintColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private int getTintColor() {
        return WidgetViewHelper.getZeroValue();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        Resources resources = mContext.getResources();

        // Drawables are fetched and tinted on every draw, and the body is drawn before the arrow
        // so the arrow is painted over it.
        Drawable center = resources.getDrawable(R.drawable.shortcut_variation_background_center);
        applyTint(center);
        if (mDirection == PopupWindowBase.DIRECTION_TOP) {
            center.setBounds(
                    bounds.left, bounds.top + arrowHeight - shadowSize, bounds.right, bounds.bottom);
        } else {
            center.setBounds(
                    bounds.left, bounds.top, bounds.right, bounds.bottom - arrowHeight + shadowSize);
        }
        center.draw(canvas);

        Drawable arrow;
        if (mDirection == PopupWindowBase.DIRECTION_TOP) {
            arrow = resources.getDrawable(R.drawable.popup_menu_arrow_down);
            applyTint(arrow);
            // The top arrow uses the width and height measured from the bottom arrow resource.
            arrow.setBounds(arrowLeft, bounds.top, arrowLeft + arrowWidth, bounds.top + arrowHeight);
        } else {
            arrow = resources.getDrawable(R.drawable.shortcut_variation_background_arrow);
            applyTint(arrow);
            arrow.setBounds(
                    arrowLeft,
                    bounds.bottom - arrowHeight,
                    arrowLeft + arrowWidth,
                    bounds.bottom);
        }
        arrow.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(android.graphics.ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
