package com.android.launcher2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

import com.renrilin.launcher.R;

/**
 * Basic QuickAction, allowing other widgets to trigger the window display
 */
public class CustPopupWindow {
    public static final int ARROW_UP = 0;
    public static final int ARROW_DOWN = 1;

    protected final View anchor;
    private final PopupWindow window;
    private View root;
    protected boolean dismissed;
    private Context mContext;
    private int mWinHeight;
    private int mWinWidth;
    private int mArrowHeight = 0;
    protected int mPadding = 0;

    /**
     * Constructor.
     *
     * @param anchor the view on which to pin the popup window
     */
    public CustPopupWindow(Context context, View anchor) {
        this.anchor = anchor;
        this.dismissed = false;
        window = new PopupWindow(anchor.getContext());
        //  when a touch even happens outside of the window
        //  make the window go away
        window.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only outside touches are consumed; every other event goes on to the window.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    CustPopupWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Set on any dismissal, including by the window itself, so isAlive reflects the
                // real state.
                CustPopupWindow.this.dismissed = true;
            }
        });

        mContext = context;
        mWinWidth = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_popup_menu_width);
        mPadding = mContext.getResources().getDimensionPixelSize(R.dimen.workspace_popup_menu_padding);
        // Called last so subclasses can rely on the window, context, width and padding being set.
        onCreate();
    }

    public boolean isAlive() {
        return !dismissed;
    }

    public void setWinWidth(int width) {
        mWinWidth = width;
    }

    public int getWinWidth() {
        return mWinWidth;
    }

    public void setArrowHeight(int height) {
        mArrowHeight = height;
    }

    public void setWinHeight(int height) {
        mWinHeight = height;
    }

    public int getWinHeight() {
        return mWinHeight;
    }

    /**
     * On create
     */
    protected void onCreate() {
    }


    /**
     * On show
     */
    protected void onShow() {
    }


    /**
     * Pre-show setup
     *
     * @param xPos the xPos of the window
     */
    private void preShow(int xPos, int direction) {
        // The background and padding below need a content view, so show fails early without one.
        if (root == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onShow();
        // A new background is made on every show because the arrow position depends on xPos and
        // direction.
        window.setBackgroundDrawable(new CustPopupWinBackground(mContext, anchor, xPos, direction));

        if (direction == ARROW_DOWN) {
            // With the arrow on top, the top padding is the arrow height so content clears it;
            // mArrowHeight stays 0 unless setArrowHeight is called.
            root.setPadding(mPadding, mArrowHeight, mPadding, mPadding);
        } else {
            // With the arrow at the bottom, bottom padding is 0; the background already shrinks
            // the body for the arrow.
            root.setPadding(mPadding, mPadding, mPadding, 0);
        }
        window.setWidth(mWinWidth);
        // mWinHeight is 0 until setWinHeight is called.
        window.setHeight(mWinHeight);
        window.setTouchable(true);
        window.setFocusable(true);
        // Outside touches are needed for the ACTION_OUTSIDE events the interceptor uses to
        // dismiss.
        window.setOutsideTouchable(true);
        window.setContentView(root);
    }

    /**
     * Set the content view
     *
     * @param root the view the popup will display
     */
    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    /**
     * Show QuickAction like a "normal" popup window
     *
     * @param xPos left x of the window
     * @param yPos top y
     */
    public void showLikeQuickAction(int xPos, int yPos, int direction) {
        preShow(xPos, direction);
        // xPos must match the value given to preShow, since the arrow offset is computed relative
        // to it.
        window.showAtLocation(this.anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Dismiss the popup window
     */
    public void dismiss() {
        window.dismiss();
    }
}
