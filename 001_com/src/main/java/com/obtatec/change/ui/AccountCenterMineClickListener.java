/*
 * View click handler that asks the account center activity to show its logout dialog; the clicked
 * view is ignored.
 */
package com.obtatec.change.ui;

import android.view.View;

class AccountCenterMineClickListener implements View.OnClickListener {

    AccountCenterMineClickListener(AccountCenterActivity accountcenteractivity) {
        activity = accountcenteractivity;
    }

    public void onClick(View view) {
        activity.showLogoutDialog();
    }

    final AccountCenterActivity activity;
}
