/*
 * Starts a category query for the package names of the given app entries and keeps those entries
 * so the result handler can map names back to views. At construction the model singleton gets this
 * controller's SmartArrangeResultHandler as its callback, so results arrive there. appInfos is
 * shared with that handler under mLock.
 */
package com.obtatec.smartarrange;

import android.content.Context;

import com.android.launcher2.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制加载数据控制
 *
 */
public class PreviewGuideController {
    private static final String TAG = "SmartArrangeManager";
    public static final String SWITCH_KEY = "smart_arrange_switch";
    ArrayList appInfos = null;
    Object mLock = new Object();
    private SmartArrangeModel service;
    private SmartArrangeCallBack listener = new SmartArrangeResultHandler(this);
    SmartArrangePreviewHelper callback;

    public PreviewGuideController(final Context ctx, final SmartArrangePreviewHelper callback) {
        service = SmartArrangeModel.getInstance(ctx);
        service.setSmartArrangeCallBack(listener);
        this.callback = callback;
    }

    public void refresh() {
        service.cancelQuery();
    }

    public boolean isArrangeEnabled() {
        return service.isQuerying();
    }

    public void arrangeApps(final ArrayList infos) {
        // Null or empty input shows an error message and starts no query.
        if (infos == null || infos.isEmpty()) {
                callback.showMessage(R.string.smart_arrange_error);
            return;
        }
        synchronized (mLock) {
            this.appInfos = infos;
        }
        List packageNames = new ArrayList();
        for (AppViewEntry info : (ArrayList<AppViewEntry>) infos) {
            DebugLog.d(TAG, "infos = " + info.packageName);
            packageNames.add(info.packageName);
        }
        service.startQuery(packageNames);
    }

}
