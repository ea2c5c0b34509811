/*
 * Copies single files or whole directory trees, from disk or from the app's assets, and deletes
 * trees, all recursively. The public copy methods turn any IOException into a logged false result.
 * Every copy ends in copyStream, which closes both streams.
 */
package com.obtatec.amisystem.helper;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the 3D clock: reading assets, and copying or deleting the folders of clock skins.
 */
public class FileHelper {
    private static final String TAG = "FileHelper";

    public static InputStream getInputStreamFromAsset(Context context, String fileName) throws IOException {
        return context.getAssets().open(fileName);
    }

    /** Deletes the folder and all it holds; true when it is gone afterwards (or was never there). */
    public static boolean deleteFolder(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // listFiles gives null for a plain file or a missing path, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because a directory can only be deleted once it is
                // empty. Their results are not checked; the folder's own deletion decides the
                // answer.
                deleteFile(child);
            }
        }
        return !file.exists() || file.delete();
    }

    public static boolean copyFolder(String fromPath, String toPath) {
        try {
            copyFile(new File(fromPath), new File(toPath));
            return true;
        } catch (IOException e) {
            LogHelper.d(TAG, LogHelper.getThreadName() + "copyFolder " + e.getMessage());
            // Returns false on the first failure and leaves whatever was already copied in place.
            return false;
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (String name : from.list()) {
                copyFile(new File(from, name), new File(to, name));
            }
        } else {
            copyStream(new FileInputStream(from), to);
        }
    }

    public static boolean copyFolderFromAssets(Context context, String assetDir, String toPath) {
        try {
            copyAsset(context, assetDir, new File(toPath));
            return true;
        } catch (IOException e) {
            LogHelper.d(TAG, LogHelper.getThreadName() + "copyFolderFromAssets " + e.getMessage());
            return false;
        }
    }

    private static void copyAsset(Context context, String asset, File to) throws IOException {
        String[] names = context.getAssets().list(asset);
        // AssetManager.list gives an empty array for a plain file, so a non-empty listing marks a
        // directory and anything else is opened as a file.
        if (names != null && names.length > 0) {
            to.mkdirs();
            for (String name : names) {
                copyAsset(context, asset + "/" + name, new File(to, name));
            }
        } else {
            copyStream(context.getAssets().open(asset), to);
        }
    }

    private static void copyStream(InputStream in, File to) throws IOException {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. The finally block
            // closes both streams even when reading or writing fails.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static boolean isDirectoryHasContent(String path) {
        String[] names = new File(path).list();
        // list gives null when the path is missing or is not a directory.
        return names != null && names.length > 0;
    }
}
