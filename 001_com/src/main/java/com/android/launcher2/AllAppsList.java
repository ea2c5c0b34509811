/*
 * Keeps the in-memory list of apps and folders for the all-apps view, and records changes in side
 * lists that callers read: mAdded for new entries, mRemovedItems for removed app entries and
 * mUpdatedItems for refreshed ones. mItems mixes ShortcutInfo app entries with FolderInfo entries
 * whose contents hold ShortcutInfo items. Package events drive it: updatePackage queries a
 * package's launcher activities, drops hidden ones, then removes entries no longer listed and adds
 * or refreshes the rest. Removal loops walk mItems from the end so remove(i) does not shift
 * entries still to be visited, and removed components also lose their IconCache icon.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Stores the list of all applications for the all apps view.
 */
public class AllAppsList {
    /**
     * Starting capacity for mItems and mAdded only; both grow past it as needed.
     */
    private static final int INITIAL_CAPACITY = 100;
    private static final String TAG = "AllAppsList";

    /**
     * addNewAppsFromList uses this list's size as the position index for a new app's cell and
     * screen.
     */
    public ArrayList<ItemInfo> mItems;
    /**
     * Only ever appended to or emptied by clear(), so it lists every addition since the last
     * clear.
     */
    public ArrayList mAdded; // holds both apps and folders
    /**
     * Filled by the removal paths and emptied only by clear().
     */
    public ArrayList<ShortcutInfo> mRemovedItems;
    /**
     * Existing app entries whose icon and label addNewAppsFromList reapplied from a fresh query.
     */
    public ArrayList<ShortcutInfo> mUpdatedItems;

    /**
     * Only addFolder fills this map, keyed by folder id; app entries are not put here.
     */
    public HashMap<Long, ItemInfo> mItemsById;
    
    private IconCache mIconCache;
    /**
     * When set, apps loaded by loadPackageApps are passed through setInDbAndPersist.
     */
    private boolean mLoadFullIcons = false;

    /**
     * Boring constructor.
     */
    public AllAppsList(IconCache iconCache) {
        mItems = new ArrayList<ItemInfo>(INITIAL_CAPACITY);
        mAdded = new ArrayList(INITIAL_CAPACITY);
        mRemovedItems = new ArrayList<ShortcutInfo>();
        mUpdatedItems = new ArrayList<ShortcutInfo>();
        mItemsById = new HashMap<Long, ItemInfo>();
        mIconCache = iconCache;
    }

    public void setLoadFullIcons(boolean fullLoad) {
        mLoadFullIcons = fullLoad;
    }

