/*
 * Item for the arrange panel's two fixed entries, move-to-top and move-to-bottom. The constructor
 * picks a localized title from the type, and getIconResId maps the same type to a selector
 * drawable.
 */
package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * 编辑方式的“移动到顶部”和“移动到底部”添加项目
 *
 */
public class ArrangeItemInfo extends ItemInfo {

	public static final int	TYPE_FIRST	= 1;
	public static final int	TYPE_SECOND	= 2;

	public int				type;
	public boolean			selected	= false;
	public Bitmap			icon;

	/**
	 * A type other than TYPE_FIRST or TYPE_SECOND leaves the title unset, and getIconResId then
	 * returns 0.
	 */
	ArrangeItemInfo(Context context, int type) {
		this.type = type;
		if ( this.type == TYPE_FIRST ) {
			setTitle(context.getResources().getString(R.string.top));
		} else if (this.type == TYPE_SECOND) {
			setTitle(context.getResources().getString(R.string.bottom));
		}
	}

	/**
	 * Adds no columns to the given values.
	 */
	@Override
	void writeToValues(ContentValues contentvalues) {
	}

	public int getIconResId() {
		if (this.type == TYPE_FIRST)
			return R.drawable.arrange_selector_move_top;
		if (this.type == TYPE_SECOND) {
			return R.drawable.arrange_selector_move_bottom;
		}
		return 0;
	}

	public boolean isTypeFirst() {
		return this.type == TYPE_FIRST;
	}

	public boolean isTypeSecond() {
		return this.type == TYPE_SECOND;
	}

	public void setTitle(CharSequence charsequence) {
		this.title = charsequence;
	}
}
