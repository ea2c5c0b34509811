/*
 * Binder callback for the result of a package deletion: return code 1 ends the call after logging,
 * and any other code runs the launcher's uninstall command for that package name.
 */
package com.android.launcher2;

import android.content.pm.IPackageDeleteObserver;
import android.util.Log;
import android.view.View;

class PackageDeleteObserver extends IPackageDeleteObserver.Stub {
	final Launcher launcher;
	private View view;

	public PackageDeleteObserver(Launcher launcher, View view) {
		this.launcher = launcher;
		this.view = view;
	}

	@Override
	public void packageDeleted(String pkgName, int returnCode) {
		Log.d("Launcher", "PackageDeleteObserver packageDeleted returnCode = " + returnCode); //$NON-NLS-1$
		if (returnCode == 1) {
			return;
		}
		String uninstallStr = launcher.runUninstallCommand(pkgName);
		if (view != null && uninstallStr.contains("Success")) { //$NON-NLS-1$
		}
	}
}
