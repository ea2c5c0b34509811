/*
 * Manages the folders for downloaded themes, wallpapers, live wallpapers and clock resources. It
 * picks the folder paths once at class load, then checks and creates them by a resource type code.
 * For theme and wallpaper types, createDirs also registers a file observer in the shared
 * sdcardObserversMap, and regSdcardObserver fills the same map for both storage roots. Download
 * file names are built from a trimmed name, a separator and the MD5 of the id, optionally followed
 * by a source number, and getBriefName and getResFromByWpFileName parse those names back. It also
 * deletes, moves and decodes files and asks the media scanner to index new ones.
 */
package com.obtatec.change.framework.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;

import com.obtatec.change.R;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.storage.SdcardObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtil {
	public static final String TAG = FileUtil.class.getSimpleName();
	/**
	 * Separator between the display name, the MD5 of the id and, for wallpapers, the source number
	 * in download file names; getBriefName and getResFromByWpFileName split names on it.
	 */
	public static final String NAME_SPLIT = "_&_";
	public static final String TEMP_DOWNLOAD_WP_DIR = "/.gionee_change_temp/";
	public static final String TEMP_DOWNLOAD_LIVE_WP_DIR = "/.gionee_change_live_wp_temp/";
	public static final String APK_SUFFIX = ".apk";
	public static final String GNZ_SUFFIX = ".gnz";
	public static final String ZIP_SUFFIX = ".zip";
	public static final String ZIP_NO_COM = "zip";
	public static final String PNG = ".png";
    public static final String JPG = ".jpg";
    public static final String JPEG = ".jpeg";
    /**
     * The static block checks only once, at class load, whether this directory exists on external
     * storage and turns test mode on if it does; creating it later has no effect until the process
     * restarts.
     */
    public static final String TEST_ENV_FLAG_DIR_PATH = Environment.getExternalStorageDirectory() + "/change0123456789/";
    public static final String TEST_YOUJU_DIR_PATH = Environment.getExternalStorageDirectory() + "/youju1234567890/";
    private static boolean sIsTestEnv = false;
	
	/**
	 * Number of separator-delimited parts in a zip wallpaper name without the trailing source
	 * number (2) and with it (3).
	 */
	private static final int NAME_MD5 = 2;
	private static final int NAME_MD5_FROM = 3;
	
	//旧下载文件夹
	private static String sOldThemeDownDir1 = "/主题/";
	private static String sOldThemeDownDir2 = "/ThemePark/Theme/";

	private static String sOldWPDownLoadDir1 = "/随变/桌面壁纸/";
	private static String sOldWPDownLoadDir2 = "/ThemePark/Wallpaper/";

	private static String sWpHorizontalDir = "/ThemePark/Wallpaper/Horizontal_Pictures";
	private static String sWpVerticalDir = "/ThemePark/Wallpaper/Vertical_Pictures";
	
	private static String sClockPreDir = "pre";// 锁屏试看目录
	private static String sClockFullDir = "full";// 锁屏下载目录

    //下载文件夹
	private static String sThemeDownLoadDir = "/Amigo/ThemePark/Theme/";
    private static String sWPDownLoadDir = "/Amigo/ThemePark/Wallpaper/";
    private static String sClockDownLoadDir = "/Amigo/ThemePark/Clock/";
    
    //引擎目录（放置于sd卡根目录）
    private static String sLiveWpEngineDir = "/Amigo/ThemePark/.LiveWpEngine/";
    
    /**
     * Keyed by the exact watched path string; holds each path's current observer so it can be
     * stopped before a new one replaces it, and keeping the reference keeps the observer alive
     * while it watches.
     */
    public static final Map<String, SdcardObserver> sdcardObserversMap = new HashMap<String, SdcardObserver>();

	static{

        // Below the L check, both download dirs fall back to the first old folders; the clock and
        // engine dirs stay the same either way. All of these are relative paths that callers
        // append to a storage root.
        sThemeDownLoadDir = CommonUtils.isSystemVersionAboveL() ? sThemeDownLoadDir : sOldThemeDownDir1;
        sWPDownLoadDir = CommonUtils.isSystemVersionAboveL() ? sWPDownLoadDir : sOldWPDownLoadDir1;
		
		if(!sIsTestEnv) {
            sIsTestEnv = checkDir(TEST_ENV_FLAG_DIR_PATH);
        }
	}

    public static String getThemeDownloadDir() {
        return sThemeDownLoadDir;
    }

	public static String[] getOldThemeDownloadDir() {
		// A new array is built on each call, so callers can change it without touching the fields.
		String[] oldThemeDir = {sOldThemeDownDir1, sOldThemeDownDir2};
		return oldThemeDir;
	}

	public static String[] getOldWpDownloadDir() {
		String[] oldWpDirs = {sOldWPDownLoadDir1, sOldWPDownLoadDir2};
		return oldWpDirs;
	}
	
	public static String getWPDownLoadDir() {
		return sWPDownLoadDir;
	}
	
	public static String getClockDownLoadDir() {
		return sClockDownLoadDir;
	}

    /**
     * 获取引擎目录
     */
	public static String getLiveWpEngineDir() {
		return sLiveWpEngineDir;
	}
	
	public static String getClockPreDir() {
		return sClockPreDir;
	}
	
	public static String getClockFullDir() {
		return sClockFullDir;
	}
	
	/**
	 * Only tests for existence and never creates anything. Codes: 0 needs both the wallpaper and
	 * temp dirs, 1 the theme dir, 2 only the wallpaper dir, 3 the clock "full" folder on external
	 * storage. Any other code returns false.
	 */
	public static boolean checkDirs(int resType) {
		String wpDirPath = DeviceStorageManager.getInstance().getWallpaperDir();
		// The clock download dir ends in a slash, so appending "full" directly gives its full-size
		// subfolder.
		String clockDirPath = DeviceStorageManager.getInstance().getExternalPath() + sClockDownLoadDir + sClockFullDir;
		if (resType == 2) {
			return checkLiveWpDir(wpDirPath);
		} else if (resType == 1) {
			return checkThemeDir();
		} else if (resType == 0) {
			return checkWpDir(wpDirPath);
        } else if (resType == 3) {
            return checkClockDir(clockDirPath);
        }
		return false;
    }

    private static boolean checkClockDir(String clockDirPath) {
        boolean hasThemeDir = false;
        try {
            hasThemeDir = checkDir(clockDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasThemeDir;
    }

    private static boolean checkWpDir(String wpDirPath) {
        boolean hasTempDir = false;
        boolean hasWpDir = false;
        boolean hasDir = false;
        try {
            hasWpDir = checkDir(wpDirPath);
            String tempDirPath = DeviceStorageManager.getInstance().getTempDir();
            hasTempDir = checkDir(tempDirPath);
            // True only when both exist; an exception from the storage manager or from a check
            // leaves the result false.
            if (hasWpDir && hasTempDir) {
                hasDir = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasDir;
    }

    private static boolean checkThemeDir() {
        boolean hasThemeDir = false;
        try {
            String themeDirPath = DeviceStorageManager.getInstance().getThemeDir();
            hasThemeDir = checkDir(themeDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasThemeDir;
    }
	
	private static boolean checkLiveWpDir(String wpDirPath) {
		boolean hasWpDir = false;
		try {
			hasWpDir = checkDir(wpDirPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasWpDir;
	}

	/**
	 * Codes map here as: 0 creates the wallpaper and temp dirs, 1 the theme dir, 2 the wallpaper
	 * dir and 3 the clock dir. This is not the same mapping as checkDirs. Unknown codes return
	 * false. After a successful create for codes 0 to 2, the dir is watched through
	 * regObserverFilePath; the clock dir is not watched.
	 */
	public static boolean createDirs(Context context, int resType) {
		String themeDirPath = DeviceStorageManager.getInstance().getThemeDir();
		String wpDirPath = DeviceStorageManager.getInstance().getWallpaperDir();
		String tempDirPath = DeviceStorageManager.getInstance().getTempDir();
		boolean isSuccess = false;
		switch (resType) {
		case 0:
			isSuccess = createLiveWpDir(context, wpDirPath, tempDirPath);
			if(isSuccess) {
				regObserverFilePath(wpDirPath);
			}
			break;
		case 1:
			isSuccess = createThemeDir(context, themeDirPath);
			if(isSuccess) {
				regObserverFilePath(themeDirPath);
			}
			break;
		case 2:
			isSuccess = createWpDir(context, wpDirPath);
			if(isSuccess) {
				regObserverFilePath(wpDirPath);
			}
			break;
		case 3:
			isSuccess = createClockDir(context);
			break;
		}
		return isSuccess;
	}

	private static boolean createClockDir(Context context) {
		boolean isCreateDir = false;
		String clockDir = DeviceStorageManager.getInstance().getExternalPath() + sClockDownLoadDir + sClockFullDir;
		try {
			if(createDir(clockDir)) {
				isCreateDir = true;
			} else {
				noteCreateDownloadDIrError(context);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return isCreateDir;
	}

    /**
     * Checks each dir first and creates only the missing ones, so a dir that already exists counts
     * as success. Each failed creation shows its own toast, so two failures show two toasts.
     */
    private static boolean createLiveWpDir(Context context, String wpDirPath, String tempDirPath) {
        boolean hasWp = false;
        boolean hasTemp = false;
        boolean hasWpDir = checkDir(wpDirPath);
        boolean hasTempDir = checkDir(tempDirPath);
        if(!hasWpDir) {
            try {
                hasWp = createDir(wpDirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!hasWp) {
                noteCreateDownloadDIrError(context);
            }
        } else {
            hasWp = true;
        }

        if(!hasTempDir) {
            try {
                hasTemp = createDir(tempDirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!hasTemp) {
                noteCreateDownloadDIrError(context);
            }
        } else {
            hasTemp = true;
        }
        return hasTemp && hasWp;
    }

	private static boolean createThemeDir(Context context, String themeDirPath) {
		boolean isCreateDir = false;
		try {
			if(createDir(themeDirPath)) {
				isCreateDir = true;
			} else {
				noteCreateDownloadDIrError(context);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return isCreateDir;
	}
	
	private static boolean createWpDir(Context context, String wpDirPath) {
		boolean isWpCreateDir = false;
		try {
			if (createDir(wpDirPath)) {
				isWpCreateDir =  true;
			} else {
				noteCreateDownloadDIrError(context);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return isWpCreateDir;
	}

	private static void noteCreateDownloadDIrError(Context context) {
		CommonUtils.makeToast(context, R.string.create_dir_failure);
	}

	/**
	 * True only for an existing directory; a regular file at the path gives false.
	 */
	public static boolean checkDir(String dirPath) {
		File file = new File(dirPath);
		LogUtil2.logDebug(TAG, "checkDir " + file.getAbsolutePath());
		return null != file && file.exists() && file.isDirectory();
	}
	
	/**
	 * mkdirs also creates any missing parent dirs. It returns false whenever nothing was created,
	 * including when the directory already exists.
	 */
	public static boolean createDir(String dirPath) {
		File file  = new File(dirPath);
		LogUtil2.logDebug(TAG, "createDir " + file.getAbsolutePath());
	    return null != file && file.mkdirs();	
	}

	private static boolean copyFile(String oldPath, String newPath) { 
		CopyChannel copyChannel = new CopyChannel();
		return copyChannel.copyFile(oldPath, newPath);
	}
	
	/**
	 * Returns false if nothing exists at the path or the delete fails. File.delete removes a
	 * directory only when it is empty, so use delFile(File) for trees.
	 */
	public static boolean delFile(String filePath) {
		boolean delSuccess = false;
		try {
			File myDelFile = new File(filePath);
			if(myDelFile.exists()){
				delSuccess = myDelFile.delete();
			}
		} catch (Exception e) {
			LogUtil2.logError(TAG, "delFile error!");
			e.printStackTrace();
		}
		return delSuccess;
	}
	
	/**
	 * Deletes depth-first so each directory is empty before its own delete. The result reflects
	 * only the top-level delete, and failures on children are ignored. If listFiles returns null,
	 * for example on an I/O error, the children are skipped.
	 */
	public static boolean delFile(File file){
		if(file.isDirectory()){
			File[] listFile = file.listFiles();
			if(null != listFile){
				int len = listFile.length;
				for(int i=0; i<len; i++){
					delFile(listFile[i]);
				}
			}
		}
		return file.delete();
	}
	
	/**
     * 移动文件：先复制，再删除源文件.
     *
     * @param oldPath
     * @param newPath
     * @return boolean
     */
    public static boolean moveFile(String oldPath, String newPath) {
        boolean moveSuccess = false;
        // The source is deleted only when the copy succeeded. The
        // result is true only if both steps succeed.
        boolean copyResult = copyFile(oldPath, newPath);
        LogUtil2.logDebug(TAG, "copyFile copyResult " + copyResult);
        boolean delResult = copyResult && delFile(oldPath);
        LogUtil2.logDebug(TAG, "copyFile delResult " + delResult);
        if (copyResult && delResult) {
            moveSuccess = true;
        }
        return moveSuccess;
    }
    
    /**
     * Prefixes a dot to the extension and compares it with ".gnz" case-sensitively, unlike the
     * wallpaper checks, which ignore case.
     */
    public static boolean isThemePath(String path) {
		return GNZ_SUFFIX.equals("." + StringUtil.getExtention(path));
	}
	
	public static boolean isWallPaperPath(String path) {
		return isWallPaperFile("." + StringUtil.getExtention(path));
	}
	
	public static boolean isLiveWallPaperPath(String path) {
		return isLiveWallPaperFile("." + StringUtil.getExtention(path));
	}
	
	/**
	 * Expects the suffix with its leading dot: ".JPG" matches, but "jpg" does not.
	 */
	public static boolean isWallPaperFile(String suffix) {
		return suffix.equalsIgnoreCase(PNG) || suffix.equalsIgnoreCase(JPG)
				|| suffix.equalsIgnoreCase(JPEG);
	}
	
	public static boolean isLiveWallPaperFile(String suffix) {
		return suffix.equalsIgnoreCase(ZIP_SUFFIX);
	}

	 /**
     * 按 options 从文件解码位图，文件不存在时返回 null.
     *
     * @param options the options
     * @param file the file
     * @return the bitmap
     */
	public static Bitmap decodeStream(BitmapFactory.Options options, String file) {
		Bitmap bm = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		try {
			// Only FileNotFoundException is caught, and bm then stays null.
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			bm = BitmapFactory.decodeStream(bis, null, options);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (null != bis) {
				try {
					// Closing the buffered stream also closes the wrapped FileInputStream.
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}
	
	/**
	 * When the external and internal roots differ, the theme and wallpaper dirs of both roots are
	 * watched (four paths); otherwise only two. regObserverFilePath skips dirs that do not exist
	 * yet, so calling this again after they are created adds them.
	 */
	public static void regSdcardObserver(){
		boolean hasTfCard = false;
		if(!DeviceStorageManager.getInstance().getExternalPath().equals(DeviceStorageManager.getInstance().getInternalPath())) {
			hasTfCard = true;
		}
		List<String> pathList = new ArrayList<String>();
		pathList.add(DeviceStorageManager.getInstance().getExternalPath() + sThemeDownLoadDir);
		pathList.add(DeviceStorageManager.getInstance().getExternalPath() + sWPDownLoadDir);
		if (hasTfCard) {
		    pathList.add(DeviceStorageManager.getInstance().getInternalPath() + sThemeDownLoadDir);
		    pathList.add(DeviceStorageManager.getInstance().getInternalPath() + sWPDownLoadDir);
        }
		
		for(String path : pathList) {
			regObserverFilePath(path);
		}
	}
	
	private static void regObserverFilePath(String path) {
		File file = new File(path);
		// A missing path is skipped silently. An existing observer for the same path is stopped
		// first, so the map never keeps two active watchers for one path. The mask covers finished
		// writes, moves in and out, and deletions.
		if(file.exists()) {
			SdcardObserver observer = sdcardObserversMap.get(path);
			if(observer != null) {
				observer.stopWatching();
			}
			observer = new SdcardObserver(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_FROM
					| FileObserver.MOVED_TO | FileObserver.DELETE);
			observer.startWatching();
			sdcardObserversMap.put(path, observer);
		}
	}
	
	/**
	 * The name is trimmed and the id is hashed as decimal text. Example: name " Sea ", mGNId 42
	 * and suffix "zip" give "Sea_&_" + md5Hex("42") + ".zip".
	 */
	public static String md5FileName(DownloadItem itemInfo) {
		String fileFullName = null;
		String id =  String.valueOf(itemInfo.mGNId);
		fileFullName =  itemInfo.mName.trim() + FileUtil.NAME_SPLIT 
				+ Md5Utils.md5Hex(id) + "." + itemInfo.mSuffix;
		return fileFullName;
	}
	
	/**
	 * Adds mResFrom as a third part, giving "Sea_&_<hash>_&_2.zip"; getResFromByWpFileName reads
	 * that number back for zip files.
	 */
	public static String md5FileNameForWp(DownloadItem item) {
		String fileFullName = null;
		String id =  String.valueOf(item.mGNId);
		fileFullName =  item.mName.trim() + FileUtil.NAME_SPLIT 
				+ Md5Utils.md5Hex(id) + FileUtil.NAME_SPLIT + item.mResFrom + "." + item.mSuffix;
		return fileFullName;
	}
	
	public static String md5FileName(String name, String id, String suffix) {
		String fileFullName = null;
		fileFullName =  name.trim() + FileUtil.NAME_SPLIT 
				+ Md5Utils.md5Hex(id) + "." + suffix;
		return fileFullName;
	}
	
	/**
	 * Same scheme as md5FileName but without an extension, for directory names.
	 */
	public static String md5DirName(String name, String id) {
		String dirName = null;
		dirName =  name.trim() + FileUtil.NAME_SPLIT 
				+ Md5Utils.md5Hex(id);
		return dirName;
	}
	
	/**
	 * A null path is ignored. The log line runs whether or not a file existed.
	 */
	public static void clearWpTempFile(String tempPath){
		if(tempPath != null) {
			File file = new File(tempPath);
			if(file != null && file.exists()) {
				delFile(tempPath);
			}
			LogUtil2.logDebug(TAG, "clear WpTempFile " + tempPath);
		}
    }
	
	/**
	 * Recursively empties the temp dir but keeps the directory itself.
	 */
	public static void clearWpTempDir(){
		String tempDirPath = DeviceStorageManager.getInstance().getTempDir();
		File file = new File(tempDirPath);
		if(file != null && file.exists() && file.isDirectory()) {
		    File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    delFile(files[i]);
                }
            }
			LogUtil2.logDebug(TAG, "clear delFile");
		}
		LogUtil2.logDebug(TAG, "clear clearWpTempDir");
	}
	
	/**
	 * Returns the text before the first separator, e.g. "Sea_&_abc.jpg" gives "Sea". A name with
	 * no separator, or one that starts with it (index 0), comes back whole, and null comes back as
	 * null.
	 */
	public static String getBriefName(String name) {
		String briefName = name;
		if(name != null) {
			int index = name.indexOf(FileUtil.NAME_SPLIT);
			if(index > 0) {
				briefName = (String) name.subSequence(0, index);
			}
		}
		return briefName;
	}
	
	/**
	 * Example: "Sea_&_abc_&_2.zip" has base "Sea_&_abc_&_2", which splits into three parts, so the
	 * result is 2. "Sea_&_abc.zip" gives 1, and a non-numeric third part also gives 1. Another
	 * extension, no dot, or any other part count gives 0, so a display name that itself contains
	 * the separator gives 0.
	 */
	public static int getResFromByWpFileName(String fileName) {
		int resFrom = 0;
		if (fileName == null) {
			return resFrom;
		}
		String suffix = "";
		if(fileName.contains(".")) {
			// Despite its name, suffix holds the file name without its extension. fileNameTemp
			// holds the extension with its dot and is compared case-sensitively with ".zip".
			suffix = fileName.substring(0, fileName.lastIndexOf("."));
			String fileNameTemp = fileName.substring(fileName.lastIndexOf("."));
			if(fileNameTemp.equals(ZIP_SUFFIX)) {
				// split takes a regex, but the separator has no special characters, so it splits
				// literally; trailing empty parts are dropped.
				String[] array = suffix.split(NAME_SPLIT);
				if(array.length == NAME_MD5) {
					resFrom = 1;
				}else if(array.length == NAME_MD5_FROM) {
					resFrom = 1;
					try {
						resFrom = Integer.valueOf(array[NAME_MD5_FROM - 1]);
					}catch (NumberFormatException e) {
					}
				}
				return resFrom;
			}
		}
		return resFrom;
	}

    public static boolean isTestEnv() {
        return sIsTestEnv;
    }

	public static String[] getFilterGnzDir() {
		String[] filter_gnz_dir_array = {sWpHorizontalDir, sWpVerticalDir};
		return filter_gnz_dir_array;
	}

	public static void notifyMediaScanner(Context context, String path) {
		LogUtil2.logDebug(TAG, "notifyMediaScanner path="+path);
		// Sends the single file's URI in a scan broadcast so the media provider indexes it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path));
		intent.setData(uri);
		context.sendBroadcast(intent);
	}
}
