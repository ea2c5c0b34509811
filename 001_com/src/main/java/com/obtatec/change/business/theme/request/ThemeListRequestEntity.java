/*
 * Loads the theme category list from the local class delegator and sends it as
 * MESSAGE_THEME_CATEGORY through MessageCenter. Only when the local list is empty does it queue a
 * network request, which the parent class performs. After a successful response, it takes
 * categoryList from responseData, read as ThemeHomeData.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.theme.model.ThemeHomeData;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

public class ThemeListRequestEntity extends ThemeInfoRequestEntity {
	
	private String TAG = ThemeListRequestEntity.class.getSimpleName();
	private List themeList;
	private BaseSyncHelper themeDao;
	
	public ThemeListRequestEntity(Context context, BiDataWrapper.BIRequestType type) {
		super(context, type);
		themeDao = DelegatorFactory.getInstance().getClassDelegator();
	}

	@Override
	protected void buildSuccessMsg() {
		message = MessageHelper.obtainMessage(
				MessageConstants.MESSAGE_THEME_CATEGORY, themeList, 0, 0);
	}
	
	@Override
	protected void buildErrorMsg() {
		// Error and success messages both carry themeList, so on failure listeners get whatever
		// list was last loaded or received.
		message = MessageHelper.obtainMessage(
				MessageConstants.MESSAGE_THEME_CATEGORY, themeList, 0, 0);
	}
	
	@Override
	public void startLoading() {
		loadLocalData();
		// queryList must return a non-null list here. An empty list queues ThemeListRetryTask,
		// which calls sendRequest on an executor thread.
		if (themeList.isEmpty()) {
			executor.execute(new ThemeListRetryTask(this));
		} else {
			clearMessage();
			sendMessage();
		}
	}
	
	@Override
	public void onSuccess() {
		super.onSuccess();
	
		themeList = ((ThemeHomeData)responseData).categoryList;
	}
	
	@Override
	public void onFailure() {
		super.onFailure();
	}

	@Override
	public Object parseResponse() {

		return loadLocalData();
	}
	
	@Override
	protected void onFinish() {
		super.onFinish();
	}

	@Override
	protected void sendMessage() {
		LogUtil2.logDebug(TAG, "sendMessage message:" + message);
		if (message != null) {
			MessageCenter.getInstance().send(message);
		}
	}

	@Override
	protected boolean shouldRefresh() {
		return false;
	}

	@Override
	protected void clearMessage() {
		message = MessageHelper.obtainMessage(
				MessageConstants.MESSAGE_THEME_CATEGORY, themeList, 0, 0);
	}
	
	@Override
	public ThemeHomeData loadLocalData() {
		// Fills themeList as a side effect; the return value is always null, so parseResponse
		// returns null as well.
		themeList = themeDao.queryList(null, null, null);
		return null;
	}
	
	@Override
	protected void clearCache() {
		super.clearCache();
	}

	@Override
	public void sendRequest() {
		super.sendRequest();
	}
}
