/*
 * Exercises the drop-target bar that slides in while a drag runs. The cases are drops on the page,
 * on the uninstall target and on the dissolve-folder target, a fling up that throws the item at
 * uninstall, and a drop the full dock refuses. longPress and dropOn split a drag in two so a test
 * can check the bar between its start and its end. confirmAndAwaitUninstall answers the dialog an
 * uninstall drop opens and waits until the package manager shadow records the deletion, and
 * assertDragEnded checks that the bar is hidden again and no drag view is left.
 */
package com.android.launcher2;

import static com.android.launcher2.WorkspaceJobsTest.cellCenter;
import static com.android.launcher2.WorkspaceJobsTest.find;
import static com.android.launcher2.WorkspaceJobsTest.inTouchMode;
import static com.android.launcher2.WorkspaceJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The drop-target bar's uninstall and move-to-desktop targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DropTargetsTest {

    /** Moves the drag in progress onto target and lets go there. */
    static void dropOn(Launcher launcher, View target) {
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(target, at);
        // Centre of the target in drag layer coordinates, where both the move and the up land.
        int[] xy = {at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2};
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, xy);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, xy);
        // A second of fake time lets the drop animation run and any dialog the drop posts appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A long press on the page's item starts its drag; the drop target bar slides in. */
    static void longPress(Launcher launcher, CellLayout page, View item) throws Exception {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
        inTouchMode(item);
        // The down goes to the centre of the item's cell, found from its layout params, not to the
        // view's own bounds.
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, cellCenter(launcher, page, lp.cellX, lp.cellY));
        // The return value is ignored; the idle that follows gives the bar time to slide in.
        item.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Confirms the uninstall dialog; the uninstall runs on a thread of its own. */
    static void confirmAndAwaitUninstall(Launcher launcher) throws InterruptedException {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls at most 20 times, about a second of real sleep, and stops as soon as the shadow
        // package manager lists a deleted package; if none appears the loop just ends and the
        // caller's assertion fails.
        for (int i = 0; i < 20 && shadowOf(launcher.getPackageManager()).getDeletedPackages().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Real sleep, since the uninstall thread runs in real time rather than on the paused
            // main looper.
            Thread.sleep(50);
            // Delivers any uninstall callbacks that thread has queued so far.
            shadowOf(launcher.getPackageManager()).doPendingUninstallCallbacks();
        }
    }

    @Test
    public void aDropOnThePageEndsTheDragTheBarHidesAndNoDragViewStays() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View settings = find(page, "Settings");
        View window = launcher.getWindow().getDecorView();
        int[] cell = {page.getCountX() - 1, 1};
        inTouchMode(settings);
        // Holding the down for a second of fake time fires the long press that starts the drag.
        touch(window, MotionEvent.ACTION_DOWN, WorkspaceJobsTest.windowCenter(settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the drag layer fills the window: its points are the window's
        touch(window, MotionEvent.ACTION_MOVE, cellCenter(launcher, page, cell[0], cell[1]));
        touch(window, MotionEvent.ACTION_UP, cellCenter(launcher, page, cell[0], cell[1]));
        // Three seconds so that both the drop animation and the bar's slide-out end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The same view is moved to the new cell rather than replaced, and no scaling is left on
        // it.
        assertSame(settings, page.getChildAtCell(cell[0], cell[1]));
        assertEquals(1f, settings.getScaleX(), 0f);
        assertDragEnded(launcher);
    }

    /** The drop-target bar has slid out and no drag view is left on the drag layer. */
    static void assertDragEnded(Launcher launcher) {
        DropTargetBar bar = launcher.getDropTargetBar();
        // Hidden means translated up by exactly the bar's height.
        assertEquals(-bar.barHeight, bar.dropTargetLayout.getTranslationY(), 0f);
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            // Any DragView still attached would mean the drag's view was never removed.
            assertFalse(launcher.getDragLayer().getChildAt(i) instanceof DragView);
        }
    }

    /** Cancelling the dialog leaves the flung icon in its cell, as after a drop. */
    @Test
    public void anIconFlungUpIsThrownAtUninstallAndTheDragEnds() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View camera = find(page, "Camera");
        View window = launcher.getWindow().getDecorView();
        int[] xy = WorkspaceJobsTest.windowCenter(camera);
        inTouchMode(camera);
        long down = SystemClock.uptimeMillis();
        // The down time is kept so every later event of the gesture shares it.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the held icon goes down the page and is thrown up, 50 px each 10 ms
        long t = SystemClock.uptimeMillis();
        // Events at t, t+10 up to t+50 ms: moves at 250, 200, 150, 100 and 50 px below the start,
        // then the up at the start point, so the finger ends moving upward at 50 px per 10 ms,
        // 5000 px per second.
        for (int i = 0; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, t + 10 * i,
                    i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, xy[0], xy[1] + 250 - 50 * i, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The open dialog shows the fling was taken as a drop on uninstall, and the drag is
        // already over while the dialog waits for an answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertDragEnded(launcher);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cell is read after the cancel, from the view's current layout params.
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) camera.getLayoutParams();
        assertSame(camera, page.getChildAtCell(at.cellX, at.cellY));
        assertTrue(page.isOccupied(at.cellX, at.cellY));
    }

    @Test
    public void aFolderDraggedAfterTheDragThatMadeItIsDissolvedOnItsTarget() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) find(page, "Settings").getLayoutParams();
        // Dropping Calculator on the cell of Settings makes a folder there.
        FolderJobsTest.dragOnto(launcher, page, find(page, "Calculator"), at.cellX, at.cellY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Long-presses the new folder icon, starting a second drag whose bar offers the dissolve
        // target.
        longPress(launcher, page, page.getChildAtCell(at.cellX, at.cellY));
        View dissolve = launcher.getDropTargetBar().dissolveFolderTarget;
        // The target is shown or hidden through its parent, so the parent's visibility is what is
        // checked.
        assertEquals(View.VISIBLE, ((View) dissolve.getParent()).getVisibility());
        dropOn(launcher, dissolve);

        // the folder's apps are back on the page, each in its own row, none left in the folder
        find(page, "Settings");
        find(page, "Calculator");
        // Both rows now carry the page's container value -100 instead of the folder's.
        assertEquals("-100", FolderJobsTest.row(launcher, "container", "Settings"));
        assertEquals("-100", FolderJobsTest.row(launcher, "container", "Calculator"));
    }

    @Test
    public void iconDroppedOnUninstallIsUninstalledAfterConfirming() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        longPress(launcher, page, find(page, "Camera"));
        View uninstall = launcher.getDropTargetBar().uninstallTarget;
        assertEquals(View.VISIBLE, ((View) uninstall.getParent()).getVisibility());
        dropOn(launcher, uninstall);

        // Answers yes and waits for the background uninstall.
        confirmAndAwaitUninstall(launcher);
        // Camera's package is the one recorded as deleted.
        assertTrue(shadowOf(launcher.getPackageManager()).getDeletedPackages().contains("com.android.camera2"));
    }

    @Test
    public void iconDroppedOnUninstallStaysInItsCellWhenCancelled() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View camera = find(page, "Camera");
        longPress(launcher, page, camera);
        dropOn(launcher, launcher.getDropTargetBar().uninstallTarget);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Read after the cancel, so the checks follow wherever the view now sits.
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) camera.getLayoutParams();
        assertSame(camera, page.getChildAtCell(at.cellX, at.cellY));
        // The icon hidden during the drag is shown again.
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertTrue(page.isOccupied(at.cellX, at.cellY));
    }

    /** An icon let go where nothing takes it (the full dock) is back in its cell, which is counted taken. */
    @Test
    public void anIconRefusedByTheFullDockKeepsItsCellOccupied() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        CellLayout dock = launcher.getHotseat().getCellLayout();
        // Settings takes the dock's free cell, which leaves the dock full.
        DragToPageTest.dragToCell(launcher, find(page, "Settings"), dock, new int[] {0, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(launcher.getHotseat().isFull());
        View camera = find(page, "Camera");
        // The cell is read before the drag, so the checks below compare against where camera
        // started.
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) camera.getLayoutParams();
        // The full dock refuses the drop on its cell (1, 0).
        DragToPageTest.dragToCell(launcher, camera, dock, new int[] {1, 0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertSame(camera, page.getChildAtCell(at.cellX, at.cellY));
        assertTrue(page.isOccupied(at.cellX, at.cellY));
    }
}
