/*
 * Shows the detail screen for one theme ad. The title and ad id come from the launching Intent's
 * "key_ad_title" and "key_theme_ad_id" extras, and the id goes to a ThemeAdDetailLayout that
 * presents the content. The back button's listener receives this activity.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.view.ThemeAdDetailLayout;

public class ThemeAdDetailActivity extends AmigoActivity {

    private static final String TAG = "ThemeAdDetailActivity";

    private View backButton = null;
    private TextView titleView = null;
    private ThemeAdDetailLayout adDetailLayout = null;

    private View.OnClickListener backListener = new ThemeAdBackListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_ad_detail_activity);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(backListener);

        adDetailLayout = (ThemeAdDetailLayout) findViewById(R.id.ad_detail_content);
        titleView = (TextView) findViewById(R.id.common_title);

        Intent intent = getIntent();
        if (intent != null) {
            this.titleView.setText(intent.getStringExtra("key_ad_title"));
            String themeId = intent.getStringExtra("key_theme_ad_id");
            // The id extra is parsed as a decimal string, so a missing or non-numeric value throws
            // NumberFormatException and creation fails.
            adDetailLayout.setAdId(Integer.valueOf(themeId));
        }
        LogUtil2.logDebug(TAG, "onCreate");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below.
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(getWindow());
        YouJuManager.onResume(this);
    }
}
