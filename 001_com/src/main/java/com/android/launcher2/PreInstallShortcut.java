/*
 * Shows a shortcut for an app that is still being downloaded or installed: a BubbleTextView
 * holding the icon and title, plus a WaveProgressBarView that onLayout pins near the top-right
 * corner at offsets that depend on the item's container. State reaches the view through the
 * PreInstallCallback methods or setState. applyState copies that state into the tag's placeholder
 * icon and writes it to the launcher database, while progress goes both to the bar and to the
 * placeholder icon. Most methods cast getTag() to ItemInfo or ShortcutInfo, so the tag must be set
 * first, and onFinishInflate must have run before the title is used.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.launcher2.preInstall.PreInstallCallback;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.preInstall.WaveProgressBarView;

public class PreInstallShortcut extends RelativeLayout implements PreInstallCallback {
    /** Icon alpha values */
    public static final float FULL_ALPHA = 1.0f;
    public static final float DIMMED_ALPHA = 0.3f;
    /** The bitmap icon */
    private Bitmap mIcon;
    /** The text view showing the icon and the title */
    private BubbleTextView mTitle;

    /**
     * Icon cache shared with the rest of the launcher; reloadIcon evicts this item's entry from it
     * before reloading.
     */
    private IconCache mIconCache;
    /** The state of the shortcut */
    protected PreInstallShortcutState mState = PreInstallShortcutState.NONE;
    /** The progress bar */
    private WaveProgressBarView mProgressBar;

    /** Offsets of the progress bar for the different containers */
    private int mLeftIconX;
    private int mLeftIconY;
    private int mLeftMidIconX;
    private int mLeftMidIconY;
    private int mDefaultIconX;
    private int mDefaultIconY;
    private int mRightIconX;
    private int mRightIconY;
    /**
     * Used as both the right and the top offset when the item has no container, or when its
     * container id is neither a known fixed id nor a folder in LauncherModel.folders.
     */
    private int mFallbackPad;
    
    /**
     * Fixed size of the progress bar; onLayout builds its rectangle from these two values plus the
     * per-container offsets.
     */
    private int mProgressWidth;
    private int mProgressHeight;

    /**
     * Reads every dimension once here; the progress bar is created now but is only added as a
     * child in onFinishInflate.
     */
    public PreInstallShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIconCache = LauncherAppState.getInstance().getIconCache();
        mProgressBar = new WaveProgressBarView(context);
        mLeftIconX = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_bar_left_icon_x);
        mLeftIconY = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_left_icon_y);
        mLeftMidIconX = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_left_mid_icon_x);
        mLeftMidIconY = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_left_mid_icon_y);
        mDefaultIconX = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_default_icon_x);
        mDefaultIconY = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_default_icon_y);
        mFallbackPad = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_fallback_pad);
        mRightIconX = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_right_icon_x);
        mRightIconY = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_right_icon_y);
        mProgressWidth = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_bar_width);
        mProgressHeight = getResources().getDimensionPixelSize(R.dimen.app_wave_progress_bar_height);
    }

    /**
     * Writes the current state as the enum constant's name (for example "ON_DWONLOAD") into the
     * downloadState column, and writes mapKey only when the item has one.
     */
    private void persistState(ItemInfo item) {
        String mapKey = item.mapKey;
        ContentValues values = new ContentValues();
        values.put("downloadState",
                mState.toString());
        if (mapKey != null) {
            values.put("mapKey", mapKey);
        }
        LauncherModel.updateItemInDatabaseHelper(getContext(), values, item);
    }

    /**
     * Reload the icon from the icon cache and show it
     */
    private void refreshIcon(float alpha) {
        ShortcutInfo shortInfo = (ShortcutInfo) this.getTag();
        mIcon = shortInfo.getIcon(mIconCache);
        setIcon(new IconDrawable(mIcon));
    }

    @Override
    public void setState(PreInstallShortcutState state) {
        setState(state, false);
    }

    /**
     * Apply the state to the item and to the progress bar
     * 
     * @param state
     * @param animated
     */
    public void setState(PreInstallShortcutState state, boolean animated) {

        PreInstallShortcutState lastState = state;
        // applyState updates mState, the placeholder icon and the database before the bar is told
        // about the new state.
        applyState(state);
        if (mProgressBar != null) {
            mProgressBar.setState(lastState);
        }
    }

    public void bindBitmap(ShortcutInfo info, Bitmap bitmap) {
        mTitle.applyFromBitmap(info, bitmap);
    }

    public void bindIconCache(ShortcutInfo info, IconCache iconCache) {
        mTitle.applyFromShortcut(info, iconCache);
    }

    /**
     * When on download, get the whole progress for this item and update the
     * related UI
     */
    @Override
    public void onProgress(int progress, int totalSize) {
        updateProgress(progress, totalSize);
    }

    /**
     * update the download progress
     * 
     * @param progress
     *            finished size
     * @param totalSize
     *            total size
     */
    public void updateProgress(int progress, int totalSize) {
        if (mProgressBar != null) {
            // Passes false as the last argument, whereas setStateWithListener passes true when it
            // restores the bar.
            mProgressBar.updateProgress(progress, totalSize, false);
        }
        // The placeholder icon keeps the latest progress and total, so setStateWithListener can
        // rebuild the bar from them later.
        ItemInfo item = (ItemInfo) this.getTag();
        if (item != null && item.placeholderIcon != null) {
            item.placeholderIcon.setProgress(progress);
            item.placeholderIcon.setDownloadFileSize(totalSize);
        }
    }

    /** Reload icon cache with the alpha value */
    public void reloadIcon(float alpha, boolean isLauncherStartUp) {
        ShortcutInfo shortcutInfo = (ShortcutInfo) this.getTag();
        // Evicting the cached icon and clearing the shortcut's own icon makes getIcon load a fresh
        // bitmap instead of returning the old one.
        mIconCache.removeIcon(shortcutInfo.componentName);
        shortcutInfo.setIcon(null);
        mIcon = shortcutInfo.getIcon(mIconCache);

        /**
         * check if it is a default icon or it is a sucessfull job to get
         * icon from package and set the related value
         */
        boolean isIconAlreadyGet = !mIconCache.isDefaultIcon(mIcon);
        // Only a real package icon is desaturated, so the shared default icon bitmap is left as it
        // is.
        if (isIconAlreadyGet) {
            // need to desaturat the icon
            BitmapUtils.desaturateBitmap(mIcon, alpha);
        }

        setIcon(new IconDrawable(mIcon));
        // During launcher startup the title is not invalidated here; otherwise the title is
        // redrawn with the new icon.
        if (!isLauncherStartUp)
            mTitle.invalidate();
    }

   @Override
    public void onStateChanged(PreInstallShortcutState state) {
       	setState(state,false);
    }
    

    /**
     * Sets mState and syncs the placeholder icon. It persists to the database only when the tag is
     * an item; with a null tag, only mState changes.
     */
    public void applyState(PreInstallShortcutState state) {
        // prepare to apply the state to the view and the db
        mState = state;
        ItemInfo item = (ItemInfo) getTag();
        if (item != null) {
            if (item.placeholderIcon != null) {
                item.placeholderIcon.setState(state);
            }
            // Persisted even when the item has no placeholder icon.
            persistState(item);
        }
    }

    /**
     * Unlike applyState, this sets mState without touching the placeholder icon or the database.
     */
    public void setStateWithListener(PreInstallShortcutState state) {
        mState = state;
        ShortcutInfo info;
        PreInstallManager installManager = PreInstallManager
                .getInstance(getContext().getApplicationContext());
        // Only for ON_DWONLOAD: the bar is restored from the placeholder's stored progress, and
        // this view registers with PreInstallManager for the package so onProgress and
        // onStateChanged are called back.
        if (state == PreInstallShortcutState.ON_DWONLOAD) {
            info = (ShortcutInfo) this.getTag();
            if (mProgressBar != null) {
                mProgressBar.updateProgress(
                        info.placeholderIcon.getProgress(),
                        info.placeholderIcon.getDownloadFileSize(), true);
            }
            installManager.addCallback(info.packageName, (PreInstallCallback) this);
            installManager.registerItem(info.packageName, info);
        }
        // The bar gets the state for every value, not only while downloading.
        mProgressBar.setState(state);
    }

    public void resetTitle() {
        mTitle.applyTopPadding();
    }

    public Drawable getIconDrawable() {
        // Get the icon drawable
        Drawable icons[] = mTitle.getCompoundDrawables();
        // Index 1 is the top compound drawable, the slot where setIcon puts the icon.
        return icons[1];
    }

    @Override
    protected void onFinishInflate() {
        // The title comes from the inflated layout, and the progress bar is appended afterwards as
        // the last child, so it is drawn above the title.
        super.onFinishInflate();
        // Bubble text view
        mTitle = (BubbleTextView) findViewById(R.id.preinstall_shortcut_name);
        // progress bar
        addView(mProgressBar);
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title fills the whole view, while the bar is placed from the top-right corner by the
        // container's offsets. For example, with w=100, mProgressWidth=20 and a left offset of 6,
        // the bar spans x 74 to 94, and y runs from top to top plus mProgressHeight.
        int count = getChildCount();
        int w = getWidth(); // The whole shortcut width
        int h = getHeight(); // The whole shortcut height

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof WaveProgressBarView) {
                // the wave progress bar view.

                ItemInfo itemInfo = (ItemInfo) this.getTag();
                // offsets of the progress bar from the right and the top edge
                int left = 0;
                int top = 0;
                // An item without a container falls through to the fallback padding.
                if (itemInfo.container != ItemInfo.NO_ID) {
                    // Container ids -101 and -103 and the desktop container each have their own
                    // offsets; any other id counts as a folder only if LauncherModel.folders holds
                    // it.
                    switch ((int) itemInfo.container) {
                    case -101:
                        left = mLeftMidIconX;
                        top = mLeftMidIconY;
                        break;
                    case LauncherSettings.Favorites.CONTAINER_DESKTOP:
                        left = mLeftIconX;
                        top = mLeftIconY;
                        break;
                    case -103:
                        left = mRightIconX;
                        top = mRightIconY;
                        break;
                    default:
                        // the item is inside a folder
                        FolderInfo folderInfo = LauncherModel.folders
                                .get(itemInfo.container);
                        if (folderInfo != null) {
                            left = mDefaultIconX;
                            top = mDefaultIconY;
                        } else {
                            // no known container, use the fallback padding
                            left = mFallbackPad;
                            top = mFallbackPad;
                        }
                        break;
                    }
                } else {
                    // no container, use the fallback padding
                    left = mFallbackPad;
                    top = mFallbackPad;
                }

                // Until here, left is a distance from the right edge; this turns it into an x
                // coordinate from the left edge.
                left = w - mProgressWidth - left;
                int bottom = top + mProgressHeight;
                int right = left + mProgressWidth;

                child.layout(left, top, right, bottom);
            } else if (child instanceof BubbleTextView) {
                // The title view covers the whole shortcut area.
                child.layout(0, 0, w, h);

            }
        }
    }

    /**
     * Puts the drawable in the top slot only and clears the other three, which is why
     * getIconDrawable reads index 1.
     */
    public void setIcon(Drawable d) {
        mTitle.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // If the title is not yet inflated, only this view gets the tag.
        if (mTitle != null) {
            mTitle.setTag(tag);
        }
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    public PreInstallShortcutState getState() {
        return mState;
    }

    public BubbleTextView getTitleView() {
        return mTitle;
    }
   
}
