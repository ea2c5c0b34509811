/*
 * Click handler for the sort popup's by-letter entry. It posts message 201 carrying the anchor
 * view to the popup's handler, closes the popup, and logs the choice as "byLetter".
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class ByLetterClickListener implements View.OnClickListener {
	final MainMenuSortPopupWindow popupWindow;
	final View view;
	final Context context;
	
	ByLetterClickListener(MainMenuSortPopupWindow popupWindow, View view, Context context) {
		this.popupWindow = popupWindow;
		this.view = view;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.mHandler.sendMessage(popupWindow.mHandler.obtainMessage(201, view));
		popupWindow.dismiss();
		
		StatisticsUtil.recordSortActionClick(context, "byLetter");
	}
}
