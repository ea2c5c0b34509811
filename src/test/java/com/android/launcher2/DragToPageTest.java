/*
 * Drives drags through the launcher with synthesized touches, then checks both the views and the
 * favorites rows that the model writes. The drags start from a page, the dock, the app drawer and
 * an open folder. dragToCell presses at a view's centre, long-clicks it to start the drag, then
 * moves and releases over the centre of a target cell. containerAt idles the loader thread before
 * it queries, so pending writes are visible. Each test starts its own launcher and idles the main
 * looper after drops so that queued work finishes before the assertions.
 */
package com.android.launcher2;

import static com.android.launcher2.FolderJobsTest.dragOnto;
import static com.android.launcher2.WorkspaceJobsTest.cellCenter;
import static com.android.launcher2.WorkspaceJobsTest.find;
import static com.android.launcher2.WorkspaceJobsTest.inTouchMode;
import static com.android.launcher2.WorkspaceJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Drags that start in the drawer and in an open folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DragToPageTest {

    /** Long-presses view at its centre and lets go over cell of page. */
    static void dragToCell(Launcher launcher, View view, CellLayout page, int[] cell) throws Exception {
        // Filled with the view's top-left offset inside the drag layer; adding half the width and
        // height gives its centre, e.g. an offset of (40,100) and a 60x80 view give a press at
        // (70,140).
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(view, at);
        inTouchMode(view);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN,
                new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2});
        // The long click is what starts the drag; asserting its result fails early if the view did
        // not handle it, instead of letting the move and release run with no drag.
        assertTrue(view.performLongClick());
        // The move comes before the release at the same point, so the drag is already over the
        // target cell when the up event ends it.
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, cellCenter(launcher, page, cell[0], cell[1]));
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, cellCenter(launcher, page, cell[0], cell[1]));
    }

    /** The container of the row at cell of page 0 titled title, or null. */
    static String containerAt(Launcher launcher, String title, int[] cell) {
        // Idling the loader thread's looper first runs its queued database work, so the query sees
        // the row as the last drop left it.
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"container"}, "title=? AND cellX=? AND cellY=?",
                new String[] {title, String.valueOf(cell[0]), String.valueOf(cell[1])}, null);
        // When no row matches the title and cell, moveToFirst is false and null is returned; with
        // several matches only the first row's container is read.
        String container = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return container;
    }

    @Test
    public void anIconDroppedOnTheDockGoesInAndOneDraggedFromItToAPageLeavesIt() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        CellLayout dock = launcher.getHotseat().getCellLayout();
        // Settings leaves page 0 for the dock's first cell.
        dragToCell(launcher, find(page, "Settings"), dock, new int[] {0, 0});
        // Idles one simulated second so that the drop's posted work finishes before the dock is
        // inspected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Settings", String.valueOf(((ItemInfo) dock.getChildAtCell(0, 0).getTag()).title));
        // The row is looked up by title and cell, so this checks the dock's container value, -101,
        // against the page's -100 that is asserted later for Phone.
        assertEquals("-101", containerAt(launcher, "Settings", new int[] {0, 0}));
        // row looks up by title alone, and here it reads the screen column of the Settings row,
        // now in the dock.
        assertEquals("0", FolderJobsTest.row(launcher, "screen", "Settings"));

        // a finger held on the dock's Phone starts its drag and carries it to the page (the drag layer fills the window)
        int[] cell = {page.getCountX() - 1, 1};
        // The target cell is the last column of row 1 on page 0, e.g. column 3 on a four-column
        // page.
        View phone = find(dock, "Phone");
        View window = launcher.getWindow().getDecorView();
        inTouchMode(phone);
        // Only a press and a simulated second of holding follow, with no performLongClick, so the
        // assertion below shows that the hold alone starts the drag.
        touch(window, MotionEvent.ACTION_DOWN, WorkspaceJobsTest.windowCenter(phone));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(launcher.getDragController().isDragging());
        touch(window, MotionEvent.ACTION_MOVE, cellCenter(launcher, page, cell[0], cell[1]));
        touch(window, MotionEvent.ACTION_UP, cellCenter(launcher, page, cell[0], cell[1]));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The dropped view's tag is Phone's item info; the dock's titles then hold the other three
        // in order, including Settings from the first drop.
        assertEquals("Phone", String.valueOf(((ItemInfo) page.getChildAtCell(cell[0], cell[1]).getTag()).title));
        assertEquals(java.util.Arrays.asList("Contacts", "Messaging", "Settings"), LauncherStartTest.titles(dock));
        // The page's container value, unlike the -101 the dock gave Settings.
        assertEquals("-100", containerAt(launcher, "Phone", cell));
    }

    /** Opens the app drawer and holds a finger down on its Phone, which starts a drag; returns that icon. */
    private static View holdDrawerPhone(Launcher launcher) throws Exception {
        // Clicking the launcher's bubble text view opens the app drawer; idling lets it lay out so
        // that Phone can be found in its content layout.
        launcher.getBubbleTextView().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View phone = find(launcher.mAppsCustomizePane.getAppsContainer().getContentLayout(), "Phone");
        inTouchMode(phone);
        // A press at Phone's window centre followed by a simulated second of idling is the hold
        // that starts the drag; callers check isDragging themselves.
        touch(launcher.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, WorkspaceJobsTest.windowCenter(phone));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return phone;
    }

    @Test
    public void drawerAppLongPressStartsADragThatTheDrawerHandsBack() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        View phone = holdDrawerPhone(launcher);
        int[] xy = WorkspaceJobsTest.windowCenter(phone);
        View window = launcher.getWindow().getDecorView();
        assertTrue(launcher.getDragController().isDragging());
        // While the drag runs the drawer icon is hidden; the test below expects it to be visible
        // again once the drag ends.
        assertEquals(View.GONE, phone.getVisibility());

        // the finger moves on: the open drawer takes the drop point and refuses it, the icon shows again
        xy[1] += phone.getHeight();
        // xy has been moved down by one icon height, so the move and release land on the drawer
        // beside Phone's own place.
        touch(window, MotionEvent.ACTION_MOVE, xy);
        touch(window, MotionEvent.ACTION_UP, xy);
        // No idling follows the release, so the drag must have ended within the up event itself.
        assertFalse(launcher.getDragController().isDragging());
        assertEquals(View.VISIBLE, phone.getVisibility());
    }

    @Test
    public void aDrawerAppFlungOntoTheBarCanBeDraggedOnceMore() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        View phone = holdDrawerPhone(launcher);
        int[] xy = WorkspaceJobsTest.windowCenter(phone);
        View window = launcher.getWindow().getDecorView();
        assertEquals(View.GONE, phone.getVisibility());

        // a quick upward throw (the drag layer takes the first move, the next ones give the speed) goes to the
        // drop target bar, whose throw animation hands the drag back
        long now = android.os.SystemClock.uptimeMillis();
        // Three moves 10 ms apart, each 30 px higher than the last: at offsets 0, 30 and 60 px
        // above xy, which is an upward speed of 3 px per ms.
        for (int i = 0; i < 3; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, xy[0], xy[1] - 30 * i, 0));
        }
        // The release is 30 ms after the start and 90 px up, which keeps the same speed.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, xy[0], xy[1] - 90, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A second long click on the same icon succeeding shows that it can start a new drag after
        // the thrown one.
        assertTrue(phone.performLongClick());
    }

    @Test
    public void itemDraggedOutOfAFolderLandsOnThePage() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        // The cell of Settings is the drop target that turns it into a folder holding Calculator.
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) find(page, "Settings").getLayoutParams();
        dragOnto(launcher, page, find(page, "Calculator"), at.cellX, at.cellY);
        FolderIcon icon = (FolderIcon) page.getChildAtCell(at.cellX, at.cellY);
        FolderInfo info = icon.getFolderInfo();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // The click opens the new folder; the idle that follows lets its views be laid out before
        // Calculator's view is looked up.
        icon.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShortcutInfo calculator = null;
        // Finds Calculator's item among the folder's contents by title; if several match, the last
        // one is kept.
        for (Object o : info.contents) {
            if ("Calculator".equals(String.valueOf(((ShortcutInfo) o).title))) {
                calculator = (ShortcutInfo) o;
            }
        }
        // The bottom-right cell of the page, e.g. (3,3) on a 4x4 grid, is asserted empty so that
        // the drop lands in a free cell.
        int[] cell = {page.getCountX() - 1, page.getCountY() - 1};
        assertFalse(page.isOccupied(cell[0], cell[1]));
        // findViewForItem gives Calculator's view inside the open folder; dragToCell finds its
        // place in the drag layer and presses at its centre.
        dragToCell(launcher, icon.getFolder().findViewForItem(calculator), page, cell);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The item leaves the folder's contents, and the same ShortcutInfo instance becomes the
        // tag of the view in the target cell.
        assertFalse(info.contents.contains(calculator));
        assertEquals(calculator, page.getChildAtCell(cell[0], cell[1]).getTag());
        // The moved item's row now names the page container rather than the folder's id.
        assertEquals("-100", containerAt(launcher, "Calculator", cell));
    }
}
