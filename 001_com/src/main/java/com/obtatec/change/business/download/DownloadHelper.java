/*
 * Keeps a process-wide, in-memory registry of download items split by type: theme, wallpaper and
 * live wallpaper. Each type has a map keyed by mGNId. addItem, removeItem and clearItems change
 * the maps under LOCK, then refreshCache rebuilds that type's item list and set of download ids
 * from the map's values. The lookups and getters read these collections without taking LOCK. The
 * STATE_* values stored in mStatus and the TYPE_* values stored in mType are also defined here.
 */
package com.obtatec.change.business.download;

import android.content.UriMatcher;

import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadHelper {
	public static final String AUTHORITY = "downloads";
	public static final String MY_DOWNLOADS_URI_STRING = "content://" + AUTHORITY
			+ "/my_downloads";

	/**
	 * The states are the single bits 1, 2, 4, 8 and 16, except STATE_MISSING, which is 5; the
	 * shown code compares states with == and !=, not as masks.
	 */
	public static final int STATE_PENDING = 0x01; // 1
	public static final int STATE_STARTED = 0x01 << 1;
	public static final int STATE_FAILED_TEMP = 0x01 << 2;
	public static final int STATE_SUCCESS = 0x01 << 3; // 8
	public static final int STATE_ERROR = 0x01 << 4; // 16
	public static final int STATE_MISSING = 5;

	/**
	 * Each method that takes a type treats any value other than TYPE_THEME and TYPE_WALLPAPER as
	 * live wallpaper.
	 */
	public static final int TYPE_WALLPAPER = 0;
	public static final int TYPE_THEME = 1;
	public static final int TYPE_LIVE_WALLPAPER = 2;
	
	/**
	 * Keys under which DownloadManager2 registers each type's handler with
	 * DownLoadObserver.
	 */
	public static final String WP_DO_CHANGE_KEY = "wp_dochange";
	public static final String LIVE_WP_DO_CHANGE_KEY = "live_wp_dochange";
	public static final String THEME_DO_CHANGE_KEY = "theme_dochange";
	
	public static final String POLL_MSG_ACTION = "com.gn.change.action.POLL_DOWNLOAD_MSG.outsystem";
	
	public static final String WP_POLL_MSG_ACTION = "com.gn.change.action.wp.POLL_DOWNLOAD_MSG.outsystem";
	public static final String LIVE_WP_POLL_MSG_ACTION = "com.gn.change.action.livewp.POLL_DOWNLOAD_MSG.outsystem";
	public static final int ACTIVE_FLAG = 1;
	
	public static final String TAG = DownloadHelper.class.getSimpleName();

	private static final Object LOCK = new Object();

	public static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * Per-type maps from mGNId to item, the source from which refreshCache rebuilds every list and
	 * id set below.
	 */
	private static Map themeItemMap = null;

	private static Map wpItemMap = null;
	private static Map liveWpItemMap = null;
	/**
	 * refreshCache fills themeIds, wpIds and liveWpIds first, and the isXDownloading checks read
	 * them; the *IdSet and *Items collections are refilled from these afterwards and are what the
	 * id arrays and getters expose.
	 */
	private static Set themeIds = null;

	private static Set wpIds = null;

	private static Set liveWpIds = null;
	private static List themeItemList = null;

	private static List wpItemList = null;
	private static List liveWpItemList = null;
	private static Set themeIdSet = null;
	private static Set wpIdSet = null;

	private static Set liveWpIdSet = null;
	private static List themeItems = null;
	private static List wpItems = null;
	private static List liveWpItems = null;

	static {
		URI_MATCHER.addURI(AUTHORITY, "my_downloads/#", 1);
		themeItemMap = new HashMap<>();
		wpItemMap = new HashMap<>();
		liveWpItemMap = new HashMap<>();
		themeIds = new HashSet<>();
		wpIds = new HashSet<>();
		liveWpIds = new HashSet<>();
		themeItemList = new ArrayList<>();
		wpItemList = new ArrayList<>();
		liveWpItemList = new ArrayList<>();
		themeIdSet = new HashSet<>();
		wpIdSet = new HashSet<>();
		liveWpIdSet = new HashSet<>();
		themeItems = new ArrayList<>();
		wpItems = new ArrayList<>();
		liveWpItems = new ArrayList<>();
	}

	/**
	 * The long is boxed to Long, matching the Long values refreshCache adds, so the lookup is by
	 * download id, not by mGNId.
	 */
	public static boolean isWpDownloading(long downloadId) {
		return wpIds.contains(downloadId);
	}
	
	public static boolean isThemeDownloading(long downloadId) {
		return themeIds.contains(downloadId);
	}

	public static boolean isLiveWpDownloading(long downloadId) {
		return liveWpIds.contains(downloadId);
	}

	/**
	 * Returns a new list in the order themes, wallpapers, live wallpapers, so changing it leaves
	 * the registry untouched.
	 */
	public static List getAllItems() {
		List allItems = new ArrayList();
		allItems.addAll(themeItems);
		allItems.addAll(wpItems);
		allItems.addAll(liveWpItems);
		return allItems;
	}
	
	/**
	 * Returns the cached list itself, not a copy, so the next add, remove or clear clears and
	 * refills the very list the caller holds.
	 */
	public static List getThemeItems() {
		return themeItems;
	}

	public static List getLiveWpItems() {
		return liveWpItems;
	}
	
	public static List getWpItems() {
		return wpItems;
	}

	/**
	 * Copies the id set into an array of the same size in HashSet iteration order, which is
	 * unspecified; an empty set yields an empty array.
	 */
	public static long[] getWpIdArray() {
		long[] ids = new long[wpIdSet.size()];
		Iterator iterator = wpIdSet.iterator();
		int position = 0;

		while (iterator.hasNext()) {
			ids[position] = ((Long) iterator.next()).longValue();
			position++;
		}

		return ids;
	}
	
	public static long[] getThemeIdArray() {
		long[] ids = new long[themeIdSet.size()];
		Iterator iterator = themeIdSet.iterator();
		int position = 0;

		while (iterator.hasNext()) {
			ids[position] = ((Long) iterator.next()).longValue();
			position++;
		}

		return ids;
	}
	
	public static long[] getLiveWpIdArray() {
		long[] ids = new long[liveWpIdSet.size()];
		Iterator iterator = liveWpIdSet.iterator();
		int position = 0;
	
		while (iterator.hasNext()) {
			ids[position] = ((Long) iterator.next()).longValue();
			position++;
		}
	
		return ids;
	}

	private static void printIds(long[] ids) {
		LogUtil2.logDebug("DownloadMsgConstant", "---------------------");

		for (int len = 0; len < ids.length; len++) {
			LogUtil2.logDebug("DownloadMsgConstant", "--" + ids[len]);
		}
	}

	/**
	 * Returns null when the chosen type's map has no entry under id.
	 */
	public static WallPaperDownloadItem findItem(int id, int type) {
		WallPaperDownloadItem intr = null;

		if (type == TYPE_THEME) {
			intr = (WallPaperDownloadItem) themeItemMap.get(id);
		} else if (type == TYPE_WALLPAPER){
			intr = (WallPaperDownloadItem) wpItemMap.get(id);
		} else {
			intr = (WallPaperDownloadItem) liveWpItemMap.get(id);
		}

		return intr;
	}

	/**
	 * A null item is only logged; otherwise its mGNId entry leaves its type's map and that type's
	 * caches are rebuilt.
	 */
	public static void removeItem(WallPaperDownloadItem download) {
		synchronized (LOCK) {
			LogUtil2.logDebug(TAG, "MAP removeDownloadItem" + download);

			if (null != download) {
				if (download.mType == TYPE_THEME) {
					themeItemMap.remove(download.mGNId);
				} else if (download.mType == TYPE_WALLPAPER){
					wpItemMap.remove(download.mGNId);
				} else {
					liveWpItemMap.remove(download.mGNId);
				}

				refreshCache(download.mType);
			}
		}
	}

	/**
	 * The item must be non-null because its mType is read. An item whose mGNId is already present
	 * replaces the old entry.
	 */
	public static void addItem(WallPaperDownloadItem download) {
		synchronized (LOCK) {
			LogUtil2.logDebug(TAG, "MAP addDownloadItem" + download);

			if (download.mType == TYPE_THEME) {
				themeItemMap.put(download.mGNId, download);
			} else if (download.mType == TYPE_WALLPAPER) {
				wpItemMap.put(download.mGNId, download);
			} else {
				liveWpItemMap.put(download.mGNId, download);
			}

			refreshCache(download.mType);
		}
	}

	/**
	 * Forgets every download item of every type.
	 */
	public static void clearItems() {
		synchronized (LOCK) {
			themeItemMap.clear();
			wpItemMap.clear();
			liveWpItemMap.clear();
			// All three caches are rebuilt so the lists and id sets empty along with the maps.
			refreshCache(TYPE_THEME);
			refreshCache(TYPE_WALLPAPER);
			refreshCache(TYPE_LIVE_WALLPAPER);
		}
	}

	/**
	 * Callers hold LOCK. Each branch refills the scratch list and id set from the map, then clears
	 * the exposed set and list and refills them from the scratch copies.
	 */
	private static void refreshCache(int type) {
		if (type == TYPE_WALLPAPER) {
			wpItemList.clear();
			wpIds.clear();
			Iterator allItems = wpItemMap.values().iterator();

			while (allItems.hasNext()) {
				WallPaperDownloadItem allItems1 = (WallPaperDownloadItem) allItems
						.next();
				wpItemList.add(allItems1);
				wpIds.add(Long.valueOf(allItems1.downloadId));
			}

			wpIdSet.clear();
			wpItems.clear();
			wpIdSet.addAll(wpIds);
			wpItems.addAll(wpItemList);
		} else if (type == TYPE_THEME) {
			themeItemList.clear();
			themeIds.clear();
			Iterator allItems = themeItemMap.values().iterator();

			while (allItems.hasNext()) {
				WallPaperDownloadItem allItems1 = (WallPaperDownloadItem) allItems
						.next();
				themeItemList.add(allItems1);
				themeIds.add(Long.valueOf(allItems1.downloadId));
			}

			themeIdSet.clear();
			themeItems.clear();
			themeIdSet.addAll(themeIds);
			themeItems.addAll(themeItemList);
		} else {
			liveWpItemList.clear();
			liveWpIds.clear();
			Iterator allItems = liveWpItemMap.values().iterator();
		
			while (allItems.hasNext()) {
				WallPaperDownloadItem allItems1 = (WallPaperDownloadItem) allItems
						.next();
				liveWpItemList.add(allItems1);
				liveWpIds.add(Long.valueOf(allItems1.downloadId));
			}
		
			liveWpIdSet.clear();
			liveWpItems.clear();
			liveWpIdSet.addAll(liveWpIds);
			liveWpItems.addAll(liveWpItemList);
		}
	}
}
