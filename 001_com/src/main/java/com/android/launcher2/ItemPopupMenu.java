/*
 * Builds and shows a popup with up to four actions for a launcher item, pinned to the view that
 * holds the item. The constructor creates the PopupWindow with touch and dismiss listeners and
 * reads the width and padding. It then calls onCreate, which inflates the layout, hides each
 * option whose condition fails, counts the rest and derives the popup height. Callers check
 * isValid before calling showAtAnchor, which places the popup above or below the anchor's
 * on-screen rectangle and keeps x on screen. Each option's click listener posts a message with a
 * code from 101 to 104 to the given Handler and dismisses the popup, and the dismiss listener sets
 * the flag that isAlive reads.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher2.proxy.WidgetViewHelper;

/**
 * A popup window that can be used to display a list of selectable options.
 */
public class ItemPopupMenu {
    
    /**
     * Alignment values chosen in showAtAnchor. setupPopup passes them to PopupBackground and, for
     * ANCHOR_BELOW, reserves arrowHeight as top padding instead of bottom padding.
     */
    public static final int ANCHOR_ABOVE = 0;
    public static final int ANCHOR_BELOW = 1;
    /**
     * Receives the option click messages. It is package-visible so the click listener classes can
     * post to it.
     */
    Handler mHandler;
    /**
     * May be null; PopupDismissListener checks it before calling it.
     */
    PopupDismissCallback dismissCallback;
    /**
     * Taken from the anchor's context, so the constructor throws ClassCastException if that
     * context is not a Launcher.
     */
    Launcher mLauncher;

    private final PopupWindow popupWindow;
    private View contentView;

    protected final View anchorView;
    /**
     * Set to true only by PopupDismissListener and never reset, so a dismissed menu stays dead and
     * cannot be shown again.
     */
    protected boolean dismissed;
    protected int padding = 0;

    /**
     * The number of option rows that populateOptions left visible. When it is zero, isValid is
     * false and popupHeight and arrowHeight stay 0.
     */
    private int itemCount;
    private int popupHeight;
    private int popupWidth;
    private int arrowHeight = 0;;

    /**
     * Create a popup menu.
     * 
     * @param anchor the view on which to pin the popup window.
     * @param callback
     * @param h 
     */
    public ItemPopupMenu(View anchor, Handler h,
            PopupDismissCallback callback) {
        anchorView = anchor;
        dismissed = false;

        mHandler = h;
        dismissCallback = callback;

        // The anchor's context doubles as the Launcher that the option checks query.
        mLauncher = (Launcher) anchor.getContext();
        // Setup the backing PopupWindow.
        popupWindow = new PopupWindow(anchor.getContext());
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // The width is fixed from resources, while the height is computed later in onCreate from
        // the number of visible options.
        popupWidth = mLauncher.getResources().getDimensionPixelSize(R.dimen.popup_width);
        padding = mLauncher.getResources().getDimensionPixelSize(R.dimen.popup_padding);

        // Called last because onCreate needs the PopupWindow, mLauncher and padding that the steps
        // above set.
        onCreate();
    }

