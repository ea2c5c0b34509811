/*
 * Builds a "smart arrange" preview of the launcher workspace: apps are grouped into one folder per
 * category, laid out on pages from index 1 upward, and the user then confirms or cancels. Loading
 * runs on a background thread via startLoad; onArrangeDataLoaded turns the category map into
 * folder and single-icon lists and signals mHandler, and applyArrange takes icons off the
 * workspace, records their old positions and places the new folders and icons in the first free
 * cells, adding pages if needed. confirmAction writes the new layout to the launcher database,
 * while restoreWorkspace puts the recorded views back. Every list and map field is shared arrange
 * state that clearArrangeData empties after each run.
 */
package com.obtatec.smartarrange;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.CollationUtils;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.DebugLog;
import com.android.launcher2.PreInstallShortcut;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.SpringLoadedBase;
import com.android.launcher2.Workspace;
import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.AnimatorBuilder;
import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.liveview.LiveBubbleTextView;
import com.obtatec.liveview.LiveShortcutInfo;
import com.obtatec.module.folderpage.FolderPageHelper;
import com.obtatec.module.surpriseapp.SurpriseShortcut;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Spring-loaded state helper that owns the preview's bookkeeping: views taken off the workspace,
 * views added for the preview, folder copies and their original items, and the animations that
 * show and hide the preview button, dock and page dots.
 */
public class SmartArrangePreviewHelper extends SpringLoadedBase {
    private static final String TAG = "SmartArrangePreviewHelper";
    private static final int FLAG_NONE = 0;
    private static final int STATE_ONE = 1;
    private static final int STATE_ONE_ALT = 1;
    /**
     * Used both as the fade length in createFadeAnimator and as the delay before the enter
     * animation set is started.
     */
    private static final int ANIMATION_DURATION = 300;
    private static final int STATE_TWO = 1;
    private static final int STATE_THREE = 2;
    public static final int STATE_FOUR = 3;
    public static final int STATE_FIVE = 4;
    /**
     * Upper bound on workspace.getChildCount(), page 0 included; addNewFolder and
     * createNewCellLayoutForView add no page once the count has reached it.
     */
    private static final int MAX_SCREEN_COUNT = 9;
    /**
     * Map key for the uncategorized category in folderInfoByTitle; createFolderInfo shows
     * uncategorizedTitle instead of this key as the folder title.
     */
    private static final String UNCATEGORIZED_KEY = "-1";
    PreviewGuideController guideController;
    Workspace workspace;
    PreviewAnimationHelper animationHelper;
    SmartArrangePreviewButtonView previewButton;
    private int buttonMarginPx;
    private Runnable delayedRunnable = null;
    /**
     * Set by markWorkspaceChanged. When true, applyArrange commits the arrangement at once instead
     * of showing the preview, and showResultMessage shows no toast.
     */
    private boolean workspaceChanged = false;
    /**
     * startLoading starts no thread while this is true.
     */
    boolean loading = false;

    private ArrayList oldWorkspaceViews; // old views removed from the workspace before preview.
    /**
     * Pre-preview positions of the views in oldWorkspaceViews, keyed by item id; restoreOldViews
     * skips views with no entry.
     */
    private Map oldInfoById;
    /**
     * Every view found by collectIconsFromView, keyed by item id, folders included; used to find
     * the original view of a folder copy's source item.
     */
    private Map viewsById;
    private ArrayList viewsToAnimate; // icons placed one by one instead of into a folder.
    /**
     * Category folders being built, keyed by category key; putFolderInfo keeps the first folder
     * stored for a key.
     */
    private Map folderInfoByTitle;
    private List folderInfos; // folders to place, in placement order.
    private ArrayList newViews; // the new views added to the workspace during preview.
    private Map newInfoById; // positions of the new views, by item id.
    private ArrayList addedItems; // the items collected from the workspace after arrange is done
    private ArrayList createdLayouts; // the layouts created during preview when there are not enough layouts
                                              // for arrangement.
    private Map folderChildOriginals; // the original items of the copies put into new folders, by copy id.
    private Map oldViewRecords; // positions before preview of the views kept on the workspace.

    private String uncategorizedTitle;
    private String defaultFolderTitle;
    private PreviewManager previewDataManager;

    private SmartArrangeListener buttonHelper;
    /**
     * Receives what = 1 once arrange data has loaded and what = 2 carrying a message string.
     */
    private Handler mHandler = new SmartArrangeHandler(this);
    /**
     * Installed by setup as the preview button's first-button listener.
     */
    private android.view.View.OnClickListener bubbleClickListener = new CancelClickListener(this);
    /**
     * Installed by setup as the preview button's second-button listener.
     */
    private android.view.View.OnClickListener bubbleLongClickListener = new ConfirmClickListener(
            this);
    private View pageIndicator;

    /**
     * initFields reads mLauncher, so it has to run after the superclass constructor has stored the
     * launcher.
     */
    public SmartArrangePreviewHelper(Launcher launcher) {
        super(launcher);
        initFields(launcher);
    }

    /**
     * The arrange data is computed off the UI thread by ArrangeAppsRunnable; a call while loading
     * is true starts nothing.
     */
    private void startLoading() {
        if (!loading) {
            new Thread(new ArrangeAppsRunnable(this)).start();
        }
    }

    /**
     * Undoes a preview. New views leave their cells first so that the old views can take those
     * cells back, then the model reloads the workspace and the arrange state is cleared.
     */
    private void restoreWorkspace() {
        removeNewViews();
        removeAddedItems();
        restoreOldViews();
        collectWorkspaceItems();
        mLauncher.getModel().reloadWorkspace();
        clearArrangeData();
        workspace.requestLayout();
    }

    /**
     * Removes each preview view from the page recorded for it in newInfoById. A page that is
     * missing ends the loop early, and the newViews list itself is emptied only later, by
     * clearArrangeData.
     */
    private void removeNewViews() {
        ItemInfo info;
        CellInfo cellInformation;
        CellLayout cellLayout;

        Iterator i = newViews.iterator();
        View v;
        while (i.hasNext()) {
            v = (View) i.next();
            info = (ItemInfo) v.getTag();
            cellInformation = (CellInfo) newInfoById.get(info.id);
            cellLayout = workspace.getCellLayoutAt(cellInformation.screen);
            if (cellLayout == null) {
                DebugLog.e("SmartArrangePreviewHelper", "removeNewViews : cellLayout is null!  info = " + info);
                break;
            }
            DebugLog.d(TAG, "removeNewViews : info = " + info);
            cellLayout.removeView(v);
        }
    }

