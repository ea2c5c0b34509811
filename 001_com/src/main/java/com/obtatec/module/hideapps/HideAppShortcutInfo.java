/*
 * Shortcut entry that carries its own name string, set in the constructor and replaced by rename,
 * apart from the inherited shortcut fields.
 */
package com.obtatec.module.hideapps;

import com.android.launcher2.ShortcutInfo;

public class HideAppShortcutInfo extends ShortcutInfo {
    private String mNameString;

    public HideAppShortcutInfo(String nameString) {
        super();
        mNameString = nameString;
    }

    public void rename(String name) {
        mNameString = name;
    }

    public String getNameString() {
        return mNameString;
    }
}
