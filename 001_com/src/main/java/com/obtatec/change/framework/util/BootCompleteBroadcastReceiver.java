/*
 * Receives broadcasts but does nothing with them, since onReceive is empty.
 */
package com.obtatec.change.framework.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
