/*
 * Acts as a process-wide entry point that forwards UI calls to theme and wallpaper caches,
 * DownloadManager2, network request entities and list controllers. Most request methods build a
 * new request object with the stored Context and call startLoading or execute on it. List requests
 * instead reuse a controller kept in themeControllers or taxControllers: it is created on first
 * use and next is called on it, and matching clear methods reset the same instance. mContext is
 * null until setApplication stores one, and it is passed to every request, controller, cache and
 * applier built here.
 */
package com.obtatec.change.facade;

import android.app.Application;
import android.content.Context;
import android.os.Message;
import android.util.SparseArray;

import com.obtatec.change.business.account.usercenter.TelentRequest;
import com.obtatec.change.business.account.usercenter.UserNameRequest;
import com.obtatec.change.business.apply.ThemeApplierFactory;
import com.obtatec.change.business.constants.Constants;
import com.obtatec.change.business.constants.WallPaperConstant;
import com.obtatec.change.business.controller.BaseEntityController;
import com.obtatec.change.business.controller.LiveWallpaperController;
import com.obtatec.change.business.controller.ThemeCategoryController;
import com.obtatec.change.business.controller.ThemeListController;
import com.obtatec.change.business.controller.WallpaperTaxonomyController;
import com.obtatec.change.business.download.DownloadManager2;
import com.obtatec.change.business.manager.ThemeMissInfoManager;
import com.obtatec.change.business.theme.cache.ThemeCacheProvider;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.request.ThemeAddDownRequestEntity;
import com.obtatec.change.business.theme.request.ThemeAddLikeRequestEntity;
import com.obtatec.change.business.theme.request.ThemeCountRequestEntity;
import com.obtatec.change.business.theme.request.ThemeListRequestEntity;
import com.obtatec.change.business.theme.request.ThemeSubjectRequestEntity;
import com.obtatec.change.business.theme.request.ThemeUpdateRequestEntity;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.dynamic.SelrorixWallpaperEngine;
import com.obtatec.change.business.wallpaper.localcache.WallpaperCacheFactory;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.business.wallpaper.model.WpLikeCountItem;
import com.obtatec.change.business.wallpaper.request.DailyRecmdRequest;
import com.obtatec.change.business.wallpaper.request.DownloadCountRequest;
import com.obtatec.change.business.wallpaper.request.DownloadPreRequest;
import com.obtatec.change.business.wallpaper.request.HitCountRequest;
import com.obtatec.change.business.wallpaper.request.LiveWallpaperHitRequest;
import com.obtatec.change.business.wallpaper.request.LiveWallpaperLikeEntity;
import com.obtatec.change.business.wallpaper.request.TaxonomyRequest;
import com.obtatec.change.business.wallpaper.request.WallpaperDetailRequest;
import com.obtatec.change.business.wallpaper.request.WallpaperLikeTask;
import com.obtatec.change.business.wallpaper.request.WallpaperSubjectDetailEntity;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
	
	private static final String TAG = DataManager.class.getSimpleName();
	
	/**
	 * Raw map from Constants controller keys to BaseEntityController instances; each is created
	 * lazily and kept for the life of the singleton.
	 */
	private Map themeControllers;
	/**
	 * One int key space holds both the per-taxonomy WallpaperTaxonomyController entries, keyed by
	 * taxId, and the live-wallpaper controller, keyed by KEY_LIVE_WALLPAPER_CONTROLLER.
	 */
	private SparseArray taxControllers;
	private Context mContext;
	
	/**
	 * Package-private so FacadeHolder can create the shared instance; both controller containers
	 * start empty.
	 */
	DataManager() {
	    taxControllers = new SparseArray();
	    themeControllers = new HashMap();
	}
	
	/**
	 * Returns FacadeHolder's static field, which the JVM initialises once, the first time
	 * FacadeHolder is accessed.
	 */
	public static DataManager getInstance() {
		return FacadeHolder.instance;
	}

	/**
	 * The id is resolved with findThemeByPath, so it is treated as a path, and the boolean result
	 * of applyThemeItem is discarded.
	 */
	public void applyTheme(String localThemeId) {
		applyThemeItem(ThemeCacheProvider.getThemeCache(mContext).findThemeByPath(localThemeId));
	}

	public void applyWallpaper(String wallpaperLocalId) {
		new SelrorixWallpaperEngine(mContext).setWallpaper(getLocalWallpaper(wallpaperLocalId));
	}

	/**
	 * This method and the next four take no download item; each only calls the single
	 * DownloadManager2 observer method written in its body: create theme, create wallpaper,
	 * destroy wallpaper, create live wallpaper, destroy live wallpaper.
	 */
	public void pauseDownload() {
		DownloadManager2.getInstance().createThemeDownloadOberver();
	}

	public void resumeDownload() {
		DownloadManager2.getInstance().createWpDownloadOberver();
	}

	public void cancelDownload() {
		DownloadManager2.getInstance().destroyWpDownloadOberver();
	}

	public void clearDownloads() {
		DownloadManager2.getInstance().createLiveWpDownloadOberver();
	}

	public void retryDownloads() {
		DownloadManager2.getInstance().destroyLiveWpDownloadOberver();
	}
	
	/**
	 * Posts MESSAGE_THEME_SORT with no payload after 2000 ms (2 s).
	 */
	public void sendDelayedMessage() {
		Message message = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_SORT, null, 0, 0);
		MessageCenter.getInstance().sendDelayed(message, 2000L);
	}
    
    public void refreshThemeList() {
        ThemeCacheProvider.getThemeCache(mContext).refresh();
    }
	
	/**
	 * The theme_new controller is created on the first call and reused afterwards, so every call
	 * invokes next on the same instance, which clearNewThemes also clears.
	 */
	public void requestNewThemes() {
		LogUtil2.logDebug(TAG, "requestThemeNew");
		BaseEntityController controller = (BaseEntityController) themeControllers.get(Constants.KEY_THEME_NEW_CONTROLLER);
		if (controller == null) {
			controller = new ThemeListController(mContext, BIRequestType.theme_new);
			themeControllers.put(Constants.KEY_THEME_NEW_CONTROLLER, controller);
		}
		controller.next();
	}
	
	/**
	 * Does nothing if requestNewThemes never ran; ChangeGridActivity.onDestroy calls it.
	 */
	public void clearNewThemes() {
		BaseEntityController controller = (BaseEntityController) themeControllers.get(Constants.KEY_THEME_NEW_CONTROLLER);
		if (controller != null)
			controller.clear();
	}
	
	public void requestSuperThemes() {
		LogUtil2.logDebug(TAG, "requestThemeSuper");
		BaseEntityController controller = (BaseEntityController) themeControllers.get(Constants.KEY_THEME_SUPER_CONTROLLER);
		if (controller == null) {
			controller = new ThemeListController(mContext, BIRequestType.theme_super);
			themeControllers.put(Constants.KEY_THEME_SUPER_CONTROLLER, controller);
		}
		controller.next();
	}
	
	/**
	 * Unlike clearNewThemes there is no null check, so requestSuperThemes must have created the
	 * controller first; otherwise clear() throws NullPointerException.
	 */
	public void clearSuperThemes() {
		((BaseEntityController) themeControllers.get(Constants.KEY_THEME_SUPER_CONTROLLER)).clear();
	}
	
	public void requestHotThemes() {
		LogUtil2.logDebug(TAG, "requestThemeHot");
		BaseEntityController controller = (BaseEntityController) themeControllers.get(Constants.KEY_THEME_HOT_CONTROLLER);
		if (controller == null) {
			controller = new ThemeListController(mContext, BIRequestType.theme_hot);
			themeControllers.put(Constants.KEY_THEME_HOT_CONTROLLER, controller);
		}
		controller.next();
	}
	
	/**
	 * Same precondition as clearSuperThemes: requestHotThemes must have run first.
	 */
	public void clearHotThemes() {
		((BaseEntityController) themeControllers.get(Constants.KEY_THEME_HOT_CONTROLLER)).clear();
	}
	
	/**
	 * Builds a fresh type_none ThemeListRequestEntity on each call instead of using a stored
	 * controller.
	 */
	public void requestCategoryItems() {
		LogUtil2.logDebug(TAG, "requestCategoryItem");
		new ThemeListRequestEntity(mContext, BIRequestType.type_none).startLoading();
	}
	
	public void clearCategoryDetail() {
		BaseEntityController controller = (BaseEntityController) themeControllers.get(Constants.KEY_THEME_CATEGORY_CONTROLLER);
		if (controller != null)
			controller.clear();
	}
	
	public void requestThemeConfig() {
		new ThemeUpdateRequestEntity(mContext).startLoading();
	}
	
	/**
	 * Runs on every ChangeGridActivity resume, whether or not permission has been given.
	 */
	public void clearThemeMissInfo() {
		ThemeMissInfoManager.getInstance().resetScript();
	}
	
	public void requestWallpaperList() {
		new TaxonomyRequest(mContext).startLoading();
	}
	
	public void requestLiveWallpapers() {
		LogUtil2.logDebug(TAG, "requestLiveWallPaper");
		BaseEntityController controller = (BaseEntityController) taxControllers.get(WallPaperConstant.KEY_LIVE_WALLPAPER_CONTROLLER);
		if (controller == null) {
			controller = new LiveWallpaperController(mContext);
			taxControllers.put(WallPaperConstant.KEY_LIVE_WALLPAPER_CONTROLLER, controller);
		}
		controller.next();
	}
	
	/**
	 * Same precondition as clearSuperThemes: requestLiveWallpapers must have created the
	 * controller first.
	 */
	public void clearLiveWallpapers() {
		((BaseEntityController) taxControllers.get(WallPaperConstant.KEY_LIVE_WALLPAPER_CONTROLLER)).clear();
	}
	
	/**
	 * Each request method from here through requestWallpaperItem builds one entity from its
	 * arguments and mContext and starts it at once; none keeps the entity or returns a result.
	 */
	public void requestWallpaperCategory(int requestType, BiDataWrapper biData) {
		new HitCountRequest(mContext, requestType, biData).startLoading();
	}
	
	public void requestWallpaperPreview(WallPaperDownloadItem item) {
		new DownloadCountRequest(mContext, item).startLoading();
	}
	
	public void requestThemeDetail(String themeId, String fromSubject) {
		new TelentRequest(mContext, themeId, fromSubject).execute();
	}
	
	public void requestWallpaperInfo(String gnWpId, BiDataWrapper biData) {
		new WallpaperDetailRequest(mContext, gnWpId, biData).startLoading();
	}
	
	public void requestThemeCountInfo(int enjoyCount, BiDataWrapper biData) {
		LogUtil2.logDebug(TAG, "requestThemeCountIfo");
		new ThemeCountRequestEntity(mContext, enjoyCount, biData).startLoading();
	}
	
	public WallPaperDownloadItem getWallpaperItem(int position, int activityId) {
		return (WallPaperDownloadItem) DownloadManager2.getInstance().getDownload(position, activityId);
	}
	
	public void requestWallpaperSearch(String fileName, BiDataWrapper biData) {
		new DownloadPreRequest(mContext, fileName, biData).startLoading();
	}
	
	public void requestWallpaperRanking(int seq, BiDataWrapper biData) {
		new LiveWallpaperHitRequest(mContext, seq, biData).startLoading();
	}
	
	public void addWallpaperLikeCount(int wallpaperId, long timestamp) {
		new LiveWallpaperLikeEntity(mContext, wallpaperId, timestamp).startLoading();
	}
	
	public void requestWallpaperRate(int wallpaperId, long timestamp) {
		new WallpaperLikeTask(mContext, wallpaperId, timestamp).startLoading();
	}
	
	public void addThemeLikeCount(String wallpaperId, int timestamp) {
		LogUtil2.logDebug(TAG, "addThemeLikeCount");
		new ThemeAddLikeRequestEntity(mContext, wallpaperId, timestamp).startLoading();
	}
	
	public void addThemeDownCount(WallPaperDownloadItem wpItem) {
		LogUtil2.logDebug(TAG, "addThemeDownCount");
		// Concatenating with "" gives the text form of mGNId; an id of 1024, for example, becomes
		// "1024".
		new ThemeAddDownRequestEntity(mContext, "" + wpItem.mGNId).startLoading();
	}
	
	public void requestWallpaperItem(long timestamp, int requestType) {
		new DailyRecmdRequest(mContext, timestamp).startLoading();
	}
	
	/**
	 * With isRefresh true the cache is refreshed and then loaded; with false only startLoading
	 * runs.
	 */
	public void refreshWallpapers(boolean isRefresh) {
		if (isRefresh) {
			WallpaperCacheFactory.getCache(mContext).refresh();
		}

		WallpaperCacheFactory.getCache(mContext).startLoading();
	}
	
	/**
	 * Only true has an effect, refreshing at once; false is a no-op and no flag is stored.
	 */
	public void setThemeNeedRefresh(boolean needRefresh) {
		if (needRefresh) {
			ThemeCacheProvider.getThemeCache(mContext).refresh();
		}
	}

	public void setWallpaperNeedRefresh(boolean needRefresh) {
		if (needRefresh) {
			WallpaperCacheFactory.getCache(mContext).refresh();
		}
	}

	/**
	 * This method and the next three keep the caches in step with files on disk: a changed path is
	 * added and a removed path is deleted.
	 */
	public void onThemeFileChanged(String path) {
		ThemeCacheProvider.getThemeCache(mContext).addTheme(path);
	}

	public void onThemeFileRemoved(String path) {
		ThemeCacheProvider.getThemeCache(mContext).deleteTheme(path);
	}

	public void onWallpaperFileChanged(String path) {
		WallpaperCacheFactory.getCache(mContext).addWpItem(path);
	}

	public void onWallpaperFileRemoved(String path) {
		WallpaperCacheFactory.getCache(mContext).deleteWpItem(path);
	}

	public void refreshThemes(boolean isRefresh) {
		if (isRefresh) {
			ThemeCacheProvider.getThemeCache(mContext).refresh();
		}
		ThemeCacheProvider.getThemeCache(mContext).startLoading();
	}

	/**
	 * Returns DownloadManager2.addTask's result, so each call also hands the item to addTask.
	 */
	public boolean isWallpaperCached(WallPaperDownloadItem wpItem) {
		return DownloadManager2.getInstance().addTask(wpItem);
	}
	
	public void removeWallpaperCache(WallPaperDownloadItem wpItem) {
		DownloadManager2.getInstance().pauseDownload(wpItem);
	}

	public void saveWallpaper(WallPaperDownloadItem wpItem) {
		DownloadManager2.getInstance().resumeDownload(wpItem);
	}
	
	/**
	 * Goes through the same deleteTheme call as onThemeFileRemoved, so ids and paths reach the
	 * cache the same way.
	 */
	public void deleteTheme(String localThemeId) {
		ThemeCacheProvider.getThemeCache(mContext).deleteTheme(localThemeId);
	}
	
	public void deleteWallpaper(String localItemId) {
		WallpaperCacheFactory.getCache(mContext).deleteWpItem(localItemId);
	}
	
	public String getCurrentThemeName() {
		return ThemeCacheProvider.getThemeCache(mContext).getCurrentThemeName();
	}
	
	public WallpaperLocalItem getLocalWallpaper(String localItemId) {
		return WallpaperCacheFactory.getCache(mContext).getItem(localItemId);
	}
	
	public LocalThemeItemInfo getLocalTheme(String localThemeId) {
		return ThemeCacheProvider.getThemeCache(mContext).getThemeById(localThemeId);
	}
	
	public void requestThemeStatus(String themeId) {
		new UserNameRequest(mContext, themeId).execute();
	}
	
	/**
	 * Both a null context and a non-Application context raise NullPointerException, so mContext
	 * can only ever hold an Application.
	 */
	public void setApplication(Context context) {
		if (context == null)
			throw new NullPointerException("application is null");
		if (!(context instanceof Application))
			throw new NullPointerException("context is not Application");
		mContext = context;
	}
	
	public void requestThemeTypes(int flag) {
		new ThemeSubjectRequestEntity(mContext, flag).startLoading();
	}
	
	public void requestWallpaperTypes(int type) {
		new WallpaperSubjectDetailEntity(mContext, type).startLoading();
	}
	
	/**
	 * One controller per taxId, created on first request and reused: calling requestTaxContent(5)
	 * twice logs "new TaxContentController 5" once and calls next on that controller twice.
	 */
	public void requestTaxContent(int taxId) {
		BaseEntityController taxContentController = (BaseEntityController) taxControllers.get(taxId);
		if (taxContentController == null) {
			taxContentController = new WallpaperTaxonomyController(mContext, taxId);
			LogUtil2.logDebug(TAG, "new TaxContentController " + taxId);
			taxControllers.put(taxId, taxContentController);
		}
		LogUtil2.logDebug(TAG, "taxContentController.next " + taxId);
		taxContentController.next();
	}
	
	/**
	 * Does nothing for a taxId that was never requested.
	 */
	public void clearTaxContent(int taxId) {
		BaseEntityController taxContentController = (BaseEntityController) taxControllers.get(taxId);
		if (taxContentController != null) {
			LogUtil2.logDebug(TAG, "clear TaxContentController " + taxId);
			taxContentController.clear();
		}
	}
	
	/**
	 * A single ThemeCategoryController serves every category; catId is set on it before each next,
	 * so switching categories reuses the same instance.
	 */
	public void requestCategoryDetail(String catId) {
		LogUtil2.logDebug(TAG, "requestCategoryDetail" + " catId=" + catId);
		BaseEntityController controller = (BaseEntityController) themeControllers.get(Constants.KEY_THEME_CATEGORY_CONTROLLER);
		if (controller == null) {
			controller = new ThemeCategoryController(mContext);
			themeControllers.put(Constants.KEY_THEME_CATEGORY_CONTROLLER, controller);
		}
		((ThemeCategoryController) controller).setCategoryId(catId);
		controller.next();
	}

	public WpLikeCountItem getWallpaperLikeCount(int gnWpId) {
		return WallpaperCacheManager.getInstance().getDownloadDao().queryItem(gnWpId);
	}

	/**
	 * Creates a new applier for mContext on each call and returns its boolean result.
	 */
	public boolean applyThemeItem(LocalThemeItemInfo localTheme) {
		LogUtil2.logDebug(TAG, "applyThemeItem item=" + localTheme);
		return ThemeApplierFactory.createApplier(mContext).applyTheme(localTheme);
	}
	
	public void cacheWallpaper(WallPaperDownloadItem wpItem) {
		DownloadManager2.getInstance().removeDownload(wpItem);
	}
}
