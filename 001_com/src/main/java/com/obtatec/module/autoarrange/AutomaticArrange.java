/*
 * Starts smart arrangement automatically: startSmartArrange marks the shared preview helper as an
 * automatic run and then opens the launcher's smart-arrange preview, and the module always reports
 * itself as turned on.
 */
package com.obtatec.module.autoarrange;

import com.android.launcher2.Launcher;
import com.android.launcher2.DebugLog;
import com.obtatec.module.ModuleInterface;
import com.obtatec.smartarrange.SmartArrangePreviewHelper;

public class AutomaticArrange implements ModuleInterface{
    public static final String AUTO_ARRANGE_TAG = "auto_arrange";
    private static final String TAG = "AutomaticArrange";
    private Launcher mLauncher;
    private SmartArrangePreviewHelper mHelper;

    public AutomaticArrange(Launcher launcher, SmartArrangePreviewHelper helper) {
        mHelper = helper;
        mLauncher = launcher;
    }

    public void startSmartArrange() {
        DebugLog.d(TAG, "startSmartArrange");
        // The tag is set before the preview opens, so the helper already holds it when the preview
        // starts.
        mHelper.setAutoSmartArrangeTag();
        mLauncher.enterSmartArrangePreview(true);
    }

    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }
}
