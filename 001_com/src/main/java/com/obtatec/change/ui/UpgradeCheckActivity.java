/*
 * Checks for an app upgrade while a progress dialog is shown, then reacts to the result and
 * closes. onCreate subscribes to four messages (newest version, new version available, upgrade
 * error, network error), calls shouldSkipCheck(true) on UpgradeManager, and opens the dialog
 * through the managed dialog API. update handles whichever message arrives, shows a toast or the
 * upgrade screen, and finishes the activity. The subscriptions are removed in onDestroy.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoProgressDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.manager.UpgradeManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;

import java.util.Observable;

public class UpgradeCheckActivity extends Activity implements ObserverCallback {

    private static final String TAG = "UpgradeCheckActivity";

    private static final int PROGRESS_DIALOG_ID = 1;

    /**
     * Back dismisses the dialog but touches outside it do not. Key events go to a listener that
     * gets this activity.
     */
    private Dialog createProgressDialog() {
        AmigoProgressDialog progressDialog = new AmigoProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.upgrading_check));
        progressDialog.setOnKeyListener(new UpgradeCheckKeyListener(this));
        return progressDialog;
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_UPGRADE_NEWEST_VERSION, this);
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_UPGRADE_HAS_NEW_VERSION, this);
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_UPGRADE_ERROR, this);
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_NET_ERROR, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_UPGRADE_NEWEST_VERSION, this);
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_UPGRADE_HAS_NEW_VERSION, this);
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_UPGRADE_ERROR, this);
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_NET_ERROR, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onShow();
        UpgradeManager.getInstance().shouldSkipCheck(true);
        // showDialog calls onCreateDialog on first use and keeps the dialog, so dismissDialog in
        // update must use the same id.
        showDialog(PROGRESS_DIALOG_ID);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return createProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onHide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouJuManager.onResume(this);
    }

    @Override
    public void update(Observable o, Object data) {
        Message msg = (Message)data;
        // Example: MSG_UPGRADE_HAS_NEW_VERSION starts UpgradeActivity, and this activity then
        // finishes, so the upgrade screen replaces the check screen.
        switch (msg.what) {
            case MessageConstants.MSG_UPGRADE_HAS_NEW_VERSION: {
                Intent intent = new Intent();
                intent.setClass(this, UpgradeActivity.class);
                startActivity(intent);
            }
            break;
            case MessageConstants.MSG_UPGRADE_NEWEST_VERSION: {
                // Only this case dismisses the dialog explicitly; the other cases rely on finish
                // below.
                dismissDialog(PROGRESS_DIALOG_ID);
                Toast.makeText(this, getString(R.string.upgrading_uptodate), Toast.LENGTH_SHORT).show();
            }
            break;
            case MessageConstants.MSG_UPGRADE_ERROR: {
                // Both error cases only show a toast before finishing.
                Toast.makeText(this, getString(R.string.upgrading_unknown), Toast.LENGTH_SHORT).show();
            }
            break;
            case MessageConstants.MSG_NET_ERROR: {
                Toast.makeText(this, getString(R.string.upgrading_check_again), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Runs for every message delivered, including any what not listed above, so any single
        // result ends the check.
        finish();
    }
}
