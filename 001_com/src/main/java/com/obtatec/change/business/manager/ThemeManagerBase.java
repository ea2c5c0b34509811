/*
 * Holds protected state for theme manager subclasses: container size, preview bitmap, theme name,
 * change, visibility and loading flags, fragment host and paging values. It has no methods and a
 * protected constructor.
 */
package com.obtatec.change.business.manager;

import android.app.FragmentManager;
import android.graphics.Bitmap;

/**
 * 主题管理共用的数据。
 */
public class ThemeManagerBase {
	
	protected int containerWidth;
	protected int containerHeight;
	protected Bitmap previewBitmap;
	protected String themeName; // 主题名
	protected boolean changed = false;
	protected boolean visible = true; // 当前是否可见
	protected boolean loading = false; // 主题预览的loading是否正在显示
	protected FragmentManager fragmentManager;
	protected int contentId;
	protected int pageCount;
	protected int pageIndex;

	protected ThemeManagerBase() {
	}
}
