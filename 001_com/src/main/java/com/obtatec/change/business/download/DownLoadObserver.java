/*
 * Watches download URIs and passes each change to a handler registered under a fixed key, chosen
 * by the download id's category. Categories are tested in the order wallpaper, live wallpaper,
 * theme, clock, so an id matching several goes to the first. When no handler is registered under
 * that key, the change is dropped.
 */
package com.obtatec.change.business.download;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class DownLoadObserver extends ContentObserver{
	
	private static final String TAG = DownLoadObserver.class.getSimpleName();
	private Map<String,DownloadMsgHandler> mHandlerMap = new HashMap<String, DownloadMsgHandler>();
	
	public DownLoadObserver() {
		// new Handler() binds to the constructing thread's Looper, so the observer must be built
		// on a thread that has one.
		super(new Handler());
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		if (uri != null
				&& DownloadDataCacheManager.DOWNLOADN_URIMATCHER.match(uri) == 1) {
			// Example: a URI ending in /42 yields id 42, but a non-numeric last segment makes
			// Long.valueOf throw.
			long downId = Long.valueOf(uri.getLastPathSegment()).longValue();
			DownloadMsgHandler handler = getDownLoadMsgHandler(downId);
			if(handler != null){
				handler.doChange();
			}
		}
	}
	
	private DownloadMsgHandler getDownLoadMsgHandler(long downId){
		DownloadMsgHandler msgHandler = null;
		if(isWpDownload(downId)){
			msgHandler =  mHandlerMap.get("wp_dochange");
		}else if(isLiveWpDownload(downId)){
			msgHandler =  mHandlerMap.get("live_wp_dochange");
		}else if(isThemeDownload(downId)){
			msgHandler =  mHandlerMap.get("theme_dochange");
		}else if(isClockDownload(downId)){
			msgHandler =  mHandlerMap.get("clock_dochange");
		}
		return msgHandler;
	}
	
	private boolean isClockDownload(long downId){
		 return DownloadDataCacheManager.isClockDownload(downId);
	}
	
	private boolean isThemeDownload(long downId){
		return DownloadDataCacheManager.isThemeDownload(downId) || DownloadHelper.isThemeDownloading(downId);
	}
	
	
	private boolean isWpDownload(long donwId){
		return DownloadDataCacheManager.isWpDownload(donwId) || DownloadHelper.isWpDownloading(donwId);
	}
	
	private boolean isLiveWpDownload(long donwId){            
		return DownloadDataCacheManager.isLiveWpDownload(donwId) || DownloadHelper.isLiveWpDownloading(donwId);
	}

	public void addDownloadMsgHandler(String string, DownloadMsgHandler mDownloadMsgHandler) {
		mHandlerMap.put(string, mDownloadMsgHandler);
	}
	
	public void removeDownloadMsgHandler(String string){
		mHandlerMap.remove(string);
	}
}
