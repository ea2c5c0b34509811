package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home-screen jobs, each in the launcher started from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class WorkspaceJobsTest {

    static View find(ViewGroup layout, String title) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (title.equals(String.valueOf(((ItemInfo) child.getTag()).title))) {
                return child;
            }
        }
        throw new AssertionError(title + " is not bound");
    }

    @Test
    public void tappingAnIconStartsItsApp() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // a tap within 200 ms of the last one is ignored
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        find(launcher.getWorkspace().getCellLayoutAt(0), "Settings").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.settings/.Settings", started.getComponent().flattenToShortString());
    }

    @Test
    public void aFingersTapOnADockIconStartsItsApp() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        int[] xy = windowCenter(find(launcher.getHotseat().getCellLayout(), "Phone"));
        touch(launcher.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, xy);
        touch(launcher.getWindow().getDecorView(), MotionEvent.ACTION_UP, xy);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.dialer/.DialtactsActivity", started.getComponent().flattenToShortString());
    }

    /** A finger on the screen puts the window in touch mode (Robolectric's events skip that step). */
    static void inTouchMode(View view) throws ReflectiveOperationException {
        java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(view);
        java.lang.reflect.Field touchMode = info.getClass().getDeclaredField("mInTouchMode");
        touchMode.setAccessible(true);
        touchMode.setBoolean(info, true);
    }

    static void touch(View layer, int action, int[] xy) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0], xy[1], 0));
    }

    /** The centre of view in the window, where a finger touches it. */
    static int[] windowCenter(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The centre of cell (x, y) of layout, in drag layer coordinates. */
    static int[] cellCenter(Launcher launcher, CellLayout layout, int x, int y) {
        int[] at = new int[2];
        int[] cell = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(layout, at);
        layout.cellToPoint(x, y, cell);
        return new int[] {at[0] + cell[0] + layout.getCellWidth() / 2, at[1] + cell[1] + layout.getCellHeight() / 2};
    }

    @Test
    public void draggingAnIconMovesItToAnotherCell() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View settings = find(page, "Settings");
        inTouchMode(settings);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, cellCenter(launcher, page, 0, 0));
        settings.performLongClick();
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, cellCenter(launcher, page, 2, 3));
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, cellCenter(launcher, page, 2, 3));

        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) find(page, "Settings").getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"cellX", "cellY"}, "title=?", new String[] {"Settings"}, null);
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        assertEquals(3, c.getInt(1));
        c.close();
    }

    @Test
    public void draggingAnIconOntoDeleteRemovesIt() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View camera = find(page, "Camera");
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) camera.getLayoutParams();
        inTouchMode(camera);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, cellCenter(launcher, page, lp.cellX, lp.cellY));
        camera.performLongClick();
        // the drop target bar slides in
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        View delete = launcher.getDropTargetBar().deleteTarget;
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(delete, at);
        int[] xy = {at[0] + delete.getWidth() / 2, at[1] + delete.getHeight() / 2};
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, xy);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, xy);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        for (int i = 0; i < page.getChildCount(); i++) {
            assertEquals(false, "Camera".equals(String.valueOf(((ItemInfo) page.getChildAt(i).getTag()).title)));
        }
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"_id"}, "title=?", new String[] {"Camera"}, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
