/*
 * A long press on an empty cell of the started launcher must enter edit mode, show the apps tab
 * host and fill its paged view. A real touch at the middle of the second tab must switch to that
 * tab, which shows that no other view on top catches the touch. A back press must then leave edit
 * mode with the bubble text view visible again. Touches go through WorkspaceJobsTest's helpers,
 * and the main looper is idled with time advanced so transitions run out.
 */
package com.android.launcher2;

import static com.android.launcher2.WorkspaceJobsTest.cellCenter;
import static com.android.launcher2.WorkspaceJobsTest.inTouchMode;
import static com.android.launcher2.WorkspaceJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Edit mode in the launcher started from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class EditModeTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void longPressOnEmptySpaceEntersEditModeWithItsLists() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        // The last column of row 1 is asserted empty, so the long press reaches the page itself
        // rather than an icon.
        int x = page.getCountX() - 1;
        int y = 1;
        assertEquals(null, page.getChildAtCell(x, y));
        inTouchMode(page);
        // The down event precedes the long click, so the launcher has the press point before edit
        // mode starts.
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, cellCenter(launcher, page, x, y));
        page.performLongClick();
        // Two seconds of looper time let edit mode's transition finish before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, cellCenter(launcher, page, x, y));

        assertTrue(launcher.isInEditMode());
        EditModeAppsTabHost lists = launcher.getEditController().getAppsTabHost();
        assertEquals(View.VISIBLE, lists.getVisibility());
        assertTrue(launcher.getEditController().getAppsPagedView().getChildCount() > 0);

        // the all-apps button leaves with the dock, so a finger on the Widgets tab's middle opens that tab
        assertEquals(0, lists.getCurrentTab());
        View window = launcher.getWindow().getDecorView();
        // The tab's center is taken in window coordinates and the touch is sent to the decor view,
        // so whatever view lies on top at that point receives it.
        int[] xy = WorkspaceJobsTest.windowCenter(lists.getTabWidget().getChildTabViewAt(1));
        touch(window, MotionEvent.ACTION_DOWN, xy);
        touch(window, MotionEvent.ACTION_UP, xy);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1, lists.getCurrentTab());
        // and it is back once edit mode ends
        launcher.onBackPressed();
        // Two seconds let the exit transition finish before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(launcher.isInEditMode());
        assertEquals(View.VISIBLE, launcher.getBubbleTextView().getVisibility());
    }
}