    /**
     * Takes the list from workspace.collectScreens and passes it to removeScreens before returning
     * it; applyArrange keeps this list in addedItems.
     */
    private ArrayList collectWorkspaceItems() {
        ArrayList<View> workspaceItems = workspace.collectScreens();
        workspace.removeScreens(workspaceItems);
        return workspaceItems;
    }

    /**
     * Hands the list stored by applyArrange back to workspace.restoreScreens.
     */
    private void removeAddedItems() {
        workspace.restoreScreens(addedItems);
    }

    /**
     * Two passes. The first moves views that stayed on the workspace back to their recorded page
     * and updates their rows. The second re-adds the views collectOldViews removed, writing their
     * recorded position to the database for live folders and app items only.
     */
    private void restoreOldViews() {
        ItemInfo item;
        CellLayout cellLayout;
        CellInfo info;
        FolderInfo folderInfo;
        ShortcutInfo appInfo;

        // Move the kept views back to the screens they were on before preview.
        for (Iterator iter = oldViewRecords.entrySet().iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            View view = (View) entry.getKey();
            item = (ItemInfo) view.getTag();
            info = (CellInfo) entry.getValue();
            DebugLog.d(TAG,
                    "restoreOldViews : api = " + info.describe() + ", info.screen = "
                            + item.screen);
            // A kept view is moved only when its item's current screen differs from the recorded
            // one; views still on their recorded page are left as they are.
            if (item.screen != info.screen) {
                cellLayout = workspace.getCellLayoutAt(item.screen);
                if (cellLayout != null) {
                    cellLayout.removeView(view);
                    workspace.addInScreen(view, info.container, info.screen, info.cellX, info.cellY, info.spanX,
                            info.spanY);
                    LauncherModel.modifyItemInDatabase(mLauncher, item, info.container,
                            info.screen, info.cellX, info.cellY, info.spanX, info.spanY);
                }
            }
        }

        // Re-add the views taken off the workspace at the cells saved by saveOldIcon.
        for (Iterator i = oldWorkspaceViews.iterator(); i.hasNext();) {
            View v = (View) i.next();
            item = (ItemInfo) v.getTag();
            DebugLog.d(TAG, "restoreOldViews : info = " + item);
            info = (CellInfo) oldInfoById.get(item.id);
            // A view without a saved position is logged and skipped, so it stays off the
            // workspace.
            if (info == null) {
                DebugLog.e(TAG, "restoreOldViews : " + item.id + ", " + item.title);
                continue;
            }
            cellLayout = workspace.getCellLayoutAt(info.screen);
            if (cellLayout != null) {
                long container = info.container;
                int screen = info.screen;
                int cellX = info.cellX;
                int cellY = info.cellY;
                int spanX = info.spanX;
                int spanY = info.spanY;

                // For a live folder the folder's child positions are saved before its own row is
                // updated; items that are neither live folders nor app items are re-added to the
                // view without a database write.
                if (GnUtils.isLiveFolder(item)) {
                    folderInfo = (FolderInfo) item;
                    DebugLog.d("SmartArrangePreviewHelper", "restoreOldViews : folderInfo = " + folderInfo.contents);
                    ((FolderIcon) v).getFolder().saveItemPositions();
                    LauncherModel.modifyItemInDatabase(mLauncher, folderInfo, container,
                            screen, cellX, cellY, spanX, spanY);
                } else if (GnUtils.isAppItem(item)) {
                    appInfo = (ShortcutInfo) item;
                    LauncherModel
                            .modifyItemInDatabase(mLauncher, appInfo, container, screen, cellX, cellY, spanX, spanY);
                }
                workspace.addInScreen(v, info.container, info.screen, info.cellX, info.cellY, info.spanX,
                        info.spanY);
            }
        }
    }

    final void onPreviewStart() {
    }

    /**
     * Commits the preview. Old folder icons are deleted, single icons have only their position
     * rewritten (their views share the original ShortcutInfo, so the row keeps its id), and each
     * new folder is inserted with its copied children while each copy's original row is deleted.
     * The workspace is then reloaded from the model.
     */
    final void confirmAction() {
        // delete the old folders which were on the workspace before preview.
        for (Iterator i = oldWorkspaceViews.iterator(); i.hasNext();) {
            View view = (View) i.next();
            if (view instanceof FolderIcon) {
                FolderInfo info = (FolderInfo) view.getTag();
                LauncherModel.deleteItemFromDatabase(mLauncher, info);
                mLauncher.removeFolder(info);
            }
        }

        for (Iterator i = newViews.iterator(); i.hasNext();) {
            View v = (View) i.next();
            ItemInfo item = (ItemInfo) v.getTag();
            DebugLog.d(TAG, "confirmAction : item = " + item);
            CellInfo info = (CellInfo) newInfoById.get(item.id);
            // The new preview folders are written to the database with all their children. Any
            // other item only has its position updated.
            if (!GnUtils.isLiveFolder(item)) {
                int screen = info.screen;
                int cellX = info.cellX;
                int cellY = info.cellY;
                int spanX = GnUtils.getSpanX(item);
                int spanY = GnUtils.getSpanY(item);
                LauncherModel.modifyItemInDatabase(mLauncher, item, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                        screen, cellX, cellY, spanX, spanY);
            } else {
                FolderInfo folderInfo = (FolderInfo) item;
                // The folder is registered with the launcher and its preview flag cleared before
                // its row is inserted.
                mLauncher.addFolder(folderInfo);
                folderInfo.isPreview = false;
                LauncherModel.addItemToDb(mLauncher, folderInfo, info.container,
                        info.screen, info.cellX, info.cellY, false);
                // Children are the copies made in addItemsToFolder; folderChildOriginals maps each
                // copy id to the original item, whose row is deleted so the app is not listed
                // twice.
                for (ItemInfo shortcutInfo : (ArrayList<ItemInfo>) folderInfo.contents) {
                    LauncherModel.deleteItemFromDatabase(mLauncher,
                            (ItemInfo) folderChildOriginals.get(shortcutInfo.id));
                    shortcutInfo.containerType = folderInfo.container;
                    // Each copy is stored with the folder's id as its container and screen 0,
                    // keeping the cell it has inside the folder.
                    LauncherModel.addItemToDb(mLauncher, shortcutInfo, folderInfo.id, 0,
                            shortcutInfo.cellX, shortcutInfo.cellY, false);
                }
            }
        }
        // The view hierarchy is rebuilt from the rows just written; the arrange state is then
        // emptied.
        mLauncher.getModel().reloadWorkspace();
        clearArrangeData();
    }

