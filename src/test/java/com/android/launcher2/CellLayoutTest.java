/*
 * Robolectric tests of CellLayout's occupancy grid. They check where vacant-cell search lands
 * around a placed item and which cells a shrinking widget resize releases.
 */
package com.android.launcher2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {

    @Test
    public void vacantCellSearchSkipsOccupiedCells() {
        CellLayout layout = new CellLayout(RuntimeEnvironment.getApplication(), null, 0, 1L, false);
        // The grid is 3 columns by 2 rows, six cells in all; results come back as {column, row}.
        layout.setGridSize(3, 2);
        // A 2x1 item fills the first two cells of the top row.
        View wide = new View(RuntimeEnvironment.getApplication());
        assertTrue(layout.addViewToCellLayout(wide, -1, 1, new CellLayout.LayoutParams(0, 0, 2, 1), true));

        int[] cell = new int[2];
        // The search goes row by row from the top, so the first free 1x1 cell is column 2 of row
        // 0.
        assertTrue(layout.findVacantCell(cell, 1, 1));
        assertArrayEquals(new int[] {2, 0}, cell);
        // Two free cells side by side are only found on the second row.
        assertTrue(layout.findVacantCell(cell, 2, 1));
        assertArrayEquals(new int[] {0, 1}, cell);
        // A 3x2 span needs the whole grid, and the item still blocks part of it.
        assertFalse(layout.findVacantCell(cell, 3, 2));

        // Removing the item frees its cells again.
        layout.removeView(wide);
        assertFalse(layout.isOccupied(0, 0));
        // With the item gone, the full 3x2 span fits at the origin.
        assertTrue(layout.findVacantCell(cell, 3, 2));
        assertArrayEquals(new int[] {0, 0}, cell);
    }

    @Test
    @Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void aWidgetResizedSmallerFreesTheCellsItLeft() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout layout = new CellLayout(launcher, null, 0, 1L, false);
        layout.setGridSize(3, 2);
        LauncherAppWidgetHostView widget = new LauncherAppWidgetHostView(launcher);
        // The 2x2 widget covers columns 0 and 1 of both rows.
        assertTrue(layout.addViewToCellLayout(widget, -1, 1, new CellLayout.LayoutParams(0, 0, 2, 2), true));
        // the resize frame's release commits a 1x1 span at (1,1)
        assertTrue(layout.tryResizeWidget(1, 1, 1, 1, widget, new int[2], true));
        // Cell (0,0) was covered by the old span but not by the new one, so it has to be free.
        assertFalse(layout.isOccupied(0, 0));
        // Cell (1,1) is inside both the old and the new span, so it stays taken.
        assertTrue(layout.isOccupied(1, 1));
    }
}
