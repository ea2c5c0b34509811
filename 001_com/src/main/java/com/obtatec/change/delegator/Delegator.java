/*
 * Single facade through which the app requests theme data, manages local themes and downloads, and
 * runs searches. setAppContext must be called first with the application context, because every
 * request passes mContext on. Most remote requests build a request entity, call getRequestEntity
 * and discard its return value. Local theme calls go to the cache manager from
 * ThemeLocalCacheManagerFactory, and download calls go to the DownloadManImpl singleton. Paged
 * theme lists use controllers kept in mEntityControllerMap under keys 1 to 4, which are reused so
 * that repeated next calls go through the same controller.
 */
package com.obtatec.change.delegator;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.SparseArray;

import com.obtatec.change.business.download.DownloadDataCacheManager;
import com.obtatec.change.business.download.DownloadManImpl;
import com.obtatec.change.business.download.IDownloadMan;
import com.obtatec.change.business.entitycontroller.BaseEntityController;
import com.obtatec.change.business.entitycontroller.ThemeCtgDetailEntityController;
import com.obtatec.change.business.entitycontroller.ThemeListEntityController;
import com.obtatec.change.business.manager.ThemeMissInfoManager;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.business.operator.ThemeApplyManagerFactory;
import com.obtatec.change.business.theme.cache.ThemeLocalCacheManagerFactory;
import com.obtatec.change.business.theme.entity.ThemeAddDownRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeAddLikeRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeBaseRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeCategoryRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeCountRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeMissInfoRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeSearchInfoRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeSearchTagRequestEntity;
import com.obtatec.change.business.theme.entity.ThemeSearchTipRequest;
import com.obtatec.change.business.theme.entity.ThemeSubDetailRequestEntity;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.SuperscriptInfo;
import com.obtatec.change.business.theme.model.ThemeMainIdInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有的数据交互代理
 */
public class Delegator {
	private static final String TAG = Delegator.class.getSimpleName();
	private Context mContext;

	private Delegator() {
	}

	/**
	 * Holder idiom: the instance is built when getInstance first loads this class, once per
	 * process.
	 */
	private static class DelegatorHolder {
		private static Delegator sinstance = new Delegator();
	}

	public static Delegator getInstance() {
		return DelegatorHolder.sinstance;
	}

	/**
	 * Both checks throw NullPointerException, including the non-Application case. Requiring the
	 * application context keeps this process-long singleton from holding an activity.
	 */
	public void setAppContext(Context context) {
		if (context == null) {
			throw new NullPointerException("application is null");
		}
		if (!(context instanceof Application)) {
			throw new NullPointerException("context is not Application");
		}
		mContext = context;
	}
	
	public void requestThemeSort() {
		// Sent with null payload and zero args, delayed by 2000 ms.
		Message msg = MessageHelper.obtainMessage(
				MessageConstants.MESSAGE_THEME_SORT,
				null,0,0);
		MessageCenter.getInstance().sendDelayed(msg, 2000);
	}
	
	/**
	 * Each remote request method builds a fresh entity per call; none of these entities is cached.
	 */
	public void requestThemeAdDetailList(String id) {
		ThemeBaseRequestEntity<?>  adDetailRequest =  new ThemeSubDetailRequestEntity(mContext, id);
		adDetailRequest.getRequestEntity();
	}

	public void requestThemeCountIfo(int id,BiDataWrapper biData) {
		LogUtil2.logDebug(TAG, "requestThemeCountIfo");
		ThemeBaseRequestEntity<?>  themeCountRequest =  new ThemeCountRequestEntity(mContext, id,biData);
		themeCountRequest.getRequestEntity();	
	}
	
	 
	public void addThemeLikeCount(String id,int count) {
		LogUtil2.logDebug(TAG, "addThemeLikeCount");
		ThemeBaseRequestEntity<?>  themeCountRequest =  new  ThemeAddLikeRequestEntity(mContext, id,count);
		themeCountRequest.getRequestEntity();	

	}
	