    /**
     * Walks pages from the last down to index 1, page 0 being left alone, cell by cell. Items
     * accepted by isLiveFolder or isShortcutItem stay in place with their position stored in
     * oldViewRecords; every other view is removed from its page and, unless it is a
     * SurpriseShortcut, saved with its position by saveOldIcon.
     */
    private void collectOldViews() {
        View view;
        ItemInfo item;
        CellLayout cellLayout;
        CellInfo info;

        int screens = workspace.getChildCount();
        for (int i = screens - 1; i >= 1; i--) {
            cellLayout = (CellLayout) workspace.getChildAt(i);
            if (cellLayout == null) {
                continue;
            }
            int countX = cellLayout.getCountX();
            int countY = cellLayout.getCountY();
            for (int j = 0; j < countY; j++) {
                for (int k = 0; k < countX; k++) {
                    view = cellLayout.getChildAt(k, j);
                    if (view != null) {
                        item = (ItemInfo) view.getTag();
                        // The item is normalized before its type checks and before its position is
                        // recorded.
                        CollationUtils.normalizeItem(item);
                        if (GnUtils.isLiveFolder(item) || GnUtils.isShortcutItem(item)) {
                            info = new CellInfo(item.cellX, item.cellY,
                                    item.screen, item.spanX, item.spanY, item.container, item.itemType);
                            oldViewRecords.put(view, info);
                        } else {
                            cellLayout.removeView(view);
                            if (!(view instanceof SurpriseShortcut)) {
                                saveOldIcon(view);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds to the single-icon list each BubbleTextView whose item type is 1, the type
     * collectIconsFromView records without a category entry. The order follows HashMap iteration,
     * which Java leaves unspecified.
     */
    private void collectFolderCandidates() {
        for (Iterator i = viewsById.values().iterator(); i.hasNext();) {
            View view = (View) i.next();
            if (view instanceof BubbleTextView) {
                ShortcutInfo info = (ShortcutInfo) view.getTag();
                if (info.itemType == 1) {
                    viewsToAnimate.add(view);
                }
            }
        }
    }

    /**
     * Sets the folder placement order: the default folder first, then all other category folders
     * sorted by TitleComparator, then the uncategorized folder last. With keys for the default
     * title, "-1" and two other categories, the result is default, the two sorted categories,
     * uncategorized.
     */
    private void sortFolderInfos() {
        // add the category folders except the default and uncategorized ones, then sort them.
        for (Iterator i = folderInfoByTitle.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String title = (String) entry.getKey();
            FolderInfo info = (FolderInfo) entry.getValue();
            if (!title.equals(defaultFolderTitle) && !title.equals(UNCATEGORIZED_KEY)) {
                folderInfos.add(info);
            }
        }
        Collections.sort(folderInfos, new TitleComparator(this));

        // uncategorized folder goes last, default folder first.
        FolderInfo uncategorizedInfo = (FolderInfo) folderInfoByTitle.get(UNCATEGORIZED_KEY);
        if (uncategorizedInfo != null) {
            folderInfos.add(uncategorizedInfo);
        }
        FolderInfo defualtInfo = (FolderInfo) folderInfoByTitle.get(defaultFolderTitle);
        if (defualtInfo != null) {
            folderInfos.add(0, defualtInfo);
        }
    }

    /**
     * Drops empty folders and, when the folder page helper reports no Xspace, folders that hold
     * one item, whose original view goes to the single-icon list instead. With Xspace maxXappNum
     * is 0, so only empty folders are dropped.
     */
    private void handleSingleItemFolders() {
        ArrayList toRemove = new ArrayList();
        for (Iterator i = folderInfoByTitle.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String title = (String) entry.getKey();
            FolderInfo info = (FolderInfo) entry.getValue();
            if (info.contents.size() == 0) {
                toRemove.add(title);
                continue;
            }

            boolean isSystemHasXspace = FolderPageHelper.getInstance().hasXspace();
            int maxXappNum = 1;
            if (isSystemHasXspace) {
                maxXappNum = 0;
            }
            if (info.contents.size() <= maxXappNum) { // Folder contains only one element, move the element to the
                                                        // list of single views
                toRemove.add(title);
                ShortcutInfo item = (ShortcutInfo) info.contents.get(0);
                // The folder holds a copy; folderChildOriginals gives the original item, whose id
                // finds the original view in viewsById.
                View view = (View) viewsById
                        .get(((ItemInfo) folderChildOriginals.get(item.id)).id);
                if (view == null) {
                    DebugLog.e(
                            "SmartArrangePreviewHelper",
                            "handleAllNewFolderInfo : view is null and item = " + item);
                    continue;
                }
                viewsToAnimate.add(view);
            }
        }

        // Titles are removed after the loop so that folderInfoByTitle is not changed while its
        // entry set is being iterated, which would throw ConcurrentModificationException.
        for (Iterator i = toRemove.iterator(); i.hasNext();) {
            String title = (String) i.next();
            removeFolderInfo(title);
        }
    }

    /**
     * Runs once the arrange data is loaded: collects the old views, places the new ones, and
     * either shows the preview or, when the workspace was marked changed, commits straight away
     * and starts an ArrangeTask. If placement runs out of pages, the workspace is restored and a
     * failure toast is shown.
     */
    final void applyArrange() {
        collectOldViews();
        // addNewViews returns false only when a page was needed while the page count was already
        // at MAX_SCREEN_COUNT.
        if (addNewViews() == false) {
            restoreWorkspace();
            showResultMessage(mLauncher.getString(R.string.smart_arrange_failed));
        } else {
            // The screens collected here are kept so restoreWorkspace can hand them back on
            // cancel.
            ArrayList newWorkspaceViews = collectWorkspaceItems();
            addedItems.addAll(newWorkspaceViews);
            // The preview opens on page 1, the first page the arrangement fills.
            if (!workspaceChanged) {
                workspace.snapToPage(1);
            }
            mLauncher.dismissProgressDialog();
            // Without a change the preview state is prepared and this state exited; otherwise
            // confirmAction commits without showing a preview.
            if (!workspaceChanged) {
                mLauncher.prepareSmartArrangePreview();
                exit();
                mLauncher.setWorkspaceLoading(false);
            } else {
                confirmAction();
                new com.obtatec.module.arrange.ArrangeTask(mLauncher).execute();
            }
            workspaceChanged = false;
        }
    }

    /**
     * Places every folder in folderInfos first and then every single view, each at the first free
     * cell found by findEmptyCell. When no cell is free, an item gets cell (0, 0) on a newly added
     * page; if no page can be added, false is returned and the remaining items are not placed.
     */
    private boolean addNewViews() {
        FolderInfo info;
        int[] position;
        boolean animate;
        animate = false;
        for (Iterator i = folderInfos.iterator(); i.hasNext();) {
            info = (FolderInfo) i.next();
            DebugLog.d("SmartArrangePreviewHelper", "addNewViews : info = " + info);
            position = findEmptyCell();
            // Any -1 in the result means findEmptyCell found no free cell on any page.
            if (position[0] == -1 || position[1] == -1 || position[2] == -1) {
                // Try create new layout
                animate = addNewFolder(info);
                if (animate == false) {
                    return false;
                }
                continue;
            }
            CellLayout cellLayout = (CellLayout) workspace.getPageAt(position[2]);
            CellInfo cellInfo = new CellInfo(position[0], position[1], position[2],
                    info.spanX, info.spanY, info.container, info.itemType);
            recordNewView(createNewFolderIcon(cellLayout, info, position[0], position[1], position[2]),
                    cellInfo);
        }

        View view;
        // Single views are re-created as new views with the same item tag rather than moved.
        for (Iterator i = viewsToAnimate.iterator(); i.hasNext();) {
            view = (View) i.next();
            DebugLog.d("SmartArrangePreviewHelper", "addNewViews : view = " + view.getTag());
            position = findEmptyCell();
            if (position[0] == -1 || position[1] == -1 || position[2] == -1) {
                // Try create new layout
                animate = createNewCellLayoutForView(view);
                if (animate == false) {
                    return false;
                }
                continue;
            }
            CellLayout cellLayout = (CellLayout) workspace.getPageAt(position[2]);
            View newView = createNewView(cellLayout, view, position[0], position[1], position[2]);

            ItemInfo item = (ItemInfo) newView.getTag();
            CellInfo cellInfo = new CellInfo(position[0], position[1], position[2], item.spanX,
                    item.spanY, item.container, item.itemType);
            recordNewView(newView, cellInfo);
        }
        return true;
    }

    /**
     * Scans pages from index 1, rows top to bottom and columns left to right, and returns {cellX,
     * cellY, page} for the first free cell, or {-1, -1, -1}. Example: on a full 4 x 4 page 1 with
     * only cell (2, 1) empty, the result is {2, 1, 1}.
     */
    private int[] findEmptyCell() {
        CellLayout layout;
        int[] result = new int[] {
                -1, -1, -1
        };
        int i = 1, screens;
        final int pageCount = workspace.getChildCount();
        while (i < pageCount) {
            screens = i++;
            layout = (CellLayout) workspace.getChildAt(screens);
            if (layout == null) {
                continue;
            }
            int countX = layout.getCountX();
            int countY = layout.getCountY();
            for (int j = 0; j < countY; j++) {
                for (int k = 0; k < countX; k++) {
                    // A cell counts as free when it has no child view and is not marked occupied.
                    // Only the item's top-left cell is checked, not its full span.
                    if ((layout.getChildAtCell(k, j) == null) && !layout.isOccupied(k, j)) {
                        result[0] = k;
                        result[1] = j;
                        result[2] = screens;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Removes a pending AnimatorStartRunnable so two enter animations are not started; the field
     * keeps its reference afterwards.
     */
    final void cancelDelayedRunnable() {
        if (delayedRunnable != null) {
            workspace.removeCallbacks(delayedRunnable);
        }
    }

    /**
     * Empties every arrange collection and resets workspaceChanged; called after commit, restore
     * and result messages so the next run starts from empty state.
     */
    private void clearArrangeData() {
        oldWorkspaceViews.clear();
        oldInfoById.clear();
        viewsById.clear();
        viewsToAnimate.clear();
        folderInfoByTitle.clear();
        folderInfos.clear();
        newViews.clear();
        newInfoById.clear();
        oldViewRecords.clear();
        addedItems.clear();
        createdLayouts.clear();
        folderChildOriginals.clear();
        workspaceChanged = false;
    }

    /**
     * Creates a desktop view for the same ShortcutInfo the old view carried and adds it at the
     * given cell with the item's span.
     */
    private View createNewView(CellLayout cellLayout, View v, int cellX, int cellY, int screens) {
        ShortcutInfo appInfo = (ShortcutInfo) v.getTag();
        View view;
        // Items that isSpecialItem accepts get a pre-install shortcut view; all others get a
        // normal shortcut view.
        if (!GnUtils.isSpecialItem(appInfo)) {
            view = mLauncher.createShortcutView(appInfo);
        } else {
            view = mLauncher.createPreInstallShortcut(appInfo);
        }
        workspace.addInScreen(view, LauncherSettings.Favorites.CONTAINER_DESKTOP, screens,
                cellX, cellY, GnUtils.getSpanX(appInfo), GnUtils.getSpanY(appInfo));
        DebugLog.d("SmartArrangePreviewHelper", "createNewView : item = " + appInfo);

        return view;
    }

    /**
     * Places the folder at the given cell, gives it a fresh id and marks it as a smart-type
     * preview folder; confirmAction clears isPreview and writes the row.
     */
    private FolderIcon createNewFolderIcon(CellLayout cellLayout, FolderInfo info, int cellX,
            int cellY, int screens) {
        info.screen = screens;
        info.cellX = cellX;
        info.cellY = cellY;
        // The folder needs an id here because recordNewView and confirmAction key on it, and its
        // children are stored with it as their container.
        info.id = ((LauncherAppState.getInstance()).getLauncherProvider()).generateNewId();
        info.type = FolderInfo.TYPE_SMART;
        info.isPreview = true;
        FolderIcon folderIcon = FolderIcon.create(R.layout.folder_icon, mLauncher, cellLayout,
                info, LauncherAppState.getInstance().getIconCache());
        workspace.addInScreen(folderIcon, LauncherSettings.Favorites.CONTAINER_DESKTOP,
                screens, cellX, cellY, GnUtils.getSpanX(info), GnUtils.getSpanY(info));
        folderIcon.updateBadgeCounts();
        return folderIcon;
    }

    /**
     * Stores the view and its cell keyed by item id; removeNewViews and confirmAction look
     * positions up by that id.
     */
    private void recordNewView(View v, CellInfo cellInfo) {
        newViews.add(v);
        ItemInfo item = (ItemInfo) v.getTag();
        newInfoById.put(item.id, cellInfo);
    }

    /**
     * Adds a copy of each entry's item to the folder, each copy with a fresh id, and maps the copy
     * id to the original item so confirmAction can delete the original and handleSingleItemFolders
     * can find its view.
     */
    private void addItemsToFolder(FolderInfo info, ArrayList items) {
        for (Iterator i = items.iterator(); i.hasNext();) {
            AppViewEntry appViewEntry = (AppViewEntry) i.next();
            // LiveBubbleTextView is tested before BubbleTextView so live items are copied as
            // LiveShortcutInfo; entries of any other view type are not added.
            if (appViewEntry.view instanceof LiveBubbleTextView) {
                LiveShortcutInfo item = (LiveShortcutInfo) appViewEntry.view.getTag();
                DebugLog.d(TAG, "addItemToFolder : item = " + item);
                LiveShortcutInfo folderItem = new LiveShortcutInfo(item, false); // copy of the original item.
                long id = (LauncherAppState.getInstance()).getLauncherProvider()
                        .generateNewId();
                folderItem.id = id;

                folderChildOriginals.put(folderItem.id, item);
                info.addItem(folderItem);
            } else if (appViewEntry.view instanceof BubbleTextView) {
                ShortcutInfo item = (ShortcutInfo) appViewEntry.view.getTag();
                DebugLog.d(TAG, "addItemToFolder : item = " + item);
                ShortcutInfo folderItem = new ShortcutInfo(item, false); // copy of the original item.
                long id = (LauncherAppState.getInstance()).getLauncherProvider()
                        .generateNewId();
                folderItem.id = id;

                folderChildOriginals.put(folderItem.id, item);
                info.addItem(folderItem);
            }
        }
    }

    /**
     * A title already present keeps its first folder; a second folder for the same key is dropped.
     */
    private void putFolderInfo(String title, FolderInfo folderInfo) {
        if (!folderInfoByTitle.containsKey(title)) {
            folderInfoByTitle.put(title, folderInfo);
        }
    }

    /**
     * Builds the enter animation: workspace to spring-loaded, page dots fading out, dock hiding,
     * and the preview button sliding in. Animated, the set is not started here but posted to start
     * after ANIMATION_DURATION (300 ms); otherwise the launcher's view callbacks run at once and
     * the transition flag is cleared.
     */
    private void animateEnterPreview(boolean animated, Runnable onComplete) {
        ObjectAnimator hotseatAddAnim = null;
        // Any running state animation is cancelled first so two transitions never drive the same
        // views.
        if (stateAnimator != null) {
            stateAnimator.cancel();
            stateAnimator = null;
        }
        Workspace workspace = this.workspace;
        Animator workspaceAnim = workspace.getChangeStateAnimation(Workspace.State.SPRING_LOADED, animated);
        Animator pageIndicatorsAnim = createPageIndicatorsAnimator(true);
        if (hotseat != null) {
            // The dock slides away to make room for the preview's buttons, as for edit mode's tabs.
            hotseatAddAnim = hotseat.getHideAnimator();
        }
        ObjectAnimator buttonAppearAnim = AnimatorBuilder.createSlideAnimator(mLauncher, previewButton,
                buttonMarginPx);
        mLauncher.setInTransition(true);

        showLabel(animated);

        if (animated) {
            stateAnimator = AnimatorFactory.createAnimatorSet();
            stateAnimator.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));

            mLauncher.onViewPrepared(workspace, animated, true);
            stateAnimator.addListener(new AnimationEndListener(this,
                    workspace, animated, onComplete));
            mLauncher.onViewPrepared(previewButton, animated, false);

            if (pageIndicatorsAnim != null) {
                stateAnimator.play(pageIndicatorsAnim);
            }
            if (workspaceAnim != null) {
                stateAnimator.play(workspaceAnim);
            }
            if (hotseatAddAnim != null) {
                stateAnimator.play(hotseatAddAnim);
            }
            if (buttonAppearAnim != null) {
                if (hotseatAddAnim != null) {
                    // When the dock animates, the button appears only after the dock has slid
                    // away.
                    stateAnimator.play(buttonAppearAnim).after(hotseatAddAnim);
                } else {
                    stateAnimator.play(buttonAppearAnim);
                }
            }

            mLauncher.onViewCollapsed(workspace, animated, true);
            AnimatorSet animatorSet = stateAnimator;
            // Only one delayed start may be pending; an earlier one is removed before posting.
            cancelDelayedRunnable();
            delayedRunnable = new AnimatorStartRunnable(
                    this, animatorSet, animated);
            workspace.postDelayed(delayedRunnable, ANIMATION_DURATION);
        } else {
            mLauncher.onViewPrepared(workspace, animated, true);
            mLauncher.onViewCollapsed(workspace, animated, true);
            mLauncher.onViewExpanded(workspace, animated, true);

            // Without animation no listener clears the transition, so layers and the in-transition
            // flag are reset here.
            workspace.setLayersEnabled(false);
            mLauncher.setInTransition(false);
        }
    }

    /** The page dots fade out for the preview and back in when it ends. */
    private Animator createPageIndicatorsAnimator(boolean hide) {
        // hide = true asks for an animator that hides the page dots (show = false), with no start
        // delay.
        return createFadeAnimator(mLauncher.getPageContainerIndicator().getPageIndicator(), !hide, 0);
    }

    /**
     * Alpha animator for the view lasting ANIMATION_DURATION, starting after startDelay
     * milliseconds.
     */
    private ValueAnimator createFadeAnimator(View v, boolean show, int startDelay) {
        ValueAnimator anim = AnimatorBuilder.createAlphaAnimator(v, true, show, ANIMATION_DURATION);
        anim.setStartDelay(startDelay);
        return anim;
    }

    /**
     * Creates the controllers and every arrange collection. The uncategorized and default folder
     * titles are read from resources, and sortFolderInfos and getFolderInfo compare keys against
     * them.
     */
    private void initFields(Launcher launcher) {
        workspace = mLauncher.getWorkspace();
        pageIndicator = mLauncher.getPageContainerIndicator();
        guideController = new PreviewGuideController(launcher, this);
        animationHelper = new PreviewAnimationHelper(launcher, this);
        buttonHelper = new SmartArrangeListener(animationHelper);
        oldWorkspaceViews = new ArrayList();
        oldInfoById = new HashMap();
        viewsById = new HashMap();
        viewsToAnimate = new ArrayList();
        folderInfoByTitle = new HashMap();
        folderInfos = new ArrayList();
        newViews = new java.util.ArrayList();
        newInfoById = new HashMap();
        addedItems = new ArrayList();
        createdLayouts = new ArrayList();
        folderChildOriginals = new HashMap();
        oldViewRecords = new HashMap();
        uncategorizedTitle = mResources
                .getString(R.string.uncategorized_item_folder_name);
        defaultFolderTitle = mResources.getString(R.string.other_folder_name);
    }

    /**
     * Moves each PreInstallShortcut entry to the single-icon list and returns the other entries; a
     * category made only of pre-install shortcuts comes back empty.
     */
    private ArrayList removePreinstallIcons(ArrayList infos) {
        ArrayList<AppViewEntry> removedPreinstallViews = new ArrayList<AppViewEntry>();
        // move preinstall shortcuts to the list of single views
        for (Iterator i = infos.iterator(); i.hasNext();) {
            AppViewEntry appViewEntry = (AppViewEntry) i.next();
            if (appViewEntry.view instanceof PreInstallShortcut) {
                DebugLog.d(TAG, "removeAndSavePreinstallIcons : info.appView = "
                        + appViewEntry.view.getTag());
                viewsToAnimate.add(appViewEntry.view);
            } else {
                removedPreinstallViews.add(appViewEntry);
            }
        }
        return removedPreinstallViews;
    }

    private void addUncategorizedItems(ArrayList infos) {
        addItemsToCategory(UNCATEGORIZED_KEY, infos);
    }

    /**
     * Turns a workspace view into arrange entries: app shortcuts with a component become entries
     * keyed by package name, pre-install shortcuts with a package name likewise, and folders are
     * registered and then searched child by child. Every accepted view, folders included, is put
     * in viewsById.
     */
    private void collectIconsFromView(View v, ArrayList outputInfos) {
        if (v instanceof BubbleTextView) {
            ShortcutInfo appInfo = (ShortcutInfo) v.getTag();
            // An application item with no component name falls to the next branches and is only
            // logged unless its type is 1.
            if ((appInfo.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) && (appInfo.componentName != null)) {
                String packageName = appInfo.componentName.getPackageName();

                AppViewEntry appViewEntry = new AppViewEntry(packageName, v);
                outputInfos.add(appViewEntry);
                viewsById.put(appInfo.id, v);
                return;
            } else if (appInfo.itemType == 1) { // always single item
                viewsById.put(appInfo.id, v);
                return;
            } else {
                DebugLog.e(TAG, "BubbleTextView : info = " + appInfo);
                return;
            }
        }

        if (v instanceof PreInstallShortcut) {
            ShortcutInfo appInfo = (ShortcutInfo) v.getTag();
            if (appInfo.packageName != null) {
                String packageName = appInfo.packageName;
                AppViewEntry appViewEntry = new AppViewEntry(packageName, v);
                outputInfos.add(appViewEntry);
                viewsById.put(appInfo.id, v);
            } else {
                DebugLog.e(TAG, "PreInstallShortcut : info = " + appInfo);
            }
            return;
        }

        // Recursion lets icons inside existing folders be regrouped; the folder itself is
        // registered so its id is known.
        if (v instanceof FolderIcon) {
            Folder folder = ((FolderIcon) v).getFolder();
            int count = folder.getItemCount();

            FolderInfo info = (FolderInfo) v.getTag();
            viewsById.put(info.id, v);

            for (int i = 0; i < count; i++) {
                collectIconsFromView(folder.getChildAtIndex(i), outputInfos);
            }
            return;
        }
    }

    /**
     * Builds the exit animation: button sliding out, page dots fading back in, the dock shown only
     * after the button's exit, the scrim label fading out, and the workspace returning to normal.
     * The set is handed to a posted PreviewStarter; without animation the launcher callbacks run
     * on the button at once.
     */
    private void animateExitPreview(boolean animated, Runnable onComplete) {
        ObjectAnimator hotseatDeleteAnim = null;
        if (stateAnimator != null) {
            stateAnimator.cancel();
            stateAnimator = null;
        }

        if (animated) {
            stateAnimator = AnimatorFactory.createAnimatorSet();
            stateAnimator
                    .setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
            stateAnimator
                    .addListener(new AlphaEndListener(this, animated));
            mLauncher.onViewPrepared(workspace, animated, true);

            Animator workspaceAnim = workspace.getChangeStateAnimation(Workspace.State.NORMAL, animated);
            Animator pageIndicatorsAnim = createPageIndicatorsAnimator(false);
            ObjectAnimator buttonExitAnim = AnimatorBuilder.createTranslateOutAnimator(mLauncher, previewButton,
                    buttonMarginPx);

            // Dock show duration comes from the config_dockAnimTime resource.
            int duration = mResources.getInteger(R.integer.config_dockAnimTime);
            if (hotseat != null) {
                hotseatDeleteAnim = hotseat.getShowAnimator(duration);
            }

            // The label and page-dot fades are delayed by the config_wallpaperTransitionDelay
            // resource.
            int startDelay = animated ? mResources.getInteger(R.integer.config_wallpaperTransitionDelay) : 0;

            ValueAnimator scrimAlphaAnim = createFadeAnimator(label, false, startDelay);
            ValueAnimator pageIndicatorShowAnim = createFadeAnimator(pageIndicator, true, startDelay);

            if (buttonExitAnim != null) {
                stateAnimator.play(buttonExitAnim);
            }
            if (pageIndicatorsAnim != null) {
                stateAnimator.play(pageIndicatorsAnim);
            }
            if (hotseatDeleteAnim != null) {
                // The dock comes back only after the button's exit animation.
                stateAnimator.play(hotseatDeleteAnim).after(buttonExitAnim);
            }
            if (scrimAlphaAnim != null) {
                stateAnimator.play(scrimAlphaAnim);
            }
            if (pageIndicatorShowAnim != null) {
                stateAnimator.play(pageIndicatorShowAnim);
            }
            if (workspaceAnim != null) {
                stateAnimator.play(workspaceAnim);
            }
            // Posted so the set is handled on a later pass of the UI thread's message queue.
            workspace.post(new PreviewStarter(this, animated));
        } else {
            mLauncher.onViewPrepared(previewButton, animated, true);
            mLauncher.onViewCollapsed(previewButton, animated, true);
            mLauncher.onViewExpanded(previewButton, animated, true);
            mLauncher.setInTransition(false);
        }
    }

    /**
     * Creates the category's folder on first use, otherwise appends the items to the existing one.
     */
    private void addItemsToCategory(String key, ArrayList items) {
        FolderInfo info = getFolderInfo(key);
        if (info == null) {
            FolderInfo newNode = createFolderInfo(key, items);
            putFolderInfo(key, newNode);
        } else {
            addItemsToFolder(info, items);
        }
    }

    /**
     * Keeps the removed view and its position keyed by item id; restoreOldViews uses these to put
     * it back.
     */
    private void saveOldIcon(View view) {
        oldWorkspaceViews.add(view);
        ItemInfo item = (ItemInfo) view.getTag();
        CellInfo cellInfo = new CellInfo(item.cellX, item.cellY, item.screen,
                item.spanX, item.spanY, item.container, item.itemType);

        DebugLog.d("SmartArrangePreviewHelper", "saveOldIconInWorkspace : item = " + item);
        oldInfoById.put(item.id, cellInfo);
    }

    /**
     * Adds a page and places the view at its cell (0, 0). The page is recorded at index pageCount,
     * the count read before addNewScreen: with pages 0 to 4 present, the view is recorded on page
     * 5. No page is added when the count equals MAX_SCREEN_COUNT.
     */
    private boolean createNewCellLayoutForView(View v) {
        int pageCount;
        CellLayout layout;
        int pageIndex;
        View newView;
        ItemInfo item;

        boolean isSuccess = false;
        pageCount = workspace.getChildCount();
        if (pageCount != MAX_SCREEN_COUNT) // Unable to add more
                                                            // new screen
        {
            layout = workspace.addNewScreen();
            DebugLog.d(TAG, "createNewCellLayoutForAddView : layout = " + layout);
            createdLayouts.add(layout);
            pageIndex = pageCount;
            newView = createNewView(layout, v, 0, 0, pageIndex);
            item = (ItemInfo) newView.getTag();
            recordNewView(newView, new CellInfo(0, 0, pageIndex, item.spanX,
                    item.spanY, item.container, item.itemType));
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Desktop-level folder titled by category, with the uncategorized key replaced by its display
     * title; the style is loaded before the items are copied in.
     */
    private FolderInfo createFolderInfo(String categoryName, ArrayList items) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = categoryName.equals(UNCATEGORIZED_KEY) ? uncategorizedTitle
                : categoryName;
        folderInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        folderInfo.parentContainer = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        folderInfo.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        loadFolderStyle(folderInfo);
        addItemsToFolder(folderInfo, items);
        return folderInfo;
    }

    /**
     * Accepts either the uncategorized display title or a category key and looks the folder up by
     * key.
     */
    private FolderInfo getFolderInfo(String key) {
        String title = key.equals(uncategorizedTitle) ? UNCATEGORIZED_KEY : key;
        return (FolderInfo) folderInfoByTitle.get(title);
    }

    private void removeFolderInfo(String key) {
        folderInfoByTitle.remove(key);
    }

    /**
     * A non-empty message is toasted and the progress dialog dismissed, only when the workspace
     * was not marked changed; the arrange state is cleared in every case.
     */
    final void showResultMessage(String message) {
        if (!workspaceChanged) {
            if (!message.equals("")) {
                Toast.makeText(mLauncher, message, Toast.LENGTH_SHORT).show();
            }
            mLauncher.dismissProgressDialog();
        }
        clearArrangeData();
    }

    /**
     * collect the items from the first screen page to the pageIndex(exclusive).
     */
    final ArrayList collectItemsUpTo(int pageIndex) {
        ArrayList<AppViewEntry> pageItems = new ArrayList();
        // Page 0 is skipped: pageIndex 4 collects pages 1, 2 and 3.
        for (int i = 1; i < pageIndex; i++) {
            CellLayout layout = (CellLayout) workspace.getChildAt(i);
            int count = layout.getChildCount();
            for (int j = 0; j < count; j++) {
                collectIconsFromView(layout.getChildAt(j), pageItems);
            }
        }
        return pageItems;
    }

    /**
     * load the data used for smart arrange: fills the folders by category and the list of single views.
     */
    private void loadArrangeData(HashMap arrangeData) {
        // Each entry maps a category key to its AppViewEntry list. After pre-install shortcuts are
        // taken out, an emptied category is skipped, and the rest go either to the single-icon
        // list or into the category's folder.
        for (Iterator i = arrangeData.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String key = (String) entry.getKey();
            ArrayList infos = (ArrayList) entry.getValue();
            infos = removePreinstallIcons(infos);// preinstall item represent only one icon.
            DebugLog.d("SmartArrangePreviewHelper", "loadArrangeData : infos = " + infos);

            int nonPreinstallCount = infos.size();
            if (nonPreinstallCount == 0) {
                continue;
            }

            // Without Xspace the uncategorized apps are placed one by one only when more than one
            // remains; a lone one goes into a folder that handleSingleItemFolders later dissolves.
            // With Xspace all uncategorized apps are placed one by one.
            boolean shouldAddToUncategory = key.equals(UNCATEGORIZED_KEY) && (nonPreinstallCount > 1);
            boolean isSystemHasXspace = FolderPageHelper.getInstance().hasXspace();
            if (isSystemHasXspace) {
                shouldAddToUncategory = key.equals(UNCATEGORIZED_KEY);
            }
            if (shouldAddToUncategory) { // place uncategorized items one by one.
                addOtherAppIcons(infos);
            } else {
                addItemsToCategory(key, infos);
            }
        }

        // Order matters: single-item folders are dissolved before the folder list is built, so
        // sortFolderInfos only sees folders that will be placed.
        SmartArrangeModel.getInstance(mLauncher).clearCategoryMap();
        handleSingleItemFolders(); // delete the records of folder with single icon.
        collectFolderCandidates();
        sortFolderInfos();
    }

    /**
     * Looks the folder title up in the model's category-name map and, if found, parses the value
     * as the folder's category id; Integer.valueOf throws NumberFormatException on a non-numeric
     * value.
     */
    private void loadFolderStyle(FolderInfo info) {
        SmartArrangeModel model = SmartArrangeModel.getInstance(mLauncher);
        String style = (String) model.getCategoryNameMap().get(info.title);
        if (style != null) {
            info.categoryId = Integer.valueOf(style);
        }
    }

    /**
     * Adds a page and places the folder at its cell (0, 0), recorded at index pageCount as in
     * createNewCellLayoutForView; returns false without adding a page once the count equals
     * MAX_SCREEN_COUNT.
     */
    private boolean addNewFolder(FolderInfo info) {
        int pageCount = workspace.getChildCount();
        if (pageCount == MAX_SCREEN_COUNT) // Unable to add more
            return false;
        else {
            CellLayout layout = workspace.addNewScreen();
            DebugLog.d(TAG, "createNewLayoutForAddFolder : layout = " + layout);
            createdLayouts.add(layout);
            int pageIndex = pageCount;
            recordNewView(createNewFolderIcon(layout, info, 0, 0, pageIndex),
                    new CellInfo(0, 0, pageIndex,
                            info.spanX, info.spanY, info.container, info.itemType));
            return true;
        }
    }

    public void startPreviewTask() {
        animationHelper.showDialogIfNeeded();
    }

    public void stopPreviewTask() {
        animationHelper.dismissDialog();
    }

    public void pausePreviewButton() {
        buttonHelper.onLauncherShow(mLauncher);
    }

    public void resumePreviewButton() {
        buttonHelper.onLauncherHide(mLauncher);
    }

    /**
     * Public entry point for starting the background arrange computation.
     */
    public void startLoad() {
        startLoading();
    }

    public void markWorkspaceChanged() {
        workspaceChanged = true;
    }

    public SmartArrangePreviewButtonView getPreviewButton() {
        return previewButton;
    }

    /**
     * Sends every entry's view to the single-icon list without creating a folder.
     */
    public void addOtherAppIcons(ArrayList infos) {
        for (Iterator i = infos.iterator(); i.hasNext();) {
            AppViewEntry appViewEntry = (AppViewEntry) i.next();
            DebugLog.d(TAG, "addOtherAppWorkSpace : info.appView = " + appViewEntry.view.getTag());
            viewsToAnimate.add(appViewEntry.view);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Message code 2 carries the text in obj; the handler decides how it is shown.
     */
    public void sendMessageToHandler(String message) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = message;
        mHandler.sendMessage(msg);
    }

    /**
     * Empty or null data produces the "has placed" message; otherwise the folder and single-icon
     * lists are built here, on the calling thread, before code 1 is sent to the handler.
     */
    public void onArrangeDataLoaded(HashMap arrangeData) {
        if ((arrangeData == null) || (arrangeData.isEmpty() == true)) {
            showMessage(R.string.smart_arrange_has_placed);
            return ;
        }
        loadArrangeData(arrangeData);
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    public void showMessage(int messageId){
        sendMessageToHandler(mLauncher.getString(messageId));
    }

    /**
     * Must run before the preview animations, which use previewButton and buttonMarginPx.
     * ViewStub.inflate replaces the stub in its parent, so a second call finds no stub.
     */
    public void setup() {
        initViews();
        previewDataManager = PreviewManager.getInstance();
        previewDataManager.setLauncher(mLauncher);
        ViewStub previewButtonContainer = (ViewStub) mLauncher
                .findViewById(R.id.smart_arrange_preview_button_container);
        previewButton = (SmartArrangePreviewButtonView) previewButtonContainer
                .inflate();
        previewButton.setVisibility(View.GONE);
        previewButton.setOnFirstButtonClickListener(bubbleClickListener);
        previewButton.setOnSecondButtonClickListener(bubbleLongClickListener);
        buttonMarginPx = mResources
                .getDimensionPixelSize(R.dimen.smart_arrange_preview_button_margin);
    }

    @Override
    public void prepareState() {
        label.setText(R.string.smart_arrange_preview_scrim_tip);
    }

    /**
     * Leaving this state's previous step runs the enter-preview animation.
     */
    @Override
    protected void onExitStart() {
        animateEnterPreview(true, null);
    }

    /**
     * Completing entry runs the exit animation through animateOut.
     */
    @Override
    protected void onEnterComplete() {
        animateOut();
    }

    public void animateOut() {
        animateExitPreview(true, null);
    }

    @Override
    public void onLeave() {
        mLauncher
                .setState(Launcher.State.SMART_ARRANGE_PREVIEW);
    }

    /**
     * Entering is allowed only while the launcher is in the smart arrange preview state.
     */
    @Override
    protected boolean canEnter() {
        return mLauncher.getState() == Launcher.State.SMART_ARRANGE_PREVIEW;
    }

    /**
     * Cancels any pending enter animation and restores the pre-preview workspace before entering
     * again, refreshing the guide first when arranging is enabled.
     */
    public void resetPreview() {
        if (guideController.isArrangeEnabled()) {
            guideController.refresh();
        }
        cancelDelayedRunnable();
        restoreWorkspace();
        enter();
    }
}
