/*
 * Shows a single-choice dialog for the main-menu style and stores the picked index in shared
 * preferences. The static showing flag and dialog reference are shared with the dismiss, key and
 * choice listeners, which close the dialog or reset that state.
 */
package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

public class MainMenuStyleDialog {
	public final static int STYLE_NORMAL = 1;
	public final static int STYLE_ALTERNATE = 2;
	
	static boolean showing = false;
	static Dialog dialog = null;
	
	/**
	 * True only when the stored style is 0. With nothing stored, the default STYLE_NORMAL (1)
	 * makes it false.
	 */
	public static boolean shouldShowStyleDialog(Context context) {
		if (isStyleEnabled()) {
			int type = loadStyle(context, STYLE_NORMAL);
			if (type == 0) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isShowing() {
		return showing;
	}
	
	public static int loadStyle(Context context, int defaultType) {
		SharedPreferences settings = context.getSharedPreferences("launcherPreference",
				Context.MODE_PRIVATE);
		return settings.getInt("change_main_menu_style", defaultType);
	}
	
	public static void saveStyle(Context context, int type) {
		SharedPreferences sp = context.getSharedPreferences("launcherPreference",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("change_main_menu_style", type);
		editor.commit();
	}
	
	/**
	 * Does nothing while showing is set, so repeated calls cannot stack dialogs. The stored style
	 * is used as the preselected item index.
	 */
	public static void showStyleDialog(Context context, int entryPath) {
		if (!showing) {
			String[] items = context.getResources().getStringArray(R.array.main_menu_style);
			int checkedStyle = loadStyle(context, STYLE_NORMAL);

			dialog = new AmigoAlertDialog.Builder(context)
					.setTitle(context.getString(R.string.changeMainMenuStyle))
					.setSingleChoiceItems(items, checkedStyle, new StyleChoiceClickListener(context, entryPath))
					.create();
			dialog.setOnDismissListener(new DialogDismissListener2());
			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnKeyListener(new DialogKeyListener2());
			dialog.show();

			showing = true;
		}
	}
	
	public static boolean isStyleEnabled() {
		return true;
	}
	
	/**
	 * Dismissing also fires DialogDismissListener2, which clears showing. The reference is nulled
	 * either way.
	 */
	public static void dismissStyleDialog() {
		if (dialog != null) {
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
