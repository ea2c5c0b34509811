/*
 * Starts the download, dismisses the dialog and sets dialogDismissed, so showUpgradeDialog returns
 * early afterwards.
 */
package com.obtatec.change.business.manager;

import android.content.DialogInterface;

class UpgradeNowListener implements DialogInterface.OnClickListener {
	final UpgradeManager host;

	UpgradeNowListener( UpgradeManager manager ) {
		host = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.startDownload();
        dialog.dismiss();
        host.dialogDismissed = true;
	}
}
