/*
 * Main-looper Handler that passes each delivered Message back to its owning MessageCenter's
 * dispatch.
 */
package com.obtatec.change.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
	final MessageCenter owner;
	MessageHandler(MessageCenter owner, Looper myLooper){
		super(myLooper);
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		owner.dispatch(msg);
	}
}