	/**
	 * Concatenation turns mGNId into a String; a null item throws NullPointerException here.
	 */
	public void addThemeDownCount(DownloadItem item) {
		LogUtil2.logDebug(TAG, "addThemeDownCount");
		ThemeBaseRequestEntity<?>  themeCountRequest =  new  ThemeAddDownRequestEntity(mContext, item.mGNId+"");
		themeCountRequest.getRequestEntity();	
		
	}
	
	public void addThemeItem(String gnzPath) {
		ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).addThemeItem(gnzPath);
	}
	
	public LocalThemeItemInfo getThemeItem(String idendtifier) {
		return ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).getItemAccordId(idendtifier);
	}
	
	/**
	 * With reset true the cache is refreshed before loading starts; with false, loading runs on
	 * the existing cache state.
	 */
	public void requestThemeLocalList(boolean reset){
		if(reset){
			ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).refresh();
		}
		ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).startLoading();
	}
	
	/**
	 * Refreshes the local cache without starting a load, unlike requestThemeLocalList(true).
	 */
	public void invalidateLocalCacheData() {
		ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).refresh();
	}
	
	public void deleteLocalTheme(String gnzPath) {
		ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).deleteThemeItem(gnzPath);
	}
	
	/**
	 * Key 1 holds the newest-themes controller, made with type theme_new on first use. For
	 * example, the first call creates it and calls next; the second call finds it in the map and
	 * calls next on the same object again.
	 */
	public void requestThemeNew() {
		LogUtil2.logDebug(TAG, "requestThemeNew");
		BaseEntityController controller = mEntityControllerMap.get(1);
		if (controller == null) {
			controller = new ThemeListEntityController(mContext,BiDataWrapper.BIRequestType.theme_new);
			mEntityControllerMap.put(1, controller);
		}
		controller.next();	
	}

	/**
	 * Does nothing if requestThemeNew has never run, since no controller exists yet.
	 */
	public void clearNewThemeCache(){
		BaseEntityController controller = mEntityControllerMap.get(1);
		if (null != controller){
			controller.clear();
		}
	}

	/**
	 * Same pattern as requestThemeNew, using key 2 and type theme_super.
	 */
	public void requestThemeSuper() {
		LogUtil2.logDebug(TAG, "requestThemeSuper");
		BaseEntityController controller = mEntityControllerMap.get(2);
		if (controller == null) {
			controller = new ThemeListEntityController(mContext,BiDataWrapper.BIRequestType.theme_super);
			mEntityControllerMap.put(2, controller);
		}
		controller.next();	
	}

	public void clearSuperThemeCache() {
		BaseEntityController controller = mEntityControllerMap.get(2);
		if (null != controller) {
			controller.clear();
		}
	}

	/**
	 * Same pattern again, with key 3 and type theme_hot.
	 */
	public void requestThemeHot() {
		LogUtil2.logDebug(TAG, "requestThemeHot");
		BaseEntityController controller = mEntityControllerMap.get(3);
		if (controller == null) {
			controller = new ThemeListEntityController(mContext,BiDataWrapper.BIRequestType.theme_hot);
			mEntityControllerMap.put(3, controller);
		}
		controller.next();	
	}

	/**
	 * Like the other clear methods, this is a no-op until the matching request has created a
	 * controller.
	 */
	public void clearHotThemeCache() {
		BaseEntityController controller = mEntityControllerMap.get(3);
		if (null != controller) {
			controller.clear();
		}
	}

	private SparseArray<BaseEntityController> mTaxContentMap = new SparseArray<BaseEntityController>();
	// 最新/超级/热门主题及分类详情列表的控制器
	private Map<Integer, BaseEntityController> mEntityControllerMap = new HashMap<Integer, BaseEntityController>();

	public void requestCategoryItem() {
		LogUtil2.logDebug(TAG, "requestCategoryItem");
		ThemeBaseRequestEntity<ThemeMainIdInfo> entity = new ThemeCategoryRequestEntity(
				mContext, BiDataWrapper.BIRequestType.type_none);
		entity.getRequestEntity();
	}

	/**
	 * One controller under key 4 serves every category. It is created once, and only setCategoryId
	 * changes before each next call. The cast holds because key 4 is only ever filled with a
	 * ThemeCtgDetailEntityController.
	 */
	public void requestCategoryDetail(String catId) {
		LogUtil2.logDebug(TAG, "requestCategoryDetail catId=" + catId);
		BaseEntityController controller = mEntityControllerMap.get(4);
		if (controller == null) {
			controller = new ThemeCtgDetailEntityController(mContext);
			mEntityControllerMap.put(4, controller);
		}
		((ThemeCtgDetailEntityController) controller).setCategoryId(catId);
		controller.next();	
	}

	public void clearCategoryCache() {
		BaseEntityController controller = mEntityControllerMap.get(4);
		if (null != controller) {
			controller.clear();
		}
	}

	public String getCurrentThemeV() {
		return ThemeLocalCacheManagerFactory.getLocalCacheManager(mContext).getCurrentV();
	}

	/**
	 * Returns whatever the operator's execute reports for this item.
	 */
	public boolean applyThemeItem(LocalThemeItemInfo item) {
		LogUtil2.logDebug(TAG, "applyThemeItem item=" + item);
		return ThemeApplyManagerFactory.getOperator(mContext).execute(item);
	}

	public void requestThemeScript() {
		ThemeBaseRequestEntity<SuperscriptInfo> entity = new ThemeMissInfoRequestEntity(
				mContext);
		entity.getRequestEntity();
	}

	/**
	 * Clears without requesting anything; requestThemeScript must be called to fetch the data
	 * again.
	 */
	public void clearThemeScriptCache() {
		ThemeMissInfoManager.getInstance().resetScript();
	}

	// 下载相关接口
	public boolean addDownloadTask(DownloadItem item) {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		return downManager.addTask(item);
	}

	public void pausedownload(DownloadItem item) {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		downManager.pauseDownload(item);
	}

	public void restartDownload(DownloadItem item) {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		downManager.resumeDownload(item);
	}
	/**
	 * Removes the item from the download manager only; the cached item in DownloadDataCacheManager
	 * stays.
	 */
	public void removeDownItemInDbManager(DownloadItem item) {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		downManager.removeDownload(item);
	}
	
	/**
	 * Does both removals: first from the download manager, then from DownloadDataCacheManager,
	 * which removeCachedDownItem does on its own.
	 */
	public void cancelDownload(DownloadItem item) {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		downManager.removeDownload(item);
		DownloadDataCacheManager.removeDownloadItem(item);
	}

	public void removeCachedDownItem(DownloadItem item) {
		DownloadDataCacheManager.removeDownloadItem(item);
	}

	/**
	 * Theme and wallpaper observers are created by separate calls; this one covers themes.
	 */
	public void createThemeDownloadObserver() {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		downManager.createThemeDownloadOberver();
	}

	public void createWpDownloadObserver() {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		downManager.createWpDownloadOberver();
	}

	/**
	 * Looks up a download in the manager by both id and type.
	 */
	public DownloadItem getDownload(int id, int type) {
		IDownloadMan<DownloadItem> downManager = DownloadManImpl.getInstance();
		return downManager.getDownload(id, type);
	}

	// search.
	public void getThemeSearchInfo(String keyWord, int pageIndex) {
		// The keyword and page index go straight to the request; no paging state is kept here,
		// unlike the theme lists.
		new ThemeSearchInfoRequestEntity(mContext, keyWord, pageIndex)
				.getRequestEntity();
	}

	public void getThemeSearchTip(String keyWord) {
		new ThemeSearchTipRequest(mContext, keyWord).getRequestEntity();
	}

	public void getThemeSearchHotWord() {
		new ThemeSearchTagRequestEntity(mContext).getRequestEntity();
	}
}
