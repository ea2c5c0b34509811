package com.android.launcher2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Item bookkeeping of the loader and the views: which items belong to the page being bound, the
 * folders met while loading, the shortcuts already on the desktop, and the rows a move rewrites.
 */
public class CellIdGenerator {

    // title + "\n" + intent uri of each favorites row, read by initCache
    private static final HashSet<String> shortcutKeys = new HashSet<String>();

    /**
     * Desktop items of the screen go to current, the hotseat too, and folder contents follow
     * their folder. currentScreen < 0 puts every item in current.
     */
    static void splitWorkspaceItems(int currentScreen, ArrayList<ItemInfo> items,
            ArrayList<ItemInfo> current, ArrayList<ItemInfo> other) {
        Iterator<ItemInfo> iter = items.iterator();
        while (iter.hasNext()) {
            if (iter.next() == null) {
                iter.remove();
            }
        }
        if (currentScreen < 0) {
            current.addAll(items);
            return;
        }
        // containers first, so a folder is seen before its contents
        Collections.sort(items, new Comparator<ItemInfo>() {
            public int compare(ItemInfo lhs, ItemInfo rhs) {
                return Long.compare(lhs.container, rhs.container);
            }
        });
        HashSet<Long> onScreen = new HashSet<Long>();
        for (ItemInfo info : items) {
            if (info.container == -101L || (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && info.screen == currentScreen)
                    || onScreen.contains(info.container)) {
                current.add(info);
                onScreen.add(info.id);
            } else {
                other.add(info);
            }
        }
    }

    static void splitAppWidgetsByScreen(int currentScreen, ArrayList<LauncherAppWidgetInfo> widgets,
            ArrayList<LauncherAppWidgetInfo> current, ArrayList<LauncherAppWidgetInfo> other) {
        for (LauncherAppWidgetInfo widget : widgets) {
            if (widget == null) {
                continue;
            }
            if (currentScreen < 0 || (widget.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && widget.screen == currentScreen)) {
                current.add(widget);
            } else {
                other.add(widget);
            }
        }
    }

    static void splitFolders(int currentScreen, HashMap<Long, ItemInfo> itemsById,
            HashMap<Long, FolderInfo> folders, HashMap<Long, FolderInfo> current,
            HashMap<Long, FolderInfo> other) {
        for (Map.Entry<Long, FolderInfo> entry : folders.entrySet()) {
            ItemInfo info = itemsById.get(entry.getKey());
            if (info == null || entry.getValue() == null) {
                continue;
            }
            if (currentScreen < 0 || info.container == -101L
                    || (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && info.screen == currentScreen)) {
                current.put(entry.getKey(), entry.getValue());
            } else {
                other.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Drops null entries and orders the rest as they sit on screen: container, screen, row,
     * column, so the icons fill in from the top left.
     */
    static void sanitizeItems(Context context, ArrayList<ItemInfo> items) {
        items.removeAll(Collections.singleton(null));
        Collections.sort(items, getComparator());
    }

    /** Orders items by container, screen, row and column. */
    static Comparator<ItemInfo> getComparator() {
        return new PositionComparator(ScreenInfoManager.getScreensCount());
    }

    /**
     * Items of packages that were on unmounted storage while loading get their icons again.
     */
    static void updateChangedPackages(LauncherModel model, Context context, String[] packages,
            Map<Long, ItemInfo> items) {
        List<String> names = Arrays.asList(packages);
        for (ItemInfo info : items.values()) {
            if (info instanceof ShortcutInfo && names.contains(((ShortcutInfo) info).getPackageName())) {
                model.bindItem(info);
            }
        }
    }

    /** An updated all-apps item that was shown as missing takes its icon again. */
    static void handleUninstalledItem(LauncherAppState appState, ItemInfo info) {
        appState.getModel().bindItem(info);
    }

    /** The folder already met under this id, or a new one of the row's type. */
    static FolderInfo getOrCreateFolder(HashMap<Long, FolderInfo> folders, long id, int itemType) {
        FolderInfo folderInfo = folders.get(id);
        if (folderInfo == null) {
            folderInfo = new FolderInfo(itemType);
            folders.put(id, folderInfo);
        }
        return folderInfo;
    }

    /** A folder with a stored icon path draws that icon instead of its previews. */
    static void setCustomIconUri(FolderInfo folderInfo, String uri) {
        folderInfo.customIconUri = uri;
        folderInfo.setHasCustomIcon(uri != null && uri.length() > 0);
    }

    static boolean isItemOfPackage(Context context, ItemInfo info, String packageName) {
        if (info instanceof ShortcutInfo) {
            return CollationUtils.matchesPackage(context, (ShortcutInfo) info, packageName);
        }
        if (info instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) info;
            return widget.providerName != null && packageName.equals(widget.providerName.getPackageName());
        }
        return packageName.equals(info.packageName);
    }

    /** Reads the title and intent of every favorites row, for containsShortcut. */
    static void initCache(Context context) {
        synchronized (shortcutKeys) {
            shortcutKeys.clear();
            Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[] { "title", "intent" }, null, null, null);
            if (c == null) {
                return;
            }
            try {
                while (c.moveToNext()) {
                    shortcutKeys.add(c.getString(0) + "\n" + c.getString(1));
                }
            } finally {
                c.close();
            }
        }
    }

    static boolean containsShortcut(Context context, String title, Intent intent) {
        synchronized (shortcutKeys) {
            return shortcutKeys.contains(title + "\n" + intent.toUri(0));
        }
    }

    /** An item dragged out of a folder that was never saved gets its id here. */
    static void assignId(ItemInfo item) {
        if (item.id == ItemInfo.NO_ID) {
            item.assignNewId();
        }
    }

    /** Frees the cells of a removed desktop item and forgets which item held them. */
    static void releaseCellId(Context context, ItemInfo item) {
        CollationUtils.clearItemCells(item);
    }

    /** Writes the item's place in the main menu as it is now. */
    static void updateItemPosition(ItemInfo item) {
        LauncherModel.modifyItemInDatabase(LauncherAppState.getAppContext(), item, item.container,
                item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** Saves an item's cell inside its folder; the folder's sort order goes with it. */
    static void saveItemToDb(Context context, ItemInfo item, long container, int screen,
            int cellX, int cellY, int sortOrder) {
        item.sortOrder = sortOrder;
        LauncherModel.moveItemInDatabase(context, item, container, screen, cellX, cellY);
    }

    /** Writes a renamed folder. */
    static void updateFolder(Context context, FolderInfo folderInfo) {
        ContentValues values = new ContentValues();
        folderInfo.writeToValues(values);
        values.put("title", String.valueOf(folderInfo.title));
        LauncherModel.updateItemInDatabaseHelper(context, values, folderInfo);
    }
}
