/*
 * Places items on the current workspace page in edit mode and works out the geometry that edit
 * mode needs. Adding goes through addItemToPage or addItemToCurrentPage to addViewToMiniWorkspace.
 * That method prepares the layout, finds a vacant cell for the item's span and dispatches by item
 * type. Each type's helper either builds the view, puts it in the CellLayout and writes its
 * database row, or hands creation of a pending shortcut or widget to the Launcher. When no cell is
 * free, a toast is shown instead. The geometry helpers map cells to screen positions, find the
 * visible page range and derive the spring-loaded scale, which is cached on the Workspace.
 */
package com.android.launcher2;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.android.launcher2.missmessage.MissMessageManager;
import com.android.launcher2.proxy.WidgetManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.plugin.PluginManager;

public class MiniWorkspaceHelper {
    /**
     * Bound to this helper: when run, it cancels any toast and calls finishLayoutUpdate.
     */
    Runnable layoutTask;
    final Workspace workspace;

    MiniWorkspaceHelper(Workspace workspace) {
        this.workspace = workspace;
        layoutTask = new LayoutTask(this, workspace);
    }

    /**
     * Creates a new folder on the desktop container at the found cell of the current screen. The
     * item itself is not passed on, and a null page adds nothing.
     */
    private void addItemToScreen(CellLayout cellLayout,
            ItemInfo item, int aCellXY[]) {
        if (cellLayout != null ) {
            workspace.mLauncher.createFolder(cellLayout, LauncherSettings.Favorites.CONTAINER_DESKTOP, workspace.getCurrentScreen(),
                    aCellXY[0], aCellXY[1], null, null);
        }
    }

    /**
     * Returns null and changes nothing when the plugin yields no view. Otherwise it places the
     * view at cellXY with the item's span and registers the page with PluginManager. If the view
     * holds widget content, it tells WidgetManager which screen that content is on. It returns the
     * added view after saving a desktop row.
     */
    final View addPluginView(CellLayout cellLayout,
            ItemInfo info, int localScreen, int[] cellXY) {
        PluginItemInfo pluginItem = ((PluginItemInfo) info);
        View pluginRemoteView = pluginItem.getPluginView(workspace.getContext());
        if (GnUtils.isNull(pluginRemoteView)) {
            return null;
        }
        // Clicks on the plugin view go to the Launcher.
        pluginRemoteView.setOnClickListener(workspace.mLauncher);

        workspace.addInScreen(pluginRemoteView, cellLayout, localScreen, cellXY[0], cellXY[1],
                info.spanX, info.spanY, workspace.mLauncher.isWorkspaceLocked());
        PluginManager.getInstance().registerCellLayout(cellLayout);

        View view = WidgetManager.SingltInstance
                .getWidgetContent(pluginRemoteView);
        DebugLog.d("Workspace",
                "addPluginInfoInMiniWorkSpace info: "
                        + info + ", lay: " + cellLayout
                        + ", child: " + pluginRemoteView + ", view: " + view);
        if (view != null) {
            WidgetManager.SingltInstance.setScreenOnWidget(view, localScreen);
            WidgetManager.SingltInstance.resumeWhenShown(view, localScreen);
            WidgetManager.SingltInstance.scrollEnd(view, localScreen);
        }

        // A new row on the desktop container -100: the item may come from a config (container
        // already -100) or have had its row deleted for a resize.
        info.containerType = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        // The row uses the same screen and cell the view was placed at, so the database matches
        // the layout.
        LauncherModel.addItemToDb(workspace.getContext(), info,
                LauncherSettings.Favorites.CONTAINER_DESKTOP, localScreen, cellXY[0], cellXY[1], false);
        return pluginRemoteView;
    }

