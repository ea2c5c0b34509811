/*
 * Shows a dialog asking to make this app the default home app. Its confirm button records a YES
 * statistic, asks the DefaultLauncherManager to set the default launcher, and dismisses the
 * dialog. setManager must be called before the button can be clicked. DialogKeyListener records
 * back presses, and the dialog cannot be closed by touching outside it.
 */
package com.obtatec.module.defaultlauncher;

import lorrotia.app.AmigoAlertDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.launcher2.R;
import com.obtatec.module.statistics.StatisticsUtil;

public class DefaultLauncherDialog extends AmigoAlertDialog implements View.OnClickListener {

    private Button confirmButton;
    private DefaultLauncherManager manager;

    /**
     * Sent with every YES or BACK record. Package-visible, together with mContext, so
     * DialogKeyListener can read both.
     */
    boolean fromUser = false;
    Context mContext;

    public void setManager(DefaultLauncherManager manager) {
        this.manager = manager;
    }

    public DefaultLauncherDialog(Context context, boolean fromUser) {
        super(context);
        this.fromUser = fromUser;
        this.mContext = context;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.recordDefaultDialogByFlag(mContext, fromUser, "YES");
        manager.setDefaultLauncher();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_dialog);
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        this.setOnKeyListener(new DialogKeyListener(this));

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the transparent background, this means only the default_dialog layout is
        // drawn, over a screen that is neither dimmed nor blurred.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }

}
