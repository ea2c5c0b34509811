/*
 * Static helpers for the launcher model: ordering of sort keys, telling whether two shortcut
 * records are the same row, tracking which grid cells an item holds, and lookups in the favorites
 * provider and the package manager. Every cell method goes through cellsOf, which picks the
 * desktop screen grid or the dock grid from the item's container. For any other container it
 * returns null, and then each cell call reports success without touching anything. The cell
 * methods read the item's container, screen, cellX/cellY and spanX/spanY, so these must be set
 * first, for example through markCellsForItem and normalizeItem.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.android.launcher2.cell.DockCellsOccupiedManager;
import com.android.launcher2.cell.OccupiedCellsManager;
import com.android.launcher2.cell.ScreenCellsOccupiedManager;

import java.text.Collator;
import java.util.HashMap;

/**
 * Sort keys, collation and identity checks of launcher items.
 */
public class CollationUtils {

    // Keys that start with a letter come before the others; within each group the collator decides.
    public static int compareKeys(String lhs, String rhs, Collator collator) {
        // Example: "apple" against "9lives" returns -1 here without asking the collator. Two
        // letter keys, or two non-letter keys, fall through to it.
        boolean lhsLetter = GnUtils.startsWithLetter(lhs);
        if (lhsLetter != GnUtils.startsWithLetter(rhs)) {
            return lhsLetter ? -1 : 1;
        }
        return collator.compare(lhs, rhs);
    }

    // The sort key (pinyin for Chinese) of the activity's label.
    public static String getResolveSortKey(ResolveInfo info, PackageManager packageManager) {
        // The label is loaded through the package manager and turned into a String before the sort
        // key is derived from it.
        return GnUtils.getSortKey(info.loadLabel(packageManager).toString());
    }

    public static ComponentName getComponentName(ResolveInfo info) {
        ActivityInfo activity = info.activityInfo;
        // Built from the owning package and the activity class name, so two ResolveInfo objects
        // for the same activity give equal ComponentNames.
        return new ComponentName(activity.applicationInfo.packageName, activity.name);
    }

    public static boolean matchesPackage(Context context, ShortcutInfo info, String packageName) {
        // A null packageName never matches. Because equals is called on packageName, a null
        // package on the info gives false instead of throwing.
        return packageName != null && packageName.equals(info.getPackageName());
    }

    // Two objects for one row: same intent, title and place.
    public static boolean isSameShortcut(ShortcutInfo a, ShortcutInfo b) {
        // The cheap placement fields are compared first. Titles go through String.valueOf, so two
        // null titles match and a null title never throws. Intents use filterEquals, which ignores
        // extras; two null intents match, one null does not.
        return a.itemType == b.itemType && a.container == b.container && a.screen == b.screen
                && a.cellX == b.cellX && a.cellY == b.cellY && a.spanX == b.spanX && a.spanY == b.spanY
                && String.valueOf(a.title).equals(String.valueOf(b.title))
                && (a.mIntent == null ? b.mIntent == null : a.mIntent.filterEquals(b.mIntent));
    }

    /** Gives the item the place it is added at. */
    static void markCellsForItem(Context context, ItemInfo item, long container, int screen,
            int cellX, int cellY, int countX, int countY) {
        // Only the placement fields are written here and no grid is touched, so setCellOccupied
        // has to run afterwards to claim the cells.
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
    }

