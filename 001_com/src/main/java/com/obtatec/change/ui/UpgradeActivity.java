/*
 * Shows the release note from the shared UpgradeManager and a button that starts the download. It
 * listens for the download-complete message from onCreate to onDestroy and closes itself when any
 * update arrives. Each resume registers it with the manager through setActivity.
 */
package com.obtatec.change.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.manager.UpgradeManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;

import java.util.Observable;

public class UpgradeActivity extends Activity implements ObserverCallback {

    private static final String TAG = "UpgradeActivity";

    private Button backButton;
    private TextView versionText;
    private Button upgradeButton;
    UpgradeManager upgradeManager = UpgradeManager.getInstance();

    private void initView() {
        backButton = (Button)findViewById(R.id.back);
        backButton.setOnClickListener(new UpgradeFinishClickListener(this));

        versionText = (TextView)findViewById(R.id.version_text);
        upgradeButton = (Button)findViewById(R.id.upgrade_btn);
        // The release note text is read once here and is not refreshed on resume.
        versionText.setText(upgradeManager.getReleaseNote());
        // Disables the button right after starting the download, so further taps are not delivered
        // while it runs.
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                upgradeManager.startDownload();
                upgradeButton.setEnabled(false);
                upgradeButton.setText(R.string.downloading_btn_text);
            }
        });
        // Reopening the screen during a download shows the same disabled, downloading state as
        // after a tap.
        if (UpgradeManager.getInstance().isDownloading()) {
            upgradeButton.setEnabled(false);
            upgradeButton.setText(R.string.downloading_btn_text);
        }
    }

    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_UPGRADE_DOWNLOAD_COMPLETE, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_UPGRADE_DOWNLOAD_COMPLETE, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes before the layout is set; the subscription stays until onDestroy calls
        // onHide.
        onShow();
        this.setContentView(R.layout.upgrade_page);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onHide();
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
        UpgradeManager.getInstance().setActivity(this);
    }

    @Override
    public void update(Observable o, Object data) {
        finish();
    }
}
