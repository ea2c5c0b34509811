/*
 * Keeps the launcher's in-memory model of desktop items in four static item caches, which many
 * methods touch while holding dbLock, and turns edits of that model into content-provider writes
 * on the single launcher-loader thread. Callers change an ItemInfo, then call helpers such as
 * addItemToDb, modifyItemInDatabase or deleteItemFromDatabase. These capture values on the calling
 * thread and post the write through postToLoader, while deleteItemImmediately and
 * deleteFolderContentsFromDatabase write at once on the caller's thread. As a BroadcastReceiver it
 * maps package, storage, locale and configuration broadcasts to PackageUpdateTask runs, reloads or
 * calls into the launcher, which is held weakly in callbacks. startLoader replaces any running
 * LoaderTask under mLock, and UI work goes through runOnMainThread and mainThreadQueue. Several
 * factory methods build ShortcutInfo objects from database rows or intents, each walking a chain
 * of icon sources that ends in a fallback bitmap.
 */
package com.android.launcher2;

import com.android.launcher2.LauncherSettings.Favorites;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.renrilin.launcher.componentrename.ClassNameChangeManager;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.android.launcher2.preInstall.PreInstallManager;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.liveview.LiveViewHelper;
import com.obtatec.module.hideapps.HideAppShortcutInfo;
import com.obtatec.module.icon.IntentIconLoader;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.data.download.DownloadRecord;
import com.obtatec.plugin.PluginManager;
import com.obtatec.smartarrange.SmartArrangeModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import junit.framework.Assert;

/**
 * Maintains in-memory state of the Launcher. Also provides APIs for updating the database state
 * for the Launcher.
 */
public class LauncherModel extends BroadcastReceiver {

    static final String TAG = "LauncherModel";
    static final int batchSize = 50;
    static int cellCountX;
    static int cellCountY;
    private static final int bindBatchSize = 200;
    private static final int batchLimit = 10;
    static final boolean debugEnabled = true;
    private static final int chunkSize = 6;
    /**
     * Distinct bits, so the two loader flags can be combined and tested in one int.
     */
    private static final int LOADER_FLAG_MARK_DELAYED = 1 << 0;
    private static final int LOADER_FLAG_CHECK_ITEMS = 1 << 1;

    /**
     * One background thread for the whole process. Tasks posted to it run one at a time, so
     * database writes queued through postToLoader reach the provider in the order they were
     * posted.
     */
    static final HandlerThread loaderThread = new HandlerThread("launcher-loader");

    static {
        // Started in the static initializer, before loaderHandler is built below.
        // HandlerThread.getLooper() has no looper to return for a thread that was never started,
        // and static initializers run in text order.
        loaderThread.start();
    }

    private static final Handler loaderHandler = new Handler(loaderThread.getLooper());

    /**
     * Runnables deferred until the workspace binding is complete.
     */
    static final ArrayList<Runnable> pendingRunnables = new ArrayList<Runnable>();
    /**
     * Monitor taken around reads and writes of the static caches below, by the loader-thread tasks
     * and by main-thread helpers such as getShortcutsByIntent and bindWorkspaceItems.
     */
    static final Object dbLock = new Object();
    /**
     * Every cached item by its database id. It is a ConcurrentHashMap, so getItemById and
     * getEmptyScreens can read it without dbLock, while the plain lists and map below rely on
     * callers taking dbLock.
     */
    public static final ConcurrentHashMap<Long, ItemInfo> itemsById = new ConcurrentHashMap<Long, ItemInfo>();
    /**
     * Items whose container is the desktop or -101, including folders placed there; children of
     * folders live only in itemsById.
     */
    static final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
    static final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
    /**
     * Folder items keyed by id; addItemToCache checks a child's container against these keys.
     */
    static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();

    /**
     * Set by every addShortcut call, to null when the shortcut intent could not be parsed.
     */
    ShortcutInfo lastCreatedItem;
    LoaderTask loaderTask;
    boolean bindDisabled;
    boolean workspaceLoaded;
    boolean allAppsLoaded;
    /**
     * Weak, so the model does not keep the launcher alive; every user calls get() and handles
     * null, which happens while the launcher is being recreated.
     */
    WeakReference<LauncherCallbacks> callbacks;

    // only for synchronizing 'loaderTask'
    final Object mLock = new Object();
    IdleTaskQueue mainThreadQueue = new IdleTaskQueue();

    // packages changed since last sdcard remount
    String[] changedPackages = null;
    /**
     * Set only in onReceive, and only to true, when external applications become available;
     * getApplicationShortcutInfo reads it to decide whether an unresolved app is dropped at once.
     */
    private boolean externalAppsAvailable = false;

    final LauncherAppState appState;
    AllAppsList resolveCache;
    IconCache mIconCache;
    private PackageManager mPackageManager;
    private Bitmap defaultIcon;
    int allAppsLoadDelay;
    int allAppsBatchSize;
    /**
     * Mobile country code of the configuration seen last; a configuration broadcast reloads all
     * apps only when this value changes.
     */
    private int lastMcc;

    /**
     * Reads the batch settings and current mcc from resources and draws the default drawable once
     * into defaultIcon, which getFallbackIcon later builds on.
     */
    LauncherModel(LauncherAppState appState, IconCache iconCache) {
        this.appState = appState;
        Context context = appState.getContext();
        resolveCache = new AllAppsList(iconCache);
        this.mIconCache = iconCache;
        mPackageManager = context.getPackageManager();
        defaultIcon = BitmapUtils.drawToIconBitmap(this.mIconCache.getDefaultDrawable(), context);
        Resources resources = context.getResources();
        allAppsLoadDelay = resources.getInteger(R.integer.config_allAppsBatchLoadDelay);
        allAppsBatchSize = resources.getInteger(R.integer.config_allAppsBatchSize);
        lastMcc = resources.getConfiguration().mcc;
    }

