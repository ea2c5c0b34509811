package com.obtatec.change.business.local;

import com.obtatec.change.business.manager.ZipManager;

/**
 * Reference count for a shared ZipManager. Each close must be paired with an earlier init.
 */
public class ManagerHolder {

    private final static String TAG = ManagerHolder.class.getSimpleName();

    protected ZipManager mManager;

    protected int mRefCount = 0;

    /**
     * The manager is closed only when the count drops to exactly 0.
     */
    public void close() {
        mRefCount--;
        if (mRefCount == 0) {
            mManager.close();
        }
    }

    public void init() {
        // The first init creates a new ZipManager; later ones share the one held.
        if (mRefCount == 0) {
            mManager = new ZipManager();
        }
        mRefCount++;
    }

}
