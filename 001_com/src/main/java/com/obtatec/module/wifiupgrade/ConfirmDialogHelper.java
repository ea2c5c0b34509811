/*
 * Shows at most one install-confirmation dialog, held in confirmDialog. init must give it a
 * Context first. showConfirmDialog builds only while the field is null, and the button listeners
 * or dismissDialog clear it so a later call can build a fresh dialog. Button presses are passed on
 * to the supplied ConfirmDialogListener.
 */
package com.obtatec.module.wifiupgrade;

import static com.android.launcher2.GnUtils.isLegacyThemeSupported;
import static com.android.launcher2.GnUtils.isNotNull;
import static com.android.launcher2.GnUtils.isNull;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.android.launcher2.DebugLog;
import com.android.launcher2.R;

/**
 * 自动更新确认对话框
 */
public class ConfirmDialogHelper {
    private static final String TAG = "WifiAutoUpgrade.DialogHelper";

    /** 单例变量 */
    public static ConfirmDialogHelper instance = null;

    private Context mContext; // 裸Context构造对话框，需要提供资源

    /** 用户选择提示对话框 */
    Dialog confirmDialog = null;

    /**
     * 构造
     */
    private ConfirmDialogHelper() {
    }

    /**
     * 单例变量接口
     */
    public static synchronized ConfirmDialogHelper getInstance() {
        if (isNull(instance)) {
            instance = new ConfirmDialogHelper();
        }
        return instance;
    }

    /**
     * 提供环境资源
     * 
     * @param c
     */
    public void init(Context context) {
        // Must run before showRealConfirmDialog, which reads resources and builds the dialog from
        // this Context.
        mContext = context;
    }

    /**
     * 构造一个确认对话框，让用户选择是否安装
     */
    public void showRealConfirmDialog(final ConfirmDialogListener listener) {
        Log.d(TAG, "showRealConfirmDialog");
        // The app name placed in the message is one of two string resources, picked by
        // isLegacyThemeSupported.
        String appName = isLegacyThemeSupported() ? mContext.getResources().getString(R.string.appname) : mContext
                .getResources().getString(R.string.appname_for_air);
        // Exceptions while building or showing are logged and swallowed; if show throws after
        // create succeeded, confirmDialog stays set and blocks another build until dismissDialog.
        try {
            confirmDialog = new AmigoAlertDialog.Builder(mContext)
                    .setTitle(R.string.wifi_upgrade_confirm_title)
                    .setMessage(mContext.getResources().getString(R.string.amigo_wifi_upgrade_confirm_message, appName))
                    .setNegativeButton(mContext.getString(R.string.wifi_upgrade_cancel_confirm),
                            new DialogIgnoreListener(this, listener))
                    .setPositiveButton(mContext.getString(R.string.wifi_upgrade_confirm),
                            new DialogConfirmListener(this, listener)).setOnKeyListener(new DialogKeyListener(this))
                    .create();
            confirmDialog.show();
        } catch (Exception e) {
            e.getCause();
            e.printStackTrace();
            DebugLog.d(TAG, "showRealConfirmDialog e=" + e.getMessage());
        }
    }

    /**
     * 显示确认对话框
     */
    public void showConfirmDialog(ConfirmDialogListener listener) {
        Log.d(TAG, "showConfirmDialog");
        // Keeps dialogs from stacking when this is called repeatedly, for example on each
        // onResume.
        if (isNull(confirmDialog)) {
            showRealConfirmDialog(listener);
        }
    }

    /**
     * 清楚资源
     */
    public void dismissDialog() {
        if (isNotNull(confirmDialog)) {
            // cancel closes the dialog without running either button listener, so the caller's
            // pending-install state is left unchanged.
            confirmDialog.cancel();
            confirmDialog = null;
        }
    }
}
