/*
 * Shows the detail screen for a banner: an image loaded by URL, a title, a summary and a
 * ThemeBannerDetailGridView keyed by the banner id with the title as its keyword. All of these
 * come from the launching Intent's extras. An image fetcher is taken from BitmapLoaderManager
 * under THEME_VIEW_PAGE_TYPE when the screen is created and released under the same type when it
 * is destroyed.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.ui.view.ThemeBannerDetailGridView;

public class ThemeBannerDetailActivity extends AmigoActivity {

    private View backButton = null;
    private ImageView imageView = null;
    private TextView summaryView = null;
    private TextView titleView = null;
    private ImageFetcher imageLoader = null;
    private ThemeBannerDetailGridView gridView = null;

    private View.OnClickListener backListener = new BannerDetailCloseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_banner_detail_activity);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(backListener);

        // Acquired with the page-type key here and released with the same key in onDestroy, so the
        // two calls must stay matched.
        this.imageLoader = BitmapLoaderManager.getInstance().getFetcher(BitmapLoaderManager.THEME_VIEW_PAGE_TYPE,
                this.getFragmentManager());

        imageView = (ImageView) findViewById(R.id.ad_detail_image);
        summaryView = (TextView) findViewById(R.id.ad_detail_summary);
        titleView = (TextView) findViewById(R.id.common_title);
        gridView = (ThemeBannerDetailGridView) findViewById(R.id.banner_detail_grid);

        Intent intent = getIntent();
        if (intent != null) {
            // The localized banner_detail_summary prefix is joined to the extra's text.
            String summary = getString(R.string.banner_detail_summary) + intent.getStringExtra("key_picture_summary");
            String title = intent.getStringExtra("key_ad_title");
            String url = intent.getStringExtra("key_img_url");
            String themeId = intent.getStringExtra("key_theme_ad_id");

            imageLoader.loadImage(url, imageView);
            this.titleView.setText(title);
            this.summaryView.setText(summary);
            // The id extra is parsed as a decimal string, so a non-numeric value throws
            // NumberFormatException.
            this.gridView.setBannerId(Integer.valueOf(themeId));
            this.gridView.setKeyword(title);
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
        // Redraws the grid's child views each time the screen comes back to the front.
        this.gridView.invalidateViews();
    }

}