    /**
     * Item type 5 gets a pre-install shortcut view and any other type a normal shortcut view. The
     * span used for placement comes from GnUtils rather than from item.spanX/spanY. After adding,
     * the item is stored on the desktop container at the same cell.
     */
    private void addShortcutView(CellLayout cellLayout,
            ItemInfo item, int localScreen, int[] cellXY) {
        View view = null;
        if (5 == item.itemType) {
            view = workspace.mLauncher.createPreInstallShortcut((ShortcutInfo) item);
        } else {
            view = workspace.mLauncher.createShortcutView((ShortcutInfo) item);
        }

        workspace.addInScreen(view, cellLayout, localScreen, cellXY[0],
                cellXY[1], GnUtils.getSpanX(item), GnUtils.getSpanY(item),
                workspace.mLauncher.isWorkspaceLocked());

        item.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        LauncherModel.addOrMoveItemInDatabase(workspace.getContext(), item, LauncherSettings.Favorites.CONTAINER_DESKTOP, localScreen,
                cellXY[0], cellXY[1], false);
        // Marking the cells after the add stops a later findVacantCell on this page from returning
        // them again.
        cellLayout.markCellsOccupiedForView(view);
    }

    /**
     * Only a WidgetInfo whose host view is still parented to the DragLayer is affected. Its host
     * view is removed from the drag layer, and if WidgetManager finds widget content in it, its
     * drag is stopped. Any other object is ignored, so callers may pass any item.
     */
    private void removeWidgetFromDragLayer(Object obj) {
        if (obj instanceof WidgetInfo) {
            WidgetInfo info = (WidgetInfo) obj;
            DebugLog.d("Workspace", "removeWidgetOnDragLayer pendingInfo.boundWidget: "
                    + info.hostView);
            if (info.hostView != null && info.hostView.getParent() instanceof DragLayer) {
                workspace.mLauncher.getDragLayer().removeView(info.hostView);
                View view = WidgetManager.SingltInstance.getWidgetContent(info.hostView);
                if (view != null) {
                    WidgetManager.SingltInstance.stopDragWidget(info.hostView);
                }
            }
        }
    }

    /**
     * Marks the pending item for the desktop and hands its component and the found cell to
     * Launcher.startCreateShortcut. No view or database row is made here.
     */
    private void addShortcutFromPending(CellLayout cellLayout,
            ItemInfo item, int localScreen, int[] cellXY) {
        int[] spanXY = new int[2];
        ComponentItemInfo pendingInfo = ((ComponentItemInfo) item);
        spanXY[0] = pendingInfo.spanX;
        spanXY[1] = pendingInfo.spanY;
        pendingInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        workspace.mLauncher.startCreateShortcut(pendingInfo.component,
                LauncherSettings.Favorites.CONTAINER_DESKTOP, localScreen, cellXY, null);
    }

    /**
     * Marks the widget for the desktop container and hands it, with its span and the found cell,
     * to Launcher.addAppWidgetItem.
     */
    private void addWidgetFromPending(CellLayout cellLayout,
            ItemInfo item, int localScreen, int[] cellXY) {
        int[] spanXY = new int[2];
        WidgetInfo pendingInfo = ((WidgetInfo) item);
        spanXY[0] = pendingInfo.spanX;
        spanXY[1] = pendingInfo.spanY;
        pendingInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
        if (pendingInfo.hostView != null) {
            // setMeasureAllChildren(true) makes the host view measure its GONE children too, so
            // its size does not depend on which children are currently shown.
            pendingInfo.hostView.setMeasureAllChildren(true);
        }
        workspace.mLauncher.addAppWidgetItem((WidgetInfo) item,
                LauncherSettings.Favorites.CONTAINER_DESKTOP, localScreen, cellXY, spanXY, null);
    }

    /**
     * Adds a page only in edit mode; outside it the call just logs and returns.
     */
    final void createNewCellLayoutIfNecessary() {
        if (!workspace.mLauncher.isInEditMode()) {
            DebugLog.d("Workspace", "createNewCellLayoutIfNessesary is not edit mode.");
            return;
        }
        workspace.createNewCellLayout();
    }

    /**
     * Called from layoutTask's run.
     */
    final void finishLayoutUpdate() {
        workspace.mLauncher.getEditController().refreshAppsPages();
    }

