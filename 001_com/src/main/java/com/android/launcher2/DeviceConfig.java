/*
 * Loads the workspace grid geometry once from resources: cell size in pixels, cell counts per
 * axis, gaps between cells and padding on each side. The values are plain fields filled only at
 * construction, so picking up a configuration change needs a new instance. The default span and
 * the enabled flag are fixed values, not taken from resources.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;

public class DeviceConfig {
    public int cellWidth;
    public int cellHeight;
    public int countX;
    public int countY;
    public int widthGap;
    public int heightGap;
    public int defaultSpanX;
    public int defaultSpanY;
    protected int mPaddingLeft;
    protected int mPaddingRight;
    protected int mPaddingTop;
    protected int mPaddingBottom;
    protected boolean mEnabled;
 
    /**
     * The constructor is package-private, so only classes in this package can build one;
     * getDimensionPixelSize rounds each dimension to whole pixels.
     */
    DeviceConfig(Context context) {
        final Resources res = context.getResources();

        this.cellWidth = res.getDimensionPixelSize(R.dimen.workspace_cell_width);
        this.cellHeight = res.getDimensionPixelSize(R.dimen.workspace_cell_height);
        this.countX = res.getInteger(R.integer.cell_count_x);
        this.countY = res.getInteger(R.integer.cell_count_y);

        this.widthGap = res.getDimensionPixelSize(R.dimen.workspace_width_gap);
        this.heightGap = res.getDimensionPixelSize(R.dimen.workspace_height_gap);

        this.mPaddingLeft = res.getDimensionPixelSize(R.dimen.workspace_left_padding);
        this.mPaddingRight = res.getDimensionPixelSize(R.dimen.workspace_right_padding);
        this.mPaddingTop = res.getDimensionPixelSize(R.dimen.workspace_top_padding);
        this.mPaddingBottom = res.getDimensionPixelSize(R.dimen.workspace_bottom_padding);
 
        this.defaultSpanX = 1;
        this.defaultSpanY = 1;

        this.mEnabled = false;
    }
 
    @Override
    public String toString() {
        // The log text is labelled WorkspaceProfile and leaves out the default spans and the
        // enabled flag.
        return "WorkspaceProfile(mCellWidth=" + cellWidth + ", mCellHeight=" + cellHeight + ", mCountX="
                + countX + ", mCountY=" + countY + ", mPaddingLeft=" + mPaddingLeft + ", mPaddingRight="
                + mPaddingRight + ", mPaddingTop=" + mPaddingTop + ", mPaddingBottom=" + mPaddingBottom
                + ", mWidthGap=" + widthGap + " mHeightGap=" + heightGap + ")";
    }
}
