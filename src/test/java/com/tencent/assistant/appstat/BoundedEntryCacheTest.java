/*
 * Fills a BoundedEntryCache of capacity 2 with three entries, so the oldest one, a, has to be
 * dropped. It then checks that findIndex still locates b, and that getEntry at the returned index
 * gives b.
 */
package com.tencent.assistant.appstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app-list cache of the install tracker: once full, dropping the oldest entry keeps the
 * others findable.
 */
@RunWith(RobolectricTestRunner.class)
public class BoundedEntryCacheTest {

    @Test
    public void entriesStayFindableAfterTheOldestIsDropped() {
        BoundedEntryCache cache = new BoundedEntryCache(2);
        cache.add(entry("com.example.a"));
        cache.add(entry("com.example.b"));
        cache.add(entry("com.example.c"));

        Pair<Boolean, Integer> found = cache.findIndex("com.example.b", 3);
        assertTrue(found.first);
        assertEquals("com.example.b", cache.getEntry(found.second).packageName);
    }

    private static AppEntry entry(String packageName) {
        AppEntry entry = new AppEntry();
        entry.packageName = packageName;
        // Every entry shares versionCode 3, the same number the test passes to findIndex.
        entry.versionCode = 3;
        return entry;
    }
}
