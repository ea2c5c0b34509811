/*
 * Covers edit mode in a launcher started through the test host: entering it with a two-finger
 * pinch, keeping it through a tap on a tablet, adding apps and a plugin from its lists by tap or
 * drag, and picking a page-change effect that persists across a restart. fingers builds raw
 * multi-touch events, settle runs two seconds of the main looper, and listIcon and effect search
 * edit mode's paged lists for one view. shrunkCellCenter maps a cell of the shrunk page to a drag
 * layer point. Most tests start edit mode and settle before touching its lists.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Edit mode's jobs and its lists in the launcher started from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class EditModeJobsTest {

    /** A touch event with one finger at (x0, y0) and, for count 2, a second at (x1, y1). */
    static MotionEvent fingers(long downTime, int action, float x0, float y0, float x1, float y1, int count) {
        // Pointer ids match their indexes, 0 and 1; xy holds two points, so count may only be 1 or
        // 2.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event time is now on the fake clock; meta and button state are 0, x and y precision
        // 1, and device, edge flags, source and flags 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void settle() {
        // Two seconds of fake time runs posted work and lets animations such as edit mode's entry
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pinchEntersEditMode() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        long down = SystemClock.uptimeMillis();
        // The first finger goes down at (40, 200), then a second at (300, 440) as pointer index 1,
        // shifted into the action's index bits.
        launcher.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 40, 200, 0, 0, 1));
        launcher.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 200, 300, 440, 2));
        // Two fingers down alone do not start edit mode.
        assertFalse(launcher.isInEditMode());
        // the second finger moves towards the first
        for (int i = 1; i <= 5; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // Each step moves the second finger 20 px closer on both axes: the gap falls from
            // about 354 px (260, 240) to about 213 px (160, 140) after five steps, and no up is
            // ever sent.
            launcher.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 40, 200, 300 - 20 * i, 440 - 20 * i, 2));
        }
        settle();
        assertTrue(launcher.isInEditMode());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tappingAnIconOfThePageInEditModeOnATabletKeepsEditMode() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        launcher.startEditMode();
        settle();
        // the list's arrange entry
        launcher.beginSmartArrange();
        // Taps a page icon while the arrange entry is active.
        WorkspaceJobsTest.find(launcher.getWorkspace().getCellLayoutAt(0), "Settings").performClick();
        settle();
        // Edit mode must survive the tap.
        assertTrue(launcher.isInEditMode());
    }

    /** The icon titled title in edit mode's app list. */
    static View listIcon(EditModeAppsPagedView pagedView, String title) {
        for (int i = 0; i < pagedView.getChildCount(); i++) {
            if (pagedView.getChildAt(i) instanceof PagedViewCellLayout) {
                // The first child of each list page holds its icons.
                ViewGroup icons = (ViewGroup) ((ViewGroup) pagedView.getChildAt(i)).getChildAt(0);
                for (int j = 0; j < icons.getChildCount(); j++) {
                    // String.valueOf turns a null title into "null", so the comparison never
                    // throws here.
                    if (title.equals(String.valueOf(((ItemInfo) icons.getChildAt(j).getTag()).title))) {
                        return icons.getChildAt(j);
                    }
                }
            }
        }
        // Only pages already present as children are searched.
        throw new AssertionError(title + " is not in the list");
    }

    @Test
    public void tappingAnAppInTheListAddsItToThePage() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        launcher.startEditMode();
        settle();
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        View contacts = listIcon(launcher.getEditController().getAppsPagedView(), "Contacts");
        // The list's own item, kept so the test can check it is left unchanged.
        ItemInfo listed = (ItemInfo) contacts.getTag();
        WorkspaceJobsTest.inTouchMode(contacts);
        // A plain tap on a list icon is what adds it to the page.
        contacts.performClick();
        settle();

        ItemInfo added = (ItemInfo) WorkspaceJobsTest.find(page.getShortcutsAndWidgets(), "Contacts").getTag();
        // The page receives a new item whose container is the page's value, -100.
        assertEquals(-100L, added.container);
        // the list keeps its own item
        assertEquals(-102L, listed.container);
        // Runs the loader thread so the new row is written before it is queried by its id.
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"container", "title"}, "_id=?", new String[] {String.valueOf(added.id)}, null);
        assertTrue(c.moveToFirst());
        assertEquals(-100L, c.getLong(0));
        assertEquals("Contacts", c.getString(1));
        c.close();
    }

    /** The centre of cell (x, y) of the shrunk page, in drag layer coordinates. */
    static int[] shrunkCellCenter(Launcher launcher, CellLayout page, int x, int y) {
        int[] at = new int[2];
        // The page's scale in the drag layer; in edit mode the page is shown shrunk.
        float scale = launcher.getDragLayer().getLocationInDragLayer(page, at);
        int[] cell = new int[2];
        // Top-left of the cell in the page's own, unscaled coordinates.
        page.cellToPoint(x, y, cell);
        // Half a cell is added before scaling and the page offset after it: with at (40, 100),
        // scale 0.5, cell point (200, 300) and a 100×120 cell, the result is (40 + 125, 100 + 180)
        // = (165, 280); the casts truncate.
        return new int[] {at[0] + (int) ((cell[0] + page.getCellWidth() / 2) * scale),
                at[1] + (int) ((cell[1] + page.getCellHeight() / 2) * scale)};
    }

    @Test
    public void draggingAnAppFromTheListDropsItOnTheChosenCell() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        launcher.startEditMode();
        settle();
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        // The target cell must start empty.
        assertEquals(null, page.getChildAtCell(3, 3));
        // the list's app in view (one held at the screen's edge turns to edit mode's next page)
        View calculator = listIcon(launcher.getEditController().getAppsPagedView(), "Calculator");
        int[] at = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(calculator, at);
        WorkspaceJobsTest.inTouchMode(calculator);
        WorkspaceJobsTest.touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN,
                new int[] {at[0] + calculator.getWidth() / 2, at[1] + calculator.getHeight() / 2});
        // The long press starts the list item's drag.
        calculator.performLongClick();
        int[] xy = shrunkCellCenter(launcher, page, 3, 3);
        WorkspaceJobsTest.touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, xy);
        WorkspaceJobsTest.touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, xy);
        settle();

        // The dropped app lands exactly on cell (3, 3) of the current page.
        assertEquals("Calculator", String.valueOf(((ItemInfo) page.getChildAtCell(3, 3).getTag()).title));
    }

    /** The first page-change effect (edit mode's third tab) that is ticked, or for selected false not ticked. */
    static ChangeEffect effect(Launcher launcher, boolean selected) {
        launcher.startEditMode();
        settle();
        EditModeAppsTabHost lists = launcher.getEditController().getAppsTabHost();
        ((TabWidget) lists.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        settle();
        EditModeAppsPagedView pagedView = launcher.getEditController().getAppsPagedView();
        // After a click on tab index 2, only the current page of that list is searched.
        ViewGroup page = (ViewGroup) pagedView.getPageAt(pagedView.getCurrentPage());
        for (int i = 0; i < page.getChildCount(); i++) {
            // Every child of that page is taken to be a ChangeEffect, so any other view type fails
            // the cast.
            ChangeEffect effect = (ChangeEffect) page.getChildAt(i);
            // Returns the first effect whose tick state matches selected.
            if (effect.item.isSelected() == selected) {
                return effect;
            }
        }
        throw new AssertionError("no such effect on the page");
    }

    @Test
    public void pickingAPageEffectSetsTheWorkspaceEffect() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // An unticked effect, so the click is a real change.
        ChangeEffect picked = effect(launcher, false);
        picked.performClick();

        assertTrue(picked.item.isSelected());
        assertEquals(View.VISIBLE, picked.getIndicatorVisibility());
        // The stored switch effect type and the desktop effect index both follow the picked item.
        assertEquals(picked.item.getTypeId(), SettingParamSet.getSwitchEffectType());
        assertEquals(picked.item.getIndex(), GnUtils.getDesktopEffectIndex(launcher));
    }

    @Test
    public void theTickedPageEffectIsTheOneThePagesTurnWithAtAStartAndARestart() throws Exception {
        // a first start, then a start after another effect was picked
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // At the first start the ticked effect is the one in use.
        assertEquals(effect(launcher, true).item.getTypeId(), SettingParamSet.getSwitchEffectType());
        ChangeEffect picked = effect(launcher, false);
        picked.performClick();
        // Finishing and starting again checks that the pick outlives the activity.
        launcher.finish();
        launcher = (Launcher) LauncherStart.start(null);
        // effect enters edit mode again on the new launcher before it reads the tick.
        assertEquals(picked.item.getTypeId(), effect(launcher, true).item.getTypeId());
        assertEquals(picked.item.getTypeId(), SettingParamSet.getSwitchEffectType());
    }

    @Test
    public void appsInstalledOneByOneAllJoinTheList() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // names at the head of the sorted list, whose first pages are loaded
        PackageChangesTest.install("com.example.alarm", "com.example.alarm.Main", "Alarm");
        PackageChangesTest.install("com.example.browser", "com.example.browser.Main", "Browser");
        launcher.startEditMode();
        settle();
        EditModeAppsPagedView list = launcher.getEditController().getAppsPagedView();
        // a page holds a row of apps, not one app
        assertEquals(listIcon(list, "Alarm").getParent(), listIcon(list, "Browser").getParent());
        // An app from the initial set is still listed beside the new ones.
        listIcon(list, "Contacts");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tappingAPluginInTheWidgetListAddsItToThePage() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        launcher.startEditMode();
        settle();
        ((TabWidget) launcher.getEditController().getAppsTabHost().findViewById(android.R.id.tabs))
                .getChildTabViewAt(1).performClick();
        // the previews load in the background
        MenuDialogTest.settle();
        EditModeAppsPagedView pagedView = launcher.getEditController().getAppsPagedView();
        ViewGroup page = (ViewGroup) pagedView.getPageAt(pagedView.getCurrentPage());
        View speedUp = null;
        // Keeps the last child tagged with a PluginItemInfo whose class ends in
        // acceleration.PluginView.
        for (int i = 0; i < page.getChildCount(); i++) {
            Object tag = page.getChildAt(i).getTag();
            if (tag instanceof PluginItemInfo && ((PluginItemInfo) tag).className.endsWith("acceleration.PluginView")) {
                speedUp = page.getChildAt(i);
            }
        }
        WorkspaceJobsTest.inTouchMode(speedUp);
        // A tap on the preview is what adds the plugin.
        speedUp.performClick();
        settle();

        ViewGroup items = launcher.getWorkspace().getCurrentCellLayout().getShortcutsAndWidgets();
        boolean placed = false;
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            // Any item on the current page with that plugin class counts as placed.
            placed |= tag instanceof PluginItemInfo && ((PluginItemInfo) tag).className.endsWith("acceleration.PluginView");
        }
        assertTrue(placed);
    }
}
