/*
 * Places a list of AppInfo items into a three-column AllAppCellLayout grid, grouping them by the
 * section character GnUtils derives from each sortKey. setItems() copies the list and rebuilds: it
 * records titles with the cell layout, clears it, sizes the grid from countPages(), then binds
 * each item in order. bindItem() computes column and row from fields that carry the previous item
 * and the index where its group started. Each new group begins at column 0 on the row after the
 * previous item's row, and the AppLetterView receives that group's letter at the matching vertical
 * offset. The cell layout, index container and letter view are looked up in onFinishInflate(), so
 * the rebuild and listener methods need inflation to have finished.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.launcher2.AppInfo;
import com.android.launcher2.AppsCustomizeIndexContainer;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.IconCache;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.GnUtils;
import com.android.launcher2.missmessage.MissMessageManager;
import com.obtatec.liveview.LiveAppInfo;
import com.obtatec.liveview.LiveViewHelper;

import java.util.ArrayList;

public class AllAppsCustomizeContainer extends FrameLayout {
    private static final String TAG = "BaseAllAppsContent";
    /**
     * Fixed column count used by all placement and row arithmetic in this class.
     */
    public static final int columnCount = 3;

    protected AllAppCellLayout cellLayout;
    private AppsCustomizeIndexContainer indexContainer;
    private AppLetterView letterView;
    private int cellColumns;
    private int cellRows;
    private int cellsPerPage;
    private ArrayList items;
    private final LayoutInflater mInflater;
    private final IconCache mIconCache;
    protected Launcher mLauncher;

    private OnClickListener clickListener = null;
    private OnLongClickListener longClickListener = null;
    //此变量标识数据是否可用
    private boolean dataReady = false;

    /**
     * Placement state kept between bindItem calls: rowIndex is the first row of the current letter
     * group, columnIndex its first column (always 0 in this class), basePosition the list index
     * where the group started, and lastItem the item bound just before.
     */
    private int rowIndex = 0;
    private int columnIndex = 0;
    private int basePosition = 0;
    private AppInfo lastItem = null;

    public AllAppsCustomizeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlwaysDrawnWithCacheEnabled(false);
        mInflater = LayoutInflater.from(context);
        mIconCache = LauncherAppState.getInstance().getIconCache();

        Resources res = getResources();
        cellColumns = res.getInteger(R.integer.folder_max_count_x);
        cellRows = res.getInteger(R.integer.folder_max_count_y);

        cellsPerPage = res.getInteger(R.integer.folder_max_num_items);
        // If any of the three resource integers is negative, all three fall back to the
        // LauncherModel cell counts.
        if (cellColumns < 0 || cellRows < 0 || cellsPerPage < 0) {
            cellColumns = LauncherModel.getCellCountX();
            cellRows = LauncherModel.getCellCountY();
            cellsPerPage = cellColumns * cellRows;
        }

        items = new ArrayList();

        setFocusableInTouchMode(true);
        startLayoutUpdate();
    }

    private void logItems(String str) {
        DebugLog.d(TAG, "=============================start===================================method: " + str);
        for (ItemInfo info : (ArrayList<ItemInfo>) items) {
            DebugLog.d(TAG, "printData info=" + info.title + ", x,y=" + info.cellX + "," + info.cellY);
        }
        DebugLog.d(TAG, "===============================end=================================");
    }

    /**
     * 根据当前item在同首字母的列表中的位置,计算出应该放置在哪一行
     * @param i 该item在所有列表中的位置
     * @param info 带放置位置的item
     * @return 放置在哪一行
     */
    private int computeRow(int i, AppInfo info) {
        // Example with letters A,A,A,A,B at indices 0 to 4: index 0 gets row 0; indices 1 and 2
        // get 0 + (i-0)/3 = 0; index 3 gets row 1; index 4 starts group B at lastItem.cellY + 1 =
        // 2. Same-letter items form one group only when they are adjacent in the list.
        int row = 0;
        if (lastItem == null) {
            basePosition = 0;
            rowIndex = 0;
            row = rowIndex;
        } else {
            if (GnUtils.getSectionChar(lastItem.sortKey) == GnUtils.getSectionChar(info.sortKey)) {
                row = rowIndex + (i - basePosition) / columnCount;
            } else {
                basePosition = i;
                // lastItem.cellY is the previous item's row, because bindItem updates lastItem
                // only after both placements are computed.
                rowIndex = lastItem.cellY + 1;
                row = rowIndex;
            }
        }
        return row;
    }

    private void bindItem(AppInfo info, int x) {
        final BubbleTextView item = createItemView(info);
        info.screen = 0;//所有程序页都放置在0屏的“屏”上
        // computeColumn runs before computeRow; on a group change both set basePosition to the
        // same index, so their order does not change the result.
        info.cellX = computeColumn(x, info);
        info.cellY = computeRow(x, info);
        final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
                info.cellX, info.cellY, info.spanX, info.spanY);
        // The item is added at index -1 with the item id narrowed to int; the position comes from
        // the cellX and cellY just computed.
        cellLayout.addViewToCellLayout(item, -1, (int) info.id, lp, true);
        item.setOnClickListener(clickListener);

        // The first item clears any old letters and adds its letter at offset 0; later items add a
        // letter only when their section changes.
        if (lastItem == null) {
            char title = GnUtils.getSectionChar(info.sortKey);
            letterView.removeAllViews();
            letterView.addLetter(String.valueOf(title), 0);
        } else if (lastItem != null) {
            char title = GnUtils.getSectionChar(info.sortKey);
            if (title != GnUtils.getSectionChar(lastItem.sortKey)) {
                // Offset in pixels of the group's first row: for example, row 2 with 100 px cells
                // and a 10 px gap gives 2 × 110 = 220.
                int offsetY = info.cellY * (cellLayout.getCellHeight() + cellLayout.getHeightGap());
                letterView.addLetter(String.valueOf(title), offsetY);
            }
        }

        // This update must stay after computeColumn and computeRow, since both read the previous
        // item from lastItem.
        lastItem = info;
    }

    /**
     * 根据当前item在同首字母的列表中的位置,计算出应该放置在哪一列
     * @param i 该item在所有列表中的位置
     * @param info 带放置位置的item
     * @return 该item应该放置在哪一列
     */
    private int computeColumn(int i, AppInfo info) {
        int column;
        if (lastItem == null) {
            basePosition = 0;
            columnIndex = 0;
            column = columnIndex;
        } else {
            if (GnUtils.getSectionChar(lastItem.sortKey) == GnUtils.getSectionChar(info.sortKey)) {
                // Columns cycle within a group: a group starting at index 4 puts indices 4 to 8
                // into columns 0, 1, 2, 0, 1.
                column = columnIndex + (i - basePosition) % columnCount;
            } else {
                basePosition = i;
                columnIndex = 0;
                column = columnIndex;
            }
        }
        return column;
    }

    private int rowOf(int itemIndex) {
        return itemIndex / columnCount;
    }

    private int columnOf(int itemIndex) {
        return itemIndex % columnCount;
    }

    private void setItemTitle(int index, String title) {
        if (cellLayout != null) {
            cellLayout.recordLetterPosition(index, title);
        }
    }

    private void startLayoutUpdate() {
        if (cellLayout != null) {
            cellLayout.resetLetterPositions();
        }
    }

    private void endLayoutUpdate() {
        if (cellLayout != null) {
            cellLayout.logLetterPositions();
        }
    }

    private void reattachListeners() {
        int count = cellLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = cellLayout.getChildAt(i);
            child.setOnClickListener(clickListener);
            child.setOnLongClickListener(longClickListener);
        }
    }

    /**
     * Clearing lastItem makes the first bindItem restart at row 0, column 0. The scroll is clamped
     * and the centre item dispatched only after the new grid exists.
     */
    private void rebuildLayout() {
        rowIndex = 0;
        columnIndex = 0;
        basePosition = 0;
        lastItem = null;

        updateTitles();

        clearLayout();

        layoutItems();

        cellLayout.clampScroll();
        cellLayout.dispatchCenterItem();
    }

    private void layoutItems() {
        final ArrayList list = items;
        final int count = list.size();

        rowOf(count);

        final int pages = countPages();
        // The grid is sized to columnCount by countPages() before any item is bound, so every
        // computed row falls inside it.
        cellLayout.setGridSize(columnCount, pages);

        for (int i = 0; i < count; i++) {
            final AppInfo info = (AppInfo) list.get(i);
            bindItem(info, i);
        }
    }

    private void clearLayout() {
        cellLayout.removeAllViews();
        cellLayout.setGridSize(0, 0);
    }

    private void updateTitles() {
        // Each item's title is recorded under its list index between the reset and the log of
        // letter positions.
        startLayoutUpdate();

        for (int i = 0, count = items.size(); i < count; i++) {
            setItemTitle(i, ((ItemInfo) items.get(i)).title.toString());
        }

        endLayoutUpdate();
    }

    /**
     * Returns the number of grid rows the grouped layout uses. The first item of each group adds 1
     * and each later item adds to rows, so a group of n items counts 1 + (n-1)/3 rows. For A×4,
     * B×1 that is 1 + 3/3 + 1 + 0 = 3, matching rows 0 to 2 from computeRow; an empty list gives
     * 0.
     */
    public int countPages() {
        // 根据同首字母的程序所占的行数计算
        int pages = 0;
        int rows = 0;
        char lastTitle = 0;

        for (ItemInfo info : (ArrayList<ItemInfo>) items) {
            char firstLetter = GnUtils.getSectionChar(info.sortKey);
            if (firstLetter != lastTitle) {
                pages = rows / columnCount + pages + 1;
                rows = 0;
            } else {
                rows++;
            }
            lastTitle = firstLetter;
        }
        pages += rows / columnCount;

        return pages;
    }

    /**
     * Existing item views get the new listener at once, and createItemView applies it to views
     * made later; this needs the cell layout that onFinishInflate sets up.
     */
    public void setItemClickListener(OnClickListener listener) {
        clickListener = listener;
        reattachListeners();
    }

    public void setItemLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
        reattachListeners();
    }

    /**
     * The items are copied into this object's own list. The sort flag sorts nothing; it only shows
     * or hides the index container after the rebuild.
     */
    public void setItems(ArrayList newItems, boolean sort) {
        dataReady = true;
        items.clear();
        items.addAll(newItems);
        rebuildLayout();
        if (sort) {
            indexContainer.setVisibility(View.VISIBLE);
        } else {
            indexContainer.setVisibility(View.INVISIBLE);
        }
    }

    public AppsCustomizeIndexContainer getIndexContainer() {
        return indexContainer;
    }

    public void hideIndex() {
        indexContainer.hideIndexBar();
    }

    public void refreshCellLayout() {
        LiveViewHelper.update(cellLayout);
    }

    public CellLayout getCellLayout() {
        return cellLayout;
    }

    /**
     * Returns the internal list itself; changes made to it reach the grid only at the next
     * rebuild.
     */
    public ArrayList getItems() {
        return items;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    public void resetDataReady() {
        dataReady = false;
    }

    protected BubbleTextView createItemView(AppInfo info) {
        // Inflated without attaching, so bindItem can add the view to the cell layout with its own
        // layout parameters.
        final BubbleTextView item = (BubbleTextView) mInflater.inflate(
                R.layout.apps_customize_index_container_layout, this, false);

        // A LiveAppInfo supplies its own liveIcon; every other item takes its icon from the shared
        // icon cache.
        if (info instanceof LiveAppInfo) {
            LiveAppInfo liveInfo = (LiveAppInfo) info;
            item.applyFromAppInfo(info, liveInfo.liveIcon);
        } else {
            item.applyFromAppInfo(info, mIconCache);
        }

        int messageCount = MissMessageManager.getUnreadCount(info.componentName);
        item.setUnreadCount(messageCount);

        if (clickListener != null) {
            item.setOnClickListener(clickListener);
        }
        if (longClickListener != null) {
            item.setOnLongClickListener(longClickListener);
        }

        return item;
    }

    @Override
    protected void onFinishInflate() {
        dataReady = false;
        cellLayout = (AllAppCellLayout) findViewById(R.id.all_apps_cell_layout);
        cellLayout.setAlpha(1.0f);
        cellLayout.setGridSize(0, 0);
        cellLayout.setClickable(true);
        indexContainer = (AppsCustomizeIndexContainer) findViewById(R.id.apps_customize_index_contaier);
        letterView = (AppLetterView) findViewById(R.id.letter_indicator);
        letterView.setVisibility(View.VISIBLE);
        cellLayout.setLetterView(letterView);
        // The letter view gets the same cell height and gap that bindItem uses to compute letter
        // offsets, keeping letters and rows aligned.
        letterView.setOffset(cellLayout.getCellHeight(),
                cellLayout.getHeightGap());
    }

    /**
     * Children are measured exactly at their desired sizes, and the letter view is as tall as the
     * cell layout. This view's height is the taller child plus vertical padding (1200 and 900 with
     * 10 px top and bottom give 1220), and its width is the full display width whatever the
     * incoming spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                cellLayout.getDesiredWidth(), MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                cellLayout.getDesiredHeight(), MeasureSpec.EXACTLY);

        cellLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec);

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                indexContainer.getDesiredWidth(), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                indexContainer.getDesiredHeight(), MeasureSpec.EXACTLY);
        indexContainer.measure(widthMeasureSpec, heightMeasureSpec);

        int letterWidth = getContext().getResources()
                .getDimensionPixelSize(R.dimen.all_apps_button_vertical_padding);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(letterWidth,
                MeasureSpec.EXACTLY);
        letterView.measure(widthMeasureSpec, childHeightMeasureSpec);

        final int maxHeight = Math.max(
                cellLayout.getDesiredHeight(),
                indexContainer.getDesiredHeight());

        int height = maxHeight + getPaddingTop() + getPaddingBottom();

        WindowManager dm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = dm.getDefaultDisplay().getWidth();
        setMeasuredDimension(width, height);

    }

}
