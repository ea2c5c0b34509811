/*
 * Displays an about screen with an up-enabled action bar and fills the version text view from
 * ChangeUtils.getVersionName. onResume reapplies the AppHooks window setup each time the screen
 * returns to the foreground.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActionBar;
import lorrotia.app.AmigoActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.ChangeUtils;

public class AppAboutActivity extends AmigoActivity {
    @SuppressWarnings("unused")
    private String TAG = AppAboutActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AmigoActionBar actionBar = getAmigoActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(R.string.app_about);

        setContentView(R.layout.activity_about);
        // The view comes from R.layout.activity_about, so setContentView must run first or
        // findViewById returns null.
        TextView versionNameText = (TextView) findViewById(R.id.version);
        versionNameText.setText(ChangeUtils.getVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(getWindow());
    }
}
