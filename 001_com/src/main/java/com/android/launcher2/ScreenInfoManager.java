/*
 * Keeps the launcher's screens in memory and in step with the Screens table of the launcher
 * content provider. loadScreens fills the map from the table; screens are then appended, inserted
 * at a position, deleted, or pruned by filterScreens. Inserting or deleting renumbers every later
 * screen in both the map and the table. Adding and deleting run under SCREENS_LOCK.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps every screen's ScreenInfo in one static map keyed by Long screen id; ids are meant to
 * run densely from 0, so map size doubles as the next free id position.
 */
public class ScreenInfoManager {
    private static final String TAG = "ScreenInfoManager";

    /**
     * Bounds both renumbering loops: only screens whose ids are below 9 get shifted on an insert
     * or delete.
     */
    public static final int maxScreens = 9;

    private static final Object SCREENS_LOCK = new Object();
    private static final HashMap SCREENS = new HashMap();
    /**
     * -1 marks a default as not yet set, and is what the getters return before any setter runs.
     */
    private static int defaultRows = -1;
    private static int defaultColumns = -1;

    /**
     * Puts a new screen at position id. With screens 0..2, id 1 moves 2 to 3 and 1 to 2, then
     * creates a new screen 1; id 3 or more appends a screen under whatever id the provider
     * generates instead.
     */
    public static long addScreenWithId(Context context, long id) {
        synchronized (SCREENS_LOCK) {
            DebugLog.d(TAG, "addScreen(Context context, long id) id:" + id
                    + ", before SCREENS.size()=" + SCREENS.size());
            long resultId = id;
            if (id >= SCREENS.size()) {
                resultId = LauncherAppState.getInstance().getLauncherProvider().generateNewScreenId();
            } else {
                updateScreenIdsForAdd(context, id);
            }
            ScreenInfo s = new ScreenInfo(resultId);
            // Must come after the shift, or the put would overwrite the screen that still holds
            // this key.
            registerScreen(context, s);
            s.updateCellSize(context);

            DebugLog.d(TAG, "addScreen(Context context, long id) id:" + resultId
                    + ", after SCREENS.size()=" + SCREENS.size());
            return resultId;
        }
    }

    /**
     * Always appends: the id comes from the provider, and the given grid size, background, margins
     * and lock flag go straight into the new ScreenInfo before it is stored and saved.
     */
    public static long addScreenWithLayout(Context context, int rows, int cols,
            String background, int inmargin, int top, int bottom, int left,
            int right, boolean lock) {
        synchronized (SCREENS_LOCK) {
            DebugLog.d(
                    TAG,
                    "addScreen(Context context, int rows, int columns, String background, "
                            + "int inmargin, int top, int bottom, int left, int right, boolean isLock)"
                            + " before SCREENS.size()=" + SCREENS.size());
            LauncherProvider provider = LauncherAppState.getInstance()
                    .getLauncherProvider();
            long resultId = provider.generateNewScreenId();

            ScreenInfo s = new ScreenInfo(resultId, rows, cols,
                    background, inmargin, top, bottom, left, right, lock);
            registerScreen(context, s);
            s.updateCellSize(context);

            DebugLog.d(TAG, "addScreen(Context context, int rows, int columns, String background, "
                    + "int inmargin, int top, int bottom, int left, int right, boolean isLock)"
                    + " id=" + resultId + ", after SCREENS.size()=" + SCREENS.size());
            return resultId;
        }
    }

    private static void registerScreen(Context context, ScreenInfo s) {
        SCREENS.put(s.screenId, s);
        s.save(context, true);
    }

    /**
     * Moves each screen from startId up to maxScreens - 1 one id higher, in the map and in the
     * Screens table. With screens 0..2 and startId 1, ids 8 down to 3 are empty and skipped, 2
     * becomes 3, then 1 becomes 2, leaving key 1 free.
     */
    private static void updateScreenIdsForAdd(Context context, long startId) {
        DebugLog.d(TAG, "updateScreensIdForAdd() startId:" + startId
                + ", before SCREENS.size()=" + SCREENS.size());

        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();

        // Counting down means each screen moves onto a key already vacated; counting up would
        // overwrite the next screen before it is moved.
        for (long i = maxScreens - 1; i >= startId; i--) {
            ScreenInfo s = (ScreenInfo) (SCREENS.remove(i));
            if (s == null) {
                DebugLog.d(TAG, "updateScreensIdForAdd() s is null, i:" + i);
                // Gaps are skipped rather than ending the loop, since ids above the last screen
                // are empty.
                continue;
            }

            s.screenId = i + 1;
            SCREENS.put(s.screenId, s);

            values.put("_id", s.screenId);
            // The row still carries the old id, so it is matched by i and rewritten to i + 1.
            String key = "_id=" + i;
            resolver.update(LauncherSettings.Screens.CONTENT_URI, values, key, null);
            values.clear();
        }

        LauncherAppState.getInstance().getLauncherProvider()
                .reInitializeScreensMaxId();

        DebugLog.d(TAG, "updateScreensIdForAdd() after SCREENS.size()=" + SCREENS.size());
    }

