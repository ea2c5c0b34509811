/*
 * Watches one directory and, for event names that FileUtil.isThemePath accepts, has the Delegator
 * singleton add a theme when a file finishes writing or arrives by move, or delete it when it is
 * removed or moved away.
 */
package com.obtatec.change.framework.storage;

import android.os.FileObserver;

import com.obtatec.change.delegator.Delegator;
import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

public class SdcardObserver extends FileObserver {
    private static final String TAG = SdcardObserver.class.getSimpleName();
    private String mOberverPath = null;
    /**
     * Covers exactly the four events onThemeEvent handles; callers pass it as the constructor
     * mask.
     */
    public static final int FILE_EVENTS = CLOSE_WRITE | DELETE | MOVED_FROM
            | MOVED_TO;

    public SdcardObserver(String path, int mask) {
        super(path, mask);
        mOberverPath = path;
    }

    @Override
    public void onEvent(int event, String path) {
        LogUtil2.logDebug(TAG, "path: " + path + " event: " + event
                + " mOberverPath=" + mOberverPath);

        if (path != null) {
            if (FileUtil.isThemePath(path)) {
                this.onThemeEvent(event, path);
            }
        }
    }

    private void onThemeEvent(int event, String path) {
        // The name is appended without a separator, so the observed path needs a trailing slash:
        // "/themes/" plus "a.zip" gives "/themes/a.zip".
        String fullPath = mOberverPath + path;
        // Only an exact event value matches a case; any other value, including one carrying extra
        // flag bits, is ignored.
        switch (event) {
            case CLOSE_WRITE:
            case MOVED_TO:
                Delegator.getInstance().addThemeItem(fullPath);
                break;
            case DELETE:
            case MOVED_FROM:
                Delegator.getInstance().deleteLocalTheme(fullPath);
                break;
        }
    }
}
