/*
 * Paints a popup background tinted with the launcher theme colour, plus an arrow aligned to an
 * anchor view. The constructor reads the padding and arrow size and fixes the arrow's x offset
 * once. Each draw call reloads the body and arrow drawables, tints both with the colour from
 * ChameleonColorProxy, and places the arrow along the top edge for CustPopupWindow.ARROW_DOWN and
 * along the bottom edge for any other direction.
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

import com.renrilin.launcher.R;
import com.android.launcher2.proxy.ChameleonColorProxy;

/**
 * Draws and manages a PopupWin background allowing a tail to be moved dynamically.
 * 画PopupWindow背景，适应Launcher主题色
 */
public class CustPopupWinBackground extends Drawable {
    private final int mPadding;
    private final int mArrowWidth;
    private final int mArrowHeight;
    private final int mArrowXPos;

    private int mDirection;

    private Context mContext;

    public CustPopupWinBackground(Context context, View anchor, int xPos, int direction) {
        super();
        mContext = context;
        mDirection = direction;
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.workspace_popup_menu_padding);

        Drawable arrow = mContext.getResources().getDrawable(R.drawable.popup_menu_arrow_up);

        mArrowWidth = arrow.getIntrinsicWidth();
        // Both arrow directions use the size of the up arrow.
        mArrowHeight = arrow.getIntrinsicHeight();

        Rect Rect = new Rect();
        anchor.getGlobalVisibleRect(Rect);
        // Center the arrow horizontally over the anchor, relative to the window's x position
        int xLocation = (Rect.left + (Rect.right - Rect.left - mArrowWidth) / 2);
        // Worked example: anchor spans x 100 to 200 and the arrow is 20 wide, so xLocation is 100
        // + (100 - 20) / 2 = 140; with window xPos 50 the arrow is drawn at 90.
        mArrowXPos = xLocation - xPos;
    }

    /**
     * Alpha and colour filters set from outside are ignored; the tint is applied inside draw.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        Resources resource = mContext.getResources();
        Drawable drawable = resource.getDrawable(R.drawable.popup_menu_bg);
        chameleonDrawable(drawable);
        if (mDirection == CustPopupWindow.ARROW_DOWN) {
            // The body starts below the top arrow, pulled up by the padding so the arrow overlaps
            // it.
            drawable.setBounds(rect.left, rect.top + mArrowHeight - mPadding,
                    rect.right, rect.bottom);
        } else {
            // The body stops above the bottom arrow, extended by the padding so they overlap.
            drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom - mArrowHeight + mPadding);
        }
        drawable.draw(canvas);
        if (mDirection == CustPopupWindow.ARROW_DOWN) {
            Drawable arrow = resource.getDrawable(R.drawable.popup_menu_arrow_down);
            chameleonDrawable(arrow);
            arrow.setBounds(mArrowXPos, rect.top, mArrowXPos + mArrowWidth, rect.top + mArrowHeight);
            arrow.draw(canvas);
        } else {
            Drawable arrow = resource.getDrawable(R.drawable.popup_menu_arrow_up);
            chameleonDrawable(arrow);
            arrow.setBounds(mArrowXPos, rect.bottom - mArrowHeight, mArrowXPos + mArrowWidth, rect.bottom);
            arrow.draw(canvas);
        }
    }

    //Launcher theme color
    private void chameleonDrawable(Drawable drawable) {
        // SRC_ATOP paints the tint only where the drawable already has pixels, so the shape is
        // kept.
        drawable.setColorFilter(getTintColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private int getTintColor() {
        return ChameleonColorProxy.getTintColor();
    }
}
