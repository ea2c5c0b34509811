/*
 * Applies a package change (install, update, removal, restore, hide or reset) to the launcher
 * model and then notifies the UI. run picks one of two paths: doublelayerStyleRun edits
 * mModel.resolveCache and drains its pending lists, while monolayerStyleRun writes shortcuts
 * straight into the workspace database using the static LauncherModel.itemsById. Both fill the
 * same added, modified, newApps and removedPackageNames lists, which notifyCallbacks turns into
 * runnables posted on mModel.mainThreadQueue, each capturing the callbacks present at posting. mOp
 * picks the branch in most helpers, and the hide/reset list and action string from the second
 * constructor steer the hide and restore cases.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CarefreeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

class PackageUpdateTask implements Runnable {
    private static final String TAG = "LauncherModel";
    /**
     * One of the OP_ constants; several helpers return early unless it matches the op they handle.
     */
    private int mOp;
    /**
     * Package names the op applies to; both run paths read its length directly, so it must not be
     * null.
     */
    private String[] mPackages;
    /**
     * Source of the shared state this task reads and changes: callbacks, mainThreadQueue,
     * resolveCache, icon cache and app context.
     */
    final LauncherModel mModel;
	public static final int OP_NONE = 0;
    public static final int OP_ADD = 1;
    public static final int OP_UPDATE = 2;
    public static final int OP_REMOVE = 3; 
    public static final int OP_REFRESH = 4;
    public static final int OP_RESET_ALL = 5;
    public static final int OP_LOAD = 6;
    public static final int OP_BIND = 7;
    public static final int OP_UNBIND = 8;
    public static final int OP_RESTORE = 9;
    /**
     * Set only by the second constructor; with "action_hide_app" its items are removed from the
     * app list, with "action_reset_hide_app" under OP_RESTORE they are added back.
     */
    ArrayList<ItemInfo> mHideOrResetList = null;
    /**
     * Starts as an empty string so the equals checks against the action names work for tasks built
     * with the first constructor.
     */
    String mActionString = "";

    /**
     * Constructor for plain package ops, leaving no hide/reset list and an empty action string.
     */
    public PackageUpdateTask(LauncherModel model, int op, String[] packages) {
        mModel = model;
        mActionString = "";
        mHideOrResetList = null;
	    mOp = op;
        mPackages = packages;
    }

    /**
     * Constructor for hide and reset requests, carrying the affected items and the action string
     * compared in applyPackageOperation and addPackagesToWorkspace.
     */
    public PackageUpdateTask(LauncherModel model, ArrayList<ItemInfo> list, String[] packages, String actionString, int op) {
        mModel = model;
        mActionString = "";
        mHideOrResetList = null;
		mHideOrResetList = list;
        mPackages = packages;
        mActionString = actionString;
        mOp = op;
    }
	
	/**
	 * Posts the newly placed items to bindFolders; with no callbacks it only logs, and a null list
	 * is skipped, though run always passes a non-null one.
	 */
	private void notifyNewApps(ArrayList<ItemInfo> newApps) {
		LauncherModel model = mModel;
        final LauncherCallbacks cb = model.callbacks != null ? model.callbacks.get() : null;
		if (cb == null) {
        	Log.w(TAG, "Nobody to tell about the new app.  Launcher is probably loading.");
            return;
        }
		if (newApps != null) {
			mModel.mainThreadQueue.post(new NewAppNotifyRunnable(this, cb, newApps));
		}
	}
	/**
	 * Writes the given launch entries into the workspace database and returns the created items,
	 * appending them to added when it is non-null; newApps is passed through to be filled by
	 * loadAndAddToWorkspaceDatabase.
	 */
	private ArrayList<ItemInfo> addItemsToWorkspace(Context context, List<ResolveInfo> items,
														ArrayList<ItemInfo> added, ArrayList<ItemInfo> newApps) {
		ArrayList<ItemInfo> addedItems = null;
		// Exit early if we have no items
        if (items.size() == 0) {
			// An empty input gives an empty list, not null, so callers can addAll the result.
			addedItems = new ArrayList<ItemInfo>();
            return addedItems;
        }
		// collect the workspace's occupied cells
        WorkspaceLastScreenCells occupied = new WorkspaceLastScreenCells(context);
        // The occupied-cells holder is filled from the model before any item is written, so the
        // database step sees the current layout.
        mModel.collectItemsInto(occupied);
		// add each items to database
		CarefreeUtil.dumpList(TAG, "addItemToWorkspace dumpList", items);
		addedItems = occupied.loadAndAddToWorkspaceDatabase(
				items, mModel.mIconCache, newApps);
		if (added != null) {
			added.addAll(addedItems);
		}
		return addedItems;
	}
	
	/**
	 * Acts only in monolayer style and only for OP_ADD, OP_RESTORE or OP_RESET_ALL; for anything
	 * else it returns null and leaves added untouched.
	 */
	private ArrayList<ItemInfo> addPackagesToWorkspace(Context context, String[] packages,
														ArrayList<ItemInfo> added, ArrayList<ItemInfo> newApps) {
		ArrayList<ItemInfo> addedItems = null;
		if (!CarefreeUtil.isMonolayerStyle(context) ||
			(mOp != PackageUpdateTask.OP_ADD && mOp != PackageUpdateTask.OP_RESTORE && mOp != PackageUpdateTask.OP_RESET_ALL)) {
			return addedItems;
		}
		// remove duplicate packages
		if (mOp != PackageUpdateTask.OP_RESTORE) {
			// Strips packages that already have a shortcut on the workspace; if none are left
			// there is nothing to place, so null is returned.
			packages = removeDuplicatePackages(context, packages, LauncherModel.itemsById.values());
			if (packages == null || packages.length == 0) {
	 			return addedItems;
			}
		}

		// collect the workspace's occupied cells
        WorkspaceLastScreenCells occupied = new WorkspaceLastScreenCells(context);
        mModel.collectItemsInto(occupied);
		// add each package to database
		CarefreeUtil.dumpArray(TAG, "addItemToWorkspace dumpArray packages:", packages);
		if (mOp == PackageUpdateTask.OP_RESTORE) {				
			// A restore writes the saved hide/reset items back only for the reset-hide action with
			// a list present.
			if (mHideOrResetList != null && mActionString.equals("action_reset_hide_app")) {
				addedItems = occupied.addItemsToDatabase(mHideOrResetList, 
					mModel.mIconCache, newApps);
			}
		}else {
			// Other ops resolve the package names to system app launch entries and place those.
			List<ResolveInfo> systemApps = CarefreeUtil.getSystemAppsByPackages(context, packages);
			CarefreeUtil.dumpList(TAG, "addItemToWorkspace dumpList:", systemApps);
			addedItems = occupied.loadAndAddToWorkspaceDatabase(
					systemApps, mModel.mIconCache, newApps);
		}
		if (added != null) {
			added.addAll(addedItems);
		}
		return addedItems;
	}

    /**
     * Acts only in monolayer style for OP_UPDATE. monolayerStyleRun passes added as updated and
     * newApps as changed, so launch entries in an updated package that have no shortcut yet end up
     * in both lists, while rewritten shortcuts go to modified.
     */
    private ArrayList<ItemInfo> updateShortcutsForPackages(Context context, String[] packages,
		ArrayList<ItemInfo> updated, ArrayList<ItemInfo> modified,
		ArrayList<ItemInfo> changed, ArrayList<String> removedPackageNames) {
		ArrayList<ItemInfo> modifiedItems = null;
		if (!CarefreeUtil.isMonolayerStyle(context)
				|| mOp != PackageUpdateTask.OP_UPDATE) {
			return modifiedItems;
		}

		modifiedItems = new ArrayList<ItemInfo>();

		String launcherPkg = mModel.appState.getContext().getPackageName(); 
		List<ResolveInfo> systemApps = getSystemApps(context);
        // With no system apps it returns null and leaves modified and removedPackageNames
        // unchanged.
        if (systemApps == null || systemApps.isEmpty()) {
            return null;
        }
		for (int i=0; i<packages.length; i++) {
			// The launcher's own package is never reprocessed as an updated app.
			if (launcherPkg.equals(packages[i])) {  // ignore launcher update
				continue;
			}
			List<ResolveInfo> matches = queryLauncherActivities(context, packages[i]);
			DebugLog.d(TAG, "matches.size = " + matches.size() + ", " + matches.toString());
            // remove these hideapps from the matches app list in this update package 
            removeShortcutMatches(matches, packages[i]);
			// A package left with no visible launcher activity is recorded in removedPackageNames,
			// which notifyCallbacks later binds as changed.
			if (matches.size() > 0) {
				DebugLog.d(TAG, "modifyItemToWorkspace updateShortcutInfoInWorkspace packages[i]:" + packages[i]);
                // Class names are corrected against existing items before
                // updateShortcutInfoInWorkspace compares components.
                mModel.correctAppClassNames(context, matches, LauncherModel.itemsById.values());
				updateShortcutInfoInWorkspace(context, updated, modifiedItems, changed, matches, systemApps);
			}else {
                DebugLog.d(TAG, "modifyItemToWorkspace not found packages[i]:" + packages[i]);
                removedPackageNames.add(packages[i]);
			}
		}
		if (modified != null) {
			modified.addAll(modifiedItems);
		}
		return modifiedItems;
	}

    /**
     * At its only call site info and shortcut are the same object. The item is taken out of
     * workspaceItems, relabelled from the application label, given the theme icon, and put back;
     * if the package is not found, the exception is swallowed and the item stays out of
     * workspaceItems.
     */
    private void resetShortcutAppearance(Context context, ItemInfo info, ShortcutInfo shortcut, ComponentName componentName) {
        DebugLog.d(TAG, "resetShortcutAppearence");
        LauncherModel.workspaceItems.remove(info);
        PackageManager pm = context.getPackageManager(); 
        try{
            ApplicationInfo appInfo = pm.getApplicationInfo(componentName.getPackageName(), 0); 
            shortcut.title = (String) pm.getApplicationLabel(appInfo);
            Bitmap icon = ThemeManagerHelper.getInstance().getComponentIcon(componentName);
            // When the theme helper gives no icon, the shortcut keeps its current one.
            if (GnUtils.isNotNull(icon)) {
                shortcut.setIcon(icon);
            }
            LauncherModel.workspaceItems.add(shortcut);
        } catch (PackageManager.NameNotFoundException e){
        }
    }


	/**
	 * Turns the collected lists into main-thread runnables; with no callbacks nothing is posted
	 * and the changes are only logged.
	 */
	private void notifyCallbacks(Context context, ArrayList<ItemInfo> added,
			ArrayList<ItemInfo> modified, ArrayList<String> removedPackageNames) {
        final LauncherModel model = mModel;
		final LauncherCallbacks cb = mModel.callbacks != null ? mModel.callbacks.get() : null;
        if (cb == null) {
			Log.w(TAG, "Nobody to tell about the new app.  Launcher is probably loading.");
        } else {
            if (!removedPackageNames.isEmpty()) {
                LauncherModel.updatePackagesAsync(mModel.appState.getContext(), mPackages);
                // Example: OP_REFRESH gives animate false; every other op gives true.
                boolean updateIcon = (mOp != PackageUpdateTask.OP_REFRESH);
                model.mainThreadQueue.post(new BindChangedRunnable(this, cb, removedPackageNames, updateIcon));
            }

            // run always passes non-null lists, so this and the modified post below happen even
            // when the lists are empty.
            if (added != null) {
                if (mOp == PackageUpdateTask.OP_UPDATE) {
                    for (ItemInfo info : added) {
						// For OP_UPDATE, items whose container is -102L are passed to
						// CellIdGenerator.handleUninstalledItem before being bound.
						if (info.container == -102L) {
						    CellIdGenerator.handleUninstalledItem(model.appState, info);
						}
                    }
                }
                mModel.mainThreadQueue.post(new BindRemovedRunnable(this, cb, added));
            }
            if (modified != null) {
                mModel.mainThreadQueue.post(new BindUpdatedRunnable(this, cb, modified));
            }
			// Queued last, after every bind runnable posted above for this task.
			mModel.mainThreadQueue.post(new HideAppTask(this, cb));
        }
	}
	
    /**
     * Each key in the monolayer prefs is a package name; for each key, at most the first
     * ShortcutInfo whose component belongs to that package is deleted from the database.
     */
    private void deleteItemsNotInPm(Context context, Collection<ItemInfo> items) {
        // delete the ghost items which aren't in system apps
        SharedPreferences prefs = mModel.getMonolayerPrefs(context);
        Map<String,?> allInMap = prefs.getAll();
        DebugLog.d(TAG,"deleteTheItemNotInPMFromDatabase leftNotInPMPackagesMap.size()=="+allInMap.size());
        // No recorded packages means nothing to delete.
        if (GnUtils.isNull(allInMap)  || allInMap.size()<=0){
            return ;
        }
        Set<String> leftNotInPMPackages = allInMap.keySet();
        // for each package name which isn't in PM
        for (final String packageName: leftNotInPMPackages) {
            DebugLog.d(TAG, "deleteTheItemNotInPMFromDatabase packageName not in pm==" + packageName);
            for (ItemInfo info : items) {
                if (info instanceof ShortcutInfo) {
                    ShortcutInfo shortcut = (ShortcutInfo) info;
                    ComponentName componentName = shortcut.mIntent.getComponent();
                    if (componentName!=null && packageName.equals(componentName.getPackageName())) {
                        // delete this item from database
                        LauncherModel.deleteItemFromDatabase(context, info);
                        // Stops after one match, so a package with several shortcuts loses only
                        // the first one found per call.
                        break;
                    }
                }
            }
        }
    }


    @Override
	public void run() {
		// The hide/reset callback is posted before any other runnable from this task, so it is
		// queued ahead of them.
		if (mModel.onHideOrResetApp()) {
			postHideOrResetCallback();
		}

		final Context context = mModel.appState.getContext();
        ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> modified = new ArrayList<ItemInfo>();
        ArrayList<ItemInfo> newApps = new ArrayList<ItemInfo>();
        ArrayList<String> removedPackageNames = new ArrayList<String>();
        DebugLog.d(TAG, "PackageUpdatedTask run mOp: "+mOp);
        if (!CarefreeUtil.isMonolayerStyle(context)) {
			doublelayerStyleRun(added, modified, removedPackageNames);
        } else {
            // In monolayer style nothing is applied or notified until the workspace is loaded, not
            // even removals.
            if (!mModel.workspaceLoaded) {
                DebugLog.d(TAG,"PackageUpdatedTask return by mWorkspaceLoaded: "+mModel.workspaceLoaded);
                return;
            }
			monolayerStyleRun(added, modified, newApps, removedPackageNames);
            // New-app notification is posted before notifyCallbacks, so bindFolders is queued
            // ahead of the other bind runnables.
            notifyNewApps(newApps);
		}
		
		CarefreeUtil.dumpList(TAG, "PackageUpdatedTask added dumpList:", added);
		CarefreeUtil.dumpList(TAG, "PackageUpdatedTask modified dumpList:", modified);
		CarefreeUtil.dumpList(TAG, "PackageUpdatedTask removedPackageNames dumpList:", removedPackageNames);
		notifyCallbacks(context, added, modified, removedPackageNames);
	}
	
    /**
     * Updates resolveCache for the op, then moves its pending added, updated and removed entries
     * into the output lists and clears them so the next task starts empty.
     */
    private void doublelayerStyleRun(ArrayList<ItemInfo> added,
            ArrayList<ItemInfo> modified, ArrayList<String> removedPackageNames) {
        final Context context = mModel.appState.getContext();

        String[] packages = mPackages;
        int N = packages.length;
        applyPackageOperation(context, packages, N);
        ArrayList<ItemInfo> updateInfosForIndex = null;
        // Copies are taken before the clears below; without them, clearing mAdded or mRemovedItems
        // would empty the list the index binding reads.
        if (mOp == PackageUpdateTask.OP_ADD || mOp == PackageUpdateTask.OP_RESTORE) {
            updateInfosForIndex = new ArrayList<ItemInfo>(mModel.resolveCache.mAdded);
        }

        if (mOp == PackageUpdateTask.OP_REMOVE) {
            updateInfosForIndex = new ArrayList<ItemInfo>(mModel.resolveCache.mRemovedItems);
            Log.i(TAG, "doublelayerStyleRun updateInfosForIndex = " + updateInfosForIndex
                    + ", mBgAllAppsList.mRemoved = " + mModel.resolveCache.mRemovedItems);
        }

        if (mOp == PackageUpdateTask.OP_UPDATE) {
            updateInfosForIndex = new ArrayList<ItemInfo>(mModel.resolveCache.mItems);
        }

        if (mModel.resolveCache.mAdded.size() > 0) {
            added.addAll(mModel.resolveCache.mAdded);
            mModel.resolveCache.mAdded.clear();
        }
        if (mModel.resolveCache.mUpdatedItems.size() > 0) {
            modified.addAll(mModel.resolveCache.mUpdatedItems);
            mModel.resolveCache.mUpdatedItems.clear();
        }

        // Any removal, or OP_UNBIND, reports every package in mPackages, not only those whose
        // items were actually removed.
        if (mModel.resolveCache.mRemovedItems.size() > 0
                || mOp == PackageUpdateTask.OP_UNBIND) {
            mModel.resolveCache.mRemovedItems.clear();
            for (int i = 0; i < N; i++) {
                removedPackageNames.add(packages[i]);
            }
        }
        bindIndexCallbacks(updateInfosForIndex, mOp);
    }

    /**
     * Posts index updates for the op; the list is null for ops other than OP_ADD, OP_RESTORE,
     * OP_REMOVE and OP_UPDATE, and OP_ADD and OP_RESTORE fall to default and post nothing.
     */
    private void bindIndexCallbacks(ArrayList<ItemInfo> updateInfosForIndex, int op) {
        if (updateInfosForIndex == null) {
			return;
		}
        final LauncherCallbacks cb = mModel.callbacks != null ? mModel.callbacks.get() : null;
        if (cb == null) {
            Log.w(TAG, "bindIndexCallback callbacks = null");
            return;
        }
        ArrayList<Object> indexExtractorList = new ArrayList<Object>();
        switch (op) {
            case PackageUpdateTask.OP_UPDATE: {
                mModel.mainThreadQueue.post(new BindIndexRunnable(this, cb, updateInfosForIndex));
                break;
            }
            case PackageUpdateTask.OP_REMOVE: {
                for (ItemInfo item : updateInfosForIndex) {
                    // For each removed item, findNewTitle looks through the remaining mItems; only
                    // non-null titles are collected, and if none are found nothing is posted.
                    String newTitle = AppsCustomizeIndex.findNewTitle(mModel.resolveCache.mItems,
                            item);
                    if (newTitle != null) {
                        indexExtractorList.add(newTitle);
                    }
                }
                // Only the local copy is cleared; resolveCache keeps its own lists.
                updateInfosForIndex.clear();
                if (!indexExtractorList.isEmpty()) {
                    mModel.mainThreadQueue
                            .post(new BindAppsRunnable(this, cb, indexExtractorList));
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * Monolayer path: new packages are filtered and may be diverted into a folder, the rest are
     * placed on the workspace, updated packages have their shortcuts corrected, and removed
     * packages are only collected by name.
     */
    private void monolayerStyleRun(ArrayList<ItemInfo> added,
            ArrayList<ItemInfo> modified, ArrayList<ItemInfo> newApps,
            ArrayList<String> removedPackageNames) {
        final Context context = mModel.appState.getContext();
        String[] packages = mPackages;
        // N comes from mPackages before any filtering; packages is reassigned only under OP_ADD,
        // so the loop for OP_REMOVE and OP_UNBIND indexes the original array.
        int N = packages.length;
        mModel.notifyNewApp();
        if (mOp == PackageUpdateTask.OP_ADD) {
            mModel.handlePreInstalled(context, packages);
            // Packages that already have an item on the workspace are dropped so they are not
            // placed twice.
            packages = filterInstalledPackages(context, packages);
            packages = mModel.addSurpriseApps(packages);
            // When addFolderForApps returns true the method stops here and nothing is added to the
            // workspace, but run still posts its notifications.
            if (mModel.addFolderForApps(packages))
                return;
        }
        addPackagesToWorkspace(context, packages, added, newApps);
        // Arguments line up so that updated is added and changed is newApps inside
        // updateShortcutsForPackages.
        updateShortcutsForPackages(context, packages, added, modified, newApps, removedPackageNames);
        if (mOp == PackageUpdateTask.OP_ADD) {
            mModel.refreshItemIcons(context, added);
        }
        // collect the removed packages so their items get removed from the workspace
        if (mOp == PackageUpdateTask.OP_REMOVE 
				|| mOp == PackageUpdateTask.OP_UNBIND) {
            for (int i = 0; i < N; i++) {
                removedPackageNames.add(packages[i]);
            }	
        }
    }
    
    /**
     * Applies the op to resolveCache, the all-apps data; the double-layer path uses only this and
     * the pending lists it leaves behind.
     */
    private void applyPackageOperation(Context context, String[] packages, int N) {
        switch (mOp) {
        case OP_ADD:
        case OP_RESTORE:
            MainMenuSortHelper.removeRecords(context, packages);
            addPackagesToAllApps(context, packages);
			// Hide and reset-hide requests skip handlePreInstalled.
			if (!mActionString.equals("action_hide_app") &&
				!mActionString.equals("action_reset_hide_app")) {
				mModel.handlePreInstalled(context, packages);
			}
			// The filtered package array addSurpriseApps returns is not used here, unlike in
			// monolayerStyleRun.
			mModel.addSurpriseApps(packages);
            break;
        case OP_UPDATE:
            String mainPkgName = mModel.appState.getContext().getPackageName();
            for (int i = 0; i < N; i++) {
                DebugLog.d(TAG, "mAllAppsList.updatePackage " + packages[i]);
                // The launcher's own package is left out of the update.
                if (!mainPkgName.equals(packages[i])) {
                    mModel.resolveCache.updatePackage(context, packages[i]);
                }
            }
			if (!mActionString.equals("action_hide_app") &&
				!mActionString.equals("action_reset_hide_app")) {
				mModel.handlePreInstalled(context, packages);
			}
            break;
        case OP_REMOVE:
        case OP_UNBIND:
		    Log.i(TAG, "packageUpdateOperation OP_REMOVE mActionString = " + mActionString +
				", mHideOrResetList = " + mHideOrResetList);
			// for hide app
			if (mActionString.equals("action_hide_app") &&
					mHideOrResetList != null) {
				for (ItemInfo info : mHideOrResetList) {
					mModel.resolveCache.removePackageWithItem(info);
				}
			}else {
				for (int i = 0; i < N; i++) {
					DebugLog.d(TAG, "mAllAppsList.removePackage " + packages[i]);
					mModel.resolveCache.removePackage(packages[i]);
				}
			}
            break;
        case OP_RESET_ALL:
            addPackagesToAllApps(context, packages);
            // RefreshTask is queued on the main thread only after all packages were reloaded
            // above.
            mModel.mainThreadQueue.post(new RefreshTask(this));
            break;
        default:
            break;
        }
    }

    /**
     * Loads each package's apps into resolveCache, or for a reset-hide restore re-adds the saved
     * items.
     */
    private void addPackagesToAllApps(Context context, String[] packages) {
        int N = packages.length;
        for (int i = 0; i < N; i++) {
            DebugLog.d(TAG, "mAllAppsList.addPackage " + packages[i]);
            // Full icons are loaded only for OP_ADD and OP_RESTORE.
            mModel.resolveCache.setLoadFullIcons(mOp == PackageUpdateTask.OP_ADD || mOp == PackageUpdateTask.OP_RESTORE);
			if (mOp == PackageUpdateTask.OP_RESTORE) {
				if (mActionString.equals("action_reset_hide_app") && mHideOrResetList != null) {
					// The hide/reset list is indexed by package position, so it must hold at least
					// as many entries as there are packages, and each entry must be a
					// ShortcutInfo.
					mModel.resolveCache.addItem((ShortcutInfo) mHideOrResetList.get(i));
				}
			}else {
            	mModel.resolveCache.loadPackageApps(context, packages[i]);
			}
        }
    }
	
    /**
     * Returns the packages that have no item in itemsById yet. Example: packages {"a", "b"} with a
     * workspace item of "a" gives {"b"}.
     */
    private String[] filterInstalledPackages(Context context, String[] packages) {
    	List<String> orignialPackageList = Arrays.asList(packages);
    	ArrayList<String> packageList = new ArrayList<String>();
    	packageList.addAll(orignialPackageList);
    	
        for (int i=0; i<packages.length; i++) {
            final String packageName = packages[i];
            for (ItemInfo itemInfo : LauncherModel.itemsById.values()) {
                boolean find = CellIdGenerator.isItemOfPackage(context, itemInfo, packageName);
                if (!find) { // items of type 5 are matched by package name alone
                    // Items of type 5 match on package name alone, compared case-insensitively.
                    if (itemInfo.itemType == 5
                            && packageName.toLowerCase().equals(itemInfo.packageName.toLowerCase())) {
                        find = true;
                    }
                }
                if (find) {
                    // Removes one occurrence per matching item, so a name listed twice is fully
                    // removed once two items match it.
                    packageList.remove(packageName);
                }
            }
        }
        return packageList.toArray(new String[packageList.size()]);
    }
    
    /**
     * Asks the package manager for the package's MAIN/LAUNCHER activities, the entries shown as
     * app icons.
     */
    private List<ResolveInfo> queryLauncherActivities(Context context, final String pkgName) {
    	PackageManager pm = context.getPackageManager();
    	
    	Intent intent = new Intent(Intent.ACTION_MAIN, null);
    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
    	intent.setPackage(pkgName); 
    	List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);

        // never return null
    	if (matches == null) {
    	    matches = new ArrayList<ResolveInfo>();
    	}
    	return matches;
    }
    
    /**
     * Drops the package's key from the monolayer prefs; commit writes synchronously, and the count
     * logged afterwards reads the default 0 once the key is gone.
     */
    private void removePackageNameFromPrefs(Context context, String packageName) {
        SharedPreferences prefs = mModel.getMonolayerPrefs(context);
        if(prefs.contains(packageName)){
            prefs.edit().remove(packageName).commit();
        }
        DebugLog.d(TAG,"updatePackageNameNotInPMSP  remove "+packageName+" curCount="+prefs.getInt(packageName, 0));
    }
    
    /**
     * Returns the packages with no ShortcutInfo on the workspace yet, and null for null or empty
     * input. Packages already present get their label and icon refreshed instead. Example: {"a",
     * "b"} with a shortcut for "a" gives {"b"} and resets the "a" shortcut.
     */
    private String[] removeDuplicatePackages(Context context, String[] packages, Collection<ItemInfo> items) {
		if (packages == null || packages.length == 0) {
			return null;
		}

		ArrayList<String> list = new ArrayList<String>(Arrays.asList(packages));
		// validate packages in SharedPreferences
		for (String itemInfo : list) {
			// Clearing the incoming packages' pref keys first means deleteItemsNotInPm at the end
			// never deletes their items.
			removePackageNameFromPrefs(context, itemInfo);
		}
		for (ItemInfo info : items) {
            if (info instanceof  ShortcutInfo) {
                ShortcutInfo shortcutInfo = (ShortcutInfo) info;
                for (final String packageName: list) {
                    ComponentName componentName = shortcutInfo.mIntent.getComponent();
                    // reset icon and label if the item's packageName is same
                    if (componentName!=null && packageName.equals(componentName.getPackageName())) {
                        DebugLog.d(TAG, "removeDuplicate packageName=" + packageName);
                        list.remove(packageName);
                        resetShortcutAppearance(context, info, shortcutInfo, componentName);
                        // Breaking right after list.remove is needed: continuing the for-each over
                        // list after changing it would throw ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
        // Items of packages still recorded in the prefs are deleted after deduplication.
        deleteItemsNotInPm(context, items);
		
		return list.toArray(new String[list.size()]);
	}
    
	/**
	 * For each launch entry of an updated package, finds workspace shortcuts of the same package.
	 * If the entry is not an exact system-app component, the shortcut is pointed at it and
	 * relabelled; entries whose package has no shortcut at all are placed as new items.
	 */
	private void updateShortcutInfoInWorkspace(Context context,
			ArrayList<ItemInfo> items,
			List<ItemInfo> modifiedItems,
			ArrayList<ItemInfo> removePackageNames, 
			List<ResolveInfo> matches,
			List<ResolveInfo> systemApps) {
		// matches that have no shortcut on the workspace yet; they get added
		ArrayList<ResolveInfo> keepOneRemovePackageNames =
				new ArrayList<ResolveInfo>();

		for (ResolveInfo info : matches) {
			boolean updated = false;
			boolean found = false;
			boolean inpackagemanager = false;
			String packageName = info.activityInfo.packageName;
			String className = info.activityInfo.name;

			// With no system apps, no entry is processed and an empty list is placed, which adds
			// nothing.
			if (systemApps == null || systemApps.isEmpty()) {
				break;
			}

			// find the matched system app's item
			for (ResolveInfo check : systemApps) {
				String checkPackageName = check.activityInfo.packageName;
				String checkClassName = check.activityInfo.name;
	 			if (packageName.equals(checkPackageName) 
	 					&& className.equals(checkClassName)) {
	 				inpackagemanager = true;// the exact component is among the system apps
	 				break;
	 			}
			}

			for (ItemInfo item : LauncherModel.itemsById.values()) {
				if (item instanceof ShortcutInfo) {
					ShortcutInfo shortcutInfo = (ShortcutInfo) item;
					ComponentName componentName = shortcutInfo.mIntent.getComponent();
					// Shortcuts missing componentName get it filled from their intent, even when
					// they do not match.
					if (shortcutInfo.componentName == null) {
						shortcutInfo.componentName = componentName;
					}
					DebugLog.d(TAG, "updateShortcutInfoInWorkspace shortcutInfo:"
							+ shortcutInfo + ", has in pm = " + inpackagemanager);
					// correct the exist shortcut's componentName
					if (componentName != null && packageName.equals(componentName.getPackageName())) {
						found = true;
						if (inpackagemanager) { // the found is the exact app(package+className)
							break;
						}
						// The shortcut is repointed at this entry's class; the cached icon of the
						// old component is dropped so applyIconAndLabel loads fresh ones.
						shortcutInfo.componentName = new ComponentName(packageName, className);
						shortcutInfo.mIntent.setComponent(shortcutInfo.componentName);
						// refresh the cached title and icon
						mModel.mIconCache.removeIcon(componentName);
						mModel.mIconCache.applyIconAndLabel(shortcutInfo, info, null);
						modifiedItems.add(shortcutInfo);
						found = true;
						updated = true;
					}
				}
			}
			// Neither rewritten nor found: this package has no shortcut on the workspace, so the
			// entry is queued for placement.
			if (!updated && !found) {
				keepOneRemovePackageNames.add(info);
			}
		}
		// Placed items are appended to items and removePackageNames, which at the only call site
		// are the run's added and newApps lists.
		addItemsToWorkspace(context, keepOneRemovePackageNames, items, removePackageNames);
	}

    
    /** Returns all system apps.
     */
    private List<ResolveInfo> getSystemApps(Context context) {
        return CarefreeUtil.getAllSystemApps(context);
    }
	
	/**
	 * Drops from matches any activity whose class name equals a hidden shortcut of this package,
	 * so hidden apps are not placed or rewritten during an update.
	 */
	private void removeShortcutMatches(List<ResolveInfo> matches, String packageName) {
		// remove these hideapps from the matches app list in this update package 
        ArrayList<ItemInfo> hideAppsList = GnUtils.getHideAppsList();
        // When the hidden-app cache is empty it is rebuilt from the hidden package list and stored
        // back.
        if (hideAppsList.isEmpty()) {
            hideAppsList = loadCachedShortcuts();
            GnUtils.refreshHideApps(hideAppsList);
        }
        ArrayList<ShortcutInfo> hideApps = new ArrayList<ShortcutInfo>();
        if (!hideAppsList.isEmpty()) {
            for (ItemInfo item: hideAppsList) {
                // The cast assumes every entry in the hidden-app list is a ShortcutInfo.
                ShortcutInfo shortcutInfo = (ShortcutInfo) item;
                if (packageName.equals(ItemInfo.getPackageName(shortcutInfo.mIntent))) {
                    hideApps.add(shortcutInfo);
                }
            }
        }
        if (!hideApps.isEmpty()) {
            int len = matches.size();
            // Matches are collected first and removed afterwards, so the index loop runs over the
            // unchanged list. Example: [Main, Settings] with Settings hidden leaves [Main].
            List<ResolveInfo> list = new ArrayList<ResolveInfo>();
            for (int i=0; i<len; i++) {
                ResolveInfo resolveInfo = matches.get(i);
                String className = resolveInfo.activityInfo.name;
                for (ShortcutInfo shortcutInfo : hideApps) {
                    if (className.equals(ItemInfo.getClassName(shortcutInfo.mIntent))) {
                        list.add(resolveInfo);
                    }
                }
            }
            for (ResolveInfo resolveInfo : list) {
                matches.remove(resolveInfo);
            }
        }
	}
    
    /**
     * Builds bare ShortcutInfo objects from the hidden package entries, copying intent, component,
     * package and class; an empty or null source gives an empty list.
     */
    private ArrayList<ItemInfo> loadCachedShortcuts() {
        ArrayList<ItemInfo> apps = new ArrayList<ItemInfo>();
        ArrayList<AppEntry> hiddenPackageList = GnUtils.getHiddenPackageList();
        if (hiddenPackageList != null && !hiddenPackageList.isEmpty()) {
            for (AppEntry hidden:hiddenPackageList) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                shortcutInfo.mIntent = hidden.getIntent();
                shortcutInfo.componentName = hidden.getComponentName();
                shortcutInfo.packageName = shortcutInfo.componentName.getPackageName();
                shortcutInfo.className = shortcutInfo.componentName.getClassName();
                apps.add(shortcutInfo);
            }
        }
        return apps;
    }

    /**
     * Queues HideOrResetCallbackTask on the main thread; run calls this when onHideOrResetApp
     * reports a hide or reset.
     */
    private void postHideOrResetCallback() {
        mModel.mainThreadQueue.post(new HideOrResetCallbackTask(this));
    }
}
