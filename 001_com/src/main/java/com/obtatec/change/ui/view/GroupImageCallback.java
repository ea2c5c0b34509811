/*
 * Receives image load results for WallpaperGroupView and writes them into its shared fields. A
 * failure adds the URL to mFailedUrls, hides the progress bar of the page at mCurrentIndex and
 * resets the percent. Progress stores the URL and percent. Both paths post mRefreshTask to
 * mHandler, so the redraw runs on the handler's thread and not inside the callback.
 */
package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.change.ui.bitmap.BitmapLoadCallback;

class GroupImageCallback implements BitmapLoadCallback {

    final WallpaperGroupView mLayout;

    GroupImageCallback(WallpaperGroupView view) {
        this.mLayout = view;
    }

    @Override
    public void onError(String url) {
        Log.d("change-WallpaperGroupView", "handleSetImageFinish");
        mLayout.mFailedUrls.add(url);

        ViewGroup frameLayout = (ViewGroup) mLayout
                .getChildAt(mLayout.mCurrentIndex);
        View progressBar = frameLayout.getChildAt(1);
        progressBar.setVisibility(View.GONE);
        mLayout.mProgressPercent = 0;
        mLayout.mHandler.post(mLayout.mRefreshTask);
        
    }

    @Override
    public void onProgress(String url, int percent) {
        Log.d("change-WallpaperGroupView", "imageUrl=" + url + " percent=" + percent);
        mLayout.mProgressUrl = url;
        mLayout.mProgressPercent = percent;
        mLayout.mHandler.post(mLayout.mRefreshTask);
    }
}
