/*
 * Tracks which cells of one workspace screen are taken and finds a free rectangle for a new item.
 * The constructor sizes a column-by-row grid through CarefreeConfigure from shared preferences.
 * Its defaults come from the system workspace profile when Utilities.isV3Gnz() is true, and are 4
 * by 5 otherwise. It hands that same array to OccupiedCellsOperationByTopLeft, so marks made
 * through either object are seen by both. Callers set the screen id first, then mark existing
 * items with occupied(), then call getVacancy(); resetOccupied() clears the grid for reuse but
 * keeps the screen id.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obtatec.deploy.CarefreeConfigure;

/**
 * 工作界面布局，指示某个屏幕一共有多少个单元格，每个单元格占用情况
 */
public final class ScreenCellsOccupiedInfo {
    private static final String TAG = "ScreenCellsOccupiedInfo";

    // 工作界面布局的默认值
    private static final int DEFAULT_CELL_COUNT_X = 4;
    private static final int DEFAULT_CELL_COUNT_Y = 5;

    // 工作界面的ID，该结构中的单元格占用情况只针对此工作界面有效
    private long mScreenId = -1;

    // 工作界面布局，X轴和Y轴上有多少个单元格
    private int mCellCountX;
    private int mCellCountY;

    // 工作界面布局，各个单元格占用情况
    private boolean[][] mOccupiedCells;

    // 描述单元格占用情况的顺序操作接口
    private IOccupiedCellsOperationByOrder mOccupiedCellsOperationByOrder;

    /**
     * 构造函数
     */
    public ScreenCellsOccupiedInfo(Context context) {
        SharedPreferences sharedPrefs = CarefreeConfigure
                .getSharedPreferences(context);
        // The same isV3Gnz() check also picks the start-point rule inside getVacancy(), so the
        // layout defaults and the search strategy switch together.
        if (Utilities.isV3Gnz()) {
            mCellCountX = CarefreeConfigure.getScreenCol(sharedPrefs,
                    AmisysHelper.getSysInfo().mWorkspaceProfile.mCountX);
            mCellCountY = CarefreeConfigure.getScreenRow(sharedPrefs,
                    AmisysHelper.getSysInfo().mWorkspaceProfile.mCountY);
        } else {
            mCellCountX = CarefreeConfigure.getScreenCol(sharedPrefs,
                    DEFAULT_CELL_COUNT_X);
            mCellCountY = CarefreeConfigure.getScreenRow(sharedPrefs,
                    DEFAULT_CELL_COUNT_Y);
        }
        // Indexed [x][y], column first; every loop below follows that order, so swapping the
        // indices would throw or misread cells on non-square grids.
        mOccupiedCells = new boolean[mCellCountX][mCellCountY];

        // Passes the array reference, so resetOccupied() on this object changes what the helper
        // searches.
        mOccupiedCellsOperationByOrder = new OccupiedCellsOperationByTopLeft(
                mOccupiedCells, mCellCountX, mCellCountY);
    }

    /**
     * 根据筛选条件屏幕ID，标记screenId屏幕的从X,Y开始在两个轴方向上spanX与spanY个单元格为占用
     * @param screenId 屏幕ID，仅占用该屏幕screenId的单元格
     * @param cellX 开始的单元格X坐标
     * @param cellY 开始的单元格Y坐标
     * @param spanX X轴方向上所占单元格个数
     * @param spanY Y轴方向上所占单元格个数
     */
    public void occupied(long screenId, int cellX, int cellY, int spanX,
            int spanY) {
        // mScreenId starts at -1, so before setScreenId() only screenId -1 is marked; a mismatch
        // is only logged and the grid is left unchanged.
        if (mScreenId != screenId) { // 标记占用的屏幕与此结构对应不上
            Log.e(TAG, "occupied() error mScreenId:" + mScreenId
                    + "and screenId:" + screenId + ", they have not the same value.");
        } else {
            mOccupiedCellsOperationByOrder.occupied(cellX, cellY, spanX, spanY);
        }
    }

    /**
     * 在现有工作界面的空缺中，去查找一个位置来放cellSpanX与cellSpanY大小的项，如果找到就返回该空缺位置的X轴与Y轴坐标
     * @param cellSpanX X轴方向上所需单元格个数
     * @param cellSpanY Y轴方向上所需单元格个数
     * @param cellXY 待输出的工作界面空缺位置X轴与Y轴坐标
     * @return cellXY[0]>=0，当前工作界面取到空缺; 否则cellXY[0]=-1，当前工作界面未找到空缺
     */
    public int[] getVacancy(int cellSpanX, int cellSpanY, int[] cellXY) {
        // A caller array is reused and overwritten. Both entries are preset to -1 because the
        // helper writes them only when it finds a vacancy, so -1 is what survives a failed search.
        int[] outCellXY = (cellXY == null ? new int[2] : cellXY);
        outCellXY[0] = -1;
        outCellXY[1] = -1;
        // Negative spans are rejected before any grid access; zero spans pass through.
        if (cellSpanX < 0 || cellSpanY < 0) {
            return outCellXY;
        }
        // Logs the whole grid at debug level on every search; it changes no state.
        mOccupiedCellsOperationByOrder.dumpCells();
        outCellXY = mOccupiedCellsOperationByOrder.getVacancy(cellSpanX,
                cellSpanY, outCellXY);
        return outCellXY;
    }

