/*
 * Keeps an in-memory cache of DownloadItem objects split into four groups (theme, wallpaper, live
 * wallpaper, clock), chosen by the item's mType. Each group has a map keyed by mGNId, which is the
 * source of truth, plus a derived item list and download-id set. These derived collections exist
 * twice: the m* copies are rebuilt first, and the s* copies are then refilled from them and handed
 * out by the getters. addDownloadItem and removeDownloadItem change a map under LOCK and then call
 * keepConsistent, which rebuilds both copies for that one type.
 */
package com.obtatec.change.business.download;

import android.content.UriMatcher;

import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadDataCacheManager {
	/**
	 * Type codes compared against DownloadItem.mType to pick the group; any other value matches no
	 * group.
	 */
	public static final int IS_WALLPAPER = 0;
    public static final int IS_THEME = 1;
    public static final int IS_LIVE_WP = 2;
    public static final int IS_CLOCK = 3;
    
	public static final String DONNLOAD_AUTHORITY = "downloads";
	public static final String DONNLOAD_CONTENT_URI = "content://" + DONNLOAD_AUTHORITY + "/my_downloads";
	public static final int MY_DOWNLOADS_ID = 1;
	
	public static final String INTENT_ACTION_POLLING_DOWNLOAD = "com.gn.change.action.POLL_DOWNLOAD_MSG.outsystem";
	public static final String INTENT_ACTION_WP_POLLING_DOWNLOAD = "com.gn.change.action.wp.POLL_DOWNLOAD_MSG.outsystem";
	public static final String INTENT_ACTION_LIVE_WP_POLLING_DOWNLOAD = "com.gn.change.action.livewp.POLL_DOWNLOAD_MSG.outsystem";

	/**
	 * setDownloadItemByDb stores these in DownloadItem.mStatus after translateStatus, so FAILED is
	 * 16 there.
	 */
	public static final int DOWNLOAD_STATUS_PENDING = 1; //等待下载
	public static final int DOWNLOAD_STATUS_RUNNING = 2; //正在下载
	public static final int DOWNLOAD_STATUS_PAUSED = 4; //暂停下载
	public static final int DOWNLOAD_STATUS_REMOVED = 5; // 下载任务被删除
	public static final int DOWNLOAD_STATUS_SUCCESSFUL = 8; //下载成功
	public static final int DOWNLOAD_STATUS_FAILED = 0x10;
	public static final String HANDLER_DOCHANGE_THEME = "theme_dochange";
	public static final String HANDLER_DOCHANGE_WP = "wp_dochange";
	public static final String HANDLER_DOCHANGE_LIVE_WP = "live_wp_dochange";
	public static final String HANDLER_DOCHANGE_CLOCK = "clock_dochange";
	
	public static final String TAG = DownloadDataCacheManager.class.getSimpleName();
	/**
	 * Guards every change to the maps and the rebuild that follows it, so the derived collections
	 * are rebuilt before another add or remove starts.
	 */
	private static final Object LOCK = new Object();
	public static final UriMatcher DOWNLOADN_URIMATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		DOWNLOADN_URIMATCHER.addURI(DONNLOAD_AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
	}

	/**
	 * Keyed by mGNId, so adding a second item with the same mGNId replaces the first, and the
	 * first item's download id is gone from the id set after the rebuild.
	 */
	private static Map<Integer, DownloadItem> mThemeDownloadMap = new HashMap<Integer, DownloadItem>();
	
	private static Map<Integer, DownloadItem> mWpDownloadMap = new HashMap<Integer, DownloadItem>();
	private static Map<Integer, DownloadItem> mLiveWpDownloadMap = new HashMap<Integer, DownloadItem>();
	private static Map<Integer, DownloadItem> mClockDownloadMap = new HashMap<Integer, DownloadItem>();
	
	/**
	 * Working download-id sets rebuilt from the maps; the isXxxDownload checks read these.
	 */
	private static Set<Long> mThemeDownloadIds = new HashSet<Long>();
	private static Set<Long> mWpDownloadIds = new HashSet<Long>();
	private static Set<Long> mLiveWpDownloadIds = new HashSet<Long>();
	private static Set<Long> mClockDownloadIds = new HashSet<Long>();
	
	private static List<DownloadItem> mThemeDownloadItems = new ArrayList<DownloadItem>();
	private static List<DownloadItem> mWpDownloadItems = new ArrayList<DownloadItem>();
	private static List<DownloadItem> mLiveWpDownloadItems = new ArrayList<DownloadItem>();
	private static List<DownloadItem> mClockDownloadItems = new ArrayList<DownloadItem>();
	
	/**
	 * Published copies that the getters return as they are, so a caller holding one sees it
	 * cleared and refilled on every later add or remove of that type.
	 */
	private static Set<Long> sThemeDownloadIds = new HashSet<Long>();
	private static Set<Long> sWpDownloadIds = new HashSet<Long>();
	private static Set<Long> sLiveWpDownloadIds = new HashSet<Long>();
	private static Set<Long> sClockDownloadIds = new HashSet<Long>();

	private static List<DownloadItem> sThemeDownloadItemList = new ArrayList<DownloadItem>();
	private static List<DownloadItem> sWpDownloadItems = new ArrayList<DownloadItem>();
	private static List<DownloadItem> sLiveWpDownloadItems = new ArrayList<DownloadItem>();
	private static List<DownloadItem> sClockDownloadItems = new ArrayList<DownloadItem>();
	
	/**
	 * Hands out the shared list itself, not a copy.
	 */
	public static List<DownloadItem> getThemeDownloads() {
		return sThemeDownloadItemList;
	}
	
	public static List<DownloadItem> getWpDownloads() {
		return sWpDownloadItems;
	}
	
	public static List<DownloadItem> getLiveWpDownloads() {
		return sLiveWpDownloadItems;
	}

	public static List<DownloadItem> getClockDownloads() {
	    return sClockDownloadItems;
	}

	/**
	 * Copies the set into a new array sized to the set; order follows HashSet iteration rather
	 * than insertion, and an empty set gives a zero-length array.
	 */
	public static long[] getWpDownloadingIds() {
		long[] ids = new long[sWpDownloadIds.size()];
		int keyIndex = 0;
		for (Long key : sWpDownloadIds) {
			ids[keyIndex] = key;
			keyIndex++;
		}
		return ids;
	}

	public static long[] getThemeDownloadingIds() {
		long[] ids = new long[sThemeDownloadIds.size()];
		int keyIndex = 0;
		for (Long key : sThemeDownloadIds) {
			ids[keyIndex] = key;
			keyIndex++;
		}
		return ids;
	}
	
	public static long[] getLiveWpDownloadingIds() {
		long[] ids = new long[sLiveWpDownloadIds.size()];
		int keyIndex = 0;
		for (Long key : sLiveWpDownloadIds) {
			ids[keyIndex] = key;
			keyIndex++;
		}
		return ids;
	}
	
	public static long[] getClockDownloadingIds() {
	    long[] ids = new long[sClockDownloadIds.size()];
        int keyIndex = 0;
        for (Long key : sClockDownloadIds) {
            ids[keyIndex] = key;
            keyIndex++;
        }
        return ids;
	}
	
	private static void forDebugLog(long[] ds) {
		LogUtil2.logDebug("DownloadMsgConstant", "---------------------");
		for (int i = 0; i < ds.length; i++) {
			LogUtil2.logDebug("DownloadMsgConstant","--" + ds[i]);
		}
	}

	/**
	 * downloadItem must be non-null because mType is read straight away; an item whose mType is
	 * none of the four codes changes no map, and keepConsistent then does nothing.
	 */
	public static void addDownloadItem(DownloadItem downloadItem) {
		synchronized (LOCK) {
			LogUtil2.logDebug(TAG, "MAP addDownloadItem"
					+ downloadItem);
			if (downloadItem.mType == IS_THEME) {
				mThemeDownloadMap.put(downloadItem.mGNId, downloadItem);

			} else if (downloadItem.mType == IS_WALLPAPER) {
				mWpDownloadMap.put(downloadItem.mGNId, downloadItem);
			} else if (downloadItem.mType == IS_LIVE_WP) {
				mLiveWpDownloadMap.put(downloadItem.mGNId, downloadItem);
			} else if (downloadItem.mType == IS_CLOCK) {
			    mClockDownloadMap.put(downloadItem.mGNId, downloadItem);
			}
			// Only the group for this item's type is rebuilt; the other three are left as they
			// were.
			keepConsistent(downloadItem.mType);
		}
	}

	/**
	 * Must run with LOCK held, as both callers do. For the given type it rebuilds the m list and
	 * id set from the map's values, then clears the s copies and refills them, so list order
	 * follows HashMap iteration. For example, a wallpaper map holding two items with download ids
	 * 7 and 9 leaves both the m and s wallpaper sets as {7, 9}.
	 */
	private static void keepConsistent(int downloadType) {
		if (downloadType == IS_WALLPAPER) {
			mWpDownloadItems.clear();
			mWpDownloadIds.clear();

			for (DownloadItem downloadItem : mWpDownloadMap.values()) {
				mWpDownloadItems.add(downloadItem);
				mWpDownloadIds.add(downloadItem.mDownloadId);
			}

			// The published collections are cleared and refilled rather than replaced, so
			// references already returned by the getters keep tracking the cache.
			sWpDownloadIds.clear();
			sWpDownloadItems.clear();
			sWpDownloadIds.addAll(mWpDownloadIds);
			sWpDownloadItems.addAll(mWpDownloadItems);
		} else if (downloadType == IS_THEME) {
			mThemeDownloadItems.clear();
			mThemeDownloadIds.clear();

			for (DownloadItem item : mThemeDownloadMap.values()) {
				mThemeDownloadItems.add(item);
				mThemeDownloadIds.add(item.mDownloadId);
			}
			sThemeDownloadIds.clear();
			sThemeDownloadItemList.clear();
			sThemeDownloadIds.addAll(mThemeDownloadIds);
			sThemeDownloadItemList.addAll(mThemeDownloadItems);
		} else if (downloadType == IS_LIVE_WP) {
			mLiveWpDownloadItems.clear();
			mLiveWpDownloadIds.clear();

			for (DownloadItem item1 : mLiveWpDownloadMap.values()) {
				mLiveWpDownloadItems.add(item1);
				mLiveWpDownloadIds.add(item1.mDownloadId);
			}

			sLiveWpDownloadIds.clear();
			sLiveWpDownloadItems.clear();
			sLiveWpDownloadIds.addAll(mLiveWpDownloadIds);
			sLiveWpDownloadItems.addAll(mLiveWpDownloadItems);
		} else if (downloadType == IS_CLOCK) {
		    mClockDownloadItems.clear();
            mClockDownloadIds.clear();

            for (DownloadItem item1 : mClockDownloadMap.values()) {
                mClockDownloadItems.add(item1);
                mClockDownloadIds.add(item1.mDownloadId);
            }

            sClockDownloadIds.clear();
            sClockDownloadItems.clear();
            sClockDownloadIds.addAll(mClockDownloadIds);
            sClockDownloadItems.addAll(mClockDownloadItems);
		}
	}

	/**
	 * A null item is only logged; otherwise the entry with the same type and mGNId is removed, and
	 * the group is rebuilt even if no entry was present.
	 */
	public static void removeDownloadItem(DownloadItem downloadItem) {
		synchronized (LOCK) {
			LogUtil2.logDebug(TAG, "MAP removeDownloadItem"
					+ downloadItem);
			if (downloadItem != null) {
				if (downloadItem.mType == IS_THEME) {
					mThemeDownloadMap.remove(downloadItem.mGNId);
				} else if (downloadItem.mType == IS_WALLPAPER) {
					mWpDownloadMap.remove(downloadItem.mGNId);
				} else if (downloadItem.mType == IS_LIVE_WP) {
					mLiveWpDownloadMap.remove(downloadItem.mGNId);
				} else if (downloadItem.mType == IS_CLOCK) {
				    mClockDownloadMap.remove(downloadItem.mGNId);
				}
				keepConsistent(downloadItem.mType);
			}
		}
	}
	

	/**
	 * Looks up by mGNId, not by download id; a type outside the four codes returns null.
	 */
	public static DownloadItem getDownload(int id, int type) {
		if (type == IS_THEME) {
			return mThemeDownloadMap.get(id);
		} else if (type == IS_WALLPAPER) {
			return mWpDownloadMap.get(id);
		} else if (type == IS_LIVE_WP) {
			return mLiveWpDownloadMap.get(id);
		} else if (type == IS_CLOCK) {
		    return mClockDownloadMap.get(id);
		}
		return null;
	}
	
	/**
	 * Builds a fresh list each call in the fixed order theme, wallpaper, live wallpaper, clock, so
	 * callers may change it without touching the cache.
	 */
	public static List<DownloadItem> getAllDownloadList() {
		List<DownloadItem> items = new ArrayList<DownloadItem>();
		items.addAll(sThemeDownloadItemList);
		items.addAll(sWpDownloadItems);
		items.addAll(sLiveWpDownloadItems);
		items.addAll(sClockDownloadItems);
		return items;
	}
	
	/**
	 * Reads the working id set, which holds the same ids as the published one after each rebuild.
	 */
	public static boolean isWpDownload(long downloadId) {
		return mWpDownloadIds.contains(downloadId);
	}
	
	public static boolean isLiveWpDownload(long downloadId) {
		return mLiveWpDownloadIds.contains(downloadId);
	}
	
	public static boolean isThemeDownload(long downloadId) {
		return mThemeDownloadIds.contains(downloadId);
	}
	
	public static boolean isClockDownload(long downloadId) {
	    return mClockDownloadIds.contains(downloadId);
	}

}
