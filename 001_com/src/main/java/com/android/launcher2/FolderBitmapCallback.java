/*
 * Receives a requested icon bitmap with its app info, then posts the update to the launcher's
 * handler so the folder's views change on that handler's thread instead of on the callback's
 * thread.
 */
package com.android.launcher2;

import android.graphics.Bitmap;

import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;

class FolderBitmapCallback implements SurpriseAppHelper.BitmapRequestCallback {
    final Folder folder;

    FolderBitmapCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onDone(Bitmap bitmap, SurpriseAppCommentIconInfo appInfo) {
        folder.mLauncher.getHandler().post(new FolderBitmapUpdateRunnable(this, bitmap, appInfo));
    }
}
