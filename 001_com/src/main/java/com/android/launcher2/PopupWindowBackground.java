/*
 * Draws the popup's tinted panel and a pointer arrow lined up with the anchor. The constructor
 * fixes the arrow's horizontal offset from the anchor's on-screen rectangle and the window's x,
 * while draw sizes the panel to leave room for the arrow on the edge chosen by direction. Both
 * drawables are fetched and tinted with the current color on every draw.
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

public class PopupWindowBackground extends Drawable {

    private final int mPadding;
    private final int mArrowWidth;
    private final int mArrowHeight;
    /**
     * Arrow's left edge in the window's own coordinates, fixed for the lifetime of this
     * background.
     */
    private final int mArrowXPos;

    private int mDirection;
    private Launcher mLauncher;

    public PopupWindowBackground(Context context, View anchor,
            int winX, int direction) {
        mLauncher = (Launcher)context;
        mDirection = direction;
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.workspace_popup_menu_padding);

        Drawable arrowUpDrawable = mLauncher.getResources().getDrawable(R.drawable.popup_menu_arrow_up);
        mArrowWidth = arrowUpDrawable.getIntrinsicWidth();
        mArrowHeight = arrowUpDrawable.getIntrinsicHeight();

        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);
        // Centers the arrow under the anchor on screen: anchor 100 to 200 with a 20 px arrow gives
        // 100 + (100 - 20) / 2 = 140.
        int arrowLeftLeft = anchorRect.left + (anchorRect.right - anchorRect.left - mArrowWidth) / 2;

        // Converts to window coordinates, e.g. 140 - 50 = 90 for a window at x 50, since draw
        // works inside the window's bounds.
        mArrowXPos = arrowLeftLeft - winX;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Resources res = mLauncher.getResources();

        Drawable bgDrawable = res.getDrawable(R.drawable.popup_menu_bg);
        chameleonDrawable(bgDrawable);
        if (mDirection == PopupCommandWindow.ARROW_DOWN) {
            // The panel starts below the arrow but overlaps it by mPadding, e.g. a 12 px arrow and
            // 8 px padding start the panel 4 px down.
            bgDrawable.setBounds(bounds.left,
                bounds.top + mArrowHeight - mPadding, bounds.right, bounds.bottom);
        } else {
            bgDrawable.setBounds(bounds.left, bounds.top, bounds.right,
                bounds.bottom - mArrowHeight + mPadding);
        }
        bgDrawable.draw(canvas);

        Drawable arrowDrawable;
        if (mDirection == PopupCommandWindow.ARROW_DOWN) {
            arrowDrawable = res.getDrawable(R.drawable.popup_menu_arrow_down);
            chameleonDrawable(arrowDrawable);
            // The down-arrow variant is placed along the top edge, matching the top padding set on
            // the content in preShow.
            arrowDrawable.setBounds(
                    mArrowXPos, bounds.top, mArrowXPos + mArrowWidth, bounds.top + mArrowHeight);
        } else {
            arrowDrawable = res.getDrawable(R.drawable.popup_menu_arrow_up);
            chameleonDrawable(arrowDrawable);
            // The up-arrow variant sits along the bottom edge, inside the strip the panel leaves
            // free.
            arrowDrawable.setBounds(
                    mArrowXPos, bounds.bottom - mArrowHeight, mArrowXPos + mArrowWidth, bounds.bottom);
        }
        arrowDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the panel and arrow leave parts of the bounds undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    private void chameleonDrawable(Drawable drawable) {
        int color = getTintColor();
        // SRC_ATOP keeps each drawable's alpha shape and fills it with the tint color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private int getTintColor() {
        return ChameleonColorProxy.getTintColor();
    }
}
