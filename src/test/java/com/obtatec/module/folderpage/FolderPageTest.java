/*
 * Builds a launcher with two folders on its first workspace page, opens one, swipes the folder
 * pager with touch events made by hand and closes it with back, advancing the main looper by hand
 * after each step. The folder helper places each folder in a free 1×1 cell, writes it to the
 * launcher database, fills it with shortcut apps and adds its icon to the workspace. After the
 * close, the analytics log tag is searched for one recorded folder switch.
 */
package com.obtatec.module.folderpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.CellLayout;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

// A tapped folder opens as a page of a pager holding every folder of the home screen; a swipe
// shows the next folder, and back closes the pager.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FolderPageTest {

    // Each app is a main-action shortcut whose component class is its title in the com.example
    // package, with an 8×8 bitmap icon; -100 is the same container value that is given to the
    // folder, addItemToDb and addInScreen.
    private static ShortcutInfo app(String title) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = title;
        info.containerType = -100L;
        info.setIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        info.mIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", title));
        return info;
    }

    private static FolderIcon folder(Launcher launcher, CellLayout page, String title, String... apps) {
        int[] cell = new int[2];
        // Writes a free cell's x and y into cell; Tools's icon is already on the page when Games
        // looks, so the two folders get different cells.
        page.findVacantCell(cell, 1, 1);
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        folder.containerType = -100L;
        // The folder is written to the database on screen 0 at the found cell, before its apps are
        // added.
        LauncherModel.addItemToDb(launcher, folder, -100L, 0, cell[0], cell[1], false);
        for (String app : apps) {
            folder.addItem(app(app));
        }
        // The icon is made only after the apps are in the folder.
        FolderIcon icon = FolderIcon.create(R.layout.folder_icon, launcher, page, folder,
                LauncherAppState.getInstance().getIconCache());
        // Added to screen 0 at the same cell that was given to the database, spanning 1×1.
        launcher.getWorkspace().addInScreen(icon, -100L, 0, cell[0], cell[1], 1, 1);
        return icon;
    }

    @Test
    public void folderOpensAsPageAndSwipeShowsNextFolder() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        FolderIcon tools = folder(launcher, page, "Tools", "Notes", "Maps");
        FolderIcon games = folder(launcher, page, "Games", "Chess", "Go");

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tools.performClick();
        // Two seconds of main-looper time let the opening run to its end before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Folder open = tools.getFolder();
        FolderPage folderPage = open.getPageController();
        assertTrue(folderPage != null);
        assertEquals(launcher.getDragLayer(), folderPage.getParent());
        assertEquals(open, folderPage.getCurrentFolder());
        // its grid has a size: the first app shows on the screen, where a finger reaches it
        assertTrue(open.getContentLayout().getChildAt(0).getGlobalVisibleRect(new Rect()));
        ViewPageFolder pager = (ViewPageFolder) folderPage.findViewById(R.id.folder_viewpager);
        // Two pages, one for each folder on the home screen.
        assertEquals(2, pager.getAdapter().getCount());
        // a finger swipes from right to left across the pager
        long down = android.os.SystemClock.uptimeMillis();
        // The swipe starts halfway down at 90% of the width and moves left 10% in each of 8 steps,
        // ending at 10%: a drag of 80% of the width within 90 ms.
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        // Every event carries the same down time, so the pager sees one gesture.
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            x -= pager.getWidth() * 0.1f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, x, y, 0));
        // the pager settles frame by frame as it is drawn
        for (int i = 0; i < 60; i++) {
            // 60 frames of 16 ms, about one second; computeScroll is called by hand after each
            // frame to step the scroll along.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        assertEquals(games.getFolder(), folderPage.getCurrentFolder());

        launcher.onBackPressed();
        // Two seconds let the close finish before the test checks that the page was taken off its
        // parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, folderPage.getParent());
        // the close records the swipe as one folder switch
        StringBuilder events = new StringBuilder();
        // The messages of the analytics tag are joined one per line; (?s) lets .* cross line ends,
        // so the entry may be on any line, and amount=1 means exactly one switch.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouJuAgent")) {
            events.append(item.msg).append('\n');
        }
        assertTrue(events.toString(), events.toString().matches("(?s).*Folder_Slide_Times \\S+ \\{amount=1\\}.*"));
    }
}
