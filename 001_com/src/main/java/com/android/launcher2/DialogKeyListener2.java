/*
 * Consumes every key event on the style dialog and closes it, through the static dialog reference,
 * when any key is released.
 */
package com.android.launcher2;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener2 implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			MainMenuStyleDialog.dialog.dismiss();
		}
		return true;
	}
}
