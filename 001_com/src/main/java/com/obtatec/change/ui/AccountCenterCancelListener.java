/*
 * Dialog button handler tied to the account center activity whose click does nothing; the stored
 * activity reference is never read here.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class AccountCenterCancelListener implements android.content.DialogInterface.OnClickListener {

    AccountCenterCancelListener(AccountCenterActivity accountcenteractivity) {
        activity = accountcenteractivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

    final AccountCenterActivity activity;
}
