/*
 * Builds and shows a non-cancelable alert with the SD-access title, a try-later message and a
 * single OK button wired to the caller's listener.
 */
package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;

import android.content.Context;
import android.content.DialogInterface;

import com.obtatec.change.R;

/**
 * SD 卡不可用对话框提示
 */
public class SDInvalidDialogWrapper {

    /**
     * Everything happens in the constructor; no reference to the dialog is kept, so callers cannot
     * dismiss it later.
     */
    public SDInvalidDialogWrapper(Context context, DialogInterface.OnClickListener positiveCallback) {
        final String positiveString = context.getResources().getString(R.string.ok);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.no_access_sd));
        builder.setPositiveButton(positiveString, positiveCallback);
        builder.setMessage(context.getString(R.string.no_sd_try_later));
        builder.setCancelable(false);
        AmigoAlertDialog dialog = builder.create();
        dialog.show();
    }
}
