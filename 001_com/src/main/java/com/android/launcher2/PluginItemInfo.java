/*
 * Describes a plugin item on the launcher, built either from a PluginConfig or by copying another
 * PluginItemInfo. Both of those constructors set item type 8 and an intent naming
 * packageName/className. loadIcon reads the icon from the plugin's own context. getPluginView
 * builds the plugin's view, falling back to AnalyticsManager, wraps it in a PluginContainerView
 * tagged with this info, and applies an optional themed background from mPath. writeToValues adds
 * the title and the intent URI to the stored values.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.module.panel.AnalyticsManager;
import com.obtatec.plugin.PluginConfig;
import com.obtatec.plugin.PluginContainerView;
import com.obtatec.plugin.PluginPackageHelper;

public class PluginItemInfo extends ItemInfo {

    /**
     * A resource id inside the plugin package, not the launcher's, so it is resolved through the
     * plugin context. It stays 0 until a constructor sets it.
     */
    private int mIconId = 0;

    private Intent mIntent;
    public String mPath;
    public int mMinWidth;
    public int mMinHeight;

    public PluginItemInfo() {
    }

    /**
     * info must be a PluginItemInfo, otherwise the casts throw ClassCastException. mPath is not
     * copied, and minSpanX/minSpanY come from this object's spans after super(info).
     */
    public PluginItemInfo(ItemInfo info) {
        super(info);
        packageName = info.packageName;
        className = info.className;
        mIconId = ((PluginItemInfo) info).mIconId;
        title = info.title;

        itemType = 8;

        mIntent = new Intent();
        mIntent.setComponent(new ComponentName(packageName, className));

        minSpanX = spanX;
        minSpanY = spanY;
        mMinWidth = ((PluginItemInfo) info).mMinWidth;
        mMinHeight = ((PluginItemInfo) info).mMinHeight;
        locked = ((PluginItemInfo) info).locked;
    }

    /**
     * Every item built from a config is placed in the desktop container, with minimum spans equal
     * to the configured spans.
     */
    public PluginItemInfo(PluginConfig config) {
        cellX = config.mCellX;
        cellY = config.mCellY;
        spanX = config.mSpanX;
        spanY = config.mSpanY;
        minSpanX = config.mSpanX;
        minSpanY = config.mSpanY;
        screen = config.mScreen;
        title = config.mTitle;
        mIconId = config.mIconResId;
        packageName = config.mPackage;
        className = config.mClass;
        mIntent = new Intent();
        mMinWidth = config.mMinWidth;
        mMinHeight = config.mMinHeight;
        mIntent.setComponent(new ComponentName(packageName, className));
        itemType = 8;
        // The desktop container is used for every item built from a config.
        container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        locked = config.mLocked;
    }

    /**
     * Returns null when the plugin context is missing or the icon resource is not found.
     */
    public Drawable loadIcon(Context context) {
        Drawable drawable = null;
        Context pluginContext = PluginPackageHelper.getPluginContext(context, packageName);
        if (null != pluginContext) {
            try {
                Resources resources = pluginContext.getResources();
                drawable = resources.getDrawable(mIconId);
            } catch (Resources.NotFoundException e) {
            }
        }
        return drawable;
    }

    // 从插件中获取插件里需要显示的View
    public View getPluginView(Context context) {
        View view = PluginPackageHelper.createPluginView(context, packageName, className);
        if (null == view) {
            view = AnalyticsManager.getInstance().createView(context, className);
        }
        PluginContainerView container = null;
        if (null != view) {
            DebugLog.d("PluginInfo", "getPluginView : mPath = " + mPath);
            // view容器
            container = new PluginContainerView(context);
            container.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.setTag(this);
            // A theme background requires the view to be a ViewGroup whose first child takes the
            // bitmap. Otherwise the cast or the child lookup fails.
            if (!TextUtils.isEmpty(mPath)) {
                Bitmap bitmap = ThemeManagerHelper.getInstance().getBitmap(mPath);
                ((ViewGroup) view).getChildAt(0).setBackgroundDrawable(
                        new BitmapDrawable(context.getResources(), bitmap));
            }

        }
        return container;
    }

    /**
     * A null title is stored as an empty string, and the intent is stored as null when mIntent is
     * unset, as after the no-argument constructor.
     */
    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        values.put("title",
                title != null ? title.toString() : "");
        values.put("intent",
                mIntent != null ? mIntent.toUri(0) : null);
    }

    public String toString() {
        return "PluginItem: " + packageName + "/" + className + ", minWidth: " + mMinWidth
                + ", minHeight: " + mMinHeight + ", locked = " + locked + super.toString();
    }
}
