/*
 * Folder subclass with no behaviour of its own: its constructor and bindFolderInfo only pass
 * through to Folder.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;

public class PreInstallFolder extends Folder {

    public PreInstallFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void bindFolderInfo(FolderInfo info) {
        super.bindFolderInfo(info);
    }
}
