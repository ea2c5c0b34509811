package com.android.providers.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Stand-in for the firmware's download-provider helper (not in the SDK): pauses or resumes one
 * download by writing its "control" column (1 paused, 0 run) in the platform downloads provider.
 */
public class GnDownloadManagerTools {
    private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");

    public static void pause(ContentResolver resolver, long id) {
        setControl(resolver, id, 1);
    }

    public static void restart(ContentResolver resolver, long id) {
        setControl(resolver, id, 0);
    }

    private static void setControl(ContentResolver resolver, long id, int control) {
        ContentValues values = new ContentValues();
        values.put("control", control);
        resolver.update(ContentUris.withAppendedId(DOWNLOADS, id), values, null, null);
    }
}
