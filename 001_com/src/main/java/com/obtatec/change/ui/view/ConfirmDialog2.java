/*
 * Builds and at once shows an alert dialog from three string resources (title, message and one
 * positive button), and hands the positive click to the caller's listener.
 */
package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.change.R;

public class ConfirmDialog2 {
    public ConfirmDialog2(Context context,
			final DialogInterface.OnClickListener onClickListener) {
		String positiveBtnStr = context.getResources().getString(R.string.setting_wallpaper_try_use_phone_btn);
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(
				context);
		builder.setTitle(context
				.getString(R.string.setting_wallpaper_try_use_title));
		builder.setPositiveButton(positiveBtnStr, onClickListener);
		builder.setMessage(context
				.getString(R.string.setting_wallpaper_try_use_message));
		builder.setCancelable(false);// 点击返回键或者其它地方对话框不消失
		// The dialog is shown inside the constructor and no reference is kept, so creating an
		// instance is all a caller does.
		builder.create().show();
	}
}
