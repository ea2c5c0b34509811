/*
 * Wraps a PopupWindow that shows a caller-supplied content view beside an anchor on an arrow
 * background. Callers set the content view and, optionally, the size and top padding, then call
 * showAt. showAt checks the content, calls the onBeforeShow hook, installs a PopupArrowDrawable,
 * applies padding and size, and shows the window at the given offset. Outside touches dismiss it
 * through OutsideTouchListener, and DismissListener sets the flag that isAlive reads.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowBase {

    public static final int DIRECTION_BOTTOM = 0;
    public static final int DIRECTION_TOP = 1;

    protected final View anchorView;
    private final PopupWindow popupWindow;
    private View contentView;
    private Context mContext = null;
    /**
     * DismissListener sets this to true, and nothing in this class sets it back to false after
     * construction.
     */
    protected boolean dismissed;
    private int paddingTop = 0;
    private int popupWidth;
    private int popupHeight;
    /**
     * Comes from the same dimension resource that PopupArrowDrawable uses as its overlap size.
     */
    protected int padding = 0;

    public PopupWindowBase(Context context, View anchorView) {
        this.anchorView = anchorView;
        this.dismissed = false;
        popupWindow = new PopupWindow(anchorView.getContext());
        popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
        popupWindow.setOnDismissListener(new DismissListener(this));
        mContext = context;
        popupWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.widget_popup_window_width);
        padding = mContext.getResources().getDimensionPixelSize(
                R.dimen.popup_background_padding);

        // This runs from inside this constructor, so a subclass override sees its own fields not
        // yet initialized.
        onCreate();
    }

    protected void onCreate() {
    }

    protected void onBeforeShow() {
    }

    private void applyLayout(int xOffset, int direction) {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onBeforeShow();

        popupWindow.setBackgroundDrawable(
                new PopupArrowDrawable(mContext, anchorView, xOffset, direction));

        if (direction == PopupWindowBase.DIRECTION_TOP) {
            contentView.setPadding(padding, paddingTop, padding, padding);
        } else {
            // Bottom padding is 0 in this case, where the arrow is drawn along the bottom edge.
            contentView.setPadding(padding, padding, padding, 0);
        }
        popupWindow.setWidth(popupWidth);
        // The height stays 0 unless setPopupHeight was called before showing.
        popupWindow.setHeight(popupHeight);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }

    public void setPopupWidth(int width) {
        popupWidth = width;
    }

    public void setPaddingTop(int top) {
        paddingTop = top;
    }

    public void setPopupHeight(int height) {
        this.popupHeight = height;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAt(int dx, int dy, int direction) {
        applyLayout(dx, direction);
        // NO_GRAVITY places the popup at dx, dy; the same dx positions the arrow.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, dx, dy);
    }

    public boolean isAlive() {
        return !dismissed;
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public int getPopupHeight() {
        return popupHeight;
    }
}
