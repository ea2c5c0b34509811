/*
 * Background thread that writes the set of new-app entries to shared preferences under
 * "apps.new.list", and stores -1 under "apps.new.page" when the set is empty. It holds the set's
 * lock for the whole write, so code that synchronizes on the same set cannot change it mid-save.
 */
package com.android.launcher2;

import android.content.SharedPreferences;

import java.util.Set;

final class NewAppsSaveThread extends Thread {
    final Set newApps;
    final SharedPreferences prefs;

    NewAppsSaveThread(String name, Set set, SharedPreferences preferences) {
        super(name);
        newApps = set;
        prefs = preferences;
    }

    public void run() {
        synchronized (newApps) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            editor.putStringSet("apps.new.list", newApps);
            if (newApps.isEmpty())
                editor.putInt("apps.new.page", -1);
            editor.commit();
        }
    }
}
