/*
 * Lazily made singleton with a synchronized getInstance; openEntry has an empty body, so any key,
 * null included, does nothing.
 */
package com.obtatec.module.entry;

import com.obtatec.module.LauncherStateListener;

/**
 * Opens the entries (item type 9) keyed by their entryKey. Off in this build: no entry opens.
 */
public class EntryManager implements LauncherStateListener {
    private static EntryManager sInstance;

    public static synchronized EntryManager getInstance() {
        if (sInstance == null) sInstance = new EntryManager();
        return sInstance;
    }

    public void openEntry(String key) {
    }
}
