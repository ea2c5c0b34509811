/*
 * Starts the whole launcher and puts the memory-acceleration widget on the first workspace page
 * the way the loader would. Host clears AccelerationManager's static instance before the launcher
 * is created, so each test gets a new cleaner. place does the binding and hands back the widget's
 * frame. The first test sets the memory figures, reads the ring colour, taps, and waits for the
 * result toast. The second enters edit mode and picks the widget from the widget list.
 */
package com.obtatec.amisystem.acceleration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;
import com.android.launcher2.EditModeAppsPagedView;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.PluginItemInfo;
import com.android.launcher2.RealTabHost;
import com.obtatec.module.acceleration.AccelerBubbleTextView;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.plugin.PluginManager;
import com.renrilin.launcher.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The memory-acceleration widget on the started launcher's workspace. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AccelerationWidgetTest.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AccelerationWidgetTest {

    /** The cleaner of an earlier launcher in this test process is gone. */
    public static class Host extends LauncherStart.Host {
        /**
         * Clears the static field before super.onCreate, so the launcher created there builds its
         * own manager.
         */
        @Override
        public void onCreate() {
            try {
                java.lang.reflect.Field instance = AccelerationManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails the test here instead of letting an old
                // instance carry over.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void theWidgetShowsMemoryUseAndATapCleans() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // Half the memory is in use: the ring's track takes the colour of the lowest level.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2 << 30 is 2147483648 bytes total and 1 << 30 is 1073741824 available, so 50% is in use.
        memory.totalMem = 2L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        View frame = place(launcher, page);
        // The frame's first child holds the bubble as its own first child.
        AccelerBubbleTextView bubble = (AccelerBubbleTextView) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0);
        // Index 1 of the compound drawables is the top drawable, which holds the ring picture.
        Bitmap ring = ((BitmapDrawable) bubble.getCompoundDrawables()[1]).getBitmap();
        assertTrue(shows(ring, launcher.getResources().getColor(R.color.air_circle_green)));

        // A tap cleans (the launcher takes no tap within 200 ms of the start): the apps are stopped and, the
        // animation done, the result is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        frame.performClick();
        // Each round sleeps 50 ms and then runs 100 ms of main-looper time, for at most 100
        // rounds, stopping as soon as a toast exists.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        ActivityManager am = (ActivityManager) LauncherAppState.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package given to killBackgroundProcesses, so a non-null value
        // means the clean stopped apps.
        assertTrue(shadowOf(am).getBackgroundPackage() != null);
        assertEquals(launcher.getString(R.string.air_acceleration_good), ShadowToast.getTextOfLatestToast());
        // The bubble is visible again once the clean's animation has finished.
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    @Test
    public void editModeRefusesASecondOne() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        place(launcher, page);

        // Edit mode's widget list refuses a second one while this one is on the workspace.
        int[] at = new int[2];
        // The page's offset in the drag layer, plus the last cell's point and half a cell, gives
        // drag-layer coordinates inside the page's bottom-right cell.
        launcher.getDragLayer().getLocationInDragLayer(page, at);
        int[] free = new int[2];
        page.cellToPoint(page.getCountX() - 1, page.getCountY() - 1, free);
        // Sets the touch-mode flag in the page's attach info to true through reflection, ahead of
        // the press and the long click.
        java.lang.reflect.Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(page);
        java.lang.reflect.Field touchMode = info.getClass().getDeclaredField("mInTouchMode");
        touchMode.setAccessible(true);
        touchMode.setBoolean(info, true);
        long now = android.os.SystemClock.uptimeMillis();
        // The press gives the drag layer a touch position, which the long click that follows
        // starts from.
        launcher.getDragLayer().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                at[0] + free[0] + page.getCellWidth() / 2, at[1] + free[1] + page.getCellHeight() / 2, 0));
        page.performLongClick();
        // Two seconds of looper time let edit mode finish opening before its list is used.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        EditModeAppsPagedView list = launcher.getEditController().getAppsPagedView();
        list.scrollToContentType(EditModeAppsPagedView.ContentType.Widgets_Shortcuts);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Scans the tab now shown; the entry is the child whose PluginItemInfo tag names the
        // acceleration widget's class. If there is more than one match the last wins, and if there
        // is none the entry stays null.
        ViewGroup tab = (ViewGroup) list.getChildAt(list.getCurrentPage());
        View entry = null;
        for (int i = 0; i < tab.getChildCount(); i++) {
            Object tag = tab.getChildAt(i).getTag();
            if (tag instanceof PluginItemInfo
                    && AccelerBubbleTextView.PLUGIN_VIEW_CLASS.equals(((PluginItemInfo) tag).className)) {
                entry = tab.getChildAt(i);
            }
        }
        list.onClick(entry);
        // The widget placed earlier is still on the workspace, so the click shows the
        // already-present message.
        assertEquals(launcher.getString(R.string.air_acceleration_exist), ShadowToast.getTextOfLatestToast());
    }

    /** The loader binds a saved row of the widget onto a free place of the page. */
    private static View place(Launcher launcher, CellLayout page) throws Exception {
        // The item takes its span from the widget's plugin config, so the vacant cell must fit
        // that span.
        PluginItemInfo item = new PluginItemInfo(PluginManager.getInstance()
                .getPluginConfig(AccelerBubbleTextView.PLUGIN_VIEW_CLASS));
        int[] cell = new int[2];
        // findVacantCell writes the column and row into cell and returns false if no area of that
        // span is free.
        assertTrue(page.findVacantCell(cell, item.spanX, item.spanY));
        item.screen = 0;
        item.cellX = cell[0];
        item.cellY = cell[1];
        ArrayList<Object> items = new ArrayList<Object>();
        items.add(item);
        // Hands over a one-element list, as the loader does for saved rows.
        launcher.bindPageItems(items, 0, 1);
        LauncherStart.settle(launcher);
        // Searches only this page for the widget's view.
        return PluginManager.getInstance().findPluginView(page, AccelerBubbleTextView.PLUGIN_VIEW_CLASS);
    }

    // Checks only the middle row, left to right, and needs an exact pixel match; one pixel of the
    // colour along that row is enough.
    private static boolean shows(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) == color) {
                return true;
            }
        }
        return false;
    }
}
