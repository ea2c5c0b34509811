/*
 * Dialog button handler that calls logout on the account center activity whenever it fires; the
 * dialog and which arguments are ignored.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class AccountCenterLogoutListener implements android.content.DialogInterface.OnClickListener {

    AccountCenterLogoutListener(AccountCenterActivity accountcenteractivity) {
        activity = accountcenteractivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }

    final AccountCenterActivity activity;
}