    /**
     * Scales and offsets the given page to match the spring-loaded workspace.
     */
    final void applySpringLoadedState(CellLayout cellLayout) {
        // Outside SPRING_LOADED the page keeps whatever transform it has.
        if (workspace.mState == Workspace.State.SPRING_LOADED) {
            float workspaceScale = getSpringLoadedScale();
            // Top padding plus half the height the first page loses when scaled, rounded. For
            // example, padding 0, scale 0.7 and height 1000 give (0.3 / 2) * 1000 + 0.5 = 150.5,
            // so 150. This reads child 0, so at least one page must exist.
            int topPadding = workspace.getPaddingTop()
                    + (int) (((1.0f - workspaceScale) / 2f)
                            * (workspace.getChildAt(0).getHeight()) + 0.5f);
            // Moves the page so its scaled top lands at the edit controller's top offset.
            cellLayout.setTranslationY(
                    workspace.mLauncher.getEditController().getTopOffset()
                            - topPadding);

            cellLayout.setScaleX(workspaceScale);
            cellLayout.setScaleY(workspaceScale);
            cellLayout.setBackgroundAlpha(1f);
            cellLayout.setBackgroundAlphaMultiplier(1f);
        }
    }

    /**
     * 新增一个对象加入 ContainerWorkspace
     * 
     * @param info 准备增加的对象
     * @param localScreen 准备增加到的屏号
     */
    void addViewToMiniWorkspace(CellLayout cellLayout, ItemInfo info, int localScreen) {
        DebugLog.d("Workspace", "addViewToMiniWorkSpace info:" + info + ", screen:" + localScreen);
        // prepareLayout runs even outside edit mode; only the placement itself is skipped then.
        workspace.prepareLayout();
        if (!workspace.mLauncher.isInEditMode()) {
            DebugLog.d("Workspace", "addViewToMiniWorkSpace is not edit mode !!");
            return;
        }

        // 用于缓存cell坐标
        int[] cellXY = findCellForItem(true, cellLayout, info);
        // A negative coordinate means no place was found; findCellForItem returns {-1, -1} for a
        // null page.
        if (!(cellXY[0] < 0 || cellXY[1] < 0)) {
            if (info instanceof ShortcutInfo) {// 如果是快捷键方式的图标--特殊处理item对象
                // A new ShortcutInfo is built from the passed one, given the current unread count
                // for its component and reset, so the passed object is not the one placed.
                ShortcutInfo item = new ShortcutInfo(((ShortcutInfo) info), false);
                item.unreadCount = MissMessageManager
                        .getUnreadCount(item.componentName);
                item.resetTempValue();
                addShortcutView(cellLayout, item, localScreen, cellXY);
            } else if (info instanceof AppShortcutInfo) {
                addShortcutFromPending(cellLayout, info, localScreen, cellXY);
                Log.i("StatisticsUtil", "PendingAddShortcutInfo info=" + info);

            } else if (info instanceof WidgetInfo) {
                addWidgetFromPending(cellLayout, info, localScreen, cellXY);
                Log.i("StatisticsUtil", "PendingAddWidgetInfo info=" + info);
                StatisticsUtil.recordAddWidgets(workspace.mLauncher, info.toString());

            } else if (info instanceof FolderInfo) {// 如果是 Folder 对象
                addItemToScreen(cellLayout, info, cellXY);
            } else if (info instanceof PluginItemInfo) {//如果是Plugin对象
                // Plugin items are likewise wrapped in a new PluginItemInfo before being added. An
                // item of none of the listed types gets no view and no toast.
                addPluginView(cellLayout, new PluginItemInfo(info), localScreen, cellXY);
                Log.i("StatisticsUtil", "PendingAddWidgetInfo info=" + info);
                StatisticsUtil
                        .recordAddWidgets(workspace.mLauncher, info.title.toString());
            }
        } else {
            // Shown when the page has no vacant cell for the item's span.
            GnUtils.showToast(workspace.getContext(),
                    R.string.unable_to_create_new_cell_layout);
        }
    }

