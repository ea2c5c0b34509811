/*
 * When run, updates the rows at the given URI with the captured values. No selection is passed, so
 * the URI alone decides which rows change.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

final class UpdateUriTask implements Runnable {
    final ContentResolver resolver;
    final Uri uri;
    final ContentValues values;

    UpdateUriTask(ContentResolver resolver, Uri uri, ContentValues values) {
        this.resolver = resolver;
        this.uri = uri;
        this.values = values;
    }

    public void run() {
        resolver.update(uri, values, null, null);
    }
}
