/*
 * Places app shortcuts on the last workspace screen and records them in the launcher database.
 * When that screen is full, it moves on to a new screen, or into a folder.
 * setWorkspaceLastScreenCellsOccupiedInfo updates two pieces of state for each desktop item passed
 * in, including every item the placement methods write themselves: the cell tracker for the
 * highest screen id seen, and the last shortcut or folder in cell order. Each placement method
 * follows one pattern. It asks the tracker for a free cell. If there is none and the screen id is
 * below 8, it moves to the next screen, adding one when needed; otherwise it falls back to
 * findOrCreateFolder. Results are reported through add and remove lists that the caller owns.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.renrilin.launcher.R;
import com.obtatec.deploy.CarefreeUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceLastScreenCellsUtils {
    private static final String TAG = "WorkspaceLastScreenCellsUtils";

    /**
     * Tracks occupied cells on a single screen only. The placement methods treat a screen id of -1
     * as no screen chosen yet.
     */
    private ScreenCellsOccupiedInfo mWorkspaceLastScreenCellsOccupiedInfo;
    /**
     * Set once a desktop folder of type 1 is recorded and never cleared here. findOrCreateFolder
     * reads it to decide whether a new folder gets type 1.
     */
    private boolean mSpecialFolderExist = false;

    /**
     * Latest desktop shortcut or folder by cell order, as judged by compareCellsByOrder. It is the
     * item findOrCreateFolder reuses or wraps into a new folder.
     */
    private ItemInfo mLastWorkspaceShortcutOrFolderInfo;
    private Context mContext;

    public WorkspaceLastScreenCellsUtils(Context context) {
        mContext = context;
        mWorkspaceLastScreenCellsOccupiedInfo = new ScreenCellsOccupiedInfo(context);
    }

    /**
     * Must see every desktop item so that later vacancy lookups do not hand out a cell that is
     * already taken.
     */
    public void setWorkspaceLastScreenCellsOccupiedInfo(ItemInfo itemInfo) {
        DebugLog.d(TAG, "setWorkspaceLastScreenCellsOccupiedInfo itemInfo:"+itemInfo);
        // Items inside folders carry the folder id as container, so this early return keeps them
        // out of the screen tracker and the last-item record.
        if (itemInfo.container != LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            return;
        }

        // Only the newest screen is tracked, so moving to a higher screen id discards the old
        // occupancy. For example, with the tracker on screen 2, an item on screen 3 switches the
        // tracker to 3 and clears it before marking the item's cells.
        if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() < itemInfo.screen) {
            mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(itemInfo.screen);
            mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
        }

        mWorkspaceLastScreenCellsOccupiedInfo.occupied(itemInfo.screen,
                itemInfo.cellX, itemInfo.cellY, itemInfo.spanX, itemInfo.spanY);

        //store last workspace shortcut info
        if (itemInfo instanceof FolderInfo || itemInfo instanceof ShortcutInfo) {
            // The first shortcut or folder seen is always stored. After that, a new one replaces
            // the stored one only when compareCellsByOrder returns true for it against the stored
            // item.
            if (null == mLastWorkspaceShortcutOrFolderInfo ||
                    mWorkspaceLastScreenCellsOccupiedInfo.compareCellsByOrder(itemInfo,
                            mLastWorkspaceShortcutOrFolderInfo)) {
                mLastWorkspaceShortcutOrFolderInfo = itemInfo;
            }
        }

        //store special folder info
        if (itemInfo instanceof FolderInfo) {
            // Any folder with type 1 marks the flag, whether it was loaded or created by
            // findOrCreateFolder.
            if (((FolderInfo) itemInfo).type == 1) {
                mSpecialFolderExist = true;
            }
        }
    }

    public boolean isSpecialFolderExist() {
        return mSpecialFolderExist;
    }

    public ItemInfo getLastWorkspaceShortcutOrFolderInfo() {
        return mLastWorkspaceShortcutOrFolderInfo;
    }

    public ScreenCellsOccupiedInfo getWorkspaceLastScreenCellsOccupiedInfo() {
        return mWorkspaceLastScreenCellsOccupiedInfo;
    }

    /**
     * Returns the folder used when every allowed screen is full. A stored folder is returned as
     * is, and neither list is touched. A stored shortcut is replaced on the desktop by a new
     * folder holding it. The stored item must be a FolderInfo or a ShortcutInfo, which
     * setWorkspaceLastScreenCellsOccupiedInfo guarantees.
     */
    private FolderInfo findOrCreateFolder(ArrayList<ItemInfo> addItemInfoList,
            ArrayList<ItemInfo> removeItemInfoList) {
        if (null == mLastWorkspaceShortcutOrFolderInfo) {
            throw new RuntimeException("Should not call findOrCreateFolder() " +
                    "without valid mLastWorkspaceShortcutOrFolderInfo");
        }

        FolderInfo folderInfo = null;
        if (mLastWorkspaceShortcutOrFolderInfo instanceof FolderInfo) {
            folderInfo = (FolderInfo) mLastWorkspaceShortcutOrFolderInfo;
        } else {
            // The removal entry is built before the shortcut's cells are reset below, so it is
            // constructed from the shortcut while it still holds its desktop position.
            if (null != removeItemInfoList) {
                ShortcutInfo shortcutInfoRemove = new ShortcutInfo(
                        (ShortcutInfo) mLastWorkspaceShortcutOrFolderInfo, false);
                removeItemInfoList.add(shortcutInfoRemove);
            }

            folderInfo = new FolderInfo();
            // Only the first such folder gets type 1 and item type 18; later folders keep the
            // FolderInfo defaults.
            if (!mSpecialFolderExist) {
                folderInfo.type = 1;
                folderInfo.itemType = 18;
            }

            folderInfo.title = mContext.getResources().getText(R.string.folder_name);
            folderInfo.parentContainer = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            // The folder row is written first, at the shortcut's screen and cell. Only afterwards
            // are the shortcut's cells reset to 0,0, because this call reads them.
            LauncherModel.addItemToDatabase(mContext, folderInfo, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                    mLastWorkspaceShortcutOrFolderInfo.screen,
                    mLastWorkspaceShortcutOrFolderInfo.cellX,
                    mLastWorkspaceShortcutOrFolderInfo.cellY, false);
            mLastWorkspaceShortcutOrFolderInfo.cellX = 0;
            mLastWorkspaceShortcutOrFolderInfo.cellY = 0;
            folderInfo.add((ShortcutInfo)mLastWorkspaceShortcutOrFolderInfo);
            // Moves the shortcut's row into the folder: container folderInfo.id, screen 0, cell
            // 0,0.
            LauncherModelAssit.addOrMoveItemInDatabase(mContext,
                    mLastWorkspaceShortcutOrFolderInfo, folderInfo.id, 0,
                    mLastWorkspaceShortcutOrFolderInfo.cellX,
                    mLastWorkspaceShortcutOrFolderInfo.cellY, folderInfo.container);
            // Registers the folder in the tracker and the last-item record, and sets the type 1
            // flag when it applies. This lets the next overflow find a folder rather than a
            // shortcut.
            setWorkspaceLastScreenCellsOccupiedInfo(folderInfo);

            // Only a newly created folder is reported to the caller; reusing an existing folder
            // adds nothing to the list.
            if (null != addItemInfoList) {
               addItemInfoList.add(folderInfo);
            }
        }

        return folderInfo;
    }

    /**
     * Places existing items, each of which must be a ShortcutInfo, on the desktop as application
     * shortcuts and inserts their rows. Returns the items plus any folder created on overflow.
     * removeItemInfoList receives the shortcut that a new folder wraps.
     */
    public ArrayList<ItemInfo> loadAndAddHideResetAppToWorkspaceDatabase(
            List<ItemInfo> itemInfos, IconCache iconCache,
            ArrayList<ItemInfo> removeItemInfoList) {
        DebugLog.d(TAG, "loadAndAddToDatabase begin");
        ArrayList<ItemInfo> addItemInfoList = new ArrayList<ItemInfo>();

        long screen = -1;
        int[] result = null;
        long container = -1;

        // With no screen chosen, it starts on the last existing screen, so with 3 screens it uses
        // id 2. It adds a screen only when none exist.
        if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() == -1) {
            if (ScreenInfoManager.getScreensCount() == 0) {
                long id = ScreenInfoManager.addScreen(mContext);
                mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(id);
                mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
            } else {
                long id = ScreenInfoManager.getScreensCount() - 1;
                mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(id);
                mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
            }
        }

        for(int index = 0; index < itemInfos.size(); ++index) {
            container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            screen = mWorkspaceLastScreenCellsOccupiedInfo.getScreenId();
            DebugLog.d(TAG, "loadAndAddToDatabase screen:" + screen);

            // A 1x1 request. A -1 in either coordinate means the tracked screen has no free cell.
            result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);

            DebugLog.d(TAG, "loadAndAddToDatabase first result[0]:" + result[0]
                    + ", result[1]:" + result[1]);

            if (result[0] == -1 || result[1] == -1) {
                // Below screen id 8, an overflow moves to the next screen. For example, on screen
                // 4 with 5 screens, 4 equals 5 - 1, so a new screen is added. On screen 2 with 5
                // screens, the id simply becomes 3. From id 8 on, every overflowing item goes into
                // a folder.
                if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() < 8) {
                    if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() ==
                            ScreenInfoManager.getScreensCount() - 1) {
                        screen = ScreenInfoManager.addScreen(mContext);
                    } else {
                        ++screen;
                    }
                    mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(screen);
                    mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
                    container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                    // The fresh screen was just reset, so this second lookup searches an empty
                    // tracker.
                    result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);
                } else {
                    // Folder placement uses screen 0 and the folder id as container. The cell
                    // comes from folder.getVacancy, which is passed the -1 array from the failed
                    // lookup.
                    FolderInfo folderInfo = findOrCreateFolder(addItemInfoList, removeItemInfoList);
                    screen = 0;
                    container = folderInfo.id;
                    result = folderInfo.getVacancy(result);
                }
            }

            ItemInfo itemInfo = itemInfos.get(index);
            // Same object as itemInfo, so the fields set below are what the database write and the
            // tracker see.
            ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

            shortcutInfo.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
            shortcutInfo.parentContainer = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            shortcutInfo.container = container;
            shortcutInfo.screen = (int)screen;
            shortcutInfo.cellX = result[0];
            shortcutInfo.cellY = result[1];
            // The minimum span is copied from the item's current span instead of being forced to
            // 1.
            shortcutInfo.minSpanX = itemInfo.spanX;
            shortcutInfo.minSpanY = itemInfo.spanY;
            shortcutInfo.mIsShowLabel = true;
            shortcutInfo.mMoveable = true;
            shortcutInfo.mRemoveable = true;
            shortcutInfo.mScaleMode = ItemInfo.ScaleMode.FIXED;
            // The sort key is built from the title's string form; String.valueOf turns a null
            // title into the text "null".
            shortcutInfo.mLetterName = GnUtils.getSortKey((String.valueOf(shortcutInfo.title)));

            DebugLog.d(TAG, "loadAndAddToDatabase second result[0]:" + result[0]
                    + ", result[1]:" + result[1] + ", screen:" + screen + ", container:" + container);

            addItemInfoList.add(itemInfo);
            LauncherModel.addItemToDatabase(mContext, itemInfo, itemInfo.container,
                    itemInfo.screen, itemInfo.cellX, itemInfo.cellY, false);
            // Marking the cell now means the next iteration's getVacancy skips it. An item placed
            // in a folder returns early here because its container is not the desktop.
            setWorkspaceLastScreenCellsOccupiedInfo(itemInfo);
        }

        DebugLog.d(TAG, "loadAndAddToDatabase end");
        return addItemInfoList;
    }

    /**
     * Builds a new shortcut for each ResolveInfo, places it like the method above, and returns the
     * new shortcuts and folders. Items that overflow into a folder are appended to the folder's
     * contents instead of being reported on their own.
     */
    public ArrayList<ItemInfo> loadAndAddToWorkspaceDatabase(List<ResolveInfo> apps,
            IconCache iconCache, ArrayList<ItemInfo> removeItemInfoList) {
        DebugLog.d(TAG, "loadAndAddToDatabase begin");
        ArrayList<ItemInfo> addItemInfoList = new ArrayList<ItemInfo>();

        long screen = -1;
        int[] result = null;
        long container = -1;

        // Unlike the hidden-app variant, an unset screen here always leads to a new screen being
        // added.
        if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() == -1) {
            long id = ScreenInfoManager.addScreen(mContext);
            mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(id);
            mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
        }

        for(int index = 0; index < apps.size(); ++index) {
            container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            screen = mWorkspaceLastScreenCellsOccupiedInfo.getScreenId();
            DebugLog.d(TAG, "loadAndAddToDatabase screen:" + screen);

            // Reset on every iteration, so it is non-null only for items that overflowed into a
            // folder.
            FolderInfo folderInfo = null; // when move items to folder

            result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);

            DebugLog.d(TAG, "loadAndAddToDatabase first result[0]:" + result[0]
                    + ", result[1]:" + result[1]);

            if (result[0] == -1 || result[1] == -1) {
                if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() < 8) {
                    if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() ==
                            ScreenInfoManager.getScreensCount() - 1) {
                        screen = ScreenInfoManager.addScreen(mContext);
                    } else {
                        ++screen;
                    }
                    mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(screen);
                    mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
                    container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                    result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);
                } else {
                    folderInfo = findOrCreateFolder(addItemInfoList, removeItemInfoList);
                    screen = 0;
                    container = folderInfo.id;
                    result = folderInfo.getVacancy(result);
                }
            }

            // The slot is chosen before the shortcut is built, because its container, screen and
            // cell go in at construction.
            ShortcutInfo shortcutInfo = getShortcutInfo(mContext, iconCache,
                    apps.get(index), container, screen, result[0], result[1]);

            DebugLog.d(TAG, "loadAndAddToDatabase second result[0]:" + result[0]
                    + ", result[1]:" + result[1] + ", screen:" + screen + ", container:" + container);

            // The folder is reported once, however many apps land in it, thanks to the contains
            // check. A row is inserted only when no favorites row has the same component.
            if (null != folderInfo && container != LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                folderInfo.contents.add(shortcutInfo);
                if (!addItemInfoList.contains(folderInfo)) {
                    addItemInfoList.add(folderInfo);
                }
                boolean exist = isAppShortcutInfoExistInDatabase(shortcutInfo);
                if (!exist) {
                    LauncherModel.addItemToDatabase(mContext, shortcutInfo, shortcutInfo.container,
                            shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY, false);
                }
                // The folder, not the shortcut, is registered, since the shortcut's folder
                // container would make the call return early.
                setWorkspaceLastScreenCellsOccupiedInfo(folderInfo);
            } else {
                addItemInfoList.add(shortcutInfo);
                LauncherModel.addItemToDatabase(mContext, shortcutInfo, shortcutInfo.container,
                        shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY, false);
                setWorkspaceLastScreenCellsOccupiedInfo(shortcutInfo);
            }
        }

        DebugLog.d(TAG, "loadAndAddToDatabase end");
        return addItemInfoList;
    }

    /**
     * Returns true when at least one favorites row has the same flattened component string; a null
     * cursor counts as none. The finally block closes the cursor on both the early return and the
     * normal path.
     */
    private boolean isAppShortcutInfoExistInDatabase(ShortcutInfo appShortcutInfo) {
        ContentResolver cr = mContext.getContentResolver();
        String component = appShortcutInfo.mComponent;
        DebugLog.d(TAG, "loadAndAddToWorkspaceDatabase "
                + "isAppShortcutInfoExistInDatabase component=" + component);
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {LauncherSettings.Favorites._ID},
                "component=?",
                new String[] {component},
                null);
        try {
            if (null == c || c.getCount() <= 0) {
                return false;
            }
            DebugLog.d(TAG, "loadAndAddToWorkspaceDatabase "
                    + "isAppShortcutInfoExistInDatabase component count > 0 ");
        } finally {
            if (null != c) {
                c.close();
            }
        }

        return true;
    }

    /**
     * Creates a 1x1 application shortcut with a newly generated id at the given slot. mComponent
     * holds the short flattened component, which isAppShortcutInfoExistInDatabase matches against.
     */
    private ShortcutInfo getShortcutInfo(Context context, IconCache iconCache,
            ResolveInfo resolveInfo, long container, long screen, int cellX, int cellY) {
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.id = CarefreeUtil.generateNewId();
        shortcutInfo.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        ComponentName componentName = new ComponentName(
                resolveInfo.activityInfo.applicationInfo.packageName,
                resolveInfo.activityInfo.name);
        DebugLog.d(TAG, "getShortcutInfo componentName:" + componentName);
        Intent intent;

        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        shortcutInfo.componentName = componentName;
        shortcutInfo.mComponent = componentName.flattenToShortString();
        shortcutInfo.parentContainer = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        shortcutInfo.container = container;
        shortcutInfo.className = resolveInfo.activityInfo.name;
        shortcutInfo.screen = (int)screen;
        shortcutInfo.cellX = cellX;
        shortcutInfo.cellY = cellY;
        shortcutInfo.spanX = 1;
        shortcutInfo.spanY = 1;
        shortcutInfo.minSpanX = shortcutInfo.spanX;
        shortcutInfo.minSpanY = shortcutInfo.spanY;
        shortcutInfo.mIsShowLabel = true;
        shortcutInfo.mMoveable = true;
        shortcutInfo.mRemoveable = true;
        shortcutInfo.mScaleMode = ItemInfo.ScaleMode.FIXED;
        shortcutInfo.setActivity(componentName,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Fills in the title and icon. It must run before the sort key below, which is built from
        // the title.
        iconCache.getTitleAndIcon(shortcutInfo, resolveInfo, null);
        shortcutInfo.queryNewAppData(context);
        shortcutInfo.mLetterName = GnUtils.getSortKey((String.valueOf(shortcutInfo.title)));
        return shortcutInfo;
    }

    /**
     * Places one existing shortcut, writes its row, and returns it, plus any folder created on
     * overflow. The first lookup asks for the item's own span; the retry on a fresh screen asks
     * for a 1x1 cell.
     */
    public ArrayList<ItemInfo> itemArrageToWorkspace(ShortcutInfo info,
            ArrayList<ItemInfo> removeItemInfoList) {
        DebugLog.d(TAG, "itemArrageToWorkspace begin");
        ArrayList<ItemInfo> addItemInfoList = new ArrayList<ItemInfo>();

        long screen = -1;
        int[] result = null;
        long container = -1;

        if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() == -1) {
            long id = ScreenInfoManager.addScreen(mContext);
            mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(id);
            mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
        }

        container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        screen = mWorkspaceLastScreenCellsOccupiedInfo.getScreenId();
        DebugLog.d(TAG, "itemArrageToWorkspace screen:" + screen);

        FolderInfo folderInfo = null; // when move items to folder
        result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(info.spanX, info.spanY, null);

        DebugLog.d(TAG, "itemArrageToWorkspace first result[0]:" + result[0]
                + ", result[1]:" + result[1]);

        if (result[0] == -1 || result[1] == -1) {
            if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() < 8) {
                if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() ==
                        ScreenInfoManager.getScreensCount() - 1) {
                    screen = ScreenInfoManager.addScreen(mContext);
                } else {
                    ++screen;
                }
                mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(screen);
                mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
                container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);
            } else {
                folderInfo = findOrCreateFolder(addItemInfoList, removeItemInfoList);
                screen = 0;
                container = folderInfo.id;
                result = folderInfo.getVacancy(result);
            }
        }

        // These fields are set on the caller's object, so the caller sees the new position
        // directly.
        info.container = container;
        info.screen = (int)screen;
        info.cellX = result[0];
        info.cellY = result[1];

        DebugLog.d(TAG, "itemArrageToWorkspace second result[0]:" + result[0]
                + ", result[1]:" + result[1] + ", screen:" + screen + ", container:" + container);

        addItemInfoList.add(info);
        LauncherModel.addItemToDatabase(mContext, info, info.container,
                info.screen, info.cellX, info.cellY, false);
        setWorkspaceLastScreenCellsOccupiedInfo(info);

        DebugLog.d(TAG, "itemArrageToWorkspace end");

        return addItemInfoList;
    }

    /**
     * Repositions existing items instead of inserting them. An unset screen starts at 0 without
     * adding a screen. Desktop placements update their rows. Items that overflow are added to the
     * folder and queued in removeItemInfoList. The returned list is apps itself, modified in
     * place.
     */
    public List<ItemInfo> updateToWorkspaceDatabase(
            ArrayList<ItemInfo> apps, ArrayList<ItemInfo> removeItemInfoList) {
        DebugLog.d(TAG, "updateToWorkspaceDatabase begin");
        ArrayList<ItemInfo> addItemInfoList = new ArrayList<ItemInfo>();

        long screen = -1;
        int[] result = null;
        long container = -1;

        if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() == -1) {
            mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(0);
            mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
        }

        for(int index = 0; index < apps.size(); ++index) {
            container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            screen = mWorkspaceLastScreenCellsOccupiedInfo.getScreenId();
            DebugLog.d(TAG, "updateToWorkspaceDatabase screen:" + screen);

            FolderInfo folderInfo = null; // when move items to folder
            result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);

            DebugLog.d(TAG, "updateToWorkspaceDatabase first result[0]:" + result[0]
                    + ", result[1]:" + result[1]);

            if (result[0] == -1 || result[1] == -1) {
                if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() < 8) {
                    if (mWorkspaceLastScreenCellsOccupiedInfo.getScreenId() ==
                            ScreenInfoManager.getScreensCount() - 1) {
                        screen = ScreenInfoManager.addScreen(mContext);
                    } else {
                        ++screen;
                    }
                    mWorkspaceLastScreenCellsOccupiedInfo.setScreenId(screen);
                    mWorkspaceLastScreenCellsOccupiedInfo.resetOccupied();
                    container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                    result = mWorkspaceLastScreenCellsOccupiedInfo.getVacancy(1, 1, null);
                } else {
                    folderInfo = findOrCreateFolder(addItemInfoList, removeItemInfoList);
                    screen = 0;
                    container = folderInfo.id;
                    result = folderInfo.getVacancy(result);
                }
            }

            ItemInfo shortcutInfo = apps.get(index);

            shortcutInfo.container = container;
            shortcutInfo.screen = (int)screen;
            shortcutInfo.cellX = result[0];
            shortcutInfo.cellY = result[1];

            DebugLog.d(TAG, "updateToWorkspaceDatabase second result[0]:" + result[0]
                    + ", result[1]:" + result[1] + ", screen:" + screen + ", container:" + container);

            // Desktop placements keep their row and only have position and span rewritten.
            if (null == folderInfo || container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                LauncherModelAssit.modifyItemInDatabase(mContext, shortcutInfo, shortcutInfo.container,
                        shortcutInfo.screen, shortcutInfo.cellX, shortcutInfo.cellY,
                        shortcutInfo.spanX, shortcutInfo.spanY);
                setWorkspaceLastScreenCellsOccupiedInfo(shortcutInfo);
            } else {
                // The moved item is queued for removal from the desktop. removeDuplicateWhenUpdate
                // then strips it from apps by id.
                folderInfo.add((ShortcutInfo) shortcutInfo);
                removeItemInfoList.add(shortcutInfo);
                setWorkspaceLastScreenCellsOccupiedInfo(folderInfo);
            }
        }

        // Suppose apps holds A, B and C, and C lands in a folder. C is queued for removal, then
        // matched by id, so it is dropped from both lists. apps is left with A and B, and any new
        // folder is appended on the next line.
        removeDuplicateWhenUpdate(apps, removeItemInfoList);
        apps.addAll(addItemInfoList);

        DebugLog.d(TAG, "updateToWorkspaceDatabase end");
        return apps;
    }

    /**
     * Removes from 'apps' every item whose id also appears in 'duplicates',
     * and drops the matched entries from 'duplicates'.
     *
     * @param apps             items prepared for updating
     * @param duplicates       items to match against 'apps' by id
     */
    private List<ItemInfo> removeDuplicateWhenUpdate(List<ItemInfo> apps, List<ItemInfo> duplicates) {
        // Matches are collected here and removed after the loop, because duplicates is still being
        // iterated.
        ArrayList<ItemInfo> duplicatesProcess = new ArrayList<ItemInfo>();
        for (ItemInfo duplicate: duplicates) {
            for (ItemInfo app: apps) {
                // Items are compared by id rather than by identity. The break stops iterating apps
                // right after its removal, and it also means each duplicate removes at most one
                // app.
                if (app.id == duplicate.id) {
                    apps.remove(app);
                    duplicatesProcess.add(duplicate);
                    break;
                }
            }
        }
        duplicates.removeAll(duplicatesProcess);

        return apps;
    }
}