    /**
     * Returns the unscaled screen position of a cell's top-left corner. It adds the page's global
     * visible rectangle, its padding and whole cell steps taken from the ml_* dimensions. For
     * example, left 0, padding 20, width 100, gap 10 and cellX 2 give 20 + 2 * 110 = 240.
     */
    public int[] computeCellPosition(CellLayout cellLayout, int[] cellXY) {
        int cellX = cellXY[0];
        int cellY = cellXY[1];
        int[] result = new int[2];

        Rect cellLayoutRect = new Rect();
        cellLayout.getGlobalVisibleRect(cellLayoutRect);

        int cellWidth = workspace.getResources().getDimensionPixelSize(R.dimen.ml_icon_width);
        int cellHeight = workspace.getResources().getDimensionPixelSize(R.dimen.ml_icon_height);
        int widthGap = workspace.getResources().getDimensionPixelSize(
                R.dimen.ml_workspace_width_gap);
        int heightGap = workspace.getResources().getDimensionPixelSize(
                R.dimen.ml_workspace_height_gap);
        result[0] = cellLayoutRect.left + cellLayout.getPaddingLeft()
                + cellX * (cellWidth + widthGap);
        result[1] = cellLayoutRect.top + cellLayout.getPaddingTop()
                + cellY * (cellHeight + heightGap);

        return result;
    }

    /**
     * Starts at {-1, -1}. For a non-null page it asks for a vacant cell of the span GnUtils
     * resolves for the item, with forDesc passed through.
     */
    public int[] findCellForItem(boolean forDesc, CellLayout cellLayout, ItemInfo item) {
        int[] result = new int[] {
                -1, -1
        };

        if (cellLayout != null) {
            int spanX = GnUtils.resolveSpanX(forDesc, item);
            int spanY = GnUtils.resolveSpanY(forDesc, item);
            result = cellLayout.findVacantCell(spanX, spanY, result);
        }
        return result;
    }

    /**
     * Returns {-1, -1} when there is no current page.
     */
    public int[] findCellForItemOnCurrentPage(ItemInfo item) {
        CellLayout cellLayout = workspace.getCurrentCellLayout();
        int[] result = new int[] {
                -1, -1
        };

        if (cellLayout != null) {
            result = findCellForItem(true, cellLayout, item);
        }
        return result;
    }

    /**
     * 新增一个对象加入本地屏
     * 
     * @param item 准备增加的对象
     */
    public void addItemToCurrentPage(ItemInfo item) {
        // Any widget host view still on the DragLayer is detached before the item is placed on the
        // current screen.
        removeWidgetFromDragLayer(item);
        addItemToPage(item, workspace.getCurrentScreen());
    }

    /**
     * For a ShortcutInfo while a folder is open, a reset copy of the shortcut is passed to that
     * folder icon's removeItem. Other items, and the no-folder case, get only the layout
     * preparation and drag-layer cleanup.
     */
    public void addItemToFolder(ItemInfo item) {
        workspace.prepareLayout();
        removeWidgetFromDragLayer(item);
        if (item instanceof ShortcutInfo) {
            Folder folder = WorkspaceAssist.getOpenFolder(workspace.mLauncher);
            if (folder != null) {
                FolderIcon folderIcon = folder.getFolderIcon();
                ShortcutInfo aItem = new ShortcutInfo(((ShortcutInfo) item), false);
                aItem.resetTempValue();
                folderIcon.removeItem(aItem);
            }
        }
    }

    /**
     * Same path as addItemToFolder, but the item itself, not a copy, is passed to removeItem.
     */
    public void updateFolderItem(ItemInfo item) {
        workspace.prepareLayout();
        removeWidgetFromDragLayer(item);
        if (item instanceof ShortcutInfo) {
            Folder folder = WorkspaceAssist.getOpenFolder(workspace.mLauncher);
            if (folder != null) {
                folder.getFolderIcon().removeItem((ShortcutInfo) item);
            }
        }
    }

    /**
     * 新增一个对象加入 localPage 对应的页中
     * 
     * @param item 准备增加的对象
     * @param localScreen 准备增加到的屏号
     */
    void addItemToPage(ItemInfo item,
            int localScreen) {
        // localScreen is passed on as the screen number, but the target CellLayout is always the
        // current one.
        addViewToMiniWorkspace(workspace.getCurrentCellLayout(), item, localScreen);
    }

    CellLayout getCellLayout(int index) {
        return workspace.getCellLayoutAt(index);
    }

