/*
 * Drives the launcher's menu dialog and a folder item's popup menu, checking which activity each
 * entry starts and what delete and uninstall do. `choose` opens the dialog, clicks one entry and
 * returns the started intent. `openFolderOfTwoApps` writes a folder and two apps to the favorites
 * table, puts the folder icon on page 0 and opens it. `choosePopupOption` then taps an option in
 * the item popup. `settle` and `rows` let background work finish and then read the database to
 * confirm its effect.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The menu dialog's entries start their screens; the item popup's delete removes the item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class,
        shadows = {RealTabHost.class, RealTabHost.Spec.class, HostWallpaperManager.class})
public class MenuDialogTest {

    // Shows the dialog again on every call, so it can be used once per entry. It drains the main
    // looper so work posted by the click runs, then pops the next started activity intent, which
    // is null when the entry started none.
    static Intent choose(Launcher launcher, int id) {
        launcher.showMenuDialog();
        assertTrue(launcher.isMenuDialogShowing());
        launcher.mMenuDialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void menuEntriesStartTheirScreens() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        assertEquals("com.obtatec.change.ui.WallpaperMainActivity",
                choose(launcher, R.id.wallpaper_item).getComponent().getClassName());
        assertEquals("com.obtatec.change.ui.ThemeMainActivity",
                choose(launcher, R.id.theme_item).getComponent().getClassName());
        assertEquals(android.provider.Settings.ACTION_SETTINGS,
                choose(launcher, R.id.system_settings).getAction());
        assertEquals(com.android.launcher2.settings.GnLauncherPreference.class.getName(),
                choose(launcher, R.id.desktop_settings).getComponent().getClassName());
        assertEquals(com.android.launcher2.settings.AboutLauncher.class.getName(),
                choose(launcher, R.id.about_launcher_item).getComponent().getClassName());
        // Edit mode starts no activity, so the returned intent is ignored and the workspace scale
        // is checked instead.
        choose(launcher, R.id.edit_desktop_item);
        // edit mode shrinks the pages
        assertTrue(launcher.getWorkspace().getScaleX() < 1f);
    }

    // Ten rounds of a real 100 ms sleep followed by a main-looper drain, about one second in all.
    // This gives work on other threads time to finish and post back before the looper is drained
    // again.
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Counts the favorites rows with this _id: 1 while the item is stored, 0 once deleted. The
    // cursor is closed in finally even if getCount throws.
    static int rows(Launcher launcher, long id) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "_id=?", new String[] {String.valueOf(id)}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /** A folder of Calculator and Camera on page 0, opened; returns the folder's items. */
    static ShortcutInfo[] openFolderOfTwoApps(Launcher launcher, FolderIcon[] icon) throws Exception {
        // The folder takes the first vacant 1x1 cell on page 0, so it never lands on a
        // default-layout icon.
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        int[] cell = new int[2];
        page.findVacantCell(cell, 1, 1);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        // -100 is the container value the workspace rows use throughout these tests.
        folder.containerType = -100L;
        // The folder is written first because its id, read just below as folder.id, becomes the
        // container of the two apps.
        LauncherModel.addItemToDb(launcher, folder, -100L, 0, cell[0], cell[1], false);
        ShortcutInfo[] apps = new ShortcutInfo[2];
        for (int i = 0; i < 2; i++) {
            // APPS entries 4 and 5 are Calculator and Camera, per this helper's doc; each entry is
            // read as package, activity class and title.
            String[] app = LauncherStart.APPS[4 + i];
            apps[i] = new ShortcutInfo();
            apps[i].title = app[2];
            apps[i].containerType = -100L;
            // Each shortcut gets a small blank bitmap so it has an icon to draw inside the folder.
            apps[i].setIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            apps[i].mIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app[0], app[1]));
            // The two apps take cells (0,0) and (1,0) of the folder's screen 0.
            LauncherModel.addItemToDb(launcher, apps[i], folder.id, 0, i, 0, false);
            folder.addItem(apps[i]);
        }
        // The icon is added at the same cell its database row was given, so the view and the row
        // agree.
        icon[0] = FolderIcon.create(R.layout.folder_icon, launcher, page, folder,
                LauncherAppState.getInstance().getIconCache());
        launcher.getWorkspace().addInScreen(icon[0], -100L, 0, cell[0], cell[1], 1, 1);
        launcher.openFolder(icon[0]);
        settle();
        return apps;
    }

    /** Opens the item popup of item in the open folder and taps its option. */
    static void choosePopupOption(Folder open, ShortcutInfo item, int option) {
        View view = null;
        ViewGroup content = open.getContentLayout().getShortcutsAndWidgets();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Matches by identity on the tag, not by equals; if no child carries the item, view
            // stays null when the popup is started.
            if (content.getChildAt(i).getTag() == item) {
                view = content.getChildAt(i);
            }
        }
        open.startPopupMenu(view);
        // The option is looked up in the most recently shown popup window, which is the one
        // startPopupMenu just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(option).performClick();
    }

    @Test
    public void itemPopupDeleteRemovesItemFromFolderAndDatabase() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        FolderIcon[] icon = new FolderIcon[1];
        ShortcutInfo[] apps = openFolderOfTwoApps(launcher, icon);
        FolderInfo folder = icon[0].getFolderInfo();
        // Confirms the row exists first, so the later 0 shows a deletion and not a missing insert.
        assertEquals(1, rows(launcher, apps[0].id));

        // option4 is the delete entry, as the assertions below show.
        choosePopupOption(icon[0].getFolder(), apps[0], R.id.option4);
        settle();
        assertEquals(false, folder.contents.contains(apps[0]));
        assertEquals(0, rows(launcher, apps[0].id));
    }

    @Test
    public void itemPopupUninstallUninstallsTheAppAfterConfirming() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        FolderIcon[] icon = new FolderIcon[1];
        ShortcutInfo[] apps = openFolderOfTwoApps(launcher, icon);

        // apps[1] is Camera, whose package com.android.camera2 is checked as deleted below;
        // option3 is the uninstall entry.
        choosePopupOption(icon[0].getFolder(), apps[1], R.id.option3);
        settle();
        DropTargetsTest.confirmAndAwaitUninstall(launcher);
        assertTrue(shadowOf(launcher.getPackageManager()).getDeletedPackages().contains("com.android.camera2"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void longPressOnAFolderItemOpensItsPopupOnATablet() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        FolderIcon[] icon = new FolderIcon[1];
        ShortcutInfo[] apps = openFolderOfTwoApps(launcher, icon);
        View item = icon[0].getFolder().findViewForItem(apps[0]);
        WorkspaceJobsTest.inTouchMode(item);
        item.performLongClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup is identified as the item popup by its delete option, option4.
        assertTrue(popup.getContentView().findViewById(R.id.option4) != null);
    }
}
