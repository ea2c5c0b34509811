/*
 * Starts, pauses, resumes and removes downloads of WallPaperDownloadItem objects and wires the
 * per-type change handlers into one DownLoadObserver. initContext must run first with the
 * Application, since it creates the observer and content resolver the other methods use.
 * addDownload enqueues a request with the system DownloadManager, observes that download's
 * provider row, then records the item in DownloadHelper and the favorites store. Pause and resume
 * go through GnDownloadManagerTools and set mStatus locally, while removal goes through
 * DownloadProviderManager's MyDownloadManager.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.android.providers.downloads.GnDownloadManagerTools;
import com.obtatec.change.R;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

public class DownloadManager2 implements IDownloadMan {
	public static final String TAG = DownloadManager2.class.getSimpleName();
	private Context mContext;
	private DownLoadObserver contentObserver;
	private ContentResolver mResolver;
	private DownloadWpHandler wpObserver;
	private DownloadThemeHandler themeObserver;
	private DownloadLiveWpHandler liveWpObserver;

	DownloadManager2() {
		
	}

	public static IDownloadMan getInstance() {
		return DownloadObserverManagerHolder.instance;
	}
	
	private BaseDataDelegator getWallpaperStore() {
		return WallpaperCacheManager.getInstance().getFavoriteDao();
	}
	
	/**
	 * Themes are titled mName and saved as mName.gnz under FileUtils.getThemeDir(). Other types
	 * are titled name.suffix, so sky and jpg give sky.jpg, under /.gionee_change_temp/. The id
	 * from enqueue keys the observer URI and the pause, resume and remove calls.
	 */
	private void startDownloadRequest(WallPaperDownloadItem itemInfo) {
		Uri uri = Uri.parse(itemInfo.downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		String path = null;
		if (itemInfo.mType == DownloadHelper.TYPE_THEME) {
			request.setTitle(itemInfo.mName);
			path = FileUtils.getThemeDir();
			request.setDestinationInExternalPublicDir(path, itemInfo.mName
					+ ".gnz");
		} else {
			String title = itemInfo.mName + "." + itemInfo.mSuffix;
			request.setTitle(title);
			request.setDestinationInExternalPublicDir("/.gionee_change_temp/", title);
		}
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setShowRunningNotification(true);
		DownloadManager dm = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);

		long downloadId = dm.enqueue(request);
		LogUtil2.logDebug(TAG, "downloadId " + downloadId + " itemInfo.downloadUrl=" + itemInfo.downloadUrl);

		itemInfo.downloadId = downloadId;
	}

	private boolean isValidUrl(WallPaperDownloadItem itemInfo) {
		boolean ret = false;
		String downloadUrl = itemInfo.downloadUrl;
		Uri uri = Uri.parse(downloadUrl);
		String scheme = uri.getScheme();

		if (scheme != null
				&& (scheme.equals("http") || scheme
						.equals("https"))) {
			ret = true;
		} else {
			ChangeUtils.showToast(mContext, mContext.getString(R.string.invalid_url));
		}

		return ret;
	}
	
	@Override
	public void unRegisteContentObserver() {
		// The null checks make this a no-op before initContext, and unregistering detaches the
		// observer from every download URI it watched.
		if (mResolver != null && contentObserver != null) {
			mResolver.unregisterContentObserver(contentObserver);
		}
	}
	

	private void persistItem(WallPaperDownloadItem itemInfo) {
		BaseDataDelegator store = getWallpaperStore();
		DownloadHelper.addItem(itemInfo);
		store.deleteItem(itemInfo);
		store.insertItem(itemInfo);
	}
	
	@Override
	public void createThemeDownloadOberver() {
		// Needs initContext first because contentObserver is created there. The handler is created
		// once and reused, so its change count carries over a detach and reattach.
		if (themeObserver == null) {
			themeObserver = new DownloadThemeHandler();
		}

		contentObserver.addDownloadMsgHandler(DownloadHelper.THEME_DO_CHANGE_KEY, themeObserver);
	}


	@Override
	public void createWpDownloadOberver() {
		LogUtil2.logDebug(TAG, "onAttachWpDownloadOberver");
		if (wpObserver == null) {
			wpObserver = new DownloadWpHandler();
		}

		contentObserver.addDownloadMsgHandler(DownloadHelper.WP_DO_CHANGE_KEY, wpObserver);
	}
	

	@Override
	public void destroyWpDownloadOberver() {
		LogUtil2.logDebug(TAG, "onDeAttachWpDownloadOberver");
		// Only the registration under the key is removed; the wpObserver instance is kept for the
		// next create call.
		contentObserver.removeDownloadMsgHandler(DownloadHelper.WP_DO_CHANGE_KEY);
	}
	
	@Override
	public void createLiveWpDownloadOberver() {
		LogUtil2.logDebug(TAG, "onCreateLiveWpDownloadOberver");
		if (liveWpObserver == null) {
			liveWpObserver = new DownloadLiveWpHandler();
		}

		contentObserver.addDownloadMsgHandler(DownloadHelper.LIVE_WP_DO_CHANGE_KEY, liveWpObserver);
	}
	

	@Override
	public void destroyLiveWpDownloadOberver() {
		LogUtil2.logDebug(TAG, "onDestroyLiveWpDownloadOberver");
		contentObserver.removeDownloadMsgHandler(DownloadHelper.LIVE_WP_DO_CHANGE_KEY);	
	}
	
	@Override
	public void registeContentObserver(long downloadId) {
		Uri uri = Uri.withAppendedPath(DownloadDbHelper.CONTENT_URI, String.valueOf(downloadId));
	
		LogUtil2.logDebug(TAG, "registerContentObserver " + uri);
		mResolver.registerContentObserver(uri, true, contentObserver);
	}
	
	public WallPaperDownloadItem findItem(int position, int type) {
		return DownloadHelper.findItem(position, type);
	}

	@Override
	public Object getDownload(int position, int type) {
		return this.findItem(position, type);
	}

	@Override
	public void removeDownload(Object object) {
		this.removeDownload((WallPaperDownloadItem)object);
	}

	@Override
	public void resumeDownload(Object object) {
		this.resumeDownload((WallPaperDownloadItem)object);
	}

	@Override
	public void pauseDownload(Object object) {
		this.pauseDownload((WallPaperDownloadItem)object);		
	}

	@Override
	public boolean addTask(Object object) {
		return this.addDownload((WallPaperDownloadItem)object);
	}

	@Override
	public void initContext(Context context) {
		if (context instanceof Application) {
			if (this.mContext == null) {
				this.mContext = context;
				this.contentObserver = new DownLoadObserver();
				this.mResolver = context.getContentResolver();
			}
		} else {
			throw new IllegalArgumentException("Context is not application!");
		}
	}

	/**
	 * Checks run in order: network, storage, URL, then directories. && stops at the first failure,
	 * so a bad URL goes unreported when storage preparation fails, and prepareDirs runs only when
	 * the directory is not ready.
	 */
	public boolean addDownload(WallPaperDownloadItem itemInfo) {
		boolean isSuccess = false;

		if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
			ChangeUtils.showToastResId(mContext, R.string.no_network);
		} else if(DeviceStorageManager.getInstance().prepareWallpaperStorage(mContext, itemInfo) &&
				isValidUrl(itemInfo) && (FileUtils.isDirReady(itemInfo.mType) ||
				FileUtils.prepareDirs(mContext, itemInfo.mType))) {			
			// Any exception makes the result false, but steps already done, such as enqueuing the
			// download, are not undone.
			try {
				this.startDownloadRequest(itemInfo);
				itemInfo.mStatus = DownloadHelper.STATE_PENDING;
				this.registeContentObserver(itemInfo.downloadId);
				persistItem(itemInfo);
				LogUtil2.logDebug(TAG, "addDownloadTask: " + itemInfo.toString());
				isSuccess = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		return isSuccess;
	}
	
	public void pauseDownload(WallPaperDownloadItem itemInfo) {
		if (itemInfo != null) {
			LogUtil2.logDebug(TAG, "pauseDownload: " + itemInfo.toString());
			GnDownloadManagerTools.pause(mResolver,
					itemInfo.downloadId);
			// The state is set right away; fillItemFromCursor maps a control value of 1 to the
			// same state on the next sync.
			itemInfo.mStatus = DownloadHelper.STATE_FAILED_TEMP;
		}
	}
	
	public void resumeDownload(WallPaperDownloadItem itemInfo) {
		if (itemInfo != null) {
		
			LogUtil2.logDebug(TAG, "resumeDownload: " + itemInfo.toString());
			GnDownloadManagerTools.restart(mResolver,
					itemInfo.downloadId);
			itemInfo.mStatus = DownloadHelper.STATE_STARTED;
		}
	}
	
	public void removeDownload(WallPaperDownloadItem itemInfo) {
		if (itemInfo != null) {
			// getProvider throws NullPointerException unless DownloadProviderManager.attachContext
			// has run. The listener is told only when at least one row was removed.
			MyDownloadManager download = DownloadProviderManager.getInstance()
					.getProvider();
			int count = download.remove(itemInfo.downloadId);
			
			if (count > 0) {
				if (itemInfo.listener != null) {
					itemInfo.listener.onUpdate(itemInfo);
				}

				LogUtil2.logDebug(TAG, "removeDownload: " + itemInfo.toString());
			} else {
				LogUtil2.logDebug(TAG, "remove item failed." + itemInfo.toString());
			}
		}
	}

	// Stack A keeps no clock downloads.
	@Override
	public void createClockDownloadOberver() {
	}

	@Override
	public void destroyClockDownloadOberver() {
	}
}
