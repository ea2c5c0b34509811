/*
 * Base class for applying a theme. applyTheme records the item, its source path, a ThemeConfig
 * chosen by version, a ThemeWallpaperApplier over the source and the start time, and the protected
 * helpers then work from that shared state. copyThemeFile replaces destPath with a new path in the
 * theme directory, so it must run before broadcastThemeChange and applyThemeVersion if they are to
 * publish the copy and not the source path. Subclasses supply the theme directory and the previous
 * gnz path, and close releases the wallpaper applier.
 */
package com.obtatec.change.business.apply;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.obtatec.change.business.local.ThemeConfig;
import com.obtatec.change.business.local.ThemeConfigFactory;
import com.obtatec.change.business.theme.cache.ThemeCacheProvider;
import com.obtatec.change.business.theme.table.ApplyPathTable;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.wallpaper.dynamic.SelrorixWallpaperEngine;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.FileCopier;
import com.obtatec.change.framework.util.LogUtil2;

/**
 * 应用主题的基础流程：复制主题文件、设置壁纸、通知主题变更。
 */
public abstract class ThemeApplyManager  implements ThemeApplyCallback {

	private static final String TAG = "ThemeApplyBaseManager";

	protected static final String CATEGORY_THEME_V2 = "com.obtatec.intent.category.theme.V2";
	protected static final String CATEGORY_THEME_V3 = "com.obtatec.intent.category.theme.V3";
	protected static final String HOME_BG_PATH = "other/home/home_bg.png";
	protected static final String LIVE_WALLPAPER_PATH = "Attachment/LiveWallpaper.zip";
	protected static final String THEME_ZIP_DIR = "/data/misc/gionee/theme/zip";
	protected static final String LIVE_WALLPAPER_FILE = "LiveWallpaper.zip";
	protected static final long ACTION_DELAY_MS = 5 * 1000;
	protected static final String ACTION_LAUNCHER = "com.obtatec.change.theme.action.launcher";
	protected static final String LAUNCHER_SERVICE_CLASS = "com.android.launcher2.ThemeChangeService";

	protected String sourcePath;
	protected String destPath;
	protected LocalThemeItemInfo itemInfo;
	protected ThemeWallpaperApplier archive;
	protected ThemeConfig storageInstaller;
	protected String themeZipDir = THEME_ZIP_DIR;
	private long lastApplyTime = 0;
	protected Context mContext;

	ThemeApplyManager( Context context ) {
		mContext = context;
	}

	// 与旧文件名交替使用 theme.gnz 和 theme2.gnz
	private String buildGnzPath( String old ) {
		String filename;
		// An old path ending in theme.gnz yields theme2.gnz. One ending in theme2.gnz does not
		// contain "theme.gnz", so it yields theme.gnz, as does a null old path.
		if ( old != null && old.contains( "theme.gnz" ) ) {
			filename = "theme2.gnz";
		} else {
			filename = "theme.gnz";
		}
		return getThemeDir() + "/" + filename;
	}

	protected abstract String getThemeDir();
	protected abstract String getOldGnzPath();

	protected void broadcastThemeChange() {
		ContentValues values = new ContentValues();
		// The destination path is written under the fixed unique_id 1 before the broadcast, so
		// receivers of the change intent can read the new path from ApplyPathTable.
		values.put( "unique_id", 1 );
		values.put( "theme_path", destPath );
		mContext.getContentResolver().insert( ApplyPathTable.CONTENT_URI, values );
		Intent intent = new Intent();
		// Lets receivers in packages that are in the stopped state also get the broadcast.
		intent.addFlags( Intent.FLAG_INCLUDE_STOPPED_PACKAGES );
		intent.setAction( "com.obtatec.intent.action.theme.change.outsystem" );
		// gnzVersion must be non-null, because equals is called on it.
		if ( itemInfo.gnzVersion.equals( "V2" ) ) {
			intent.addCategory( CATEGORY_THEME_V2 );
		} else if(  itemInfo.gnzVersion.equals( "V3" ) ) {
			intent.addCategory( CATEGORY_THEME_V3 );
		} else { // 其他版本按v2的方式处理
			intent.addCategory( CATEGORY_THEME_V2 );
		}
		mContext.sendBroadcast( intent );
		LogUtil2.logDebug( TAG, "applyV3 intent " + intent );
	}

	protected void applyThemeVersion() {
		// The ThemeConfig was picked by gnzVersion in applyTheme, so the id and path go to that
		// version's store, and the cache refresh uses the same version.
		storageInstaller.saveCurrentThemeId(mContext, itemInfo.identifier);
		storageInstaller.saveCurrentPath(mContext, destPath);
		ThemeCacheProvider.getThemeCache( mContext ).refreshCurrentTheme( itemInfo.gnzVersion );
	}
	
	protected boolean copyThemeFile() {
		String old = getOldGnzPath();
		LogUtil2.logDebug( TAG, "CopyFile oldGnzPath " + old );
		// destPath moves from the source path to the new gnz path even if the copy below then
		// fails.
		destPath = buildGnzPath( old );
		FileCopier c = new FileCopier();
		LogUtil2.logDebug( TAG, "CopyFile mGnzSourcePath " + sourcePath + " mGnzDesPath " + destPath );
		return c.copyFile( sourcePath, destPath );
	}

	protected boolean copyHomeBackground() {
		return archive.applyStaticWallpaper( mContext, HOME_BG_PATH, itemInfo );
	}

	protected void copyLiveWallpaper() {
		String path = DeviceStorageManager.getInstance().getLiveWpTempDir();
		// The file name is appended to the temp directory with no separator added.
		String filePath = path + LIVE_WALLPAPER_FILE;
		boolean copyFilePath = archive.copyFileToPath( mContext, LIVE_WALLPAPER_PATH, filePath );
		boolean lock = copyFilePath;
		// The live wallpaper engine is only set when the zip was copied out of the theme.
		if (lock) {
			SelrorixWallpaperEngine engine = new SelrorixWallpaperEngine( mContext );
			WallpaperLocalItem item = new WallpaperLocalItem();
			item.mLocalFilePath = filePath;
			engine.setWallpaper(item);
		}
	}
	
	protected void waitForDelay() {
		// Example: called 1 s after applyTheme, 1000 < 5000, so the thread sleeps a fixed 2 s.
		// Called 6 s after, it returns at once.
		if ( System.currentTimeMillis() - lastApplyTime < ACTION_DELAY_MS ) {
			try {
				Thread.sleep( 2* 1000 );
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public boolean applyTheme(LocalThemeItemInfo info) {
		// Must run before any helper, since they all read the fields set here; destPath starts
		// equal to the source path.
		storageInstaller = ThemeConfigFactory.createConfig( info.gnzVersion );
		itemInfo = info;
		sourcePath = info.mPath;
		archive = new ThemeWallpaperApplier( sourcePath );
		destPath = info.mPath;
		lastApplyTime = System.currentTimeMillis();
		LogUtil2.logDebug( TAG, "execute mGnzDesPath " + destPath );
		return true;
	}

	protected void close() {
		archive.close();
	}

}
