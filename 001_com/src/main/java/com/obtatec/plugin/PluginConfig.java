/*
 * Holds one plugin's description (identity, placement cell, span, minimum size, flags and extra
 * maps) and loads its icon from the plugin's own package.
 */
package com.obtatec.plugin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Map;

public class PluginConfig {
	public int mPluginId;
	public String mTitle = ""; // 名字
	public String mPackage = "";
	public String mClass = ""; // 完整类名
	public int mIconResId = 0;
	
	/**
	 * 插件布局在第几个屏
	 */
	public int mScreen = -1;

	/**
	 * 插件布局起始x
	 */
	public int mCellX = 1;

	/**
	 * 插件布局起始y
	 */
	public int mCellY = 1;

	/**
	 * 插件列数
	 */
	public int mSpanX = 1;

	/**
	 * 插件行数
	 */
	public int mSpanY = 1;
	
	/**
	 * 插件view的最小宽度
	 */
	public int mMinWidth = -1;

	/**
	 * 插件view的最小高度
	 */
	public int mMinHeight = -1;
	
	/**
	 * 是否固定
	 */
	public boolean mFixed = false;

	/**
	 * 插件的自定义属性
	 */
	public Map mExtras = null;
	
	public boolean mVisible = false;

	public int mTitleResId = 0;

	public boolean mLocked = false;

	/**
	 * 插件类名到同包appwidget类名的映射（来自插件的自定义属性）
	 */
	public boolean mUseClassMap = false;
	public Map mClassMap = null;

	/**
	 * Copies field by field; mIconResId, mTitleResId, mLocked, mUseClassMap and mClassMap keep the
	 * target's own values, and mExtras ends up as the same map object as the source's.
	 */
	public void copyFrom(final PluginConfig config) {
		mPluginId = config.mPluginId;
		mTitle = config.mTitle;
		mPackage = config.mPackage;
		mClass = config.mClass;
		mScreen = config.mScreen;
		mCellX = config.mCellX;
		mCellY = config.mCellY;
		mSpanX = config.mSpanX;
		mSpanY = config.mSpanY;
		mMinWidth = config.mMinWidth;
		mMinHeight = config.mMinHeight;
		mFixed = config.mFixed;
		mExtras = config.mExtras;
		mVisible = config.mVisible;
	}
	
	public Drawable loadIcon(Context context) {
		Drawable drawable = null;
		// The icon resolves against the plugin package's resources, so mIconResId must be an id
		// from that package; a missing package context or resource yields null.
		Context plugContext = PluginPackageHelper.getPluginContext(context, mPackage);
		if (plugContext != null) {
			 try {
				drawable = plugContext.getResources().getDrawable(mIconResId);
			} catch (Resources.NotFoundException e) {
			}
		}	
		return drawable;
	}

	@Override
	public String toString() {
		// Only title, package, class, cell, span, minimum size, fixed flag and extras are listed.
		return ("title: " + mTitle + ", " + "package: " + mPackage + ", " + 
				"class: " + mClass + ", " + "cellX: " + " " + mCellX + ", " + 
				"cellY: " + mCellY + ", " + "spanX: " + mSpanX + ", " + "spanY: " + 
				mSpanY + ", " + "mMinWidth: " + mMinWidth + ", " + "mMinHeight: " + 
				mMinHeight + ", " + "fixed: " + mFixed + ", " + "map: " + mExtras);
	}
}
