/*
 * Runnable that binds a slice of items to the launcher. bindPageItems receives start and an end
 * computed as start plus count; for example, start 8 and count 4 pass 8 and 12. Nothing is bound
 * when the callbacks are no longer valid.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindItemsRangeTask implements Runnable {
        final LoaderTask owner;
        final LauncherCallbacks callbacks;
        final ArrayList items;
        final int start;
        final int count;

        BindItemsRangeTask(LoaderTask loaderTask, LauncherCallbacks callbacks, ArrayList items, int start, int count) {
            this.owner = loaderTask;
            this.callbacks = callbacks;
            this.items = items;
            this.start = start;
            this.count = count;
        }

        @Override
        public void run() {
            final LauncherCallbacks cb = owner.validCallbacks(callbacks);
            if (cb != null) {
                cb.bindPageItems(items, start, start+count);
            }
        }
    }
