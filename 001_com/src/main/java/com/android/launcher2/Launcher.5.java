package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoProgressDialog;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Advanceable;
import android.widget.Toast;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.module.hideapps.HiddenAppInfo;
import com.obtatec.module.hideapps.HideAppsManager;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.download.DeviceInfo2;
import com.obtatec.module.extraapps.ExtraAppsManager;
import com.obtatec.smartarrange.SmartArrangeModel;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.liveview.LiveViewHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// 启动器入口类
public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, LauncherCallbacks,
        com.android.launcher2.missmessage.MissMessageListener, WidgetContainer {
    Workspace mWorkspace;
    AppsCustomizeIndex appsCustomizeIndex;
    DragController mDragController;
    BubbleTextView lastClickedIcon;
    private View mBackgroundView;
    AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    private AppWidgetProviderInfo mPendingWidgetInfo;
    Context mAppContext;
    public HideAppsManager mHideAppsManager;
    AppsCustomizePagedView mAppsCustomizePagedView;
    public ExtraAppsManager mDropHelper;
    private IconCache mIconCache;
    private LayoutInflater mInflater;
    private LauncherModel mModel;
    State mState = State.WORKSPACE;
    ItemInfo mAddInfo;
    private int[] mTempCell;
    boolean isResumed;
    HashMap boundItems;
    protected boolean folderOpen;
    private Object mOpenFolder;
    final Handler mHandler;

    public void deleteItem(ItemInfo item) {
        // Removal depends on item type: apps, folders and plain shortcuts are deleted from the
        // database, and widgets also lose their view and host id.
        if (GnUtils.isAppItem(item)) {
            LauncherModel.deleteItemFromDatabase(this, item);
            // Special app items also give back their reserved cell and are logged and processed as
            // removed by the pre-install manager.
            if (GnUtils.isSpecialItem(item)) {
                CollationUtils.releaseCellId(this, item);
                PreInstallManager manager = PreInstallManager.getInstance(getApplicationContext());
                manager.recordRemoval(item);
                manager.handleItem((ShortcutInfo) item, "remove");
            }
        } else if (GnUtils.isLiveFolder(item)) {
            FolderInfo folderInfo = (FolderInfo) item;
            removeFolder(folderInfo);
            // The folder leaves the in-memory model before its database row is deleted.
            LauncherModel.deleteFolderFromDb(this, folderInfo);
        } else if (GnUtils.isWidget(item)) {
            removeAppWidget((LauncherAppWidgetInfo) item);
            LauncherModel.deleteItemFromDatabase(this, item);
            LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) item;
            // The host id is freed on a worker thread only when a widget host exists.
            if (mAppWidgetHost != null)
                new AppWidgetIdDeleter(this, "deleteAppWidgetId", appWidgetInfo).start();
        } else if (GnUtils.isShortcutItem(item)) {
            LauncherModel.deleteItemFromDatabase(this, item);
        }
    }

    @Override
    public void bindFolders(ArrayList arrayList) {
        // Views found at each item's cell are removed from their screens; items on missing screens
        // or empty cells are skipped.
        for (ItemInfo item : (ArrayList<ItemInfo>) arrayList) {
            CellLayout cellLayout = mWorkspace.getScreenLayout(item.screen);
            if (cellLayout != null) {
                View view = cellLayout.getChildAtCell(item.cellX, item.cellY);
                if (view != null) {
                    view.clearAnimation();
                    cellLayout.removeView(view);
                }
            }
        }
    }

    public void bindAppsRemoved(ArrayList removedList) {
        onItemsRemovedFromPages(removedList, false);
    }

    public void updateIndexLabels(ArrayList apps) {
        ArrayList titles = AppsCustomizeIndex.extractTitles(apps);
        if (appsCustomizeIndex != null)
            appsCustomizeIndex.addLabels(titles);
    }

    void handleSurpriseInstalls(ArrayList installed) {
        if (mWorkspace == null) {
            return;
        }
        final ArrayList<CellLayout> workspaceAndHotseatCellLayouts = mWorkspace.getAllLayouts();
        // The label lets one installed item stop searching once a matching folder has taken it, so
        // it is never added to two folders.
        nextInstalled:
        for (ItemInfo info : (ArrayList<ItemInfo>) installed) {
            for (CellLayout cellLayout : workspaceAndHotseatCellLayouts) {
                final int childCount = cellLayout.getChildCount();
                for (int count = 0; count < childCount; count++) {
                    View child = cellLayout.getChildAt(count);
                    Object tag = child.getTag();
                    if (tag instanceof FolderInfo) {
                        Context applicationContext = getApplicationContext();
                        SurpriseAppHelper surpriseAppHelper = SurpriseAppHelper.getInstance(applicationContext);
                        // Every installed item is cast to ShortcutInfo, so a different item type
                        // would throw ClassCastException here.
                        ShortcutInfo apk = (ShortcutInfo) info;
                        String packageName = apk.getPackageName();
                        int surpriseAppId = surpriseAppHelper.getStoredAppId(packageName);
                        FolderInfo folderInfo = (FolderInfo) tag;
                        float storedFloat = surpriseAppHelper.getStoredFloat(packageName);
                        int storedType = surpriseAppHelper.getStoredType(packageName);
                        // A match needs a stored type other than -1 that equals the folder's
                        // appId, and a stored float equal to the folder id; the float-to-long
                        // comparison is exact.
                        if (storedType != -1 && storedType == folderInfo.appId && storedFloat == folderInfo.id) {
                            // Only the monolayer style adds the item to the folder and the
                            // database; other styles only refresh the folder shortcut.
                            if (CarefreeUtil.isMonolayerStyle(mAppContext)) {
                                folderInfo.add(apk);
                                Log.w("Launcher", "Surprise app install success. title = "
                                        + apk.title + ", appId = " + surpriseAppId);
                                LauncherModel.addItemToDatabase(this, apk, apk.container, apk.screen, apk.cellX,
                                        apk.cellY, false);
                            }
                            surpriseAppHelper.updateFolderShortcut(((FolderIcon) child).getFolder(),
                                    packageName);
                            continue nextInstalled;
                        }
                    }
                }
            }
        }
    }

    public void addItemsToFolders(ArrayList<ItemInfo> infos) {
        if (infos != null) {
            for (ItemInfo info : infos) {
                // HiddenAppInfo is cast to ShortcutInfo, so it must be a subclass; items whose
                // container folder is not found are skipped.
                if ((info instanceof ShortcutInfo) || (info instanceof HiddenAppInfo)) {
                    FolderIcon folderIcon = mWorkspace.findFolderIcon(info.container);
                    if (folderIcon != null) {
                        folderIcon.getFolderInfo().add((ShortcutInfo) info);
                    }
                }
            }
        }
    }

    public void setBackgroundAlpha(float alpha) {
        ((LauncherView) mBackgroundView).setBackgroundAlpha(alpha);
    }

    public View inflateIcon(int layoutId, ViewGroup viewGroup, ShortcutInfo info) {
        int liveIconRid = LiveViewHelper.getResIdForItem(info);
        int realLayoutId = layoutId;
        // A nonzero live-icon resource replaces the requested layout.
        if (liveIconRid != 0) {
            realLayoutId = liveIconRid;
        }
        BubbleTextView favorite = (BubbleTextView) mInflater.inflate(realLayoutId, viewGroup, false);
        favorite.applyFromShortcut(info, mIconCache);
        favorite.setOnClickListener(this);
        return favorite;
    }

    FolderIcon createFolder(CellLayout targetLayout, long container, int screen, int cellX, int cellY, ShortcutInfo sourceInfo, ShortcutInfo targetInfo) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        folderInfo.itemId = container;
        if (sourceInfo != null && targetInfo != null) {
            SmartArrangeModel model = SmartArrangeModel.getInstance(this);
            List<String> apps = new ArrayList<>();
            apps.add(targetInfo.getPackageName());
            apps.add(sourceInfo.getPackageName());
            try {
                // Only the first category entry is used; an empty map makes next() throw, which
                // the catch below turns into the default folder name.
                Map.Entry entry = (Map.Entry) model.getCategoryMapForApps(apps).entrySet().iterator().next();
                String id = (String) entry.getKey();
                String name = (String) entry.getValue();
                // An empty id or "-1" means no category, so the default title and appId stay.
                if (!TextUtils.isEmpty(id) && !id.equals("-1")) {
                    // A non-numeric id throws NumberFormatException, also caught below, leaving
                    // the defaults.
                    folderInfo.appId = Integer.valueOf(id);
                    folderInfo.title = name;
                }
            } catch (Exception e) {
                Logger.log("Launcher", "getPackageIdAndName error" + e.getMessage());
            }
        }
        // The folder row is written before its icon is created and placed.
        LauncherModel.addItemToDatabase(this, folderInfo, container, screen, cellX, cellY, false);
        FolderIcon newFolder = FolderIcon.create(R.layout.folder_icon, this, targetLayout, folderInfo, mIconCache);
        // Container -102 is treated as the hotseat: the folder takes a fixed 1x1 span and is not
        // registered through addFolder.
        if (container == -102L) {
            Logger.log("Launcher", "addFolderInScreen : cellX = " + cellX + ", cellY = " + cellY);
            mWorkspace.addInScreen(newFolder, container, screen, cellX, cellY, 1, 1, false);
            targetLayout.notifyHotseatItemAdded(newFolder);
        } else {
            addFolder(folderInfo);
            // Workspace folders use the span stored in their info and honour the workspace lock.
            mWorkspace.addInScreen(newFolder, container, screen, cellX, cellY, GnUtils.getSpanX(folderInfo), GnUtils.getSpanY(folderInfo), isWorkspaceLocked());
            targetLayout.notifyItemAdded(newFolder);
        }
        return newFolder;
    }

    /**
     * Process a newly bound widget.
     */
    void onWidgetBound(int appWidgetId, ItemInfo info, AppWidgetHostView hostView, AppWidgetProviderInfo providerInfo) {
        // A provider with a configure activity defers the add: the info is kept in
        // mPendingWidgetInfo and the result arrives under request code 5; only providers without
        // one are added here and the workspace shown.
        if (providerInfo.configure != null) {
            mPendingWidgetInfo = providerInfo;
            // Launch over to configure widget, if needed
            Intent configurationIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configurationIntent.setComponent(providerInfo.configure);
            configurationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Uses the safe starter so a missing or non-exported configure activity shows a toast
            // instead of throwing.
            startActivityForResultSafely(configurationIntent, 5);

        } else {
            // Otherwise just add it
            completeAddAppWidget(appWidgetId, info.container, info.screen, hostView, providerInfo);
            // Delayed show only acts in a spring-loaded state; in any other state it just cancels
            // pending show messages.
            showWorkspaceDelayed(true, false, null);
        }
    }

    void startCreateShortcut(ComponentName component, long container, int screen, int[] cell, int[] spans) {
        // Clear the pending info
        clearPendingItemInfo();
        mAddInfo.itemId = container;
        mAddInfo.container = container;
        mAddInfo.screen = screen;
        mAddInfo.size = spans;
        if (cell != null) {
            mAddInfo.cellX = cell[0];
            mAddInfo.cellY = cell[1];
        }
        // Launch activity to pick shortcut
        Intent createShortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        createShortcutIntent.setComponent(component);
        handleCreateShortcutIntent(createShortcutIntent);
    }

    void startActivityForResultSafely(Intent startupIntent, int requestCode) {
        try {
            startActivityForResult(startupIntent, requestCode);
        } catch (ActivityNotFoundException ex) {
            GnUtils.showToast(this, R.string.activity_not_found);
        } catch (SecurityException ex) {
            GnUtils.showToast(this, R.string.activity_not_found);
            Log.e("Launcher", "Launcher does not have the permission to launch "
                    + startupIntent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity.", ex);
        }
    }

    void addShortcutAt(Intent intent, long container, int screen, int x, int y) {
        // mTempCell is a shared scratch array, so cellXY is only valid until the next call that
        // writes it.
        int[] cellXY = mTempCell;
        CellLayout layout = getCellLayout(container, screen);
        // Non-negative coordinates are used as given; otherwise a free 1x1 cell is searched, and a
        // full layout aborts with a toast worded for hotseat or workspace.
        if (x >= 0 && y >= 0) {
            cellXY[0] = x;
            cellXY[1] = y;
        } else if (!layout.findCellForSpan(cellXY, 1, 1)) {
            showResultToast(isHotseatLayout(layout));
            return;
        }
        ShortcutInfo info = mModel.createAppShortcut(getPackageManager(), intent, this);
        if (info != null) {
            info.setIntentFor(intent.getComponent(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Container -1 marks the info as not placed yet; the workspace call below receives the
            // real container.
            info.container = -1L;
            mWorkspace.addApplicationShortcut(info, layout, container, screen, cellXY[0], cellXY[1], isWorkspaceLocked(), x, y);
        } else {
            Log.e("Launcher", "Couldn't find ActivityInfo for selected application: " + intent);
        }
    }

    void setupAutoAdvance(View widget, AppWidgetProviderInfo providerInfo) {
        // An autoAdvanceViewId of -1 means the provider has no advancing view.
        if (providerInfo != null && providerInfo.autoAdvanceViewId != -1) {
            final View v = widget.findViewById(providerInfo.autoAdvanceViewId);
            if (v instanceof Advanceable) {
                // Only views that implement Advanceable are registered, so the host can advance
                // them on its refresh timer.
                boundItems.put(widget, providerInfo);
                ((Advanceable) v).fyiWillBeAdvancedByHostKThx();
                updateUnreadRefreshTimer();
            }
        }
    }

    private AmigoAlertDialog alertDialogB = null;

    void confirmUninstall(final View v, ShortcutInfo info, final int status) {
        final Intent intent = info.mIntent;
        // Assumes the shortcut intent has an explicit component; a null component throws here.
        final String packageName = intent.getComponent().getPackageName();
        // With confirmation on, the uninstall runs from the dialog's positive button; otherwise it
        // starts at once.
        if (LauncherConfig.confirmUninstall) {
            alertDialogB = new AmigoAlertDialog.Builder(this).setTitle(String.format(getString(R.string.confirm_uninstall_title), info.title)).setMessage(String.format(getString(R.string.confirm_uninstall_message), info.title)).setPositiveButton(getString(R.string.dialog_positive), new ConfirmUninstallListener(this, v, packageName)).setNegativeButton(getString(R.string.dialog_negative), new CancelClickListener(this)).setOnKeyListener(new BackKeyListener(this)).create();
            alertDialogB.show();
        } else {
            uninstallPackage(status, packageName, intent.getComponent().getClassName());
        }
    }

    public void updateCurrentPage(final CellLayout cellLayout, int changeType) {
        if (cellLayout == null) {
            Logger.log("Launcher", "updateCurrentPage: changeType=" + changeType + ", cellLayout=null");
            return;
        }
        SetCellRunnable setCellRunnable = new SetCellRunnable(this, cellLayout, changeType);
        List<ItemInfo> itemList = new ArrayList<>();
        final int childCount = cellLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = cellLayout.getChildAt(index);
            // Only icon and folder views whose tag is an ItemInfo are gathered; widgets and other
            // children are ignored.
            if (child instanceof BubbleTextView || child instanceof FolderIcon) {
                Object tag = child.getTag();
                if (tag instanceof ItemInfo) {
                    itemList.add((ItemInfo) tag);
                }
            }
        }
        // The runnable gets the page and change type, and the item list is handed over with them.
        mModel.runWithItems(setCellRunnable, changeType, itemList);

    }

    public void setState(State state) {
        // Setting the current state again is a logged no-op.
        if (mState == state) {
            Logger.log("Launcher", "setState don't set. cur: " + mState + ", pre: " + state);
            return;
        }
        Logger.log("Launcher", "setState cur: " + mState + ", pre: " + state);
        mState = state;
    }

    @Override
    public void bindItem(LauncherAppWidgetInfo appWidgetInfo) {
        Logger.log("Launcher", "bindAppWidget info: " + appWidgetInfo);
        isWorkspaceLoading();
        bindAppWidget(appWidgetInfo);
    }

    void addPluginItem(PendingAddShortcutInfo info, long container, int screen, int[] cell, int[] loc) {
        startCreateShortcut(info.component, container, screen, cell, loc);
    }

    void addAppWidgetItem(WidgetInfo info, long container, int screen, int[] cell, int[] span, int[] size) {
        clearPendingItemInfo();
        // Chained assignments copy the target container and screen into both mAddInfo and the
        // widget info; the parameters keep their values.
        mAddInfo.container = container = info.container = container;
        mAddInfo.itemId = info.itemId;
        mAddInfo.screen = screen = info.screen = screen;
        mAddInfo.size = size;
        mAddInfo.minSpanX = info.minSpanX;
        mAddInfo.minSpanY = info.minSpanY;
        mAddInfo.componentName = info.component.flattenToShortString();
        if (cell != null) {
            mAddInfo.cellX = cell[0];
            mAddInfo.cellY = cell[1];
        }
        if (span != null) {
            mAddInfo.spanX = span[0];
            mAddInfo.spanY = span[1];
        }
        AppWidgetHostView hostView = info.hostView;
        if (hostView != null) {
            onWidgetBound(hostView.getAppWidgetId(), info, hostView, info.mInfo);
        } else {
            // A fresh id is allocated only when the widget has no host view yet; with a host view
            // its existing id is reused.
            int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
            if (GnUtils.isIcsOrLater()) {
                Bundle options = info.widgetOptions;
                // bindAppWidgetIdIfAllowed returns false when the launcher lacks bind permission
                // for this provider; the options overload is used only when options exist.
                boolean allowed = options != null ? mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.component, options)
                        : mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.component);
                if (allowed) {
                    onWidgetBound(appWidgetId, info, null, info.mInfo);
                } else {
                    // Denied binding falls back to the system bind dialog (request code 11); the
                    // provider info is kept so the result handler can finish the add.
                    mPendingWidgetInfo = info.mInfo;
                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.component);
                    startActivityForResult(intent, 11);
                }
            } else {
                // The pre-ICS path binds directly and assumes the bind succeeds.
                AppWidgetManager.getInstance(this).bindAppWidgetId(appWidgetId, info.component);
                onWidgetBound(appWidgetId, info, null, info.mInfo);
            }
        }
    }

    @Override
    public void bindFolderItems(ArrayList infos, FolderInfo folderInfo) {
        if (mWorkspace == null) {
            return;
        }
        // Titles are joined with a trailing space before the "added to" text and the folder title,
        // e.g. "A B " then the text and the folder name.
        StringBuilder packages = new StringBuilder();
        for (ItemInfo info : (ArrayList<ItemInfo>) infos) {
            // Every item must be a ShortcutInfo; it is added to the folder and saved at its own
            // container and cell.
            ShortcutInfo sourceInfo = (ShortcutInfo) info;
            folderInfo.add(sourceInfo);
            LauncherModel.addItemToDatabase(this, sourceInfo, sourceInfo.container, sourceInfo.screen, sourceInfo.cellX, sourceInfo.cellY, false);
            packages.append(info.title);
            packages.append(" ");
        }
        packages.append(getResources().getString(R.string.is_added_to));
        packages.append(folderInfo.title);
        Toast toast = Toast.makeText(this, packages.toString(), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void bindAppsByPackage(ArrayList list, String packageName) {
        mHideAppsManager.handlePackageChanged(list, packageName);
    }

    public void processLayoutRemoval(final HashSet<String> pkgs, final CellLayout layout) {
        ArrayList<View> childrenToRemove = new ArrayList<>();
        int childCount = layout.getChildCount();

        for (int j = 0; j < childCount; j++) {
            View child = layout.getChildAt(j);
            if (child == null)
                continue;
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo) {
                dispatchShortcutRemoval(pkgs, childrenToRemove, child, tag);
                // Every collected view so far, not only the one just added, gets its onHotseat
                // flag from this layout.
                for (View view : childrenToRemove) {
                    if (view != null && view.getTag() != null)
                        ((ItemInfo) view.getTag()).onHotseat = layout.isHotseat();
                }
            } else if (tag instanceof FolderInfo) {
                processAppSet(pkgs, tag);
            } else if (tag instanceof LauncherAppWidgetInfo) {
                processAppSetRemoval(pkgs, childrenToRemove, child, tag);
            } else if (tag instanceof PluginItemInfo) {
                Logger.log("Launcher", "PluginInfo tag: " + tag);
                processAppSetWithViews(pkgs, childrenToRemove, child, tag);
            }
        }

        // Views are only gathered while iterating and removed afterwards, so the child indices
        // stay valid during the scan.
        int removeCount = childrenToRemove.size();
        for (int index = 0; index < removeCount; index++) {
            View child = childrenToRemove.get(index);
            child.clearAnimation();
            // When enabled, views are removed without an immediate relayout; one requestLayout and
            // invalidate run after the loop if anything was removed.
            if (DeviceUtils.isEnabled()) {
                layout.removeViewInLayout(child);

                // A removed hotseat shortcut is replaced by a pre-install placeholder
                if (mDropHelper != null && mDropHelper.isReady()) {
                    Object tag = child.getTag();
                    Logger.log("Launcher", "Launcher removeItemForPost tag = " + tag);
                    if (tag != null) {
                        if (tag instanceof ShortcutInfo) {
                            if (((ShortcutInfo) tag).onHotseat) {
                                Logger.log("Launcher", "Launcher removeItemForPost");
                                ShortcutInfo info = (ShortcutInfo) tag;
                                PreInstallShortcut preInstallShortcut = mDropHelper.createPreInstallShortcut(this, info);
                                getWorkspace().addPreInstallShortcut(preInstallShortcut, info.container, info.screen, info.cellX, info.cellY, GnUtils.getSpanX(info), GnUtils.getSpanY(info));
                                LauncherModel.addItemToDatabase(this, info, info.container, info.screen, info.cellX, info.cellY, false);
                                CarefreeUtil.preInstallInsert(this, info.installSource, info.packageName);
                            }
                        }
                    }
                }
            } else {
                removeItemViewFromLayout(child);
            }

            if (GnUtils.isNotNull(mWorkspace))
                mWorkspace.detachView(child);
            // Deletable views are handed to the drag controller after removal.
            if (child instanceof DeletableView) {
                mDragController.registerDeletable((DeletableView) child);
            }
        }

        if (removeCount > 0) {
            layout.requestLayout();
            layout.invalidate();
        }
    }

    void showWorkspace(boolean animated, View v, Runnable onCompleteRunnable) {
        if (mWorkspace == null) {
            return;
        }
        Logger.log("Launcher", "showWorkspace mFolderOpen : " + folderOpen + "  mState : " + mState);
        resetWorkspace();
        // An open folder stops the switch after resetWorkspace, so no state change, show update or
        // full-screen toggle happens.
        if (folderOpen) {
            return;
        } else {
            mWorkspace.prepareShow();
            // The state change and drag-scroll registration run only when leaving another state;
            // the show steps after it run either way.
            if (mState != State.WORKSPACE) {
                mDragController.addDragScrollCallback((DragScrollCallback) mWorkspace);
                mWorkspace.setVisibility(View.VISIBLE);
                changeState(State.WORKSPACE, v, animated, false, onCompleteRunnable);
                if (lastClickedIcon != null)
                    lastClickedIcon.requestFocus();
            }
        }

        mWorkspace.updateShowState(animated);
        mWorkspace.finishShow();
        setState(State.WORKSPACE);
        isResumed = true;
        updateUnreadRefreshTimer();
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        // The full-screen flag toggles the mode: set means leave full screen, clear means enter
        // it.
        if (AmisysHelper.getInstance().fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }


    void showWorkspaceDelayed(boolean animated, boolean longDelay, Runnable onCompleteRunnable) {
        cancelFastMove();
        // Removing message 100 first keeps repeated calls from stacking pending shows.
        mHandler.removeMessages(100);
        if (mState == State.APPS_CUSTOMIZE_SPRING_LOADED || mState == State.WORKSPACE_SPRING_LOADED) {
            // The delay is 600 ms for a long delay and 300 ms otherwise.
            int delay = longDelay ? 600 : 300;
            mHandler.postDelayed(new ShowWorkspaceRunnable(this, animated, onCompleteRunnable), delay);
        }
    }

    /*
     * Collects the given view if its shortcut matches one of the package names,
     * and removes the matching downloaded apk.
     */
    public void collectMatchingViews(String[] pkgNames, ArrayList<View> childrenToRemove, View child, Object tag) {
        ShortcutInfo info = (ShortcutInfo) tag;

        // A view matching several package names is added once per match, so the list can hold
        // duplicates.
        for (int index = 0; index < pkgNames.length; index++) {
            String pkgName = pkgNames[index];
            if (CollationUtils.matchesPackage(mAppContext, info, pkgName)) {
                childrenToRemove.add(child);
                // The apk file name is built from the shortcut's package name, e.g.
                // "com.example.app" gives "com.example.app.apk".
                String fileName = info.packageName + ".apk";
                DeviceInfo2.removeApk(mAppContext, fileName);
            }
        }
    }

    /*
     * Removes the shortcuts of a folder that match one of the package names.
     */
    public void removeFolderAppsMatching(String[] pkgNames, ArrayList<ShortcutInfo> books, Object tag) {
        FolderInfo stack = (FolderInfo) tag;
        // The loop runs over a copy because matches are removed from stack.contents during it.
        ArrayList<ShortcutInfo> contentsCopy = new ArrayList<>(stack.contents);

        int contentCopySize = contentsCopy.size();
        for (int j = 0; j < contentCopySize; j++) {
            ShortcutInfo bookInfo = contentsCopy.get(j);
            // One shortcut matching several names is removed and added to books once per match.
            for (int packageIndex = 0; packageIndex < pkgNames.length; packageIndex++) {
                String pkgName = pkgNames[packageIndex];
                if (CollationUtils.matchesPackage(mAppContext, bookInfo, pkgName)) {
                    stack.remove(bookInfo);
                    LauncherModel.removeItemFromDatabase(getApplication(), bookInfo, false);
                    books.add(bookInfo);
                    String fileName = bookInfo.packageName + ".apk";
                    DeviceInfo2.removeApk(mAppContext, fileName);
                }
            }
        }
    }

    boolean launchIntent(View v, Intent intent, Object tag) {
        boolean show = false;
        // NEW_TASK is needed because the launcher starts apps into their own tasks.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The scale-up launch animation needs a source view and no opt-out extra on the
            // intent.
            boolean useLaunchAnimation = (v != null)
                    && !intent.hasExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION");
            boolean isSupportScaleAnimation = false;
            try {
                // Build.VERSION.SDK is a string; 17 or later is required, and a parse failure just
                // skips the animation.
                isSupportScaleAnimation = Integer.valueOf(Build.VERSION.SDK).intValue() >= 17;
            } catch (NumberFormatException e) {
                // Unparsable SDK version: launch without the scale-up animation
            }
            if (useLaunchAnimation && isSupportScaleAnimation) {
                // The scale-up starts at the view's top-left corner with its measured size, so an
                // unmeasured view starts from 0x0.
                ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                startActivity(intent, opts.toBundle());
            } else {
                startActivity(intent);
            }
            runInBackground(tag);

            if (DeviceUtils.isEnabled()) {
                mWorkspace.clearDragState();
                mAppsCustomizePagedView.onAppUpdated(tag);
                // Sort type 3 posts message 205 after a launch.
                if (LaunchStats.loadSortType(this, 0) == 3)
                    mHandler.sendMessage(mHandler.obtainMessage(205));
                updateShortcutsForApp(tag);
            }
            if (mWorkspace != null)
                mWorkspace.onViewStarted(v);
            show = true;
        } catch (SecurityException ex) {
            GnUtils.showToast(this, R.string.activity_not_found);
            Log.e("Launcher", "Launcher does not have the permission to launch "
                    + intent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, ex);
        }
        return show;
    }

    public boolean beginDrop(Object dragInfo, CellLayout layout, View dragView) {
        // Without a layout or drag view the drop is refused and the open-folder state is left
        // unchanged.
        if (layout == null || dragView == null) {
            return false;
        } else {
            mOpenFolder = dragInfo;
            LauncherViewPropertyAnimator animator = createViewAnimator(layout, dragView);
            animator.start();
        }
        return true;
    }

    private AmigoProgressDialog mProgressDialog;

    public void showProgressDialog(final String message) {
        // One dialog is created and reused; each call only changes its message and shows it again.
        if (mProgressDialog == null) {
            mProgressDialog = new AmigoProgressDialog(this);
            mProgressDialog.setOwnerActivity(this);
        }
        mProgressDialog.setMessage(message);
        // The dialog is non-cancelable, so it stays until the code dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public ArrayList getHiddenApps(final String missMesage) {
        return mHideAppsManager.getHiddenApps(missMesage);
    }

    void showResultToast(boolean isHot) {
        GnUtils.showToast(this, isHot ? R.string.position_unavailable : R.string.cellLayout_full);
    }
}
