package com.android.launcher2;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import com.android.launcher2.missmessage.MissMessageCallbacks;
import com.obtatec.amisystem.acceleration.PluginView;
import com.obtatec.module.acceleration.AccelerBubbleTextView;
import com.obtatec.module.hideapps.HideAppsItem;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.yours.PageContainerView;
import com.obtatec.plugin.PluginContainerView;
import com.obtatec.smartarrange.AppItem;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
                LauncherCallbacks, MissMessageCallbacks, WidgetContainer {
    private static HashMap<Long, FolderInfo> sWidgetCache = new HashMap<Long, FolderInfo>();
    static final ArrayList<String> debugLogs = new ArrayList<String>();
    private static ArrayList<PendingAddArguments> pendingActivityResults = new ArrayList<PendingAddArguments>();
    Workspace mWorkspace;
    DragController mDragController;
    private DropTargetBar mDropTargetBar;
    AppsCustomizePane appsPane;
    private Bundle savedState;
    private boolean isRestoring;
    private boolean isDragging;
    private boolean mOnResumeNeedsLoad;
    PageContainerView mPageContainer;
    private AppWidgetProviderInfo mPendingWidgetInfo;
    Hotseat hotseat;
    Context mAppContext;
    public HideAppsManager mHideAppsManager;
    AppsCustomizePagedView mAppsCustomizePagedView;
    private boolean hallCloseDeferred;
    private AppsCustomizeIndex appsIndex;
    private com.obtatec.module.colorgrab.ColorGrabController mAnimationFactory;
    private LauncherDelegate folderAnimator;
    private LauncherModel mModel;
    DragLayer mDragLayer;
    State mState = State.WORKSPACE;
    ItemInfo mAddInfo;
    State mPreviousState;
    boolean mWorkspaceLoading;
    private boolean mPaused;
    private boolean mVisible;
    private boolean attachedToWindow;
    HashMap boundItems;
    private final ArrayList<Integer> mPendingRestoreIds;
    private int lastBindingPage;
    private ArrayList pagesToBind;
    protected boolean folderOpen;
    private long frameStartTime;
    SpringLoadedHelper dragController;
    public boolean mScreenLocked;
    public boolean mUnlockPending;
    public boolean mHallOpen;
    public boolean mHallClosePending;
    boolean editModeActive;
    private boolean confirmPending;
    private final BroadcastReceiver mReceiver;
    final Handler mHandler;
    private boolean confirmRunning;

    @Override
    public void showScreen(int screen) {
        mPendingRestoreIds.add(screen);
    }

    @Override
    public void setScreenCount(int arg) {
        if (mWorkspace != null) {
            removeChildLayouts(mWorkspace, arg);
            // Screens are refreshed only while the workspace is not locked. Layout removal still
            // happens regardless.
            if (!isWorkspaceLocked()) {
                mWorkspace.refreshScreens();
            }
        }
        if (appsPane != null) {
            removeChildLayouts(appsPane, arg);
        }
        // The page-switch callback is skipped whenever bit 0x10 of the argument is set. The same
        // argument is also passed unchanged to removeChildLayouts for each pane.
        if ((0x10 & arg) == 0) {
            dragController.onPageSwitched(arg);
        }
        if (MainMenuStyleDialog.isStyleEnabled() && mAppsCustomizePagedView != null) {
            removeChildLayouts(mAppsCustomizePagedView, arg);
        }
    }

    @Override
    public void setScreenIndex(int status) {
        Logger.d("Launcher", "hallStatusChange, status = " + status);
        // Status 1 marks the hall open. Status 0 either runs a right-page check that was deferred
        // earlier, or records the close as pending. Any other value is ignored.
        if (status == 1) {
            mHallOpen = true;
        } else if (status == 0) {
            if (hallCloseDeferred) {
                WorkspaceAssist.postCheckRightPage(this);
                hallCloseDeferred = false;
            } else {
                mHallClosePending = true;
            }
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.println(" ");
        writer.println("Debug logs: ");
        for (int i = 0; i < debugLogs.size(); i++) {
            writer.println("  " + debugLogs.get(i));
        }
    }

    public void dispatchPageChange(int index) {
        mWorkspace.onPageChanged(index);
        mPageContainer.onPageChanged(index);
    }

    public void setDropTargetBarVisibility(int visibility) {
        mDropTargetBar.setVisibility(visibility);
        // Hiding with GONE also collapses the bar's internal state. Other visibilities only change
        // the view.
        if (visibility == View.GONE) {
            mDropTargetBar.hideDropTargetBar2();
        }
    }

    public void rebindShortcuts(ArrayList<View> removedCellInfos,
            ArrayList<ShortcutInfo> pendingRemove) {
        for (View child : removedCellInfos) {
            ShortcutInfo oldInfo = (ShortcutInfo) child.getTag();
            // The target package, when present, takes precedence over the package name for
            // recreating the shortcut. The old package name is kept separately for the queued
            // string update.
            String uri = oldInfo.targetPackageName != null ?
                    oldInfo.targetPackageName : oldInfo.packageName;
            String oldPackageNameForIntent = oldInfo.packageName;
            ShortcutInfo info = mModel.recreateFromOldInfo(uri, oldInfo);
            // Shortcuts that cannot be recreated are deleted from the database. Recreated ones are
            // collected in pendingRemove for the caller and saved asynchronously.
            if (info == null) {
                LauncherModel.deleteInvalidItem(getApplication(), oldInfo);
            } else {
                pendingRemove.add(info);
                LauncherModel.updateShortcutAsync(getApplication(), info);
                LauncherModel.queueStringUpdate(getApplication(), oldPackageNameForIntent,
                        info.packageName);
            }
        }
    }

    public void addNewApps(
            ArrayList appInfos, boolean needUpdateAppsCustomizePane) {
        if (DeviceUtils.isLargeScreen()) {
            Log.i("Launcher", "bindAppsAdded apps = " + appInfos + ", "
                    + "isHideShortcut = " + needUpdateAppsCustomizePane);
            if (!needUpdateAppsCustomizePane) {
                Log.i("Launcher", "mAppsCustomizePane = " + appsPane);
                if (appsPane != null) {
                    // Hidden apps are reset only when the pending action is a reset and a matching
                    // entry exists. In that case the full list replaces the container's contents
                    // instead of being appended.
                    if (mHideAppsManager.pendingAction.equals("action_reset_hide_app")
                            && findResetEntry("action_reset_hide_app") != null) {
                        // Each consumer gets its own shallow clone of the list, so changes one
                        // makes to the list do not affect the others or the caller.
                        appsPane.getAppsContainer().setAppInfos((ArrayList)
                                appInfos.clone(), this);
                    } else {
                        appsPane.getAppsContainer().addAllApps((ArrayList)
                                appInfos.clone());
                    }
                }
                notifyAppsAdded(appInfos);
                ArrayList items = filterOutHiddenItems(
                        (ArrayList) appInfos.clone());
                dragController.setAppsList(items);
                if (MainMenuStyleDialog.isStyleEnabled() &&
                        mAppsCustomizePagedView != null) {
                    Log.i("Launcher", "bindAppsAdded : "
                            + "mAppsCustomizePagedView.addApps");
                    mAppsCustomizePagedView.addAllApps((ArrayList)
                            appInfos.clone());
                }
            }
        } else {
            if (isSmartArrangePreview()) {
                closeSurpriseFolder();
                updateSmartArrange();
            }
            onItemsRemovedFromPages(appInfos, needUpdateAppsCustomizePane);
            notifyAppsUpdated(appInfos);
        }
    }

    public void removeFolder(FolderInfo folder) {
        // Folders are keyed by id in a static map, so entries stay until removed explicitly and
        // are shared across activity instances.
        sWidgetCache.remove(folder.id);
    }

    void handleCreateShortcutIntent(Intent intent) {
        String action = getResources().getString(2131296481);
        String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // If the requested shortcut name matches the configured string, an activity picker for
        // launcher apps opens with request 6. Any other intent is started directly with request 1.
        if (action != null && action.equals(shortcutName)) {
            Intent allApps = new Intent(Intent.ACTION_MAIN, null);
            allApps.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            pickIntent.putExtra(Intent.EXTRA_INTENT, allApps);
            pickIntent.putExtra(Intent.EXTRA_TITLE, getText(2131296493));
            startActivityForResultSafely(pickIntent, 6);
        } else {
            startActivityForResultSafely(intent, 1);
        }
    }

    public void addFolder(FolderInfo folder) {
        sWidgetCache.put(folder.id, folder);
    }

    void showErrorToast(String str, int count) {
        Toast.makeText(this, getString(2131296602, Integer.valueOf(count), str), Toast.LENGTH_SHORT).show();
        // After the error toast, the state animation returns without a success or an add
        // animation.
        playStateAnimation(false, false, null);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public void dumpLauncherState() {
        Log.d("Launcher", "BEGIN launcher2 dump state for launcher " + this);
        Log.d("Launcher", "mSavedState=" + savedState);
        Log.d("Launcher", "mWorkspaceLoading=" + mWorkspaceLoading);
        Log.d("Launcher", "mRestoring=" + isRestoring);
        Log.d("Launcher", "mWaitingForResult=" + isDragging);
        Log.d("Launcher", "sFolders.size=" + sWidgetCache.size());
        mModel.logLoaderState();
    }

    public void openFolder(FolderIcon folderIcon) {
        Logger.i("Launcher", "openFolder");
        // No folder opens while one is already open, while color grab is enabled, or while a menu
        // dialog is showing.
        if (!folderOpen && !mAnimationFactory.isColorGrabEnabled() &&
                !isMenuDialogShowing()) {
            GnUtils.applyWindowOverlay(getWindow());
            if (mWorkspace != null) {
                mWorkspace.prepareOpenFolder();
            }
            Folder openFolder = WorkspaceAssist.findOpenFolder(this);
            // Any folder already open is closed first, and pending pre-install work is cleared, so
            // only one folder is shown at a time.
            if (openFolder != null) {
                com.android.launcher2.preInstall.PreInstallManager.getInstance(getApplicationContext()).clearPending();
                closeFolder2(openFolder);
            }
            Folder folder = folderIcon.getFolder();
            // Large-layout folders cannot open in edit mode or smart-arrange preview and return
            // after a toast. Otherwise they are bound to their index view with items sorted.
            if (folder.isLargeLayout2()) {
                if (isInEditMode()) {
                    GnUtils.showToast(this, 2131296815);
                    return;
                }
                if (isSmartArrangePreview()) {
                    GnUtils.showToast(this, 2131296847);
                    return;
                }
                appsIndex = (AppsCustomizeIndex) folder.findViewById(R.id.apps_index);
                setIndexDataAndReset(folder.getSortedItems());
            }
            if (!isInEditMode() && !isSmartArrangePreview()) {
                folder.showContent();
            } else {
                folder.hideContent();
            }
            if (com.obtatec.module.folderpage.FolderPageManager.getInstance().isActive()) {
                addFolderOverlay(folder);
            } else {
                folder.folderInfo.mOpened = true;
                // The folder is added to the drag layer and registered as a drop target only once.
                // A folder that already has a parent is logged and left where it is.
                if (folder.getParent() == null) {
                    mDragLayer.addView(folder);
                    mDragController.addDropTarget(folder);
                } else {
                    Logger.d("Launcher", "Opening folder (" + folder + ") which already has a parent (" +
                            folder.getParent() + ").");
                }
            }
            folder.showWithDelegate(folderIcon, folderAnimator);
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public FolderInfo findFolderContaining(List apps) {
        if (mWorkspace != null) {
            String categoryName;
            ArrayList<CellLayout> cellLayouts = mWorkspace.getCellLayouts();
            // Only the leading apps with a category are examined: the first app whose category is
            // empty or "-1" ends the search and null is returned. A folder matches when the text
            // of its numeric category equals the app's category name.
            for (AppItem app : (List<AppItem>) apps) {
                categoryName = app.getCategoryName();
                if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("-1")) {
                    for (CellLayout layout : cellLayouts) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = layout.getChildAt(i);
                            Object tag = view.getTag();
                            if (tag instanceof FolderInfo) {
                                FolderInfo folder = (FolderInfo) tag;
                                if (categoryName.equals(String.valueOf(folder.category))) {
                                    return folder;
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public void updatePackages(String[] packages) {
        if (mDragController != null) {
            mDragController.cancelDrag();
        }
        updateShortcutsForPackages(packages);
    }

    @Override
    public void finishBinding() {
        mDragController.cancelDrag();
    }

    void updateShortcutsForPackages(String[] strings) {
        if (mWorkspace != null) {
            ArrayList<CellLayout> cellLayouts = mWorkspace.getCellLayouts();
            ArrayList<View> removedCellInfos = new ArrayList<View>();
            ArrayList<FolderInfo> folders = new ArrayList<FolderInfo>();
            // The scratch lists are cleared per layout so removals from one layout never leak into
            // another. Folder results are handled per folder and cleared straight after.
            for (CellLayout layout : cellLayouts) {
                removedCellInfos.clear();
                folders.clear();
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = layout.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                        processPackagesWithViews(strings, removedCellInfos, view, tag);
                    } else if (tag instanceof FolderInfo) {
                        processPackagesInFolder(strings, folders, tag);
                        processPendingItems(folders, tag);
                        folders.clear();
                    }
                }
                removeItemsFromLayout(removedCellInfos, layout);
                bindPendingItems(removedCellInfos);
                // Relayout and redraw only when the layout had children, since an empty layout had
                // nothing to change.
                if (childCount > 0) {
                    layout.requestLayout();
                    layout.invalidate();
                }
            }
            SpringLoadedHelper controller = getEditController();
            if (controller != null) {
                controller.onStringsUpdate(strings);
            }
            removedCellInfos.clear();
            folders.clear();
        }
    }

    public void beginEditMode() {
        editModeActive = true;
        dragController.showCleanupVacancy();
        com.obtatec.module.statistics.StatisticsUtil.recordCleanupVacancyShow(mAppContext);
    }

    public void beginSmartArrange() {
        editModeActive = true;
        dragController.showArrangeBatch();
        com.obtatec.module.statistics.StatisticsUtil.recordArrangeBatchShow(mAppContext);
    }

    public void endEditMode() {
        editModeActive = false;
        dragController.hideArrangePanel();
        if (isInEditMode()) {
            dragController.getAppsTabHost().bringToFront();
        }
    }

    public boolean isInEditMode() {
        return mState == State.EDIT_MODE;
    }

    public void onItemChanged(ItemInfo itemInfo) {
        dragController.addItemToArrange(itemInfo);
    }

    @Override
    public boolean isWorkspaceLoading() {
        if (mDragController != null) {
            mDragController.cancelDrag();
        }
        closeSurpriseFolder();
        // Besides answering the question, this cancels any drag and closes the surprise folder.
        // When paused, it also schedules a reload on the next resume.
        if (mPaused) {
            Log.i("Launcher", "setLoadOnResume");
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    @Override
    public int getCurrentPage() {
        // Without a workspace, the page is derived from the orientation flag by integer division,
        // e.g. a flag of 3 gives page 1.
        return mWorkspace != null ? mWorkspace.getCurrentPage() :
                getOrientationFlag() / 2;
    }

    @Override
    public void clearPendingBinds() {
        Logger.d("Launcher", "startBinding");
        // Resetting to -1 marks that no page has been bound yet for the new binding pass.
        lastBindingPage = -1;
        pagesToBind.clear();
        exitBreathMode();
        clearWorkspace();
        boundItems.clear();
        if (hotseat != null) {
            hotseat.clearItems();
        }
        com.obtatec.module.colorgrab.ColorGrabUtil.prepare();
    }

    @Override
    public void refreshWorkspace() {
        if (dragController != null) {
            dragController.refreshAppsPages();
        }
    }

    @Override
    public boolean isAllAppsVisible2() {
        return mState == State.APPS_CUSTOMIZE ||
                mPreviousState == State.APPS_CUSTOMIZE;
    }

    @Override
    public void hideAllApps() {
    }

    @Override
    public boolean isHomeReady() {
        return mState == State.EDIT_MODE ||
                mPreviousState == State.EDIT_MODE;
    }

    @Override
    public ArrayList getPendingItems() {
        return null;
    }

    @Override
    public void onScreenUnlocked() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("unlock screen. mScreenLocked = ").append(mScreenLocked);
        buffer.append(", mPaused = ").append(mPaused).append(", mHallOpen = ").append(mHallOpen);
        Logger.d("Launcher", buffer.toString());
        // Only acts if the screen was recorded as locked. Unlocking while resumed with the hall
        // closed defers work via mUnlockPending, while unlocking while paused runs any deferred
        // right-page check. Both flags are then cleared.
        if (mScreenLocked) {
            if (!mPaused && !mHallOpen) {
                mUnlockPending = true;
            } else if (mPaused && hallCloseDeferred) {
                WorkspaceAssist.postCheckRightPage(this);
                hallCloseDeferred = false;
            }
            mHallOpen = false;
            mScreenLocked = false;
        }
    }

    @Override
    public void closeSmartArrange() {
        if (isSmartArrangePreview()) {
            closeSurpriseFolder();
            updateSmartArrange();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 cancelled while a confirmation was pending: clear the pending flag and the
        // waiting flag, restore hidden apps, and stop here, so no item is added and no state
        // animation plays.
        if (requestCode == 10 && resultCode == RESULT_CANCELED && confirmPending) {
            confirmPending = false;
            isDragging = false;
            resetHideApps();
            confirmRunning = false;
            return;
        } else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            isDragging = false;
            if (mHideAppsManager != null && mHideAppsManager.isActive()) {
                confirmRunning = false;
                int result = data.getIntExtra("confirm_result", -1);
                if (result == 0) {
                    resetHideApps();
                    return;
                } else if (result == -1) {
                    Toast.makeText(this, 2131296827, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (requestCode == 10 && resultCode == RESULT_CANCELED) {
            isDragging = false;
            confirmRunning = false;
            return;
        } else if (requestCode == 11) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            if (resultCode == RESULT_CANCELED) {
                prepareWidgetDrop(RESULT_CANCELED, appWidgetId);
            } else if (resultCode == RESULT_OK) {
                completeAddAppWidget(appWidgetId, mAddInfo, null, mPendingWidgetInfo);
            }
            isDragging = false;
            return;
        } else if (requestCode == 13 ||
                requestCode == 14) {
            GnUtils.initDesktopSettings(getApplicationContext());
            startBackgroundTasks();
        }
        // Only requests 9 and 5 take the widget-drop path. Every other code that reaches this
        // point is treated as an add-item result.
        final boolean isWidgetDrop = (requestCode == 9 ||
                requestCode == 5);

        // Cleared before either branch so that no path through the rest of the method leaves the
        // activity marked as waiting for a result.
        isDragging = false;

        if (isWidgetDrop) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            // A negative id, including the -1 used when data is null or lacks the extra, is forced
            // to a cancelled drop whatever result code came back.
            if (appWidgetId < 0) {
                Log.e("Launcher", "Error: appWidgetId (EXTRA_APPWIDGET_ID) was not " +
                        "returned from the \\widget configuration activity.");
                prepareWidgetDrop(RESULT_CANCELED, appWidgetId);
            } else {
                prepareWidgetDrop(resultCode, appWidgetId);
            }
        } else {
            boolean shouldPlayAnimation = false;
            // Only OK results whose target container is not -1 are queued or applied. This assumes
            // mAddInfo was set before the activity was started, since it is dereferenced here
            // without a null check.
            if (resultCode == RESULT_OK && mAddInfo.container != -1L) {
                PendingAddArguments pendingResult = new PendingAddArguments();
                pendingResult.mRequestCode = requestCode;
                pendingResult.mIntent = data;
                pendingResult.container = mAddInfo.container;
                pendingResult.screen = mAddInfo.screen;
                pendingResult.cellX = mAddInfo.cellX;
                pendingResult.cellY = mAddInfo.cellY;
                // While the workspace is locked, the result is stored in the static list and
                // applied later instead of immediately. Because the list is static, entries
                // survive a recreated activity.
                if (isWorkspaceLocked()) {
                    pendingActivityResults.add(pendingResult);
                } else {
                    shouldPlayAnimation = handleActivityResult(pendingResult);
                }
            }
            if (mDragLayer != null) {
                mDragLayer.clearAnimatedView();
            }

            // Runs for every non-widget result. A cancelled result passes false, and the add
            // animation plays only when the item was applied right away.
            playStateAnimation(resultCode != RESULT_CANCELED, shouldPlayAnimation, null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.coolwind.weather.click");
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Registered on attach, so the receiver must be unregistered on detach to avoid leaking
        // it.
        registerReceiver(mReceiver, filter);
        attachedToWindow = true;
        mVisible = true;
    }

    @Override
    public void onBackPressed() {
        com.obtatec.module.surpriseapp.SurpriseAppHelper helper =
                com.obtatec.module.surpriseapp.SurpriseAppHelper.getInstance(getApplicationContext());
        // An active surprise download view takes priority: back cancels the download, then falls
        // through to the state-based handling below.
        if (helper.isActive() && helper.isSurpriseViewShowing()) {
            helper.cancelDownload("back_btn_click");
        } else {
            Folder openFolder = WorkspaceAssist.findOpenFolder(this);
            if (openFolder != null) {
                // An open folder whose title is not being edited consumes back and returns. If the
                // title is being edited, back commits it and continues.
                if (!openFolder.isTitleEdited()) {
                    Logger.d("Launcher", "quite main menu because folder is opend.");
                    trackShortcutClick("back");
                    closeSurpriseFolder();
                    applyWindowStyle();
                    return;
                } else {
                    openFolder.hideKeyboardAndCommit();
                }
            }
        }
        Logger.d("Launcher", "onBackPressed : " + isBreathing());
        if (isBreathing()) {
            exitBreathMode();
        } else {
            Logger.d("Launcher", "quite main menu isAllAppsVisible() : " + isAllAppsVisible2()
                    + ", mFolderOpen : " + folderOpen);
            // The checks run in priority order: breath mode, all apps (unless a folder is open),
            // edit mode, smart-arrange preview, and finally the home reset.
            if (isAllAppsVisible2() && !folderOpen) {
                showWorkspace2(true);
            } else if (isHomeReady()) {
                // Edit-mode and preview exits are skipped while any folder is visible.
                if (WorkspaceAssist.findVisibleFolder(this) == null) {
                    if (editModeActive) {
                        endEditMode();
                    } else {
                        dragController.onEndEdit();
                        com.obtatec.module.statistics.StatisticsUtil
                                .recordEditModeQuit(mAppContext, "back");
                    }
                }
            } else if (isSmartArrangePreview()) {
                if (WorkspaceAssist.findVisibleFolder(this) == null) {
                    updateSmartArrange();
                    com.obtatec.module.statistics.StatisticsUtil
                            .recordSmartArrangePreview(mAppContext, "back");
                }
            } else {
                mWorkspace.cancelPendingOperations();
                mWorkspace.resetToDefaultState();
                mAnimationFactory.onStart();
                com.obtatec.module.statistics.StatisticsUtil.recordHomeBackPress(this);
                onHomeBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("Launcher", "launcher onClick v = " + v);
        // The checks run in order and the first one that handles or rejects the click wins. The
        // breath-state, detached-view, state-switch, hide-apps, pre-install and edit-mode handlers
        // all take precedence over tag-based dispatch and the 200 ms throttle.
        if (handleWorkspaceTouch(v)) {
            Log.d("Launcher", "launcher clickEventForBreathState v = " + v);
        } else if (v.getWindowToken() == null) {
            Log.d("Launcher", "launcher v.getWindowToken() is null. v = " + v);
        } else if (!mWorkspace.isFinishedSwitchingState()) {
            Log.d("Launcher", "launcher mWorkspace is not FinishedSwitchingState ");
        } else if (handleHideAppsClick(v)) {
            Log.d("Launcher", "launcher intentAppOnClick v = " + v);
        } else if (handleShortcutClick(v)) {
            Log.d("Launcher", "launcher preInstallViewOnClick v = " + v);
        } else if (dragController.onEditModeCellClick(v)) {
            Log.d("Launcher", "launcher mEditModeHelper.editModeCellLayoutOnClick v = " + v);
        } else {
            // Ignore clicks that follow the previous one within 200 ms.
            long delta = SystemClock.uptimeMillis() - frameStartTime;
            if (delta < 200L) {
                Log.d("Launcher", "launcher delta < 200");
            } else {
                frameStartTime = SystemClock.uptimeMillis();
                final Object tag = v.getTag();
                if (tag == null) {
                    Log.d("Launcher", "onClick return tag is null");
                } else if (mState != State.EDIT_MODE &&
                        !isSmartArrangePreview() && (tag instanceof HideAppsItem || tag instanceof ShortcutInfo &&
                                ((ShortcutInfo) tag).shortcutType == 1)) {
                    GnUtils.setHideAppsLocked(false);
                    requestPasswordCheck();
                } else if (tag instanceof ShortcutInfo) {
                    Log.d("Launcher", "onClick tag = " + ((ShortcutInfo) tag).toString());
                    if (isInEditMode()) {
                        dragController.onClick(v);
                        Log.d("Launcher", "launcher mEditModeHelper.onClick v = " + v);
                    } else if (isSmartArrangePreview()) {
                        Log.d("Launcher", "launcher isSmartArrangeVisible");
                    } else {
                        ShortcutInfo info = (ShortcutInfo) tag;
                        Intent intent = info.mIntent;
                        // The icon's on-screen rectangle is attached as the intent's source
                        // bounds, e.g. a 96x96 view at (40, 300) gives Rect(40, 300, 136, 396).
                        int[] pos = new int[2];
                        v.getLocationOnScreen(pos);
                        intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1]
                                + v.getHeight()));
                        startActivitySafely(v, intent, tag);
                        if ("com.renrilin.launcher".equals(info.getPackageName())) {
                            DeviceUtils.trackEvent(mAppContext, "desktop-change-click", Integer.valueOf(1));
                        }
                        com.obtatec.module.statistics.StatisticsUtil.recordDesktopAppClick(this,
                                info.getPackageName(), String.valueOf(info.title));

                        Uri uri = info.mIntent.getData();
                        Logger.d("Launcher", "uri = " + uri);
                        if (uri != null && "http://shop.example/index/redirect?url_id=2432".equals(uri.toString())) {
                            com.obtatec.module.statistics.StatisticsUtil
                                    .recordShopLinkClick(this);
                        }
                    }
                } else if (tag instanceof PluginItemInfo) {
                    if (v instanceof PluginContainerView) {
                        ((PluginContainerView) v).cancelLongPress();
                    }
                    // When acceleration is active outside edit mode, the click is forwarded to the
                    // first AccelerBubbleTextView found as the first child of a PluginView. The
                    // cast assumes the view carrying a PluginItemInfo tag is a
                    // PluginContainerView.
                    if (com.obtatec.module.acceleration.AccelerationManager.getInstance().isActive()
                            && !isInEditMode()) {
                        if (isSmartArrangePreview()) {
                            return;
                        }
                        ViewGroup group = (PluginContainerView) v;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View child = group.getChildAt(i);
                            if (child instanceof PluginView) {
                                View icon = ((PluginView) child).getChildAt(0);
                                if (icon != null && icon instanceof AccelerBubbleTextView) {
                                    ((AccelerBubbleTextView) icon).onClick();
                                    break;
                                }
                            }
                        }
                    }
                    if (isInEditMode()) {
                        dragController.onClick(v);
                    }
                } else if (tag instanceof LauncherAppWidgetInfo) {
                    if (v instanceof AppWidgetHostView) {
                        ((AppWidgetHostView) v).cancelLongPress();
                    }
                    if (isInEditMode()) {
                        dragController.onClick(v);
                    }
                } else if (tag instanceof FolderInfo) {
                    Log.d("Launcher", "onClick tag = " + ((FolderInfo) tag).toString());
                    if (v instanceof FolderIcon) {
                        handleFolderClick((FolderIcon) v);
                    }
                }
            }
        }
    }
}
