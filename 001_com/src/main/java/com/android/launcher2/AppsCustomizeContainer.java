/*
 * Keeps an ordered list of app items and lays them out as a three-column grid in an inflated
 * AllAppCellLayout, next to an index strip. Every change to the list (setApps, addApps,
 * addAppsIfNotEmpty, removeApps, updateApps) ends in refreshLayout. That call records each item's
 * title at its position, drops all views, resizes the grid and rebuilds one view per item in list
 * order. Items are matched by package and class, or by package alone for removals and updates.
 * Child views are looked up in onFinishInflate, so the list and listener methods must only be used
 * after inflation completes.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher2.missmessage.MissMessageManager;
import com.obtatec.liveview.LiveShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppsCustomizeContainer extends FrameLayout {
    private static final String TAG = "BaseAllAppsContent";

    /**
     * Fixed column count used for grid placement, independent of the configured cellCountX.
     */
    public static final int COLUMN_COUNT = 3;

    protected AllAppCellLayout contentLayout;

    private AppsCustomizeIndexContainer indexContainer;

    /**
     * Kept in the order used for grid positions. insertApps assumes it is sorted by
     * CellIdGenerator's comparator.
     */
    private ArrayList appList;

    private final LayoutInflater mInflater;

    private final IconCache mIconCache;

    private int cellCountX;

    private int cellCountY;

    private int maxItems;

    private View.OnClickListener itemClickListener = null;

    private View.OnLongClickListener itemLongClickListener = null;

    protected Launcher mLauncher;

    /**
     * Set true once setApps has filled the list, and back to false on inflation or by
     * resetAppsLoaded.
     */
    private boolean appsLoaded = false;

    public AppsCustomizeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        mInflater = LayoutInflater.from(context);
        mIconCache = LauncherAppState.getInstance().getIconCache();
        Resources res = getResources();
        cellCountX = res.getInteger(R.integer.all_app_cell_countX);
        cellCountY = res.getInteger(R.integer.all_app_cell_countY);
        maxItems = res.getInteger(R.integer.all_app_max_num_items);
        // if config fail
        if (cellCountX < 0 || cellCountY < 0 || maxItems < 0) {
            // Any negative resource value replaces all three with the model's grid size, with
            // maxItems as their product; a 4 by 5 grid gives 20.
            cellCountX = LauncherModel.getCellCountX();
            cellCountY = LauncherModel.getCellCountY();
            maxItems = cellCountX * cellCountY;
        }
        this.appList = new ArrayList();
        setFocusableInTouchMode(true);
        // contentLayout is only assigned in onFinishInflate, so here this call finds it null and
        // does nothing.
        clearPages();
    }

    /**
     * Searches again from the start after each removal, so every entry of the package is removed,
     * not just the first.
     */
    private void removeAppsByPackage(String packageName) {
        for (int index = indexOfPackage(appList, packageName); index > -1; index = indexOfPackage(
                appList, packageName)) {
            appList.remove(index);
        }
    }

    private void logAppList(String method) {
        DebugLog.d(TAG, "=============================start===================================method: "
                + method);
        Iterator innerIt = appList.iterator();
        while (innerIt.hasNext()) {
            ItemInfo info = (ItemInfo) innerIt.next();
            DebugLog.d(TAG, "printData info=" + info.title + ", x,y=" + info.cellX + "," + info.cellY);
        }
        DebugLog.d(TAG, "===============================end=================================");
    }

    /**
     * Places the item by list position: index 7 gives row 7 / 3 = 2 and column 7 % 3 = 1. The
     * item's screen and cell fields are overwritten, and its id, cast to int, becomes the view id.
     */
    private void placeAppAt(ShortcutInfo info, int index) {
        BubbleTextView appView = createAppView(info);
        info.screen = 0;
        info.cellX = getColumn(index);
        info.cellY = getRow(index);
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX,
                info.spanY);
        contentLayout.addViewToCellLayout(appView, -1, (int) info.id, lp, true);
    }

    /**
     * Entries that are not ShortcutInfo are skipped. Returns the first matching position, or -1 if
     * none matches.
     */
    private int indexOfApp(List list, String packageName, String className) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object p = list.get(i);
            if (p instanceof ShortcutInfo) {
                String pname = ((ShortcutInfo) p).getPackageName();
                String cname = ((ShortcutInfo) p).getClassName();
                if (pname.equals(packageName) && cname.equals(className)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int indexOfPackage(List list, String packageName) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object p = list.get(i);
            if (p instanceof ShortcutInfo) {
                String packageNameFromList = ((ShortcutInfo) p).getPackageName();
                if (packageNameFromList.equals(packageName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getRow(int index) {
        return index / COLUMN_COUNT;
    }

    private int getColumn(int index) {
        return index % COLUMN_COUNT;
    }

    private void updatePageTitle(int pageIndex, String title) {
        if (contentLayout != null) {
            contentLayout.recordSectionStart(pageIndex, title);
        }
    }

    private void clearPages() {
        if (contentLayout != null) {
            contentLayout.resetLetterPositions();
        }
    }

    private void notifyPagesChanged() {
        if (contentLayout != null) {
            contentLayout.printLetterPositions();
        }
    }

    /**
     * Sets the current listeners on every existing child, including null, which clears an earlier
     * one. It uses contentLayout, so it only works after inflation.
     */
    private void applyListeners() {
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View appView = contentLayout.getChildAt(i);
            appView.setOnClickListener(itemClickListener);
            appView.setOnLongClickListener(itemLongClickListener);
        }
    }

    /**
     * Titles are recorded from the list first, then the grid is emptied and rebuilt. Scroll is
     * clamped last so it fits the new grid height.
     */
    private void refreshLayout() {
        updatePageTitles();
        clearLayout();
        layoutApps();
        contentLayout.clampScroll();
        contentLayout.notifyCurrentIcon();
    }

    /**
     * The row count is the ceiling of size over three: 7 items give 2 rows plus 1 for the partial
     * row, 6 items give exactly 2, and an empty list gives a 3 by 0 grid.
     */
    private void layoutApps() {
        ArrayList list = appList;
        final int size = list.size();
        int row = getRow(size);
        if (getColumn(size) != 0) {
            row++;
        }
        contentLayout.setGridSize(COLUMN_COUNT, row);
        for (int i = 0; i < size; ++i) {
            final ShortcutInfo info = (ShortcutInfo) list.get(i);
            placeAppAt(info, i);
        }
    }

    private void clearLayout() {
        contentLayout.removeAllViews();
        contentLayout.setGridSize(0, 0);
    }

    private void removeAppItem(ShortcutInfo info) {
        String packageName = info.getPackageName();
        String className = info.getClassName();
        int index = indexOfApp(appList, packageName, className);
        if (index > -1) {
            appList.remove(index);
        }
    }

    /**
     * Items already present by equals are skipped. Others go in at the position binarySearch
     * reports, which is only right if the list is already sorted by the same comparator. A miss
     * returning -3 inserts at 2, and a comparator tie inserts before the equal element. The
     * parameter shadows the field, hence this.appList.
     */
    private void insertApps(ArrayList appList) {
        int size = appList.size();
        for (int i = 0; i < size; i++) {
            final ItemInfo item = (ItemInfo) appList.get(i);
            if (!this.appList.contains(item)) {
                int index = Collections.binarySearch(this.appList, item,
                        CellIdGenerator.getComparator());
                if (index < 0) {
                    this.appList.add(-(index + 1), item);
                } else {
                    this.appList.add(index, item);
                }
            }
        }
    }

    private void updatePageTitles() {
        clearPages();
        int size = appList.size();
        for (int i = 0; i < size; i++) {
            ItemInfo info = (ItemInfo) appList.get(i);
            // Each item's list position is recorded as a section start with its title, so every
            // item needs a non-null title.
            updatePageTitle(i, info.title.toString());
        }
        notifyPagesChanged();
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
        applyListeners();
    }

    public void setItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
        applyListeners();
    }

    /**
     * Insertion only happens when the launcher is in the hide-apps reset state or the list already
     * holds items. Before setApps has filled the list, other additions are dropped.
     */
    public void addApps(ArrayList list, final Launcher launcher) {
        final boolean isInLockHideAppsState = (GnUtils.isHideAppsAvailable(launcher)
                && launcher.getHiddenApps("action_reset_hide_app") != null);
        if (isInLockHideAppsState || this.appList.size() != 0) {
            this.insertApps(list);
            refreshLayout();
            logAppList("addApps");
        }
    }

    /**
     * When hide-apps is ready and the launcher has an action_hide_app list, those items are
     * removed by package and class and the apps argument is ignored. Otherwise apps holds package
     * name strings, and every entry of each package is removed.
     */
    public void removeApps(ArrayList apps, Launcher launcher) {
        boolean needsRefresh = false;
        ArrayList list = null;
        if (GnUtils.isHideAppsReady(launcher)
                && (list = launcher.getHiddenApps("action_hide_app")) != null) {
            needsRefresh = true;
        }

        if (needsRefresh) {
            for (Object app : list) {
                removeAppItem((ShortcutInfo) app);
            }
            refreshLayout();
            logAppList("removeApps 111");
        } else {
            for (Object app : apps) {
                removeAppsByPackage((String) app);
            }
            refreshLayout();
            logAppList("removeApps");
        }
    }

    /**
     * Replaces the whole list. With lock set, the items are sorted by GnUtils before layout and
     * the index strip is shown. Otherwise the given order is kept and the strip is hidden but
     * still takes its space.
     */
    public void setApps(java.util.ArrayList list, boolean lock) {
        appsLoaded = true;
        this.appList.clear();
        this.appList.addAll(list);
        if (lock) {
            GnUtils.sortItems(appList, 0);
        }
        refreshLayout();
        logAppList("setApps");
        if (lock) {
            indexContainer.setVisibility(View.VISIBLE);
        } else {
            indexContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same insertion as addApps, but without the hide-apps check.
     */
    public void addAppsIfNotEmpty(ArrayList apps) {
        if (this.appList.size() != 0) {
            this.insertApps(apps);
            refreshLayout();
            logAppList("addApps");
        }
    }

    /**
     * Drops every entry of each updated item's package, then reinserts only the given items. If
     * package P had A and B and the list holds just A, B disappears.
     */
    public void updateApps(ArrayList list) {
        for (Object app : list) {
            removeAppsByPackage(((ShortcutInfo) app).getPackageName());
        }
        this.insertApps(list);
        refreshLayout();
    }

    public AppsCustomizeIndexContainer getIndexContainer() {
        return indexContainer;
    }

    public void resetIndexContainer() {
        ((AppsCustomizeIndex) indexContainer.getIndex()).resetCacheIndex();
    }

    public void applyLiveViewLayout() {
        com.obtatec.liveview.LiveViewHelper.releaseLayout(contentLayout);
    }

    public CellLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Returns the live list. Changes made through it are not laid out until a later refresh.
     */
    public ArrayList getAppList() {
        return appList;
    }

    public boolean isAppsLoaded() {
        return appsLoaded;
    }

    public void resetAppsLoaded() {
        appsLoaded = false;
    }

    /**
     * Live items draw from their own bitmap, others through the icon cache. The unread badge is
     * looked up by component, and listeners are attached only if already set.
     */
    protected BubbleTextView createAppView(ShortcutInfo info) {
        BubbleTextView appView = (BubbleTextView) mInflater.inflate(R.layout.appsonly_application,
                this, false);
        if (info instanceof LiveShortcutInfo) {
            appView.applyFromBitmap(info, ((LiveShortcutInfo) info).iconBitmap);
        } else {
            appView.applyFromShortcut(info, mIconCache);
        }
        appView.setUnreadCount(MissMessageManager.getUnreadCount(info.componentName));
        if (this.itemClickListener != null) {
            appView.setOnClickListener(itemClickListener);
        }
        if (this.itemLongClickListener != null) {
            appView.setOnLongClickListener(itemLongClickListener);
        }
        return appView;
    }

    /**
     * Looks up the grid and the index strip once the children exist. Every method that touches
     * them depends on this having run.
     */
    @Override
    protected void onFinishInflate() {
        appsLoaded = false;
        contentLayout = (AllAppCellLayout) findViewById(R.id.apps_only_content);
        contentLayout.setAlpha(1.0F);
        contentLayout.setGridSize(0, 0);
        contentLayout.setClickable(true);

        indexContainer = (AppsCustomizeIndexContainer) findViewById(R.id.apps_customize_index_container);
    }

    /**
     * Ignores the parent's constraints: the grid and the index are each measured at exactly their
     * desired sizes. This view's width is their widths summed plus padding, and its height is the
     * taller of the two plus padding. A 900 by 1200 grid with a 60 by 1000 index and no padding
     * measures 960 by 1200.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = View.MeasureSpec.EXACTLY;
        int widthSpecSize = contentLayout.getDesiredWidth();
        int heightSpecMode = View.MeasureSpec.EXACTLY;
        int heightSpecSize = contentLayout.getDesiredHeight();
        final int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize,
                widthSpecMode);
        final int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSpecSize,
                heightSpecMode);
        contentLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        widthSpecMode = View.MeasureSpec.EXACTLY;
        widthSpecSize = indexContainer.getIndexWidth();
        heightSpecMode = View.MeasureSpec.EXACTLY;
        heightSpecSize = indexContainer.getIndexHeight();
        final int indexWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthSpecSize,
                widthSpecMode);
        final int indexHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSpecSize,
                heightSpecMode);
        indexContainer.measure(indexWidthMeasureSpec, indexHeightMeasureSpec);

        final int contentWidthSize = getPaddingLeft() + getPaddingRight()
                + contentLayout.getDesiredWidth() + indexContainer.getIndexWidth();
        final int contentHeightSize = getPaddingTop()
                + getPaddingBottom() + Math.max(contentLayout.getDesiredHeight(), indexContainer.getIndexHeight());
        setMeasuredDimension(contentWidthSize, contentHeightSize);
    }
}
