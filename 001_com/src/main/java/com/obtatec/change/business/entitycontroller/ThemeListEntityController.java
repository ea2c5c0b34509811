/*
 * Builds one theme list screen for the new, super or hot request type by filling the inherited
 * BaseEntityController hooks. Theme ids come from the local id table, filtered and ordered by that
 * type's sort column, or from a network id request. Each id in the next batch is paired with a
 * detail row from the local detail table, or from a network detail request when no row exists. The
 * matched details, together with sub items grouped into top and page lists, are collected in one
 * OnlineThemeMainInfo and posted through MessageCenter. For the new type, ids missing from the
 * previous id list are tracked so their details can be flagged as new arrivals.
 */
package com.obtatec.change.business.entitycontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.BaseSubItem;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.cache.ThemeLocalCacheManagerFactory;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.delegator.ThemeIdDelegator;
import com.obtatec.change.business.theme.entity.ThemeBaseRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeDetailRequestEntitiy;
import com.obtatec.change.business.theme.entity.ThemeIdinfoRequestEntity;
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.OnlineThemeMainInfo;
import com.obtatec.change.business.theme.model.ThemeMainIdInfo;
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ThemeListEntityController extends
		BaseEntityController<String, OnLineThemeIdInfo, OnLineThemeItemInfo> {
	/**
	 * Picks the message code, the SQL selection and order, whether ids are re-sorted and whether
	 * new arrivals are tracked.
	 */
	private BIRequestType mType;
	/**
	 * Milliseconds between mCurrentTime and the stored id cache time, written by isTimeExpired and
	 * read by getNewArrivalValue.
	 */
	private long mLoginIntervalTime = 0;
	private int msgWhat;
	private BaseDataBaseDelegator<OnLineThemeIdInfo> mIdDlg;
	private BaseDataBaseDelegator<OnLineThemeItemInfo> mDetailDlg;
	private OnlineThemeMainInfo mainInfo;
	/**
	 * Theme ids first seen in the latest id list; only filled for theme_new and only emptied by
	 * clearMainUIData, so ids build up across id refreshes.
	 */
	private HashSet<String> mNewArrivalSet;
	
	public ThemeListEntityController(Context context, BIRequestType type) {
		super(context);
		mType = type;
		initMsgWhat();
		mIdDlg = ThemeDelegatorFactory.getInstance().getIdDlgtor();
		mDetailDlg = ThemeDelegatorFactory.getInstance().getThemeDetailDlgtor();
		mainInfo = new OnlineThemeMainInfo();
		mNewArrivalSet = new HashSet<String>();
	}
	
	/**
	 * For any type other than the three handled here, msgWhat keeps its default of 0.
	 */
	private void initMsgWhat() {
		if (mType == BiDataWrapper.BIRequestType.theme_new) {
			msgWhat = MessageConstants.MESSAGE_THEME_NEW;
		} else if (mType == BiDataWrapper.BIRequestType.theme_super) {
			msgWhat = MessageConstants.MESSAGE_THEME_SUPER;
		} else if (mType == BiDataWrapper.BIRequestType.theme_hot) {
			msgWhat = MessageConstants.MESSAGE_THEME_HOT;
		}
	}

	@Override
	protected List<OnLineThemeIdInfo> getCacheIdList() {
		String selection = generateSelection();
		String order = generateOrder();
		// For theme_hot this queries with "hot_sort!=-1" ordered by "hot_sort ASC", so rows whose
		// sort column is -1 are left out of that list.
		List<OnLineThemeIdInfo> list = mIdDlg.getResult(selection, null,  order);
		// Only new and super lists are re-sorted by the local cache manager; the hot list keeps
		// the database order.
		if (needReSort()) {
			list = ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).reSortIdList(list);
		}
		
		LogUtil2.logDebug(TAG, "getCacheIdList list.size()=" + list.size());
		return list;
	}

	/**
	 * Returns null for any type other than new, super or hot; generateSelection below works the
	 * same way.
	 */
	private String generateOrder() {
		String order = null;
		if (mType == BiDataWrapper.BIRequestType.theme_new) {
			order = "new_sort ASC";
		} else if (mType == BiDataWrapper.BIRequestType.theme_super) {
			order = "super_sort ASC";
		} else if(mType == BiDataWrapper.BIRequestType.theme_hot) {
			order = "hot_sort ASC";
		} 
		return order;
	}

	private String generateSelection() {
		String selection = null;
		if (mType == BiDataWrapper.BIRequestType.theme_new) {
			selection = "new_sort!=-1";
		} else if (mType == BiDataWrapper.BIRequestType.theme_super) {
			selection = "super_sort!=-1";
		} else if(mType == BiDataWrapper.BIRequestType.theme_hot) {
			selection = "hot_sort!=-1";
		} 
		return selection;
	}
	
	private boolean needReSort() {
		return (mType == BiDataWrapper.BIRequestType.theme_new || mType == BiDataWrapper.BIRequestType.theme_super);
	}

	@Override
	protected void sendMessage() {
		int msgType = getMsgType();
		LogUtil2.logDebug(TAG, "sendMessage usedTime = " + (System.currentTimeMillis() - mCurrentTime) + " msgWhat=" + msgWhat + " mainInfo=" + mainInfo + "  size=" + mTotalIdList.size());
		// The message carries the shared mainInfo, not a copy, with msgType from the base class
		// and 0 as the second argument.
		Message message = MessageHelper.obtainMessage(msgWhat, mainInfo,msgType, 0);
		MessageCenter.getInstance().send(message);
	}

	@Override
	protected void filterLocalData() {
		// Each next id costs one detail query; a hit goes into mNextCacheData under its id, and a
		// miss is queued in mRequestDetailIdList for requestDetailList. If several rows match,
		// only the first is used.
		for (OnLineThemeIdInfo info : mNextIdList) {
			String id = info.mThemeId;
			String selection = "themeid=?";
			String []args = new String [] {id};
			List<OnLineThemeItemInfo> detailInfo =  mDetailDlg.getResult(selection, args, null);
			if (detailInfo.size() > 0) {
				mNextCacheData.put(id, detailInfo.get(0));
			} else {
				mRequestDetailIdList.add(info);
			}
		}
		
		LogUtil2.logDebug(TAG, "filterLocalData mNextIdList.size()=" + mNextIdList.size() + " mRequestDetailIdList.size()=" + mRequestDetailIdList.size());
	}

	@Override
	protected void clearMainUIData() {
		LogUtil2.logDebug(TAG, "clearMainUIData");
		super.clearMainUIData();
		mainInfo.mTopSubList.clear();
		mainInfo.mPageSubList.clear();
		mainInfo.mSpecialThemeList.clear();
		// Emptying the new arrival set here means ids loaded after a clear are only flagged once
		// an id list arrives that differs from the one before it.
		mNewArrivalSet.clear();
		mLoginIntervalTime = 0;
	}

	@Override
	protected void requestIdList() {
		LogUtil2.logDebug(TAG, "requestIdList");
		ThemeBaseRequestEntity<ThemeMainIdInfo> entity = new ThemeIdinfoRequestEntity(mContext, mType);
		// The observer is added before getRequestEntity starts the request.
		entity.addObserver(this);
		entity.getRequestEntity();
	}
	
	@Override
	protected void processIdMsg(Message msg) {
		// Must run before the base class handles the message, because it reads mTotalIdList before
		// replacing it with msg.obj.
		initNewArrialSet(msg);
		LogUtil2.logDebug(TAG, "processIdMsg mNewArrivalSet" + mNewArrivalSet);
		super.processIdMsg(msg);
	}

	// Ids present in the new list but not in the previous one are marked as new arrivals
	private void initNewArrialSet(Message msg) {
		List<OnLineThemeIdInfo> oldCacheList = new ArrayList<OnLineThemeIdInfo>();
		// The old list is kept only for theme_new; other types go on with an empty list and return
		// early below, after mTotalIdList has been replaced.
		if (!mTotalIdList.isEmpty() && mType== BIRequestType.theme_new) {
			oldCacheList = mTotalIdList;
		}
		
		// msg.obj must be an ArrayList of OnLineThemeIdInfo, or this cast throws
		// ClassCastException.
		mTotalIdList = (ArrayList<OnLineThemeIdInfo>) msg.obj;
		
		// The first load has no old list, so nothing is marked; if the old list was [a, b] and the
		// new one is [c, a, b], only c is added.
		if (oldCacheList.isEmpty() || mTotalIdList.isEmpty() || mType!= BIRequestType.theme_new) {
			return; 
		}
		
		HashSet<String> cacheSet = new HashSet<String>();
		Iterator<OnLineThemeIdInfo> iterator = oldCacheList.iterator();
		while (iterator.hasNext()) {
			OnLineThemeIdInfo item = iterator.next();
			cacheSet.add(item.mThemeId);
		}
		
		iterator = mTotalIdList.iterator();
		while (iterator.hasNext()) {
			OnLineThemeIdInfo item = iterator.next();
			if (!cacheSet.contains(item.mThemeId)) {
				mNewArrivalSet.add(item.mThemeId);
			}
		}
	}

	@Override
	protected void requestDetailList() {
		LogUtil2.logDebug(TAG, "requestDetailList");
		List<String> list = new ArrayList<String>();
		for (OnLineThemeIdInfo info : mRequestDetailIdList) {
			list.add(info.mThemeId);
		}
		// Tags the detail request with this list's type as a theme browse on the list page.
		BiDataWrapper biData = new BiDataWrapper(mType, BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.browse, BiDataWrapper.BIRequestPage.list);
		ThemeBaseRequestEntity<List<OnLineThemeItemInfo>> entity = new ThemeDetailRequestEntitiy(mContext, list, biData);
		entity.addObserver(this);
		entity.getRequestEntity();
	}

	@Override
	protected void addNetDataToCache() {
		for (OnLineThemeItemInfo info : mNetDataList) {
			// Entries are keyed by themeId, so a later detail with the same id replaces an earlier
			// one.
			mNextCacheData.put(info.themeId, info);
		}
	}
	
	@Override
	protected void combineNextData() {
		super.combineNextData();
		// After the id list expires, both sub lists are emptied so needJoinSub lets combineSubData
		// rebuild them below.
		if (mIsIdExpired) {
			mainInfo.mTopSubList.clear();
			mainInfo.mPageSubList.clear();
		}
		
		// Keeps the order of mNextIdList and skips ids with no detail; the flag is written on the
		// cached detail object itself.
		for (OnLineThemeIdInfo info : mNextIdList) {
			OnLineThemeItemInfo detailInfo = mNextCacheData.get(info.mThemeId);
			if (detailInfo != null) {
				detailInfo.isNewArrival = getNewArrivalValue(detailInfo);
				mUIDataList.add(detailInfo);
			}
		}

		LogUtil2.logDebug(TAG, "joinNextData mUIDataList.size()=" + mUIDataList.size());
		// mainInfo shares the mUIDataList object, so later additions to it appear in the posted
		// data as well.
		mainInfo.mSpecialThemeList = mUIDataList;
		if (needJoinSub()) {
			combineSubData();
		}
	}
	
	// After more than a week since the last load, only themes updated within the last week stay new
	private boolean getNewArrivalValue(OnLineThemeItemInfo detailInfo) {
		boolean isNew = false;
		if (!mNewArrivalSet.contains(detailInfo.themeId)) {
			return false;
		}
		
		// mLoginIntervalTime is set by isTimeExpired and reset to 0 by clearMainUIData, so after a
		// clear every new arrival stays marked.
		if (mLoginIntervalTime > TimeUtils.ONE_WEEK_MS) {
			try {
				// With an interval of eight days, a theme updated three days ago stays new, one
				// updated ten days ago does not, and an unparseable time gives false.
				long updateTime = Long.parseLong(detailInfo.lastUpdateTime);
				if (System.currentTimeMillis() - updateTime < TimeUtils.ONE_WEEK_MS) {
					isNew = true;
				}
			} catch (NumberFormatException e) {
				isNew = false;
				LogUtil2.logDebug(TAG, "getNewArrivalValue e=" + e + " updateTime=" + detailInfo.lastUpdateTime);
			}
		} else {
			isNew = true;
		}
		
		return isNew;
	}
	
	private boolean needJoinSub() {
		// Sub items are joined only while the top list is empty, only when mainInfo is not empty
		// and only when the id delegator is a ThemeIdDelegator; the instanceof test is also false
		// for null.
		return ((mIdDlg != null && mIdDlg instanceof ThemeIdDelegator && mainInfo.mTopSubList.isEmpty()) && !mainInfo.isEmpty());
	}
	
	private void combineSubData() {
		BaseDataBaseDelegator<ThemeSubItemInfo> subItemDelegator = ThemeDelegatorFactory.getInstance().getSubInfoDlgtor();
		List<ThemeSubItemInfo>theme_list = subItemDelegator.getResult(null, null, null);
		// This list stays empty, so sortSubSequence copies the top themes in their query order.
		List<BaseSubItem>wallPaper_list = new ArrayList<BaseSubItem>();

		List<ThemeSubItemInfo> top_theme_list = new ArrayList<ThemeSubItemInfo>();
		List<ThemeSubItemInfo> page_theme_list = new ArrayList<ThemeSubItemInfo>();
		for (ThemeSubItemInfo item : theme_list) {
			// Sub ids beginning with "theme" go to the page list and all others to the top list.
			if (item.mSubId.startsWith("theme")) {
				page_theme_list.add(item);
			} else {
				top_theme_list.add(item);
			}
		}

		sortSubSequence(top_theme_list, wallPaper_list);
		mainInfo.mPageSubList.addAll(page_theme_list);
	}

	/**
	 * Merges two lists into mTopSubList by ascending mScreenSequence, taking the wallpaper item on
	 * ties; theme items with 1 and 4 merged with wallpaper items with 2 and 3 give 1, 2, 3, 4.
	 */
	private void sortSubSequence(
			List<ThemeSubItemInfo> theme_list,
			List<BaseSubItem> wallPaper_list) {
		int i = 0;
		int j = 0;
		try {
			while (i < theme_list.size() && j < wallPaper_list.size()) {
				if (theme_list.get(i).mScreenSequence < wallPaper_list
						.get(j).mScreenSequence) {
					mainInfo.mTopSubList.add(theme_list.get(i));
					i++;
				} else {
					mainInfo.mTopSubList.add(wallPaper_list.get(j));
					j++;
				}
			}
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "sortSubSequence error " + e);
		}
		
		// After the loop, at most one list still has items left, and that tail is added in order;
		// if the loop threw, items already merged stay in place and the tail starts at the current
		// index.
		if (i < theme_list.size()) {
			List<ThemeSubItemInfo> list = theme_list.subList(i, theme_list.size());
			mainInfo.mTopSubList.addAll(list);
		} else if (j < wallPaper_list.size()) {
			mainInfo.mTopSubList.addAll(wallPaper_list.subList(j, wallPaper_list.size()));
		}
	}
	
	// The cached id list expires after 30 minutes
	@Override
	protected boolean isTimeExpired() {
		SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(mContext);
		long cacheTime = prefs.getLong("key_cache_theme_id_time", 0);
		// The same interval also decides, in getNewArrivalValue, whether new arrivals are checked
		// against their update time.
		mLoginIntervalTime = mCurrentTime - cacheTime;
		// A missing preference reads as 0, so the interval is the full current time and the cache
		// counts as expired.
		return (mLoginIntervalTime > TimeUtils.THIRTY_MINUTES_MS);
	}
}
