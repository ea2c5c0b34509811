/*
 * Handles the change-mobile-success broadcast: it reads the new phone number from the intent
 * extras and passes it to the ChangeMobileListener stored in the GioneeAccount singleton's
 * listener map under CHANGE_MOBILE_RECEIVER.
 */
package com.obtatec.account.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.account.sdk.GioneeAccount;
import com.obtatec.account.sdk.listener.ChangeMobileListener;
import com.obtatec.account.sdk.utils.LogUtil;

public class ChangeMobileReceiver extends BroadcastReceiver
{
    private static final String CHANGE_MOBILE_SUCESS_BROADCAST_ACTION = "com.obtatec.changeMobileSucess";
    private static final String NEW_PHONE_NUMBER = "newPhoneNumber";
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        LogUtil.e(intent.getAction());
        if(intent.getAction().equals(CHANGE_MOBILE_SUCESS_BROADCAST_ACTION))
        {
            String newPhoneNumber = intent.getExtras().getString(NEW_PHONE_NUMBER);
            // The map value is cast to ChangeMobileListener and used with no null check, so a
            // matching listener must be registered under that key before the broadcast arrives.
            ChangeMobileListener listener = (ChangeMobileListener)GioneeAccount.getInstance(context)
                    .GioneeAccountBaseListenerMap.get(GioneeAccount.CHANGE_MOBILE_RECEIVER);
            listener.onChange(newPhoneNumber);
        }
    }

    
}