    /**
     * Remove the apps for the given apk identified by packageName.
     */
    public void removePackage(String packageName) {
        // Stops at the first index where removePackageAt reports a match, so at most one entry is
        // handled per call. Example: apps of the package at indices 2 and 5: index 5 is removed
        // and index 2 stays.
        final List<ItemInfo> data = mItems;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (removePackageAt(data, i, packageName)) {
                break;
            }
        }
    }

    /**
     * Queries the launcher activity of the package name.
     */
    public static List<ResolveInfo> queryLauncherActivitiesByPackage(Context context,
            String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        // A null result becomes an empty list so callers can call size(), isEmpty() or iterate
        // without a null check.
        return apps == null ? new ArrayList<ResolveInfo>() : apps;
    }

    /**
     * Queries launcher activity with the given component name.
     */
    public static List queryLauncherActivities(Context context, ComponentName component) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Narrows the query to the one named activity instead of a whole package.
        mainIntent.setComponent(component);
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
        return apps == null ? new ArrayList<ResolveInfo>() : apps;
    }

    /**
     * Returns the list of all the apps that match the given package/activity
     * components.
     */
    public List findMatchingApps(Context context, ItemInfo item) {
        List matches = new ArrayList();
        if (item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            List<ResolveInfo> activities = queryLauncherActivitiesByPackage(context,
                    ItemInfo.getPackageName(shortcutInfo.mIntent));
            if (!activities.isEmpty()) {
                ShortcutInfo info = null;
                // Does not break on a hit, so when several activities share the class name the
                // last one wins.
                for (ResolveInfo activity : activities) {
                    if (activity.activityInfo.name.equals(ItemInfo.getClassName(shortcutInfo.mIntent))) {
                        info = new ShortcutInfo(context, activity, mIconCache, null);
                    }
                }
                // An entry is reported only if addApp accepted it; a component already listed, or
                // an item that is not a ShortcutInfo, gives an empty list.
                if (info != null && addApp(info)) {
                    matches.add(info);
                }
            }
        }

        return matches;
    }

    /**
     * Bad name for a method to add a new application ShortcutInfo to the list of apps.
     */
    public boolean addApp(ShortcutInfo item) {
        // hasComponent searches both top-level apps and folder contents, so an app already inside
        // a folder is not added again; the result tells callers whether mItems and mAdded changed.
        if (hasComponent(mItems, item.componentName)) {
            return false;
        }

        mItems.add(item);
        mAdded.add(item);
        return true;
    }

    /**
     * Bad name for a method to add a new application folderInfo to the list of apps.
     */
    public void addFolder(FolderInfo folderInfo) {
        // No duplicate check: adding the same folder twice lists it twice in mItems and mAdded,
        // while the map holds one entry per id.
        mItems.add(folderInfo);
        mAdded.add(folderInfo);
        mItemsById.put(folderInfo.id, folderInfo);
    }

    /**
     * Handles the first count resolved activities. A known activity, found at top level or in a
     * folder, is refreshed in place: its cached icon is dropped, icon and label are reapplied from
     * the new ResolveInfo and it is recorded in mUpdatedItems. An unknown one becomes a new
     * ShortcutInfo.
     */
    private void addNewAppsFromList(Context context, List<ResolveInfo> apps, int count) {
        ShortcutInfo shortcutInfo;
        for (int i = 0; i < count; i += 1) {
            ResolveInfo app = apps.get(i);
            shortcutInfo = findApplicationInfo(
                    app.activityInfo.applicationInfo.packageName,
                    app.activityInfo.name);
            if (shortcutInfo == null) {
                // Create a new ShortcutInfo
                shortcutInfo = new ShortcutInfo(context, app, mIconCache, null);
                // All three values come from the size before addApp runs, so they share one index.
                // Example: with 12 entries listed, the new app is placed by index 12.
                shortcutInfo.cellX = LauncherModel.getCellX(mItems.size());
                shortcutInfo.cellY = LauncherModel.getCellY(mItems.size());
                shortcutInfo.screen = LauncherModel.getScreen(mItems.size());
                addApp(shortcutInfo);
            } else {
                invalidateIcon(shortcutInfo.componentName);
                mIconCache.applyIconAndLabel(shortcutInfo, app, null);
                mUpdatedItems.add(shortcutInfo);
            }
        }
    }

    /**
     * Keeps only entries whose activity class still appears in list. Matching by class alone is
     * enough because list was queried for this package and only entries of this package are
     * tested.
     */
    private void removeAppsNotInList(String packageName, List list) {
        for (int i = mItems.size() - 1; i >= 0; i-- ) {
            // Application entries are taken as ShortcutInfo; folders and other types are skipped.
            if (mItems.get(i).itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                ShortcutInfo sameItem = (ShortcutInfo) mItems.get(i);
                ComponentName component = sameItem.mIntent.getComponent();
                if (packageName.equals(component.getPackageName())) {
                    boolean found = hasActivityNamed(list, component);
    
                    if (!found) {
                        mRemovedItems.add(sameItem);
                        invalidateIcon(component);
                        mItems.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Used when the package has no launcher activity left. Unlike removePackage, it does not stop
     * at the first hit. Example: package entries at indices 1 and 4 of five: index 4 is removed
     * first, then index 1, and both land in mRemovedItems in that order.
     */
    private void removePackageItems(String packageName) {
        final List<ItemInfo> data = mItems;
        final int itemCount = data.size();

        for (int i = itemCount - 1; i >= 0; i--) {
            final ItemInfo item = data.get(i);

            if (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                ComponentName component = shortcutInfo.mIntent.getComponent();
                if (packageName.equals(component.getPackageName())) {
                    mRemovedItems.add(shortcutInfo);
                    invalidateIcon(component);
                    data.remove(i);
                }
            }
        }
    }

    /**
     * Returns the first folder entry whose componentName equals component or, for an entry of item
     * type 5, whose package name alone matches; null when none does. && binds tighter than ||, so
     * the type test applies only to the package comparison.
     */
    private ShortcutInfo findAppInFolder(ComponentName component, FolderInfo folderInfo) {
        ShortcutInfo info = null;
        ArrayList<ShortcutInfo> items = (ArrayList<ShortcutInfo>) folderInfo.contents;

        for (ShortcutInfo shortcut : items) {
            if (shortcut.componentName.equals(component)
                    || shortcut.itemType == 5 && shortcut.packageName.equals(component.getPackageName())) {
                info = shortcut;
                break;
            }
        }
        return info;
    }

    /**
     * Searches mItems in order for an app whose intent component has this package and class. A
     * top-level ShortcutInfo that does not match leaves through continue, so only other entries
     * reach the folder search, where they are taken as FolderInfo.
     */
    private ShortcutInfo findApplicationInfo(String packageName, String className) {
        for (ItemInfo item : mItems) {
            if (item instanceof ShortcutInfo) {
                ComponentName cn = ((ShortcutInfo) item).mIntent.getComponent();
                if (packageName.equals(cn.getPackageName()) && className.equals(cn.getClassName())) {
                    return (ShortcutInfo) item;
                }
                continue;
            }
            // Shortcut entries all leave above through return or continue, so this logs each other
            // entry before its folder is searched.
            if (!(item instanceof ShortcutInfo)) {
                DebugLog.e(TAG, "findApplicationInfoLocked : info = " + item);
            }
            if (findAppInFolder(new ComponentName(packageName, className), (FolderInfo) item) != null) {
                return findAppInFolder(new ComponentName(packageName, className), (FolderInfo) item);
            }
        }
        return null;
    }

    /**
     * Top-level app entries are never returned, so a component that is listed only at top level
     * gives null.
     */
    private ShortcutInfo findFolderApp(ComponentName component) {
        for (ItemInfo item : mItems) {
            // Every type 7 folder is searched until one holds the app.
            if (item.itemType == 7) {
                ShortcutInfo info = findAppInFolder(component, (FolderInfo) item);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Puts item into the first top-level folder whose id equals item.container; if none matches,
     * no list here receives it.
     */
    private void addToFolder(ShortcutInfo item) {
        for (ItemInfo folderInfo : mItems) {
            if (isInFolder(folderInfo, item)) {
                ((FolderInfo) folderInfo).contents.add(item);
                break;
            }
        }
    }

    /**
     * List.remove(Object) takes out only the first element equal to item.
     */
    private void removeFromList(ShortcutInfo item) {
        mItems.remove(item);
    }

    /**
     * Uses the same container-to-folder-id lookup as addToFolder and removes from the first
     * matching folder only.
     */
    private void removeFromFolder(ShortcutInfo item) {
        for (ItemInfo folderInfo : mItems) {
            if (isInFolder(folderInfo, item)) {
                ((FolderInfo) folderInfo).contents.remove(item);
                break;
            }
        }
    }

    /**
     * Links an item to a folder only through item.container equal to the folder's id; non-folder
     * entries never match.
     */
    private boolean isInFolder(ItemInfo folderInfo, ShortcutInfo item) {
        return (folderInfo instanceof FolderInfo) && (item.container == folderInfo.id);
    }

    /**
     * Add the icons for the supplied apk called packageName.
     */
    public List loadPackageApps(Context context, String packageName) {
        // Builds a ShortcutInfo for each launcher activity of the package and returns only those
        // addApp accepted, so activities already listed at top level or in a folder are left out.
        List streamList = queryLauncherActivitiesByPackage(context, packageName);

        List matchingApps = new ArrayList();
        if (streamList.size() != 0) {
            final int N = streamList.size();
            for (int i = 0; i < N; i += 1) {
                ResolveInfo info = (ResolveInfo) streamList.get(i);
                ShortcutInfo shortcutInfo = new ShortcutInfo(context, info, mIconCache, null);
                // setInDbAndPersist runs before the duplicate check, so it is also called for
                // entries that addApp then refuses.
                if (mLoadFullIcons) {
                    shortcutInfo.setInDbAndPersist(context, true);
                }
                if (addApp(shortcutInfo)) {
                    matchingApps.add(shortcutInfo);
                }
            }
        }
        return matchingApps;
    }

    /**
     * Invalidate and completely remove the icon for the given ComponentName.
     */
    private void invalidateIcon(ComponentName component) {
        mIconCache.removeIcon(component);
    }

    /**
     * A package has been updated.
     */
    public void updatePackage(Context context, final String packageName) {
        // Order matters: hidden activities leave the query result first, so their entries count as
        // missing and are removed, and they are not re-added. Stale entries are removed before new
        // ones are added, so new positions use the shrunken size; with no activity left, every
        // top-level entry of the package is removed.
        final List<ResolveInfo> streamList = queryLauncherActivitiesByPackage(context, packageName);
        removeHiddenActivities(streamList, packageName);
        final int N = streamList.size();

        if (N > 0) {
            removeAppsNotInList(packageName, streamList);
            addNewAppsFromList(context, streamList, N);
        } else {
            DebugLog.e(TAG, "second");
            removePackageItems(packageName);
        }
    }

    /**
     * Returns the folder apps matching the launcher activities of the package.
     */
    public List removePackage(Context context, String packageName) {
        // Collects, for each current launcher activity of the package, the folder entry holding
        // it; mItems and the change lists stay as they are. Activities held in no type 7 folder
        // add nothing, and one type 5 entry matching by package can be returned once per activity.
        final List<ResolveInfo> streamList = queryLauncherActivitiesByPackage(context, packageName);
        List matchingApps = new ArrayList();
        if (!streamList.isEmpty()) {
            for (ResolveInfo info : streamList) {
                ShortcutInfo shortcutInfo = findFolderApp(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                if (shortcutInfo != null) {
                    matchingApps.add(shortcutInfo);
                }
            }
        }
        return matchingApps;
    }

    // Looks for the component among the listed apps and inside the listed folders.
    private static boolean hasComponent(ArrayList<ItemInfo> items, ComponentName component) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ItemInfo item = items.get(i);
            if (item.itemType != LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                Iterator iterator = ((FolderInfo) item).contents.iterator();
                while (iterator.hasNext()) {
                    if (((ShortcutInfo) iterator.next()).componentName.equals(component)) {
                        return true;
                    }
                }
                continue;
            }
            if (((ShortcutInfo) item).componentName.equals(component)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares activity class names only and ignores the package.
     */
    private static boolean hasActivityNamed(List<ResolveInfo> apps,
            ComponentName component) {
        String className = component.getClassName();
        for (ResolveInfo info : apps) {
            if (info.activityInfo.name.equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries of application type or type 1 are handled as ShortcutInfo and removed on a package
     * match; any other entry is handled as a folder. A true result makes removePackage stop.
     */
    private boolean removePackageAt(List<ItemInfo> data, int i, String packageName) {
        final ItemInfo item = data.get(i);

        // Remove all the shortcuts associated with this package
        if (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                || item.itemType == 1) {
            return removeIfSamePackage(data, i, packageName, item);
        } else {
            return removePackageFromFolder(packageName, item);
        }
    }

    private boolean removeIfSamePackage(List<ItemInfo> data, int i, String packageName,
            ItemInfo item) {
        ShortcutInfo shortcutInfo = (ShortcutInfo) item;
        ComponentName component = shortcutInfo.mIntent.getComponent();
        if (packageName.equals(component.getPackageName())) {
            mRemovedItems.add(shortcutInfo);
            invalidateIcon(component);
            data.remove(i);
            return true;
        }
        return false;
    }

    /**
     * Records the first folder entry of the package in mRemovedItems and drops its icon;
     * folder.contents itself is not changed here.
     */
    private boolean removePackageFromFolder(String packageName, ItemInfo info) {
        FolderInfo folder = (FolderInfo) info;
        ArrayList<ShortcutInfo> items = (ArrayList<ShortcutInfo>) folder.contents;
        for (ShortcutInfo shortcutInfo : items) {
            ComponentName component = shortcutInfo.mIntent.getComponent();
            if (packageName.equals(component.getPackageName())) {
                mRemovedItems.add(shortcutInfo);
                invalidateIcon(component);
                return true;
            }
        }
        return false;
    }

    // Container -102 puts the item directly in the list, anything else in its folder.
    public void addItem(ShortcutInfo item) {
        if (item.container == -102L) {
            mItems.add(item);
        } else {
            addToFolder(item);
        }
        // Reached from both branches, so the item is in mAdded even if addToFolder found no
        // folder; mItemsById is not updated.
        mAdded.add(item);
    }

    public int size() {
        return mItems.size();
    }

    public ItemInfo getItem(int i) {
        return mItems.get(i);
    }

    /**
     * Empties all five collections, so the change lists reset together with the items.
     */
    public void clear() {
        mItems.clear();
        mAdded.clear();
        mRemovedItems.clear();
        mUpdatedItems.clear();
        mItemsById.clear();
    }

    /**
     * Removes in place each activity whose class matches a hidden entry of the same package.
     * Example: hidden entries P/A and Q/B, package P, activities A and C: only A is removed. The
     * hidden list comes from GnUtils and is rebuilt through loadCachedApps, then stored back,
     * whenever it is empty.
     */
    private void removeHiddenActivities(List<ResolveInfo> components,String packageName) {
        ArrayList hidedAppList = GnUtils.getHideAppsList();
        if (hidedAppList.isEmpty()) {
            hidedAppList = loadCachedApps();
            GnUtils.refreshHideApps(hidedAppList);
        }
        ArrayList<ShortcutInfo> findRemoves = new ArrayList<ShortcutInfo>();
        if (!hidedAppList.isEmpty()) {
            Iterator innerIterator = hidedAppList.iterator();
            while (innerIterator.hasNext()) {
                ItemInfo info = (ItemInfo)innerIterator.next();
        	    ShortcutInfo cached = (ShortcutInfo)info;
        	    if (packageName.equals(ItemInfo.getPackageName(cached.mIntent))) {
            		findRemoves.add(cached);
        	    }
             }
        }
        if (!findRemoves.isEmpty()) {
            int size = components.size();
            List<ResolveInfo> removes = new ArrayList<ResolveInfo>();
            for (int i=0;i<size;i++) {
        	ResolveInfo ri = components.get(i);
        	String className = ri.activityInfo.name;
        	Iterator cachedIterator = findRemoves.iterator();
        	while (cachedIterator.hasNext()) {
        	    ShortcutInfo cached = (ShortcutInfo)cachedIterator.next();
        	     if (className.equals(ItemInfo.getClassName(cached.mIntent))) {
                	removes.add(ri);
                    }
                }
            }
            Iterator iterator = removes.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = (ResolveInfo)iterator.next();
                // Removal runs after the indexed scan so components is not changed while it is
                // being walked by index.
                components.remove(info);
            }
        }
    }

    /**
     * Turns each hidden AppEntry into a bare ShortcutInfo holding intent, component, package and
     * class, which is what the matching in removeHiddenActivities reads; a null or empty source
     * gives an empty list.
     */
    private ArrayList loadCachedApps() {
        ArrayList hideApps = new ArrayList();
        ArrayList<AppEntry> hiddenList = GnUtils.getHiddenPackageList();
        if (hiddenList != null && !hiddenList.isEmpty()) {
            Iterator appIter = hiddenList.iterator();
            while (appIter.hasNext()) {
                final AppEntry appEntry = (AppEntry)appIter.next();
                ShortcutInfo info = new ShortcutInfo();
                info.mIntent = appEntry.getIntent();
                info.componentName = appEntry.getComponentName();
                info.packageName = info.componentName.getPackageName();
                info.className = info.componentName.getClassName();
                hideApps.add(info);
            }
        }
        return hideApps;
    }

    /**
     * Rebuilds the shortcut from the package's first launcher activity and copies container, cell
     * and screen so its placement is kept. With no activity it returns the argument itself.
     * Example: activities X and Y give an entry for X, whichever one the argument named.
     */
    public ShortcutInfo resolveAppInfo(Context context, ShortcutInfo shortcutInfo) {
        ShortcutInfo info = shortcutInfo;
        List<ResolveInfo> activities = queryLauncherActivitiesByPackage(context, shortcutInfo.packageName);
        if (activities.size() == 0) {
            DebugLog.e(TAG, "resolveInfos size is 0!---- and packageName is : " + shortcutInfo.packageName );
        } else {
            info = new ShortcutInfo(context, activities.get(0), mIconCache, null);
            info.container = shortcutInfo.container;
            info.cellX = shortcutInfo.cellX;
            info.cellY = shortcutInfo.cellY;
            info.screen = shortcutInfo.screen;
        }
        return info;
    }

    /**
     * Walks from the end and stops at the first entry matching infoRemove's package and class, at
     * top level or inside a folder.
     */
    public void removePackageWithItem(ItemInfo infoRemove) {
        List<ItemInfo> data = mItems;
        Log.i(TAG, "removePackageWithHideResetItemInfo  data = " + data + ", data.SIZE = " + data.size() + 
                ", itemInfo = " + infoRemove);

        for (int i = data.size() - 1; i >= 0; i--) {
            boolean success = removeMatchingAt(data, i, infoRemove);
            Log.i(TAG, "removePackageWithHideResetItemInfo  success = " + success);
            if (success) {
                break;
            }
        }
    }

    private boolean removeMatchingAt(List<ItemInfo> data, int i, ItemInfo infoRemove) {
        final ItemInfo item = data.get(i);

        // Remove the shortcut with the same component
        if (item.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION
                || item.itemType == 1) {
            return removeIfSameComponent(data, i, infoRemove, item);
        } else {
            return removeMatchingFromFolder(infoRemove, item);
        }
    }

    /**
     * A match needs both package and class of the two intent components to be equal; then the
     * listed entry, not the argument, is recorded and removed at index i.
     */
    private boolean removeIfSameComponent(List<ItemInfo> data, int i, ItemInfo info,
            ItemInfo item) {
        ShortcutInfo shortcutInfo = (ShortcutInfo)info;
        ComponentName component = shortcutInfo.mIntent.getComponent();
        ShortcutInfo shortcutInfoItem = (ShortcutInfo)item;
        ComponentName componentItem = shortcutInfoItem.mIntent.getComponent();
        if (!component.getPackageName().equals(componentItem.getPackageName())) {
            return false;
        }
        if (!component.getClassName().equals(componentItem.getClassName())) {
            return false;
        }
        mRemovedItems.add(shortcutInfoItem);
        invalidateIcon(componentItem);
        data.remove(i);

        return true;
    }

    /**
     * Returns at the first folder entry with the same package and class; it is recorded and its
     * icon dropped, while folder.contents is left as it is.
     */
    private boolean removeMatchingFromFolder(ItemInfo shortcutInfo, ItemInfo info) {
        FolderInfo folder = (FolderInfo)info;
        ArrayList<ShortcutInfo> items = (ArrayList<ShortcutInfo>) folder.contents;
        ComponentName component = ((ShortcutInfo) shortcutInfo).mIntent.getComponent();
        String pkgName = component.getPackageName();
        String clsName = component.getClassName();

        for (ShortcutInfo shortcut : items) {
            ComponentName componentItem = shortcut.mIntent.getComponent();
            String pkgNameItem = componentItem.getPackageName();
            String clsNameItem = componentItem.getClassName();

            if (!pkgName.equals(pkgNameItem)) {
                continue;
            }
            if (!clsName.equals(clsNameItem)) {
                continue;
            }

            mRemovedItems.add(shortcut);
            invalidateIcon(componentItem);
            return true;
        }
        return false;
    }

    /**
     * A null item is logged and ignored. The icon is dropped in both branches, even if no list or
     * folder held the item.
     */
    public void removeItem(ShortcutInfo item) {
        if (item == null) {
            DebugLog.e(TAG, "removeItem is item is null");
            return;
        }
        // Container -102 means the item sits directly in the list, otherwise in a folder.
        if (item.container == -102L) {
            removeFromList(item);
        } else {
            removeFromFolder(item);
        }
        invalidateIcon(item.componentName);
    }
}
