/*
 * Supplies a shortcut's preview bitmap by calling GnUtils.loadIntentIcon on the shortcut's intent
 * each time a preview is requested.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Bitmap;

final class ShortcutCallback implements PreviewProvider {
        ShortcutCallback(Context context, ShortcutInfo item) {
            this.context = context;
            mItem = item;
        }

        @Override
        public Bitmap getPreviewBitmap() {
            return GnUtils.loadIntentIcon(context, mItem.mIntent);
        }

        final Context context;
        final ShortcutInfo mItem;
    }
