/*
 * Hands a list of items to the launcher's apps-customize index when run, and does nothing if that
 * index is not set.
 */
package com.android.launcher2;

import java.util.ArrayList;

class AddItemsRunnable implements Runnable {
        final Launcher launcher;
        /**
         * The caller's list is stored, not copied, so changes made to it before run are what the
         * index receives.
         */
        final ArrayList items;

        AddItemsRunnable(Launcher launcher, ArrayList items) {
            this.launcher = launcher;
            this.items = items;
        }
        @Override
        public void run() {
            if(launcher.appsCustomizeIndex != null)
                launcher.appsCustomizeIndex.addItems(items);
        }
    }
