/*
 * Runnable that hands an icon map to the launcher's bindIconMap. The callbacks are checked when
 * the task runs, not when it is built, so a launcher gone by then receives nothing.
 */
package com.android.launcher2;

import java.util.HashMap;

class BindIconsTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final HashMap icons;

        BindIconsTask(LoaderTask loaderTask, LauncherCallbacks callbacks, HashMap icons) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.icons = icons;
        }

        @Override
        public void run() {
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                cb.bindIconMap(icons);
            }
        }
    }
