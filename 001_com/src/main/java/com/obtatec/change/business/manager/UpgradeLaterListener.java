/*
 * Dismisses the upgrade dialog and sets dialogDismissed, which makes later showUpgradeDialog calls
 * return early; UpgradeManager never clears it.
 */
package com.obtatec.change.business.manager;

import android.content.DialogInterface;

class UpgradeLaterListener implements DialogInterface.OnClickListener {

	final UpgradeManager host;

	UpgradeLaterListener( UpgradeManager manager ) {
		host = manager;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
        host.dialogDismissed = true;
	}
}
