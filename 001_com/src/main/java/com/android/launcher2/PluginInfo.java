/*
 * Describes a plugin view placed on the desktop: the package and class it loads from, an icon
 * resource id inside that package, its minimum size and an optional theme image path. Both filling
 * constructors build an explicit intent from the package and class and set the item type to 8.
 * writeToValues saves the title and that intent as a URI. getPluginView loads the plugin's view
 * through PluginUtils and falls back to CreativePluginManager. It wraps the result in a
 * PluginContainerView that fills its parent and is tagged with this item.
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

import com.android.launcher2.theme.ThemeFrameworkManager;
import com.obtatec.module.creativeplugin.CreativePluginManager;
import com.obtatec.plugin.PluginContainerView;
import com.obtatec.plugin.PluginItem;
import com.obtatec.plugin.PluginUtils;

public class PluginInfo extends ItemInfo {

    /**
     * Theme image path. When it isn't empty, getPluginView uses its bitmap as the background of
     * the plugin view's first child.
     */
    public String mPath;
    /**
     * Resource id inside the plugin's own package, resolved only through a context created for
     * that package.
     */
    private int mIconId = 0;
    private Intent mIntent;
    public int mMinWidth;
    public int mMinHeight;

    public PluginInfo() {
    }

    /**
     * The source must be a PluginInfo or the casts below throw. The intent is rebuilt from the
     * package and class instead of being copied.
     */
    public PluginInfo(ItemInfo itemInfo) {
        super(itemInfo);
        this.packageName = itemInfo.packageName;
        this.className = itemInfo.className;
        this.mIconId = ((PluginInfo) itemInfo).mIconId;
        this.title = itemInfo.title;
        this.itemType = 8;
        mIntent = new Intent();
        mIntent.setComponent(new ComponentName(packageName, className));
        this.minSpanX = this.spanX;
        this.minSpanY = this.spanY;
        mMinWidth = ((PluginInfo)itemInfo).mMinWidth;
        mMinHeight = ((PluginInfo)itemInfo).mMinHeight;
    }

    public PluginInfo(PluginItem item) {
        cellX = item.mCellX;
        cellY = item.mCellY;
        spanX = item.mSpanX;
        spanY = item.mSpanY;
        minSpanX = item.mSpanX;
        minSpanY = item.mSpanY;
        screen = item.mScreen;
        title = item.mTitle;
        mIconId = item.mIcoId;
        packageName = item.mPackage;
        className = item.mClass;
        mIntent = new Intent();
        mMinWidth = item.mMinWidth;
        mMinHeight = item.mMinHeight;
        mIntent.setComponent(new ComponentName(packageName, className));
        itemType = 8;
        // The desktop container is set for every plugin built from a PluginItem.
        parentContainer = LauncherSettings.Favorites.CONTAINER_DESKTOP;
    }

    @Override
    void writeToValues(ContentValues values) {
        super.writeToValues(values);
        String titleStr = title != null ? title.toString() : "";
        values.put("title", titleStr);
        // A null intent stores a null URI. toUri(0) gives the standard intent URI form, which
        // Intent.parseUri can read back.
        String uri = (mIntent != null) ? mIntent.toUri(0) : null;
        values.put("intent", uri);
    }

    public Drawable getIcoDrawable(Context context) {
        Drawable ico = null;
        // Returns null when no context can be made for the plugin package or the id isn't found in
        // it.
        Context pluginContext = PluginUtils.generatePluginContext(context, packageName);
        if (pluginContext != null) {
            try {
                ico = pluginContext.getResources().getDrawable(mIconId);
            } catch (Resources.NotFoundException e) {
                ico = null;
            }
        }
        return ico;
    }

    public View getPluginView(Context context) {
        View plug = PluginUtils.loadPluginView(context, packageName, className);
        if (null == plug) {
            // BFX插件为空时，直接找Creative插件
            plug = CreativePluginManager.getInstance().loadPluginView(context, className);
        }
        PluginContainerView view = null;
        // Null is returned when neither loader produced a view.
        if (plug != null) {
            DebugLog.d("PluginInfo", "getPluginView : mPath = " + mPath);
            view = new PluginContainerView(context);
            view.addView(plug, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            view.setTag(this);
            // This branch needs the plugin view to be a ViewGroup with at least one child, because
            // of the cast and getChildAt(0).
            if (!TextUtils.isEmpty(mPath)) {
                Bitmap bitmap = ThemeFrameworkManager.getSingleInstance().getBitmap(mPath);
                BitmapDrawable background = new BitmapDrawable(context.getResources(), bitmap);
                View firstChild = ((ViewGroup) plug).getChildAt(0);
                firstChild.setBackgroundDrawable(background);
            }
        }
        return view;
    }

    @Override
    public String toString() {
        return "PluginItem: " + packageName + "/" + className + ", minWidth: " + mMinWidth
                + ", minHeight: " + mMinHeight + super.toString();
    }
}
