/*
 * Shared file helpers for the theme and wallpaper store. They pick the theme and wallpaper folder
 * paths once at class load, build and parse "name_&_hash.suffix" file names, copy, move and delete
 * files, decode bitmaps, and create or check the storage folders. The relative folder paths here
 * are appended to the storage roots that DeviceStorageManager supplies. Folder watching goes
 * through the static dirObservers map: startWatchingDirs and prepareDirs both call watchDir, which
 * replaces the observer already stored under a WATCH_* key. The test-environment flag, and with it
 * getServerUrl, is fixed when the class loads.
 */
package com.obtatec.change.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.util.SparseArray;

import com.obtatec.change.R;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.storage.MediaFileObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Whether this folder exists at class load decides isTestEnv, and so which host getServerUrl
     * returns.
     */
    public static final String CHANGE_ROOT_DIR = Environment.getExternalStorageDirectory() + "/change0123456789/";

    public static final String YOUJU_ROOT_DIR = Environment.getExternalStorageDirectory() + "/youju1234567890/";
    /**
     * Keyed by the WATCH_* constants. Watching a folder stops the observer already stored under
     * that key before putting in its replacement. It is a raw type, so reads need a cast to
     * FileObserver.
     */
    public static final SparseArray dirObservers = new SparseArray();
    /**
     * Keys into dirObservers. PRIMARY watches a folder under the external storage root; SECONDARY
     * watches the same folder under the internal root when the two roots differ.
     */
    private static final int WATCH_THEME_PRIMARY = 1;
    private static final int WATCH_THEME_SECONDARY = 2;
    private static final int WATCH_LIVE_THEME = 3;
    private static final int WATCH_WALLPAPER_PRIMARY = 4;
    private static final int WATCH_WALLPAPER_SECONDARY = 5;
    private static final int WATCH_LIVE_WALLPAPER = 6;

    public static final String JPG_SUFFIX = ".jpg";
    public static final String JPEG_SUFFIX = ".jpeg";
    public static final String PNG_SUFFIX = ".png";
    public static final String GNZ_SUFFIX = ".gnz";
    public static final String ZIP_SUFFIX = ".zip";

    /**
     * These are relative paths appended to a storage root. The localized ones are used before
     * Lollipop.
     */
    private static String LOCALIZED_THEME_DIR = "/主题/";
    private static String THEME_DIR = "/ThemePark/Theme/";
    private static String LOCALIZED_WALLPAPER_DIR = "/随变/桌面壁纸/";
    private static String WALLPAPER_DIR = "/ThemePark/Wallpaper/";
    /**
     * Unlike the folder constants above, the two live-wallpaper paths have no trailing slash.
     */
    private static String HORIZONTAL_WALLPAPER_DIR = "/ThemePark/Wallpaper/Horizontal_Pictures";
    private static String VERTICAL_WALLPAPER_DIR = "/ThemePark/Wallpaper/Vertical_Pictures";

    /**
     * These are the values used on Lollipop or later. They must be declared above the static block
     * that follows, which reads them and swaps in the localized folders on older systems.
     */
    private static String currentThemeDir = "/Amigo" + THEME_DIR;
    private static String currentWallpaperDir = "/Amigo" + WALLPAPER_DIR;

    public static final String ZIP_TYPE = "zip";
    static {
        // On older systems the theme path becomes LOCALIZED_THEME_DIR, which has no "/Amigo"
        // prefix.
        currentThemeDir = ChangeUtils.isLollipopOrLater() ? currentThemeDir : LOCALIZED_THEME_DIR;
        currentWallpaperDir = ChangeUtils.isLollipopOrLater() ? currentWallpaperDir : LOCALIZED_WALLPAPER_DIR;
    }

    /**
     * Joins the display name to the id hash in stored file names, as in "Sea_&_<md5>.jpg".
     * getWallpaperBaseName splits names on it.
     */
    public static final String NAME_SEPARATOR = "_&_";
    public static final String LIVE_WALLPAPER_TEMP_DIR_NAME = "/.acme_change_live_wp_temp/";
    public static final String TEMP_DIR_NAME = "/.acme_change_temp/";
    private static boolean testEnv = false;

    static {
        // This block must stay below the testEnv declaration, because its "= false" initializer
        // runs in text order and would otherwise overwrite this result. The check runs only once,
        // so creating the folder later has no effect until the process restarts.
        testEnv = isDirExists(CHANGE_ROOT_DIR);
    }

    /**
     * Builds the trimmed name, then NAME_SEPARATOR, then the MD5 hex of mGNId as text, then "."
     * and the suffix. For name " Sea ", id 42 and suffix "jpg", the result is "Sea_&_" plus the
     * hash of "42" plus ".jpg". A null mName throws.
     */
    public static String getWallpaperFileName(WallPaperDownloadItem wallpaperItem) {
        StringBuilder sb = new StringBuilder();
        sb.append(wallpaperItem.mName.trim()).append(NAME_SEPARATOR);
        sb.append(Md5Utils.md5Hex(String.valueOf(wallpaperItem.mGNId))).append(".");
        sb.append(wallpaperItem.mSuffix);
        return sb.toString();
    }

    private static boolean copyFile(String srcFilePath, String dstFilePath) {
        return new FileCopier().copyFile(srcFilePath, dstFilePath);
    }

    public static String getThemeDir() {
        return currentThemeDir;
    }

    /**
     * Returns both relative theme folders whatever the system version. getThemeDir returns only
     * the one chosen at class load, which on Lollipop or later carries the "/Amigo" prefix that
     * THEME_DIR lacks.
     */
    public static String[] getThemeDirs() {
        return new String[]{LOCALIZED_THEME_DIR, THEME_DIR};
    }

    public static String[] getWallpaperDirs() {
        return new String[]{LOCALIZED_WALLPAPER_DIR, WALLPAPER_DIR};
    }

    public static String getWallpaperDir() {
        return currentWallpaperDir;
    }

    public static void startWatchingDirs() {
        // There are two storages when the external and internal roots differ. With one root, only
        // the PRIMARY keys are used. Calling this again replaces the observers under the same keys
        // rather than adding more.
        boolean isTwoStorage = !DeviceStorageManager.getInstance().getExternalPath().equals(DeviceStorageManager.getInstance().getInternalPath());
        // 如果有两个存储，监控两个存储的主题和壁纸路径
        if (isTwoStorage) {
            watchDir(DeviceStorageManager.getInstance().getExternalPath() + currentThemeDir,
                    WATCH_THEME_PRIMARY);
            watchDir(DeviceStorageManager.getInstance().getInternalPath() + currentThemeDir,
                    WATCH_THEME_SECONDARY);
            watchDir(DeviceStorageManager.getInstance().getExternalPath() + currentWallpaperDir,
                    WATCH_WALLPAPER_PRIMARY);
            watchDir(DeviceStorageManager.getInstance().getInternalPath() + currentWallpaperDir,
                    WATCH_WALLPAPER_SECONDARY);
        } else {
            watchDir(DeviceStorageManager.getInstance().getExternalPath() + currentThemeDir,
                    WATCH_THEME_PRIMARY);
            watchDir(DeviceStorageManager.getInstance().getExternalPath() + currentWallpaperDir,
                    WATCH_WALLPAPER_PRIMARY);
        }
    }

    /**
     * Store start-up: watch the theme and wallpaper folders and empty the wallpaper temp folder.
     */
    public static void init() {
        startWatchingDirs();
        clearWallpaperTempDir();
    }

    /**
     * Deletes only the direct children of the temp folder. File.delete fails on a subfolder that
     * still has content, and such a subfolder is left in place. A missing path, or a plain file at
     * that path, is skipped.
     */
    public static void clearWallpaperTempDir() {
        String wallpaperTempDir = DeviceStorageManager.getInstance().getTempDir();
        File fileTempDir = new File(wallpaperTempDir);
        if (fileTempDir != null && fileTempDir.exists() && fileTempDir.isDirectory()) {
            File files[] = fileTempDir.listFiles();
            // listFiles returns null on an I/O error, so that case deletes nothing.
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    deleteLocalFile(files[index]);
                }
            }
            LogUtil2.logDebug(TAG, "clear WpTempDir");
        }
    }

    public static String[] getLiveWallpaperDirs() {
        return new String[]{HORIZONTAL_WALLPAPER_DIR, VERTICAL_WALLPAPER_DIR};
    }

    /**
     * The && stops the delete when the copy fails, so the source is kept. When the copy succeeds
     * but the delete fails, the result is still false although the destination already holds the
     * copy.
     */
    public static boolean moveFile(String srcFileStr, String destFileStr) {

        boolean copyResult = copyFile(srcFileStr, destFileStr);
        LogUtil2.logDebug(TAG, "copyFile copyResult " + copyResult);
        // del srcFile
        boolean delResult = copyResult && deleteFile(srcFileStr);
        LogUtil2.logDebug(TAG, "copyFile delResult " + delResult);

        return copyResult && delResult;
    }

    /**
     * Passes bfo straight to BitmapFactory, so options such as inSampleSize or inJustDecodeBounds
     * apply. Returns null when the file is missing or cannot be decoded. The stream is closed in
     * every case.
     */
    public static Bitmap decodeBitmapFile(BitmapFactory.Options bfo, String pathName) {
        BufferedInputStream fileInputStream = null;
        Bitmap bmp = null;
        try {
            fileInputStream = new BufferedInputStream(new FileInputStream(pathName));
            bmp = BitmapFactory.decodeStream(fileInputStream, null, bfo);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (null != fileInputStream) {
                    fileInputStream.close();
                }
            } catch (IOException exx) {
                exx.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * Asks the media scanner to index one file through a broadcast. Nothing is reported back to
     * the caller.
     */
    public static void notifyMediaScanner(Context context, String path) {
        LogUtil2.logDebug(TAG, "notifyMediaScanner path=" + path);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    private static void showStorageError(Context context) {
        ChangeUtils.showToastResId(context, R.string.no_enough_space_tips);
    }

    /**
     * False both for a missing path and for a path that is a plain file.
     */
    public static boolean isDirExists(String dirPath) {
        File dir = new File(dirPath);
        LogUtil2.logDebug(TAG, "checkDir " + dir.getAbsolutePath());
        if ((dir == null) || (!dir.exists()) || (!dir.isDirectory())) {
            return false;
        }
        return true;
    }

    /**
     * File.mkdirs returns false when the folder already exists, so this reports false for an
     * existing folder as well as for a real failure. prepareDirs checks existence first for kind
     * 0.
     */
    public static boolean createDir(String dirPath) {
        File dir = new File(dirPath);
        LogUtil2.logDebug(TAG, "createDir " + dir.getAbsolutePath());
        if ((dir == null) || (!dir.mkdirs())) {
            return false;
        }
        return true;
    }

    /**
     * False when the file is missing or the delete fails. A thrown exception such as
     * SecurityException is logged and also gives false. A non-empty folder is not removed.
     */
    public static boolean deleteFile(String filePath) {
        boolean returnValue = false;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                returnValue = file.delete();
            }

        } catch (Exception e) {
            LogUtil2.logError(TAG, "delFile error!");
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * This is an exact, case-sensitive match, so "a.GNZ" gives false, unlike the image and zip
     * checks, which ignore case. A name without a dot yields ".", which matches nothing. A null
     * name throws.
     */
    public static boolean isGnzFile(String fileName) {
        String fileSuffix = "." + StringUtils.getFileExtension(fileName);
        return GNZ_SUFFIX.equals(fileSuffix);
    }

    public static boolean isImageFile(String fileName) {
        String fileSuffix = "." + StringUtils.getFileExtension(fileName);
        return isImageSuffix(fileSuffix);
    }

    public static boolean isZipFile(String fileName) {
        String fileSuffix = "." + StringUtils.getFileExtension(fileName);
        return isZipSuffix(fileSuffix);
    }

    public static boolean isImageSuffix(String fileSuffix) {
        return fileSuffix.equalsIgnoreCase(PNG_SUFFIX) || fileSuffix.equalsIgnoreCase(JPG_SUFFIX) || fileSuffix.equalsIgnoreCase(JPEG_SUFFIX);
    }

    public static boolean isZipSuffix(String fileSuffix) {
        return fileSuffix.equalsIgnoreCase(ZIP_SUFFIX);
    }

    /**
     * A null path is ignored. The delete result is not reported, and the log line is written even
     * when the file was absent.
     */
    public static void clearTempFile(String tempFilePath) {
        if (tempFilePath != null) {
            File fileTemp = new File(tempFilePath);
            if (fileTemp != null && fileTemp.exists()) {
                deleteFile(tempFilePath);
            }
            LogUtil2.logDebug(TAG, "clear WpTempFile " + tempFilePath);
        }
    }

    /**
     * Same layout as getWallpaperFileName, but hashing mGNwallpaperId.
     */
    public static String getNetWallpaperFileName(WallpaperNetItem netWallpaper) {
        StringBuilder sb = new StringBuilder();
        sb.append(netWallpaper.mName.trim()).append(NAME_SEPARATOR);
        sb.append(Md5Utils.md5Hex(String.valueOf(netWallpaper.mGNwallpaperId))).append(".");
        sb.append(netWallpaper.mSuffix);
        return sb.toString();
    }

    /**
     * Same layout, with the id passed as text, so id "42" here gives the same name as an item
     * whose numeric id is 42.
     */
    public static String buildFileName(String name, String id, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(name.trim()).append(NAME_SEPARATOR);
        sb.append(Md5Utils.md5Hex(id)).append(".");
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the text before the first NAME_SEPARATOR, so "Sea_&_ab12" becomes "Sea". A name with
     * no separator, or one that starts with it (position 0), is returned whole, and null stays
     * null.
     */
    public static String getWallpaperBaseName(String fileName) {
        String baseName = fileName;
        if (baseName != null) {
            int pos = baseName.indexOf(NAME_SEPARATOR);
            if (pos > 0) {
                baseName = (String) fileName.subSequence(0, pos);
            }
        }
        return baseName;
    }

    /**
     * Kind 2 checks the theme folder, kind 1 the wallpaper folder, and kind 0 both the theme
     * folder and the temp folder. Any other kind gives false. Nothing is created here.
     */
    public static boolean isDirReady(int kind) {
        boolean dirReady = false;
        String themeDir = DeviceStorageManager.getInstance().getThemeDir();
        if (kind == 2) {
            try {
                dirReady = FileUtils.isDirExists(themeDir);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (kind == 1) {
            try {
                dirReady = FileUtils.isDirExists(DeviceStorageManager.getInstance().getWallpaperDir());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (kind == 0) {
            try {
                boolean liveWallpaperDirExists = FileUtils.isDirExists(themeDir);
                boolean tempDirExists = FileUtils.isDirExists(DeviceStorageManager.getInstance().getTempDir());
                dirReady = liveWallpaperDirExists && tempDirExists;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dirReady;
    }

    /**
     * Fixed at class load by whether CHANGE_ROOT_DIR exists.
     */
    public static boolean isTestEnv() {
        return testEnv;
    }

    /**
     * Base address of the store's servers: the system property "change.server" (for example
     * "http://127.0.0.1:8080") when set, so a run or test can point every request at a server on
     * this machine; otherwise the test or the production host.
     */
    public static String getServerUrl(String host, String testHost) {
        return System.getProperty("change.server", isTestEnv() ? testHost : host);
    }

    /**
     * A null argument throws inside the try, which is logged and gives false.
     */
    public static boolean deleteLocalFile(File filePath) {
        boolean returnValue = false;
        try {
            returnValue = filePath.delete();

        } catch (Exception e) {
            LogUtil2.logError(TAG, "delFile error!");
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Stops the observer already under this key before storing the new one, so the replaced
     * observer no longer watches its folder.
     */
    private static void watchDir(String fullPath, int observerType) {
        FileObserver fileObserver = (FileObserver) dirObservers.get(observerType);
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        FileObserver fileChangeObserver = new MediaFileObserver(fullPath, MediaFileObserver.EVENT_MASK);
        fileChangeObserver.startWatching();
        dirObservers.put(observerType, fileChangeObserver);
        LogUtil2.logDebug(TAG, "startWatching:" + fullPath);
    }

    /**
     * Creates the folder for a kind (2 theme, 1 wallpaper, 0 theme plus temp) and returns whether
     * it is ready. A failed create shows the low-space toast. For kinds 1 and 2, an exception
     * during the create returns false without the toast.
     */
    public static boolean prepareDirs(Context context, int kind) {
        boolean dirExists = false;
        String wallpaperDir = DeviceStorageManager.getInstance().getWallpaperDir();
        String themeDir = DeviceStorageManager.getInstance().getThemeDir();
        String tempDir = DeviceStorageManager.getInstance().getTempDir();
        if (kind == 2) {
            boolean createResult;
            try {
                createResult = FileUtils.createDir(themeDir);
            } catch (Exception ex) {
                ex.printStackTrace();
                return dirExists;
            }
            if (createResult) {
                watchDir(themeDir, WATCH_LIVE_WALLPAPER);
                dirExists = true;
            } else {
                showStorageError(context);
            }

        } else if (kind == 1) {
            boolean createResult;
            try {
                createResult = FileUtils.createDir(wallpaperDir);
            } catch (Exception ex) {
                ex.printStackTrace();
                return dirExists;
            }
            if (createResult) {
                watchDir(wallpaperDir, WATCH_LIVE_THEME);
                dirExists = true;
            } else {
                showStorageError(context);
            }
        } else if (kind == 0) {
            // Kind 0 checks existence first because createDir reports false for a folder that
            // already exists. An existing folder counts as ready and is not watched again here.
            boolean liveWallpaperDirExists = FileUtils.isDirExists(themeDir);
            boolean tempDirExists = FileUtils.isDirExists(tempDir);
            boolean createResult;
            if (!liveWallpaperDirExists) {
                try {
                    createResult = FileUtils.createDir(themeDir);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    createResult = false;
                }
                if (createResult) {
                    watchDir(themeDir, WATCH_LIVE_WALLPAPER);
                } else {
                    showStorageError(context);
                }
            } else {
                createResult = true;
            }
            boolean tempCreateResult;
            if (!tempDirExists) {
                try {
                    tempCreateResult = FileUtils.createDir(tempDir);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    tempCreateResult = false;
                }
                if (!tempCreateResult) {
                    showStorageError(context);
                }

            } else {
                tempCreateResult = true;
            }
            // Both folders must be ready. Each failing folder shows its own toast, so two toasts
            // may appear.
            dirExists = tempCreateResult && createResult;
        }
        return dirExists;
    }
}
