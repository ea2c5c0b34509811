/*
 * Queues change ticks from DownloadThemeHandler and starts DownloadThemePollingService on each
 * one. The static pendingTicks list is also the lock for both methods. checkAndClear sets its flag
 * to true when no tick is pending; otherwise it sets false and empties the list. attachContext
 * must first store the Application, or addTick fails on a null context.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadThemeNotifier {
	private static List pendingTicks = new ArrayList();
	private Context mContext;

	DownloadThemeNotifier() {
		
	}

	public static DownloadThemeNotifier getInstance() {
		return DownloadThemeNotifierHolder.instance;
	}	
	
	public void addTick(long tick) {
		synchronized (pendingTicks) {
			pendingTicks.add(tick);
			Intent intent = new Intent(mContext,
					DownloadThemePollingService.class);
			mContext.startService(intent);
		}
	}

	public void checkAndClear(AtomicBoolean cleared) {
		synchronized (pendingTicks) {

			if (pendingTicks.isEmpty()) {
				cleared.set(true);
			} else {
				cleared.set(false);
				pendingTicks.clear();
			}
		}
	}

	public void attachContext(Context context) {
		if (context instanceof Application) {
			if (this.mContext == null) {
				this.mContext = context;
			}
		} else {
			throw new IllegalArgumentException("Context is not application!");
		}
	}
}
