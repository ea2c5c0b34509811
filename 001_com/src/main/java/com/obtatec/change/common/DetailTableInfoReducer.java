/*
 * Trims the cached theme detail table at most once every seven days. startTableDegassing runs the
 * check on a new thread. The time of the last clear lives in the default shared preferences under
 * "key_cache_theme_detail_time". When more than a week has passed, that time is set to now and the
 * detail delegator's table is cleared.
 */
package com.obtatec.change.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

public class DetailTableInfoReducer {
	private static final String TAG = DetailTableInfoReducer.class
			.getSimpleName();

	private Context mContext;

	private static final int WP_NET_TBL_LIMIT = 10000;
	private static volatile DetailTableInfoReducer sInstance = null;

	private DetailTableInfoReducer(Context context) {
		mContext = context;
	}

	/**
	 * Double-checked locking on the volatile field creates a single instance; only the first
	 * caller's context is kept, and the contexts passed by later callers are ignored.
	 */
	public static DetailTableInfoReducer getInstance(Context context) {
		if (sInstance == null) {
			synchronized (DetailTableInfoReducer.class) {
				if (sInstance == null) {
					sInstance = new DetailTableInfoReducer(context);
				}
			}
		}
		return sInstance;
	}

	public void startTableDegassing() {
		Thread tblDegass = new Thread(new Runnable() {

			@Override
			public void run() {
				clearThemeDetailTbl();
			}
		});
		tblDegass.start();
	}

	private void clearThemeDetailTbl() {
		BaseDataBaseDelegator<OnLineThemeItemInfo> themItemDelgtor = ThemeDelegatorFactory
				.getInstance().getThemeDetailDlgtor();
		long mCurrentTime = System.currentTimeMillis();
		SharedPreferences msharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		long cacheTime = msharedPreferences.getLong(
				"key_cache_theme_detail_time", 0);
		// the detail table is cleared at most once a week
		boolean z = mCurrentTime - cacheTime > 7 * 24 * 3600 * 1000 ? true : false;
		LogUtil2.logDebug(TAG, "themeDetailTblDegas expired=" + z);
		if (z) {
			SharedPreferences.Editor editor = msharedPreferences.edit();
			editor.putLong("key_cache_theme_detail_time", mCurrentTime);
			editor.commit();
			themItemDelgtor.clear();
		}

	}

}
