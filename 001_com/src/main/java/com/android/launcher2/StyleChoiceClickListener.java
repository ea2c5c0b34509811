/*
 * When an item is chosen in the style dialog, stores the chosen item's index as the style and
 * closes the dialog through the static reference. It then records that index together with the
 * entry path.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.module.statistics.StatisticsUtil;

final class StyleChoiceClickListener implements DialogInterface.OnClickListener {
	final Context context;
	final int entryPath;
	
	StyleChoiceClickListener(Context context, int entryPath) {
		this.context = context;
		this.entryPath = entryPath;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainMenuStyleDialog.saveStyle(context, which);
		MainMenuStyleDialog.dialog.dismiss();
		
		StatisticsUtil.recordMainMenuScrollStyle(context, entryPath, which);
	}
}
