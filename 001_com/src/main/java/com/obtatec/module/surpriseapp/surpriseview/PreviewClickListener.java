/*
 * Handles a click on a screenshot thumbnail. It loads the screenshot URL with Glide into the list
 * view's detail image, sized to mWidth by mHeight and passed through ScreenshotTransformation,
 * then hides the list, shows the detail image and clears its parent's padding.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class PreviewClickListener implements View.OnClickListener {
    final SurpriseAppListView listView;

    private String mUrl;

    public PreviewClickListener(SurpriseAppListView listview, String url) {
        listView = listview;
        this.mUrl = url;
    }

    @Override
    public void onClick(View v) {

        // The full image is cached on disk; the loading placeholder shows until Glide finishes.
        Glide.with((Context) listView.mContext).load(mUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_background)
                .crossFade()
                .override(listView.mWidth,listView.mHeight)
                .transform(new ScreenshotTransformation(listView.mContext))
                .into(listView.detailImageView);

        // The visibility swap happens at once and does not wait for the load to finish.
        listView.mListView.setVisibility(View.GONE);
        listView.detailImageView.setVisibility(View.VISIBLE);
        ((ViewGroup) listView.detailImageView.getParent()).setPadding(0, 0 , 0, 0);

    }

}
