package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.launcher2.cell.FindVacantCell;
import com.android.launcher2.cell.ScreenCellsOccupiedManager;
import com.android.launcher2.cell.VacantCellInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A new shortcut goes after the last occupied cell of the first screen with room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VacantCellTest {

    @Test
    public void vacantCellFollowsTheLastOccupiedCell() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherModel.updateCellCounts(context, 4, 5);
        ScreenCellsOccupiedManager screens = ScreenCellsOccupiedManager.getInstance();
        screens.init(context);
        for (int i = 0; i < 3; i++) {
            screens.addScreen();
        }
        // screen 1: a 2x1 item at the top left and one item in the last column
        screens.setOccupiedCell(1, 0, 0, 2, 1);
        VacantCellInfo info = new VacantCellInfo();
        assertTrue(FindVacantCell.getInstance().findVacantCellForInstall(context, info, 1, 1, null));
        assertEquals(1, info.screen);
        assertEquals(2, info.cellX);
        assertEquals(0, info.cellY);

        // the gap before the last occupied cell is not filled: the next row is
        screens.setOccupiedCell(1, 3, 0, 1, 1);
        assertTrue(FindVacantCell.getInstance().findVacantCellForInstall(context, info, 1, 1, null));
        assertEquals(0, info.cellX);
        assertEquals(1, info.cellY);

        // a screen left out of the search: the empty screen after it
        ArrayList skip = new ArrayList();
        skip.add(1);
        assertTrue(FindVacantCell.getInstance().findVacantCellForInstall(context, info, 2, 2, skip));
        assertEquals(2, info.screen);
        assertEquals(0, info.cellX);
        assertEquals(-100L, info.container);
    }
}
