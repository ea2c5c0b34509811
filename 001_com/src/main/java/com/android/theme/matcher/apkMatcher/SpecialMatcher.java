/*
 * Matches a standard package against a table of ROM app entries that SpecialFactory supplies for
 * the given ROM type. Each row holds the standard package, the ROM package and a ROM class, and an
 * empty class accepts any activity of that package.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

import com.android.theme.matcher.apkMatcher.special.ISpecial;
import com.android.theme.matcher.apkMatcher.special.SpecialFactory;

public class SpecialMatcher implements IMatcher {
	
	ISpecial mSpecial;
	/**
	 * Stays null when the factory returns no special entry for the ROM type, and then every
	 * isMatched call returns false.
	 */
	String[][] romApps;
	
	public SpecialMatcher(String romType) {
		mSpecial = SpecialFactory.getSpecialServer(romType);
		if (mSpecial != null) {
			romApps = mSpecial.getRomApps();
		}
	}

	@Override
	public boolean isMatched(String standardPackageName,
			ComponentName romComponentName) {
		if (romApps != null) {
			int size = romApps.length;
			// isUnknowRomApp returns true when the name appears in column 0. The negation here is
			// therefore true for names that are not listed, and the loop below runs only for
			// listed names.
			boolean isUnKnowTheApp = !isUnknowRomApp(standardPackageName, size);
			if (!isUnKnowTheApp) {
				// Several rows may share one standard package; the first row whose package and
				// class both fit returns true. For a row {"s", "p", ""}, the component
				// p/AnyActivity matches s.
				for (int i = 0; i < size; i++) {
					if (standardPackageName.equals(romApps[i][0])) {// application is located in romApps
						String keyPkg = romComponentName.getPackageName();
						String trgPkg = romApps[i][1];
						if (keyPkg.equals(trgPkg)) {
							// an empty class name matches any activity of the package
							String keyCls = romComponentName.getClassName();
							String trgCls = romApps[i][2];
							if ("".equals(trgCls) || keyCls.equals(trgCls)) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	private boolean isUnknowRomApp(String standardPackageName, 	int size) {
		boolean isKnowTheApp = false;
		for (int i = 0; i < size; i++) {
			if (romApps[i][0].equals(standardPackageName)) {
				isKnowTheApp = true;
				break;
			}
		}
		return isKnowTheApp;
	}

}