    // The cell grid of the desktop (by screen) or the dock (one screen); none for other containers.
    private static OccupiedCellsManager cellsOf(ItemInfo item) {
        if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            ScreenCellsOccupiedManager screens = ScreenCellsOccupiedManager.getInstance();
            // Adds screens until the item's screen index exists. It stops early if addScreen
            // returns a negative value, so the manager may still lack that screen. Example: 2
            // screens and item.screen 3 means two addScreen calls, bringing the count to 4.
            while (screens.getScreenCount() <= item.screen && screens.addScreen() >= 0) {
            }
            return screens;
        }
        // A container that is neither the desktop nor -101L gets null, and callers treat that as
        // nothing to track.
        return item.container == -101L ? DockCellsOccupiedManager.getInstance() : null;
    }

    private static int screenOf(ItemInfo item) {
        // The dock has a single grid, so its items always use screen 0 whatever their screen field
        // holds.
        return item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP ? item.screen : 0;
    }

    /** Claims the item's cells, and on the desktop records its id in them. */
    static boolean setCellOccupied(ItemInfo item) {
        OccupiedCellsManager cells = cellsOf(item);
        // There is no grid to claim in, so success is reported and callers carry on.
        if (cells == null) {
            return true;
        }
        // When the region cannot be claimed, no id is recorded, and false tells the caller the
        // place is taken.
        if (!cells.setOccupiedCell(screenOf(item), item.cellX, item.cellY, item.spanX, item.spanY)) {
            return false;
        }
        if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            // Only desktop cells carry item ids; dock cells record occupancy alone. clearItemCells
            // later writes -1 back over these ids.
            ScreenCellsOccupiedManager.getInstance().setOccupiedCellId(item.screen, item.cellX,
                    item.cellY, item.spanX, item.spanY, item.id);
        }
        return true;
    }

    static boolean isUnoccupied(ItemInfo item) {
        OccupiedCellsManager cells = cellsOf(item);
        // Items in untracked containers always count as free.
        return cells == null
                || cells.isRegionAvailable(screenOf(item), item.cellX, item.cellY, item.spanX, item.spanY);
    }

    static boolean deleteOccupiedCells(ItemInfo item) {
        OccupiedCellsManager cells = cellsOf(item);
        // The result is whatever deleteOccupiedCell returns; untracked containers report true.
        return cells == null
                || cells.deleteOccupiedCell(screenOf(item), item.cellX, item.cellY, item.spanX, item.spanY);
    }

    /** Frees the item's cells one by one, so the part of it inside the grid is freed. */
    static boolean clearOccupiedCells(ItemInfo item) {
        OccupiedCellsManager cells = cellsOf(item);
        if (cells != null) {
            // Visits every cell of the span. Example: cellX 2, spanX 2, cellY 0, spanY 1 clears
            // (2,0) and (3,0). The result is true in every case.
            for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
                for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                    cells.clearCell(screenOf(item), x, y);
                }
            }
        }
        return true;
    }

    /** Forgets the item's id in the desktop cells it holds. */
    static void clearItemCells(ItemInfo item) {
        ScreenCellsOccupiedManager screens = ScreenCellsOccupiedManager.getInstance();
        // Unlike cellsOf, this does not grow the screen list: a screen beyond the current count is
        // skipped. The id is overwritten with -1.
        if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && item.screen < screens.getScreenCount()) {
            screens.setOccupiedCellId(item.screen, item.cellX, item.cellY, item.spanX, item.spanY, -1L);
        }
    }

    /** Spans as the arrange grid counts them. */
    public static void normalizeItem(ItemInfo item) {
        // Overwrites the spans with the GnUtils values. Run it before any cell method, since they
        // all read spanX and spanY.
        item.spanX = GnUtils.getSpanX(item);
        item.spanY = GnUtils.getSpanY(item);
    }

    /** Stores the icon of every favorites row that launches this intent. */
    static void saveShortcutIcon(Context context, Intent intent, Bitmap icon) {
        // If either argument is null the database is left untouched.
        if (intent == null || icon == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("icon", ItemInfo.toBytes(icon));
        // Rows match on the intent's toUri(0) string, so only rows stored with exactly that string
        // are updated.
        context.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION,
                values, "intent=?", new String[] { intent.toUri(0) });
    }

    /** The folder row with this id, as a FolderInfo of folders, or null. */
    static FolderInfo getFolderById(Context context, HashMap<Long, FolderInfo> folders, long id) {
        // Only six columns are read. The itemType filter limits the match to the listed folder
        // types, so an id that belongs to another kind of item yields null.
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "itemType", "title", "container", "screen", "cellX", "cellY" },
                "_id=? AND itemType IN (2,18,34,50)", new String[] { String.valueOf(id) }, null);
        // A null cursor or an empty result both give null.
        if (c == null) {
            return null;
        }
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            // The object comes from CellIdGenerator.getOrCreateFolder, given the folders map, the
            // id and the row's itemType. Its fields are then overwritten from the row.
            FolderInfo folderInfo = CellIdGenerator.getOrCreateFolder(folders, id, c.getInt(0));
            folderInfo.id = id;
            folderInfo.title = c.getString(1);
            folderInfo.container = c.getInt(2);
            folderInfo.screen = c.getInt(3);
            folderInfo.cellX = c.getInt(4);
            folderInfo.cellY = c.getInt(5);
            return folderInfo;
        } finally {
            // The cursor is closed on every path, including the early return when no row matched.
            c.close();
        }
    }

    /** The installed activity a flattened component names, or the launch activity of a package. */
    static ComponentName findComponentName(Context context, String name) {
        if (name == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // unflattenFromString returns null when the name has no '/' separator, so a bare package
        // name takes the launch-intent path below.
        ComponentName component = ComponentName.unflattenFromString(name);
        if (component != null) {
            try {
                // The lookup only checks that the activity is installed. An unknown component
                // returns null; it does not fall back to the package's launch activity.
                pm.getActivityInfo(component, 0);
                return component;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        Intent launch = pm.getLaunchIntentForPackage(name);
        // Packages without a launch intent give null.
        return launch != null ? launch.getComponent() : null;
    }

    /** A component whose class is gone stands for its package. */
    static String findAliasPackage(Context context, String name) {
        ComponentName component = ComponentName.unflattenFromString(name);
        // Example: "pkg/.Main" gives "pkg", and a bare "pkg" comes back unchanged.
        return component != null ? component.getPackageName() : name;
    }
}
