/*
 * Builds and shows a non-cancelable AmigoAlertDialog with a fixed notice title and the message
 * resource given to the constructor. Its accept button calls the supplied listener, and its cancel
 * button has no listener. Each call to show() builds a new dialog.
 */
package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.change.R;

public class ConfirmDialog {

    private DialogInterface.OnClickListener listener = null;
    private Context mContext = null;
    private int messageId;

    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener, int messageId) {
        this.listener = listener;
        this.mContext = context;
        this.messageId = messageId;
    }

    public void show() {
        String acceptStr = mContext.getResources().getString(R.string.action_accept);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.notice));
        builder.setPositiveButton(acceptStr, listener);
        builder.setNegativeButton(R.string.action_cancel, null);
        builder.setMessage(messageId);
        builder.setCancelable(false);
        builder.create().show();
    }
}
