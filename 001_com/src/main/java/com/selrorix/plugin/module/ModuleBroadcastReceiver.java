/*
 * Receiver base that asks the subclass for a new handler on every broadcast and hands it the
 * context and intent; a null handler drops the broadcast.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.selrorix.plugin.module.impl.IBroadcastReceiverHandler;

public abstract class ModuleBroadcastReceiver extends SelrorixBroadcastReceiver {

	private IBroadcastReceiverHandler receiverHandler;

	public abstract IBroadcastReceiverHandler createBroadcastReceiverHandler();

	@Override
	public void doReceive(Context context, Intent intent) {
		// Replaced on every delivery, so this field holds no handler across broadcasts.
		this.receiverHandler = createBroadcastReceiverHandler();
		if (this.receiverHandler != null) {
			this.receiverHandler.doReceive(context, intent);
		}
	}

}
