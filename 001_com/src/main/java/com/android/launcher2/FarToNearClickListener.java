/*
 * Click handler for the sort popup's far-to-near entry. It posts message 202 carrying the anchor
 * view to the popup's handler, dismisses the popup, and records "form_far_to_near" as the chosen
 * sort.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class FarToNearClickListener implements View.OnClickListener {
	final MainMenuSortPopupWindow popupWindow;
	final View view;
	final Context context;
	
	FarToNearClickListener(MainMenuSortPopupWindow popupWindow, View view, Context context) {
		this.popupWindow = popupWindow;
		this.view = view;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.mHandler.sendMessage(popupWindow.mHandler.obtainMessage(202, view));
		popupWindow.dismiss();

		StatisticsUtil.recordSortActionClick(context, "form_far_to_near");
	}
}
