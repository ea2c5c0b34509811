/*
 * Launcher shortcut item that carries one surprise app info object through a plain getter and
 * setter, and whose constructor sets the inherited item type to -1.
 */
package com.obtatec.module.surpriseapp;

import com.android.launcher2.ShortcutInfo;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;

public class SurpriseAppHolder extends ShortcutInfo {
    private SurpriseAppCommentIconInfo surpriseApp;
    
    public SurpriseAppHolder() {
        super();
        itemType = -1;
    }

    public SurpriseAppCommentIconInfo getSurpriseApp() {
        return surpriseApp;
    }

    public void setSurpriseApp(SurpriseAppCommentIconInfo surpriseApp) {
        this.surpriseApp = surpriseApp;
    }
}
