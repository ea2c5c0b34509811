package com.obtatec.change.ui;

import android.content.DialogInterface;

/**
 * Dialog button that logs out.
 */
class AccountCenterLogoutListener implements android.content.DialogInterface.OnClickListener {

    AccountCenterLogoutListener(AccountCenterActivity accountcenteractivity) {
        activity = accountcenteractivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.logout();
    }

    final AccountCenterActivity activity;
}
