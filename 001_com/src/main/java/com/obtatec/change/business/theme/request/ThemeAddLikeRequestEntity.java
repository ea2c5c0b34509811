/*
 * Marks a theme as liked. startLoading queues the add-likes GET on the shared executor, then
 * writes the caller's count and the liked flag into the stored like row for that theme. Messages
 * stay null and sendMessage is empty, so no listener is told of the result.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.business.theme.model.ThemeLikeInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.business.theme.table.LikeTable;

public class ThemeAddLikeRequestEntity extends BaseRequestEntity {
	private final static String TAG = "ThemeAddLikeRequestEntity";
	String themeId = null;
	private int mCount;

	public ThemeAddLikeRequestEntity(Context context, String themeId, int count) {
		super(context);
		this.themeId = themeId;
		// The like count comes from the caller and is written unchanged to the local row.
		mCount = count;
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
		sendRequest();
		// 缓存like到指定themeId
		BaseSyncHelper dao = DelegatorFactory.getInstance().getThemeLikeDao();
		LikeTable table = LikeTable.getInstance();
		ThemeLikeInfo item = (ThemeLikeInfo) dao.queryOne(themeId,
				table.THEME_ID);
		if (item == null) {
			item = new ThemeLikeInfo();
			item.themeId = themeId;
			// The count is stored as given, not incremented. A new row gets cacheTime "0", which
			// ThemeCountRequestEntity parses as a cache time of zero.
			item.mLikeCount = mCount;
			item.mLiked = ThemeConstant.THEME_LIKED;
			item.cacheTime = "0";
			dao.insert(item);
		} else {
			// An updated row keeps its existing cacheTime.
			item.themeId = themeId;
			item.mLikeCount = mCount;
			item.mLiked = ThemeConstant.THEME_LIKED;
			dao.updateItem(item);
		}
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
	protected boolean shouldRefresh() {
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

		executor.submit(new AddLikeTask(this));
	}
}
