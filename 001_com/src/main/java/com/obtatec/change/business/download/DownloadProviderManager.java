/*
 * Keeps one MyDownloadManager built from the application's content resolver and package name.
 * attachContext creates it once and accepts only an Application context. getProvider throws
 * NullPointerException until then, so attachContext must run first.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.content.Context;

public class DownloadProviderManager {
	private MyDownloadManager provider;

	DownloadProviderManager() {
		
	}

	public static DownloadProviderManager getInstance() {
		return DownloadProviderManagerHolder.instance;
	}

	public MyDownloadManager getProvider() {
		if (provider == null) {
			throw new NullPointerException();
		}
		
		return provider;
	}

	public void attachContext(Context context) {
		if (context instanceof Application) {
			if (provider == null) {
				provider = new MyDownloadManager(context.getContentResolver(),
						context.getPackageName());
			}
		} else {
			throw new IllegalArgumentException("Context is not application!");
		}
	}
}
