/*
 * Every method is empty, so prepare, execute and onResume can be called in any order and do
 * nothing; getInstance ignores its Context and keeps one lazily created instance under a lock.
 */
package com.obtatec.module.sync;

import android.content.Context;

import com.obtatec.module.LauncherStateListener;
import com.obtatec.module.task.BackgroundTask;

/**
 * Background sync of launcher data. This build has no sync service: the module is off, so the
 * launcher never prepares or runs it.
 */
public class SyncManager implements LauncherStateListener, BackgroundTask {
    private static SyncManager sInstance;

    public static synchronized SyncManager getInstance(Context context) {
        if (sInstance == null) sInstance = new SyncManager();
        return sInstance;
    }

    public void prepare() {
    }

    @Override
    public void execute() {
    }

    public void onResume() {
    }
}
