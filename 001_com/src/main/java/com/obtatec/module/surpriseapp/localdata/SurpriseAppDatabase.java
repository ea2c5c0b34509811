/*
 * Keeps suggested apps for launcher folders in a SQLite database and mirrors them in static
 * in-memory maps, so every instance shares one set of caches. The init methods insert rows into
 * app_list and app_thumbnail, and each successful insert also updates the caches. Readers check a
 * cache first and fall back to a query when the key is missing. getAppIconInfo drives a
 * per-category rotation: it deletes packages that are already installed, advances an index in
 * currentIndexes, and returns the previous icon. Folder settings and list-item details are written
 * with a query followed by either an update or an insert.
 */
package com.obtatec.module.surpriseapp.localdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.android.launcher2.R;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppInfo;
import com.obtatec.module.surpriseapp.data.AppListGroup;
import com.obtatec.module.surpriseapp.data.FolderSettingInfo;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.data.ServerConfigure;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SurpriseAppDatabase implements StatisticDao {
    /**
     * Category whose folder settings supply missing values in getFolderSettings, and whose URL
     * isEmpty inspects.
     */
    public static final int DEFAULT_CATEGORY_ID = -666;
    /**
     * Sets the range of category ids seeded in currentIndexes: 0 through MAX_VISIBLE_ITEMS * 10,
     * which is 0 to 50 inclusive, 51 keys in all.
     */
    public static final int MAX_VISIBLE_ITEMS = 5;

    private static final String TAG = "SurpriseAppLocalDataBase: ";
    /**
     * Written only by appendToCategoryList, which replaces the whole entry for a category.
     */
    private static HashMap<Integer, List<AppListGroup>> categoryLists = new HashMap<Integer, List<AppListGroup>>();
    /**
     * One icon per category key: the app currently shown for that category. Whichever put runs
     * last for a key wins.
     */
    private static HashMap<Integer, SurpriseAppCommentIconInfo> appIconCache = new HashMap<Integer, SurpriseAppCommentIconInfo>();
    /**
     * Detail records keyed by app id, not by category; clearCache finds a category's entries by
     * scanning the values.
     */
    private static HashMap<Integer, AppDetailInfo> appDetailCache = new HashMap<Integer, AppDetailInfo>();
    /**
     * App lists keyed by category (sub-category) id. The lists are mutable and shared, so any
     * change to a stored list is seen by every reader.
     */
    private static HashMap<Integer, List<AppInfo>> appListCache = new HashMap<Integer, List<AppInfo>>();
    /**
     * Rotation position per category. Readers unbox get() straight into an int, so a category id
     * must already have an entry, seeded here or set by computeStartIndex, or the unboxing throws
     * NullPointerException.
     */
    private static HashMap<Integer, Integer> currentIndexes = new HashMap<Integer, Integer>();

    /**
     * Supplies the SQLite connection for every table access; many methods close the database when
     * they finish.
     */
    private DatabaseHelper databaseHelper;

    private Context mContext;
    /**
     * Instance-level monitor around copying and removing entries of cached app lists; it
     * coordinates only callers of the same instance, while the maps it protects are static.
     */
    private Object lock = new Object();

    static {
        // Runs once per class load, so the index map holds every key in 0..50 before any instance
        // can read it.
        resetCurrentIndexes();
    }

    /**
     * Clears the map and then puts 0 for each id 0..50; ids outside that range, such as
     * DEFAULT_CATEGORY_ID, get no entry.
     */
    private static void resetCurrentIndexes() {
        currentIndexes.clear();
        for (int i = 0; i <= MAX_VISIBLE_ITEMS * 10; i++) {
            currentIndexes.put(i, 0);
        }
    }

    /**
     * Keeps the context for icon loading, the installed-package checks in SurpriseUtils, and the
     * default drawable.
     */
    public SurpriseAppDatabase(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
        mContext = context;
    }

    @Override
    public AppCategoryList getCategoryList(int categoryId) {
        // Returns null for every id, so appendToCategoryList never has existing groups to merge.
        return null;
    }

    @Override
    public boolean isEmpty() {
        // The result comes from the default category's settings URL as judged by
        // GnUtils.isNotNull. That settings lookup queries app_down_start_indexs each time it is
        // called.
        return GnUtils.isNotNull(getFolderSettings(DEFAULT_CATEGORY_ID).getUrl());
    }
    public void putIconInfo(int categoryId, SurpriseAppCommentIconInfo commentIconInfo) {
        DebugLog.d(TAG, "update surprise appicon info categoryId " + categoryId + " iconInfo "
                + commentIconInfo);
        // Replaces the cached icon for the category directly, with no database write, so
        // loadIconCache will not overwrite it while the key exists.
        appIconCache.put(categoryId, commentIconInfo);
    }

    /**
     * Fills the in-memory caches from the given groups.
     * @param appListGroups the groups to cache
     * @param saveAppIcon clear the cache of the category first
     */
    @Override
    public void initCacheData(List<AppListGroup> appListGroups, int categoryId,
            boolean saveAppIcon) {
        // A null or empty input returns before clearCache runs, so an empty refresh leaves the
        // existing cache intact.
        if (appListGroups == null || appListGroups.size() <= 0) {
            return;
        }
        if (saveAppIcon) {
            // Clears only the given categoryId; the groups below are cached under their own ids,
            // which may differ from it.
            clearCache(categoryId);
        }
        try {
            for (AppListGroup appListGroup : appListGroups) {
                int subCategoryId = appListGroup.getId();
                List<AppInfo> appinfos = appListGroup.getList();
                // The group's list goes through SurpriseUtils.removeInstalledApps before the size
                // check, and that same list object is what gets cached.
                SurpriseUtils.removeInstalledApps(mContext, appinfos);
                // Skipping empty results means no category ends up with an empty list, so later
                // lookups still fall through to the database.
                if (appinfos.size() > 0) {
                    // Stores the group's own list object rather than a copy, replacing any earlier
                    // list for that sub-category.
                    appListCache.put(subCategoryId, appinfos);
                    for (AppInfo appInfo : appinfos) {
                        SurpriseAppCommentIconInfo commentIconInfo = new SurpriseAppCommentIconInfo(mContext);
                        commentIconInfo.copyFrom(appInfo);
                        // Keyed by the category id that copyFrom set, so when several apps share a
                        // category the last one in the list becomes the cached icon.
                        appIconCache.put(commentIconInfo.getCategoryId(), commentIconInfo);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop, so groups processed before the failure stay cached and
            // later ones are skipped.
            DebugLog.d(TAG, "magh initCacheData Exception=e" + e.toString());
        }
    }

    /**
     * @category 填充和本地数据库
     * @param listofAppList 填充的列表data
     */
    public boolean initDatabase(List<AppListGroup> listofAppList, boolean clearAllFirst) {
        DebugLog.d(TAG, "init database listofAppList "
                + listofAppList);
        SQLiteDatabase database = null;
        boolean isSucceed = false;

        // The database is opened only when there is data; a null or empty list returns false with
        // nothing touched.
        if (listofAppList != null && listofAppList.size() > 0) {
            database = databaseHelper.getWritableDatabase();
        } else {
            DebugLog.d(TAG, "initDatabase surpriseAppListInfo is null or empty");
            return false;
        }

        // Writing needs a non-null, writable database; otherwise the method logs and returns
        // false.
        if (database != null && !database.isReadOnly()) {
            if (clearAllFirst) {
                // With -1, clearCache empties all three caches and deleteCategoryRows deletes
                // every row in the app tables and in app_down_start_indexs. Folder settings and
                // start indexes are lost as well.
                clearCache(-1);
                deleteCategoryRows(-1);
            }
            try {
                for (AppListGroup appListGroup : listofAppList) {
                    int subCategoryId = appListGroup.getId();
                    List<AppInfo> appinfos = appListGroup.getList();
                    // Same pre-filter as initCacheData, so installed packages are neither inserted
                    // nor cached.
                    SurpriseUtils.removeInstalledApps(mContext, appinfos);
                    if (appinfos.size() > 0) {
                        for (AppInfo appInfo : appinfos) {
                            // Each insert adds to appListCache only when SQLite returns a positive
                            // row id. Without a prior clear, new apps are appended to any list
                            // already cached for that sub-category.
                            insertAppInfo(database, appInfo, subCategoryId);
                            // 插入thumbnail表
                            insertCommentIcon(database, appInfo, subCategoryId);
                        }
                    }
                }
                // Reached even when single rows failed, because insertAppInfo and
                // insertCommentIcon catch their own exceptions; false means only an exception
                // outside those helpers.
                isSucceed = true;
                DebugLog.d(TAG, "init data successs ..");
            } catch (Exception e) {
                DebugLog.e(TAG, "initdatabase surpriseAppDetailInfo error", e);
            } finally {
                // Closes the connection this method opened. The helper calls made while it was
                // open do not close it themselves.
                if (database.isOpen()) {
                    database.close();
                }
            }
        } else {
            DebugLog.d(TAG, "initDatabase supriseAppListInfo database is null or only read. database = "
                    + database);
        }
        return isSucceed;
    }
    /**
     * @category 填充和本地数据库
     * @param listofAppList 填充的列表data
     */
    public boolean initDatabaseForCategory(int updateType, List<AppListGroup> listofAppList, int categoryId, boolean clearAll) {
        DebugLog.d(TAG, "init database listofAppList "
                + listofAppList + " catogryId " + categoryId);
        SQLiteDatabase database = null;
        // Same flow as initDatabase, but any clearing is limited to one category.
        boolean isSucceed = false;

        if (listofAppList != null && listofAppList.size() > 0) {
            database = databaseHelper.getWritableDatabase();
        } else {
            DebugLog.d(TAG, "initDatabase surpriseAppListInfo is null or empty");
            return false;
        }

        if (database != null && !database.isReadOnly()) {
            // Only categoryId is cleared in the caches and in the app_thumbnail, app_list and
            // detail_list rows. Groups with other ids are inserted on top of existing rows for
            // those ids.
            if (clearAll) {
                clearCache(categoryId);
                deleteCategoryRows(categoryId);
            }
            try {
                for (AppListGroup appListGroup : listofAppList) {
                    int subCategoryId = appListGroup.getId();
                    List<AppInfo> appinfos = appListGroup.getList();
                    // Installed packages are dropped from each group before insertion, just as in
                    // initDatabase.
                    SurpriseUtils.removeInstalledApps(mContext, appinfos);
                    if (appinfos.size() > 0) {
                        for (AppInfo appInfo : appinfos) {
                            // 插入app_list表
                            insertAppInfo(database, appInfo, subCategoryId);
                            // 插入thumbnail表
                            insertCommentIcon(database, appInfo, subCategoryId);
                        }
                    }
                }
                // Success means the loop finished; per-row failures are only logged inside the
                // insert helpers.
                isSucceed = true;
                DebugLog.d(TAG, "init spicialfoolde success,  successs ..");
            } catch (Exception e) {
                DebugLog.e(TAG, "initdatabase surpriseAppDetailInfo error", e);
            } finally {
                // Closed in finally so the connection is released on both the success and the
                // exception path.
                if (database.isOpen()) {
                    database.close();
                }
            }
        } else {
            DebugLog.d(TAG, "initDatabase supriseAppListInfo database is null or only read. database = "
                    + database);
        }
        return isSucceed;
    }
    /**
     * Inserts the app into app_list and, on success, adds it to the list cache.
     */
    private void insertAppInfo(SQLiteDatabase database, AppInfo surpriseAppInfo,
            int categoryId) {
        DebugLog.d(TAG, " insertsurpriseAppInfo" + "   appInfo "
                + surpriseAppInfo);
        try {
            long inserttid = -1;
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so the
            // check below mirrors only rows that were actually stored.
            inserttid = database.insert("app_list", null,
                    surpriseAppInfo.getContentValues());
            if (inserttid > 0) {
                List<AppInfo> appInfos = appListCache.get(categoryId);
                // Creates the category's list on first use; later inserts for the same category
                // append to it in insertion order, which is the rotation order.
                if (appInfos == null) {
                    appInfos = new ArrayList<AppInfo>();
                }
                appInfos.add(surpriseAppInfo);
                appListCache.put(categoryId, appInfos);
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "clearAndInsert SurpriseAppInfo error", e);
        }
    }

    public void insertCommentIcon(SQLiteDatabase database, AppInfo surpriseAppInfo,
            int categoryId) {
        DebugLog.d(TAG, "insertsurpriseAPpcommentInfo . appIfno "
                + surpriseAppInfo);
        try {
            // Builds the thumbnail record from the app's fields; copyFrom also decides which
            // category key the cache entry uses.
            SurpriseAppCommentIconInfo commentInfo = new SurpriseAppCommentIconInfo(mContext);
            commentInfo.copyFrom(surpriseAppInfo);
            long inserttid = -1;
            inserttid = database.insert("app_thumbnail", null,
                    commentInfo.getContentValues());
            if (inserttid > 0) {
                // Keyed by commentInfo.getCategoryId(), not by the categoryId argument, so those
                // two values must match for the icon to land in the expected category.
                appIconCache.put(commentInfo.getCategoryId(), commentInfo);
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "svaeorUpdate surpriseAppCommentIconInfo error", e);
        }
    }

    public void saveDetailInfo(AppDetailInfo detailInfo) {
        // Null or empty details return before the database is opened.
        if (detailInfo == null || detailInfo.isEmpty()) {
            DebugLog.d(TAG, "saveorupdate surpriseAppDetailInfo is null or empty");
            return;
        }
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            try {
                long inserttid = -1;
                // A plain insert with no prior lookup; when it does not return a positive id, the
                // cache is left unchanged.
                inserttid = database.insert("detail_list", null,
                        detailInfo.getContentValues());
                if (inserttid > 0) {
                    // Cached by app id so getDetailInfo and getCachedDetailInfo can find it
                    // without a query.
                    appDetailCache.put(detailInfo.getAppId(), detailInfo);
                }
            } catch (Exception e) {
                DebugLog.e(TAG, "svaeorUpdate surpriseAppDetailInfo error", e);
            } finally {
                // The connection is closed whether or not the insert succeeded.
                if (database.isOpen()) {
                    database.close();
                }
            }
        } else {
            DebugLog.d(TAG,
                    "saveorUpdate supriseAppDetailInfo database is null or only read. database = "
                            + database);
        }
    }

    public void appendToCategoryList(int categoryId, List<AppListGroup> appLists) {
        // getCategoryList returns null, so the stored list ends up holding only appLists.
        AppCategoryList list = getCategoryList(categoryId);
        List<AppListGroup> lists = new ArrayList<AppListGroup>();
        if (list != null && list.getList() != null && list.getList().size() > 0) {
            lists.addAll(list.getList());
        }
        lists.addAll(appLists);
        // Replaces the whole entry for the category with the newly built list.
        categoryLists.put(categoryId, lists);
    }

    public void advanceCurrentIndex(int categoryId) {
        DebugLog.d(TAG, "setnextshowsurpriseAppCommentIconInfo categoryId " + categoryId);
        // Unboxes the stored index; the category must have an entry in currentIndexes.
        int currentIndex = currentIndexes.get(categoryId);
        List<AppInfo> data = appListCache.get(categoryId);
        if (data == null || data.size() == 0) {
            // Loads from app_list when the cache has no list or an empty one; the map is read
            // again afterwards because loading stores a new list object.
            loadAppListCache(categoryId);
        }
        data = appListCache.get(categoryId);
        if (data != null && data.size() > 0) {
            // Steps forward and wraps. With 4 apps, index 1 becomes 2 and index 3 becomes (3+1)%4
            // = 0. An index left beyond the end, say 6 with 4 apps, becomes 7%4 = 3.
            if (currentIndex + 1 < data.size()) {
                currentIndex = currentIndex + 1;
            } else {
                currentIndex = (currentIndex + 1) % data.size();
            }
            currentIndexes.put(categoryId, currentIndex);
            // A fresh icon object is built for the new position, so earlier callers keep the
            // object they already received.
            SurpriseAppCommentIconInfo commentIconInfo = new SurpriseAppCommentIconInfo(mContext);
            commentIconInfo.copyFrom(data.get(currentIndex));
            appIconCache.put(categoryId, commentIconInfo);
            DebugLog.d(TAG, "SetnextshowAppCommentIcon info surpriseAppinfo success, icon "
                            + data.get(currentIndex) + " currentId " + currentIndex);
        } else {
            // With no apps left, the icon entry is removed, which ends the installed-package loop
            // in getAppIconInfo.
            appIconCache.remove(categoryId);
        }
    }

    public AppInfo getCurrentAppInfo(int categoryId) {
        DebugLog.d(TAG, " getCurrentSurpriseAppInfo " + categoryId);
        List<AppInfo> appListData = appListCache.get(categoryId);
        DebugLog.d(TAG, "getCurrentSurpriseAppInfo data " + appListData);
        if (appListData == null || appListData.size() == 0) {
            loadAppListCache(categoryId);
        }
        appListData = appListCache.get(categoryId);
        // The stored index is read after the lazy load and is not adjusted to the list length,
        // hence the bounds check below.
        int currentIndex = currentIndexes.get(categoryId);
        AppInfo SurpriseAppInfo = null;
        // An index beyond the list, which is possible after removals, falls into the empty branch
        // instead of throwing.
        if (appListData != null && appListData.size() > 0 && currentIndex < appListData.size()) {
            DebugLog.d(TAG, "getCurrentSurpriseAppInfo " + appListData.get(0));
            SurpriseAppInfo = appListData.get(currentIndex);
        } else {
            DebugLog.d(TAG, "getCurrentSurpriseAppInfo info is null");
            // Callers get an empty AppInfo rather than null when there is no current app.
            SurpriseAppInfo = new AppInfo();
        }
        return SurpriseAppInfo;
    }

    public AppInfo getFirstAppInfo(int categoryId) {
        DebugLog.d(TAG, "getFirstShowSurpriseAPpCommentIconInfo "
                                + categoryId);
        List<AppInfo> appListData = appListCache.get(categoryId);
        DebugLog.d(TAG,
                "getFirstShowSurpriseAppCommentIconInfo data " + appListData);
        // Loads from app_list on a cache miss, as getCurrentAppInfo does, but ignores the rotation
        // index.
        if (appListData == null || appListData.size() == 0) {
            loadAppListCache(categoryId);
        }
        appListData = appListCache.get(categoryId);
        AppInfo SurpriseAppInfo = null;
        if (appListData != null && appListData.size() > 0) {
            DebugLog.d(TAG,
                    "getFirstShowSurpriseAppCommentIconInfo " + appListData.get(0));
            SurpriseAppInfo = appListData.get(0);
        } else {
            DebugLog.d(TAG,
                    "get firstshowSurpriseAppCommentIcon info is null");
            // As in getCurrentAppInfo, a missing list yields an empty AppInfo, never null.
            SurpriseAppInfo = new AppInfo();
        }
        return SurpriseAppInfo;
    }

    public AppDetailInfo getCachedDetailInfo(int appId) {
        // Reads the cache only; unlike getDetailInfo, a miss returns null without querying
        // detail_list.
        return appDetailCache.get(Integer.valueOf(appId));
    }

    @Override
    public SurpriseAppCommentIconInfo getAppIconInfo(int categoryId) {
        SurpriseAppCommentIconInfo surpriseAppIconInfo;
        // On a miss, loadIconCache takes the first app_thumbnail row of the category. If the
        // category has no rows, nothing is cached and the result is null.
        if (appIconCache.isEmpty() || !appIconCache.containsKey(categoryId)) {
            loadIconCache(categoryId);
        }
        surpriseAppIconInfo = appIconCache.get(categoryId);
        // Each installed package is deleted from all caches and tables and the rotation advances.
        // The loop stops when the cached icon is null or names a package that is not installed, so
        // it ends as each pass removes an app.
        while (surpriseAppIconInfo != null
                && SurpriseUtils.isPkgInstalled(mContext, surpriseAppIconInfo.getPackageName())) {
            DebugLog.d(TAG, "getsurpriseAppCommentIconInfo is installed " + surpriseAppIconInfo);
            deleteById(surpriseAppIconInfo.getAppId());
            advanceCurrentIndex(categoryId);
            surpriseAppIconInfo = appIconCache.get(categoryId);
        }
        if (surpriseAppIconInfo != null) {
            // Advances after choosing, so the next call shows the following app. If the cached
            // icon is app A in list [A,B,C] at index 0, this call returns A and leaves B cached at
            // index 1.
            advanceCurrentIndex(categoryId);
        }
        DebugLog.d(TAG, "get suprisetAppIconInfo .." + surpriseAppIconInfo);
        return surpriseAppIconInfo;
    }

    @Override
    public AppDetailInfo getDetailInfo(int appId) {
        // Queries detail_list only when the app id is absent. When the row is also missing or
        // fails to load, the result is null.
        if (appDetailCache.isEmpty() || !appDetailCache.containsKey(Integer.valueOf(appId))) {
            loadDetailCache(appId);
        }
        return appDetailCache.get(Integer.valueOf(appId));
    }

    @Override
    public AppListGroup getAppList(int categoryId) {
        // A category whose app_list query finds no rows is never stored, so each call for it
        // queries again.
        if (appListCache.isEmpty() || !appListCache.containsKey(categoryId)) {
            loadAppListCache(categoryId);
        }
        List<AppInfo> appInfos = appListCache.get(categoryId);
        List<AppInfo> copy = new ArrayList<AppInfo>();
        // Copies under the lock so the returned group is independent of later removals from the
        // cached list; with no apps the group holds an empty list.
        synchronized (lock) {
            if (appInfos != null && appInfos.size() > 0) {
                for(AppInfo info : appInfos){
                    copy.add(info);
                }
            }
        }
        return new AppListGroup(categoryId, copy);
    }

    @Override
    public void clearCache(int categoryId) {
        DebugLog.d(TAG, "clear form cache , catogryId " + categoryId);
        // -1 means every category. currentIndexes is left unchanged either way, so indexes can
        // outlive the lists they point into.
        if (categoryId == -1) {
            appDetailCache.clear();
            appIconCache.clear();
            appListCache.clear();
        } else {
            // Details are keyed by app id, so matching a category means scanning the detail
            // values.
            removeDetailsOfCategory(categoryId);
            appIconCache.remove(categoryId);
            appListCache.remove(categoryId);
        }
    }

    @Override
    public void deleteListItemInfo(String pkgName, int type) {
        DebugLog.d(TAG, "deleteSurpriseAppListItemInfo , packageName  " + pkgName + " type "
                + type);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            // The package name is bound as a selection argument, while the integer type is
            // concatenated into the clause.
            String where = "pkgname = ? AND item_type = " + type;
            try {
                database.delete("download_listitem_infos", where,
                        new String[] { String.valueOf(pkgName) });
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "deleteSurpriseAppListItemInfo db   e  = " + e.getCause());
            } finally {
                // Closes the connection whether or not the delete succeeded.
                if (database != null && database.isOpen()) {
                    database.close();
                }
            }
        } else {
            DebugLog.d(TAG,
                    "deleteSurpriseAppListItemInfo is null or only read. database = " + database);
        }
    }
    private void removeDetailsOfCategory(int categoryId) {
        Collection<AppDetailInfo> detailInfos = appDetailCache.values();
        if (detailInfos != null && detailInfos.size() > 0) {
            // Removing through the values() iterator removes the entry from the map itself, and
            // avoids a ConcurrentModificationException from removing during iteration.
            for (Iterator<AppDetailInfo> iter = detailInfos.iterator(); iter.hasNext();) {
                AppDetailInfo info = iter.next();
                if (info.getCategoryId() == categoryId) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public void deleteById(int appId) {
        // Caches are cleared before the tables. Removing from the list cache can advance the
        // rotation, which rebuilds the category's icon from the list.
        removeDetailFromCache(appId);
        removeIconFromCache(appId);
        removeAppFromCache(appId);

        // Each call to deleteRowsFromTable fetches the database and leaves it open.
        deleteRowsFromTable("detail_list", appId);
        deleteRowsFromTable("app_list", appId);
        deleteRowsFromTable("app_thumbnail", appId);
    }

    private void loadCategories(int categoryId) {
    }

    private void removeDetailFromCache(int appId) {
        // Returns early when the id is not cached; otherwise remove autoboxes appId to an Integer
        // key.
        if (appDetailCache.isEmpty()
                || !appDetailCache.containsKey(Integer.valueOf(appId))) {
            return;
        } else {
            appDetailCache.remove(appId);
        }
    }

    private void removeIconFromCache(int appId) {
        if (appIconCache.isEmpty()) {
            return;
        }
        // Finds the first category whose icon belongs to appId. Negative keys such as
        // DEFAULT_CATEGORY_ID are matched but never removed.
        for (Iterator<?> iter = appIconCache.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
            SurpriseAppCommentIconInfo iconInfo = (SurpriseAppCommentIconInfo) entry.getValue();
            int category = (Integer) entry.getKey();
            if (iconInfo.getAppId() == appId) {
                if (category >= 0) {
                    appIconCache.remove(category);
                }
                // Stops iterating right after the map is modified, so the iterator is not advanced
                // over a changed HashMap.
                break;
            }
        }
    }

    private void removeAppFromCache(int appId) {
        if (appListCache.isEmpty()) {
            return;
        }
        Set<Map.Entry<Integer, List<AppInfo>>> entrys = appListCache.entrySet();
        List<AppInfo> appInfos = null;
        AppInfo targetInfo = null;
        int category = -1;
        // Scans every category. The inner break ends only the inner loop, so if the app appears in
        // several lists, the last matching category is the one acted on.
        for (Iterator<Map.Entry<Integer, List<AppInfo>>> iter = entrys.iterator(); iter.hasNext();) {
            Map.Entry<Integer, List<AppInfo>> entry = iter.next();
            int key = entry.getKey();
            List<AppInfo> infos = entry.getValue();
            for(AppInfo info : infos){
                if (info.getAppId() == appId) {
                    targetInfo = info;
                    appInfos = infos;
                    category = key;
                    break;
                }
            }
        }
        if (category >= 0 && appInfos != null && targetInfo != null) {
            // If the app being removed is the current one, advancing first moves the icon to the
            // next app before the removal. The index is not shifted afterwards, so it can end up
            // beyond the shortened list.
            int currentIndex = currentIndexes.get(category);
            if (currentIndex < appInfos.size()
                    && appInfos.get(currentIndex).getAppId() == appId) {
                advanceCurrentIndex(category);
            }
            // Same lock as getAppList, so a copy in progress never sees the list change
            // mid-iteration.
            synchronized (lock) {
                appInfos.remove(targetInfo);
            }
            if (appInfos.size() == 0) {
                // An emptied list also drops the category's icon, so getAppIconInfo returns null
                // instead of a removed app.
                appIconCache.remove(category);
            }
        }
    }

    private void deleteRowsFromTable(String tableName, int appId) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            try {
                // The id is an int concatenated into the clause; the connection is not closed
                // here.
                String condition = "app_id=" + appId;
                database.delete(tableName, condition, null);
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "removeAppInfoFromDB table = " + tableName + ", e  = " + e.getCause());
            }
        } else {
            DebugLog.d(TAG,
                    "removeAppInfoFromDetailTable database is null or only read. database = "
                            + database);
        }
    }

    private void deleteCategoryRows(int categoryId) {
        DebugLog.d(TAG, "delete  database , catogryId " + categoryId);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            String whereClause = null;
            // A null where clause makes SQLiteDatabase.delete remove every row, which is how -1
            // clears all categories.
            if (categoryId != -1) {
                whereClause = "category_id=" + categoryId;
            }
            try {
                database.delete("app_thumbnail", whereClause, null);
                database.delete("app_list", whereClause, null);
                database.delete("detail_list", whereClause, null);
                // Settings and start indexes are deleted only in the all-categories case; a
                // single-category clear keeps them.
                if (categoryId == -1) {
                    database.delete("app_down_start_indexs", null, null);
                }
            } catch (Exception e) {
                DebugLog.d(TAG, "delete db   e  = " + e.getCause());
            }
        } else {
            DebugLog.d(TAG,
                    "clearDatabase database is null or only read. database = " + database);
        }
    }

    private void loadIconCache(int categoryId) {
        // A writable connection is used for the read; it is not closed here.
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            Cursor cursor = null;
            try {
                cursor = database.query("app_thumbnail", null,
                        "category_id=" + categoryId, null, null, null, null);
                // Only the first matching row becomes the cached icon; other rows of the category
                // are ignored.
                if (cursor != null && cursor.moveToFirst()) {
                    int colume = cursor.getColumnIndexOrThrow("app_id");
                    int pkgNameCole = cursor.getColumnIndexOrThrow("package_name");
                    int urlColume = cursor.getColumnIndexOrThrow("icon_url");
                    int appId = cursor.getInt(colume);
                    String pkgName = cursor.getString(pkgNameCole);
                    String urlLogo = cursor.getString(urlColume);
                    // Tries the locally stored icon for the package first; when that gives null,
                    // the bundled default drawable is used.
                    Bitmap defaulticon = SurpriseUtils.loadIconBitmap(mContext, categoryId,
                            pkgName, SurpriseUtils.TYPE_ICON_LOCAL);
                    if (defaulticon == null) {
                        defaulticon = getDefaultIcon();
                    }
                    SurpriseAppCommentIconInfo commentIconInfo = new SurpriseAppCommentIconInfo(mContext);
                    commentIconInfo.setIconUrl(urlLogo);
                    commentIconInfo.setPackageName(pkgName);
                    commentIconInfo.setBitmap(defaulticon);
                    commentIconInfo.setCategoryId(categoryId);
                    commentIconInfo.setAppId(appId);
                    // The cache key is the queried category, whatever category id the row itself
                    // holds.
                    appIconCache.put(categoryId, commentIconInfo);
                }
            } catch (Exception e) {
                DebugLog.d(TAG, "initSurpriseAppCommentIconInfoMap e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            DebugLog.d(TAG,
                    "initSurpriseAppCommentIconInfoMap database is null or only read. database = "
                            + database);
        }
    }

    public Bitmap getDefaultIcon() {
        // The cast assumes the surprise_icon resource inflates to a BitmapDrawable.
        BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(
                R.drawable.surprise_icon);
        return bmpDraw.getBitmap();
    }

    private void loadDetailCache(int appId) {
        // Loads at most one detail row, the first one matching the app id, into appDetailCache.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();

        if (sqLiteDatabase != null && !sqLiteDatabase.isReadOnly()) {
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query("detail_list", null,
                        "app_id=" + appId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int categoryIdCole = cursor.getColumnIndexOrThrow("category_id");
                    int colume_packageName = cursor.getColumnIndexOrThrow("package_name");
                    int colume_title = cursor.getColumnIndexOrThrow("title");
                    int colume_versionCode = cursor.getColumnIndexOrThrow("version_code");
                    int colume_versionName = cursor.getColumnIndexOrThrow("version_name");
                    int colume_size = cursor.getColumnIndexOrThrow("size");
                    // summary uses getColumnIndex, which gives -1 for a missing column instead of
                    // throwing like the others.
                    int colume_summary = cursor.getColumnIndex("summary");
                    int colume_description = cursor.getColumnIndexOrThrow("description");
                    int colume_preurl = cursor.getColumnIndexOrThrow("preview_url");
                    int colume_appurl = cursor.getColumnIndexOrThrow("app_url");
                    int colume_logourl = cursor.getColumnIndexOrThrow("icon_url");

                    int categoryId = cursor.getInt(categoryIdCole);
                    int versionCode = cursor.getInt(colume_versionCode);
                    long size = cursor.getLong(colume_size);

                    String packageName = cursor.getString(colume_packageName);
                    String title = cursor.getString(colume_title);
                    String versionName = cursor.getString(colume_versionName);
                    String summary = cursor.getString(colume_summary);
                    String description = cursor.getString(colume_description);
                    String appUrl = cursor.getString(colume_appurl);
                    String logoUrl = cursor.getString(colume_logourl);
                    // Preview URLs are stored joined by the "@@##" separator; "a@@##b" splits into
                    // ["a", "b"]. A null column throws inside the try, so nothing is cached.
                    String[] previewUrl = cursor.getString(colume_preurl).split("@@##");

                    AppDetailInfo detailInfo = new AppDetailInfo();
                    detailInfo.setAppId(appId);
                    detailInfo.setCategoryId(categoryId);
                    detailInfo.setVersionCode(versionCode);
                    detailInfo.setSize(size);
                    detailInfo.setPackageName(packageName);
                    detailInfo.setTitle(title);
                    detailInfo.setVersionName(versionName);
                    detailInfo.setSummary(summary);
                    detailInfo.setDescription(description);
                    detailInfo.setAppUrl(appUrl);
                    detailInfo.setIconUrl(logoUrl);
                    detailInfo.setPreviewUrls(previewUrl);

                    appDetailCache.put(appId, detailInfo);
                }
            } catch (Exception e) {
                DebugLog.d(TAG, "initSurpriseAppDetailMap e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();

                }
            }
        } else {
            DebugLog.d(TAG,
                    "initSurpriseAppDetailMap database is null or only read. database = "
                            + sqLiteDatabase);
        }
    }

    private void loadAppListCache(int categoryId) {
        // Rows are read in query order, and that order becomes the rotation order used by
        // advanceCurrentIndex.
        List<AppInfo> appList = new ArrayList<AppInfo>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        if (sqLiteDatabase != null && !sqLiteDatabase.isReadOnly()) {
            Cursor cursor = null;
            try {
                cursor = sqLiteDatabase.query("app_list", null,
                        "category_id=" + categoryId, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {

                    int appIdCole = cursor.getColumnIndexOrThrow("app_id");
                    int appNameCole = cursor.getColumnIndexOrThrow("package_name");
                    int appUrlCole = cursor.getColumnIndexOrThrow("icon_url");
                    do {
                        int appId = cursor.getInt(appIdCole);
                        String pkgName = cursor.getString(appNameCole);
                        String iconUrl = cursor.getString(appUrlCole);
                        AppInfo appInfo = new AppInfo();
                        appInfo.setCategoryId(categoryId);
                        appInfo.setAppId(appId);
                        appInfo.setPackageName(pkgName);
                        appInfo.setIconUrl(iconUrl);
                        appList.add(appInfo);
                    } while (cursor.moveToNext());
                    // The list is stored only when at least one row exists, so an empty category
                    // stays absent from the cache.
                    appListCache.put(categoryId, appList);
                }
            } catch (Exception e) {
                DebugLog.d(TAG, "initSurpriseAppMap e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            DebugLog.d(TAG, "initSurpriseAppMap database is null or only read. database = "
                    + sqLiteDatabase);
        }
    }
    @Override
    public FolderSettingInfo getFolderSettings(int categoryId) {
        DebugLog.d(TAG, "getFolderSettingsInfo  categoryId " + categoryId);
        // Always returns an object; when no row exists, the settings hold only the category id.
        FolderSettingInfo settings = loadFolderSettings(categoryId);
        DebugLog.d(TAG, "getFolderSettingsInfo from db , " + settings);
        // Only the missing fields are borrowed from the default category. A category with a
        // display mode but no URL takes just the URL.
        if (settings.isInvalid()) {
            FolderSettingInfo defaultSettings = loadFolderSettings(DEFAULT_CATEGORY_ID);
            DebugLog.d(TAG, "is invalid, get default ." + defaultSettings);
            if(settings.isUrlEmpty()){
                settings.setUrl(defaultSettings.getUrl());
            }
            if(settings.isDisplayUnset()){
                settings.setDisplayMode(defaultSettings.getDisplayMode());
            }
        }
        return settings;
    }

    private FolderSettingInfo loadFolderSettings(int categoryId){
        // Built before the query so that a missing row, a read-only database or an exception all
        // return this bare object rather than null.
        FolderSettingInfo settingsInfo = new FolderSettingInfo(categoryId);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            Cursor cursor = null;
            try {
                String url;
                cursor = database.query("app_down_start_indexs", null,
                        "category_id=" + categoryId, null, null, null, null);
                // Only the first row for the category is read.
                if (cursor != null && cursor.moveToFirst()) {
                    int coleStartIndex = cursor.getColumnIndexOrThrow("start_indexs");
                    int coleUpdateTime = cursor.getColumnIndexOrThrow("update_time");
                    int coleUrl = cursor.getColumnIndexOrThrow("request_url");
                    int coleDisplay = cursor.getColumnIndexOrThrow("display");
                    int coleVersion = cursor.getColumnIndexOrThrow("version");
                    url = cursor.getString(coleUrl);
                    int startIndex = cursor.getInt(coleStartIndex);
                    String lastUpdateTime = cursor.getString(coleUpdateTime);
                    int displayMode = cursor.getInt(coleDisplay);
                    int version = cursor.getInt(coleVersion);

                    settingsInfo.setUrl(url);
                    settingsInfo.setDisplayMode(displayMode);
                    settingsInfo.setStartIndex(startIndex);
                    settingsInfo.setLastUpdateTime(lastUpdateTime);
                    settingsInfo.setVersion(version);
                }
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "getFolderSettingInfoFromDB e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            DebugLog.d(TAG,
                    "getFolderSettingInfoFromDB  database is null or only read. database = "
                            + database);
        }
        return settingsInfo;
    }

    @Override
    public String getFolderUrl(int categoryId) {
        // The URL may come from the default category through getFolderSettings.
        return getFolderSettings(categoryId).getUrl();
    }

    @Override
    public int getFolderType(int categoryId) {
        FolderSettingInfo settingsInfo = getFolderSettings(categoryId);
        // Returns 2 when the settings report isTecUrl and 1 otherwise, evaluated after the default
        // fallback.
        return settingsInfo.isTecUrl() ? 2 : 1;
    }


    public void computeStartIndex(int categoryId) {
        List<AppInfo> appList = appListCache.get(categoryId);
        // No cached list sets the index to 0, which also creates the key for ids outside 0..50.
        if (null == appList || appList.size() <= 0) {
            currentIndexes.put(categoryId, 0);
        } else {
            int newStartIndex = 0;
            if(appList.size() > ServerConfigure.appListSize){
                // With appListSize 10 and 15 cached apps, (15-10-1)%15 = 4. With 6 apps, the else
                // branch gives (6/2)%6 = 3.
                newStartIndex = (appList.size() - ServerConfigure.appListSize - 1) % appList.size();
            }else{
                newStartIndex = (appList.size()  / 2) % appList.size();
            }
            currentIndexes.put(categoryId, newStartIndex);
        }
    }

    public void resetAllIndexes() {
        // Recomputes the index for ids 0..50 from the cached lists; categories without a cached
        // list go to 0.
        for (int i = 0; i <= MAX_VISIBLE_ITEMS * 10; i++) {
            computeStartIndex(i);
        }
    }

    @Override
    public void reset() {
        DebugLog.d(TAG, "reset all data start ");
        // Clears caches, then every table row including settings, then sets the indexes for 0..50
        // back to 0.
        clearCache(-1);
        deleteCategoryRows(-1);
        resetCurrentIndexes();
        DebugLog.d(TAG, "rest all data end ");
    }

    @Override
    public void updateFolderSettings(List<FolderSettingInfo> settingsInfo) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        DebugLog.d(TAG, "updateFolderSettingsInfo , settingsInfos " + settingsInfo);
        database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            try {
                // A null list throws inside the try and is only logged.
                for (FolderSettingInfo info : settingsInfo) {
                    cursor = database.query(
                            "app_down_start_indexs",
                            null,
                            "category_id=" + info.getCategoryId(), null, null, null, null);
                    // Only the id, display mode and URL are written, so an update keeps the start
                    // index, update time and version already stored.
                    ContentValues values = new ContentValues();
                    values.put("category_id", info.getCategoryId());
                    values.put("display", info.getDisplayMode());
                    values.put("request_url", info.getUrl());

                    // An existing row for the category is updated and a missing one is inserted;
                    // the query result decides which.
                    if (cursor.getCount() > 0) {
                        DebugLog.d(TAG, "UpdateFolderSettingsStartIndexInfo, category "
                                + info.getCategoryId());
                        database.update("app_down_start_indexs", values,
                                "category_id=" + info.getCategoryId(), null);
                    } else {
                        DebugLog.d(TAG, "insertFolderSettingsStartIndexInfo index , category "
                                + info.getCategoryId());
                        database.insert("app_down_start_indexs", null, values);
                    }
                }
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "insertOrUpdateFolderSettingsStartIndexInfo e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database.isOpen()) {
                    database.close();
                }

            }
        } else {
            DebugLog.d(TAG,
                    "updateFolderSettingsInfo  database is null or only read. database = "
                            + database);
        }
    }

    public void saveFolderStartIndex(int categoryId, int index, int version) {
        DebugLog.d(TAG, "insertOrUpdateFolderSettingsStartIndexInfo , categoryId " + categoryId
                + " startIndex " + index);
        SQLiteDatabase database = null;
        Cursor cursor = null;
        database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            try {
                cursor = database.query("app_down_start_indexs",
                        null, "category_id=" + categoryId, null, null, null, null);
                ContentValues values = new ContentValues();
                values.put("category_id", categoryId);
                // Writes the start index, current time in milliseconds and version, leaving the
                // URL and display mode untouched on update.
                values.put("start_indexs", index);
                values.put("update_time", System.currentTimeMillis());
                values.put("version", version);
                // Same query-then-update-or-insert pattern, keyed by category id.
                if (cursor.getCount() > 0) {
                    DebugLog.d(TAG, "UpdateFolderSettingsStartIndexInfo, category "
                            + categoryId + " start index " + index);
                    database.update("app_down_start_indexs", values,
                            "category_id=" + categoryId, null);
                } else {
                    DebugLog.d(TAG, "insertFolderSettingsStartIndexInfo index , category "
                            + categoryId + " startindex " + index);
                    database.insert("app_down_start_indexs", null, values);
                }
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "insertOrUpdateFolderSettingsStartIndexInfo e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database.isOpen()) {
                    database.close();
                }
            }
        } else {
            DebugLog.d(TAG,
                    "insertOrUpdateFolderSettingsStartIndexInfo  database is null or only read. database = "
                            + database);
        }
    }
    @Override
    public void saveListItemDetail(ListItemInfo listItemInfo) {
        DebugLog.d(TAG, "insertOrUpdateListItemDetailInfo , itemInfo " + listItemInfo);
        SQLiteDatabase database = null;
        Cursor cursor = null;
        database = databaseHelper.getWritableDatabase();
        if (database != null && !database.isReadOnly()) {
            try {
                // Rows are identified by the package name together with the item type; the same
                // selection is reused for the update.
                String selection = "pkgname=? AND item_type = " + listItemInfo.getItemType();
                String[] selectionArgs = new String[] { String.valueOf(listItemInfo.getPackageName()) };
                cursor = database.query(
                        "download_listitem_infos", null,
                        selection, selectionArgs, null, null, null);
                ContentValues  values = listItemInfo.getContentValues(); 

                // An existing row is overwritten with every value from getContentValues; otherwise
                // a new row is inserted.
                if (cursor.getCount() > 0) {
                    DebugLog.d(TAG, "UpdateListItemDetailInfo");
                    database.update("download_listitem_infos", values,
                            selection, selectionArgs);
                } else {
                    DebugLog.d(TAG, "insertListItemDetailInfo");
                    database.insert("download_listitem_infos", null, values);
                }
            } catch (Exception e) {
                DebugLog.d(TAG,
                        "insertOrUpdateFolderSettingsStartIndexInfo e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (database.isOpen()) {
                    database.close();
                }
            }
        } else {
            DebugLog.d(TAG,
                    "insertOrUpdateListItemDetailInfo  database is null or only read. database = "
                            + database);
        }

	}

    @Override
    public ListItemInfo getListItemInfo(String pkgName, int type) {
        ListItemInfo listItemInfo = null;
        // Uses a readable connection and does not close it.
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.query(
                        "download_listitem_infos", null,
                        "pkgname=? AND item_type = " + type,
                        new String[] { String.valueOf(pkgName) }, null, null, null);
                // Only the first matching row is read; with no row the method returns null.
                if (cursor != null && cursor.moveToFirst()) {
                    listItemInfo = new ListItemInfo();
                    int coleCategoryId = cursor.getColumnIndexOrThrow("category_id");
                    int coleRecommend = cursor.getColumnIndexOrThrow("recommmend_id");
                    int coleDownloadTime = cursor.getColumnIndexOrThrow("download_time");
                    int coleAppId = cursor.getColumnIndexOrThrow("app_id");
                    int colePackageName = cursor.getColumnIndexOrThrow("pkgname");
                    int coleListPos = cursor.getColumnIndexOrThrow("list_position");
                    int coleVerisonCode = cursor.getColumnIndexOrThrow("version_code");
                    int coleChannelId = cursor.getColumnIndexOrThrow("channel_id");
                    int coleApkId = cursor.getColumnIndexOrThrow("apk_id");
                    int coleSize = cursor.getColumnIndexOrThrow("file_size");
                    int coleApkUrl = cursor.getColumnIndexOrThrow("apk_url");
                    int coleSource = cursor.getColumnIndexOrThrow("source");
                    int coleTagInfo = cursor.getColumnIndexOrThrow("tagInfo");
                    int coleAnaId = cursor.getColumnIndexOrThrow("data_anadlysis_id");
                    int coleIconUrl = cursor.getColumnIndexOrThrow("icon_url");
                    int colePreUrl = cursor.getColumnIndexOrThrow("preview_urls");
                    int coleTitle = cursor.getColumnIndexOrThrow("title");
                    int coleSummary = cursor.getColumnIndexOrThrow("summary");
                    int coleVersionName = cursor.getColumnIndexOrThrow("version_name");
                    int coleRatting = cursor.getColumnIndexOrThrow("aver_ratting");
                    int coleDescription = cursor.getColumnIndexOrThrow("description");
                    int coleFee = cursor.getColumnIndexOrThrow("fee");
                    int coleItemType = cursor.getColumnIndexOrThrow("item_type");

                    // Split before any setter runs, so a null preview_urls column throws, and the
                    // catch below returns null.
                    String[] previewUrls = cursor.getString(colePreUrl).split("@@##");
                    listItemInfo.setCategoryId(cursor.getInt(coleCategoryId));
                    listItemInfo.setRecommendId(cursor.getString(coleRecommend));
                    listItemInfo.setDownloadTime(cursor.getLong(coleDownloadTime));
                    listItemInfo.setAppId(cursor.getInt(coleAppId));
                    listItemInfo.setPackageName(cursor.getString(colePackageName));
                    listItemInfo.setListPosition(cursor.getInt(coleListPos));
                    listItemInfo.setVersionCode(cursor.getString(coleVerisonCode));
                    listItemInfo.setChannelId(cursor.getString(coleChannelId));
                    listItemInfo.setApkId(cursor.getLong(coleApkId));
                    listItemInfo.setSize(cursor.getLong(coleSize));
                    listItemInfo.setApkUrl(cursor.getString(coleApkUrl));
                    listItemInfo.setSource(cursor.getInt(coleSource));
                    listItemInfo.setTagInfo(cursor.getString(coleTagInfo));
                    listItemInfo.setDataAnalysisId(cursor.getString(coleAnaId));
                    listItemInfo.setIconUrl(cursor.getString(coleIconUrl));
                    listItemInfo.setTitle(cursor.getString(coleTitle));
                    listItemInfo.setSummary(cursor.getString(coleSummary));
                    listItemInfo.setVersionName(cursor.getString(coleVersionName));
                    listItemInfo.setAverageRating(cursor.getInt(coleRatting));
                    listItemInfo.setDescription(cursor.getString(coleDescription));
                    listItemInfo.setFee(cursor.getInt(coleFee));
                    listItemInfo.setItemType(cursor.getInt(coleItemType));
                    listItemInfo.setPreviewUrls(previewUrls);
                    DebugLog.d(TAG, "ItemInfo " + listItemInfo);
                }
            } catch (Exception e) {
                // Any failure, including a missing column reported by getColumnIndexOrThrow,
                // yields null rather than a partly filled object.
                listItemInfo = null;
                DebugLog.d(TAG,
                        "getFolderSettingInfoFromDB e = " + e.getCause());
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } else {
            DebugLog.d(TAG, "getSurpriseAppListItemInfo  database is null. database = "
                    + database);
        }
        return listItemInfo;
    }
}
