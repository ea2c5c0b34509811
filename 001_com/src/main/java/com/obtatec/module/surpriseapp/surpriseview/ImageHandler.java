/*
 * Applies bitmaps loaded elsewhere to the detail view on the handler's thread. Code 1 wraps the
 * bitmap in an IconDrawable for the app icon; code 2 puts it into the preview child whose index is
 * in arg1. The no-argument Handler constructor binds it to the looper of the thread that creates
 * it.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.android.launcher2.IconDrawable;

class ImageHandler extends Handler {
    final SurpriseAppDetailView detailView;

    ImageHandler(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Bitmap bitmap = (Bitmap)msg.obj;
                detailView.mAppIcon.setImageDrawable(new IconDrawable(bitmap));
                break;
            }

            case 2: {
                Bitmap bitmap = (Bitmap)msg.obj;
                int index = msg.arg1;
                // arg1 must index an existing ImageView child of mPreviewContainer for the cast
                // and the call to work.
                ImageView view = (ImageView)detailView.mPreviewContainer.getChildAt(index);
                view.setImageDrawable(new IconDrawable(bitmap));
                break;
            }

            // Any other message code is ignored.
            default:
        }
    }
}
