/*
 * Tracks which storage volumes are mounted and decides where themes, wallpapers and temporary
 * files go. MediaChangeReceiver calls onMediaChanged, which clears mStorageReady, rescans the
 * volumes (a single-path scan below API 17, a per-volume scan otherwise) and sets mExternalPath,
 * mInternalPath and mDualStorage. prepareWallpaperStorage then reads that state, picks the first
 * path with more than 50 MiB free and rewrites the theme, wallpaper and temp directories, which
 * MediaFileObserver reads through getThemeDir and getWallpaperDir. One instance is shared through
 * getInstance, so every caller sees the same mutable paths.
 */
package com.obtatec.change.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;

import com.obtatec.change.R;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

public class DeviceStorageManager {
	private static final String TAG = "DeviceStorageManager";
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes; hasMinFreeSpace needs strictly more than this.
	 */
	private static final int MIN_FREE_BYTES = 50 * 1024 *1024;
	private static final int RETRY_COUNT = 5;
	/**
	 * Preference key under which saveLastAction keeps the last media action it showed a toast for.
	 */
	public static final String LAST_ACTION_KEY = "media_change_last_action";
	private Context mContext;
	/**
	 * Starts true, so storage counts as ready before the first onMediaChanged; each rescan resets
	 * it to false and sets it back only if a volume reports mounted.
	 */
	private boolean mStorageReady = true;

	/**
	 * Defaults in use only until the first scan, which replaces both.
	 */
	public String mExternalPath = "/storage/sdcard0";
	public String mInternalPath = "/storage/sdcard1";
	
	private String mWallpaperDir = null;
	private String mThemeDir = null;
	private String mTempDir = null;
	private String mLiveWpTempDir = null;
	/**
	 * True only when the last per-volume scan left the two paths different; the legacy scan leaves
	 * it as it was.
	 */
	public boolean mDualStorage = false;
	

	/**
	 * Package-private so the instance comes from StorageManagerHolder; all directories start under
	 * the primary external storage root, and mLiveWpTempDir is set only here.
	 */
	DeviceStorageManager() {
		mWallpaperDir = Environment.getExternalStorageDirectory() + FileUtils.getWallpaperDir();
		mThemeDir = Environment.getExternalStorageDirectory() + FileUtils.getThemeDir();
		mTempDir = Environment.getExternalStorageDirectory() + "/.gionee_change_temp/";
		mLiveWpTempDir = Environment.getExternalStorageDirectory() + "/.gionee_change_live_wp_temp/";
	}
	
	public static DeviceStorageManager getInstance() {
		return StorageManagerHolder.instance;
	}

	/**
	 * Shows the no-storage toast at most once per distinct action: repeating the stored action
	 * stays silent, while a null action always toasts and is never stored.
	 */
	private void saveLastAction(Context context, String action) {
		if (action == null) {
			ChangeUtils.showToastResId(context, R.string.strNoSdcard);
		} else {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			String lastAction = prefs.getString(LAST_ACTION_KEY, "");
			if (!lastAction.equals(action)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(LAST_ACTION_KEY, action);
				editor.commit();
				ChangeUtils.showToastResId(context, R.string.strNoSdcard);
			}
		}
	}

	/**
	 * Used below API 17, where volumes are not told apart: any mounted volume marks storage ready,
	 * and both paths collapse to the primary external storage directory.
	 */
	private void detectLegacyStorage(Context context) {
		StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
		StorageVolume[] volumes = sm.getVolumeList();
		LogUtil2.logDebug(TAG, "storageEnvSet num " + volumes.length);

		for (StorageVolume volume : volumes) {
			String path = volume.getPath();
			if (isVolumeMounted(context, path)) {
				mStorageReady = true;
			}
		}
		mExternalPath = Environment.getExternalStorageDirectory().getPath();
		mInternalPath = mExternalPath;
	}

	/**
	 * Sorts each mounted volume by its description through isExternalVolume; if several volumes
	 * land in one class, the last one in the list wins.
	 */
	private void detectStorageVolumes(Context context) {
		StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
		StorageVolume[] volumes = sm.getVolumeList();
		LogUtil2.logDebug(TAG, "storageEnvSet num " + volumes.length);

		String externalPath = null;
		String internalPath = null;

		for (StorageVolume volume : volumes) {
			String path = volume.getPath();
			if (isVolumeMounted(context, path)) {
				mStorageReady = true;
				if (isExternalVolume(context, volume)) {
					externalPath = path;
				} else {
					internalPath = path;
				}
			}
		}

		// No mounted volume was found, so both paths fall back to the primary external storage
		// directory.
		if (externalPath == null && internalPath == null) {
			mExternalPath = Environment.getExternalStorageDirectory().getPath();
			mInternalPath = mExternalPath;
			LogUtil2.logDebug(TAG, "externalPath is null, internalPath is null");
		} else if (externalPath != null && internalPath != null) {
			// With both kinds present, mExternalPath gets the volume not recognised as external
			// and mInternalPath the recognised one, so prepareWallpaperStorage tries the former
			// first.
			mExternalPath = internalPath;
			mInternalPath = externalPath;
		} else if (internalPath == null && externalPath != null) {
			// With only one kind found, both paths hold that volume, which makes mDualStorage
			// false below.
			mExternalPath = externalPath;
			mInternalPath = mExternalPath;
		} else if (externalPath == null && internalPath != null) {
			mExternalPath = internalPath;
			mInternalPath = mExternalPath;
		}
		
		// mDualStorage is recomputed on every scan, so a later single-volume scan clears it.
		if (mExternalPath == null) {
			mDualStorage = false;
		} else {
			if (!mExternalPath.equals(mInternalPath)) {
				// Now mExternalPath != null && mInternalPath != null
				// and they are not equal
				mDualStorage = true;
			} else {
				mDualStorage = false;
			}
		}
	}

