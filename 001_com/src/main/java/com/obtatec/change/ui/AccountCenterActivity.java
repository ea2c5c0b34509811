/*
 * Shows a two-item preference screen for the signed-in account. The first item's title is a
 * default nickname prefix joined to the stored account name. The second item leads to logout.
 * Account data lives in the default SharedPreferences under "account_name", "account_id" and
 * "account_state". showLogoutDialog and logout are package-private and are not called inside this
 * class. The screen closes itself on resume whenever AccountManager reports no login.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActionBar;
import lorrotia.app.AmigoAlertDialog;
import lorrotia.preference.AmigoPreference;
import lorrotia.preference.AmigoPreferenceActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.business.account.AccountManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.ChangeUtils;

public class AccountCenterActivity extends AmigoPreferenceActivity {
    /**
     * onActivityResult compares against this code; results with any other request code leave the
     * title unchanged.
     */
    public static final int REQUEST_CODE_ACCOUNT = 201;

    private AmigoPreference accountPreference;
    private SharedPreferences preferences;

    private View.OnClickListener accountClickListener = new AccountCenterNoopClickListener(this);
    private View.OnClickListener logoutClickListener = new AccountCenterMineClickListener(this);

    final void showLogoutDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setMessage(R.string.logout_confirm);
        builder.setTitle(R.string.logout);

        builder.setPositiveButton(R.string.menu_logout, new AccountCenterLogoutListener(this));
        builder.setNegativeButton(R.string.cancel, new AccountCenterCancelListener(this));
        builder.show();
    }

    private AmigoPreference logoutPreference;

    /**
     * Builds the title the same way onCreate does. With no stored name the default "" is appended,
     * so the title is just the nickname prefix.
     */
    private void refreshAccountTitle() {
        String accountName = getResources().getString(R.string.nickname_default)
                + preferences.getString("account_name", "");
        accountPreference.setTitle(accountName);
    }

    final void logout() {
        // Passing null to putString removes the key, so id and name are dropped and the state is
        // reset to 0. commit writes synchronously, so the cleared values are stored before the
        // toast and finish.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("account_state", 0);
        editor.putString("account_id", null);
        editor.putString("account_name", null);
        editor.commit();
        ChangeUtils.showToastResId(this, R.string.logout_success);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ACCOUNT) {
            refreshAccountTitle();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        AmigoActionBar actionBar = getAmigoActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.account_center));

        addPreferencesFromResource(R.xml.account_center);
        // Items are fetched by position, so R.xml.account_center must keep the account entry at
        // index 0 and the logout entry at index 1.
        accountPreference = getPreferenceScreen().getPreference(0);

        String accountName = getResources().getString(R.string.nickname_default)
                + preferences.getString("account_name", "");
        accountPreference.setTitle(accountName);
        accountPreference.setOnPreferenceClickListener(new NickNameClickListener(this));

        logoutPreference = getPreferenceScreen().getPreference(1);
        logoutPreference.setOnPreferenceClickListener(new AccountCenterItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppHooks.setupWindow(getWindow());

        // This runs on every resume, so coming back after the account was signed out elsewhere
        // closes the screen instead of showing a stale name.
        if (!AccountManager.getInstance().isLoggedIn()) {
            finish();
        }
    }
}
