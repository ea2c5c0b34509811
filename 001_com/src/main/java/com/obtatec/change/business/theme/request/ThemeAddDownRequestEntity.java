/*
 * Records one download of a theme. startLoading queues the add-down GET on the shared executor,
 * then adds one to the locally stored download count on the caller's thread. Every message builder
 * leaves message null and sendMessage is empty, so the response notifies no one.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.theme.model.ThemeDownloadCount;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.sync.DownloadCountDao;
import com.obtatec.change.business.theme.table.DownloadCountTable;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeAddDownRequestEntity extends BaseRequestEntity {
	private final static String TAG = "ThemeAddDownRequestEntity";
	String themeId = null;

	public ThemeAddDownRequestEntity(Context context, String themeId) {
		super(context);
		this.themeId = themeId;
	}

	@Override
	protected void buildSuccessMsg() {
		message = null;
	}
	
	@Override
	protected void buildErrorMsg() {
		message = null;
	}
	
	@Override
	public void startLoading() {
		// The request is only queued here, so the local count update below may run before or after
		// it is sent.
		sendRequest();
		DownloadCountDao dao = (DownloadCountDao) DelegatorFactory.getInstance().getDownloadCountDao();
		DownloadCountTable table = DownloadCountTable.getInstance();
		ThemeDownloadCount item = (ThemeDownloadCount) dao.queryOne(themeId, table.THEME_ID);
		// With no stored row, one is inserted with count 1 and the current time as cacheTime.
		// Otherwise the count is incremented, e.g. 4 becomes 5, and the row keeps its existing
		// cacheTime.
		if (item == null) {
			item = new ThemeDownloadCount();
			item.themeId = themeId;
			item.downCount = 1;
			item.cacheTime = "" + System.currentTimeMillis();
			dao.insert(item);
		} else {
			item.downCount++;
			dao.updateItem(item);
		}
		LogUtil2.logDebug(TAG, "getRequestEntity item=" + item);
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
	}

	@Override
	public Object parseResponse() {
		return getCacheKey();
	}

	@Override
	protected void sendMessage() {
	}

	@Override
	public boolean shouldRefresh() {
		return false;
	}
	
	@Override
	protected void clearMessage() {
		message = null;
	}

	public String getCacheKey() {
		return null;
	}

	@Override
	protected void clearCache() {

	}

	@Override
	public void sendRequest() {

		executor.submit(new AddDownTask(this));
	}
	
}
