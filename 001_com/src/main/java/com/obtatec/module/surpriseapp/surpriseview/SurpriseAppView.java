/*
 * Shared interface of the list and detail surprise views that SurpriseAppViewStrategy hands out
 * for a folder.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.android.launcher2.Folder;

public interface SurpriseAppView {
	
	void showInFolder(Folder folder, boolean isOpen);
    
    void notifyInstallSuccess(Folder folder, String pkgName);

    void updatePackage(String packageName);

    boolean isShowing();
}
