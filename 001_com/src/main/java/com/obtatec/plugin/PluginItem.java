/*
 * Holds the settings of one plugin: its title, package and class, icon resource id, preset screen
 * and cell position, span, minimum size, a fixed flag and a map of extra values. All fields are
 * public and mutable. Their defaults are screen -1, cell (1,1), a 1x1 span and a minimum size of
 * -1. copyPluginItem fills an item from another one, and getIcoDrawable loads the icon through a
 * context built for the plugin's package.
 */
package com.obtatec.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * 插件的属性配置
 */
public class PluginItem {
    /**
     * 插件的标题名称
     */
    public String mTitle = "";
    /**
     * 插件的标题名称对应的string id
     */
    public int mTitleId;
    /**
     * 包名
     */
    public String mPackage = "";
    /**
     * 类名
     */
    public String mClass = "";
    /**
     * 插件的图标id
     */
    public int mIcoId = 0;
    /**
     * 预定插件在workspace中的第几屏
     */
    public int mScreen = -1;
    /**
     * 插件在workspace中的初始化的cellX
     */
    public int mCellX = 1;
    /**
     * 插件在workspace中的初始化的cellY
     */
    public int mCellY = 1;
    /**
     * 插件占的cell个数，spanX * spanY
     */
    public int mSpanX = 1;
    public int mSpanY = 1;
    /**
     * 插件的最小宽度与最小高度
     */
    public int mMinWidth = -1;
    public int mMinHeight = -1;
    /**
     * 插件是否固定
     */
    public boolean mIsFixed = false;

    /**
     * Extra key/value settings; null unless set.
     */
    public Map<String, String> mMap = null;

    /**
     * Copies every field except mIcoId; mMap is assigned by reference, so both items share one map
     * object.
     */
    public void copyPluginItem(PluginItem item) {
        mTitleId = item.mTitleId;
        mTitle = item.mTitle;
        mPackage = item.mPackage;
        mClass = item.mClass;
        mScreen = item.mScreen;
        mCellX = item.mCellX;
        mCellY = item.mCellY;
        mSpanX = item.mSpanX;
        mSpanY = item.mSpanY;
        mMinWidth = item.mMinWidth;
        mMinHeight = item.mMinHeight;
        mIsFixed = item.mIsFixed;
        mMap = item.mMap;
    }

    /**
     * Returns null when no context can be built for mPackage or when mIcoId is not found in that
     * package's resources.
     */
    public Drawable getIcoDrawable(Context context) {
        Drawable icon = null;
        Context pluginContext = PluginUtils.generatePluginContext(context, mPackage);
        if (pluginContext != null) {
            // The id is resolved against the plugin package's resources, not the launcher's.
            try {
                icon = pluginContext.getResources().getDrawable(mIcoId);
            } catch (Resources.NotFoundException e) {
            }
        }
        return icon;
    }

    /**
     * Includes every field except mTitleId and mIcoId.
     */
    @Override
    public String toString() {
        return "title: " + mTitle + ", package: " + mPackage + ", class: " + mClass + ", cellX:  "
                + mCellX + ", cellY: " + mCellY + ", spanX: " + mSpanX + ", spanY: " + mSpanY
                + ", mMinWidth: " + mMinWidth + ", mMinHeight: " + mMinHeight + ", fixed: "
                + mIsFixed + ", map: " + mMap;
    }
}
