/*
 * Callback reporting a package name and result code after install or uninstall.
 */
package com.obtatec.change.framework.util;

public interface GnPackageInstallOrUninstallObserver {
	public void actionComplete(String packageName,int result);
}
