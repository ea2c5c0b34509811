package com.android.launcher2.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where downloaded apks are kept: the public Downloads directory of the external storage (the
 * download manager writes only to the standard public directories). The path that the
 * download manager really wrote to can replace it (setStoragePath).
 */
public class StorageUtil {

    private static final String STORAGE_DIR = Environment.DIRECTORY_DOWNLOADS;
    private static String sStoragePath;

    public static void init(Context context) {
        if (sStoragePath == null) {
            sStoragePath = Environment.getExternalStoragePublicDirectory(STORAGE_DIR).getPath();
        }
    }

    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getStoragePath(Context context) {
        init(context);
        return sStoragePath;
    }

    public static void setStoragePath(String path) {
        sStoragePath = path;
    }

    public static String getStorageDir(Context context) {
        return STORAGE_DIR;
    }

    public static StringBuilder getRootPath(Context context) {
        return new StringBuilder(getStoragePath(context)).append(File.separator);
    }
}
