/*
 * Receives a broadcast and, only when its action matches the setup-wizard action constant, logs it
 * and records through GnUtils that setup-wizard authorization has been granted.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SetupWizardAuthorizeReceiver extends BroadcastReceiver {
    private static final String TAG = "SetupWizardAuthorizeReceiver";
    private static final String ACTION = "com.obtatec.setupwizard.SECURE_SERVICE";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (ACTION.equals(intent.getAction())) {
            Log.i(TAG, "AmigoLaunher SetupWizardAuthorizeReceiver onReceive");
            GnUtils.markSetupWizardAuthorized(context);
        }
    }

}
