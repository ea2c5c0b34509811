/*
 * Makes folders by dragging workspace icons onto another icon, then opens, renames, removes from
 * and closes one, checking each step against the favorites table. A second test clears the new-app
 * marks of one package, starting from a set stored in the launcher's shared preferences. dragOnto
 * and row are also used by DragToPageTest; row idles the loader thread before it queries so that
 * rows written by the model are visible.
 */
package com.android.launcher2;

import static com.android.launcher2.WorkspaceJobsTest.cellCenter;
import static com.android.launcher2.WorkspaceJobsTest.find;
import static com.android.launcher2.WorkspaceJobsTest.inTouchMode;
import static com.android.launcher2.WorkspaceJobsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/** Folders in the launcher started from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FolderJobsTest {

    // Unlike dragToCell, it presses at the centre of the item's own cell taken from its layout
    // params, so it suits only items already on that page; the long click's result is not checked.
    static void dragOnto(Launcher launcher, CellLayout page, View item, int cellX, int cellY) throws Exception {
        CellLayout.LayoutParams from = (CellLayout.LayoutParams) item.getLayoutParams();
        inTouchMode(item);
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, cellCenter(launcher, page, from.cellX, from.cellY));
        item.performLongClick();
        touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, cellCenter(launcher, page, cellX, cellY));
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, cellCenter(launcher, page, cellX, cellY));
    }

    // Reads the given column of the first favorites row with that title, or null when none
    // matches; column is used as the projection unchanged.
    static String row(Launcher launcher, String column, String title) {
        shadowOf(LauncherModel.loaderThread.getLooper()).idle();
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] {column}, "title=?", new String[] {title}, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    @Test
    public void iconsDroppedOnAnIconMakeAFolderThatOpensRenamesRemovesAndCloses() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) find(page, "Settings").getLayoutParams();
        int x = at.cellX;
        int y = at.cellY;
        // Calculator dropped on the Settings cell replaces Settings there with a folder icon that
        // holds both.
        dragOnto(launcher, page, find(page, "Calculator"), x, y);
        FolderIcon icon = (FolderIcon) page.getChildAtCell(x, y);
        FolderInfo info = icon.getFolderInfo();
        assertEquals(2, info.contents.size());
        // An item moved into the folder takes the folder's id as its container.
        assertEquals(String.valueOf(info.id), row(launcher, "container", "Calculator"));

        dragOnto(launcher, page, find(page, "Camera"), x, y);
        assertEquals(3, info.contents.size());
        assertEquals(String.valueOf(info.id), row(launcher, "container", "Camera"));

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // Clicking the folder icon opens its folder, which marks the info as opened and attaches
        // the folder view to the window.
        icon.performClick();
        Folder folder = icon.getFolder();
        assertTrue(info.mOpened);
        assertTrue(folder.isAttachedToWindow());

        ((android.widget.TextView) folder.getNameEditor()).setText("Tools");
        // Committing the edited name updates the icon's label and the folder's row, which is then
        // found under its new title with the folder's id.
        folder.hideKeyboardAndCommit();
        assertEquals("Tools", icon.getLabel().getText().toString());
        assertEquals(String.valueOf(info.id), row(launcher, "_id", "Tools"));

        ShortcutInfo camera = null;
        for (Object o : info.contents) {
            if ("Camera".equals(String.valueOf(((ShortcutInfo) o).title))) {
                camera = (ShortcutInfo) o;
            }
        }
        // The item menu click on Camera's view removes it from the folder's contents and deletes
        // its row, so the lookup by title gives null.
        folder.onItemMenuClick(folder.findViewForItem(camera));
        assertEquals(2, info.contents.size());
        assertEquals(null, row(launcher, "_id", "Camera"));

        launcher.closeFolder(folder);
        // Closing through the launcher clears the opened flag that the click set.
        assertFalse(info.mOpened);
    }

    /** Clearing the new-app marks of one package deletes its shortcuts and keeps those of the other new apps. */
    @Test
    public void newAppMarksOfOnePackageGoWithItsShortcutsAlone() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        // Intent URIs of two page shortcuts are stored as the apps.new.list set in the launcher's
        // shared preferences.
        String calculator = ((ShortcutInfo) find(page, "Calculator").getTag()).mIntent.toUri(0);
        String camera = ((ShortcutInfo) find(page, "Camera").getTag()).mIntent.toUri(0);
        launcher.getSharedPreferences(LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE).edit()
                .putStringSet("apps.new.list", new HashSet<>(Arrays.asList(calculator, camera))).commit();

        // Only the Calculator package is named, so the Camera shortcut's row must remain.
        FolderUtil.removeNewAppMarks(new HashSet<>(Collections.singleton("com.android.calculator2")), launcher);

        assertEquals(null, row(launcher, "_id", "Calculator"));
        assertTrue(row(launcher, "_id", "Camera") != null);
    }
}
