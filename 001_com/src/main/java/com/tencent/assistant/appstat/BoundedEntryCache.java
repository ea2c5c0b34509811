package com.tencent.assistant.appstat;

import android.text.TextUtils;
import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Caches the entry information for each app of the app list.
 * When the capacity is reached, the oldest entry is removed.
 */
class BoundedEntryCache {

	/**
	 * Entries cache
 	 */
	List entries;

	/**
	 * Used for keeping track of each app entry, where the key should always be
	 * unique to the list
	 */
	Map indexByPackage;

	// Capacity of the cache
	int capacity = 1000;

	public BoundedEntryCache(int capacity) {
		this.entries = new CopyOnWriteArrayList();

		// Zero keeps the default of 1000; other values, negative included, are used as given.
		if(capacity != 0) {
			this.capacity = capacity;
		}
		this.indexByPackage = new ConcurrentHashMap();
	}

	public void add(AppEntry entry) {
		if(entry != null) {
			// Entries with an empty package name or version code 0 are never stored, and neither
			// is an exact package and version already present.
			if(!TextUtils.isEmpty(entry.packageName) && entry.versionCode != 0 &&
					!contains(entry)) {
				// Removing the head shifts every later entry down by one, so the stored indexes
				// in indexByPackage are shifted down with them.
				if(entries.size() >= capacity) {
					// Remove the oldest cached value
					AppEntry firstEntry = (AppEntry) entries.remove(0);
					// Only the package key is dropped, whichever version it maps to.
					indexByPackage.remove(firstEntry.packageName);
					for(Object packageKey : indexByPackage.keySet()) {
						indexByPackage.put(packageKey, (int) indexByPackage.get(packageKey) - 1);
					}
				}

				// Add package name as key where its value is its index in the entries list
				int key = entries.size();
				// A second version of the same package overwrites the key, so only the newest
				// position is findable.
				indexByPackage.put(entry.packageName, key);

				// Add the corresponding value
				entries.add(entry);
			}
		}
	}


	// If an entry exists in the cache
	public boolean contains(AppEntry entry) {
		boolean contains = false;

		if(entry != null) {
			Pair<Boolean, Integer> indexSearch = findIndex(entry.packageName, entry.versionCode);
			contains = indexSearch.first;
		}
		return contains;
	}

	// Returns the entry at the given index, or null if the index is out of range
	public AppEntry getEntry(int index) {
		// Negative indexes are not checked here.
		return entries.size() > index ? (AppEntry) entries.get(index): null;
	}

	public Pair<Boolean, Integer> findIndex(String packageName,	int versionCode) {

		Pair<Boolean, Integer> result;

		// If the key exists in the map: fetch its list index
		if(!TextUtils.isEmpty(packageName)
				&& versionCode != 0
				&& indexByPackage.containsKey(packageName)) {

			int index = (int) indexByPackage.get(packageName);

			AppEntry info = (AppEntry) entries.get(index);

			// Then check if versionCode matches the corresponding app in the cache
			if(info.versionCode == versionCode) {

				// Our entry is located at index within the entries list
				result = new Pair(true, index);
				return result;
			}
			// Entry not found in cache, return marker (0 as index)
			else {
				// Index 0 is only a placeholder; callers must check first before using second.
				result = new Pair(false, 0);
				return result;
			}
		}
		// Entry not found in cache, return marker (0 as index)
		else {
			result = new Pair(false, 0);
			return result;
		}
	}
}
