package com.android.launcher2;

import static com.android.launcher2.WorkspaceJobsTest.cellCenter;
import static com.android.launcher2.WorkspaceJobsTest.find;
import static com.android.launcher2.WorkspaceJobsTest.inTouchMode;
import static com.android.launcher2.WorkspaceJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue 5, job 2: the drop-target bar's uninstall and move-to-desktop targets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DropTargetsTest {

    /** Moves the drag in progress onto target and lets go there. */
    static void dropOn(Launcher launcher, View target) {
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(target, at);
        int[] xy = {at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2};
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, xy);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, xy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A long press on the page's item starts its drag; the drop target bar slides in. */
    static void longPress(Launcher launcher, CellLayout page, View item) throws Exception {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) item.getLayoutParams();
        inTouchMode(item);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, cellCenter(launcher, page, lp.cellX, lp.cellY));
        item.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Confirms the uninstall dialog; the uninstall runs on a thread of its own. */
    static void confirmAndAwaitUninstall(Launcher launcher) throws InterruptedException {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 20 && shadowOf(launcher.getPackageManager()).getDeletedPackages().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(launcher.getPackageManager()).doPendingUninstallCallbacks();
        }
    }

    @Test
    public void aFolderDraggedAfterTheDragThatMadeItIsDissolvedOnItsTarget() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) find(page, "Settings").getLayoutParams();
        FolderJobsTest.dragOnto(launcher, page, find(page, "Calculator"), at.cellX, at.cellY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        longPress(launcher, page, page.getChildAtCell(at.cellX, at.cellY));
        View dissolve = launcher.getDropTargetBar().dissolveFolderTarget;
        assertEquals(View.VISIBLE, ((View) dissolve.getParent()).getVisibility());
        dropOn(launcher, dissolve);

        // the folder's apps are back on the page
        find(page, "Settings");
        find(page, "Calculator");
    }

    @Test
    public void iconDroppedOnUninstallIsUninstalledAfterConfirming() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        longPress(launcher, page, find(page, "Camera"));
        View uninstall = launcher.getDropTargetBar().uninstallTarget;
        assertEquals(View.VISIBLE, ((View) uninstall.getParent()).getVisibility());
        dropOn(launcher, uninstall);

        confirmAndAwaitUninstall(launcher);
        assertTrue(shadowOf(launcher.getPackageManager()).getDeletedPackages().contains("com.android.camera2"));
    }
}