    void refreshWorkspace() {
        workspace.updateWorkspacePages();
    }

    void prepareWorkspaceLayout() {
        workspace.prepareLayout();
        workspace.requestPageLayout();
    }

    /**
     * Writes the first and last visible page indexes into result, or -1 and -1 when there are no
     * pages. The left bound is widened by one page when it is above 0.
     */
    protected void computeVisiblePageRange(int[] result) {
        int pageCount = workspace.getChildCount();
        if (pageCount > 0) {
            int viewportWidth = workspace.getMeasuredWidth();

            View child = workspace.getPageViewAt(0);

            int visibleLeftPage = 0;
            while (visibleLeftPage < pageCount - 1) {
                // A page's right edge is its x plus its width times the spring scale plus page
                // spacing, minus its right padding. The left index advances while that edge is at
                // or left of scrollX.
                float cellLayoutLeftOnScreen = child.getX()
                        + (child.getWidth() * getSpringLoadedScale()
                        + workspace.mPageSpacing) - child.getPaddingRight();
                if (cellLayoutLeftOnScreen <= workspace.getScrollX()) {
                    visibleLeftPage++;
                } else {
                    break;
                }
                child = workspace.getPageViewAt(visibleLeftPage);
            }
            int visibleRightPage = visibleLeftPage;
            View nextChild = workspace.getPageViewAt(visibleRightPage + 1);
            while (visibleRightPage < pageCount - 1) {
                // The right index advances while the next page's left edge (x minus left padding)
                // is within scrollX plus the viewport width.
                float cellLayoutLeftOnScreen = nextChild.getX()
                        - nextChild.getPaddingLeft();
                if (cellLayoutLeftOnScreen <= workspace.getScrollX()
                        + viewportWidth) {
                    visibleRightPage++;
                } else {
                    break;
                }
                nextChild = workspace.getPageViewAt(visibleRightPage + 1);
            }

            result[0] = (visibleLeftPage > 0)
                    ? (visibleLeftPage
                            - 1)
                    : visibleLeftPage;
            result[1] = visibleRightPage;
        } else {
            result[0] = -1;
            result[1] = -1;
        }
    }

    /**
     * Like computeCellPosition, but it uses AmisysHelper cell sizes and gaps and scales the
     * in-page offset before adding the page's global position. For example, padding 10, cellWidth
     * 100, widthGap 20, cellX 1, scale 0.5 and left 40 give (20 + 10 + 100) * 0.5 + 40 = 105. A
     * current page is required.
     */
    public int[] computeDragCellCoordinates(int[] cellXY) {
        CellLayout cellLayout = workspace.getCurrentCellLayout();
        int cellX = cellXY[0];
        int cellY = cellXY[1];
        int[] result = new int[2];
        Rect cellLayoutRect = new Rect();
        cellLayout.getGlobalVisibleRect(cellLayoutRect);
        float scale = getSpringLoadedScale();
        float left = cellLayoutRect.left;
        int offsetX = cellLayout.getPaddingLeft()
                + AmisysHelper.getInstance().helper.cellWidth * cellX;
        result[0] = (int) ((cellX * AmisysHelper.getInstance().helper.widthGap + offsetX) * scale
                + left);
        float top = cellLayoutRect.top;
        result[1] = (int) ((cellLayout.getPaddingTop()
                + AmisysHelper.getInstance().helper.cellHeight * cellY
                + cellY * AmisysHelper.getInstance().helper.heightGap) * scale + top);

        return result;
    }

