/*
 * Shows one wallpaper image from the "key_img_url" extra, using either the local or the network
 * preview fetcher of the shared BitmapLoaderManager. The fetcher type taken in onCreate is the one
 * released in onDestroy, both chosen by isLocal. The image's click listener holds this activity.
 */
package com.obtatec.change.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.ui.bitmap.ImageFetcher;

public class LiveWallpaperPreActivity extends Activity {

    private ImageView mImageView;

    private BitmapLoaderManager resourceManager = BitmapLoaderManager.getInstance();
    private ImageFetcher imageLoader = null;
    private ImageFetcher localImageLoader = null;
    
    private boolean isLocal = false;

    private View.OnClickListener clickListener = new WallpaperPreFinishListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        
        mImageView = (ImageView) findViewById(R.id.wallpaper_preview);
        
        Intent intent = getIntent();
        // This defaults to true, unlike the false default on the detail screen, so an intent
        // without the extra is treated as local.
        isLocal = intent.getBooleanExtra("key_is_local", true);
        String url = intent.getStringExtra("key_img_url");
        
        if (isLocal) {
            localImageLoader = resourceManager.getFetcher(BitmapLoaderManager.LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE, getFragmentManager());
            localImageLoader.loadImage(url, mImageView);
        } else {
            imageLoader = resourceManager.getFetcher(BitmapLoaderManager.LIVE_WALLPAPER_NET_PREVIEW_TYPE, getFragmentManager());
            imageLoader.loadImage(url, mImageView);
        }

        mImageView.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isLocal is set only in onCreate, so the type released here is always the one acquired
        // there.
        if (isLocal) {
            resourceManager.releaseFetcher(BitmapLoaderManager.LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE);
        } else {
            resourceManager.releaseFetcher(BitmapLoaderManager.LIVE_WALLPAPER_NET_PREVIEW_TYPE);
        }
    }

}