    public static long addNewScreen(Context context) {
        synchronized (SCREENS_LOCK) {
            DebugLog.d(TAG, "addScreen(Context context) before SCREENS.size()=" + SCREENS.size());
            LauncherProvider provider = LauncherAppState.getInstance()
                    .getLauncherProvider();
            long resultId = provider.generateNewScreenId();
            ScreenInfo s = new ScreenInfo(resultId);
            registerScreen(context, s);
            s.updateCellSize(context);
            DebugLog.d(TAG, "addScreen(Context context) id:" + resultId
                    + ", after SCREENS.size()=" + SCREENS.size());
            return resultId;
        }
    }

    public static int getScreensCount() {
        DebugLog.d(TAG, "getScreensCount SCREENS.size()=" + SCREENS.size());
        return SCREENS.size();
    }

    public static int getDefaultRows() {
        return defaultRows;
    }

    public static int getDefaultColumns() {
        return defaultColumns;
    }

    /**
     * Only the first call takes effect; later values are ignored once the field is no longer -1.
     */
    public static void setDefaultRows(int rows) {
        if (defaultRows == -1) {
            defaultRows = rows;
        }
    }

    public static void setDefaultColumns(int columns) {
        if (defaultColumns == -1) {
            defaultColumns = columns;
        }
    }

    /**
     * The key is cast to long so it boxes to Long; an Integer key would never equal the Long keys
     * stored in the map.
     */
    public static ScreenInfo getScreenInfo(int index) {
        return (ScreenInfo) SCREENS.get((long) index);
    }

    public static ScreenInfo getScreenInfoById(long id) {
        DebugLog.d(TAG, "getScreenInfoById screenId=" + id + ", SCREENS.size()="
                + SCREENS.size() + ", SCREENS.get(screenId) == null:"
                + (SCREENS.get(id) == null));
        return (ScreenInfo) (SCREENS.get(id));
    }

    /**
     * Rebuilds the map from every row of the Screens table and computes each screen's cell size;
     * nothing is written back.
     */
    public static void loadScreens(Context context) {
        DebugLog.d(TAG, "loadScreensInfo() start...");

        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(LauncherSettings.Screens.CONTENT_URI, null, null, null, null);

        // A null cursor or an empty table leaves whatever the map already holds.
        if (null != c && c.getCount() > 0) {
            DebugLog.d(TAG, "loadScreensInfo() c.getCount():" + c.getCount());

            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int rowIndex = c.getColumnIndexOrThrow("row");
            final int colIndex = c.getColumnIndexOrThrow("col");
            final int backgroundIndex = c.getColumnIndexOrThrow("background");
            final int inmarginIndex = c.getColumnIndexOrThrow("inmargin");
            final int topIndex = c.getColumnIndexOrThrow("top");
            final int bottomIndex = c.getColumnIndexOrThrow("bottom");
            final int leftIndex = c.getColumnIndexOrThrow("left");
            final int rightIndex = c.getColumnIndexOrThrow("right");
            final int lockIndex = c.getColumnIndexOrThrow("lock");

            if (!c.moveToFirst()) {
                c.close();
                return;
            }
            // Cleared only once a first row is known to exist, so an empty result never empties
            // the map.
            SCREENS.clear();

            do {
                long id = c.getInt(idIndex);
                int rows = c.getInt(rowIndex);
                int cols = c.getInt(colIndex);
                String background = c.getString(backgroundIndex);
                int inmargin = c.getInt(inmarginIndex);
                int top = c.getInt(topIndex);
                int bottom = c.getInt(bottomIndex);
                int left = c.getInt(leftIndex);
                int right = c.getInt(rightIndex);
                boolean lock = c.getInt(lockIndex) != 0;
                ScreenInfo s = new ScreenInfo(id, rows, cols, background, inmargin, top,
                        bottom, left, right, lock);
                s.updateCellSize(context);
                SCREENS.put(id, s);

                DebugLog.d(TAG, "loadScreensInfo() SCREENS.put id=" + id);
            } while (c.moveToNext());
            c.close();
        }

        DebugLog.d(TAG, "loadScreensInfo() SCREENS.size():" + SCREENS.size());
        DebugLog.d(TAG, "loadScreensInfo() end...");
    }

    /**
     * Removes one screen and closes the gap: a missing map entry is only logged, the table row is
     * deleted anyway, and the following screens shift down one id.
     */
    public static void deleteScreenById(Context context, long id) {
        DebugLog.d(TAG, "deleteScreenById() id:" + id);

        synchronized (SCREENS_LOCK) {
            ScreenInfo s = (ScreenInfo) (SCREENS.remove(id));
            if (s != null) {
                s.clean();
            } else {
                DebugLog.d(TAG, "deleteScreenById() warning screenInfo is null. id:" + id);
            }

            ContentResolver resolver = context.getContentResolver();
            String key = "_id=" + id;
            resolver.delete(LauncherSettings.Screens.CONTENT_URI, key, null);
            // Renumbering starts just past the removed id, so deleting screen 1 of 0..3 turns 2
            // into 1 and 3 into 2.
            updateScreenIdsForDelete(context, id + 1);
        }
    }

