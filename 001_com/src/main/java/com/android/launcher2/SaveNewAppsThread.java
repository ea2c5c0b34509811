/*
 * Persists the new-apps page number and name set to shared preferences on a named background
 * thread.
 */
package com.android.launcher2;

import android.content.SharedPreferences;

import java.util.Set;

final class SaveNewAppsThread extends Thread {
    final Set newAppsSet;
    final SharedPreferences prefs;
    final int newAppsPage;

    SaveNewAppsThread(String threadName, Set newAppsSet, SharedPreferences prefs,
            int newAppsPage) {
        super(threadName);
        this.newAppsSet = newAppsSet;
        this.prefs = prefs;
        this.newAppsPage = newAppsPage;
    }

    public void run() {
        // Holds the set's lock during the write so code changing the set under the same lock
        // cannot alter it mid-save; commit() writes synchronously, which this thread keeps off the
        // caller.
        synchronized (newAppsSet) {
            prefs.edit().putInt("apps.new.page", newAppsPage).putStringSet("apps.new.list", newAppsSet).commit();
        }
    }
}