    /**
     * The stack is captured here on the caller's thread, so when the queued ItemWithStackTask
     * later finds a mismatch on the loader thread its report points at the code that queued the
     * check.
     */
    static void postItemWithStack(ItemInfo item) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        LauncherModel.postToLoader(new ItemWithStackTask(item.id, item, stackTrace));
    }

    /**
     * Registers an item in itemsById and, by itemType, in one of the other caches. Callers are
     * expected to hold dbLock, since the lists it fills are not thread-safe.
     */
    static void addItemToCache(ItemInfo info) {
        itemsById.put(info.id, info);
        // Types 2, 18, 34 and 50 are cast to FolderInfo and then fall through into the shortcut
        // branch, so a folder on the desktop or in container -101 ends up both in folders and in
        // workspaceItems.
        switch (info.itemType) {
            case 2:
            case 18:
            case 34:
            case 50:
                folders.put(info.id, (FolderInfo) info);
                // folders are workspace items as well
            case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
            case 1:
            case 5:
            case 8:
                // An item inside some other container is kept only in itemsById; if that container
                // is not a known folder the item is logged but still registered.
                if (info.container != LauncherSettings.Favorites.CONTAINER_DESKTOP && info.container != -101L) {
                    if (!folders.containsKey(info.container)) {
                        DebugLog.e(TAG, "adding item: " + info + " to a folder that  doesn't exist");
                    }
                } else {
                    workspaceItems.add(info);
                }
                break;
            case LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET:
                appWidgets.add((LauncherAppWidgetInfo) info);
                break;
            default:
                break;
        }
    }

    /**
     * Counterpart of addItemToCache. Whatever the type, the id is dropped from itemsById at the
     * end, including for types that match no case.
     */
    static void removeItemFromCache(ItemInfo info) {
        switch (info.itemType) {
            case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
            case 1:
            case 5:
            case 8:
                workspaceItems.remove(info);
                break;
            case 2:
            case 18:
            case 34:
            case 50:
                // A folder is removed even while other cached items still name it as their
                // container; those children stay in itemsById and the state is only logged and
                // dumped.
                folders.remove(Long.valueOf(info.id));
                for (ItemInfo item : itemsById.values()) {
                    if (item.container == info.id) {
                        DebugLog.e(TAG, "deleting a folder (" + info + ") which still contains items (" + item + ")");
                        Launcher.dumpDebugInfo();
                    }
                }
                workspaceItems.remove(info);
                break;
            case LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET:
                appWidgets.remove((LauncherAppWidgetInfo) info);
                break;
            default:
                break;
        }
        itemsById.remove(Long.valueOf(info.id));
    }

    /**
     * Only refreshes icons: a ShortcutInfo gets its icon set through GnUtils, a folder has every
     * child's icon set; other item types are left as they are.
     */
    final void bindItem(final ItemInfo item) {
        if (item instanceof ShortcutInfo) {
            GnUtils.setShortcutIcon(appState.getContext(), (ShortcutInfo) item, mIconCache);
        } else if (item instanceof FolderInfo) {
            bindFolderContents(item);
        }
    }

    private void bindFolderContents(final ItemInfo item) {
        final FolderInfo folderInfo = (FolderInfo) item;
        for (ShortcutInfo appItem : (ArrayList<ShortcutInfo>) folderInfo.contents) {
            GnUtils.setShortcutIcon(appState.getContext(), appItem, mIconCache);
        }
    }

    final void logItemPosition(ItemInfo info) {
        StringBuilder builder = new StringBuilder();
        builder.append("screen = ").append(info.screen);
        builder.append(" ").append("cellX = ").append(info.cellX);
        builder.append(" ").append("cellY = ").append(info.cellY);
        builder.append(" ").append("spanX = ").append(info.spanX);
        builder.append(" ").append("spanY = ").append(info.spanY);
        DebugLog.e(TAG, builder.toString());
    }

    /**
     * Builds a ShortcutInfo for a custom shortcut row. Icons are tried in order: the intent's own
     * icon, IntentIconLoader, the stored icon path, a themed icon of the intent's component, the
     * intent icon again, a themed icon for the resolved package's application class, the themed
     * default drawable and finally getFallbackIcon. Returns null for a row whose screen is unknown
     * outside container -101, so callers must skip it.
     */
    ShortcutInfo getCustomShortcutInfo(Intent intent, Cursor cursor, Context context, int itemType,
            int columnIndex, int iconFlagIndex, int iconPathIndex, int titleIndex, int containerIndex,
            int screenIndex, int spanXIndex, int spanYIndex, int movableIndex, int scaleModeIndex) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = itemType;
        Bitmap icon = GnUtils.loadIntentIcon(context, intent);
        if (icon == null) {
            icon = IntentIconLoader.loadIcon(context, intent);
        }
        if (cursor != null) {
            info.title = cursor.getString(titleIndex);
            info.container = cursor.getInt(containerIndex);
            info.screen = cursor.getInt(screenIndex);
            info.spanX = cursor.getInt(spanXIndex);
            info.spanY = cursor.getInt(spanYIndex);
            info.movable = cursor.getInt(movableIndex) != 0;
            // The stored integer is used as an ordinal of ScaleMode, so a value outside its range
            // throws ArrayIndexOutOfBoundsException.
            info.scaleMode = ItemInfo.ScaleMode.values()[cursor.getInt(scaleModeIndex)];
            String iconPath = cursor.getString(iconPathIndex);
            // A row whose screen is unknown to ScreenInfoManager yields null, and the caller has
            // to skip it. In the dock the screen is the dock position, not a page.
            if (info.container != -101L && GnUtils.isNull(ScreenInfoManager.getScreenInfo(info.screen))) {
                return null;
            }
            // The stored icon path is consulted only when both intent-based loaders gave nothing,
            // so an intent icon takes priority over a saved file.
            if (iconPath != null && !iconPath.isEmpty()) {
                info.iconPath = iconPath;
                DebugLog.d(TAG,
                        new StringBuilder().append("getShortcutInfo GnUtils.fillIconFromTheme path:").append(iconPath)
                        .append(" icon=null?-").append(icon == null).toString());
                if (GnUtils.isNull(icon)) {
                    icon = GnUtils.loadIconBitmap(info, iconPath);
                }
            }
            int iconFlag = 0;
            try {
                iconFlag = cursor.getInt(iconFlagIndex);
            } catch (Exception e) {
                // keep the default flag
            }
            info.iconFlag = iconFlag;
        }
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = null;
        // the last matching activity wins
        Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0).iterator();
        while (iterator.hasNext()) {
            resolveInfo = iterator.next();
        }
        // When queryIntentActivities returns an empty list, resolveActivity gives a second chance;
        // both may leave resolveInfo null, which later steps check.
        if (resolveInfo == null) {
            resolveInfo = packageManager.resolveActivity(intent, 0);
        }
        // A label from the activity is used only when the row had no title and the item is not
        // flagged 1; a flag-1 item keeps whatever title the row had.
        if (TextUtils.isEmpty(info.title) && resolveInfo != null && info.iconFlag != 1) {
            info.title = resolveInfo.activityInfo.loadLabel(packageManager);
        }
        // Flag 1 replaces any icon found so far with the hide_shortcut_icon drawable.
        if (info.iconFlag == 1) {
            icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.hide_shortcut_icon)).getBitmap();
        }
        ComponentName component = intent.getComponent();
        if (component != null && icon == null) {
            icon = ThemeManagerHelper.getInstance().getComponentIcon(component);
        }
        if (icon == null) {
            icon = GnUtils.loadIntentIcon(context, intent);
        }
        // This lookup names the component after the package's application class, not the activity,
        // and replaces the component that is stored on the item further down.
        if (icon == null && resolveInfo != null && resolveInfo.activityInfo.packageName != null
                && resolveInfo.activityInfo.applicationInfo.className != null) {
            component = new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.applicationInfo.className);
            icon = ThemeManagerHelper.getInstance().getComponentIcon(component);
        }
        if (icon == null) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.default_icon);
            icon = ThemeManagerHelper.getInstance().getDrawableIcon(drawable);
        }
        if (icon == null) {
            icon = getFallbackIcon();
            info.usingFallbackIcon = true;
            info.customIcon = false;
        }
        info.setIcon(icon);
        // After setIcon the icon variable is reused for the app icon: for flag 1 it keeps the hide
        // icon, otherwise it becomes the component's themed icon or null when no component was
        // found.
        if (info.iconFlag != 1) {
            if (component != null) {
                icon = ThemeManagerHelper.getInstance().getComponentIcon(component);
            } else {
                icon = null;
            }
        }
        info.setAppIcon(icon);
        info.sortKey = GnUtils.getSortKey(String.valueOf(info.title));
        info.componentName = component;
        DebugLog.d(TAG, "getShortcutInfo itemType is shortcut info:" + info.toString());
        return info;
    }

    /**
     * Builds a 1 x 1 desktop application shortcut on screen 0 for one launcher activity, with a
     * fresh id from CarefreeUtil. The label and icon come from the icon cache and the sort key
     * from the resulting title.
     */
    private ShortcutInfo createAppInfo(ResolveInfo resolveInfo, IconCache iconCache) {
        ShortcutInfo info = new ShortcutInfo();
        info.id = CarefreeUtil.generateNewId();
        info.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                resolveInfo.activityInfo.name);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        info.componentName = componentName;
        info.component = componentName.flattenToShortString();
        info.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        info.className = resolveInfo.activityInfo.name;
        info.screen = 0;
        info.spanX = 1;
        info.spanY = 1;
        info.minSpanX = info.spanX;
        info.minSpanY = info.spanY;
        info.movable = true;
        info.removable = true;
        info.canResize = true;
        info.scaleMode = ItemInfo.ScaleMode.FIXED;
        info.setIntentFor(componentName, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        iconCache.applyIconAndLabel(info, resolveInfo, null);
        info.loadIcon(LauncherAppState.getAppContext());
        info.sortKey = GnUtils.getSortKey(String.valueOf(info.title));
        return info;
    }

    /**
     * Removes the given items from the caches, then renumbers the remaining items. Example:
     * deleting screen 2 turns items on screens 3 and 4 into 2 and 3, while items in container -101
     * keep their screen value. deleteScreenFromModel passes an empty list, so only the renumbering
     * happens.
     */
    static void deleteScreenContentsFromMemory(int screen, List items) {
        int size = items.size();
        DebugLog.d(TAG,
                size + ", deleteScreenContentsFromMemory start BG_WORKSPACE_ITEMS: " + workspaceItems.size()
                + ", BG_ITEMS_ID_MAP: " + itemsById.size() + ", BG_FOLDERS: " + folders.size()
                + ", BG_APP_WIDGETS: " + appWidgets.size());
        synchronized (dbLock) {
            for (int i = 0; i < size; i++) {
                ItemInfo info = (ItemInfo) items.get(i);
                DebugLog.d(TAG, "deleteScreenContentsFromMemory: " + info);
                itemsById.remove(Long.valueOf(info.id));
                if (info instanceof ShortcutInfo) {
                    workspaceItems.remove(info);
                } else if (info instanceof FolderInfo) {
                    folders.remove(Long.valueOf(info.id));
                    workspaceItems.remove(info);
                } else if (info instanceof LauncherAppWidgetInfo) {
                    appWidgets.remove(info);
                }
            }
        }
        // items on the following screens move one screen to the left
        synchronized (dbLock) {
            // The shift walks every cached item, not only workspaceItems, so folder children whose
            // screen field is above the removed screen are decremented too.
            for (ItemInfo info : itemsById.values()) {
                if (info.screen > screen && info.container != -101L) {
                    info.screen--;
                }
            }
        }
        DebugLog.d(TAG,
                "deleteScreenContentsFromMemory end BG_WORKSPACE_ITEMS: " + workspaceItems.size()
                + ", BG_ITEMS_ID_MAP: " + itemsById.size() + ", BG_FOLDERS: " + folders.size()
                + ", BG_APP_WIDGETS: " + appWidgets.size());
    }

    /**
     * Passes when the id is not cached, when the cached object is the same instance, or when both
     * are ShortcutInfo and CollationUtils.isSameShortcut accepts them; otherwise it throws with
     * the captured stack so the report shows the original caller.
     */
    static void checkItemInfo(long itemId, ItemInfo item, StackTraceElement[] elements) {
        ItemInfo modelItem = itemsById.get(itemId);
        if (modelItem != null && item != modelItem
                && (!(modelItem instanceof ShortcutInfo) || !(item instanceof ShortcutInfo)
                        || !CollationUtils.isSameShortcut((ShortcutInfo) modelItem, (ShortcutInfo) item))) {
            String message = new StringBuilder().append("item: ").append(item != null ? item.toString() : "null")
                    .append("modelItem: ").append(modelItem.toString())
                    .append("Error: ItemInfo passed to checkItemInfo doesn't match original").toString();
            RuntimeException e = new RuntimeException(message);
            if (elements != null) {
                e.setStackTrace(elements);
            }
            throw e;
        }
    }

    /**
     * Deletes every favorites row whose intent column equals intent.toUri(0), without a change
     * notification; a null intent deletes nothing. Because matching is by string, every row
     * holding the same intent goes, wherever it sits.
     */
    static void deleteIntentRecord(final ContentResolver contentResolver,
            final Intent intent) {
        if (intent != null) {
            String uriFilter = intent.toUri(0);
            contentResolver.delete(
                    Favorites.CONTENT_URI_NO_NOTIFICATION,
                    "intent=?", new String[] {
                        uriFilter
                    });
        }
    }

    /**
     * Packs the low 8 bits of container, screen, cellX and cellY into one int, from high byte to
     * low. Example: container 5, screen 1, cellX 2, cellY 3 gives 0x05010203. Values above 255
     * wrap, and spanX and spanY do not enter the result.
     */
    public static int getCellLayoutChildId(long container, int screen, int cellX, int cellY,
            int spanX, int spanY) {
        return (((int) container & 0xFF) << 24) | (screen & 0xFF) << 16 | (cellX & 0xFF) << 8 | (cellY & 0xFF);
    }

    /** Adds an item that has no row yet (container -1), else moves its row. */
    public static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container,
            int screen, int cellX, int cellY, boolean notify) {
        if (item.container == ItemInfo.NO_ID) {
            addItemToDb(context, item, container, screen, cellX, cellY, notify);
        } else {
            moveItemInDatabase(context, item, container, screen, cellX, cellY);
        }
    }

    /**
     * Keeps the item's current spans and delegates to modifyItemInDatabase.
     */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container,
            int screen, int cellX, int cellY) {
        modifyItemInDatabase(context, item, container, screen, cellX, cellY, item.spanX, item.spanY);
    }

    /**
     * Gives the item its new place, moves its claim on the desktop and dock cells and writes the
     * row: favorites for desktop and hotseat items, main_menus for the others.
     */
    public static void modifyItemInDatabase(Context context, ItemInfo item, long container,
            int screen, int cellX, int cellY, int spanX, int spanY) {
        // Old cells are released before the fields change, because the release works from the
        // item's current position; the new cells are claimed only after all six fields hold the
        // new values.
        CollationUtils.deleteOccupiedCells(item);
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        CollationUtils.setCellOccupied(item);
        final ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        // The table is chosen by containerType, not by the new container. Only the favorites path
        // goes through updateItemInDatabaseHelper, which also checks the item against the cache
        // after the write.
        if (item.containerType != LauncherSettings.Favorites.CONTAINER_DESKTOP && item.containerType != -101L) {
            postToLoader(new UpdateUriTask(context.getContentResolver(),
                    LauncherSettings.MainMenu.getContentUri(item.id, false), values));
        } else {
            updateItemInDatabaseHelper(context, values, item);
        }
    }

    /**
     * The values and the stack are captured now, but the update and the checkItemInfo run later on
     * the loader thread, so a caller that changes the item before then is compared against the
     * cache in its later state.
     */
    static void updateItemInDatabaseHelper(Context context, ContentValues values, ItemInfo item) {
        final long itemId = item.id;
        final Uri uri = Favorites.getContentUri(itemId, false);
        final ContentResolver cr = context.getContentResolver();
        final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        postToLoader(new Runnable() {
            public void run() {
                cr.update(uri, values, null, null);
                synchronized (dbLock) {
                    checkItemInfo(itemId, item, stackTrace);
                }
            }
        });
    }

    /**
     * Claims the target cells, builds the row and assigns the id on the calling thread, then
     * queues the insert on the loader thread. A folder keeps its id unless needsNewId is set,
     * while any other item always receives a new provider id.
     */
    public static void addItemToDb(Context context, final ItemInfo item, long container,
            int screen, int cellX, int cellY, boolean notify) {
        // The spans come from GnUtils.resolveSpanX and resolveSpanY, which are told whether the
        // target container is the desktop.
        CollationUtils.markCellsForItem(context, item, container, screen, cellX, cellY,
                GnUtils.resolveSpanX(container == LauncherSettings.Favorites.CONTAINER_DESKTOP, item), GnUtils.resolveSpanY(container == LauncherSettings.Favorites.CONTAINER_DESKTOP, item));
        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        // Fields are written first; the puts that follow override single columns, and for title
        // the last put wins, so any non-null title ends up stored as its string.
        item.writeToValues(values);
        final LauncherAppState instance = LauncherAppState.getInstance();
        // containerType must already be set; a value of -1 fails this junit assertion and throws
        // before anything is written.
        Assert.assertTrue(item.containerType != -1L);

        if (item instanceof FolderInfo) {
            if (((FolderInfo) item).needsNewId) {
                item.id = instance.getLauncherProvider().generateNewId();
            }
            values.put("category_id", Integer.valueOf(((FolderInfo) item).categoryId));
        } else {
            item.id = instance.getLauncherProvider().generateNewId();
        }

        final boolean isPreInstall = item.itemType == 5;

        if (isPreInstall || item.itemType == 1) {
            values.put("title", String.valueOf(item.title));
        }

        if (GnUtils.isLockSupported()) {
            if (isPreInstall && (item.containerType == LauncherSettings.Favorites.CONTAINER_DESKTOP || item.containerType == -101L)) {
                values.put("key", item.packageName);
                if (item.locked) {
                    values.put("preview_uri", item.previewUri);
                }
            }
            if (item.locked && (item.containerType == LauncherSettings.Favorites.CONTAINER_DESKTOP || item.containerType == -101L)) {
                values.put("locked", "true");
            }
        }

        if (item instanceof HideAppShortcutInfo) {
            values.put("title", item.title.toString());
            values.put("isHideShortcutFlag", Integer.valueOf(1));
        }

        if (GnUtils.isNotNull(item.title)) {
            values.put("title", item.title.toString());
        }

        // The id is put after the branches above may have replaced it, so the row and item.id
        // agree.
        values.put("_id", Long.valueOf(item.id));
        item.putCellPosition(values, item.cellX, item.cellY);
        postToLoader(new AddItemToDatabaseTask(item, container, screen, cellX, cellY, cr, notify, values));
    }

    /**
     * Queues a RemoveItemTask on the loader thread with the resolver and context taken now.
     */
    public static void removeItemAsync(Context context, final ItemInfo childInfo, boolean isWorkspace) {
        final ContentResolver cr = context.getContentResolver();
        postToLoader(new RemoveItemTask(childInfo, cr, context));
    }

    /**
     * The table is chosen by the folder's container, whereas deleteItemFromDatabase chooses it by
     * containerType. Both URIs are resolved here, and the deletion itself happens later in
     * DeleteFolderTask on the loader thread.
     */
    static void deleteFolderFromDatabase(Context context, FolderInfo folderInfo) {
        final ContentResolver contentResolver = context.getContentResolver();
        final PreInstallManager preInstallManager = PreInstallManager.getInstance(context.getApplicationContext());
        final Uri uriNoNotification;
        final Uri folderUri;

        if (folderInfo.container != LauncherSettings.Favorites.CONTAINER_DESKTOP && folderInfo.container != -101L) {
            uriNoNotification = LauncherSettings.MainMenu.CONTENT_URI_NO_NOTIFICATION;
            folderUri = LauncherSettings.MainMenu.getContentUri(folderInfo.id, false);
        } else {
            uriNoNotification = Favorites.CONTENT_URI_NO_NOTIFICATION;
            folderUri = Favorites.getContentUri(folderInfo.id, false);
        }

        postToLoader(new DeleteFolderTask(folderInfo, contentResolver, folderUri, context, uriNoNotification,
                preInstallManager));
    }

    /**
     * Maps a package broadcast to a PackageUpdateTask operation. CHANGED gives OP_UPDATE, ADDED
     * gives OP_ADD or OP_UPDATE when replacing, and a non-replacing REMOVED gives OP_UNBIND or
     * OP_REMOVE. A replacing REMOVED keeps the op passed in, OP_NONE from onReceive, so an app
     * update posts only one task, on its ADDED broadcast.
     */
    private void packageChanged(Context context, String action, String packageName, boolean replacing, int op) {
        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            op = PackageUpdateTask.OP_UPDATE;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (!replacing) {
                op = getRemovedPackageType(context, packageName);
            }
            // The plugin manager hears of the removal even when the package is only being
            // replaced.
            PluginManager.getInstance().onPackageRemoved(packageName);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            op = getPackageChangeCode(context, packageName, replacing);
            PluginManager.getInstance().onPackageAdded(context, packageName);
            SmartArrangeModel.getInstance(context).onPackageAdded(packageName);
            recordAppInstall(context);
        }
        // Any resulting operation also tells the launcher about a new app before the task is
        // queued.
        if (op != PackageUpdateTask.OP_NONE) {
            notifyNewApp();
            postLoaderTask(new PackageUpdateTask(this, op, new String[] {packageName}));
        }
    }

    /**
     * Refreshes icons of ShortcutInfo entries only; a null list, null entries and other item types
     * are skipped.
     */
    void refreshItemIcons(Context context, ArrayList<? extends ItemInfo> items) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ItemInfo info = items.get(i);
                if (info != null && info instanceof ShortcutInfo) {
                    ((ShortcutInfo) info).refresh(context, true);
                }
            }
        }
    }

    /**
     * Remaps shortcuts whose activity class changed, using ClassNameChangeManager against the
     * given activities. Each matched ResolveInfo is removed from the caller's list, so two
     * shortcuts never claim the same activity. Each changed shortcut then has its current
     * component and intent written to its favorites row by _id, whatever its container.
     */
    void correctAppClassNames(Context context, List<ResolveInfo> resolveInfos,
            Collection<ItemInfo> items) {
        if (resolveInfos != null && !resolveInfos.isEmpty()) {
            ArrayList<ShortcutInfo> changedShortcuts = new ArrayList<ShortcutInfo>();
            boolean found = false;
            for (ItemInfo info : items) {
                if (info instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) info;
                    ResolveInfo match = ClassNameChangeManager.getInstance(context).remapResolveInfo(resolveInfos, shortcut);
                    if (match != null) {
                        changedShortcuts.add(shortcut);
                        resolveInfos.remove(match);
                        found = true;
                    }
                }
            }
            if (found && GnUtils.isNotNull(changedShortcuts)) {
                for (ShortcutInfo shortcut : changedShortcuts) {
                    ContentValues values = new ContentValues();
                    values.put("component", shortcut.component);
                    values.put("intent", shortcut.mIntent.toUri(0));
                    DebugLog.d(TAG,
                            "correctingAppsClassName index = "
                            + context.getContentResolver().update(Favorites.CONTENT_URI, values,
                                    "_id=" + shortcut.id, null)
                            + ", id = " + shortcut.id);
                }
            }
        }
    }

    static void updatePackagesAsync(Context context, String[] packageNames) {
        postToLoader(new UpdatePackagesTask(packageNames, context));
    }

    /*
     * return true if there is a plugin item for the package
     */
    private boolean hasShortcutForPackage(final String packageName) {
        for (ItemInfo itemInfo : workspaceItems) {
            // Only PluginItemInfo entries among workspaceItems count, and the list is read without
            // dbLock.
            if (itemInfo instanceof PluginItemInfo) {
                if (itemInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts installs in shared preferences, where -1 means the smart-arrange guide was already
     * started. From the fifth install on, each install tries to start the guide; it stores -1 only
     * once callbacks are live, the desktop is not double, and isLauncherForeground returned false.
     */
    private void recordAppInstall(final Context context) {
        SharedPreferences sharedP = context.getSharedPreferences(
                LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        int currentInstallTimes = sharedP.getInt("app_install_times", 0);
        if (currentInstallTimes == -1) { // guide already shown
            return;
        }
        currentInstallTimes++;
        sharedP.edit().putInt("app_install_times", currentInstallTimes).commit();
        if (currentInstallTimes < 5) {
            return;
        }
        boolean isBackground = isLauncherForeground(context);
        DebugLog.d(TAG, "trace recordAppAddTimeToShowSmartArrangeGuide isBackground=" + isBackground);
        if (!isBackground && callbacks != null) {
            LauncherCallbacks launcherCallbacks = callbacks.get();
            if (launcherCallbacks != null && !BitmapUtils.isDoubleDesktop()) {
                launcherCallbacks.getSmartArrangeManager().startLoad();
                sharedP.edit().putInt("app_install_times", -1).commit();
            }
        }
    }

    /**
     * Returns the importance check for the first running process named like this package: true
     * only when its importance is IMPORTANCE_BACKGROUND. A null or empty process list, or no
     * matching process, returns false.
     */
    public static boolean isLauncherForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        if (appProcessInfos == null || appProcessInfos.size() <= 0)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            DebugLog.d(TAG, "trace isLauncherForeground appProcess=" + appProcess);
            if (appProcess.processName.equals(context.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        return false;
    }

    /**
     * Per-package miss counts that getApplicationShortcutInfo keeps for apps that could not be
     * resolved.
     */
    final SharedPreferences getMonolayerPrefs(Context context) {
        return context.getSharedPreferences(
                "sp_monolayerstyle_pm_not_in_detabase_packages_filename", Context.MODE_PRIVATE);
    }

    /**
     * Reads the flag that onReceive sets when the locale changes.
     */
    private boolean isLocalChange(Context context) {
        return GnUtils.getBooleanPref(context, "localChange", false);
    }

    /**
     * Forwards a package name to the launcher's onPackageChanged when the launcher is still
     * reachable.
     */
    private void notifyAppHidden(String packageName) {
        if (callbacks != null) {
            LauncherCallbacks launcherCallbacks = callbacks.get();
            if (launcherCallbacks != null) {
                launcherCallbacks.onPackageChanged(packageName);
            }
        }
    }

    /**
     * Builds a type-5 ShortcutInfo from a row. The item icon comes from the stored icon path, then
     * the themed component icon, then an asset named after the package plus .png, then a shortcut
     * icon made from the fallback. The app icon follows the same chain without the stored path. A
     * missing title falls back to the package name.
     */
    final ShortcutInfo getPreInstallInfo(Intent intent, Cursor cursor, Context context, int columnIndex,
            int iconPathIndex, int titleIndex, int containerIndex, int screenIndex, int spanXIndex, int spanYIndex,
            int movableIndex, int scaleModeIndex, int packageNameIndex) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 5;
        Bitmap icon;
        if (cursor != null) {
            info.title = cursor.getString(titleIndex);
            info.packageName = cursor.getString(packageNameIndex);
            info.container = cursor.getInt(containerIndex);
            info.screen = cursor.getInt(screenIndex);
            info.spanX = cursor.getInt(spanXIndex);
            info.spanY = cursor.getInt(spanYIndex);
            info.movable = cursor.getInt(movableIndex) != 0;
            info.scaleMode = ItemInfo.ScaleMode.values()[cursor.getInt(scaleModeIndex)];
            String iconPath = cursor.getString(iconPathIndex);
            if (iconPath != null && !iconPath.isEmpty()) {
                info.iconPath = iconPath;
                icon = GnUtils.loadIconBitmap(info, iconPath);
            } else {
                icon = null;
            }
        } else {
            icon = null;
        }
        if (info.title == null) {
            DebugLog.w(TAG,
                    "get title for preInstallinfo fail, title's value is null. package name -> " + info.packageName);
            info.title = info.packageName;
        }
        ComponentName component = intent.getComponent();
        // Theme lookups are wrapped in try so a failing theme only logs and lets the asset and
        // fallback steps run.
        if (component != null && icon == null) {
            try {
                icon = ThemeManagerHelper.getInstance().getComponentIcon(component);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "get icon for preInstallinfo fail, erro = " + e);
            }
        }
        if (icon == null && component != null) {
            icon = BitmapUtils.loadAssetBitmap(context, component.getPackageName() + ".png");
        }
        if (icon == null) {
            icon = BitmapUtils.createShortcutIcon(getFallbackIcon(), context);
            info.usingFallbackIcon = true;
            info.customIcon = false;
        }
        info.setIcon(icon);
        Bitmap appIcon = null;
        if (component != null) {
            try {
                appIcon = ThemeManagerHelper.getInstance().getComponentIcon(component);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "get appIcon for preInstallinfo fail, erro = " + e);
            }
        }
        if (appIcon == null && component != null) {
            appIcon = BitmapUtils.loadAssetBitmap(context, component.getPackageName() + ".png");
        }
        info.setAppIcon(appIcon == null ? BitmapUtils.createShortcutIcon(getFallbackIcon(), context) : appIcon);
        info.sortKey = GnUtils.getSortKey(String.valueOf(info.title));
        DebugLog.d(TAG, "getPreInstallInfo info:" + info.toString());
        return info;
    }

    /**
     * Synchronized on the model in addition to the dbLock taken inside, so two screen deletions
     * through this path cannot interleave their renumbering.
     */
    private synchronized void deleteScreenInMemory(int screen, List items) {
        deleteScreenContentsFromMemory(screen, items);
    }

    /**
     * An id of -1 throws at once on the caller's thread. Otherwise the table is chosen by
     * containerType and the deletion task is queued on the loader thread.
     */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        if (item.id == -1L) {
            throw new RuntimeException("deleteItemFromDatabase item id is -1");
        }
        final ContentResolver contentResolver = context.getContentResolver();
        DebugLog.d(TAG, "deleteItemFromDatabase item:" + item);
        Runnable runnable;
        if (item.containerType != LauncherSettings.Favorites.CONTAINER_DESKTOP && item.containerType != -101L) {
            Uri uri = LauncherSettings.MainMenu.getContentUri(item.id, false);
            runnable = new DeleteMainMenuItemTask(item, contentResolver, uri);
        } else {
            Uri uri = Favorites.getContentUri(item.id, false);
            runnable = new DeleteItemFromDatabaseTask(item, contentResolver, uri);
        }
        postToLoader(runnable);
    }

    /**
     * Deletes a folder and its children synchronously on the caller's thread. The folder row goes
     * first; a desktop or -101 folder is also dropped from the caches. In edit mode the children's
     * rows are kept; otherwise they are deleted by container id, and for desktop folders each
     * shortcut child also loses all favorites rows with its intent.
     */
    public static void deleteFolderContentsFromDatabase(Context context, FolderInfo folderInfo) {
        final ContentResolver contentResolver = context.getContentResolver();
        final PreInstallManager preInstallManager = PreInstallManager.getInstance(context.getApplicationContext());
        final Uri uriNoNotification;
        final Uri folderUri;
        if (folderInfo.container != LauncherSettings.Favorites.CONTAINER_DESKTOP && folderInfo.container != -101L) {
            uriNoNotification = LauncherSettings.MainMenu.CONTENT_URI_NO_NOTIFICATION;
            folderUri = LauncherSettings.MainMenu.getContentUri(folderInfo.id, false);
        } else {
            uriNoNotification = Favorites.CONTENT_URI_NO_NOTIFICATION;
            folderUri = Favorites.getContentUri(folderInfo.id, false);
        }
        // When the folder's cells are occupied and cannot be released, nothing is deleted and the
        // method returns.
        if (!CollationUtils.isUnoccupied(folderInfo) && !CollationUtils.deleteOccupiedCells(folderInfo)) {
            DebugLog.d(TAG,
                    "deleteFolderContentsFromDatabase deleteOccupiedCells failed isOccupied=true &&deleteOccupiedCells=false");
            return;
        }
        contentResolver.delete(folderUri, null, null);
        if (folderInfo.container == LauncherSettings.Favorites.CONTAINER_DESKTOP || folderInfo.container == -101L) {
            synchronized (dbLock) {
                itemsById.remove(Long.valueOf(folderInfo.id));
                folders.remove(Long.valueOf(folderInfo.id));
                workspaceItems.remove(folderInfo);
            }
        }
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher) context;
            // the folder contents are kept while editing
            if (launcher.editModeActive || launcher.getEditController().isInEditState()) {
                return;
            }
        }
        // Children are never in workspaceItems, since addItemToCache puts only desktop and -101
        // items there, so only itemsById and, for type 5, the pre-install manager need cleaning.
        contentResolver.delete(uriNoNotification, "container=" + folderInfo.id, null);
        if (folderInfo.container != LauncherSettings.Favorites.CONTAINER_DESKTOP && folderInfo.container != -101L) {
            if (folderInfo.contents.size() != 0) {
                DebugLog.d(TAG, "deleteFolderContentsFromDatabase is error!");
            }
        } else {
            synchronized (dbLock) {
                for (ItemInfo info : (ArrayList<ItemInfo>) folderInfo.contents) {
                    if (info instanceof ShortcutInfo) {
                        deleteIntentRecord(contentResolver, ((ShortcutInfo) info).mIntent);
                    }
                    itemsById.remove(Long.valueOf(info.id));
                    if (info.itemType == 5) {
                        preInstallManager.removeItem(info);
                    }
                }
            }
        }
    }

    /**
     * Stores the flag that isLocalChange reads back.
     */
    private void setLocalChange(Context context, boolean localChange) {
        GnUtils.putBooleanPref(context, "localChange", localChange);
    }

    /**
     * Needs live callbacks. The bind task goes through scheduleRunnable, so it is queued for the
     * main thread when called from the loader thread and runs at once otherwise.
     */
    void handlePreInstalled(Context context, String[] packageNames) {
        Log.i(TAG, "handler added preinstall in workspace");
        LauncherCallbacks launcherCallbacks;
        if (callbacks != null) {
            launcherCallbacks = callbacks.get();
        } else {
            launcherCallbacks = null;
        }
        if (launcherCallbacks == null) {
            Log.w(TAG, "handler added preinstall in workspace fail, callbacks is null");
        } else {
            scheduleRunnable(new BindPreInstallTask(this, launcherCallbacks, packageNames));
        }
    }

    private int getPackageChangeCode(Context context, String packageName, boolean replacing) {
        // An added package that replaces an installed one counts as an update.
        return !replacing ? PackageUpdateTask.OP_ADD : PackageUpdateTask.OP_UPDATE;
    }

    /**
     * Returns one element per package name, each being that package's own list of launcher
     * activities; a null or empty array yields an empty list.
     */
    private List getActivitiesForPackages(Context context, String[] packageNames) {
        List list = new ArrayList();
        if (packageNames != null && packageNames.length != 0) {
            for (String packageName : packageNames) {
                list.add(getActivitiesForPackage(context, packageName));
            }
        }
        return list;
    }

    /**
     * Saved column and row counts override the defaults. Until this runs both counts are 0, and
     * getIndex, getScreen, getCellX and getCellY then log and return 0.
     */
    static void updateCellCounts(Context context, int defaultCountX, int defaultCountY) {
        SharedPreferences sharedPreferences = CarefreeConfigure.getSharedPreferences(context);
        cellCountX = CarefreeConfigure.getScreenCol(sharedPreferences, defaultCountX);
        cellCountY = CarefreeConfigure.getScreenRow(sharedPreferences, defaultCountY);
    }

    /**
     * Deletes on the caller's thread. A main-menu item loses only its row. A favorites item has
     * its cells cleared and released, returning early if releasing fails, then loses its row and
     * every row with its intent, and finally leaves the caches under dbLock.
     */
    static void deleteItemImmediately(Context context, ItemInfo item) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri uri;
        if (item.containerType != LauncherSettings.Favorites.CONTAINER_DESKTOP && item.containerType != -101L) {
            uri = LauncherSettings.MainMenu.getContentUri(item.id, false);
            DebugLog.d(
                    TAG,
                    "DbDebug MainMenu : " + "Delete item (" + item.title + ") from db, id: "
                            + item.id + " (" + item.container + ", " + item.screen + ", "
                            + item.cellX + ", " + item.cellY + ")");

            contentResolver.delete(uri, null, null);
        } else {
            uri = Favorites.getContentUri(item.id, false);
            CollationUtils.clearItemCells(item);

            if (!CollationUtils.isUnoccupied(item)) {
                if (!CollationUtils.deleteOccupiedCells(item)) {
                    DebugLog.d(TAG, "deleteItemFromDatabaseImmediate deleteOccupiedCells failed");
                    return;
                }
            }
            DebugLog.d(
                    TAG,
                    "DbDebug Favorites :  " + "deleteItemFromDatabaseImmediate item ("
                            + item.title + ") from db, id: " + item.id + " (" + item.container
                            + ", " + item.screen + ", " + item.cellX + ", " + item.cellY + ")");

            contentResolver.delete(uri, null, null);

            if (item instanceof ShortcutInfo) {
                deleteIntentRecord(contentResolver, ((ShortcutInfo) item).mIntent);
            }

            synchronized (dbLock) {
                removeItemFromCache(item);
            }
        }
    }

    // Queues the runnable on the main thread when called from the loader thread, else runs it now.
    void runOnMainThread(Runnable runnable, int type) {
        if (loaderThread.getThreadId() == android.os.Process.myTid()) {
            mainThreadQueue.enqueue(runnable, type);
        } else {
            runnable.run();
        }
    }

    /**
     * A real removal, not a replacement, hides the package in the launcher; every call then asks
     * the launcher to refresh its loading state.
     */
    private void onAppChangedForHide(final String action, final String packageName,
            final boolean replacing) {
        DebugLog.d(TAG, "appChangeForHideResetMode action = " + action + ", packageName = " + packageName
                + ", replacing = " + replacing);

        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            notifyAppHidden(packageName);
        }
        notifyCallbacksUpdated();
    }

    /**
     * Renumbers desktop rows above the removed screen one step down. Example: 5 screens with
     * screen 2 removed moves 3 to 2, then 4 to 3. The ascending order matters: moving 4 first
     * would merge its rows with those still on 3, and both would then move to 2.
     */
    final synchronized void shiftScreensDown(Context context, int screenCount, int removedScreen) {
        LauncherProvider launcherProvider = LauncherAppState.getInstance().getLauncherProvider();
        ContentValues values = new ContentValues();
        for (int screen = removedScreen + 1; screen < screenCount; screen++) {
            values.put("screen", Integer.valueOf(screen - 1));
            launcherProvider.update(Favorites.CONTENT_URI_NO_NOTIFICATION, values,
                    "container=-100 AND screen=" + screen, null);
            values.clear();
        }
    }

    /**
     * Queues the shortcut update on the loader thread.
     */
    public static void updateShortcutAsync(final Context context, final ShortcutInfo shortcutInfo) {
        LauncherModel.postToLoader(new UpdateShortcutTask(shortcutInfo, context));
    }

    /**
     * Divides the linear index by the cells per screen; with a 4 x 5 grid index 47 gives 47 / 20 =
     * 2.
     */
    public static int getScreen(int index) {
        int countX = getCellCountX();
        int countY = getCellCountY();
        int cellsPerScreen = countX * countY;
        int screen;
        if (cellsPerScreen <= 0) {
            DebugLog.e(TAG, "getScreen, getCellCountX() = " + countX + ", getCellCountY() = " + countY);
            screen = 0;
        } else {
            screen = index / cellsPerScreen;
        }
        return screen;
    }

    /**
     * Takes the column from the remainder within the screen: with a 4 x 5 grid index 47 leaves 7,
     * and 7 % 4 = 3. Returns 0 when either count is not positive.
     */
    public static int getCellX(int index) {
        int countX = getCellCountX();
        int countY = getCellCountY();
        int cellsPerScreen = countX * countY;
        int cellX;
        if (cellsPerScreen > 0 && countX > 0) {
            cellX = index % cellsPerScreen % countX;
        } else {
            DebugLog.e(TAG, "getCellX, cellCountX = " + countX + ", cellCountY = " + countY);
            cellX = 0;
        }
        return cellX;
    }

    /**
     * Takes the row from the remainder within the screen divided by cellCountX. With a 4 x 5 grid,
     * index 47 leaves 7, and 7 / 4 = 1. Returns 0 when the counts are not positive.
     */
    public static int getCellY(int index) {
        int countX = getCellCountX();
        int countY = getCellCountY();
        int cellsPerScreen = countX * countY;
        int cellY;
        if (cellsPerScreen > 0 && countY > 0) {
            cellY = index % cellsPerScreen / countX;
        } else {
            DebugLog.e(TAG, "getCellY, cellCountX = " + countX + ", cellCountY = " + countY);
            cellY = 0;
        }
        return cellY;
    }

    /**
     * Renumbers desktop rows one step up to make room. Example: 4 screens with a new screen at 1
     * moves 3 to 4, 2 to 3, then 1 to 2. The descending order keeps each screen's rows from
     * merging with the next one before that one has moved.
     */
    final synchronized void shiftScreensUp(Context context, int screenCount, int insertedScreen) {
        LauncherProvider launcherProvider = LauncherAppState.getInstance().getLauncherProvider();
        ContentValues values = new ContentValues();
        for (int screen = screenCount - 1; screen >= insertedScreen; screen--) {
            values.put("screen", Integer.valueOf(screen + 1));
            launcherProvider.update(Favorites.CONTENT_URI_NO_NOTIFICATION, values,
                    "container=-100 AND screen=" + screen, null);
            values.clear();
        }
    }

    /**
     * Enqueues with type 0 when on the loader thread, else runs the runnable at once.
     */
    private void scheduleRunnable(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    // Remove the empty screen from the model and DB when it is deleted.
    private void deleteScreenFromModel(Context context, int screenId, int screenCount) {
        // The in-memory renumbering runs first with no items to remove, then the desktop rows are
        // shifted, and only then is the screen record deleted.
        deleteScreenInMemory(screenId, new ArrayList());
        shiftScreensDown(context, screenCount, screenId);
        DebugLog.d(TAG, "removeEmptyCellLayout deleteScreenById index:" + screenId);
        ScreenInfoManager.deleteScreenById(context, screenId);
    }

    /**
     * Queues the component update on the loader thread.
     */
    public static void updateComponentAsync(Context context, String first, String second) {
        postToLoader(new UpdateComponentTask(first, second, context));
    }

    // Runs the runnable now on the loader thread, else posts it there.
    public static void postToLoader(Runnable runnable) {
        if (loaderThread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            // Posted tasks wait behind everything already queued on the loader thread, while a
            // call from the loader thread itself runs before them.
            loaderHandler.post(runnable);
        }
    }

    /**
     * Matches workspaceItems by comparing intent.toUri(0) strings, so shortcuts inside folders,
     * which are not in that list, are never returned.
     */
    static ArrayList getShortcutsByIntent(Intent intent) {
        ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        synchronized (dbLock) {
            for (ItemInfo info : workspaceItems) {
                if (info instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) info;
                    if (shortcut.mIntent.toUri(0).equals(intent.toUri(0))) {
                        list.add(shortcut);
                    }
                }
            }
            return list;
        }
    }

    /**
     * Collects the ids of folder rows on the given screen, deletes every row whose container is
     * one of those folders, then deletes rows on that screen whose container is not -101. Returns
     * false when the query throws or the cursor cannot move to its first row, and true otherwise
     * even if nothing was deleted.
     */
    final synchronized boolean deleteScreenDb(Context context, int screen) {
        LauncherProvider launcherProvider = LauncherAppState.getInstance().getLauncherProvider();
        ArrayList<Long> folderIds = new ArrayList<Long>();
        String[] projection = {"_id"};
        String[] folderArgs = {"2", "18", "34", "50", "" + screen, "-100"};
        String[] itemArgs = {"-101", "" + screen};
        Cursor cursor;
        try {
            cursor = launcherProvider.query(Favorites.CONTENT_URI, projection,
                    "itemType=? AND screen=? AND container=?", folderArgs, null);
        } catch (Exception e) {
            DebugLog.d(TAG, "deleteScreenDB  exception: " + e);
            return false;
        }
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
                do {
                    folderIds.add(Long.valueOf(cursor.getLong(0)));
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        for (int i = 0; i < folderIds.size(); i++) {
            launcherProvider.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, "container=" + folderIds.get(i), null);
        }
        int deleted = launcherProvider.delete(Favorites.CONTENT_URI_NO_NOTIFICATION, "container!=? AND screen=?",
                itemArgs);
        DebugLog.d(TAG, "folderList: " + folderIds.size() + ", result: " + deleted);
        return true;
    }

    /**
     * Logs each cache for debugging, without holding dbLock.
     */
    static void dumpItems() {
        DebugLog.i(TAG, "BG_ITEMS_ID_MAP list==================");
        for (ItemInfo info : itemsById.values()) {
            DebugLog.i(TAG, "item: " + info);
        }
        DebugLog.i(TAG, "BG_WORKSPACE_ITEMS list==================");
        for (ItemInfo info : workspaceItems) {
            DebugLog.i(TAG, "item: " + info);
        }
        DebugLog.i(TAG, "BG_APP_WIDGETS list==================");
        for (ItemInfo info : appWidgets) {
            DebugLog.i(TAG, "item: " + info);
        }
        DebugLog.i(TAG, "BG_FOLDERS list==================");
        for (ItemInfo info : folders.values()) {
            DebugLog.i(TAG, "item: " + info);
        }
    }

    /**
     * Inverse of getScreen, getCellX and getCellY. With a 4 x 5 grid, screen 2, cellX 3, cellY 1
     * gives 4 * 1 + 2 * 20 + 3 = 47. Returns 0 when either count is not positive.
     */
    public static int getIndex(int screen, int cellX, int cellY) {
        int countX = getCellCountX();
        int countY = getCellCountY();
        int cellsPerScreen = countX * countY;
        int index;
        if (countX > 0 && countY > 0) {
            index = countX * cellY + screen * cellsPerScreen + cellX;
        } else {
            DebugLog.e(TAG, "getIndex, cellCountX = " + countX + ", cellCountY = " + countY);
            index = 0;
        }
        return index;
    }

    /**
     * Takes each item's packageName in list order; duplicates and nulls are kept.
     */
    private ArrayList getPackageNames(List items) {
        ArrayList<String> packageNames = new ArrayList<String>();
        for (ItemInfo info : (List<ItemInfo>) items) {
            packageNames.add(info.packageName);
        }
        return packageNames;
    }

    /**
     * Moves the apps of the given packages into a matching folder.
     *
     * @return false if nothing was moved, otherwise true
     */
    final boolean addFolderForApps(final String[] packageNames) {
        // Needs live callbacks and at least one launcher activity among the packages. SmartArrange
        // supplies the category groups, and an exception there counts as no groups. The launcher
        // then picks the matching folder, icons are refreshed and the bind is scheduled; true
        // means that bind was scheduled.
        LauncherCallbacks launcherCallbacks = null;
        if (callbacks != null) {
            launcherCallbacks = callbacks.get();
        }
        if (launcherCallbacks == null) {
            DebugLog.d(TAG, "handler added Folder in workspace fail, callbacks is null");
            return false;
        }

        ArrayList<ShortcutInfo> shortcutInfos = createAppInfos(packageNames, mIconCache);
        if (shortcutInfos.size() == 0) {
            return false;
        }

        SmartArrangeModel smartArrange = SmartArrangeModel.getInstance(LauncherAppState.getAppContext());
        List<String> packageList = Arrays.asList(packageNames);
        List groupList = null;
        try {
            groupList = smartArrange.getAppsWithBaseCategory(packageList);
        } catch (Exception e) {
            // no groups for these packages
        }

        if (groupList == null) {
            return false;
        }
        FolderInfo folderInfo = launcherCallbacks.findFolderForGroups(groupList);

        if (folderInfo == null) {
            DebugLog.d(TAG, "checkAppHasFolder false");
            return false;
        }

        refreshItemIcons(appState.getContext(), shortcutInfos);

        scheduleRunnable(new BindFolderTask(this, launcherCallbacks, shortcutInfos, folderInfo));
        return true;
    }

    /**
     * Returns the package names still to be handled. When the module is off or no launcher is
     * reachable the input array comes back unchanged, although each install is still reported to
     * the helper. Otherwise the helper places packages into existing folders, a bind task is
     * scheduled for the added items, and only the packages it left over are returned.
     */
    final String[] addSurpriseApps(String[] packageNames) {
        SurpriseAppHelper helper = SurpriseAppHelper.getInstance(appState.getContext());
        if (helper.isModuleTurnedOn()) {
            for (int i = 0; i < packageNames.length; i++) {
                helper.notifyInstallSuccess(packageNames[i]);
            }
            LauncherCallbacks launcherCallbacks;
            if (callbacks != null) {
                launcherCallbacks = callbacks.get();
            } else {
                launcherCallbacks = null;
            }
            if (launcherCallbacks == null) {
                Log.w(TAG, "handler added surprise in workspace fail, callbacks is null");
            } else {
                ArrayList<ItemInfo> addedItems = new ArrayList<ItemInfo>();
                String[] remaining = helper.addToFolders(folders, packageNames, addedItems, mIconCache);
                if (addedItems.size() > 0) {
                    refreshItemIcons(appState.getContext(), addedItems);
                    scheduleRunnable(new BindSurpriseAppsTask(this, launcherCallbacks, addedItems, remaining, helper));
                }
                packageNames = remaining;
            }
        }
        return packageNames;
    }

    private void notifyCallbacksUpdated() {
        if (callbacks != null) {
            final LauncherCallbacks launcherCallbacks = callbacks.get();
            if (launcherCallbacks != null) {
                launcherCallbacks.updateLoadingState();
            }
        }
    }

    /**
     * Returns false while no launcher is reachable, else the launcher's own result.
     */
    final boolean onHideOrResetApp() {
        LauncherCallbacks launcherCallbacks;
        if (callbacks != null) {
            launcherCallbacks = callbacks.get();
        } else {
            launcherCallbacks = null;
        }
        boolean result;
        if (launcherCallbacks == null) {
            Log.w(TAG, "setHideOrResetAppCallback callbacks is null.  Launcher is probably loading.");
            result = false;
        } else {
            result = launcherCallbacks.onHideOrResetApp();
        }
        return result;
    }

    /**
     * True only for package additions, when the feature is not disabled and the surprise module is
     * on.
     */
    private boolean shouldAddSurprise(Context context, String action) {
        return !BitmapUtils.isDisabledFeature() && SurpriseAppHelper.getInstance(context).isModuleTurnedOn()
                && Intent.ACTION_PACKAGE_ADDED.equals(action);
    }

    private int getRemovedPackageType(final Context context, final String packageName) {
        // A removed package that still has a plugin item on the desktop is unbound rather than
        // removed.
        return hasShortcutForPackage(packageName) ? PackageUpdateTask.OP_UNBIND : PackageUpdateTask.OP_REMOVE;
    }

    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Refreshes icons of every workspace item, and of folder children through bindItem, while
     * holding dbLock.
     */
    final void bindWorkspaceItems() {
        synchronized (dbLock) {
            for (ItemInfo info : workspaceItems) {
                bindItem(info);
            }
        }
    }

    private void startLauncherActivity() {
        final Intent mainIntent = new Intent(appState.getContext(), Launcher.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not itself
        // an Activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appState.getContext().startActivity(mainIntent);
    }

    /**
     * Queues a workspace sync on the loader thread.
     */
    public static void syncWorkspaceAsync() {
        postToLoader(new WorkspaceSyncTask());
    }

    /**
     * Queues a screen sync on the loader thread.
     */
    public static void syncScreensAsync() {
        postToLoader(new ScreenSyncTask());
    }

    public static int getCellCountX() {
        return cellCountX;
    }

    public static int getCellCountY() {
        return cellCountY;
    }

    /**
     * Clears both loaded flags, so the next load does all apps and the workspace; reloadWorkspace
     * below clears only the workspace flag.
     */
    private void reloadAllApps() {
        resetLoadedState(true, true);
        startLoaderIfNeeded();
    }

    public void reloadWorkspace() {
        resetLoadedState(false, true);
        startLoaderIfNeeded();
    }

    /**
     * Callers hold mLock. Stops the current task and removes it from the loader queue in case it
     * has not started yet. It returns whether that task was launching, so the replacement can
     * inherit that state.
     */
    private boolean stopLoaderLocked() {
        boolean isLaunching = false;
        LoaderTask oldTask = this.loaderTask;
        if (oldTask != null) {
            if (oldTask.isLaunchingFlag()) {
                isLaunching = true;
            }
            oldTask.stop();
            loaderHandler.removeCallbacks(oldTask);
        }
        DebugLog.d(TAG, "stopLoaderLocked isLaunching=" + isLaunching);
        return isLaunching;
    }

    public static ItemInfo getItemById(long id) {
        return itemsById.get(id);
    }

    private boolean hasActivitiesForPackage(Context context, String packageName) {
        return getActivitiesForPackage(context, packageName).size() > 0;
    }

    /**
     * A null package name yields an empty list rather than a query.
     */
    private List getActivitiesForPackage(Context context, String packageName) {
        List list = new ArrayList();
        return packageName != null ? AllAppsList.queryLauncherActivitiesByPackage(context, packageName) : list;
    }

    /**
     * Builds the shortcut from the intent extras, places it on the desktop and queues its insert;
     * addItemToDb assigns the id first, and only then are the icon saved and the ShortcutAddedTask
     * sent to the main-thread queue with type 1. Returns null, and leaves lastCreatedItem null,
     * when the extras hold no intent.
     */
    ShortcutInfo addShortcut(Context context, Intent data, long container, int screen, int cellX, int cellY,
            boolean notify) {
        lastCreatedItem = infoFromShortcutIntent(context, data, null);
        ShortcutInfo info;
        if (lastCreatedItem == null) {
            info = null;
        } else {
            lastCreatedItem.screen = screen;
            lastCreatedItem.cellX = cellX;
            lastCreatedItem.cellY = cellY;
            lastCreatedItem.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            addItemToDb(context, lastCreatedItem, container, lastCreatedItem.screen, lastCreatedItem.cellX,
                    lastCreatedItem.cellY, notify);
            CollationUtils.saveShortcutIcon(context, lastCreatedItem.mIntent, lastCreatedItem.mIcon);
            runOnMainThread(new ShortcutAddedTask(this, context), 1);
            info = lastCreatedItem;
        }
        return info;
    }

    /**
     * Reads the standard shortcut extras. A bitmap extra is taken as a custom icon. An icon
     * resource counts as custom only when its id differs from the owning app's icon; otherwise the
     * themed icon of the app's component is used. When no icon results, fallbackIcon is used, or
     * getFallbackIcon if that is null too; only the latter sets usingFallbackIcon.
     */
    ShortcutInfo infoFromShortcutIntent(Context context, Intent data, Bitmap fallbackIcon) {
        Intent intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
        String name = data.getStringExtra("android.intent.extra.shortcut.NAME");
        Parcelable bitmapExtra = data.getParcelableExtra("android.intent.extra.shortcut.ICON");
        ShortcutInfo info;
        if (intent == null) {
            Log.e(TAG, "Can't construct ShorcutInfo with null intent");
            info = null;
        } else {
            boolean customIcon = false;
            DebugLog.d(TAG, "infoFromShortcutIntent intent=" + intent + ", bitmap: " + bitmapExtra);
            Bitmap icon;
            Intent.ShortcutIconResource iconResource;
            if (bitmapExtra != null && bitmapExtra instanceof Bitmap) {
                DebugLog.d(TAG,
                        "infoFromShortcutIntent bitmap w=" + ((Bitmap) bitmapExtra).getWidth() + ", h="
                        + ((Bitmap) bitmapExtra).getHeight());
                icon = (Bitmap) bitmapExtra;
                customIcon = true;
                iconResource = null;
            } else {
                Parcelable resourceExtra = data.getParcelableExtra("android.intent.extra.shortcut.ICON_RESOURCE");
                if (resourceExtra != null && resourceExtra instanceof Intent.ShortcutIconResource) {
                    iconResource = null;
                    icon = null;
                    try {
                        iconResource = (Intent.ShortcutIconResource) resourceExtra;
                        PackageManager packageManager = context.getPackageManager();
                        Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                        int id = resources.getIdentifier(iconResource.resourceName, null, null);
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(iconResource.packageName, 0);
                        // Comparing with appInfo.icon separates a shortcut that reuses its app's
                        // own icon, which then gets the theme's version, from one with a distinct
                        // drawable.
                        if (id != appInfo.icon) {
                            customIcon = true;
                        } else {
                            customIcon = false;
                        }
                        if (customIcon) {
                            icon = ((BitmapDrawable) mIconCache.getDrawableForDensity(resources, id)).getBitmap();
                        } else {
                            String packageName = iconResource.packageName;
                            String className = appInfo.className;
                            if (TextUtils.isEmpty(packageName)) {
                                packageName = appInfo.packageName;
                            }
                            // Without an application class name the last activity resolving the
                            // shortcut intent supplies the class, with service info used when that
                            // entry has no activity info.
                            if (TextUtils.isEmpty(className)) {
                                ResolveInfo resolveInfo = null;
                                Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, 0)
                                        .iterator();
                                while (iterator.hasNext()) {
                                    resolveInfo = iterator.next();
                                }
                                if (resolveInfo == null) {
                                    resolveInfo = packageManager.resolveActivity(intent, 0);
                                }
                                DebugLog.d(TAG, "infoFromShortcutIntent resolveInfo=" + resolveInfo);
                                if (resolveInfo != null) {
                                    className = (resolveInfo.activityInfo != null ? resolveInfo.activityInfo
                                            : resolveInfo.serviceInfo).name;
                                }
                            }
                            DebugLog.d(TAG,
                                    "infoFromShortcutIntent packageName=" + packageName + ", className: " + className);
                            ComponentName componentName = new ComponentName(packageName, className);
                            icon = ThemeManagerHelper.getInstance().getComponentIcon(componentName);
                        }
                        DebugLog.d(TAG,
                                "infoFromShortcutIntent icon=" + icon + ", info.icon: " + appInfo.icon
                                + ", id: " + id + ", customIcon: " + customIcon);
                    } catch (Exception e) {
                        DebugLog.w(TAG, "Could not load shortcut icon: " + resourceExtra);
                        e.printStackTrace();
                    }
                } else {
                    iconResource = null;
                    customIcon = false;
                    icon = null;
                }
            }
            info = new ShortcutInfo();
            if (icon == null) {
                if (fallbackIcon == null) {
                    fallbackIcon = getFallbackIcon();
                    info.usingFallbackIcon = true;
                }
            } else {
                fallbackIcon = icon;
            }
            info.setIcon(fallbackIcon);
            // Spans are computed after the icon is set.
            info.spanX = GnUtils.getSpanX(info);
            info.spanY = GnUtils.getSpanY(info);
            info.title = name;
            info.mIntent = intent;
            info.customIcon = customIcon;
            info.iconResource = iconResource;
        }
        return info;
    }

    /**
     * Same row and icon handling as getPreInstallInfo, but the item type is 9 and theme failures
     * are only printed.
     */
    public ShortcutInfo getIntentInfo(Intent intent, Cursor cursor, Context context, int columnIndex,
            int iconPathIndex, int titleIndex, int containerIndex, int screenIndex, int spanXIndex, int spanYIndex,
            int movableIndex, int scaleModeIndex, int packageNameIndex) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = 9;
        Bitmap icon;
        if (cursor != null) {
            info.title = cursor.getString(titleIndex);
            info.packageName = cursor.getString(packageNameIndex);
            info.container = cursor.getInt(containerIndex);
            info.screen = cursor.getInt(screenIndex);
            info.spanX = cursor.getInt(spanXIndex);
            info.spanY = cursor.getInt(spanYIndex);
            info.movable = cursor.getInt(movableIndex) != 0;
            info.scaleMode = ItemInfo.ScaleMode.values()[cursor.getInt(scaleModeIndex)];
            String iconPath = cursor.getString(iconPathIndex);
            if (iconPath != null && !iconPath.isEmpty()) {
                info.iconPath = iconPath;
                icon = GnUtils.loadIconBitmap(info, iconPath);
            } else {
                icon = null;
            }
        } else {
            icon = null;
        }
        if (info.title == null) {
            DebugLog.w("mtg", "get title for getIntentInfo fail, title's value is null. package name -> "
                    + info.packageName);
            info.title = info.packageName;
        }
        ComponentName component = intent.getComponent();
        if (component != null && icon == null) {
            try {
                icon = ThemeManagerHelper.getInstance().getComponentIcon(component);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (icon == null && component != null) {
            icon = BitmapUtils.loadAssetBitmap(context, component.getPackageName() + ".png");
        }
        if (icon == null) {
            icon = BitmapUtils.createShortcutIcon(getFallbackIcon(), context);
            info.usingFallbackIcon = true;
            info.customIcon = false;
        }
        info.setIcon(icon);
        Bitmap appIcon = null;
        if (component != null) {
            try {
                appIcon = ThemeManagerHelper.getInstance().getComponentIcon(component);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appIcon == null && component != null) {
            appIcon = BitmapUtils.loadAssetBitmap(context, component.getPackageName() + ".png");
        }
        info.setAppIcon(appIcon == null ? BitmapUtils.createShortcutIcon(getFallbackIcon(), context) : appIcon);
        info.sortKey = GnUtils.getSortKey(String.valueOf(info.title));
        return info;
    }

    /**
     * A call without a row: every column index is -1 and no label cache is used, which works
     * because the cursor branch is skipped when cursor is null.
     */
    public ShortcutInfo getShortcutInfo(PackageManager manager, Intent intent, Context context) {
        return getApplicationShortcutInfo(manager, intent, context, null, -1, -1, -1, -1, -1, -1, -1, -1, -1, null);
    }

    /**
     * Builds an application shortcut. Returns null when the intent has no component or the package
     * is disabled; a package that cannot be found is only logged. The activity comes from the
     * package's launcher activities whose component equals the intent's, keeping the last equal
     * match, then from resolveActivity. Icons run from the icon cache through the stored path,
     * theme, intent icon and default drawable to the fallback.
     */
    public ShortcutInfo getApplicationShortcutInfo(PackageManager manager, Intent intent, Context context,
            Cursor cursor, int iconPathIndex, int titleIndex, int componentIndex, int containerIndex,
            int screenIndex, int spanXIndex, int spanYIndex, int movableIndex, int scaleModeIndex,
            HashMap labelCache) {
        ShortcutInfo info = new ShortcutInfo();
        // the icon is loaded below from the item's intent
        info.mIntent = intent;
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            DebugLog.e(TAG, "getShortcutInfo componentName == null");
            info = null;
        } else {
            try {
                if (!manager.getPackageInfo(componentName.getPackageName(), 0).applicationInfo.enabled) {
                    Log.e(TAG, "getShortcutInfo pi.applicationInfo.enabled is false");
                    return null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.d(TAG, "getPackInfo failed for package " + componentName.getPackageName());
            }
            ResolveInfo resolveInfo = null;
            ComponentName launcherComponent = intent.getComponent();
            Intent launcherIntent = new Intent(intent.getAction(), null);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherIntent.setPackage(launcherComponent.getPackageName());
            for (ResolveInfo candidate : manager.queryIntentActivities(launcherIntent, 0)) {
                if (new ComponentName(candidate.activityInfo.packageName, candidate.activityInfo.name)
                        .equals(launcherComponent)) {
                    resolveInfo = candidate;
                }
            }
            if (resolveInfo == null) {
                resolveInfo = manager.resolveActivity(intent, 0);
            }
            // For an unresolved app in monolayer style the result is null at once when storage is
            // mounted and external apps were reported available. Otherwise a miss is counted per
            // package: the first miss stores 1 and the item is still built, the next miss clears
            // the count and returns null.
            if (resolveInfo == null && CarefreeUtil.isMonolayerStyle(context)
                    && CarefreeUtil.invalidAppInLoadingWorkspace(componentName)) {
                DebugLog.e(TAG,
                        "getShortcutInfo resolveInfo == null CarefreeUtil.isMonolayerStyle(context) CarefreeUtil.invalidAppInLoadingWorkspace(componentName)");
                if (isSdCardMounted() && externalAppsAvailable) {
                    DebugLog.d(TAG, "isSDCardMounted=true isActionExternalApplicationsAvailable=true");
                    return null;
                }
                DebugLog.d(TAG, "Environment.getExternalStorageState()= " + Environment.getExternalStorageState());
                SharedPreferences preferences = getMonolayerPrefs(context);
                String packageName = intent.getComponent().getPackageName();
                // the second miss in a row drops the item
                int missCount = preferences.getInt(packageName, 0);
                DebugLog.d(TAG, "getShortcutInfo resolveInfo == null " + packageName + " preCount=" + missCount);
                if (missCount > 0) {
                    preferences.edit().remove(packageName).commit();
                    DebugLog.d(TAG,
                            "getShortcutInfo resolveInfo == null currentCount=" + preferences.getInt(packageName, 0));
                    return null;
                }
                SharedPreferences.Editor editor = preferences.edit();
                missCount++;
                editor.putInt(packageName, missCount).commit();
            }
            Bitmap icon;
            if (resolveInfo != null) {
                icon = mIconCache.getResolveIcon(componentName, resolveInfo, labelCache);
            } else {
                icon = null;
            }
            if (cursor != null) {
                info.container = cursor.getInt(containerIndex);
                info.screen = cursor.getInt(screenIndex);
                info.spanX = cursor.getInt(spanXIndex);
                info.spanY = cursor.getInt(spanYIndex);
                info.movable = cursor.getInt(movableIndex) != 0;
                info.scaleMode = ItemInfo.ScaleMode.values()[cursor.getInt(scaleModeIndex)];
                if (icon == null) {
                    String iconPath = cursor.getString(iconPathIndex);
                    if (!TextUtils.isEmpty(iconPath)) {
                        info.iconPath = iconPath;
                        icon = GnUtils.loadIconBitmap(info, iconPath);
                    }
                }
                info.component = cursor.getString(componentIndex);
            }
            if (icon == null) {
                icon = ThemeManagerHelper.getInstance().getComponentIcon(componentName);
            }
            if (icon == null) {
                icon = GnUtils.loadIntentIcon(context, intent);
            }
            if (icon == null) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.default_icon);
                icon = ThemeManagerHelper.getInstance().getDrawableIcon(drawable);
            }
            if (icon == null) {
                icon = getFallbackIcon();
                info.usingFallbackIcon = true;
            }
            info.setIcon(icon);
            // The label cache is keyed by the resolved component: a cached title wins, otherwise
            // the activity label is loaded when the title is still empty and the result is cached,
            // even if it is empty.
            if (resolveInfo != null) {
                ComponentName key = CollationUtils.getComponentName(resolveInfo);
                if (labelCache != null && labelCache.containsKey(key)) {
                    info.title = (CharSequence) labelCache.get(key);
                } else {
                    if (TextUtils.isEmpty(info.title)) {
                        info.title = resolveInfo.activityInfo.loadLabel(manager);
                    }
                    if (labelCache != null) {
                        labelCache.put(key, info.title);
                    }
                }
            }
            // Titles fall back from the row title to the application label and finally to the
            // package name.
            if (TextUtils.isEmpty(info.title) && cursor != null) {
                info.title = cursor.getString(titleIndex);
            }
            if (TextUtils.isEmpty(info.title)) {
                ApplicationInfo appInfo = null;
                try {
                    appInfo = manager.getApplicationInfo(componentName.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // fall back to the package name below
                }
                if (appInfo != null) {
                    info.title = (String) manager.getApplicationLabel(appInfo);
                }
            }
            if (TextUtils.isEmpty(info.title)) {
                info.title = componentName.getPackageName();
            }
            info.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
            info.sortKey = GnUtils.getSortKey(String.valueOf(info.title));
            info.componentName = componentName;
            if (BitmapUtils.isFullFeatureMode()) {
                info.loadIcon(context);
            }
            DebugLog.d(TAG, "getShortcutInfo itemType is Application info:" + info.toString());
        }
        return info;
    }

    /**
     * Finds the current component for a stored name through the theme's ROM mapping,
     * CollationUtils and finally an alias package. With no component it returns null unless the
     * item is locked, in which case the unchanged item comes back. With a component the passed
     * info is updated in place and returned.
     */
    public ShortcutInfo createShortcutFromOldInfo(String name, ShortcutInfo info) {
        ComponentName romComponentName = ThemeManagerHelper.getInstance().getRomComponentName(name);
        if (romComponentName == null) {
            romComponentName = CollationUtils.findComponentName(appState.getContext(), name);
        }
        if (romComponentName == null) {
            String aliasName = CollationUtils.findAliasPackage(appState.getContext(), name);
            romComponentName = CollationUtils.findComponentName(appState.getContext(), aliasName);
        }
        Log.i(TAG, "creat ShortcutInfo by old info --> " + romComponentName);
        if (romComponentName == null) {
            if (!info.locked) {
                info = null;
            }
        } else {
            info.componentName = romComponentName;
            info.className = romComponentName.getClassName();
            info.packageName = romComponentName.getPackageName();
            info.setIntentFor(romComponentName, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ResolveInfo resolveInfo = mPackageManager.resolveActivity(info.mIntent, 0);
            if (resolveInfo != null) {
                info.title = resolveInfo.loadLabel(mPackageManager).toString();
            }
            // The item type becomes 0 in monolayer style and 1 otherwise.
            info.itemType = !CarefreeUtil.isMonolayerStyle(appState.getContext()) ? 1 : 0;
            // For a live shortcut the icon and its cache entry are cleared before refresh.
            if (LiveViewHelper.isLiveShortcut(romComponentName)) {
                info.setIcon(null);
                mIconCache.removeIcon(romComponentName);
            }
            info.refresh(appState.getContext(), true);
        }
        return info;
    }

    /**
     * Feeds each workspace item and each widget to the arranger without holding dbLock; a null
     * arranger is returned as null.
     */
    public WorkspaceLastScreenCells collectItemsInto(WorkspaceLastScreenCells arranger) {
        if (arranger != null) {
            for (ItemInfo info : workspaceItems) {
                arranger.checkFolderCreated(info);
            }
            for (ItemInfo info : appWidgets) {
                arranger.checkFolderCreated(info);
            }
        }
        return arranger;
    }

    /**
     * One new ShortcutInfo per launcher activity of each package, each with a fresh id; a package
     * with no launcher activity adds nothing.
     */
    public ArrayList<ShortcutInfo> createAppInfos(String[] packageNames, IconCache iconCache) {
        ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>();
        for (String packageName : packageNames) {
            for (ResolveInfo info : AllAppsList.queryLauncherActivitiesByPackage(
                    LauncherAppState.getAppContext(), packageName)) {
                list.add(createAppInfo(info, iconCache));
            }
        }
        return list;
    }

    /**
     * Takes the items to update from the launcher and queues an ItemsUpdateTask with the runnable;
     * with no launcher reachable it only logs.
     */
    public void updateConfig(int type, Runnable runnable) {
        LauncherCallbacks launcherCallbacks;
        if (callbacks != null) {
            launcherCallbacks = callbacks.get();
        } else {
            launcherCallbacks = null;
        }
        if (launcherCallbacks == null) {
            DebugLog.w(TAG, "updateConfig running with no launcher");
        } else {
            ArrayList items = launcherCallbacks.getConfigItems();
            postToLoader(new ItemsUpdateTask(this, items, runnable));
        }
    }

    /**
     * Tags are collected before removeAllViews, since afterwards the children are gone; the views
     * are removed on the caller's thread and the database work runs later on the loader thread.
     */
    public void clearCellLayout(Context context, CellLayout layout, int screen, int screenCount) {
        List<Object> items = new ArrayList<Object>();
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            items.add(layout.getChildAt(i).getTag());
        }
        layout.removeAllViews();
        postToLoader(new RemoveScreenItemsTask(this, context, screen, items, screenCount));
    }

    /**
     * Plugin manager calls happen now, one per package, and only for the hide and reset actions;
     * the PackageUpdateTask is queued for any action.
     */
    public void hideOrResetApps(Context context, ArrayList items, String[] packageNames, String action, int op) {
        if ("action_hide_app".equals(action)) {
            for (String packageName : packageNames) {
                PluginManager.getInstance().onPackageRemoved(packageName);
            }
        } else if ("action_reset_hide_app".equals(action)) {
            for (String packageName : packageNames) {
                PluginManager.getInstance().onPackageAdded(context, packageName);
            }
        }
        postLoaderTask(new PackageUpdateTask(this, items, packageNames, action, op));
    }

    /**
     * Replaces the launcher reference under mLock.
     */
    public void initialize(LauncherCallbacks launcherCallbacks) {
        synchronized (mLock) {
            callbacks = new WeakReference<LauncherCallbacks>(launcherCallbacks);
        }
    }

    void postLoaderTask(PackageUpdateTask task) {
        // while the workspace is loading, let the loader go first
        if (isLoadingWorkspace()) {
            // Unlike postToLoader, this always posts, even on the loader thread, so the task never
            // runs inline; while loading, it waits 2000 ms first.
            loaderHandler.postDelayed(task, 2000L);
        } else {
            loaderHandler.post(task);
        }
    }

    /**
     * Queues an ItemsUpdateTask with the given items and runnable on the loader thread.
     */
    public void postItemsUpdate(Runnable runnable, int type, List items) {
        postToLoader(new ItemsUpdateTask(this, items, runnable));
    }

    public int getAppCount(Context context) {
        return queryLauncherActivityCount(context);
    }

    /**
     * Counts MAIN and LAUNCHER activities, so a package with two launcher activities counts twice;
     * a null list counts 0.
     */
    public int queryLauncherActivityCount(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null ? list.size() : 0;
    }

    /**
     * Starts from every screen index and removes each screen holding a desktop item. Example: 4
     * screens with excludeLast gives 0, 1, 2, and items on screens 0 and 2 leave [1]. The list is
     * sorted since HashMap order is not defined.
     */
    public ArrayList<Integer> getEmptyScreens(boolean excludeLast) {
        HashMap<Integer, Integer> screens = new HashMap<Integer, Integer>();
        int screenCount = ScreenInfoManager.getScreensCount();
        if (excludeLast) {
            screenCount--;
        }
        for (int i = 0; i < screenCount; i++) {
            screens.put(i, i);
        }
        for (ItemInfo info : itemsById.values()) {
            if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                screens.remove(Integer.valueOf(info.screen));
            }
        }
        ArrayList<Integer> list = new ArrayList<Integer>(screens.values());
        Collections.sort(list);
        return list;
    }

    /**
     * With a reachable launcher it starts the launcher activity and lets the launcher change the
     * theme. Otherwise it marks deploy data for loading, clears both loaded flags, flushes icons
     * unless resetting, and starts the activity. All of it runs under mLock.
     */
    public void changeTheme(boolean isReset) {
        synchronized (mLock) {
            if (callbacks != null) {
                LauncherCallbacks launcherCallbacks = callbacks.get();
                DebugLog.d(TAG, "changeTheme isReset: " + isReset + ", callbacks: " + launcherCallbacks);
                if (launcherCallbacks != null) {
                    startLauncherActivity();
                    Log.i(TAG, "LauncherMode changeTheme");
                    launcherCallbacks.changeTheme(isReset);
                    return;
                }
            }
            CarefreeConfigure.setIsLoadDeployData(CarefreeConfigure.getSharedPreferences(appState.getContext()), true);
            resetLoadedState(true, true);
            if (!isReset) {
                mIconCache.flush();
            }
            startLauncherActivity();
        }
    }

    /**
     * Pending runnables are dropped even when no launcher is reachable and nothing starts. The new
     * task is launching if the stopped one was or if asked. A page is bound synchronously only
     * when it is not negative, both parts are loaded and binding is enabled; otherwise the task is
     * posted to the loader thread at normal priority.
     */
    public void startLoader(boolean isLaunching, int synchronousBindPage) {
        synchronized (mLock) {
            DebugLog.d(TAG, "startLoader isLaunching=" + isLaunching);
            pendingRunnables.clear();
            if (callbacks != null && callbacks.get() != null) {
                boolean launching = stopLoaderLocked() || isLaunching;
                loaderTask = new LoaderTask(this, appState.getContext(), launching);
                DebugLog.d(TAG,
                        "synchronousBindPage: " + synchronousBindPage + ", mAllAppsLoaded: " + allAppsLoaded
                        + ", mWorkspaceLoaded: " + workspaceLoaded);
                if (synchronousBindPage > -1 && allAppsLoaded && workspaceLoaded && !bindDisabled) {
                    loaderTask.runBindSynchronousPage(synchronousBindPage);
                } else {
                    loaderThread.setPriority(Thread.NORM_PRIORITY);
                    loaderHandler.post(loaderTask);
                }
            }
        }
    }

    /**
     * Only in monolayer style, else null. The arranger is filled with the current items, places
     * the shortcut, and the first arranged item is bound in the launcher when one is reachable.
     */
    public ArrayList itemArrangeToWorkspace(Context context, ShortcutInfo info) {
        ArrayList result;
        if (!CarefreeUtil.isMonolayerStyle(context)) {
            DebugLog.e(TAG, "itemArrageToWorkspace should run in monolayer style.");
            result = null;
        } else {
            WorkspaceLastScreenCells arranger = new WorkspaceLastScreenCells(context);
            collectItemsInto(arranger);
            ArrayList<ItemInfo> arrangedItems = new ArrayList<ItemInfo>(1);
            int screen = info.screen;
            result = arranger.arrangeItemToWorkspace(info, arrangedItems);
            if (!arrangedItems.isEmpty()) {
                ItemInfo arranged = arrangedItems.get(0);
                if (callbacks != null) {
                    LauncherCallbacks launcherCallbacks = callbacks.get();
                    if (launcherCallbacks != null) {
                        launcherCallbacks.bindArrangedItem(arranged);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Besides the model and database changes of removeScreen, it deletes the screen from the
     * cell-occupancy manager and queues a screen sync.
     */
    public void removeScreenAndSync(Context context, int screen, int screenCount) {
        deleteScreenFromModel(context, screen, screenCount);
        com.android.launcher2.cell.ScreenCellsOccupiedManager.getInstance().deleteScreen(screen);
        syncScreensAsync();
    }

    public void removeScreen(Context context, int screen, int screenCount) {
        deleteScreenFromModel(context, screen, screenCount);
    }

    /**
     * The loader is stopped under mLock before the flags are cleared, so a running task cannot
     * mark a part loaded after the reset.
     */
    public void resetLoadedState(boolean resetAllAppsLoaded, boolean resetWorkspaceLoaded) {
        synchronized (mLock) {
            stopLoaderLocked();
            if (resetAllAppsLoaded) {
                allAppsLoaded = false;
            }
            if (resetWorkspaceLoaded) {
                workspaceLoaded = false;
            }
        }
    }

    /**
     * Counts workspaceItems entries of type 8 and logs each one.
     */
    public int getPluginCount() {
        int count = 0;
        for (ItemInfo info : workspaceItems) {
            if (info.itemType == 8) {
                count++;
                Log.i("staticsBaseDataEveryDayOnlyOnce", " item = " + info);
            }
        }
        return count;
    }

    /**
     * Collects category ids other than -1 from cached folders, in HashMap iteration order; an
     * empty cache gives an empty array.
     */
    public int[] getSystemSmartCategoryIds() {
        List<Integer> list = new ArrayList<Integer>();
        if (folders.size() > 0) {
            for (Long id : folders.keySet()) {
                FolderInfo folderInfo = folders.get(id);
                if (folderInfo.categoryId != -1) {
                    list.add(Integer.valueOf(folderInfo.categoryId));
                }
            }
        }
        DebugLog.d(TAG, "getsystemSmartCategoryIds " + list);
        int size = list.size();
        int[] ids = new int[size];
        for (int i = 0; i < size; i++) {
            ids[i] = list.get(i);
        }
        return ids;
    }

    public void dumpState() {
        DebugLog.d(TAG, "mCallbacks=" + callbacks);
        if (loaderTask != null) {
            loaderTask.dump();
        } else {
            DebugLog.d(TAG, "mLoaderTask=null");
        }
    }

    /**
     * Passes second before first to UpdateScreensTask on the loader thread.
     */
    public void updateScreensAsync(Context context, int first, int second) {
        postToLoader(new UpdateScreensTask(this, context, second, first));
    }

    /**
     * Posts the notification through mainThreadQueue, while notifyNewApp below calls the launcher
     * directly on the current thread.
     */
    public void postNewAppNotification() {
        LauncherCallbacks launcherCallbacks;
        if (callbacks != null) {
            launcherCallbacks = callbacks.get();
        } else {
            launcherCallbacks = null;
        }
        if (launcherCallbacks == null) {
            Log.w(TAG, "Nobody to tell about the new app.  Launcher is probably loading.");
        } else {
            mainThreadQueue.post(new NewAppNotifyTask(this, launcherCallbacks));
        }
    }

    public void notifyNewApp() {
        LauncherCallbacks launcherCallbacks;
        if (callbacks != null) {
            launcherCallbacks = callbacks.get();
        } else {
            launcherCallbacks = null;
        }
        if (launcherCallbacks == null) {
            Log.w(TAG, "Nobody to tell about the new app.  Launcher is probably loading.");
        } else {
            launcherCallbacks.onNewApp();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.d(TAG, "onReceive intent=" + intent);

        final String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
                || Intent.ACTION_PACKAGE_REMOVED.equals(action)
                || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The scheme-specific part of a package URI is the package name, so
            // package:com.example gives com.example; broadcasts without a name are ignored.
            final String packageName = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (packageName != null && packageName.length() != 0) {
                // Order per broadcast: the package task is queued, the launcher is told of hide
                // changes, and additions may also raise a surprise-app event.
                packageChanged(context, action, packageName, replacing, PackageUpdateTask.OP_NONE);
                onAppChangedForHide(action, packageName, replacing);
                if (shouldAddSurprise(context, action)) {
                    DownloadRecord record = new DownloadRecord();
                    record.type = 1;
                    record.packageName = packageName;
                    SurpriseAppHelper.getInstance(context).notifyEvent(50, record);
                }
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            externalAppsAvailable = true;
            DebugLog.d(TAG, "ACTION_EXTERNAL_APPLICATIONS_AVAILABLE");
            // The changed packages are kept in changedPackages as well as passed to the reset-all
            // task, and the loader is started in case it was not running.
            final String[] packages = changedPackages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            postLoaderTask(new PackageUpdateTask(this, PackageUpdateTask.OP_RESET_ALL, packages));
            startLoaderIfNeeded();
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            postLoaderTask(new PackageUpdateTask(this, PackageUpdateTask.OP_REFRESH, packages));
        } else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            PluginManager.getInstance().onLocaleChanged();
            setLocalChange(context, true);
            // Icons are flushed before reloading so the reload picks up labels and icons for the
            // new locale.
            mIconCache.flush();
            reloadAllApps();
            LauncherAppState instance = LauncherAppState.getInstance();
            if (instance.getUpgradeManager() != null) {
                instance.getUpgradeManager().refresh();
            }
            notifyCallbacksUpdated();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            final Configuration configuration = context.getResources().getConfiguration();
            // Any change of mcc, from one value to another, reloads all apps; the new value is
            // stored either way.
            if (lastMcc != configuration.mcc) {
                DebugLog.d(TAG, "Reload apps on config change. curr_mcc:"
                        + configuration.mcc
                        + " prevmcc:" + lastMcc);
                reloadAllApps();
            }
            lastMcc = configuration.mcc;
        } else if ("android.search.action.GLOBAL_SEARCH_ACTIVITY_CHANGED".equals(action)
                || "android.search.action.SEARCHABLES_CHANGED".equals(action)) {
            if (callbacks != null) {
                LauncherCallbacks launcherCallbacks = callbacks.get();
                if (launcherCallbacks != null)
                    launcherCallbacks.hideAllApps();
            }
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
            LauncherCallbacks launcherCallbacks = null;
            if (callbacks != null) {
                launcherCallbacks = callbacks.get();
            }
            if (launcherCallbacks != null) {
                launcherCallbacks.onBindComplete();
            }
        } else if ("android.intent.action.HALL_STATUS".equals(action)) {
            LauncherCallbacks launcherCallbacks = null;
            if (callbacks != null) {
                launcherCallbacks = callbacks.get();
            }
            if (launcherCallbacks != null) {
                launcherCallbacks.setScreenIndex(intent.getIntExtra("hall_status", -1));
            }
        }
    }

    /**
     * Reads the task's isWorkspaceLoaded() under mLock; with no task it returns false.
     */
    boolean isLoadingWorkspace() {
        synchronized (mLock) {
            boolean loading;
            if (loaderTask != null) {
                loading = loaderTask.isWorkspaceLoaded();
            } else {
                loading = false;
            }
            return loading;
        }
    }

    public boolean hasCallbacks() {
        return callbacks != null && callbacks.get() != null;
    }

    public ArrayList<Integer> getAllEmptyScreens() {
        return getEmptyScreens(false);
    }

    public int getAppWidgetCount() {
        return appWidgets.size();
    }

    public int getFolderCount() {
        return folders.size();
    }

    /**
     * Built from defaultIcon, which the constructor drew once from the cache's default drawable.
     */
    public Bitmap getFallbackIcon() {
        return Bitmap.createBitmap(defaultIcon);
    }

    /**
     * Must run off the loader thread. Drops deferred runnables and queued entries with tokens 1
     * and 2, then unbinds; since this is not the loader thread, runOnMainThread runs the unbind at
     * once.
     */
    public void unbindLauncherItemInfos() {
        if (loaderThread.getThreadId() == android.os.Process.myTid()) {
            throw new RuntimeException("Expected unbindLauncherItemInfos() to be called from the main thread");
        }
        pendingRunnables.clear();
        mainThreadQueue.removeByToken(1);
        mainThreadQueue.removeByToken(2);
        unbindWorkspaceItemsOnMainThread();
    }

    /**
     * The caches are copied under dbLock so the unbind task works on snapshots that later cache
     * changes cannot alter.
     */
    void unbindWorkspaceItemsOnMainThread() {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        ArrayList<LauncherAppWidgetInfo> widgets = new ArrayList<LauncherAppWidgetInfo>();
        synchronized (dbLock) {
            items.addAll(workspaceItems);
            widgets.addAll(appWidgets);
        }
        scheduleRunnable(new UnbindItemsTask(this, items, widgets));
    }

    public void resetDatabase() {
        appState.getLauncherProvider().resetDatabase();
    }

    /**
     * Starts only while a launcher is reachable and it does not ask to defer loading on resume.
     */
    public void startLoaderIfNeeded() {
        LauncherCallbacks launcherCallbacks;
        boolean shouldStart;
        if (callbacks != null && (launcherCallbacks = callbacks.get()) != null
                && !launcherCallbacks.deferLoadOnResume()) {
            shouldStart = true;
        } else {
            shouldStart = false;
        }
        if (shouldStart) {
            startLoader(false, -1);
        }
    }

    /**
     * Deferred runnables go to the main-thread queue with type 1 and the list is emptied;
     * unbindLauncherItemInfos removes type-1 entries again.
     */
    void runPendingRunnables() {
        if (!pendingRunnables.isEmpty()) {
            for (Runnable runnable : pendingRunnables) {
                mainThreadQueue.enqueue(runnable, 1);
            }
            pendingRunnables.clear();
        }
    }

    /**
     * Stops the task under mLock but, unlike stopLoaderLocked, leaves it in the loader queue.
     */
    public void stopLoader() {
        synchronized (mLock) {
            if (loaderTask != null) {
                loaderTask.stop();
            }
        }
    }

    /**
     * Read without mLock.
     */
    public boolean isAllAppsLoaded() {
        return allAppsLoaded;
    }
}
