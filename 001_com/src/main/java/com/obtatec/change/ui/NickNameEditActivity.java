/*
 * Lets a logged-in user edit their nickname in a text field prefilled from the default shared
 * preferences key "account_name". The confirm button's listener receives this activity. Results
 * come back as MSG_SET_NICKNAME messages from MessageCenter, which this activity observes only
 * while its window is attached. On success the name in accountName is written back to preferences
 * and the screen closes; on failure a toast is shown.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActionBar;
import lorrotia.app.AmigoActivity;
import lorrotia.widget.AmigoButton;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.obtatec.change.R;
import com.obtatec.change.business.account.AccountManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.Observable;

public class NickNameEditActivity extends AmigoActivity implements ObserverCallback, TextWatcher {

    /**
     * Starts as the stored name, and update writes whatever value it holds when a success message
     * arrives.
     */
    String accountName;
    EditText nameEditText;
    SharedPreferences prefs;
    private AmigoButton confirmButton;
    private View.OnClickListener confirmListener = new NickNameSaveListener(this);

    /**
     * Deletes every run of word characters ([A-Za-z0-9_] in Java's default regex) and tests
     * whether anything is left. "ab_1" becomes "" and gives true, "a b" leaves " " and gives
     * false, and an empty string gives true.
     */
    final boolean isAllWordChars(String name) {
        if (name.replaceAll("\\w*", "").length() == 0) {
            return true;
        }
        return false;
    }

    private void initViews() {
        nameEditText = (EditText) findViewById(R.id.username_input);
        // An empty string is shown when no name has been stored yet.
        accountName = prefs.getString("account_name", "");

        nameEditText.setText(accountName);
        nameEditText.addTextChangedListener(this);

        confirmButton = (AmigoButton) findViewById(R.id.btn_confirm_update);
        confirmButton.setOnClickListener(confirmListener);
    }

    /**
     * Registration is tied to window attach and detach, so nickname results are only handled while
     * the window is attached.
     */
    public void onAttachedToWindow() {
        onShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AmigoActionBar titleBar = getAmigoActionBar();
        titleBar.setDisplayHomeAsUpEnabled(true);
        titleBar.setDisplayShowCustomEnabled(true);
        titleBar.setTitle(getResources().getString(R.string.set_nick_name_title));

        setContentView(R.layout.change_username_edit_activity);
        initViews();

    }

    public void onDetachedFromWindow() {
        onHide();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(NickNameEditActivity.this.getWindow());
        AccountManager accountManager = AccountManager.getInstance();

        // The screen closes whenever it comes back to the front without a logged-in account.
        if (!accountManager.isLoggedIn()) {
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Message MSG_SET_NICKNAME carries the result of a nickname update
    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_SET_NICKNAME, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_SET_NICKNAME, this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void update(Observable observable, Object data) {
        // A null payload is ignored. arg1 equal to 1 means success; any other value is reported as
        // a failure and leaves the screen open.
        if (data != null) {
            Message message = (Message) data;
            if (message.arg1 == 1) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("account_name", accountName);
                editor.commit();
                ChangeUtils.showToastResId(this, R.string.set_nick_name_success);
                finish();
            } else {
                ChangeUtils.showToastResId(this, R.string.set_nick_name_failed);
            }
        }
    }
}
