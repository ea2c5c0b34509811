/*
 * Fetches the file-type list for one category and replaces that category's rows in the local
 * store. startLoading stamps mStartTime and sends a GET through a new RequestParams and
 * HttpRequester, not the base fields. When the response arrives, onFailure parses it into a list.
 * onSuccess then tags each item with categoryId, replaces the stored rows and records the cache
 * time. sendMessage notifies observers with the list or with an error message, and the usedTime
 * logs measure each stage from mStartTime.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.theme.model.ThemeTypeInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.HttpRequester;
import com.obtatec.change.framework.network.RequestParams;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.Iterator;
import java.util.List;

public class FileTypeRequestEntity extends BaseRequestEntity {

	private String TAG = FileTypeRequestEntity.class.getSimpleName();

	private String categoryId;

	/**
	 * Category delegator from DelegatorFactory; it receives the delete and insertAll calls in
	 * onSuccess and the clear call in clearCache.
	 */
	private BaseSyncHelper themeDao;
	
	/** 记录单次请求耗时 */
	private long mStartTime;

	public FileTypeRequestEntity(Context context, String categoryId) {
		super(context);
		this.categoryId = categoryId;
		themeDao = DelegatorFactory.getInstance()
				.getCategoryDelegator();
	}

	/**
	 * 保存数据缓存时间
	 */
	private void saveCacheTime() {
		final long cacheDataTime = System.currentTimeMillis();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		// There is one key per category, e.g. categoryId "7" gives key_cache_category_id_time7.
		String keyPrefix = "key_cache_category_id_time"
				+ categoryId;
		editor.putLong(keyPrefix, cacheDataTime);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 构造请求成功消息
	 */
	@Override
	protected void buildSuccessMsg() {
		message = MessageHelper.obtainMessage(
				MessageConstants.MSG_CONTROLLER_ID, responseData, 0, 0);
	}

	/**
	 * 构造请求失败消息
	 */
	@Override
	protected void buildErrorMsg() {
		message = MessageHelper.obtainMessage(
				MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
	}

	@Override
	public void startLoading() {
		mStartTime = System.currentTimeMillis();
		sendRequest();
	}

	@Override
	protected void onSuccess() {
		// Expects responseData to be a non-null List of ThemeTypeInfo, as set by onFailure. Each
		// item is tagged with this category so the inserted rows can later be found and deleted by
		// categoryId.
		Iterator iterator = ((List) responseData).iterator();
		while (iterator.hasNext()) {
			ThemeTypeInfo typeInfo = (ThemeTypeInfo) iterator.next();
			typeInfo.categoryId = categoryId;
		}
		
		long usedTime = System.currentTimeMillis() - mStartTime;
		LogUtil2.logDebug(TAG, "localize usedTime = " + usedTime);

		// The category's old rows are deleted by its id, and then all items are inserted, so an
		// empty list leaves the category empty.
		ThemeTypeInfo oldRows = new ThemeTypeInfo();
		oldRows.categoryId = categoryId;
		themeDao.deleteItem(oldRows);
		themeDao.insertAll((List) responseData);
		saveCacheTime();
	}

	@Override
	protected void onFailure() {
		long usedTime = System.currentTimeMillis() - mStartTime;
		LogUtil2.logDebug(TAG, "deSerialization usedTime = " + usedTime);
		
		responseData = JsonParseUtil.getInstance().parseCategoryDetail(
				requestParam);
	}

	@Override
	protected Object parseResponse() {
		return getCachedList();
	}

	@Override
	protected void sendMessage() {
		long usedTime = System.currentTimeMillis() - mStartTime;
		LogUtil2.logDebug(TAG, "sendMessage usedTime = " + usedTime + " message != null:" + (message != null));
		
		if (message != null) {
			setChanged();
			notifyObservers(message);
		}
	}

	/**
	 * @return 返回true
	 */
	@Override
	protected boolean shouldRefresh() {
		return true;
	}

	protected List getCachedList() {
		return null;
	}

	/**
	 * 置空消息
	 */
	@Override
	protected void clearMessage() {
		message = null;
	}

	/**
	 * 清除缓存
	 */
	@Override
	protected void clearCache() {
		themeDao.clear();
	}

	/**
	 * 发送http请求获取主题分类
	 */
	@Override
	protected void sendRequest() {
		
		long usedTime = System.currentTimeMillis() - mStartTime;
		LogUtil2.logDebug(TAG, "sendRequest usedTime = " + usedTime);		
		
		// A fresh RequestParams and HttpRequester are made on each call, so the base httpRequest
		// and httpTask stay unused here; the new callback still routes to this entity.
		RequestParams requestParam = new RequestParams();
		// getTypeUrl builds the query from categoryId, and the result is appended directly after
		// FILE_TYPE_PATH.
		String param = urlBuilder.getTypeUrl(categoryId);
		String url = BASE_URL + FILE_TYPE_PATH + param;
		requestParam.mUrl = url;
		LogUtil2.logDebug(TAG, "sendRequest url = " + url);

		HttpRequester mAsyncTask = new HttpRequester(requestParam,
				new RequestCallback(this));
		mAsyncTask.execGet();
	}

}
