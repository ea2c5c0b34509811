/*
 * Runs on the Looper that Handler's no-argument constructor binds to, and turns message codes into
 * calls on the host helper: 1 applies the arrangement and 2 shows the message's String object,
 * both then clearing loading, while 3 and 4 show and dismiss the launcher's progress dialog.
 */
package com.obtatec.smartarrange;

import android.os.Handler;
import android.os.Message;

class SmartArrangeHandler extends Handler {
	final SmartArrangePreviewHelper host;
	SmartArrangeHandler(SmartArrangePreviewHelper smartarrangepreviewhelper) {
		host = smartarrangepreviewhelper;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			host.applyArrange();
			host.loading = false;
			break;

		case 2:
			host.showResultMessage((String) message.obj);
			host.loading = false;
			break;

		case 3:
			host.mLauncher.showProgressDialog(host.mLauncher.getText(R.string.all_apps_loading_message).toString());
			break;

		case 4:
			host.mLauncher.dismissProgressDialog();
			break;

		default:
			break;
		}
	}
}
