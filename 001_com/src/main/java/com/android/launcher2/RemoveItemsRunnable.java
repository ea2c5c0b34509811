/*
 * Removes a list of items from the launcher's apps-customize index when run, and does nothing if
 * that index is not set.
 */
package com.android.launcher2;

import java.util.ArrayList;

class RemoveItemsRunnable implements Runnable {
        final Launcher launcher;
        /**
         * The caller's list is stored, not copied.
         */
        final ArrayList items;

        RemoveItemsRunnable(Launcher launcher, ArrayList items) {
            this.launcher = launcher;
            this.items = items;
        }
        @Override
        public void run() {
            if(launcher.appsCustomizeIndex != null)
                launcher.appsCustomizeIndex.removeItems(items);
        }
    }
