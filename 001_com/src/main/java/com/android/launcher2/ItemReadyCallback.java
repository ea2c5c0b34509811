/*
 * Callback that receives a LauncherItem once it is ready.
 */
package com.android.launcher2;

public interface ItemReadyCallback {
	public void onItemReady(LauncherItem iconReady);
}