    /**
     * Shifts screens from startId upward one id lower, in the map and table, until the first
     * missing id.
     */
    private static void updateScreenIdsForDelete(Context context, long startId) {
        DebugLog.d(TAG, "updateScreensIdForDelete() startId:" + startId
                + ", before SCREENS.size()=" + SCREENS.size());

        ContentValues values = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();

        for (long i = startId; i < maxScreens; i++) {
            ScreenInfo s = (ScreenInfo) (SCREENS.remove(i));
            if (s == null) {
                DebugLog.d(TAG, "updateScreensIdForDelete() s is null, i:" + i);
                // Stops at the first gap, unlike the insert loop, which skips gaps; ids past a gap
                // keep their numbers.
                break;
            }
            s.screenId = i - 1;
            SCREENS.put(s.screenId, s);

            values.put("_id", s.screenId);
            String key = "_id=" + i;
            contentResolver.update(LauncherSettings.Screens.CONTENT_URI, values, key, null);
            values.clear();
        }

        LauncherAppState.getInstance().getLauncherProvider()
                .reInitializeScreensMaxId();

        DebugLog.d(TAG, "updateScreensIdForDelete() after SCREENS.size()=" + SCREENS.size());
    }

    /**
     * Deletes every screen with no desktop items, keeping at least one. Example: three screens
     * with screen 1 empty; items on screen 2 move to screen 1, then screen 1 is deleted and screen
     * 2 is renumbered to 1.
     */
    public static void filterScreens(Context context) {
        int screenCount = getScreensCount();
        ContentResolver cr = context.getContentResolver();
        ArrayList<Long> deleteScreenIds = new ArrayList<Long>();

        DebugLog.d(TAG, "filterScreensInfo count=" + screenCount);
        if (screenCount > 1) {
            // Walks ids from highest to lowest, relying on ids running densely from 0; deleting
            // high ids first means no deletion shifts a lower screen still queued.
            for (long i = screenCount - 1; i >= 0; i--) {
                ScreenInfo s = ScreenInfoManager
                        .getScreenInfoById(i);
                if (s == null) {
                    DebugLog.d(TAG, "filterScreensInfo screen == null i=" + i);
                    continue;
                }

                // Looks for items on screen i whose container is -100; an empty result marks the
                // screen for deletion.
                Cursor cursor = cr.query(LauncherSettings.DesktopItems.CONTENT_URI, null,
                        "screen=" + i + " and container==-100",
                        null, null);

                DebugLog.d(TAG, "filterScreensInfo i:" + i + ", cursor==null:" + (cursor == null));

                if (cursor != null && cursor.getCount() == 0) {
                    deleteScreenIds.add(Long.valueOf(i));
                }

                if (cursor != null) {
                    cursor.close();
                }
            }

            // Keep at least one screen even if every screen is empty
            if (screenCount == deleteScreenIds.size()) {
                // remove(int) drops by index: the last entry, which is id 0 because ids were added
                // high to low. With three empty screens, [2, 1, 0] becomes [2, 1], so screen 0
                // survives.
                deleteScreenIds.remove(screenCount - 1);
            }

            for (int index = 0; index < deleteScreenIds.size(); index++) {
                long id = deleteScreenIds.get(index);
                DebugLog.d(TAG, "filterScreensInfo deleteScreenById id:" + id);
                // screenCount - index is the number of screens still left, since each earlier pass
                // removed one; items on screens id + 1 onward move down before the screen rows are
                // renumbered.
                updateFavoritesForDelete(context, screenCount - index, id + 1);
                deleteScreenById(context, id);
            }
        }
    }

    /**
     * Lowers by one the screen of each desktop item (container -100) on screens startId to count -
     * 1, ascending so a moved item is never matched again; writes use the no-notification URI.
     */
    private static void updateFavoritesForDelete(Context context, long count, long startId) {
        DebugLog.d(TAG, "updateFavoritesForDelete() startId:" + startId + ", screenCount:" + count);

        synchronized (SCREENS_LOCK) {
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            for (long i = startId; i < count; i++) {
                values.put("screen", i - 1);

                DebugLog.d(TAG, "updateFavoritesForDelete() update i:" + i + " to new:" + (i - 1));
                contentResolver.update(LauncherSettings.DesktopItems.CONTENT_URI_NO_NOTIFICATION, values,
                        "container=-100 AND screen=" + i, null);
                values.clear();
            }
        }
        DebugLog.d(TAG, "updateFavoritesForDelete() end.");
    }

    /**
     * Returns null, after logging an error, when no screen has this id.
     */
    public static Bitmap getScreenBackground(Context context, long screenId) {
        Bitmap bm = null;
        ScreenInfo screen = (ScreenInfo) SCREENS.get(screenId);
        if (screen != null) {
            bm = screen.getScreenBackground(screen.backgroundPath);
        } else {
            DebugLog.e(TAG, "getScreenBackgroundById() id:" + screenId
                    + " invalid, get screenInfo is null, so return null");
        }
        return bm;
    }

}
