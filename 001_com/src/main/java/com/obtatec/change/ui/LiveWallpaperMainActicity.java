/*
 * Shows a layout whose root view gets a click listener holding this activity. onPause and onResume
 * forward to YouJuManager, and onResume also reapplies the AppHooks window setup.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.os.Bundle;
import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;

public class LiveWallpaperMainActicity extends AmigoActivity {

    private View rootView;

    private View.OnClickListener mOnClickListener = new LiveWallpaperMainFinishListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper_main);
        rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(mOnClickListener);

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
