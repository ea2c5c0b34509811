package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;

import com.android.launcher2.IconCache;
import com.android.launcher2.ShortcutInfo;

/**
 * Shortcut whose itemType is set to -1 after the superclass constructor runs.
 */
public class SurpriseItemInfo extends ShortcutInfo {

    public SurpriseItemInfo() {
        super();
        itemType = -1;
    }

    /** The cell stands for no installed app: its icon is only what the folder sets on it. */
    @Override
    public Bitmap getIcon(IconCache cache) {
        return mIcon;
    }
}
