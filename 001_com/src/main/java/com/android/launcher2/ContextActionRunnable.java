/*
 * Runnable that applies the theme through the given ThemeChangeManager with the stored context, so
 * the call can be posted and run later.
 */
package com.android.launcher2;

import android.content.Context;

class ContextActionRunnable implements Runnable {
    final ThemeChangeManager loader;
    final Context context;

    ContextActionRunnable(ThemeChangeManager loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        loader.applyTheme(context);
    }
}
