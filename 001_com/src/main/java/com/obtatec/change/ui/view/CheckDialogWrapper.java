/*
 * Shows a non-cancelable alert titled with the SD-access string, using a caller-chosen message
 * resource, an OK button that runs the caller's listener and a Cancel button. The constructor only
 * stores these values, and each call to show() builds and displays a new dialog.
 */
package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.change.R;

/**
 * 查看对话框封装类
 */
public class CheckDialogWrapper {
    private DialogInterface.OnClickListener mPotiveListener = null;
    private Context mContext;
    private int messageId;

    public CheckDialogWrapper(Context context, DialogInterface.OnClickListener positiveCall, int msgId) {
        mPotiveListener = positiveCall;
        mContext = context;
        messageId = msgId;
    }

    public void show() {
        final String positiveString = mContext.getResources().getString(R.string.ok);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.no_access_sd));
        builder.setPositiveButton(positiveString, mPotiveListener);
        // Cancel gets no listener, so tapping it runs no caller code.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setMessage(messageId);
        builder.setCancelable(false);
        AmigoAlertDialog dialog = builder.create();
        dialog.show();
    }
}
