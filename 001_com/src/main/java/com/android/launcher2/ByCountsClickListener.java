/*
 * Click handler for the sort popup's by-counts entry. It posts message 204 carrying the item to
 * the popup's handler, then closes the popup.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class ByCountsClickListener implements View.OnClickListener {
	final MainMenuSortPopupWindow popupWindow;
	final ItemInfo itemInfo;
	final Context context;
	
	ByCountsClickListener(MainMenuSortPopupWindow popupWindow, ItemInfo itemInfo, Context context) {	
		this.popupWindow = popupWindow;
		this.itemInfo = itemInfo;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.mHandler.sendMessage(popupWindow.mHandler.obtainMessage(204, itemInfo));
		popupWindow.dismiss();

		// Unlike the other sort entries, this one also switches frequency sorting on through
		// BitmapUtils before the choice is logged.
		BitmapUtils.setUseFrequencySorts(context);
		StatisticsUtil.recordSortActionClick(context, "byCounts");
	}
}
