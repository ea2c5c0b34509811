/*
 * Installs and uninstalls packages through PackageManager and reports each outcome to a
 * GnPackageInstallOrUninstallObserver. Two binder stub classes receive the platform's asynchronous
 * callback and pass the package name and unchanged return code on to that observer. A null
 * observer simply drops the result.
 */
package com.obtatec.change.framework.util;

import android.content.Context;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class GnPackageInstaller {
	
	public void install(Context context,String apkPath,GnPackageInstallOrUninstallObserver observer)
	{
		Uri uri = Uri.fromFile(new File(apkPath));
		PackageManager pm = context.getPackageManager();
		// The flags are worked out before installing, so a package already on the device is
		// replaced instead of rejected.
		int installFlags = getInstallFlag(context, apkPath);
		PackageInstallObserver installObserver = new PackageInstallObserver(observer);
		pm.installPackage(uri, installObserver, installFlags, null);
	}
	
	public void uninstall(Context context, String packageName,
			GnPackageInstallOrUninstallObserver observer) {
		PackageManager pm = context.getPackageManager();
		PackageDeleteObserver unintsallObserver = new PackageDeleteObserver(
				observer);
		pm.deletePackage(packageName, unintsallObserver, 0);
	}
	
	/**
	 * Reads the package name from the archive. If the device knows that package, even one
	 * uninstalled with its data kept, INSTALL_REPLACE_EXISTING is added. An unparseable archive or
	 * a package that is not found gives 0.
	 */
	private int getInstallFlag(Context context,String apkPath)
	{
		int installFlags = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if(info != null)
		{
			String packageName = info.packageName;
			try {
				PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				if(pi != null)
				{
					installFlags |= PackageManager.INSTALL_REPLACE_EXISTING;
				}
			} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();
			}
		}
		return installFlags;
	}

	private class PackageInstallObserver extends
			IPackageInstallObserver.Stub {
		private GnPackageInstallOrUninstallObserver mObserver;

		private PackageInstallObserver(GnPackageInstallOrUninstallObserver observer) {
			super();
			this.mObserver = observer;
		}

		@Override
		public void packageInstalled(String packageName, int returnCode) {
			if(mObserver != null)
			{
				mObserver.actionComplete(packageName, returnCode);
			}
		}
	}

	private class PackageDeleteObserver extends
			IPackageDeleteObserver.Stub {
		private GnPackageInstallOrUninstallObserver mObserver;

		private PackageDeleteObserver(GnPackageInstallOrUninstallObserver observer) {
			super();
			this.mObserver = observer;
		}

		@Override
		public void packageDeleted(String packageName, int returnCode) {
			if(mObserver != null)
			{
				mObserver.actionComplete(packageName, returnCode);
			}

		}
	}
}
