/*
 * Gets the detail app's icon and hands a processed bitmap to a callback. It first asks the helper
 * for an icon matching the comment icon request. If that gives nothing, it downloads a scaled
 * image from the info's icon URL at the detail view's icon size. A non-null bitmap goes through
 * processIcon, and a non-null result is delivered through onBitmapSaved under the package name.
 * Only a freshly downloaded bitmap is then written to the icon file path for its category and
 * package.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.graphics.Bitmap;
import android.util.Log;

import com.obtatec.module.surpriseapp.BitmapCallback;
import com.obtatec.module.surpriseapp.ImageRequest;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.net.ImageDownloader;

class DetailIconLoader implements Runnable {
    final SurpriseAppDetailView detailView;
    final SurpriseAppCommentIconInfo request;
    final AppDetailInfo info;
    final BitmapCallback callback;

    DetailIconLoader(SurpriseAppDetailView detailview, SurpriseAppCommentIconInfo request, AppDetailInfo info,BitmapCallback cb) {
        detailView = detailview;
        this.request = request;
        this.info = info;
        this.callback = cb;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        Bitmap processedBitmap = null;
        boolean shouldSave = false;
        // With a null request the helper is skipped, so the icon is always downloaded.
        if(request != null){
             bitmap = SurpriseAppHelper.getInstance(detailView.getContext()).getIcon(request);
        }
        // The request is filled only on the download path; on the helper path its fields stay
        // unset, but they are then never read, because shouldSave stays false.
        ImageRequest imageRequest = new ImageRequest();

        if(bitmap == null) {
            imageRequest.category = info.getCategoryId();
            imageRequest.pkg = info.getPackageName();
            imageRequest.url = info.getIconUrl();
            imageRequest.width =  detailView.iconWidth;
            imageRequest.height = detailView.iconHeight;
            imageRequest.type = 101;
            // The downloader takes height before width.
            bitmap = ImageDownloader.downloadScaledImage(imageRequest.url,
                    imageRequest.height, imageRequest.width);
            shouldSave =  true;
        }


        if(bitmap != null){
            processedBitmap = SurpriseAppHelper.processIcon(bitmap);
            if(processedBitmap != null) {
                callback.onBitmapSaved(processedBitmap, info.getPackageName());
            }
        } else {
            // A failed lookup and a failed download both end here, and the callback is not called.
            Log.w("SurpriseAppDetailView", "request detail icon fail. bitmap is null");
        }

        // A bitmap from the helper is never written back. A downloaded one is saved and recycled
        // only when a file path is found, and this happens after onBitmapSaved has already run.
        if(shouldSave && bitmap != null) {
            String filePath = SurpriseUtils.getIconFilePath(detailView.mContext, imageRequest.category, imageRequest.pkg);
            if(filePath != null) {
                ImageDownloader.saveBitmap(bitmap, filePath);
                bitmap.recycle();
            }
        }
    }
}