    /**
     * Applies the placement chosen by the caller. It throws IllegalStateException if contentView
     * is null, which happens only when onCreate did not inflate one.
     */
    private void setupPopup(int x, int alignment) {
        if (contentView == null) { // NOPMD
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        // A new background is created on each call so the drawn arrow matches this x offset and
        // alignment.
        popupWindow.setBackgroundDrawable(new PopupBackground(mLauncher, anchorView, x, alignment)); // NOPMD

        // Below the anchor, the top padding leaves room for the arrow. Above it, the bottom
        // padding is 0 and the arrow space is already counted in popupHeight.
        if (alignment == ANCHOR_BELOW) {
            contentView.setPadding(padding, arrowHeight, padding, padding);
        } else {
            contentView.setPadding(padding, padding, padding, 0);
        }

        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touches must reach PopupTouchListener as ACTION_OUTSIDE so it can dismiss the
        // popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * Requires the feature flag, no edit mode, no restricted mode, and an app item that has
     * contents.
     */
    private boolean canShowUninstall(ItemInfo info) {
        return FlagAccessor.isFeatureEnabled() && !mLauncher.isInEditMode()
                && !BitmapUtils.isRestrictedMode() && GnUtils.isAppItem(info)
                && GnUtils.hasContents(info);
    }

    private void styleIcon(ImageView imageView) {
        WidgetViewHelper.applyImageStyle(imageView);
    }

    /**
     * True when the feature flag is on or the item matches any one of the listed GnUtils kinds.
     */
    private boolean isOptionEnabled(View anchor, ItemInfo info) {
        return (FlagAccessor.isFeatureEnabled()) // feature is enabled
                || GnUtils.isSpecialItem(info)
                || GnUtils.isLiveFolder(info)
                || GnUtils.isShortcutItem(info)
                || GnUtils.isSimpleAppItem(info);
    }

    /**
     * Each check can reject the item, and the ShortcutInfo casts run only after isAppItem has
     * passed. Bit 0 of the install type must be set: for example, type 3 passes and type 2 returns
     * false.
     */
    public static boolean canShowPopup(Launcher launcher, ItemInfo info) {
        if (!GnUtils.isAppItem(info)) {
            return false;
        } else if (GnUtils.isSpecialItem(info)) { // 是特殊item
            return false;
        } else if (0 == (GnUtils.getAppInstallType(launcher,
                (ShortcutInfo) info) & 1)) {
            return false;
        } else if (GnUtils.isOwnPackage(launcher, (ShortcutInfo) info)) {
            return false;
        } else if (!GnUtils.isInstalledAppItem(launcher, info)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Walks the four fixed option rows in layout order. Each row gets its icon style and text
     * colour, then either a click listener plus one added to the count, or it is hidden along with
     * a divider.
     */
    private void populateOptions(Context context, View contentView) {
        View anchor = anchorView;
        ItemInfo info = (ItemInfo) anchor.getTag();

        int index = 0; // # shown

        LinearLayout layout = (LinearLayout) contentView
                .findViewById(R.id.option1);
        ImageView image = (ImageView) layout.findViewById(R.id.image1);
        styleIcon(image);

        TextView text = (TextView) layout.findViewById(R.id.text1);
        changeTextColor(text);

        // The do/while(false) lets break skip the hide steps when the option is shown.
        do {
            if (isPreInstallShortcut(anchor)) {
                layout.setOnClickListener(new PopupOption1ClickListener(this,anchor));
                index++;
                break;
            }
            layout.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider1).setVisibility(View.GONE);
        } while (false);

        layout = (LinearLayout) contentView.findViewById(R.id.option2);
        image = (ImageView) layout.findViewById(R.id.image2);
        styleIcon(image);

        text = (TextView) layout.findViewById(R.id.text2);
        changeTextColor(text);

        do {
            if (canShowUninstall(info)) {
                layout.setOnClickListener(new PopupOption2ClickListener(this,anchor, context, info));
                index++;
                break;
            }
            layout.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider2).setVisibility(View.GONE);
        } while (false);

        layout = (LinearLayout) contentView.findViewById(R.id.option3);
        image = (ImageView) layout.findViewById(R.id.image3);
        styleIcon(image);

        text = (TextView) layout.findViewById(R.id.text3);
        changeTextColor(text);

        do {
            if (isSecondaryOptionEnabled(context, anchor)) {
                layout.setOnClickListener(new PopupOption3ClickListener(this,anchor));
                index++;
                break;
            }
            layout.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider3).setVisibility(View.GONE);
        } while (false);

        layout = (LinearLayout) contentView.findViewById(R.id.option4);
        image = (ImageView) layout.findViewById(R.id.image4);
        styleIcon(image);

        text = (TextView) layout.findViewById(R.id.text4);
        changeTextColor(text);

        do {
            if (isOptionEnabled(anchor, info)) {
                layout.setOnClickListener(new PopupOption4ClickListener(this,anchor));
                index++;
                break;
            }
            layout.setVisibility(View.GONE);
            contentView.findViewById(R.id.divider3).setVisibility(View.GONE);
        } while (false);

        // Gives isValid and the height calculation in onCreate the number of shown rows.
        itemCount = index;
    }

    /**
     * The first option appears only for PreInstallShortcut views outside edit mode.
     */
    private boolean isPreInstallShortcut(View anchor) {
        return (!mLauncher.isInEditMode())
                && (anchor instanceof PreInstallShortcut);
    }

    /**
     * Applies the same item checks as canShowPopup, and also requires that edit mode is off.
     */
    private boolean isSecondaryOptionEnabled(Context context, View anchor) {
        boolean isSecondaryEnabled = false;
        if (!mLauncher.isInEditMode()) {
            ItemInfo info = (ItemInfo) anchor.getTag();
            boolean enabled = GnUtils.isAppItem(info)
                    && !GnUtils.isSpecialItem(info)
                    && (0 != (GnUtils.getAppInstallType(context,(ShortcutInfo) info) & 1))
                    && !GnUtils.isOwnPackage(context, (ShortcutInfo) info)
                    && GnUtils.isInstalledAppItem(context, info);

            // Stays enabled unless the drop helper is active and reports this anchor as locked.
            isSecondaryEnabled = enabled && (!mLauncher.mDropHelper.isActive() || !mLauncher.mDropHelper.isLockedView(mLauncher, anchor));
        }
        return isSecondaryEnabled;
    }
    private void changeTextColor(TextView textView) {
        WidgetViewHelper.changeTextColor(textView);
    }
    private void showAt(int xOffset, int yOffset,int alignment) {
        setupPopup(xOffset, alignment);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset,yOffset);
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isAlive() {
        return !dismissed;
    }

    /**
     * A popup with no visible options is invalid. showAtAnchor does not check this itself.
     */
    public boolean isValid() {
        return itemCount > 0;
    }

    // 界面初始化
    protected void onCreate() {
        Context context = anchorView.getContext();
        // The view is inflated without a parent. setupPopup later sets its padding and installs it
        // again.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
        popupWindow.setContentView(contentView);
        populateOptions(context, contentView);
        
        // When no option is visible, the arrow drawable is never loaded and the height stays 0.
        if (isValid()) {
            Drawable arrowDrawable = context.getResources().getDrawable(R.drawable.popup_background_arrow);
            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.popup_item_height);
            arrowHeight = arrowDrawable.getIntrinsicHeight();
            // For example, itemHeight 48, three items, arrowHeight 12 and padding 8 give 144 + 12
            // + 8 = 164 pixels.
            popupHeight = itemHeight * itemCount + arrowHeight + padding;
        }
    }
    // 需要调用isValid才能显示出来
    public void showAtAnchor() {
    	int alignment;
        Rect rect = new Rect();
        anchorView.getGlobalVisibleRect(rect);
        int screenWidth = AmisysHelper.getInstance().mScreenWidth;
        int screenHeight = AmisysHelper.getInstance().screenHeight;
        int statusHeight=AmisysHelper.getInstance().statusBarHeight;
        int yOffset;
        // The popup goes above the anchor when it fits below the status bar. Otherwise it goes
        // below when it fits on screen, and otherwise it goes above with its bottom edge at the
        // anchor's bottom.
        if(rect.top-popupHeight>=statusHeight) {
        	alignment = ANCHOR_ABOVE;
        	yOffset=rect.top-popupHeight;
        } else if(rect.bottom + popupHeight <= screenHeight) {
        	alignment = ANCHOR_BELOW;
        	yOffset=rect.bottom;
        } else {
        	alignment = ANCHOR_ABOVE;
        	yOffset=rect.bottom-popupHeight;
        }

        // Centres the popup over the anchor. For example, left 100, right 180 and popupWidth 200
        // give 100 - (200 - 80) / 2 = 40, which is then clamped to the range 0 to screenWidth -
        // popupWidth.
        int xOffset = rect.left - ((popupWidth - (rect.right - rect.left)) / 2);
        if (xOffset < 0) {
            xOffset = 0;
        } else if (xOffset > (screenWidth - popupWidth)) {
            xOffset = screenWidth - popupWidth;
        }

        // Background and padding are set before showing, so the arrow side matches the alignment
        // chosen above.
        setupPopup(xOffset, alignment);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }
}
