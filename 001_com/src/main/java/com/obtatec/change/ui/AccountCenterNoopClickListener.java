/*
 * View click handler for the account center whose click does nothing; the stored activity is never
 * read here.
 */
package com.obtatec.change.ui;

import android.view.View;

class AccountCenterNoopClickListener implements View.OnClickListener {

    AccountCenterNoopClickListener(AccountCenterActivity accountcenteractivity) {
        activity = accountcenteractivity;
    }

    public void onClick(View view) {
    }

    final AccountCenterActivity activity;
}
