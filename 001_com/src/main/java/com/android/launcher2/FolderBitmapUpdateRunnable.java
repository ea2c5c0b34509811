/*
 * Applies a fetched surprise-app bitmap to the folder, or logs a warning when none arrived.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.util.Log;

import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;

class FolderBitmapUpdateRunnable implements Runnable {
    final FolderBitmapCallback owner;
    final Bitmap bitmap;
    final SurpriseAppCommentIconInfo appInfo;

    FolderBitmapUpdateRunnable(FolderBitmapCallback owner, Bitmap bitmap, SurpriseAppCommentIconInfo appInfo) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        // A null bitmap is only logged, and the folder keeps its current icon.
        if (bitmap == null) {
            Log.w("Launcher.Folder", "Can not get the bitmap for app which appId = " + appInfo.getAppId() + ", packagename = " + appInfo.getPackageName());
        } else if (owner.folder.surpriseAppId == appInfo.getAppId()) {
            owner.folder.surpriseAppInfo = appInfo;
            owner.folder.surpriseAppInfo.setBitmap(bitmap);
            owner.folder.surpriseView.setIconBitmap(bitmap);
        }
    }
}
