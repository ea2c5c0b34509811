/*
 * Runs one launcher load on a background thread. It reads the favorites database into the model's
 * shared static collections, checks each item against per-screen occupancy grids, deletes rows
 * that can no longer be shown, and queues runnables that hand the workspace and the all-apps list
 * to the current callbacks. run drives the steps in order: whichever of workspace or all apps the
 * user is not looking at is loaded second, after waiting for the main thread to go idle.
 * LauncherModel.dbLock guards the collections, model.mLock guards the flags and thread priority,
 * and this task's own monitor guards the stop flag.
 */
package com.android.launcher2;

import com.android.launcher2.LauncherSettings.Favorites;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.renrilin.launcher.componentrename.ClassNameChangeManager;
import com.android.launcher2.cell.DockCellsOccupiedManager;
import com.android.launcher2.cell.ScreenCellsOccupiedManager;
import com.android.launcher2.download.DownloadInfo;
import com.android.launcher2.preInstall.PreInstallManager;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.liveview.LiveViewHelper;
import com.obtatec.module.panel.AnalyticsManager;
import com.obtatec.module.controldisplay.ControlDisplayAppManager;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.plugin.PluginConfig;
import com.obtatec.plugin.PluginManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Each instance performs one load. At its end run sets mContext to null, and any method called
 * afterwards that reads the context passes null on.
 */
class LoaderTask implements Runnable {
    /**
     * Holds the callbacks reference, the locks, the load flags, the caches and the main-thread
     * queue; every bind and most state changes go through it.
     */
    final LauncherModel model;
    
    /**
     * Not final because run clears it once both load steps are done.
     */
    Context mContext;

    /**
     * Set only by stop, under this task's monitor. The load checks it between steps and in the row
     * and batch loops, and a true value keeps model.workspaceLoaded and model.allAppsLoaded from
     * being set.
     */
    private boolean mStopped;
    /**
     * Raw map passed to every shortcut builder in loadWorkspace and loadDefaultAllApps, so a label
     * resolved once during this task is reused by later rows and batches.
     */
    private HashMap labelCache;

    /**
     * Chooses the thread priority for the first load step: default when true, background
     * otherwise. The second step always runs at background priority.
     */
    private boolean isLaunching;

    /**
     * Task-level flag set at the very start of loadAndBindWorkspace, before loading. Unlike
     * model.workspaceLoaded, it stays true even when the load is stopped midway.
     */
    boolean workspaceLoaded;
    /**
     * Receives checkFolderCreated for each folder, widget, plugin and placed shortcut read by
     * loadWorkspace. loadMonolayerApps later uses it to add apps to the database through
     * loadAndAddToWorkspaceDatabase.
     */
    WorkspaceLastScreenCells itemIndex;
    /**
     * Read in waitForIdle under this task's monitor together with mStopped; the wait there ends
     * only when one of the two is true.
     */
    boolean bindFinished;

    /**
     * A fresh label cache and a fresh WorkspaceLastScreenCells are created for each task, so
     * nothing is carried over from an earlier load.
     */
    LoaderTask(LauncherModel model, Context context, boolean isLaunching) {
        this.model = model;
        mContext = context;
        this.isLaunching = isLaunching;
        labelCache = new HashMap();
        itemIndex = new WorkspaceLastScreenCells(mContext);
    }

    /**
     * Looks up the package that owns the activity and returns its first install time in
     * milliseconds. When the package is not found, the stack trace is printed and 0 is returned,
     * so such an app compares as installed at time zero.
     */
    private long getFirstInstallTime(final PackageManager pm, final ResolveInfo info) {
        String pkgName = info.activityInfo.applicationInfo.packageName;
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pkgInfo == null) {
            return 0;
        }

