/*
 * Shows the detail of one wallpaper ad. The ad title from the intent fills the header, and the ad
 * id is handed to the detail layout. The back button's listener gets this activity, and each
 * resume reapplies the window setup and reports to YouJuManager.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.view.WallpaperAdDetailLayout;

public class WallpaperAdDetailActivity extends AmigoActivity {

    private View backButton = null;
    private TextView titleView = null;
    private WallpaperAdDetailLayout detailLayout = null;

    private View.OnClickListener backClickListener = new WallpaperAdDetailFinishListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wallpaper_ad_detail);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(backClickListener);
        detailLayout = (WallpaperAdDetailLayout)findViewById(R.id.ad_detail_layout);
        titleView = (TextView)findViewById(R.id.title);
        Intent intent = getIntent();
        // Without an intent the header stays empty and the layout gets no id.
        if (intent != null) {
            String adTitle = intent.getStringExtra("key_ad_title");
            titleView.setText(adTitle);
            // A missing id extra gives 0.
            int id = intent.getIntExtra("key_wallpaper_ad_id", 0);
            detailLayout.setTypeId(id);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(getWindow());
        YouJuManager.onResume(this);
    }
}
