/*
 * Content observer that, on every change notification, starts a new thread running a
 * LauncherVersionSync built with this observer. onChange therefore returns at once, and
 * overlapping notifications can run several tasks at the same time.
 */
package com.obtatec.change.business.apply;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public class ThemeChangeObserver extends ContentObserver {
    static final String TAG = ThemeChangeObserver.class.getSimpleName();
    Context mContext;

    public ThemeChangeObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final LauncherVersionSync task = new LauncherVersionSync(this);
        new Thread(task).start();
    }

}
