/*
 * Drives the started launcher into edit mode and checks four things through real touches, clicks
 * and the launcher's content provider. A widget picked from the widget tab's list must land on the
 * current page and be saved. An icon held at the right edge must land on a new page that is saved
 * as a screen. An empty page added by the preview, or left by edit mode, must go away together
 * with its saved screen. After each step the tests call settle so main-thread work runs out.
 * Before each database query they idle the loader thread's looper, so queued writes are committed
 * first.
 */
package com.android.launcher2;

import static com.android.launcher2.EditModeJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** An app widget added from edit mode's widget list, and edit mode's pages, in the started launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class EditModePagesTest {

    // Depth-first search that returns the view itself when it is a ListView. Otherwise it returns
    // the first ListView found among its children in index order, or null when the tree holds
    // none. The widget test uses it to reach the list inside the dialog's decor view.
    static ListView listOf(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listOf(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingAnInstalledWidgetAddsItToThePage() throws Exception {
        // the device has a calculator widget, and lets the launcher bind widgets
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.android.calculator2", "com.android.calculator2.CalculatorWidget");
        provider.label = "Calculator";
        provider.minWidth = 100;
        provider.minHeight = 100;
        // The provider's ActivityInfo and ApplicationInfo carry the same package and class as
        // provider.provider, so code reading the component either way sees one widget.
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = provider.provider.getPackageName();
        provider.providerInfo.name = provider.provider.getClassName();
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = provider.provider.getPackageName();
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(widgets).addInstalledProvider(provider);
        // Lets the shadowed manager grant widget binding instead of refusing it.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        Launcher launcher = (Launcher) LauncherStart.start(null);
        launcher.startEditMode();
        settle();
        // Tab 1 is the second tab, the Widgets tab that EditModeTest also opens.
        EditModeAppsPagedView pagedView = launcher.getEditController().getAppsPagedView();
        ((TabWidget) launcher.getEditController().getAppsTabHost().findViewById(android.R.id.tabs))
                .getChildTabViewAt(1).performClick();
        settle();
        // the widget tab's entry that opens the list of the phone's widgets (after the plugins)
        View entry = null;
        // Every child of every page is checked and the loop does not break, so the last entry
        // whose ArrangeItemInfo reports isTypeFirst wins.
        for (int p = 0; p < pagedView.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) pagedView.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                Object tag = page.getChildAt(i).getTag();
                if (tag instanceof ArrangeItemInfo && ((ArrangeItemInfo) tag).isTypeFirst()) {
                    entry = page.getChildAt(i);
                }
            }
        }
        entry.performClick();
        // Clicking the entry shows a dialog; the latest dialog the shadow recorded is searched for
        // its list.
        ListView list = listOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int row = -1;
        // Rows that are not WidgetInfo are skipped, and row ends on the last row whose component
        // equals the installed provider.
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof WidgetInfo && provider.provider.equals(((WidgetInfo) item).component)) {
                row = i;
            }
        }
        // The current page is taken before the click, because the added widget is expected on the
        // page that was in view.
        CellLayout current = launcher.getWorkspace().getCurrentCellLayout();
        // The row index serves as both position and id for the item click.
        list.performItemClick(list.getChildAt(row), row, row);
        settle();

        LauncherAppWidgetInfo added = null;
        // Scans the page's children for a tag of type LauncherAppWidgetInfo, and requires the view
        // holding it to be a LauncherAppWidgetHostView.
        for (int i = 0; i < current.getShortcutsAndWidgets().getChildCount(); i++) {
            View child = current.getShortcutsAndWidgets().getChildAt(i);
            if (child.getTag() instanceof LauncherAppWidgetInfo) {
                added = (LauncherAppWidgetInfo) child.getTag();
                assertTrue(child instanceof LauncherAppWidgetHostView);
            }
        }
        assertNotNull(added);
        assertEquals(provider.provider, added.providerName);
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {"container", "itemType", "appWidgetId"}, "_id=?",
                new String[] {String.valueOf(added.id)}, null);
        assertTrue(c.moveToFirst());
        // Checks the stored container and itemType against fixed values, and checks that
        // appWidgetId matches the id held by the bound item.
        assertEquals(-100L, c.getLong(0));
        assertEquals(4, c.getInt(1));
        assertEquals(added.mAppWidgetId, c.getInt(2));
        c.close();
    }

    // Idles the loader looper so queued screen writes are committed, then returns the row count of
    // the Screens table. The tests compare this count with the workspace's page count.
    static int savedScreens(Launcher launcher) {
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Screens.CONTENT_URI, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void anIconHeldAtTheRightEdgeInEditModeGoesOnANewPage() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Workspace workspace = launcher.getWorkspace();
        launcher.startEditMode();
        settle();
        CellLayout page = workspace.getCellLayoutAt(0);
        View calculator = WorkspaceJobsTest.find(page, "Calculator");
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) calculator.getLayoutParams();
        View layer = launcher.getDragLayer();
        // a cell of the page in view, where the next page shows once it is turned to
        int[] xy = EditModeJobsTest.shrunkCellCenter(launcher, page, 0, 0);
        WorkspaceJobsTest.inTouchMode(calculator);
        // The down event is placed at the icon's own shrunk cell, so the long click starts a drag
        // from where the finger is.
        WorkspaceJobsTest.touch(layer, MotionEvent.ACTION_DOWN,
                EditModeJobsTest.shrunkCellCenter(launcher, page, lp.cellX, lp.cellY));
        assertTrue(calculator.performLongClick());
        // held at the right edge, the drag turns to the empty page kept after the last one (the
        // drag layer takes the moves from the second on)
        for (int i = 0; i < 2; i++) {
            // The point is the drag layer's last pixel column at half its height.
            WorkspaceJobsTest.touch(layer, MotionEvent.ACTION_MOVE, new int[] {layer.getWidth() - 1, layer.getHeight() / 2});
        }
        settle();
        // the frame that ends the page's scroll (the host draws it)
        workspace.computeScroll();
        // Page 1 exists only now, as the empty page that the turn brought in.
        CellLayout next = workspace.getCellLayoutAt(1);
        WorkspaceJobsTest.touch(layer, MotionEvent.ACTION_MOVE, xy);
        WorkspaceJobsTest.touch(layer, MotionEvent.ACTION_UP, xy);
        settle();

        WorkspaceJobsTest.find(next, "Calculator");
        // The Favorites row for Calculator must hold screen "1", and two screens must be saved:
        // the first page and the new one.
        assertEquals("1", FolderJobsTest.row(launcher, "screen", "Calculator"));
        assertEquals(2, savedScreens(launcher));
    }

    @Test
    public void thePreviewsNewPageLeavesWithItsScreenWhenAnotherPageIsChosen() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Workspace workspace = launcher.getWorkspace();
        // the page preview adds an empty page after the last one, and the drag ends on page 0
        workspace.addNewPage();
        WorkspacePreview preview = launcher.mWorkspacePreview;
        // Setting the preview's fields directly makes the close runnable see an added page at
        // index 1 and a drag ending on page 0. It runs synchronously here.
        preview.mNewPageIndex = 1;
        preview.mTargetIndex = 0;
        new PreviewCloseRunnable(preview).run();
        settle();

        assertEquals(1, workspace.getChildCount());
        assertEquals(1, savedScreens(launcher));
        // The page count is checked again after refreshScreens, so a page that came back from the
        // saved screens would fail the test.
        workspace.refreshScreens();
        assertEquals(1, workspace.getChildCount());
    }

    @Test
    public void thePageAddedInEditModeLeavesWithItsScreenWhenLeftEmpty() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getCellLayoutAt(0);
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) WorkspaceJobsTest.find(page, "Settings").getLayoutParams();
        // Dropping Calculator on Settings' cell makes a folder there, which is then read back as a
        // FolderIcon.
        FolderJobsTest.dragOnto(launcher, page, WorkspaceJobsTest.find(page, "Calculator"), at.cellX, at.cellY);
        FolderIcon icon = (FolderIcon) page.getChildAtCell(at.cellX, at.cellY);
        launcher.startEditMode();
        settle();
        // closing a folder in edit mode leaves an empty page after the last one, saved as a screen
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        icon.performClick();
        launcher.closeFolder(icon.getFolder());
        // Opening and closing the folder in edit mode must leave two pages, and a saved screen for
        // each.
        assertEquals(2, workspace.getChildCount());
        assertEquals(2, savedScreens(launcher));

        // leaving edit mode takes the empty page away, with its screen
        launcher.onBackPressed();
        settle();
        assertEquals(1, workspace.getChildCount());
        // The screen count is checked three ways: in the workspace, in ScreenInfoManager's own
        // count, and in the database rows.
        assertEquals(1, ScreenInfoManager.getScreensCount());
        assertEquals(1, savedScreens(launcher));
    }
}
