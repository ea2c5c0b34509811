/*
 * Shows the launcher's all-apps entry as an icon view instead of a real app. Every constructor
 * calls initResources, which needs the Context to be a Launcher, reads the icon size bounds and
 * the shared title, and turns off the shadow. setupItem builds a new AppItemInfo flagged as the
 * all-apps entry, clamps the icon size into the bounds, then calls loadIcon. loadIcon decodes a
 * bundled drawable, themes it, scales it and sets it as the top drawable. applyIcon and
 * applyFromItemInfo discard their arguments and rebuild through setupItem, while
 * updateFromItemInfo keeps the caller's info and overwrites its title and icon.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.launcher2.AppItemInfo;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.IconCache;
import com.android.launcher2.IconDrawable;
import com.android.launcher2.Launcher;
import com.obtatec.module.acceleration.AccelerationManager;

public class AllappBubbleTextView extends BubbleTextView {
    private Launcher mLauncher;
    private float minScale = 0.0f;
    private float maxScale = 0.0f;
    private int mMinHeight = 0;
    private int mMinWidth = 0;
    private int mMaxHeight = 0;
    private int mMaxWidth = 0;
    private long mEndTime = 0;
    /**
     * Static, so every instance shares it and the latest initResources call overwrites it;
     * setupItem and updateFromItemInfo read it as the entry's label.
     */
    public static String allAppTitle;

    private Resources mResources;

    private AccelerationManager accelerator;

    public AllappBubbleTextView(Context context) {
        super(context);
        initResources(context);
    }
    public AllappBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public AllappBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    @Override
    public void setItemLocation(long container, int screen, int cellX) {
        super.setItemLocation(container, screen, cellX);
    }


   private void initResources(Context context) {
       // The cast throws ClassCastException when the view is created with any context that is not
       // a Launcher.
       mLauncher = (Launcher) context;
       mResources = mLauncher.getResources();
       // getDimension returns pixels as a float, and the int cast truncates it, so 47.8 becomes
       // 47.
       this.mMinHeight = (int)mResources.getDimension(R.dimen.plugin_air_acceleration_min_width);
       this.mMinWidth = (int)mResources.getDimension(R.dimen.plugin_air_acceleration_min_height);
       this.mMaxHeight = (int)mResources.getDimension(R.dimen.plugin_air_acceleration_max_height);
       this.mMaxWidth = (int)mResources.getDimension(R.dimen.plugin_air_acceleration_max_width);
       allAppTitle = mResources.getString(R.string.shortcut_tab_label);
       accelerator = AccelerationManager.getInstance();
       mDrawShadow = false;
   }

   public void setupItem() {
       AppItemInfo info = new AppItemInfo();

       info.itemType = 1;
       // The inherited item fields are pointed at the new info, so mItemKey takes the key of this
       // fresh object.
       mItemInfo = info;
       mItemKey = info.itemKey;
       info.title = allAppTitle;
       info.isAllAppsEntry = true;
       setText(info.title);
       setTag(info);

       int mSize = com.android.launcher2.LauncherConfig.getInstance().iconTextSize;
       setTextSize(mSize);
       setMinHeight(mMinHeight);
       setMinWidth(mMinWidth);
       // The minimums are applied before the maximums, so the maximum wins if the bounds overlap.
       // With min 40 and max 60, a width of 30 becomes 40 and a width of 80 becomes 60.
       if (mIconWidth < mMinWidth)
           mIconWidth = mMinWidth;
       if (mIconHeight < mMinHeight)
           mIconHeight = mMinHeight;
       if (mIconHeight > mMaxHeight)
           mIconHeight = mMaxHeight;
       if (mIconWidth > mMaxWidth)
           mIconWidth = mMaxWidth;

       // Must run after the clamping, because loadIcon scales to the current mIconWidth and
       // mIconHeight.
       loadIcon();
       // The same scaled bitmap is stored as both the item icon and the app icon.
       info.setIcon(mIconBitmap);
       info.setAppIcon(mIconBitmap);
       // Color.parseColor throws on a string it does not recognise. The exception is swallowed, so
       // the previous background stays.
       try {
           if (info.backgroundColor != null)
               setBackgroundColor(Color.parseColor(info.backgroundColor));
       } catch (Exception e) {
       }
   }

    public void loadIcon() {

        // A new bitmap is decoded on every call rather than reused.
        mIconBitmap = BitmapFactory.decodeResource(mResources, R.drawable.all_apps_btn_menu);
        mIconBitmap = com.android.launcher2.theme.IconThemeManager.getInstance().createThemedIcon(new BitmapDrawable(mIconBitmap));
        mIconBitmap = scaleBitmap(mIconBitmap, mIconWidth, mIconHeight);
        IconDrawable icon = new IconDrawable(mIconBitmap);
        icon.setFilterBitmap(true);
        // Top position puts the icon above the label, and the intrinsic bounds take the bitmap's
        // own size.
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    @Override
    public void applyIcon(AppItemInfo info, Bitmap b) {
        setupItem();
    }

    @Override
    public void applyFromItemInfo(AppItemInfo info, IconCache appCache) {
        setupItem();
    }

    /**
     * Unlike setupItem, this keeps the caller's info object and does not clamp the icon size, so
     * the last clamped size is reused.
     */
    @Override
    public void updateFromItemInfo(AppItemInfo info, IconCache appCache) {
        mItemInfo = info;
        mItemKey = info.itemKey;
        info.title = allAppTitle;
        setText(info.title);
        setTag(info);

        int mSize = com.android.launcher2.LauncherConfig.getInstance().iconTextSize;
        setTextSize(mSize);

        loadIcon();
        info.setIcon(mIconBitmap);
        info.setAppIcon(mIconBitmap);
        try {
            if (info.backgroundColor != null)
                setBackgroundColor(Color.parseColor(info.backgroundColor));
        } catch (Exception e) {
        }
        // Repeats the text, tag and background steps with the same values, so the result matches
        // the first pass.
        setText(info.title);
        setTag(info);
        try {
            if (info.backgroundColor != null)
                setBackgroundColor(Color.parseColor(info.backgroundColor));
        } catch (Exception e) {
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A filter that clears no flags and adds anti-aliasing and bitmap filtering applies to
        // every paint drawn on this canvas. A new filter object is made on each draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);
    }
}
