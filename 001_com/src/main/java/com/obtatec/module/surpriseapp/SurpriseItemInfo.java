package com.obtatec.module.surpriseapp;

import com.android.launcher2.ShortcutInfo;

/**
 * Shortcut whose itemType is set to -1 after the superclass constructor runs.
 */
public class SurpriseItemInfo extends ShortcutInfo {

    public SurpriseItemInfo() {
        super();
        itemType = -1;
    }
}
