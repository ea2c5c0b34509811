/*
 * Single shared factory that keeps the application context and hands out one download delegator
 * built from it. initContext must run first, because buildDownloadDlgtor creates the delegator on
 * its first call with whatever mContext holds at that moment and returns that same instance on
 * every later call.
 */
package com.obtatec.change.common;

import android.app.Application;
import android.content.Context;

import com.obtatec.change.business.download.BaseWallpaperDataDelegator;
import com.obtatec.change.business.download.ThemeParkDownloadDelegator;
import com.obtatec.change.business.model.DownloadItem;

public class DataDelegatorFactory {
	private Context mContext;
	private ThemeParkDownloadDelegator mWallPaperDownloadDelegator;

	private DataDelegatorFactory() {
	}

	/**
	 * The holder class is initialized on the first getInstance call, so the instance is created
	 * lazily and only once.
	 */
	private static class DataDelegatorFactoryHolder {
		private static DataDelegatorFactory sInstance = new DataDelegatorFactory();
	}

	public static DataDelegatorFactory getInstance() {
		return DataDelegatorFactoryHolder.sInstance;
	}

	public void initContext(Context context) {
		if (context instanceof Application) {
			mContext = context;
		} else {
			throw new IllegalArgumentException("Context is not application!");
		}
	}

	public BaseWallpaperDataDelegator<DownloadItem> buildDownloadDlgtor() {
		if (mWallPaperDownloadDelegator == null) {
			mWallPaperDownloadDelegator = new ThemeParkDownloadDelegator(
					mContext);
		}
		return mWallPaperDownloadDelegator;
	}

}
