/*
 * Shows one wallpaper banner: its image, title and summary from the intent, plus a grid of related
 * wallpaper ads set up with the banner's ad id and title. The image is loaded by a fetcher taken
 * from BitmapLoaderManager in onCreate and released for the same type in onDestroy, so the two
 * calls must stay paired on THEME_VIEW_PAGE_TYPE.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.ui.view.WallpaperAdGridView;

public class WallpaperBannerDetailActivity extends AmigoActivity {

    private View backButton = null;
    private ImageView imageView = null;
    private TextView summaryView = null;
    private TextView titleView = null;
    private WallpaperAdGridView adGridView = null;
    private ImageFetcher imageLoader = null;

    private View.OnClickListener backClickListener = new WallpaperBannerDetailFinishListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.wallpaper_banner_detail);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(backClickListener);
        // The fetcher is obtained before any image request and is given this activity's fragment
        // manager.
        imageLoader = BitmapLoaderManager.getInstance().getFetcher(BitmapLoaderManager.THEME_VIEW_PAGE_TYPE, getFragmentManager());

        imageView = (ImageView)findViewById(R.id.image);

        summaryView = (TextView)findViewById(R.id.summary);

        titleView = (TextView)findViewById(R.id.title);

        adGridView = (WallpaperAdGridView)findViewById(R.id.ad_grid);
        Intent intent = getIntent();
        if (intent != null) {
            // String concatenation turns a missing summary extra into the text null after the
            // prefix.
            String summary = getString(R.string.detail_text_prefix) + intent.getStringExtra("key_picture_summary");
            String title = intent.getStringExtra("key_ad_title");
            String imgUrl = intent.getStringExtra("key_img_url");
            // A missing id extra gives 0.
            int id = intent.getIntExtra("key_wallpaper_ad_id", 0);
            imageLoader.loadImage(imgUrl, imageView);
            titleView.setText(title);
            summaryView.setText(summary);
            adGridView.setTypeId(id);
            // The grid gets both the type id and the title, which it receives as its query.
            adGridView.setQuery(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapLoaderManager.getInstance().releaseFetcher(BitmapLoaderManager.THEME_VIEW_PAGE_TYPE);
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