    /**
     * A cached factor above 1e-6 is returned as is. Otherwise the ml_edit_workspace_height
     * dimension is divided by the first page's measured height, so 700 px over 1000 px gives 0.7,
     * which is then cached.
     */
    public float getSpringLoadedScale() {
        if (workspace.mSpringLoadedShrinkFactor < 1e-06) {
            float mEditWorkspaceHeight = workspace.getResources().getDimensionPixelSize(
                    R.dimen.ml_edit_workspace_height);
            float cellLayoutHeight = 0;
            if (workspace.getChildAt(0) != null && workspace.getChildAt(0).getMeasuredHeight() > 0) {
                cellLayoutHeight = workspace.getChildAt(0).getMeasuredHeight();
            } else {
                // With no pages yet, or a first page not yet measured, a fixed 0.7 is returned
                // and nothing is cached, so the next call tries again.
                return 0.7f;
            }
            // The page has been measured here, so its height is above 0 and the factor is finite.
            workspace.mSpringLoadedShrinkFactor = mEditWorkspaceHeight / cellLayoutHeight;
            DebugLog.d("Workspace", "getEditModeScale() editWorkpaceHeight:"
                    + mEditWorkspaceHeight + ", "
                    + "cellLayoutHeight:" + cellLayoutHeight + ", mSpringLoadedShrinkFactor:"
                    + workspace.mSpringLoadedShrinkFactor);
        }
        return workspace.mSpringLoadedShrinkFactor;
    }

    /**
     * Gets the center of the workspace in drag layer coordinates.
     * 
     * @return an int array of the location: int[0] equals to x location, int[1] equals to y
     *         location; both are 0 when there is no attached current cell layout.
     */
    int[] getDropTargetCoordinates() {
        final CellLayout cellLayout = workspace.getCurrentCellLayout();
        int[] targetCoordinates = new int[2];
        if (cellLayout != null && cellLayout.getParent() != null) {
            // The workspace's drag-layer origin plus half its hit-rect size gives the centre. For
            // example, origin (0, 100) and a 1080x1600 rect give (540, 900).
            workspace.mLauncher.getDragLayer().getLocationInDragLayer(workspace,
                    targetCoordinates);
            Rect rect = new Rect();
            workspace.getHitRect(rect);
            DebugLog.d("Workspace", "getDropTarget rect [ " + rect + " ]");
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            targetCoordinates[0] += (width / 2);
            targetCoordinates[1] += (height / 2);
        } else {
            targetCoordinates[0] = 0;
            targetCoordinates[1] = 0;
        }

        DebugLog.d("Workspace", "getDropTarget coord [ " + targetCoordinates[0] + ", "
                + targetCoordinates[1] + " ]");
        return targetCoordinates;
    }

    /**
     * Works on the current page and screen; outside edit mode it only prepares the layout. On a
     * free cell it first rewrites the item's row with that cell and item.spanX/spanY. It then
     * builds and adds a view as addShortcutView does, using the passed item rather than a copy.
     * With no free cell it shows a toast.
     */
    public void updateShortcutInMiniWorkspace(ShortcutInfo item) {
        // 用于缓存cell坐标
        CellLayout cellLayout = workspace.getCurrentCellLayout();
        int localScreen = workspace.getCurrentScreen();
        workspace.prepareLayout();

        if (!workspace.mLauncher.isInEditMode()) {
            DebugLog.d("Workspace", "updateShortcutInfoToMiniWorkSpace is not edit mode !!");
            return;
        }

        int[] cellXY = findCellForItem(true, cellLayout, item);
        if (!(cellXY[0] < 0 || cellXY[1] < 0)) {
            int cellX = cellXY[0];
            int cellY = cellXY[1];
            int spanX = item.spanX;
            int spanY = item.spanY;
            // 将 view 更新到数据库中。
            LauncherModel.modifyItemInDatabase(workspace.getContext(), item,
                    LauncherSettings.Favorites.CONTAINER_DESKTOP, localScreen,
                    cellX, cellY, spanX, spanY);

            View view = null;
            if (5 == item.itemType) {
                view = workspace.mLauncher.createPreInstallShortcut(item);
            } else {
                view = workspace.mLauncher.createShortcutView(item);
            }

            workspace.addInScreen(view, cellLayout, localScreen, cellXY[0], cellXY[1],
                    GnUtils.getSpanX(item), GnUtils.getSpanY(item),
                    workspace.mLauncher.isWorkspaceLocked());
            // Marks the view's cells so a later findVacantCell on this page skips them.
            cellLayout.markCellsOccupiedForView(view);
        } else {
            GnUtils.showToast(workspace.getContext(),
                    R.string.unable_to_create_new_cell_layout);
        }
    }

}
