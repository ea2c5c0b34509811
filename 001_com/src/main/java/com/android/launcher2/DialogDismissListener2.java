/*
 * Clears the style dialog's shared static flag and reference on dismissal, so showStyleDialog can
 * open the dialog again.
 */
package com.android.launcher2;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
	@Override
	public void onDismiss(DialogInterface dialog) {
		MainMenuStyleDialog.showing = false;
		MainMenuStyleDialog.dialog = null;
	}
}
