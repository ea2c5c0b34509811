/*
 * Observes the favorites content and answers every change the same way: the model's loaded state
 * is reset, then the loader is started again, so the workspace is read fresh from the database.
 */
package com.android.launcher2;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Hears changes of the favorites table made outside the model (writes with notify) and has the
 * model load the workspace again.
 */
class FavoritesObserver extends ContentObserver {
    private final LauncherAppState mAppState;

    FavoritesObserver(LauncherAppState appState, Handler handler) {
        super(handler);
        mAppState = appState;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The reset runs before the start, so startLoaderIfNeeded sees the state the reset left;
        // selfChange is ignored.
        mAppState.mModel.resetLoadedState(false, true);
        mAppState.mModel.startLoaderIfNeeded();
    }
}