    /**
     * 将当前工作界面布局里所有单元格占用情况置为false，及未占用
     */
    public void resetOccupied() {
        // Clears cells only; the screen id and grid size stay as set.
        for (int i = 0; i < mCellCountX; i++) {
            for (int j = 0; j < mCellCountY; j++) {
                mOccupiedCells[i][j] = false;
            }
        }
    }

    /**
     * itemInfo1>itemInfo2？
     * @return boolean 如果按屏幕、行、列的顺序，itemInfo1在itemInfo2后面，则返回true；否则返回false
     */
    public boolean compareCellsByOrder(ItemInfo itemInfo1, ItemInfo itemInfo2) {
        // Orders by screen, then row (cellY), then column (cellX), and equal positions return
        // false. Example: screen 0 at (3,1) against screen 0 at (0,2) gives false, since row 1
        // comes before row 2.
        return itemInfo1.screen > itemInfo2.screen
                || (itemInfo1.screen == itemInfo2.screen && (itemInfo1.cellY > itemInfo2.cellY || (itemInfo1.cellY == itemInfo2.cellY && itemInfo1.cellX > itemInfo2.cellX)));
    }

    /***
     * 设置对应的屏幕ID
     * @param screenId 待设置的屏幕ID
     *
     */
    public void setScreenId(long screenId) {
        mScreenId = screenId;
    }

    /***
     * 返回对应的屏幕ID
     * @return 返回对应的屏幕ID
     */
    public long getScreenId() {
        return mScreenId;
    }

    /**
     * 描述单元格占用情况的顺序操作接口
     */
    interface IOccupiedCellsOperationByOrder {
        /**
         * 标记从X,Y开始在两个轴方向上spanX与spanY个单元格为占用
         * @param cellX 开始的单元格X坐标
         * @param cellY 开始的单元格Y坐标
         * @param spanX X轴方向上所占单元格个数
         * @param spanY Y轴方向上所占单元格个数
         */
        void occupied(int cellX, int cellY, int spanX, int spanY);

        /**
         * 在现有工作界面的空缺中，去查找一个位置来放spanX和spanY长度的空缺位置
         * 如果找到就返回该空缺位置的X轴与Y轴坐标
         * @param spanX X轴方向上所需单元格个数
         * @param spanY Y轴方向上所需单元格个数
         * @param outCellXY 待输出的工作界面空缺位置X轴与Y轴坐标
         * @return outCellXY[0]>=0，当前工作界面取到空缺; 否则outCellXY[0]=-1，当前工作界面未找到空缺
         */
        int[] getVacancy(int spanX, int spanY, int[] outCellXY);

        /**
         * 列出当前工作界面的单元格占用清单
         */
        void dumpCells();
    }

    /**
     * 描述单元格占用情况的顺序操作
     * X轴：从左边原点（从0开始）到右边，一格一格地增加
     * Y轴：从左上角原点（从0开始）到下面，一格一格地增加
     * 描述某个单元格时，始终用X, Y，指它对应X轴与Y轴的坐标
     * 描述一次操作取到的空缺或占用（ex. occupied() or getVacancy()等）时，始终用cellX与cellY，指一个起点
     * 再用spanX与spanY，指它对应X轴与Y轴的占多少个格。
     */
    static class OccupiedCellsOperationByTopLeft implements IOccupiedCellsOperationByOrder {
        private boolean[][] mOccupiedCells; // 工作界面布局，各个单元格占用情况
        private int mCellCountX; // 工作界面布局，X轴上有多少个单元格
        private int mCellCountY; // 工作界面布局，Y轴上有多少个单元格

        /**
         * 构造函数
         * @param occupiedCells 存储各个单元格占用情况的数组，注意它是二维数组，引用相同，共用！
         * @param cellCountX X轴上有多少个单元格
         * @param cellCountY Y轴上有多少个单元格
         */
        OccupiedCellsOperationByTopLeft(boolean[][] occupiedCells,
                int cellCountX, int cellCountY) {
            mOccupiedCells = occupiedCells;
            mCellCountX = cellCountX;
            mCellCountY = cellCountY;
        }

        /**
         * 标记从X,Y开始在两个轴方向上spanX与spanY个单元格为占用
         * @param cellX 开始的单元格X坐标
         * @param cellY 开始的单元格Y坐标
         * @param spanX X轴方向上所占单元格个数
         * @param spanY Y轴方向上所占单元格个数
         */
        @Override
        public void occupied(int cellX, int cellY, int spanX, int spanY) {
            // The span is clipped at the right and bottom edges, e.g. cellX 3 with spanX 2 on a
            // 4-wide grid marks only column 3; start coordinates must be non-negative or the array
            // index throws.
            for (int x = cellX; x < (cellX + spanX) && x < mCellCountX; x++) {
                for (int y = cellY; y < (cellY + spanY) && y < mCellCountY; y++) {
                    mOccupiedCells[x][y] = true;
                }
            }
        }

