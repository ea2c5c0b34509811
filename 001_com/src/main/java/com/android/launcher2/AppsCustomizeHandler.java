/*
 * Handler that runs the owning index's notifyHidden for message what 1; any other what value
 * throws a RuntimeException on the handler's thread.
 */
package com.android.launcher2;

import android.os.Handler;
import android.os.Message;

class AppsCustomizeHandler extends Handler
{
    public void handleMessage(Message message)
    {
        switch(message.what) {
        	case 1:	owner.notifyHidden();	break;
        	default:throw new RuntimeException("don't declare messge type: " + message.what);
        }
    }

    final AppsCustomizeIndex owner;

    AppsCustomizeHandler(AppsCustomizeIndex index) {
        owner = index;
    }
}