        return pkgInfo.firstInstallTime;
    }

    // Lets the install-time comparator reach the private lookup above.
    static long firstInstallTimeOf(LoaderTask task, PackageManager pm, ResolveInfo info) {
        return task.getFirstInstallTime(pm, info);
    }

    /**
     * Mutates and returns the same list. For each workspace shortcut, the first ResolveInfo whose
     * package and activity name match the component of the shortcut's intent is removed. The break
     * right after remove stops the inner for-each before its iterator is used again on the changed
     * list. Items that are not ShortcutInfo, and intents without a component, remove nothing.
     * Example: apps [A/.Main, B/.Main] with one shortcut for B/.Main leaves [A/.Main].
     */
    private List removeAppsOnWorkspace(List apps, Collection workspaceItems) {
        // Find the ResolveInfo of ones that are already on the workspace
        // they will not be reloaded.
        for (ItemInfo item : (Collection<ItemInfo>) workspaceItems) {
            if (item instanceof ShortcutInfo) {
                ShortcutInfo si = (ShortcutInfo) item;
                for (ResolveInfo info : (List<ResolveInfo>) apps) {
                    String packageName = info.activityInfo.packageName;
                    String name = info.activityInfo.name;
                    ComponentName component = si.mIntent.getComponent();
                    if (component != null && packageName.equals(component.getPackageName())
                            && name.equals(component.getClassName())) {
                        apps.remove(info);
                        break;
                    }
                }
            }
        }
        return apps;
    }

    /**
     * Shortcuts are bound in runnables of at most this many items; bindWorkspaceBatches sizes the
     * last, shorter batch.
     */
    private static final int NUM_ITEMS_IN_PRIORITY_BATCH = 6;

    /**
     * Wraps the start time taken in bindWorkspacePage (passed here as count) in a
     * BindWorkspaceDoneTask. When postOnMainThread is true, the runnable is only appended to
     * LauncherModel.pendingRunnables, after the deferred bind runnables. Otherwise it is queued
     * through runOnMainThread behind the batches already posted.
     */
    private void notifyHideOrResetCallbacks(final long count, final LauncherCallbacks callbacks,
            boolean postOnMainThread) {
        final Runnable r = new BindWorkspaceDoneTask(this, callbacks, count);
        if (postOnMainThread) {
            LauncherModel.pendingRunnables.add(r);
        } else {
            model.runOnMainThread(r, 1);
        }
    }

    // Moves the hotseat items right of the removed cell one step to the left.
    private void shiftHotseatCells(ContentResolver cr, long container, int deletedCellX) {
        // Only hotseat rows are touched; for any other container nothing happens. Rows with cellX
        // greater than deletedCellX have both screen and cellX lowered by one. Example: deleting
        // cellX 1 turns a row at screen 3, cellX 3 into screen 2, cellX 2.
        if (container == -101L) {
            ArrayList<ItemInfo> itemList = new ArrayList<ItemInfo>();
            // All matching rows are read and the cursor is closed before any update, so no update
            // runs while the query cursor is still open.
            final Cursor c = cr.query(Favorites.CONTENT_URI,
                    new String[] { "_id", "screen", "cellX" },
                    "container=-101 AND cellX>" + deletedCellX, null, null);
            if ((c != null) && (c.moveToFirst())) {
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                try {
                    do {
                        final ItemInfo item = new ItemInfo();
                        item.id = c.getLong(idIndex);
                        item.screen = c.getInt(screenIndex);
                        item.cellX = c.getInt(cellXIndex);
                        itemList.add(item);
                    } while (c.moveToNext());
                } catch (Exception e) {
                    itemList.clear();
                } finally {
                    c.close();
                }

                if (!itemList.isEmpty()) {
                    // One ContentValues is reused for every row and cleared after each row's
                    // update by _id.
                    ContentValues values = new ContentValues();
                    for (final ItemInfo item : itemList) {
                        values.put("screen", item.screen - 1);
                        values.put("cellX", item.cellX - 1);
                        cr.update(Favorites.CONTENT_URI_NO_NOTIFICATION, values,
                                "_id=" + item.id, null);
                        values.clear();
                    }
                }
            }
        }
    }

    /**
     * Binding order is shortcuts in batches, then all folders in one runnable, then widgets with
     * one runnable each. A non-null deferredBindRunnables collects the runnables instead of
     * posting them; null posts each one through runOnMainThread.
     */
    private void bindWorkspaceBatches(final LauncherCallbacks callbacks,
            final ArrayList<ItemInfo> shortcuts, final ArrayList<LauncherAppWidgetInfo> appWidgets,
            final HashMap<Long, FolderInfo> folders, ArrayList<Runnable> deferredBindRunnables) {
        boolean postOnMainThread = deferredBindRunnables != null;

        // Bind the workspace items
        int size = shortcuts.size();
        for (int i = 0; i < size; i += NUM_ITEMS_IN_PRIORITY_BATCH) {
            final int start = i;
            // Example with 14 shortcuts: batches start at 0, 6 and 12 with counts 6, 6 and 2. With
            // 0 shortcuts the loop queues nothing.
            int count = start + NUM_ITEMS_IN_PRIORITY_BATCH <= size ? NUM_ITEMS_IN_PRIORITY_BATCH
                    : size - start;
            final Runnable r = new BindItemsRangeTask(this, callbacks, shortcuts, start, count);
            if (postOnMainThread) {
                deferredBindRunnables.add(r);
            } else {
                model.runOnMainThread(r, 1);
            }
        }

        // Bind the folders
        bindFolders(callbacks, folders, deferredBindRunnables, postOnMainThread);

        // Bind the widgets, one at a time
        bindWidgets(callbacks, appWidgets, deferredBindRunnables, postOnMainThread);
    }

    /**
     * One BindItemTask per widget, in list order, so each widget bind is its own main-thread
     * message.
     */
    private void bindWidgets(final LauncherCallbacks callbacks,
            final ArrayList<LauncherAppWidgetInfo> appWidgets,
            ArrayList<Runnable> deferredBindRunnables, boolean postOnMainThread) {
        int N = appWidgets.size();
        for (int i = 0; i < N; i++) {
            final LauncherAppWidgetInfo widget = appWidgets.get(i);
            BindItemTask bindItemTask = new BindItemTask(this, callbacks, widget);
            if (postOnMainThread) {
                deferredBindRunnables.add(bindItemTask);
            } else {
                model.runOnMainThread(bindItemTask, 1);
            }
        }
    }

    /**
     * An empty folder map queues nothing; otherwise the whole map goes into a single
     * BindIconsTask.
     */
    private void bindFolders(final LauncherCallbacks callbacks,
            final HashMap<Long, FolderInfo> folders,
            ArrayList<Runnable> deferredBindRunnables, boolean postOnMainThread) {
        if (!folders.isEmpty()) {
            BindIconsTask bindIconsTask = new BindIconsTask(this, callbacks, folders);
            if (postOnMainThread) {
                deferredBindRunnables.add(bindIconsTask);
            } else {
                model.runOnMainThread(bindIconsTask, 1);
            }
        }
    }

    /**
     * For each hidden entry, finds the first ResolveInfo whose package and activity name equal the
     * entry's component and collects it. removeAll then drops the collected entries from the
     * caller's list in place. Collecting first keeps the list unchanged while it is being
     * iterated.
     */
    private void removeHiddenApps(Context context, List matchedAllApps) {
        ArrayList<AppEntry> hiddenappslist = GnUtils.getHiddenPackageList();
        List<ResolveInfo> tempList = new ArrayList<ResolveInfo>();
        for (AppEntry hiddenApp : hiddenappslist) {
            for (Object object : matchedAllApps) {
                ResolveInfo ri = (ResolveInfo) object;
                ActivityInfo li = ri.activityInfo;
                String pkgName = hiddenApp.getComponentName().getPackageName();
                String className = hiddenApp.getComponentName().getClassName();
                if (li.packageName.equals(pkgName) && li.name.equals(className)) {
                    tempList.add(ri);
                    break;
                }
            }
        }
        DebugLog.i("LauncherModel", "removeHideAppFromAllApps tempList.size" + tempList.size());
        matchedAllApps.removeAll(tempList);
        DebugLog.i("LauncherModel", "removeHideAppFromAllApps apps.size" + " = " + matchedAllApps.size());
    }

    /**
     * Records an item in the occupancy grids and returns whether it may be loaded. occupied holds
     * one grid per screen that had ScreenInfo, followed by the dock grid, so when every screen is
     * present index screenCount is the dock. Hotseat items claim one dock slot; desktop items
     * claim every cell of their span on grid item.screen; items in any other container are
     * accepted without a grid check.
     */
    private boolean checkItemPlacement(ArrayList<ItemInfo[][]> occupied, ItemInfo item) {
        ItemInfo[][] cells = null;
        int containerIndex = item.screen;
        DebugLog.d("LauncherModel", "checkItemPlacement() item:" + item);

        if (item.container == -101L) {
            int screenCount = ScreenInfoManager.getScreensCount();
            int occupiedSize = occupied.size();
            // Example: screenCount 3 with all ScreenInfo present gives occupied.size() 4, with the
            // dock at index 3. If one screen lacked ScreenInfo, the size is 3 and every hotseat
            // item is refused here.
            if (occupiedSize <= screenCount) {
                DebugLog.e("LauncherModel", "checkItemPlacement Error containerIndex:"
                        + containerIndex + ", occupied.size() = " + occupiedSize
                        + ", screenCount = " + screenCount);
                return false;
            }
            cells = occupied.size() > screenCount ? occupied.get(screenCount) : null;
            // Hotseat items are keyed by item.screen, not cellX, in a grid of dockColumnCount by
            // 1. A screen value outside the dock column count is refused before the grid is read.
            if (item.screen < 0 || item.screen >= cells.length) {
                DebugLog.e("LauncherModel", "Error loading shortcut into hotseat " + item
                        + " position " + item.screen + " out of " + cells.length);
                return false;
            }
            // A slot that is already taken refuses the later item; the first item read keeps the
            // slot.
            if (cells[item.screen][0] != null) {
                DebugLog.e("LauncherModel", "Error loading shortcut into hotseat " + item
                    + " into position (" + item.screen + ":"
                    + item.cellX + "," + item.cellY
                    + ") occupied by "
                    + cells[item.screen][0]);
                return false;
            } else {
                cells[item.screen][0] = item;
                return true;
            }
        } else if (item.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            // Index occupied.size()-1 is the dock grid, so a desktop item whose screen equals it
            // is refused, and so are screens past the end. Example: with size 4, screen 3 is
            // refused and screen 2 uses the third grid.
            cells = containerIndex >= occupied.size() ? null : occupied.get(containerIndex);
            if ((cells == null)
                    || ((containerIndex == occupied.size() - 1)
                            && (item.container != -101L))) {
                DebugLog.e("LauncherModel", "checkItemPlacement Error containerIndex:" + containerIndex);
                return false;
            }

            // check bounds
            if (item.cellX > LauncherModel.cellCountX - 1 || item.cellY > LauncherModel.cellCountY - 1) {
                DebugLog.e("LauncherModel", "item cellX or item cellY is cross the bound "
                            + " and item = " + item);
                return false;
            }

            // The first pass only checks and the second only writes, so a refused item leaves no
            // marks in the grid. Example: an item at (2,1) with span 2x2 checks, then fills,
            // (2,1), (2,2), (3,1) and (3,2).
            try {
                for (int cellX = item.cellX; cellX < item.cellX + item.spanX; cellX++) {
                    for (int cellY = item.cellY; cellY < item.cellY + item.spanY; cellY++) {
                        if (cells[cellX][cellY] != null) {
                            DebugLog.e("LauncherModel", "Error loading shortcut " + item
                                    + " into cell (" + containerIndex + "-" + item.screen
                                    + ":" + cellX + "," + cellY
                                    + ") occupied by "
                                    + cells[cellX][cellY]);
                            return false;
                        }
                    }
                }
                for (int cellX = item.cellX; cellX < item.cellX + item.spanX; cellX++) {
                    for (int cellY = item.cellY; cellY < item.cellY + item.spanY; cellY++) {
                        cells[cellX][cellY] = item;
                    }
                }
            } catch (Exception e) {
                DebugLog.e("LauncherModel", "Error loading shortcut " + item
                        + " into cell (" + containerIndex + "-" + item.screen
                        + ") occupied" + " by " + "Exception" + e.toString());
                return false;
            }

            return true;
        } else {
            // Items in any other container, such as folders, take no grid cell here.
            return true;
        }
    }

    /**
     * Queued before any batch, so the workspace receives the start signal ahead of the items.
     */
    private void bindWorkspaceStart(LauncherCallbacks oldCallbacks) {
        Runnable r = new BindFinishTask(this, oldCallbacks);
        model.runOnMainThread(r, 1);
    }

    /**
     * Binds the loaded workspace from a snapshot of the shared collections. A page of -1 binds
     * around the callbacks' current page. A page of 0 or more binds that page and defers
     * everything else into LauncherModel.pendingRunnables instead of posting it. The current
     * page's items are queued through runOnMainThread first, so they appear before the rest.
     */
    private void bindWorkspacePage(final int synchronizePage) {
        // Start time handed to BindWorkspaceDoneTask at the end.
        final long t = SystemClock.uptimeMillis();
        Runnable r;

        final LauncherCallbacks oldCallbacks = model.callbacks.get();
        // Without live callbacks nothing is unbound or bound.
        if (oldCallbacks == null) {
            DebugLog.d("LauncherModel", "LoaderTask running with no launcher");
            return;
        }

        final boolean inSpecificPage = synchronizePage > -1;
        final int currentScreen = inSpecificPage ? synchronizePage : oldCallbacks.getCurrentPage();

        // Items bound earlier are unbound before the new ones are queued.
        model.unbindWorkspaceItemsOnMainThread();

        final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
        final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
        final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        final HashMap<Long, ItemInfo> itemsByIdTmp = new HashMap<Long, ItemInfo>();

        // The copies are taken under dbLock and all splitting below works on them. loadWorkspace
        // rebuilds the static collections under the same lock, so this method never sees a
        // half-built set.
        synchronized (LauncherModel.dbLock) {
            workspaceItems.addAll(LauncherModel.workspaceItems);
            appWidgets.addAll(LauncherModel.appWidgets);
            folders.putAll(LauncherModel.folders);
            itemsByIdTmp.putAll(LauncherModel.itemsById);
        }

        final ArrayList<ItemInfo> currentWorkspaceItems = new ArrayList<ItemInfo>();
        final ArrayList<ItemInfo> otherWorkspaceItems = new ArrayList<ItemInfo>();
        final ArrayList<LauncherAppWidgetInfo> currentAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
        final ArrayList<LauncherAppWidgetInfo> otherAppWidgets = new ArrayList<LauncherAppWidgetInfo>();
        final HashMap<Long, FolderInfo> currentFolders = new HashMap<Long, FolderInfo>();
        final HashMap<Long, FolderInfo> otherFolders = new HashMap<Long, FolderInfo>();

        // Separate the items that are on the current screen, and all the other remaining items.
        CellIdGenerator.splitWorkspaceItems(currentScreen, workspaceItems,
                currentWorkspaceItems, otherWorkspaceItems);
        CellIdGenerator.splitAppWidgetsByScreen(currentScreen, appWidgets,
                currentAppWidgets, otherAppWidgets);
        CellIdGenerator.splitFolders(currentScreen, itemsByIdTmp,
                folders, currentFolders, otherFolders);

        // Both halves are sanitized before either is bound.
        CellIdGenerator.sanitizeItems(mContext, currentWorkspaceItems);
        CellIdGenerator.sanitizeItems(mContext, otherWorkspaceItems);

        // Tell the workspace that we're about to start firing items at it
        bindWorkspaceStart(oldCallbacks);

        // Bind the items on the current page first.
        bindWorkspaceBatches(oldCallbacks, currentWorkspaceItems, currentAppWidgets,
                currentFolders, null);

        // Only a synchronous bind of a specific page reports progress, and it does so right after
        // that page's items.
        if (inSpecificPage) {
            r = new BindProgressTask(this, oldCallbacks, currentScreen);
            model.runOnMainThread(r, 1);
        }

        // Bind all the workspace items
        LauncherModel.pendingRunnables.clear();
        // The shared static pendingRunnables was emptied on the line above, so it holds only this
        // bind's deferred runnables. With inSpecificPage false, null makes the remaining items
        // post directly.
        bindWorkspaceBatches(oldCallbacks, otherWorkspaceItems, otherAppWidgets,
                otherFolders, inSpecificPage ? LauncherModel.pendingRunnables : null);
        // Passing inSpecificPage as postOnMainThread places the done task after the deferred items
        // in the same list, or after the posted ones otherwise.
        notifyHideOrResetCallbacks(t, oldCallbacks, inSpecificPage);
    }

    /**
     * Sorts in place with ResolveInfoComparator, which receives this task so it can reach
     * firstInstallTimeOf. Lists of zero or one entries are left untouched, and the same list is
     * returned.
     */
    private List sortByInstallTime(List res) {
        DebugLog.d("LauncherModel", "sortByInstallTime apps.size():" + res.size());
        if (res.size() > 1) {
            Collections.sort(res, new ResolveInfoComparator(this));
        }
        return res;
    }

    /**
     * Calls onDragEnd on the current callbacks when there are any; a missing or cleared callbacks
     * reference only logs a warning.
     */
    private void notifyHideOrReset() {
        LauncherCallbacks cb = null;
        if (model.callbacks != null) {
            cb = model.callbacks.get();
        }
        if (cb == null) {
            Log.w("LauncherModel", "setHideOrResetAppCallback callbacks is null."
                    + "  Launcher is probably loading.");
            return;
        }
        cb.onDragEnd();
    }

    /**
     * Loads only when the model says the workspace is not yet loaded; otherwise it rebinds what is
     * already in the static collections. model.workspaceLoaded is set under this task's monitor,
     * and only when the load was not stopped, so the next task repeats a stopped load. A stopped
     * load also skips binding.
     */
    private void loadAndBindWorkspace() {
        workspaceLoaded = true;
        DebugLog.d("LauncherModel", "loadAndBindWorkspace mWorkspaceLoaded=" + model.workspaceLoaded);
        // Load the workspace
        if (!model.workspaceLoaded) {
            // Both occupancy singletons are initialised from the context before loadWorkspace and
            // loadMonolayerApps fill the workspace.
            ScreenCellsOccupiedManager.getInstance().init(mContext);
            DockCellsOccupiedManager.getInstance().init(mContext);

            loadWorkspace();
            // Runs after loadWorkspace because it drops the apps already present in itemsById.
            loadMonolayerApps();

            LauncherModel.syncWorkspaceAsync();

            synchronized (this) {
                // Have we been stopped while loading workspace?
                if (mStopped) {
                    return;
                }
                model.workspaceLoaded = true;
            }
        }

        // Pending package changes are applied to the loaded items once and then cleared, so the
        // next bind does not apply them again. This also runs when the workspace was already
        // loaded.
        if (model.changedPackages != null) {
            CellIdGenerator.updateChangedPackages(model, mContext,
                    model.changedPackages, LauncherModel.itemsById);
            model.changedPackages = null;
        }
        // Bind the workspace
        bindWorkspacePage(-1);
    }

    /**
     * For each hidden entry, sets isHide to 1 on every favorites row whose component column equals
     * the component in short flattened form. run calls this before loading, and removeHiddenItems,
     * the first step of loadWorkspace, then deletes rows with isHide 1.
     */
    private void markAppsHidden() {
        ContentResolver resolver = mContext.getContentResolver();
        // Mark the favorites of every hidden component as hidden.
        ArrayList<AppEntry> hiddenAppsList = GnUtils.getHiddenPackageList();
        for (AppEntry hiddenApp : hiddenAppsList) {
            ContentValues updateIsHideValues = new ContentValues();
            updateIsHideValues.put("isHide", 1);
            resolver.update(Favorites.CONTENT_URI_NO_NOTIFICATION,
                    updateIsHideValues,
                    "component=?",
                    new String[] { String.valueOf(hiddenApp.getComponentName().flattenToShortString()) });
        }
    }

    /**
     * Chooses the order of the two load steps. All apps comes first only when callbacks exist and
     * report all apps visible; in every other case, including when there are no callbacks, the
     * workspace comes first.
     */
    private void runLoadSteps() {
        boolean loadWorkspaceFirst = false;
        final LauncherCallbacks cb = model.callbacks.get();
        if (cb != null) {
            loadWorkspaceFirst = !cb.isAllAppsVisible2();
        } else {
            loadWorkspaceFirst = true;
        }

        // Priority is set under model.mLock; isLaunching true keeps the first step at default
        // priority.
        synchronized (model.mLock) {
            DebugLog.d("LauncherModel", "Setting thread priority to "
                    + (isLaunching ? "DEFAULT" : "BACKGROUND"));
            android.os.Process.setThreadPriority(isLaunching
                    ? android.os.Process.THREAD_PRIORITY_DEFAULT
                    : android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }

        // Ensure that we've loaded the workspace first if that's needed
        if (loadWorkspaceFirst) {
            DebugLog.d("LauncherModel", "step 1: loading workspace");
            loadAndBindWorkspace();
        } else {
            DebugLog.d("LauncherModel", "step 1: special: loading all apps");
            // Step 1: Load the apps.
            loadAndBindAllApps();
        }

        // Go through one check for stop or pause before doing the apps.
        synchronized (this) {
            // A stop after the first step returns at once, skipping the wait, the second step and
            // the priority reset at the end.
            if (mStopped) {
                return;
            }
        }

        synchronized (model.mLock) {
            // From here on the thread runs at background priority, whatever value isLaunching had.
            if (isLaunching) {
                DebugLog.d("LauncherModel", "Setting thread priority to BACKGROUND");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            }
        }

        // Wait until the messages that were posted post-binding are finished
        // before continuing on to the next set of items to load.
        waitForIdle();

        // Run the step that was not run first
        if (loadWorkspaceFirst) {
            DebugLog.d("LauncherModel", "step 2: loading all apps");
            loadAndBindAllApps();
        } else {
            DebugLog.d("LauncherModel", "step 2: special: loading workspace");
            loadAndBindWorkspace();
        }

        // Restore the default thread priority after we are done loading items
        synchronized (model.mLock) {
            // Default priority is restored for whatever this thread runs after the load.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        }
    }

    /**
     * Returns the _id of every screen row whose lock column is nonzero. Any failure, including a
     * missing column, is logged and gives an empty list, and the cursor is closed in every case.
     */
    private ArrayList<Long> loadLockedScreenIds() {
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = { "_id", "lock" };
        ArrayList<Long> list = new ArrayList<Long>();
        Cursor c = null;
        try {
            c = cr.query(LauncherSettings.Screens.CONTENT_URI, projection, null, null, null);
            if ((c != null) && (c.moveToFirst())) {
                int pkgIndex = c.getColumnIndexOrThrow("_id");
                int lockedIndex = c.getColumnIndexOrThrow("lock");
                do {
                    long id = c.getLong(pkgIndex);
                    boolean locked = c.getInt(lockedIndex) != 0;
                    if (locked) {
                        list.add(Long.valueOf(id));
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            DebugLog.e("LauncherModel", "getLockedScreenId E = " + e);
            list.clear();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Deletes every favorites row marked isHide=1 and closes the gap each hotseat deletion leaves.
     * All rows are read and the cursor is closed before deleting. A read failure empties the list,
     * so nothing is deleted; an empty result returns early, and the finally still closes the
     * cursor.
     */
    private void removeHiddenItems() {
        ArrayList<Long> locked = null;
        if (GnUtils.isSupported()) {
            locked = loadLockedScreenIds();
        }

        ContentResolver cr = mContext.getContentResolver();

        String[] projection = { "_id", "container", "cellX", "screen" };
        ArrayList<ItemInfo> deletedItems = new ArrayList<ItemInfo>();
        String selection = "isHide=1";

        Cursor c = null;
        try {
            c = cr.query(Favorites.CONTENT_URI, projection, selection, null, null);
            if ((c != null) && (c.moveToFirst())) {
                int idIndex = c.getColumnIndexOrThrow("_id");
                int containerIndex = c.getColumnIndexOrThrow("container");
                int cellXIndex = c.getColumnIndexOrThrow("cellX");
                int screenIndex = c.getColumnIndexOrThrow("screen");
                do {
                    ItemInfo item = new ItemInfo();
                    item.id = c.getLong(idIndex);
                    item.cellX = c.getInt(cellXIndex);
                    // The container is read as an int and compared below against the hotseat value
                    // -101.
                    item.container = c.getInt(containerIndex);

                    if (GnUtils.isSupported() && GnUtils.isNotNull(locked)) {
                        for (Long id : locked) {
                            if (id.longValue() == c.getLong(screenIndex)) {
                                // no special handling for items on locked screens
                            }
                        }
                    }
                    deletedItems.add(item);
                } while (c.moveToNext());
            } else {
                return;
            }
        } catch (Exception e) {
            deletedItems.clear();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        // Each row is deleted by _id first; shiftHotseatCells then moves the later hotseat rows
        // left in the database.
        if (!deletedItems.isEmpty()) {
            final int deletedSize = deletedItems.size();
            for (int i = 0; i < deletedSize; i++) {
                try {
                    final ItemInfo item = deletedItems.get(i);
                    cr.delete(Favorites.CONTENT_URI, "_id=?",
                            new String[] { String.valueOf(item.id) });
                    shiftHotseatCells(cr, item.container, item.cellX);
                    // The in-memory cellX of later hotseat entries is lowered as well, so each
                    // later deletion shifts from the position its item now holds. Example: hidden
                    // hotseat items at cellX 1 and 3; after the first is deleted, the second
                    // becomes 2, and its shift moves rows with cellX greater than 2.
                    for (int k = i + 1; k < deletedSize; k++) {
                        final ItemInfo later = deletedItems.get(k);
                        if (item.container == -101L && later.container == -101L
                                && later.cellX > item.cellX) {
                            later.cellX--;
                        }
                    }
                } catch (Exception e) {
                    // Any failure stops the remaining deletions; rows already deleted stay
                    // deleted.
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds LauncherModel.workspaceItems, appWidgets, folders and itemsById from the favorites
     * table under dbLock. Each row becomes a folder, widget, plugin or shortcut and, except for
     * plugins, passes through checkItemPlacement before it is added. Rows that cannot be shown are
     * deleted, while rows refused by placement are only left out. A failing row is logged and
     * skipped, and the loop ends early when the task is stopped.
     */
    private void loadWorkspace() {
        removeHiddenItems();
        final Context context = mContext;
        final ContentResolver contentResolver = context.getContentResolver();
        final PackageManager manager = context.getPackageManager();
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final boolean isSafeMode = manager.isSafeMode();
        final SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
        // the launcher's start found no screens while the first deploy was still writing them
        if (ScreenInfoManager.getScreensCount() == 0) {
            ScreenInfoManager.loadScreens(context);
        }
        final int screenCount = ScreenInfoManager.getScreensCount();
        final ArrayList<ShortcutInfo> classNameChangedItems = new ArrayList<ShortcutInfo>();
        boolean classNameChanged = false;
        List<ResolveInfo> apps = null;

        // The launcher activities are queried only so remapResolveInfo can match shortcuts whose
        // class names changed; a failure leaves an empty list.
        try {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            apps = manager.queryIntentActivities(mainIntent, 0);
        } catch (Exception e) {
            apps = new ArrayList();
        }

        // Sparse array to hold screen
        final ArrayList<ItemInfo[][]> occupied = new ArrayList<ItemInfo[][]>();

        // The four static collections are cleared and refilled inside one dbLock section, so
        // readers that copy under the same lock, such as bindWorkspacePage, never see a half-built
        // set.
        synchronized (LauncherModel.dbLock) {
            LauncherModel.workspaceItems.clear();
            LauncherModel.appWidgets.clear();
            LauncherModel.folders.clear();
            LauncherModel.itemsById.clear();

            final ArrayList<Long> itemsToRemove = new ArrayList<Long>();
            final boolean isHideEnabled = GnUtils.isSupported();
            // Binds 1 to isHide=? and the string true to locked=?, in that order.
            final String[] stringArray = new String[] { "1", "true" };
            final Cursor c = isHideEnabled ? contentResolver.query(
                    Favorites.CONTENT_URI, null,
                    "isHide=0 OR (isHide=? AND locked=?)", stringArray, null) : contentResolver
                    .query(Favorites.CONTENT_URI, null, "isHide=0", null, null);
            // With no cursor the method returns right after the clear, so the collections stay
            // empty.
            if (c == null) {
                return;
            }

            // One grid is added per screen that has ScreenInfo. A screen without it is skipped,
            // which shifts the later indexes. checkItemPlacement detects that through the hotseat
            // size test.
            for (int i = 0; i < screenCount; i++) {
                ScreenInfo screenInfo = ScreenInfoManager.getScreenInfoById(i);
                if (screenInfo != null) {
                    // Grids are columns by rows, so cells are indexed as [cellX][cellY].
                    occupied.add(new ItemInfo[screenInfo.columns][screenInfo.rows]);
                } else {
                    DebugLog.e("LauncherModel",
                            "loadWorkspace() ScreenInfoManager.getScreenInfoById i:" + i
                                    + " is null.");
                }
            }

            // The dock grid is dockColumnCount by 1, with 5 columns when no value is configured,
            // and it is always added after the screen grids.
            final int dockColumnCount = CarefreeConfigure.getDockColumnCount(sp, 5);
            occupied.add(new ItemInfo[dockColumnCount][1]);
            DebugLog.d("LauncherModel", "loadWorkspace() occupied.size()" + occupied.size());

            try {
                final int idIndex = c.getColumnIndexOrThrow("_id");
                final int intentIndex = c.getColumnIndexOrThrow("intent");
                final int titleIndex = c.getColumnIndexOrThrow("title");
                final int componentIndex = c.getColumnIndexOrThrow("component");
                final int customIconIndex = c
                        .getColumnIndexOrThrow("custom_icon_uri");
                // The result is discarded; the call only makes a missing preview_uri column throw.
                // A missing column in any of these lookups throws out of loadWorkspace once the
                // finally has closed the cursor.
                c.getColumnIndexOrThrow("preview_uri");
                final int containerIndex = c
                        .getColumnIndexOrThrow("container");
                final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                final int appWidgetIdIndex = c
                        .getColumnIndexOrThrow("appWidgetId");
                final int screenIndex = c.getColumnIndexOrThrow("screen");
                final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                final int spanXIndex = c.getColumnIndexOrThrow("spanX");
                final int spanYIndex = c.getColumnIndexOrThrow("spanY");
                final int showLabelIndex = c
                        .getColumnIndexOrThrow("isShowLabel");
                final int scalModeIndex = c
                        .getColumnIndexOrThrow("scale_mode");
                final int movableIndex = c.getColumnIndexOrThrow("movable");
                final int removableIndex = c.getColumnIndexOrThrow("removable");
                final int bgColorIndex = c.getColumnIndexOrThrow("bgColor");
                final int effectIndex = c.getColumnIndexOrThrow("effect");
                // getColumnIndex returns -1 for a missing isHideShortcutFlag column instead of
                // throwing, so that column may be absent.
                final int isHideShortcutFlagIndex = c
                        .getColumnIndex("isHideShortcutFlag");
                final int classKeyIndex = c.getColumnIndexOrThrow("key");
                final int categoryIdIndex = c.getColumnIndexOrThrow("category_id");
                final int lockedIndex = c.getColumnIndexOrThrow("locked");

                // Declared outside the loop, but every branch that uses them assigns them for the
                // current row first.
                ShortcutInfo info = null;
                Intent intent = null;

                // The stop flag is checked before each row, so stop ends the read after the
                // current row and leaves the collections only partly filled.
                while (!mStopped && c.moveToNext()) {
                    try {
                        final int itemType = c.getInt(itemTypeIndex);
                        String pluginUri = null;

                        // Shortcut-like types only parse the intent here and are built after the
                        // switch. Folders and widgets finish inside their case and continue. Type
                        // 8 falls through to the plugin block. Any other type throws, and the
                        // per-row catch skips the row without deleting it.
                        switch (itemType) {
                            // shortcut-like items
                            case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
                            case 1:
                            case 5:
                            case 9:
                                try {
                                    // An unparsable intent URI skips the row without deleting it;
                                    // continue moves on to the next cursor row.
                                    intent = Intent.parseUri(c.getString(intentIndex), 0);
                                } catch (URISyntaxException e) {
                                    continue;
                                }
                                break;
                            // folders
                            case 2:
                            case 18:
                            case 34:
                            case 50: {
                                final long id = c.getLong(idIndex);
                                // getOrCreateFolder may return a folder already created when one
                                // of its shortcuts was read earlier, so the contents added by
                                // earlier rows are kept while this row fills in the folder's own
                                // fields.
                                final FolderInfo folderInfo = CellIdGenerator.getOrCreateFolder(
                                        LauncherModel.folders, id, itemType);
                                folderInfo.title = c.getString(titleIndex);
                                folderInfo.id = id;
                                final int container = c.getInt(containerIndex);
                                folderInfo.container = container;
                                folderInfo.screen = c.getInt(screenIndex);
                                folderInfo.cellX = c.getInt(cellXIndex);
                                folderInfo.cellY = c.getInt(cellYIndex);
                                folderInfo.containerType = container;

                                folderInfo.customIconUri = c.getString(customIconIndex);
                                folderInfo.spanX = c.getInt(spanXIndex);
                                folderInfo.spanY = c.getInt(spanYIndex);
                                folderInfo.minSpanX = folderInfo.spanX;
                                folderInfo.minSpanY = folderInfo.spanY;
                                folderInfo.isShowLabel = c.getInt(showLabelIndex) != 0;

                                folderInfo.movable = c.getInt(movableIndex) != 0;
                                folderInfo.removable = c.getInt(removableIndex) != 0;
                                // The scale_mode column is used directly as an ordinal. A stored
                                // value outside the enum range throws
                                // ArrayIndexOutOfBoundsException, which is caught per row and
                                // so skips the item.
                                folderInfo.scaleMode = ItemInfo.ScaleMode.values()[c
                                        .getInt(scalModeIndex)];

                                // Bit tests on the folder type. Example: 2 gives type 0, not
                                // shared; 18 gives type 1; 34 gives a shared folder of type 0; 50,
                                // which is 18 | 34, gives a shared folder of type 1.
                                folderInfo.type = (itemType & 18) == 18 ? 1 : 0;
                                folderInfo.sharedFolder = (itemType & 34) == 34;

                                CellIdGenerator.setCustomIconUri(folderInfo, folderInfo.customIconUri);

                                folderInfo.bgColor = c.getString(bgColorIndex);

                                folderInfo.categoryId = c.getInt(categoryIdIndex);
                                // A category id other than -1 is passed to SurpriseAppHelper
                                // before the placement check, so this happens even for folders
                                // that placement then refuses.
                                if (folderInfo.categoryId != -1) {
                                    SurpriseAppHelper.getInstance(mContext).removeDownloadedApp(
                                            folderInfo.categoryId);
                                }
                                // A refused folder is left out of the collections, but its row
                                // stays in the database.
                                if (!checkItemPlacement(occupied, folderInfo)) {
                                    continue;
                                }
                                // Only desktop and hotseat folders go into workspaceItems; every
                                // placed folder still goes into itemsById and folders below.
                                switch (container) {
                                    case -101:
                                    case LauncherSettings.Favorites.CONTAINER_DESKTOP:
                                        folderInfo.containerType = container;
                                        LauncherModel.workspaceItems.add(folderInfo);
                                        CollationUtils.setCellOccupied(folderInfo);
                                        break;
                                }

                                itemIndex.checkFolderCreated(folderInfo);

                                LauncherModel.itemsById.put(folderInfo.id, folderInfo);
                                LauncherModel.folders.put(folderInfo.id, folderInfo);
                                continue;
                            }
                            // app widgets
                            case LauncherAppWidgetInfo.ITEM_TYPE_APPWIDGET: {
                                // Read all Launcher-specific widget details
                                int appWidgetId = c.getInt(appWidgetIdIndex);
                                long id = c.getLong(idIndex);

                                final AppWidgetProviderInfo provider = widgetManager
                                        .getAppWidgetInfo(appWidgetId);

                                // Outside safe mode, a widget whose provider is gone is queued for
                                // deletion after the cursor closes. In safe mode the row is kept,
                                // but without a provider the widget is not loaded either.
                                if (!isSafeMode && (provider == null || provider.provider == null ||
                                        provider.provider.getPackageName() == null)) {
                                    String log = "Deleting widget that isn't installed anymore: id="
                                            + id + " appWidgetId=" + appWidgetId;
                                    DebugLog.d("LauncherModel", log);
                                    Launcher.debugLogs.add(log);

                                    itemsToRemove.add(id);
                                } else {
                                    if (provider != null && provider.provider != null &&
                                            provider.provider.getPackageName() != null) {
                                        final LauncherAppWidgetInfo appWidgetInfo = new LauncherAppWidgetInfo(
                                                appWidgetId, provider.provider);
                                        appWidgetInfo.id = id;
                                        appWidgetInfo.screen = c.getInt(screenIndex);
                                        appWidgetInfo.cellX = c.getInt(cellXIndex);
                                        appWidgetInfo.cellY = c.getInt(cellYIndex);
                                        appWidgetInfo.spanX = c.getInt(spanXIndex);
                                        appWidgetInfo.spanY = c.getInt(spanYIndex);

                                        // Minimum spans come from the provider; a stored span
                                        // smaller than the minimum is raised to it.
                                        int[] cellSpan = Launcher.getWidgetResizeCellSize(context,
                                                provider);
                                        appWidgetInfo.minSpanX = cellSpan[0];
                                        appWidgetInfo.minSpanY = cellSpan[1];

                                        if (appWidgetInfo.spanX < appWidgetInfo.minSpanX) {
                                            appWidgetInfo.spanX = appWidgetInfo.minSpanX;
                                        }
                                        if (appWidgetInfo.spanY < appWidgetInfo.minSpanY) {
                                            appWidgetInfo.spanY = appWidgetInfo.minSpanY;
                                        }
                                        // A span reaching past the grid width is cut back to the
                                        // cells left. Example: countX 4, cellX 2 and spanX 3 give
                                        // 5 > 4, so spanX and minSpanX both become 2. Height is
                                        // handled the same way with countY.
                                        if (appWidgetInfo.spanX + appWidgetInfo.cellX > AmisysHelper
                                                .getInstance().helper.countX) {
                                            appWidgetInfo.minSpanX = appWidgetInfo.spanX = AmisysHelper
                                                    .getInstance().helper.countX
                                                    - appWidgetInfo.cellX;

                                            model.logItemPosition(appWidgetInfo);
                                        }
                                        if (appWidgetInfo.spanY + appWidgetInfo.cellY > AmisysHelper
                                                .getInstance().helper.countY) {
                                            appWidgetInfo.minSpanY = appWidgetInfo.spanY = AmisysHelper
                                                    .getInstance().helper.countY
                                                    - appWidgetInfo.cellY;

                                            model.logItemPosition(appWidgetInfo);
                                        }

                                        int container = c.getInt(containerIndex);
                                        // Only desktop widgets are kept; a widget in any other
                                        // container is skipped without deleting its row.
                                        if (container != LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                                            DebugLog.d("LauncherModel",
                                                    "Widget found where container != "
                                                            + "CONTAINER_DESKTOP nor CONTAINER_HOTSEAT - ignoring!");
                                            continue;
                                        }

                                        appWidgetInfo.container = c.getInt(containerIndex);
                                        appWidgetInfo.containerType = c.getInt(containerIndex);

                                        if (!checkItemPlacement(occupied, appWidgetInfo)) {
                                            continue;
                                        }
                                        // Only widgets that passed placement are marked occupied
                                        // and added to the collections.
                                        CollationUtils.setCellOccupied(appWidgetInfo);
                                        itemIndex.checkFolderCreated(appWidgetInfo);

                                        LauncherModel.itemsById.put(appWidgetInfo.id, appWidgetInfo);
                                        LauncherModel.appWidgets.add(appWidgetInfo);
                                    } else {
                                        DebugLog.d("LauncherModel", "provider or provider.provider "
                                                + "or provider.provider.getPackageName() is null");
                                    }
                                }
                                continue;
                            }
                            // plugins
                            case 8:
                                pluginUri = c.getString(intentIndex);
                                break;
                            default:
                                throw new RuntimeException("don't support item type: " + itemType);
                        }

                        // A plugin row is kept if its package is a known plugin or the analytics
                        // manager says its class should show; otherwise the row is deleted. A
                        // parse or lookup failure counts as neither.
                        if (itemType == 8) {
                            boolean isPlugin = false;
                            boolean isCreativePluginExist = false;
                            try {
                                intent = Intent.parseUri(pluginUri, 0);
                                final String packageName = intent.getComponent().getPackageName();
                                isPlugin = PluginManager.getInstance().isPluginExist(packageName);
                                isCreativePluginExist = AnalyticsManager.getInstance().shouldShow(
                                        mContext, intent.getComponent().getClassName());
                            } catch (Exception e) {
                                DebugLog.d("LauncherModel", "Plugin is exist ? e =  " + e);
                                e.printStackTrace();
                                isPlugin = false;
                                isCreativePluginExist = false;
                            }

                            DebugLog.d("LauncherModeldck", "isExist=" + isPlugin + " isCreativePluginExist="
                                    + isCreativePluginExist
                                    + " class name=" + intent.getComponent().getClassName());

                            String fileNameFromIntent = intent.getStringExtra("filename");
                            if (fileNameFromIntent != null) {
                                DebugLog.d("LauncherModeldck", "fileNameFromIntent=" + fileNameFromIntent);
                            }

                            if (isPlugin == false && !isCreativePluginExist) {
                                final long id = c.getLong(idIndex);
                                DebugLog.d("LauncherModel", "Error loading plugin " + id + ", removing it");
                                contentResolver.delete(Favorites.getContentUri(id, false),
                                        null, null);
                                continue;
                            }

                            // Plugins bypass checkItemPlacement, so they take no cell in the
                            // occupancy grids, and they are always added as desktop items whatever
                            // container the row stores.
                            final PluginItemInfo pluginItem = new PluginItemInfo();
                            pluginItem.id = c.getLong(idIndex);
                            pluginItem.container = c.getInt(containerIndex);
                            pluginItem.itemType = itemType;
                            pluginItem.screen = c.getInt(screenIndex);
                            pluginItem.cellX = c.getInt(cellXIndex);
                            pluginItem.cellY = c.getInt(cellYIndex);
                            pluginItem.spanX = c.getInt(spanXIndex);
                            pluginItem.spanY = c.getInt(spanYIndex);
                            pluginItem.packageName = intent.getComponent().getPackageName();
                            pluginItem.className = intent.getComponent().getClassName();
                            pluginItem.mPath = c.getString(customIconIndex);
                            pluginItem.locked = false;
                            // Only the exact strings true and TRUE set locked; any other value,
                            // null, or a read failure leaves it false.
                            if (GnUtils.isSupported()) {
                                try {
                                    String lockedFlagString = c.getString(lockedIndex);
                                    boolean lockedFlag = "true".equals(lockedFlagString)
                                            || "TRUE".equals(lockedFlagString);
                                    pluginItem.locked = lockedFlag;
                                } catch (Exception e) {
                                    pluginItem.locked = false;
                                }
                            }
                            // For registered plugins, a span whose pixel size is below the
                            // configured minimum width or height is replaced by the span computed
                            // from that minimum. The grid clamp below then applies as it does for
                            // widgets.
                            if (isPlugin) {
                                PluginConfig pluginConfig = (PluginManager.getInstance()
                                        .getPluginConfig(pluginItem.className));
                                if (pluginConfig != null) {
                                    int[] spans = Launcher.calcCellSizePixels(pluginItem.spanX,
                                            pluginItem.spanY);
                                    DebugLog.d("LauncherModel", "pluginItem = " + pluginConfig);
                                    int[] minSpans = Launcher.getPluginCellSize(mContext,
                                            pluginConfig);
                                    if (spans[0] < pluginConfig.mMinWidth) {
                                        pluginItem.spanX = minSpans[0];
                                    }
                                    if (spans[1] < pluginConfig.mMinHeight) {
                                        pluginItem.spanY = minSpans[1];
                                    }
                                }
                            }
                            if (pluginItem.cellX + pluginItem.spanX > AmisysHelper
                                    .getInstance().helper.countX) {
                                pluginItem.spanX = AmisysHelper.getInstance().helper.countX
                                        - pluginItem.cellX;
                            }
                            if (pluginItem.cellY + pluginItem.spanY > AmisysHelper
                                    .getInstance().helper.countY) {
                                pluginItem.spanY = AmisysHelper.getInstance().helper.countY
                                        - pluginItem.cellY;
                            }
                            pluginItem.minSpanX = pluginItem.spanX;
                            pluginItem.minSpanY = pluginItem.spanY;
                            pluginItem.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                            pluginItem.title = c.getString(titleIndex);

                            CollationUtils.setCellOccupied(pluginItem);
                            itemIndex.checkFolderCreated(pluginItem);
                            LauncherModel.workspaceItems.add(pluginItem);
                            LauncherModel.itemsById.put(pluginItem.id, pluginItem);
                            continue;
                        }

                        // Application shortcuts use the live-view builder when the component is a
                        // live shortcut and the model's application builder otherwise; both share
                        // labelCache.
                        if (itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) {
                            if (LiveViewHelper.isLiveShortcut(intent.getComponent())) {
                                // Live view shortcut.
                                info = LiveViewHelper.buildLiveShortcutInfo(manager, intent,
                                        mContext, c, titleIndex,
                                        componentIndex, containerIndex, screenIndex, spanXIndex,
                                        spanYIndex, showLabelIndex, scalModeIndex,
                                        labelCache, model.mIconCache);
                            } else {
                                // Read all Launcher-specific shortcut details
                                info = model.getApplicationShortcutInfo(manager, intent, context, c,
                                        customIconIndex, titleIndex, componentIndex,
                                        containerIndex, screenIndex, spanXIndex,
                                        spanYIndex, showLabelIndex, scalModeIndex,
                                        labelCache);
                            }
                            // Main intents in the launcher category get NEW_TASK and
                            // RESET_TASK_IF_NEEDED, so starting one from the workspace opens the
                            // app in its own task.
                            if ((null != intent.getAction()) && (null != intent.getCategories())
                                    && intent.getAction().equals(Intent.ACTION_MAIN)
                                    && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        } else if (itemType == 1) {
                            info = model.getCustomShortcutInfo(intent, c, context,
                                    itemType, idIndex, isHideShortcutFlagIndex, customIconIndex,
                                    titleIndex, containerIndex,
                                    screenIndex, spanXIndex, spanYIndex,
                                    showLabelIndex, scalModeIndex);
                            if ((null != intent.getAction()) && (null != intent.getCategories())
                                    && intent.getAction().equals(Intent.ACTION_MAIN)
                                    && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            }
                        } else if (itemType == 5) {
                            // Read the pre-installed shortcut details
                            info = model.getPreInstallInfo(intent, c, context,
                                    idIndex, customIconIndex,
                                    titleIndex, containerIndex,
                                    screenIndex, spanXIndex, spanYIndex,
                                    showLabelIndex, scalModeIndex, classKeyIndex);
                            if (GnUtils.isSupported()) {
                                try {
                                    String lockedFlagString = c.getString(lockedIndex);
                                    boolean lockedFlag = "true".equals(lockedFlagString)
                                            || "TRUE".equals(lockedFlagString);
                                    info.locked = lockedFlag;
                                } catch (Exception e) {
                                    info.locked = false;
                                }
                            } else {
                                info.locked = false;
                            }

                            // Drop the item if its download record says it cannot be shown
                            DownloadInfo downloadInfo = PreInstallManager.getDownloadInfo(model.appState
                                    .getContext(),
                                    info.packageName);
                            // A preinstalled item that fails the install check becomes null, so
                            // the else branch below deletes its row from the database rather than
                            // only hiding it.
                            if (!PreInstallManager.applyInstallCheck(model.appState, info,
                                    downloadInfo)) {
                                info = null;
                            }
                        } else if (itemType == 9) {
                            info = model.getIntentInfo(intent, c, context, idIndex,
                                    customIconIndex, titleIndex, containerIndex,
                                    screenIndex, spanXIndex, spanYIndex,
                                    showLabelIndex, scalModeIndex, classKeyIndex);
                        }
                        // The row's own columns overwrite the position, size and flags the
                        // builders set, so every shortcut type ends up with the stored values.
                        if (info != null) {
                            info.mIntent = intent;
                            info.id = c.getLong(idIndex);
                            int container = c.getInt(containerIndex);
                            info.container = container;
                            info.screen = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                            info.component = c.getString(componentIndex);
                            info.customIconUri = c.getString(customIconIndex);
                            info.spanX = c.getInt(spanXIndex);
                            info.spanY = c.getInt(spanYIndex);
                            info.minSpanX = info.spanX;
                            info.minSpanY = info.spanY;
                            info.isShowLabel = c.getInt(showLabelIndex) != 0;
                            info.movable = c.getInt(movableIndex) != 0;
                            info.removable = c.getInt(removableIndex) != 0;
                            // As with folders, scale_mode is an ordinal; a value outside the enum
                            // throws and skips the row.
                            info.scaleMode = ItemInfo.ScaleMode.values()[c.getInt(scalModeIndex)];
                            info.bgColor = c.getString(bgColorIndex);
                            info.effectType = c.getInt(effectIndex);
                            model.appState.getLauncherProvider();
                            info.effectImages = LauncherProvider.getEffectImages(mContext,
                                    info.effectType, info.component);

                            if (GnUtils.isSupported()) {
                                try {
                                    String lockedFlagString = c.getString(lockedIndex);
                                    boolean lockedFlag = "true".equals(lockedFlagString)
                                            || "TRUE".equals(lockedFlagString);
                                    info.locked = lockedFlag;
                                } catch (Exception e) {
                                    info.locked = false;
                                }
                            } else {
                                info.locked = false;
                            }
                            // A non-null result from remapResolveInfo means the stored class name
                            // was replaced. The item is queued so its component and intent are
                            // written back after the cursor closes.
                            if (ClassNameChangeManager.getInstance(mContext)
                                    .remapResolveInfo(apps, info) != null) {
                                classNameChangedItems.add(info);
                                classNameChanged = true;
                                // the old class's miss is no miss: the next install must not delete the row
                                model.getMonolayerPrefs(mContext).edit().remove(info.getPackageName()).commit();
                            }

                            // Items refused by placement are left out of every collection but keep
                            // their database rows.
                            if (checkItemPlacement(occupied, info)) {
                                PreInstallManager.getInstance(mContext).applyModel(info, model);

                                switch (container) {
                                    case LauncherSettings.Favorites.CONTAINER_DESKTOP:
                                    case -101:
                                        info.containerType = container;
                                        LauncherModel.workspaceItems.add(info);
                                        CollationUtils.setCellOccupied(info);
                                        break;
                                    default:
                                        // Any other container is taken as a folder id.
                                        // getOrCreateFolder creates an empty type-2 folder if that
                                        // folder's row has not been read yet, and the folder row
                                        // fills it in later.
                                        final FolderInfo folderInfo = CellIdGenerator
                                                .getOrCreateFolder(LauncherModel.folders, container, 2);
                                        info.containerType = folderInfo.container;
                                        folderInfo.addItem(info);
                                        break;
                                }

                                itemIndex.checkFolderCreated(info);

                                LauncherModel.itemsById.put(info.id, info);
                            }
                        } else {
                            // A shortcut that could not be built is deleted together with its
                            // intent record.
                            final long id = c.getLong(idIndex);
                            DebugLog.d("LauncherModel", "Error loading shortcut " + id
                                    + ", removing it");
                            contentResolver
                                    .delete(Favorites.getContentUri(id, false),
                                            null, null);
                            LauncherModel.deleteIntentRecord(contentResolver, intent);
                        }
                    } catch (RuntimeException e) {
                        // Runtime errors, like other exceptions, only skip the item.
                        DebugLog.logError("LauncherModel", "Desktop item skipped:", e);
                    } catch (Exception e) {
                        // Any other exception is also only logged, and the while loop goes on with
                        // the next row.
                        e.printStackTrace();
                        DebugLog.logError("LauncherModel", "Desktop items loading interrupted:", e);
                    }
                }
            } finally {
                // The cursor is closed whether the loop ended, was stopped, or a column lookup
                // threw.
                if (!c.isClosed()) {
                    c.close();
                }
            }
            // Widgets without a provider are deleted here through one ContentProviderClient after
            // the cursor is closed; a RemoteException only logs that id, and the remaining ids are
            // still deleted.
            if (itemsToRemove.size() > 0) {
                ContentProviderClient client = contentResolver
                        .acquireContentProviderClient(Favorites.CONTENT_URI);
                for (Long id : itemsToRemove) {
                    DebugLog.d("LauncherModel", "Removed id = " + id);
                    try {
                        client.delete(Favorites.getContentUri(id, false), null,
                                null);
                    } catch (RemoteException e) {
                        DebugLog.d("LauncherModel", "Could not remove id = " + id);
                    }
                }
            }
            // The changed items' component and intent are written back in one batch.
            if (classNameChanged && GnUtils.isNotNull(classNameChangedItems)) {
                for (ShortcutInfo info : classNameChangedItems) {
                    ContentValues values = new ContentValues();
                    values.put("component", info.component);
                    values.put("intent", info.mIntent.toUri(0));
                    // Each update is by _id, and only the count of changed rows is logged.
                    final int count = contentResolver.update(Favorites.CONTENT_URI,
                            values, "_id=" + info.id, null);
                    DebugLog.d("LauncherModel", "loadworkspace index = " + count + ", id = "
                            + info.id);
                }
            }
        }
    }

    /**
     * A first load builds and binds the app list in batches; later calls only rebind the cached
     * list. allAppsLoaded is set under this task's monitor and only when the task was not stopped,
     * so a stopped load is redone later.
     */
    private void loadAndBindAllApps() {
        DebugLog.d("LauncherModel", "loadAndBindAllApps mAllAppsLoaded=" + model.allAppsLoaded);
        if (!model.allAppsLoaded) {
            loadDefaultAllApps();
            synchronized (this) {
                if (!mStopped) {
                    model.allAppsLoaded = true;
                }
            }
        } else {
            onlyBindAllApps();
        }
    }

    /**
     * Rebinds model.resolveCache.mItems after sorting it in place with CellIdGenerator's
     * comparator. A sort failure is logged and the unsorted list is bound. In monolayer style
     * nothing is bound.
     */
    private void onlyBindAllApps() {
        final LauncherCallbacks oldCallbacks = model.callbacks.get();
        if (oldCallbacks != null) {
            if (CarefreeUtil.isMonolayerStyle(mContext))
                return;
            final ArrayList list = model.resolveCache.mItems;
            try {
                Collections.sort(list, CellIdGenerator.getComparator());
            } catch (Exception e) {
                DebugLog.logException("LauncherModel", "sort list error ", e);
            }
            Runnable r = new BindCachedAppsTask(this, oldCallbacks, list);
            // True whenever the current thread is not the loader thread. The runnable then runs at
            // once only if all apps is visible; in every other case it is posted to the
            // main-thread queue.
            boolean isRunningOnMainThread = !(LauncherModel.loaderThread.getThreadId()
                    == android.os.Process.myTid());
            if (oldCallbacks.isAllAppsVisible2() && isRunningOnMainThread) {
                r.run();
            } else {
                model.mainThreadQueue.post(r);
            }
        } else {
            DebugLog.d("LauncherModel", "LoaderTask running with no launcher (onlyBindAllApps)");
        }

    }

    /**
     * Builds a ShortcutInfo for each launcher activity in batches and posts each batch to the main
     * thread. The first pass queries and filters the list and fixes N and batchSize; N starts at
     * Integer.MAX_VALUE only so that the first pass runs. Nothing runs in monolayer style or
     * without callbacks.
     */
    private void loadDefaultAllApps() {
        if (CarefreeUtil.isMonolayerStyle(mContext))
            return;

        LauncherCallbacks oldCallbacks = model.callbacks.get();
        if (oldCallbacks == null) {
            DebugLog.w("LauncherModel", "LoaderTask running with no launcher (loadDefaultAllApps)");
            return;
        }

        // validCallbacks returns null if the task was stopped or the callbacks changed. Loading
        // still goes on, and that null is what reaches BindAppsTask.
        oldCallbacks = validCallbacks(oldCallbacks);

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        final PackageManager packageManager = mContext.getPackageManager();
        List<ResolveInfo> matchedAllApps = null;

        int N = Integer.MAX_VALUE;

        int i = 0;
        int batchSize = -1;
        // Runs until all N entries are processed or the task is stopped; a stop between batches
        // leaves the cache partly filled.
        while (i < N && !mStopped) {
            final int startIndex = i;
            if (i == 0) {
                // The resolve cache is cleared only on the first pass, so later batches add to the
                // same cache.
                model.resolveCache.clear();

                final long qiaTime = SystemClock.uptimeMillis();
                matchedAllApps = packageManager.queryIntentActivities(mainIntent, 0);
                DebugLog.d("LauncherModel",
                        "queryIntentActivities took " + (SystemClock.uptimeMillis() - qiaTime)
                        + "ms");
                if (matchedAllApps == null) {
                    return;
                }
                DebugLog.i("LauncherModel", "loadAllAppsByBatch apps.size = "
                        + matchedAllApps.size() + ", <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                for (int idx = 0; idx < matchedAllApps.size(); idx++) {
                    DebugLog.i("LauncherModel", "loadAllAppsByBatch apps.get(" + idx + ") = "
                            + matchedAllApps.get(idx));
                }
                DebugLog.i("LauncherModel", "loadAllAppsByBatch >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                // Filtering order: hidden apps, the launcher's own entry,
                // ControlDisplayAppManager's hidden apps, then its added apps appended. N counts
                // the list after all of these.
                removeHiddenApps(model.appState.getContext(), matchedAllApps);
                GnUtils.removeLauncherEntry(model.appState.getContext(), matchedAllApps);
                ControlDisplayAppManager.getInstance().filterHiddenApps(model.appState.getContext(),
                        matchedAllApps);
                ControlDisplayAppManager.getInstance().appendAddedApps(model.appState.getContext(),
                        matchedAllApps);

                N = matchedAllApps.size();
                DebugLog.d("LauncherModel", "queryIntentActivities got " + N);
                // Fail if we don't have any apps
                if (N == 0) {
                    // With no apps left, the callbacks are asked to unlock the screen and the load
                    // ends without binding; loadAndBindAllApps still sets allAppsLoaded unless the
                    // task was stopped.
                    if (oldCallbacks != null) {
                        oldCallbacks.unlockScreen();
                    }
                    return;
                }

                // A model batch size of 0 means one batch holding everything. Example: N 50 and
                // batchSize 20 give batches of 20, 20 and 10.
                batchSize = model.batchSize == 0 ? N : model.batchSize;
            }

            final long t2 = SystemClock.uptimeMillis();

            // Process the next batch
            final ArrayList<ShortcutInfo> added = new ArrayList<ShortcutInfo>();
            // The launch counter is reset before each batch; the wait below polls it.
            ShortcutInfo.setLaunchCounter(0);
            for (int j = 0; i < N && j < batchSize; j++) {
                // This builds the icon bitmaps.
                ShortcutInfo info = new ShortcutInfo(model.appState.getContext(),
                        matchedAllApps.get(i), model.mIconCache, labelCache);
                // Each entry gets a new id from the provider, and its screen and cell are derived
                // from its index i in the filtered list.
                info.id = model.appState.getLauncherProvider().generateNewId();
                info.screen = LauncherModel.getScreen(i);
                info.cellX = LauncherModel.getCellX(i);
                info.cellY = LauncherModel.getCellY(i);
                info.containerType = -102L;

                added.add(info);
                model.resolveCache.addApp(info);
                i++;
            }

            // Wait until the icons are actually loaded before pushing the
            // cache.
            // Wait for up to 200ms max.
            int maxTimes = 200;
            int waited = 0;
            int launchedCount = ShortcutInfo.getLaunchCounter();
            // Polls every 10 ms until the counter reaches N or 200 ms of sleeps have passed, which
            // is at most 20 sleeps; the batch is posted either way.
            if (launchedCount < N) {
                while ((launchedCount < N) && waited < maxTimes) {
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        // do nothing
                    }
                    launchedCount = ShortcutInfo.getLaunchCounter();
                    waited += 10;
                }
            }

            // Example with batchSize 20: after the first batch i is 20, so this is true; after the
            // second i is 40, so it is false. With a single batch it is always true.
            final boolean isFirstBatch = (i <= batchSize);

            // mAdded is swapped for a fresh list before posting, so the posted runnable owns this
            // batch's additions while the next batch collects into the new list. mItems is the
            // same list across all batches.
            final ArrayList<ShortcutInfo> mAdded = model.resolveCache.mAdded;
            model.resolveCache.mAdded = new ArrayList<ShortcutInfo>();
            final ArrayList cachedApps = model.resolveCache.mItems;

            // BindAppsTask receives whether this is the first batch, this batch's additions and
            // the shared cache list.
            model.mainThreadQueue.post(new BindAppsTask(this, oldCallbacks, isFirstBatch,
                    mAdded, cachedApps));

            final long t4 = SystemClock.uptimeMillis();
            DebugLog.d("LauncherModel", "batch of " + (i - startIndex) + " icons processed in "
                    + (t4 - t2) + "ms");

            // The delay is skipped after the last batch.
            if (model.allAppsLoadDelay > 0 && i < N) {
                try {
                    DebugLog.d("LauncherModel", "sleeping for " + model.allAppsLoadDelay + "ms");
                    Thread.sleep(model.allAppsLoadDelay);
                } catch (InterruptedException exc) {
                }
            }
        }
    }

    /**
     * Runs only in monolayer style. It collects all system apps, removes the launcher entry and
     * hidden apps, appends added apps, drops those already on the workspace, corrects class names
     * of loaded items, sorts by install time and adds what is left to the database through
     * itemIndex.
     */
    private void loadMonolayerApps() {
        if (!CarefreeUtil.isMonolayerStyle(mContext))
            return;
        if (mStopped)
            return;

        List<ResolveInfo> matchedAllApps = CarefreeUtil.getAllSystemApps(mContext);

        GnUtils.removeLauncherEntry(mContext, matchedAllApps);

        ControlDisplayAppManager.getInstance().filterHiddenApps(mContext, matchedAllApps);
        ControlDisplayAppManager.getInstance().appendAddedApps(mContext, matchedAllApps);
        removeHiddenApps(mContext, matchedAllApps);

        // The workspace items are read under dbLock because loadWorkspace rebuilds these static
        // collections under the same lock.
        synchronized (LauncherModel.dbLock) {
            removeAppsOnWorkspace(matchedAllApps, LauncherModel.itemsById.values());

            final Collection<ItemInfo> allItems = LauncherModel.itemsById.values();
            model.correctAppClassNames(mContext, matchedAllApps, allItems);
        }
        // Sorting happens outside dbLock because it touches only the local list.
        sortByInstallTime(matchedAllApps);

        // An empty list adds nothing.
        if (matchedAllApps.size() != 0) {
            itemIndex.loadAndAddToWorkspaceDatabase(matchedAllApps, model.mIconCache, null);
        }
    }

    /**
     * Posts NotifyBindingStepTask as an idle task on the main-thread queue, then blocks on this
     * task's monitor until bindFinished or mStopped is true. stop notifies this monitor, so a stop
     * ends the wait at once. Each wake-up re-checks both flags, so an interrupt or spurious
     * wake-up does not end it.
     */
    private void waitForIdle() {
        // Wait until the either we're stopped or the other threads are done.
        // This way we don't start loading nameApps until *something* has
        // queued
        // up in the main thread to handle the previous stage.
        synchronized (this) {
            final long workspaceWaitTime = SystemClock.uptimeMillis();

            model.mainThreadQueue.postIdle(new NotifyBindingStepTask(this));

            while (!mStopped && !bindFinished) {
                try {
                    this.wait();
                } catch (final InterruptedException ex) {
                    // Ignore
                }
            }
            final long waitedT = SystemClock.uptimeMillis() - workspaceWaitTime;
            DebugLog.d("LauncherModel", "waited " + waitedT + "ms for previous step to finish binding");
        }
    }

    /**
     * Returns the given callbacks only if the task is not stopped and the model still holds that
     * same non-null callbacks object; every other case gives null. All checks run under
     * model.mLock.
     */
    LauncherCallbacks validCallbacks(LauncherCallbacks callbacks) {
        synchronized (model.mLock) {
            // If the callbacks they asked for has gone away, return null
            if (mStopped) {
                return null;
            }

            if (model.callbacks == null) {
                return null;
            }

            final LauncherCallbacks oldCallbacks = model.callbacks.get();
            if (oldCallbacks != callbacks) {
                return null;
            }
            if (oldCallbacks == null) {
                Log.w("LauncherModel", "no mCallbacks");
                return null;
            }
            return callbacks;
        }
    }

    // check & run the loader synchronously
    void runBindSynchronousPage(final int synchronizeBindPage) {
        // Preconditions, each failing with RuntimeException: a page index of 0 or more, both parts
        // already loaded, and no background load in progress, as marked by bindDisabled, which run
        // sets.
        if (synchronizeBindPage < 0) {
            // Ensure that we have a valid page index to load syncronously
            throw new RuntimeException(
                    "Should not call runBindSynchronousPage()"
                            + " without valid page index");
        }
        if (!model.allAppsLoaded || !model.workspaceLoaded) {
            // Ensure that both parts have been loaded
            throw new RuntimeException(
                    "Expecting AllApps and "
                            + "Workspace to be loaded");
        }

        synchronized (model.mLock) {
            if (model.bindDisabled) {
                throw new RuntimeException("Error! Background loading is already running");
            }
        }

        // Queued main-thread work is flushed first so earlier binds finish before this page is
        // bound. The page and all apps are then bound from the data already loaded, with no
        // reload.
        model.mainThreadQueue.flush();
        bindWorkspacePage(synchronizeBindPage);
        onlyBindAllApps();
    }

    /**
     * Logs the task's context, launching and stopped flags and the workspace item count; the count
     * is read under dbLock.
     */
    public void dump() {
        synchronized (LauncherModel.dbLock) {
            DebugLog.d("LauncherModel", "mLoaderTask.mContext=" + mContext);
            DebugLog.d("LauncherModel", "mLoaderTask.mIsLaunching=" + isLaunching);
            DebugLog.d("LauncherModel", "mLoaderTask.mStopped=" + mStopped);
            DebugLog.d("LauncherModel", "mItems size=" + LauncherModel.workspaceItems.size());
        }
    }

    @Override
    public void run() {
        synchronized (model.mLock) {
            // bindDisabled blocks runBindSynchronousPage while this task runs. It is cleared in
            // the final block below.
            model.bindDisabled = true;
        }
        // When the model reports a hide or reset, the callbacks end any drag and the hidden
        // components' rows are marked, so the next workspace load's removeHiddenItems deletes
        // them.
        if (model.onHideOrResetApp()) {
            notifyHideOrReset();
            markAppsHidden();
        }

        // Optimize for end-user experience: if the Launcher is up and running
        // with the
        // All Apps interface in the foreground, load All Apps first. Otherwise,
        // load the
        // workspace first (default).
        runLoadSteps();
        DebugLog.d("LauncherModel", "Comparing loaded icons to database icons");

        // Cleared once both steps are done; any later call that reads mContext, including one
        // through runBindSynchronousPage, passes null on.
        mContext = null;

        synchronized (model.mLock) {
            // If we are still the last one to be scheduled, remove ourselves.
            if (model.loaderTask == this) {
                model.loaderTask = null;
            }
            model.bindDisabled = false;
        }
    }

    /**
     * Reports the task-level flag, which is true as soon as loadAndBindWorkspace has started.
     */
    boolean isWorkspaceLoaded() {
        return workspaceLoaded;
    }

    /**
     * Exposes the flag that chose the first step's thread priority.
     */
    boolean isLaunchingFlag() {
        return isLaunching;
    }

    /**
     * Sets the stop flag under this task's monitor and wakes a thread waiting in waitForIdle; the
     * load notices the flag at its next check.
     */
    public void stop() {
        synchronized (this) {
            mStopped = true;
            this.notify();
        }
    }

}
