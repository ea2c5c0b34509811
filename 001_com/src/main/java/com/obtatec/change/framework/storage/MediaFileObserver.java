/*
 * Turns file events in a watched directory into theme or wallpaper data updates. Names that look
 * like gnz or zip archives go to the theme handler, image names go to the wallpaper handler, and
 * other names are ignored. A finished write or a move in is reported once, under the current theme
 * or wallpaper directory. A delete or a move out is reported under every root from getThemeDirs or
 * getWallpaperDirs.
 */
package com.obtatec.change.framework.storage;

import android.os.FileObserver;

import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

public class MediaFileObserver extends FileObserver {
	/**
	 * Events the handlers act on; any other event value reaches the switch default and is dropped.
	 */
	public static final int EVENT_MASK = DELETE | CLOSE_WRITE | MOVED_FROM | MOVED_TO;
	private static final String TAG = MediaFileObserver.class.getSimpleName();

	public MediaFileObserver(String path, int mask) {
		super(path, mask);
	}

	private void handleThemeEvent(int event, String fileName) {
		String filePath = DeviceStorageManager.getInstance().getThemeDir() + fileName;
		switch (event) {
		case CLOSE_WRITE:
		case MOVED_TO:
			DataManager.getInstance().onThemeFileChanged(filePath);
			break;

		case DELETE:
		case MOVED_FROM:
			for (String dir : DeviceStorageManager.getInstance().getThemeDirs()) {
				if (dir != null) {
					String path = dir + fileName;
					DataManager.getInstance().onThemeFileRemoved(path);
				}
			}
			break;

		default:
			break;
		}
	}

	private void handleWallpaperEvent(int event, String fileName) {
		String filePath = DeviceStorageManager.getInstance().getWallpaperDir() + fileName;
		switch (event) {
		case CLOSE_WRITE:
		case MOVED_TO:
			DataManager.getInstance().onWallpaperFileChanged(filePath);
			break;

		case DELETE:
		case MOVED_FROM:
			for (String dir : DeviceStorageManager.getInstance().getWallpaperDirs()) {
				if (dir != null) {
					String path = dir + fileName;
					DataManager.getInstance().onWallpaperFileRemoved(path);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onEvent(int event, String path) {
		LogUtil2.logDebug(TAG, "path: " + path + " event: " + event);
		// path is the name relative to the watched directory and can be null; such events are
		// dropped.
		if (path == null) {
			return;
		}
		if (FileUtils.isGnzFile(path) || FileUtils.isZipFile(path)) {
			handleThemeEvent(event, path);

		} else if (FileUtils.isImageFile(path)) {
			handleWallpaperEvent(event, path);
		}
	}
}