        /**
         * 在现有工作界面的空缺中，去查找一个位置来放spanX和spanY长度的空缺位置
         * 如果找到就返回该空缺位置的X轴与Y轴坐标
         * @param cellSpanX X轴方向上所需单元格个数
         * @param cellSpanY Y轴方向上所需单元格个数
         * @param outCellXY 待输出的工作界面空缺位置X轴与Y轴坐标，outCellXY[0]>=0，当前工作界面取到空缺; 否则outCellXY[0]=-1，当前工作界面未找到空缺
         * @return outCellXY[0]>=0，当前工作界面取到空缺; 否则outCellXY[0]=-1，当前工作界面未找到空缺
         */
        @Override
        public int[] getVacancy(int cellSpanX, int cellSpanY, int[] outCellXY) {
            // Defaults to the bottom-right cell and stays there when the backward scan records no
            // free cell.
            int startX = mCellCountX - 1;
            int startY = mCellCountY - 1;

            boolean isBreak = false;
            // Non-V3 walks backward from the bottom-right, row by row and right to left, until the
            // first occupied cell. The last free cell passed becomes the start, so new items go
            // after the last occupied cell and earlier gaps are skipped. Example on 4x5 with the
            // last occupied cell at (1,2): (3,4) through (2,2) are free, (1,2) stops the walk, and
            // the start is (2,2). An empty grid gives (0,0); an occupied bottom-right cell leaves
            // (3,4), where a 1x1 search then fails.
            if (!Utilities.isV3Gnz()) {
                for (int y = mCellCountY - 1; y >= 0; y--) {
                    for (int x = mCellCountX - 1; x >= 0; x--) {
                        if (mOccupiedCells[x][y]) { // 已经有占用了
                            isBreak = true;
                            break;
                        }
                        startX = x;
                        startY = y;
                    }
                    if (isBreak) {
                        // Reset so the forward scan below starts with a clear flag.
                        isBreak = false;
                        break;
                    }
                }
            } else {
                // V3 visits, backward, every top-left position where the span fits. The start is
                // updated only when the position's own cell (x, y) is checked and free, because an
                // occupied first cell breaks both inner loops before the assignment. The last
                // update wins, so the start ends at the first free cell in row-major order within
                // that range, letting earlier gaps be filled. A span wider or taller than the grid
                // visits no position.
                for (int y = mCellCountY - (cellSpanY - 1) - 1; y >= 0; y--) {
                    for (int x = mCellCountX - (cellSpanX - 1) - 1; x >= 0; x--) {
                        for (int i = 0; i < cellSpanX; i++) {
                            for (int j = 0; j < cellSpanY; j++) {
                                if (mOccupiedCells[x + i][y + j]) { // 已经有占用了
                                    isBreak = true;
                                    break;
                                }
                                startX = x;
                                startY = y;
                            }
                            if (isBreak) {
                                break;
                            }
                        }
                        // Cleared for every position so one occupied block does not stop the next.
                        isBreak = false;
                    }
                }

            }
            Log.d(TAG, "getVacancy startX:" + startX + ", startY:" + startY);
            // Forward scan from the start point; x begins at startX on the first row and at 0 on
            // every later row.
            for (int y = startY; y < mCellCountY - (cellSpanY - 1); y++) {
                // Columns left of startX on the start row are never tried; the upper bounds keep x
                // + i and y + j inside the grid.
                for (int x = (y == startY ? startX : 0); x < mCellCountX - (cellSpanX - 1); x++) {
                    for (int i = 0; i < cellSpanX; i++) {
                        for (int j = 0; j < cellSpanY; j++) {
                            if (mOccupiedCells[x + i][y + j]) { // 已经有占用了
                                isBreak = true;
                                break;
                            }
                        }
                        if (isBreak) {
                            break;
                        }
                    }
                    // With a zero span the block loops read no cell, so the current position is
                    // returned at once.
                    if (!isBreak) { // 找到空缺了
                        outCellXY[0] = x;
                        outCellXY[1] = y;
                        return outCellXY;
                    }
                    isBreak = false;
                }
            }
            // No fit found: the array is returned as passed in, so its -1 entries come from the
            // caller.
            return outCellXY;
        }

        /**
         * 列出当前工作界面的单元格占用清单
         */
        @Override
        public void dumpCells() {
            // Rows are printed top to bottom, one log line per row, each listing column index and
            // state.
            Log.d(TAG, "dumpCells begin");
            for (int y = 0; y < mCellCountY; y++) {
                StringBuffer sb = new StringBuffer();
                sb.append("dumpCells Y=" + y + ": ");
                for (int x = 0; x < mCellCountX; x++) {
                    sb.append(x + ": " + mOccupiedCells[x][y] + " ");
                }
                Log.d(TAG, sb.toString());
            }
            Log.d(TAG, "dumpCells end");
        }
    }
}
