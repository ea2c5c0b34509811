/*
 * Builds and parses '#'-joined live cover paths of the form packagePath#entry#updateTime for theme
 * packages and live wallpapers. init must run first: it initializes the inherited manager and
 * loads the default entry name and the detail entry names from resources. getSubPaths keeps only
 * the detail entries the theme's package contains.
 */
package com.obtatec.change.business.local;

import android.content.Context;
import android.content.res.Resources;

import com.obtatec.change.R;
import com.obtatec.change.business.constants.WallPaperConstant;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.IOException;

public class LiveCoverResolver extends ManagerHolder {

	private String mDefaultSubPath;
	private String[] mDetailSubPathArray;
	
	/**
	 * parsePath requires exactly three parts, so a package path or entry name containing '#' can't
	 * be split back.
	 */
	private static final String SEPARATOR = "#";
	private static final String TAG = "GnzPathConfig";

	public static LiveCoverResolver getInstance() {
		return GnzPathConfigHolder.instance;
	}

	private String buildSubPath(LocalThemeItemInfo themeItemInfo, String subPath) {
		return themeItemInfo.mPath + SEPARATOR + subPath + SEPARATOR + themeItemInfo.mUpdateTime;
	}
	
	/**
	 * An IOException during lookup counts as absent, so that entry is skipped.
	 */
	private boolean isSubPathValid(int gnzHandle, String subPath) {
		LogUtil2.logDebug(TAG, "filePath " + subPath);
		boolean contains = false;
		try {
			contains = mManager.containsEntry(gnzHandle, subPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contains;
	}
	
	public String buildDefaultPath(LocalThemeItemInfo themeItemInfo) {
		return themeItemInfo.mPath + SEPARATOR + mDefaultSubPath + SEPARATOR + themeItemInfo.mUpdateTime;
	}

	/**
	 * Live wallpapers only. For example, file /x/w.gnz, preview p.png and update time 5 give
	 * /x/w.gnz#p.png#5.
	 */
	public String buildWallpaperPath(WallpaperLocalItem wallpaperLocalItem) {
		if (wallpaperLocalItem.mType == WallPaperConstant.NORMAL_WP_PAPER) {
			throw new IllegalArgumentException("wallpaperLocalItem is not live wallpaper!");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(wallpaperLocalItem.mLocalFilePath).append(SEPARATOR).append(wallpaperLocalItem.preImage)
				.append(SEPARATOR).append(wallpaperLocalItem.mUpdateTime);
		return sb.toString();
	}
	
	/**
	 * Null input gives null. Matches are packed at the front of a scratch array sized for all
	 * configured entries, then copied to an exact-size result. For example, three configured
	 * entries with two present in the package yield two paths.
	 */
	public String[] getSubPaths(LocalThemeItemInfo themeItemInfo) {
		if (themeItemInfo == null) {
			return null;
		}
		LogUtil2.logDebug(TAG, "themeItemInfo " + themeItemInfo.toString());
		int detailSubPathCount = 0;
		String[] detailSubPaths = new String[mDetailSubPathArray.length];
		int gnzHandle = mManager.getGnzHandle(themeItemInfo.mPath);
		for (String subPath : mDetailSubPathArray) {
			LogUtil2.logDebug(TAG, "mGnzDetailSubPathArray " + subPath);
			if (isSubPathValid(gnzHandle, subPath)) {
				detailSubPaths[detailSubPathCount++] = buildSubPath(themeItemInfo, subPath);
			}
		}
		
		String[] validSubPaths = new String[detailSubPathCount];
		System.arraycopy(detailSubPaths, 0, validSubPaths, 0, detailSubPathCount);
		return validSubPaths;
	}
	
	public GnzPath parsePath(String s) {
		// split drops trailing empty strings, so "a#b#" yields two parts and is rejected. The
		// update time is required but not returned.
		String[] pathContainer = s.split(SEPARATOR);
		if (pathContainer.length != 3) {
			throw new IllegalArgumentException("argument is not valid gnz path");
		}
			
		GnzPath path = new GnzPath();
		path.path = pathContainer[0];
		path.subPath = pathContainer[1];
		return path;
	}
	
	public void init(Context context) {
		super.init();
		Resources resources = context.getResources();
		mDefaultSubPath = resources.getString(R.string.def_live_cover);
		mDetailSubPathArray = resources.getStringArray(R.array.live_cover_detail);	
	}
}
