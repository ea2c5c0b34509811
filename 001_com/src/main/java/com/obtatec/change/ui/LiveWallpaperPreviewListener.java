/*
 * View click handler that opens the live wallpaper preview screen, passing the detail activity's
 * local flag and an image URL.
 */
package com.obtatec.change.ui;

import android.content.Intent;
import android.view.View;

class LiveWallpaperPreviewListener
    implements View.OnClickListener
{

    LiveWallpaperPreviewListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), com.obtatec.change.ui.LiveWallpaperPreActivity.class);
        intent.putExtra("key_is_local", activity.isLocal);
        // The URL is read from the clicked view's tag, so that tag must hold a String or the cast
        // throws.
        intent.putExtra("key_img_url", (String)view.getTag());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    final LiveWallpaperDetailActivity activity;
}