	/**
	 * Looks only at the primary external storage and returns 0 when it is not mounted, which
	 * checkStorageEnough then treats as too small for any non-negative size.
	 */
	public long getSdAvailableSize() {
		long availableSize = 0;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String storagePath = Environment.getExternalStorageDirectory().getPath();
			availableSize = getAvailableBytes(storagePath);
		} else {
			LogUtil2.logDebug(TAG, "getSDAvailableSize1");
		}
		return availableSize;
	}

	/**
	 * Returns one slot per volume in the list, null for each volume that is not mounted, so
	 * callers must skip nulls; reads mContext, so setContext must come first.
	 */
	public String[] getMountedVolumePaths() {
		StorageManager sm = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
		StorageVolume[] volumes = sm.getVolumeList();
		String[] currentVolumePaths = new String[volumes.length];
		for (int i = 0; i < volumes.length; i++) {
			String path = volumes[i].getPath();
			if ("mounted".equals(sm.getVolumeState(path))) {
				currentVolumePaths[i] = path;
			}
		}
		return currentVolumePaths;
	}

	public boolean isStorageReady() {
		return mStorageReady;
	}
	
	public String getWallpaperDir() {
		return mWallpaperDir;
	}
	
	public String getThemeDir() {
		return mThemeDir;
	}
	
	public String getTempDir() {
		return mTempDir;
	}
	
	public String getLiveWpTempDir() {
		return mLiveWpTempDir;
	}

	public boolean isDualStorage() {
		return mDualStorage;
	}

	/**
	 * The external entry comes first; with a single path only that entry is returned.
	 * MediaFileObserver walks this list to report a removal under every possible root.
	 */
	public String[] getThemeDirs() {
		if (mDualStorage) {
			String[] paths = new String[] {mExternalPath + FileUtils.getThemeDir(), mInternalPath + FileUtils.getThemeDir()};
			return paths;
		} else {
			String[] paths = new String[] {mExternalPath + FileUtils.getThemeDir()};
			return paths;
		}
	}

	public String[] getWallpaperDirs() {
		if (mDualStorage) {
			String[] paths = new String[] {mExternalPath + FileUtils.getWallpaperDir(), mInternalPath + FileUtils.getWallpaperDir()};
			return paths;
		} else {
			String[] paths = new String[] {mExternalPath + FileUtils.getWallpaperDir()};
			return paths;
		}
	}
	
	public String getExternalPath() {
		return mExternalPath;
	}

	public String getInternalPath() {
		return mInternalPath;
	}

	/**
	 * Compares the volume's user-visible description, with all spaces removed, case-insensitively
	 * against the strExternalSdcard string; e.g. "SD card" becomes "SDcard" before the comparison.
	 */
	public boolean isExternalVolume(Context context, StorageVolume volume) {
		String description1 = volume.getDescription(context);
		LogUtil2.logDebug(TAG, "isExternalStorage description1 " + description1);

		String description2 = description1.replace(" ", ""); 
		LogUtil2.logDebug(TAG, "isExternalStorage description2 " + description2);

		return description2.equalsIgnoreCase(context.getString(R.string.strExternalSdcard));
	}

	/**
	 * With two distinct paths, mExternalPath is tried first (storageId 1), then mInternalPath
	 * (storageId 2, plus a storage-changed toast); otherwise only mExternalPath is tried. On
	 * success the wallpaper, theme and temp directories move to the chosen root, but
	 * mLiveWpTempDir stays as it was. A failure shows a toast, returns false and leaves storageId
	 * unset.
	 */
	public boolean prepareWallpaperStorage(Context context, WallPaperDownloadItem wallPaperDownloadItem) {
		boolean ret = false;
		
		// Check if there is a sd card
		if (!mStorageReady) {
			ChangeUtils.showToastResId(context, R.string.strNoSdcard);
			return ret;
		}
		
		// Two different paths means detectStorageVolumes found two usable volumes.
		if (!mExternalPath.equals(mInternalPath)) {
			if (hasMinFreeSpace(context, mExternalPath)) {
				wallPaperDownloadItem.storageId = 1;
				mWallpaperDir = mExternalPath + FileUtils.getWallpaperDir();
				mThemeDir = mExternalPath + FileUtils.getThemeDir();
				mTempDir = mExternalPath + "/.gionee_change_temp/";
				ret = true;
				
			} else if (hasMinFreeSpace(context, mInternalPath)) {
				wallPaperDownloadItem.storageId = 2;
				mWallpaperDir = mInternalPath + FileUtils.getWallpaperDir();
				mThemeDir = mInternalPath + FileUtils.getThemeDir();
				mTempDir = mInternalPath + "/.gionee_change_temp/";
				ret = true;
				ChangeUtils.showToast(context, context.getResources().getString(R.string.txt_memory_changed));
				
			} else {
				ChangeUtils.showToast(context, context.getResources().getString(R.string.txt_not_enough_memory));
				ret = false;
			}
		} else {
			if (hasMinFreeSpace(context, mExternalPath)) {
				wallPaperDownloadItem.storageId = 1;
				mWallpaperDir = mExternalPath + FileUtils.getWallpaperDir();
				mThemeDir = mExternalPath + FileUtils.getThemeDir();
				mTempDir = mExternalPath + "/.gionee_change_temp/";
				ret = true;
			} else {
				ChangeUtils.showToast(context, context.getResources().getString(R.string.txt_not_enough_memory));
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Runs the same selection with a fresh wallpaper item, used only to carry the chosen storageId
	 * into item; on failure item gets whatever storageId that fresh item started with.
	 */
	public boolean setDownLoadEnv(Context context, DownloadItem item) {
		WallPaperDownloadItem storage = new WallPaperDownloadItem();
		boolean ready = prepareWallpaperStorage(context, storage);
		item.mStorageId = storage.storageId;
		return ready;
	}

	public void onMediaChanged(Context context, String action) {
		// Cleared before scanning so it ends true only if this scan finds a mounted volume, since
		// the scans can only set it to true.
		mStorageReady = false;
		// JELLY_BEAN_MR1 is API 17.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// If system's version is lower than 4.2. So we can't get more storage.
			LogUtil2.logDebug(TAG, "SDK_INT is lower than 4.2,  so we can not distinguish whether there is a tf card!");
			detectLegacyStorage(context);
		} else {
			// If system's version is higher than 4.2. So we can get more storage.
			detectStorageVolumes(context);
		}

		// Nothing is mounted, so report the action, toasting at most once per distinct action.
		if (!mStorageReady) {
			saveLastAction(context, action);
		}

		LogUtil2.logDebug(TAG, "external SD " + mExternalPath);
		LogUtil2.logDebug(TAG, "inter SD1 " + mInternalPath);
	}

	/**
	 * A null path, or any exception from the storage service, counts as not mounted.
	 */
	public boolean isVolumeMounted(Context context, String volumePath) {
		boolean result = false;
		if (volumePath == null) {
			return result;
		}
		StorageManager sm;
		try {
			sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
			String volumeState = sm.getVolumeState(volumePath);
			result = Environment.MEDIA_MOUNTED.equals(volumeState);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Free space is block size times available blocks, both as longs; e.g. 4096-byte blocks and
	 * 20,000 free blocks give 81,920,000 bytes, above 52,428,800, so the result is true. Unmounted
	 * volumes and exceptions give false.
	 */
	public boolean hasMinFreeSpace(Context context, String storage) {
		boolean result = false;

		if (!isVolumeMounted(context, storage)) {
			return result;
		}

		StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);

		try {
			String state = sm.getVolumeState(storage);
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				StatFs stat = new StatFs(storage);
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				long available = blockSize * availableBlocks;
				LogUtil2.logDebug(TAG, "hasAvailable ----" + storage + ":" + available);
				if (available > MIN_FREE_BYTES) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same test as hasMinFreeSpace with the caller's threshold; the comparison is strict, so
	 * exactly size bytes free gives false.
	 */
	public boolean hasFreeSpaceAtLeast(Context context, String storage, long size) {
		boolean result = false;

		if (!isVolumeMounted(context, storage)) {
			return result;
		}

		StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);

		try {
			String state = sm.getVolumeState(storage);
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				StatFs stat = new StatFs(storage);
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				long available = blockSize * availableBlocks;
				LogUtil2.logDebug(TAG, "hasAvailable ----" + storage + ":" + available);
				if (available > size) {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * themeSize must be a decimal integer string; Long.parseLong throws NumberFormatException
	 * otherwise, and nothing here catches it.
	 */
	public boolean checkStorageEnough(String themeSize) {
		long size = Long.parseLong(themeSize);
		long availableSize = getSdAvailableSize();
		boolean isStorageEnough = (availableSize > size);
		LogUtil2.logDebug(TAG, "checkStorage size=" + size + " availableSize=" + availableSize + " isStorageEnough="
				+ isStorageEnough);
		return isStorageEnough;
	}

	@SuppressWarnings("deprecation")
	public long getAvailableBytes(String storagePath) {
		// check available information
		StatFs statFs = new StatFs(storagePath);

		// extract information of available space
		long blockSize = statFs.getBlockSize();
		long availableBlocks = statFs.getAvailableBlocks();

		// Both counts are already longs, so the product is computed in 64 bits.
		return blockSize * availableBlocks;
	}

	/**
	 * Must be called before getMountedVolumePaths, the only method that reads mContext.
	 */
	public void setContext(Context context) {
		mContext = context;
	}
}
