/*
 * Shows a floating command menu next to a workspace item view and sends the chosen command back
 * through a Handler. Construction inflates the layout and calls setupViews, which either wires or
 * hides each of the four command rows depending on the item and counts the visible ones; onCreate
 * then derives the window height from that count. Callers should check isValid before
 * showPopupMenu, which places the window above or below the anchor and installs a
 * PopupWindowBackground that draws the arrow on the matching edge. Each row click posts a message
 * whose obj is the anchor view and then dismisses; the dismiss callback sets dismissed and
 * notifies the listener.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrilin.launcher.R;
import com.android.launcher2.proxy.ChameleonColorProxy;

public class PopupCommandWindow {
    /**
     * Set to true by the window's dismiss callback, so isAlive turns false however the popup was
     * closed.
     */
    protected boolean dismissed;

    public boolean isAlive() {
        return !dismissed;
    }

    protected final View anchor;

    private final PopupWindow window;

    private View root;
    private Handler mHandler;
    /**
     * Count of command rows that setupViews leaves visible; it drives both isValid and the window
     * height.
     */
    private int mRows;
    private int mWinWidth;
    /**
     * Stays 0 when no row is visible, because onCreate computes it only when isValid holds.
     */
    private int mWinHeight;

    public static final int ARROW_UP = 0;
    public static final int ARROW_DOWN = 1;

    /**
     * Intrinsic height of the up-arrow drawable; it is added to the window height and becomes the
     * top padding when the window sits below the anchor.
     */
    private int mArrowHeight = 0;
    protected int mPadding = 0;

    private Launcher mLauncher;

    private OnCmdDismissListener mOnCmdDismissListener;

    public PopupCommandWindow(View anchor, Handler handler,
            OnCmdDismissListener listener) {
        this.anchor = anchor;
        dismissed = false;
        mHandler = handler;
        mOnCmdDismissListener = listener;
        // The anchor's context must be a Launcher, or this cast throws ClassCastException.
        mLauncher = (Launcher)anchor.getContext();

        window = new PopupWindow(anchor.getContext());

        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starts as consumed, so while a drag is running every touch is swallowed and the
                // popup stays open.
                boolean isHandled = true;

                DragController dragController = mLauncher.getDragController();
                boolean isDragging = GnUtils.isNotNull(dragController)
                        && dragController.isDragging();
                // 拖动的时候不dismiss
                if (!isDragging) {
                    // Because preShow enables outside touches, taps beyond the window arrive as
                    // ACTION_OUTSIDE and close it; other events return false so the window handles
                    // them normally.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismiss();
                    } else {
                        isHandled = false;
                    }
                }

                return isHandled;
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissed = true;

                if (mOnCmdDismissListener != null) {
                    mOnCmdDismissListener.onDismiss();
                }
            }
        });

        // Width and padding are read before onCreate runs because its height formula uses
        // mPadding.
        mWinWidth = mLauncher.getResources().getDimensionPixelSize(
                R.dimen.workspace_popup_menu_width);
        mPadding = mLauncher.getResources().getDimensionPixelSize(
                R.dimen.workspace_popup_menu_padding);

        // Called last so an overriding onCreate already sees anchor, window, handler and the
        // dimensions set.
        onCreate();
    }

    protected void onCreate() {
        final Context context = anchor.getContext();
        // Inflated with no parent so the popup window alone holds the view; preShow sets it as
        // content again before each show.
        root = (View) LayoutInflater.from(context).inflate(
                R.layout.workspace_popup_menu, null);
        window.setContentView(root);

        // Must run before the height calculation because it is what sets mRows.
        setupViews(context, root);

        if (isValid()) {
            Drawable arrowUpDrawable = context.getResources().getDrawable(R.drawable.popup_menu_arrow_up);
            int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.workspace_popup_menu_item_height);

            mArrowHeight = arrowUpDrawable.getIntrinsicHeight();
            // For example, 3 visible rows of 48 px, a 12 px arrow and 8 px padding give 3 * 48 +
            // 12 + 8 = 164 px.
            mWinHeight = mRows * itemHeight + mArrowHeight + mPadding;
        }
    }

    private void preShow(int winX, int direction) {
        // root is assigned only in onCreate, so an override of onCreate that skips inflation makes
        // every show attempt throw here.
        if (root == null)
            throw new IllegalStateException(
                    "setContentView was not called with a view to display.");

        // A new background is built for each show because the arrow offset depends on the window's
        // x and the anchor's current screen position.
        window.setBackgroundDrawable(new PopupWindowBackground(mLauncher, anchor, winX, direction));
        // Below the anchor the arrow occupies the top edge, so content is pushed down by the arrow
        // height; above the anchor the top gets normal padding and the bottom none.
        if (direction == ARROW_DOWN) {
            root.setPadding(mPadding, mArrowHeight, mPadding, mPadding);
        } else {
            root.setPadding(mPadding, mPadding, mPadding, 0);
        }

        window.setWidth(mWinWidth);
        window.setHeight(mWinHeight);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setContentView(root);
        window.setAnimationStyle(R.style.PopupAnimation);
    }

    private void showLikeQuickAction(int xPos, int yPos, int direction) {
        preShow(xPos, direction);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    public void dismiss() {
        window.dismiss();
    }

    private void setupViews(final Context context, View root) {
        final View view = anchor;
        // The anchor's tag must be an ItemInfo; the row checks below read it.
        final ItemInfo info = (ItemInfo) view.getTag();
        int rows = 0;

        LinearLayout download = (LinearLayout)root.findViewById(R.id.cmdDownload);
        ImageView downloadImage = (ImageView)download.findViewById(R.id.downloadImage);
        changeImageColor(downloadImage);
        TextView downloadText = (TextView)download.findViewById(R.id.downloadText);
        changeTextColor(downloadText);
        if (enableDownloadMenu(view)) {
            download.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The message carries the anchor view as obj so the handler can act on the
                    // item after the window has closed.
                    mHandler.sendMessage(mHandler.obtainMessage(101, view));
                    dismiss();
                }
            });
            rows++;
        } else {
            download.setVisibility(View.GONE);
            root.findViewById(R.id.divider_one).setVisibility(View.GONE);
        }

        LinearLayout replace = (LinearLayout)root.findViewById(R.id.cmdReplace);
        ImageView replaceImage = (ImageView)replace.findViewById(R.id.replaceImage);
        changeImageColor(replaceImage);
        TextView replaceText = (TextView)replace.findViewById(R.id.replaceText);
        changeTextColor(replaceText);
        if (enableReplaceMenu(info)) {
            replace.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendMessage(mHandler.obtainMessage(102, view));
                    dismiss();
                    // Replace also reports the choice through Utilities after posting the message
                    // and closing the window.
                    Utilities.replaceIconOptionStatistics(context, info);
                }
            });
            rows++;
        } else {
            replace.setVisibility(View.GONE);
            root.findViewById(R.id.divider_two).setVisibility(View.GONE);
        }

        LinearLayout uninstall = (LinearLayout)root.findViewById(R.id.cmdUninstall);
        ImageView uninstallImage = (ImageView)uninstall.findViewById(R.id.uninstallImage);
        changeImageColor(uninstallImage);
        TextView uninstallText = (TextView)uninstall.findViewById(R.id.uninstallText);
        changeTextColor(uninstallText);
        if (isShowUnistallMenu(context, info)) {
            uninstall.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendMessage(mHandler.obtainMessage(103, view));
                    dismiss();
                }
            });
            rows++;
        } else {
            uninstall.setVisibility(View.GONE);
            root.findViewById(R.id.divider_three).setVisibility(View.GONE);
        }

        LinearLayout delete = (LinearLayout)root.findViewById(R.id.cmdDelete);
        ImageView deleteImage = (ImageView)delete.findViewById(R.id.deleteImage);
        changeImageColor(deleteImage);
        TextView delText = (TextView)delete.findViewById(R.id.deleteText);
        changeTextColor(delText);
        if (enableDeleteMenu(view, info)) {
            delete.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.sendMessage(mHandler.obtainMessage(104, view));
                    dismiss();
                }
            });

            rows++;
        } else {
            delete.setVisibility(View.GONE);
            root.findViewById(R.id.divider_three).setVisibility(View.GONE);
        }

        // Counted instead of fixed so the height covers only the rows that stay visible.
        mRows = rows;
    }

    public boolean isValid() {
        // False when every command row is hidden; the window would then keep a height of 0.
        return mRows > 0;
    }

    private boolean enableReplaceMenu(ItemInfo info) {
        // The ShortcutInfo cast runs only after GnUtils.isAppItem returns true, because && stops
        // at the first false term.
        return Utilities.isV3Gnz()
                && !mLauncher.isInEditMode()
                && !Utilities.isClassicGnzStyle()
                && GnUtils.isAppItem(info)
                && ((ShortcutInfo) info).canUseCustomIcon();
    }

    private boolean enableDownloadMenu(View view) {
        // Download is offered only outside edit mode and only when the anchor is a
        // PreInstallShortcut.
        return !mLauncher.isInEditMode() && (view instanceof PreInstallShortcut);
    }

    private boolean enableDeleteMenu(View view, ItemInfo info) {
        // The delete row appears when any one of these checks holds.
        return Utilities.isV3Gnz()
                || GnUtils.isSpecialItem(info)
                || GnUtils.isWidget(info)
                || GnUtils.isShortcutItem(info)
                || GnUtils.isSimpleAppItem(info);
    }

    private void changeTextColor(TextView text) {
        ChameleonColorProxy.changeTextColor(text);
    }

    private void changeImageColor(ImageView image) {
        ChameleonColorProxy.changeImageColor(image);
    }

    private boolean isShowUnistallMenu(Context context, ItemInfo info) {
        // Returns true only when the launcher is not in edit mode, the item is an app item that is
        // not special, its application flags include FLAG_SYSTEM, it is not the launcher's own
        // package, and its package is installed; each failed check returns false at once.
        boolean canUnistall = false;

        boolean isEditMode = mLauncher.isInEditMode();
        if (isEditMode || !GnUtils.isAppItem(info)) {
            return canUnistall;
        }

        // 预装Shortcut不能卸载
        if (GnUtils.isSpecialItem(info)) {
            return canUnistall;
        }

        int flag = GnUtils.getAppFlags(context, (ShortcutInfo)info);
        boolean isSystemApp = (flag & ApplicationInfo.FLAG_SYSTEM) != 0;
        if(!isSystemApp){
        	return canUnistall;
        }
        boolean isSelfApp = GnUtils.isOwnPackage(context, (ShortcutInfo)info);
        if(isSelfApp){
        	return canUnistall;
        }

        boolean hasPkg = GnUtils.isInstalledAppItem(context, info);
        canUnistall = hasPkg ;

        return canUnistall;
    }


    public void showPopupMenu() {
        Rect anchorRect = new Rect();
        anchor.getGlobalVisibleRect(anchorRect);

        int screenWidth = AmisysHelper.getSysInfo().mScreenWidth;
        int screenHeight = AmisysHelper.getSysInfo().mScreenHeight;
        int statusbarHeight = AmisysHelper.getSysInfo().mStatusbarHeight;

        // As we want to have the menu right above the icon itself, we pass the actual TOP position.
        // If the menu height needs to be subtracted from the top of the anchor view.
        int direction = ARROW_UP;
        // First choice: the window's bottom edge meets the anchor's top, using the ARROW_UP layout
        // whose arrow is drawn along the window's bottom.
        int yPos = anchorRect.top - mWinHeight;
        // If not, we do the same, but this time with the bottom.
        if (yPos < statusbarHeight) {
            if (anchorRect.bottom + mWinHeight > screenHeight) {
                yPos = anchorRect.bottom - mWinHeight;
            } else {
                yPos = anchorRect.bottom;
                direction = ARROW_DOWN;
            }
        }

        // Tries to get the window alinged to the anchor view-
        int xPos = anchorRect.left - (mWinWidth - (anchorRect.right - anchorRect.left)) / 2;

        // Reposition the window in case its right corner surpasses the displayable area.
        if (xPos < 0) {
            xPos = 0;
        } else if (xPos > (screenWidth - mWinWidth)) {
            xPos = screenWidth - mWinWidth;
        }

        preShow(xPos, direction);
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * Applies the same checks as isShowUnistallMenu except the edit-mode test, and needs no popup
     * instance.
     */
    public static boolean enableUninstall(Launcher launcher, ItemInfo info) {
        boolean canUnistall = false;
        if (!GnUtils.isAppItem(info)) {
            return canUnistall;
        }

        // 预装Shortcut不能卸载
        if (GnUtils.isSpecialItem(info)) {
            return canUnistall;
        }

        int flag = GnUtils.getAppFlags(launcher, (ShortcutInfo)info);
        boolean isSystemApp = (flag & ApplicationInfo.FLAG_SYSTEM) != 0;
        if(!isSystemApp){
        	return canUnistall;
        }
        boolean isSelfApp = GnUtils.isOwnPackage(launcher, (ShortcutInfo)info);
        if(isSelfApp){
        	return canUnistall;
        }

        boolean hasPkg = GnUtils.isInstalledAppItem(launcher, info);
        canUnistall = hasPkg ;

        return canUnistall;
    }

    /**
     * 监听浮窗消失时间
     */
    public interface OnCmdDismissListener {
        /**
         * Called from the PopupWindow dismiss callback after dismissed has been set.
         */
        public void onDismiss();
    }

    public interface OnCmdEventListener {
        public void removeItem(View v);
        public void uninstallItem(View v);
        public void downloadItem(View v);
        public void replaceItem(View v);
      }
}
