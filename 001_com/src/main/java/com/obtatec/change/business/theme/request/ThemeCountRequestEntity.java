/*
 * Loads a theme's download and like counts. Cached values from the local download-count and like
 * tables are sent first, and the server is asked when nothing is cached or the cache is older than
 * TimeUtils.TWO_HOURS_MS. A server result is merged with any cached row, keeping the larger count
 * and the cached liked flag. It is then written back to both tables and sent through MessageCenter
 * as MSG_THEME_COUNT_INFO. loadCacheInfo also refreshes the fields that onSuccess and
 * shouldRefresh read.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.theme.model.ThemeCountInfo;
import com.obtatec.change.business.theme.model.ThemeDownloadCount;
import com.obtatec.change.business.theme.model.ThemeLikeInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.table.DownloadCountTable;
import com.obtatec.change.business.theme.table.LikeTable;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

public class ThemeCountRequestEntity extends BaseRequestEntity {
	static final String TAG = ThemeCountRequestEntity.class.getSimpleName();
	
	String themeId;
	private BaseSyncHelper downCountDao;
	private BaseSyncHelper likeCountDao;
	/**
	 * Set once at construction. It serves as "now" in shouldRefresh and as the cacheTime of rows
	 * written in onSuccess.
	 */
	private long requestTime;
	/**
	 * Set by loadCacheInfo from the stored rows, with the like row's value winning when both
	 * exist; it stays 0 until then.
	 */
	private long cacheTime;
	private ThemeDownloadCount downCountInfo;
	private ThemeLikeInfo likeCountInfo;
	BiDataWrapper wrapper;
	
	public ThemeCountRequestEntity(Context context, int themeId,
			BiDataWrapper wrapper) {
		super(context);
		this.themeId = themeId + "";
		requestTime = System.currentTimeMillis();
		downCountDao = DelegatorFactory.getInstance().getDownloadCountDao();
		likeCountDao = DelegatorFactory.getInstance().getThemeLikeDao();
		this.wrapper = wrapper;
	}
	
	@Override
	protected void buildSuccessMsg() {
		LogUtil2.logDebug(TAG, "genSuccessMsg responseData="
				+ responseData);
		message = MessageHelper.obtainMessage(
				MessageConstants.MSG_THEME_COUNT_INFO, responseData, 0, 0);
	}
	
	@Override
	protected void buildErrorMsg() {
		message = MessageHelper.obtainMessage(
				MessageConstants.MSG_THEME_COUNT_INFO, null, 0, 0);
	}
	
	@Override
	public void startLoading() {
		cacheData = loadCacheInfo();
		LogUtil2.logDebug(TAG, "getRequestEntity mChacheCountInfo="
				+ cacheData + " mCacheTime=" + cacheTime);
		// With a cache, clearMessage builds a message from cacheData that is sent before any
		// refresh. Without a cache, the request alone supplies the result.
		if (cacheData == null) {
			sendRequest();
		} else {
			clearMessage();
			sendMessage();
			if (shouldRefresh()) {
				sendRequest();
			}
		}
	}
	
	@Override
	protected void onSuccess() {
		if (responseData != null) {
			ThemeDownloadCount downCountItem = new ThemeDownloadCount();
			ThemeLikeInfo likeCountItem = new ThemeLikeInfo();
			// Both rows are stamped with the construction time, so a later shouldRefresh measures
			// age from when this entity was built.
			downCountItem.cacheTime = "" + requestTime;
			likeCountItem.cacheTime = "" + requestTime;
			downCountItem.themeId = ((ThemeCountInfo) responseData).themeId;
			likeCountItem.themeId = ((ThemeCountInfo) responseData).themeId;
			likeCountItem.mLiked = ((ThemeCountInfo) responseData).mLiked;
			downCountItem.downCount = ((ThemeCountInfo) responseData).downCount;
			likeCountItem.mLikeCount = ((ThemeCountInfo) responseData).mLikeCount;
			// These fields were just set by loadCacheInfo inside onFailure, so they tell whether
			// each table already has a row for this theme.
			if (downCountInfo == null) {
				downCountDao.insert(downCountItem);
			} else {
				downCountDao.updateItem(downCountItem);
			}
			if (likeCountInfo == null) {
				likeCountDao.insert(likeCountItem);
			} else {
				likeCountDao.updateItem(likeCountItem);
			}
			LogUtil2.logDebug(TAG, "localize downcountInfo=" + downCountItem
					+ " likecountInfo=" + likeCountItem);
		}
	}
	
	@Override
	protected void onFailure() {
		responseData = JsonParseUtil.getInstance().parseThemeCount(
				requestParam);

		if (responseData != null) {
			((ThemeCountInfo) responseData).themeId = themeId;
			cacheData = loadCacheInfo();
			// The liked flag comes from the local row, and each count keeps the larger value. E.g.
			// cached likes 5 and server likes 3 give 5; server downloads 9 and cached downloads 7
			// give 9.
			if (cacheData != null) {
				((ThemeCountInfo) responseData).mLiked = ((ThemeCountInfo) cacheData).mLiked;
				if (((ThemeCountInfo) cacheData).mLikeCount > ((ThemeCountInfo) responseData).mLikeCount) {
					((ThemeCountInfo) responseData).mLikeCount = ((ThemeCountInfo) cacheData).mLikeCount;
				}
				if (((ThemeCountInfo) cacheData).downCount > ((ThemeCountInfo) responseData).downCount) {
					((ThemeCountInfo) responseData).downCount = ((ThemeCountInfo) cacheData).downCount;
				}
			}
		}
		LogUtil2.logDebug(TAG, "deSerialization responseData="
				+ responseData);
	}

	@Override
	protected Object parseResponse() {
		return loadCacheInfo();
	}
	
	@Override
	protected void sendMessage() {
		LogUtil2.logDebug(TAG,"sendMessage message==null:" + (message == null));
		if (message != null) {
			MessageCenter.getInstance().send(message);
		}
	}
	
	@Override
	protected boolean shouldRefresh() {
		// A like row written with cacheTime "0" always passes, e.g. 1000000000000 - 0 > 7200000.
		return (requestTime - cacheTime > TimeUtils.TWO_HOURS_MS);
	}
	/**
	 * Builds a message carrying cacheData, so the cached counts can be sent before a refresh.
	 */
	@Override
	protected void clearMessage() {
		LogUtil2.logDebug(TAG, "genCacheMsg mFormattedCacheData=" + cacheData);
		message = MessageHelper.obtainMessage(
				MessageConstants.MSG_THEME_COUNT_INFO, cacheData, 0, 0);
	}
	
	protected ThemeCountInfo loadCacheInfo() {
		downCountInfo = (ThemeDownloadCount) downCountDao.queryOne(themeId,
				DownloadCountTable.getInstance().THEME_ID);
		likeCountInfo = (ThemeLikeInfo) likeCountDao.queryOne(themeId,
				LikeTable.getInstance().THEME_ID);
		if ((downCountInfo == null) && (likeCountInfo == null)) {
			return null;
		} else {
			ThemeCountInfo countInfo = new ThemeCountInfo();
			if (downCountInfo != null) {
				countInfo.downCount = downCountInfo.downCount;
				// Long.parseLong throws NumberFormatException if a stored cacheTime is not a
				// number.
				cacheTime = Long.parseLong(downCountInfo.cacheTime);
			}
			
			if (likeCountInfo != null) {
				countInfo.mLikeCount = likeCountInfo.mLikeCount;
				countInfo.themeId = likeCountInfo.themeId;
				countInfo.mLiked = likeCountInfo.mLiked;
				// This overwrites the download row's time, so when both rows exist the like row's
				// cacheTime decides staleness.
				cacheTime = Long.parseLong(likeCountInfo.cacheTime);
			}
			
			return countInfo;
		}
	}

	@Override
	protected void clearCache() {
		
	}

	@Override
	protected void sendRequest() {
		executor.submit(new ThemeCountTask(this));
	}
}
