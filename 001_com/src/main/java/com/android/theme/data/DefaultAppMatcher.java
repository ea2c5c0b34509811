/*
 * Answers whether a component is the chosen default app for a resource type, using the shared
 * splash-activity table in PackageConstants. Both constructors first prune that static table in
 * place, so that each run of adjacent rows sharing a key keeps only its first row whose component
 * is a launcher activity. matches then checks the pruned table. Because the table is static and is
 * edited, the pruning affects every later reader and every later instance.
 */
package com.android.theme.data;

import android.content.ComponentName;
import android.content.Context;

import com.android.theme.ThemeConfig2;
import com.android.theme.ThemeLog;

public class DefaultAppMatcher implements AppMatcher {

	private static final String TAG = "TypeMatcher";
	private Context mContext;

	public DefaultAppMatcher() {
		initDefaultApps();
	}

        public DefaultAppMatcher(Context context) {
                mContext = context;
                initDefaultApps();
        }

	/**
	 * True only when resType is absent from the preset list and some row has that key and the
	 * component's package. The class name is not compared, and rows cleared during pruning never
	 * match a non-empty type.
	 */
	private boolean isDefaultApp(String resType, ComponentName componentName) {
		boolean xkey = false;
		boolean inList = ThemeAppHelper.isInSpecialList(resType);
		if (!inList) {
			String pkgName = componentName.getPackageName();
			int length = PackageConstants.SPLASH_ACTIVITY_MAP.length;
			for (int i = 0; i < length; i++) {
				if (resType
						.equals(PackageConstants.SPLASH_ACTIVITY_MAP[i][0])
						&& pkgName
								.equals(PackageConstants.SPLASH_ACTIVITY_MAP[i][1])) {
					xkey = true;
					break;
				}
			}
		}
		return xkey;
	}

	// Keeps only the first installed launcher entry per key; other rows get an empty key.
	private void initDefaultApps() {
		String str = "";
		int length = PackageConstants.SPLASH_ACTIVITY_MAP.length;
		for (int i = 0; i < length; i++) {
			String key = PackageConstants.SPLASH_ACTIVITY_MAP[i][0];
			// str holds the key of the row kept last. With rows [A,p1,c1],[A,p2,c2], if p1/c1 is a
			// launcher activity the second row is cleared; if not, the first is cleared and the
			// second gets its own check. Cleared rows are never restored by a later run.
			if (key.equals(str)) {
				PackageConstants.SPLASH_ACTIVITY_MAP[i][0] = "";
			} else {
				if (ThemeAppHelper
						.isLauncherActivity(
								mContext,
								new ComponentName(
										PackageConstants.SPLASH_ACTIVITY_MAP[i][1],
										PackageConstants.SPLASH_ACTIVITY_MAP[i][2]))) {
					str = key;
				} else {
					str = "";
					PackageConstants.SPLASH_ACTIVITY_MAP[i][0] = "";
				}
			}
		}
		if (ThemeConfig2.DEBUG) {
			for (int i = 0; i < length; i++) {
				ThemeLog.d(TAG, "MatcherRes.sGioneeLauncherDefaultApps[" + i
						+ "][0] = "
						+ PackageConstants.SPLASH_ACTIVITY_MAP[i][0]
						+ ", MatcherRes.sGioneeLauncherDefaultApps[" + i
						+ "][1] = "
						+ PackageConstants.SPLASH_ACTIVITY_MAP[i][1]);
			}
		}
	}

	@Override
	public boolean matches(String resType, ComponentName componentName) {
		return isDefaultApp(resType, componentName);
	}

}
