/*
 * Runnable that binds one app widget to the launcher. The callbacks are rechecked through the
 * loader task at run time; if they are no longer valid, the widget is not bound.
 */
package com.android.launcher2;

class BindItemTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final LauncherAppWidgetInfo appItem;

        BindItemTask(LoaderTask loaderTask, LauncherCallbacks callbacks, LauncherAppWidgetInfo appItem) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.appItem = appItem;
        }

        @Override
        public void run() {
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                cb.bindAppWidget(appItem);
            }
        }
    }
