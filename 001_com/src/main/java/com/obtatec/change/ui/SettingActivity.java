/*
 * Builds the settings screen from setting_pref. Its "account" entry shows a logged-out hint, a
 * logged-in hint, or the stored account name and uid. Login state is cached in default preferences
 * as "account_state" (1 = logged in, 0 or absent = not), next to "account_name" and "account_id".
 * Clicks on the entry either start login or open AccountCenterActivity, both for a result.
 * onActivityResult, the MSG_GET_NICKNAME observer and the SettingLoginListener callbacks then
 * refresh the entry. The flag accountChanged gates opening the account center until a name and uid
 * have been shown.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActionBar;
import lorrotia.preference.AmigoPreference;
import lorrotia.preference.AmigoPreferenceActivity;
import lorrotia.preference.AmigoPreferenceScreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.change.R;
import com.obtatec.change.business.account.AccountManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;

import java.util.Observable;

public class SettingActivity extends AmigoPreferenceActivity implements ObserverCallback {

    public static final String TAG = SettingActivity.class.getSimpleName();
    private AmigoActionBar actionBar;
    public static final int REQUEST_LOGIN = 101;
    public static final int REQUEST_ACCOUNT_CENTER = 102;
    private String loggedOutTitle = null;
    private String loggedInTitle;
    SharedPreferences prefs;
    private final String updateKey = "update";
    private AmigoPreference accountPref;
    /**
     * Reset by loadLoginInfo and set by markAccountChanged. While it is false, taps on a logged-in
     * entry do nothing.
     */
    private boolean accountChanged = false;
    private String userId;
    /**
     * Time of the last accepted preference click, used for the one-second debounce.
     */
    long lastClickTime = 0;
    private GetLoginInfoListener loginInfoListener = new SettingLoginListener(this);

    /**
     * Clears accountChanged first, so the account center stays closed until new info marks it
     * again. With a known user id it asks DataManager for the theme status. Without one it fetches
     * login info through the listener.
     */
    private void loadLoginInfo() {
        accountChanged = false;
        userId = AccountManager.getInstance().getUserId();
        LogUtil2.logDebug(TAG, "getLoginInfo mUserID=" + userId);
        if (StringUtils.hasText(userId)) {
            DataManager.getInstance().requestThemeStatus(userId);
        } else {
            AccountManager.getInstance().getLoginInfo(loginInfoListener);
        }
    }

    /**
     * If the account is already logged in, the cached state is set to 1 and the entry is refreshed
     * without opening the login flow. Otherwise login is started for REQUEST_LOGIN, and a missing
     * login activity is shown as a toast.
     */
    private void doLogin() {
        if (AccountManager.getInstance().isLoggedIn()) {
            prefs.edit().putInt("account_state", 1).commit();
            ChangeUtils.showToastResId(this, R.string.account_login_success);
            updateAccountPref(true);
        } else {
            try {
                Log.d(TAG, "doLogin login");
                AccountManager.getInstance().login(this, REQUEST_LOGIN);
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, "ActivityNotFoundException", e);
                ChangeUtils.showToastResId(this, R.string.feedback_launcher_account_activity_error);
            }
        }
    }

    private void openAccountCenter() {
        LogUtil2.logDebug(TAG, "goAccountCenter");
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, AccountCenterActivity.class);
        SettingActivity.this.startActivityForResult(intent, REQUEST_ACCOUNT_CENTER);
    }

    final void markAccountChanged() {
        accountChanged = true;
    }

    /**
     * A cached state of 1 restores the name and uid from preferences with no account request, and
     * marks the account center as reachable.
     */
    private void refreshAccountState() {
        int stored = prefs.getInt("account_state", 0);
        if (stored == 1) {
            updateUidSummary();
            updateAccountName();
            markAccountChanged();
        } else {
            updateAccountPref(false);
        }

    }

    /**
     * Only ever writes state 1; a failed login leaves any stored value alone and just shows the
     * logged-out title.
     */
    private void setAccountState() {
        boolean isLogged = AccountManager.getInstance().isLoggedIn();
        LogUtil2.logDebug(TAG, "setAccountState " + isLogged);
        if (AccountManager.getInstance().isLoggedIn()) {
            prefs.edit().putInt("account_state", 1).commit();
            updateAccountPref(true);
        } else {
            updateAccountPref(false);
        }
    }

    private void updateUidSummary() {
        String uid = prefs.getString("account_id", "");
        LogUtil2.logDebug(TAG, "updateUid " + uid);

        // The uid is placed into the setting_uid_summary format string. An unset uid formats as an
        // empty string.
        String uidString = String.format(getString(R.string.setting_uid_summary), uid);
        accountPref.setSummary(uidString);
    }

    private void updateAccountName() {
        String account = prefs.getString("account_name", "");
        accountPref.setTitle(account);
    }

    /**
     * Stores the name and uid, then shows them straight away on the entry without reading
     * preferences back.
     */
    final void saveAccountPrefs(String accountName, String uid) {
        LogUtil2.logDebug(TAG, "setPrefData");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("account_id", uid);
        editor.putString("account_name", accountName);
        editor.commit();

        accountPref.setTitle(accountName);
        String uidString = String.format(getString(R.string.setting_uid_summary), uid);
        accountPref.setSummary(uidString);
    }

    /**
     * The title here also acts as state: onPreferenceTreeClick compares it with loggedOutTitle to
     * decide between login and the account center. The logged-in branch also starts loadLoginInfo.
     */
    final void updateAccountPref(boolean isLogged) {
        if (isLogged) {
            accountPref.setTitle(loggedInTitle);
            accountPref.setSummary(null);
            loadLoginInfo();
        } else {
            accountPref.setTitle(loggedOutTitle);
            accountPref.setSummary(null);
        }
    }


    // Message MSG_GET_NICKNAME delivers the account name for the current user id
    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_GET_NICKNAME, this);
    }


    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_GET_NICKNAME, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.logInfo(TAG, "requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Login results re-check the real login state. Account-center results trust the cached
        // "account_state", because the account center may have changed it.
        if (requestCode == REQUEST_LOGIN) {
            setAccountState();
        }
        if (requestCode == REQUEST_ACCOUNT_CENTER) {
            if (prefs.getInt("account_state", 0) == 0) {
                updateAccountPref(false);
            } else {
                updateAccountName();
            }
        }
    }


    public void onAttachedToWindow() {
        onShow();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.actionBar = getAmigoActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.sidebar_setting));
        addPreferencesFromResource(R.xml.setting_pref);
        // The "update" entry is only kept in the test environment.
        if (!FileUtils.isTestEnv()) {
            AmigoPreference preference = findPreference(updateKey);
            if (preference != null) {
                getPreferenceScreen().removePreference(preference);
            }
        }
        this.loggedOutTitle = getString(R.string.setting_no_user_hint);
        this.loggedInTitle = getString(R.string.setting_has_user_hint);
        this.accountPref = getPreferenceScreen().findPreference("account");

        // With no "account" entry in the XML, the account logic on this screen is skipped.
        if (this.accountPref != null) {
            refreshAccountState();
        }

    }


    public void onDetachedFromWindow() {
        onHide();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    public boolean onPreferenceTreeClick(AmigoPreferenceScreen preferenceScreen, AmigoPreference preference) {
        // Clicks that fall inside the debounce window still return true, so they are consumed. A
        // click at 5000 ms followed by one at 5600 ms differs by 600, which is not above 1000, so
        // the second click is dropped.
        boolean handled = true;
        long currTime = System.currentTimeMillis();
        // Ignore clicks that come within a second of the previous one
        if (Math.abs(currTime - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();

            if (preference.getKey().equals("account")) {
                if (preference.getTitle().equals(loggedOutTitle)) {
                    doLogin();
                } else {
                    // A logged-in entry opens the account center only after a name and uid have
                    // been shown.
                    if (accountChanged) {
                        openAccountCenter();
                    }
                }
            } else {
                handled = super.onPreferenceTreeClick(preferenceScreen, preference);
            }
        }
        return handled;
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(SettingActivity.this.getWindow());
        YouJuManager.onResume(this);
        // Only moves toward logged out; a logged-in state is not re-read here, and "account_state"
        // is left as stored.
        if (this.accountPref != null && !AccountManager.getInstance().isLoggedIn()) {
            updateAccountPref(false);
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // A non-null obj is taken as the user name and saved with the userId captured by the last
        // loadLoginInfo. A null obj causes a new login-info request instead.
        Message message = (Message) data;
        LogUtil2.logDebug(TAG, "update msg.obj=" + message.obj);
        if (message.obj != null) {
            String userName = (String) message.obj;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("account_name", userName);
            editor.putString("account_id", userId);
            editor.commit();
            updateUidSummary();
            updateAccountName();
            markAccountChanged();
        } else {
            AccountManager.getInstance().getLoginInfo(loginInfoListener);
        }
    }
}
