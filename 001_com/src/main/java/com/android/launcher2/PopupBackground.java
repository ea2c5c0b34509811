/*
 * Draws a popup card with an arrow that points at a source view, either above or below the card.
 * The constructor fixes the arrow size from the bottom-arrow image and fixes the arrow's x
 * position from the source view. draw then lays out the card so that the arrow overlaps it, and
 * paints both with a color filter. The context must be a Launcher, since it is cast to one.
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

public class PopupBackground extends Drawable {
    private Launcher mLauncher;
    private int mDirection;

    private final int mArrowWidth;
    private final int mArrowHeight;
    private final int mArrowLeft;
    private final int mEdgeOffset;

    public PopupBackground(Context context, View source, int xDistance, int direction) {
        mLauncher = (Launcher) context;
        mDirection = direction;
        mEdgeOffset = context.getResources().getDimensionPixelSize(R.dimen.android_ux_widget_popup_background_edge_offset);
        Drawable arrow = mLauncher.getResources().getDrawable(R.drawable.popup_normal_bottom_arrow);
        // Both arrow directions are sized from the bottom-arrow image.
        mArrowWidth = arrow.getIntrinsicWidth();
        mArrowHeight = arrow.getIntrinsicHeight();
        Rect rect = new Rect();
        source.getGlobalVisibleRect(rect);
        int sourceWidth = rect.right - rect.left;
        // Centres the arrow on the source's global visible rect, then shifts it left by xDistance;
        // for example, left 100, width 200, arrow 40 and xDistance 30 give 100 + 80 - 30 = 150.
        mArrowLeft = rect.left + (sourceWidth - mArrowWidth) / 2 - xDistance;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Resources res = mLauncher.getResources();
        Drawable arrowDrawable;
        // The drawables are loaded and tinted again on every draw.
        Drawable backgroundDrawable = res
                .getDrawable(R.drawable.popup_card_bg_with_no_arrow);
        applyTint(backgroundDrawable);
        // Direction 1 places the arrow on the top edge, otherwise on the bottom edge
        if (mDirection == 1) {
            // The card top moves down by the arrow height minus the edge offset, so the arrow
            // overlaps the card by the offset: an arrow of 20 with an offset of 4 starts the card
            // 16 below the top.
            backgroundDrawable.setBounds(bounds.left, bounds.top + mArrowHeight - mEdgeOffset, bounds.right, bounds.bottom);
        } else {
            backgroundDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom - mArrowHeight + mEdgeOffset);
        }
        backgroundDrawable.draw(canvas);

        if (mDirection == 1) {
            arrowDrawable = res
                    .getDrawable(R.drawable.popup_normal_top_arrow);
            applyTint(arrowDrawable);
            arrowDrawable.setBounds(mArrowLeft, bounds.top, mArrowLeft + mArrowWidth, bounds.top + mArrowHeight);
        } else {
            arrowDrawable = res
                    .getDrawable(R.drawable.popup_normal_bottom_arrow);
            applyTint(arrowDrawable);
            arrowDrawable.setBounds(mArrowLeft, bounds.bottom - mArrowHeight, mArrowLeft + mArrowWidth, bounds.bottom);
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
        return PixelFormat.TRANSLUCENT;
    }

    private void applyTint(Drawable drawable) {
        drawable.setColorFilter(getTintColor(), PorterDuff.Mode.SRC_ATOP);
    }

    private int getTintColor() {
        return WidgetViewHelper.getZeroValue();
    }

}
