/*
 * Starts the launcher and places a two-app folder in a free cell of page 0. The folder is stored
 * in the database first, then filled, then put on the page through a FolderIcon. A DragObject
 * carrying the folder is passed to the launcher's DissolveFolderManager, which must accept it and
 * dissolve it. After the main looper runs two seconds, the page must hold both apps, the folder
 * must be empty and no dissolve must still be running.
 */
package com.obtatec.module.dissolvefolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragObject;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.R;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// A folder dropped on "dissolve" gives its apps free cells of its page and ends up empty.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class DissolveFolderManagerTest {

    // Builds a shortcut whose component class is its title, so each app has a distinct intent; the
    // title is also how the page is checked.
    private static ShortcutInfo app(String title) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        info.containerType = -100L;
        info.setIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        info.mIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", title));
        return info;
    }

    @Test
    public void dissolvedFolderPutsItsAppsOnItsPage() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        int[] cell = new int[2];
        // Fills cell with the x and y of a free 1x1 cell; the returned result is not checked.
        page.findVacantCell(cell, 1, 1);
        FolderInfo folder = new FolderInfo();
        folder.title = "Tools";
        folder.containerType = -100L;
        // Stored before its apps are added, on page 0 at the vacant cell.
        LauncherModel.addItemToDb(launcher, folder, -100L, 0, cell[0], cell[1], false);
        folder.addItem(app("Notes"));
        folder.addItem(app("Maps"));
        FolderIcon icon = FolderIcon.create(R.layout.folder_icon, launcher, page, folder,
                LauncherAppState.getInstance().getIconCache());
        launcher.getWorkspace().addInScreen(icon, -100L, 0, cell[0], cell[1], 1, 1);
        // Only dragInfo is set; both canDissolve and dissolveFolder work from it.
        DragObject drop = new DragObject();
        drop.dragInfo = folder;

        assertTrue(launcher.mDissolveFolderManager.canDissolve(drop));
        launcher.mDissolveFolderManager.dissolveFolder(drop);
        // Runs posted work for two seconds so a dissolve spread over later main-thread steps can
        // finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Reads each child's tag title; String.valueOf turns a null title into "null" instead
            // of throwing.
            titles.add(String.valueOf(((ItemInfo) page.getChildAt(i).getTag()).title));
        }
        assertTrue(titles.toString(), titles.contains("Notes") && titles.contains("Maps"));
        assertEquals(0, folder.contents.size());
        assertEquals(false, launcher.mDissolveFolderManager.isDissolving());
    }
}
