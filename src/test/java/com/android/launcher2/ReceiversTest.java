/*
 * Sends real broadcasts to a launcher started through HOME and checks each receiver's effect: an
 * install-shortcut request, a home-key close of system dialogs, screen off and user present, and a
 * wifi connectivity change. Each test sends its broadcast and then waits with
 * PackageChangesTest.idle so the work can finish on other threads and post back. It then reads the
 * launcher's fields, the views or the favorites table. The folder test builds its folder by
 * dragging one default icon onto another, using helpers from other test classes.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.obtatec.module.surpriseapp.SurpriseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The launcher's broadcast receivers in the launcher started from the HOME intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ReceiversTest {

    @Test
    public void installShortcutPlacesTheShortcutOnTheWorkspaceAndInTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // The request carries the target intent, the name and a bitmap icon as the standard
        // shortcut extras.
        Intent data = new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT);
        data.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")));
        data.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
        data.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        context.sendBroadcast(data);
        PackageChangesTest.idle();

        assertNotNull(PackageChangesTest.find(launcher.getWorkspace(), "Example"));
        // Exactly one row shows the shortcut was stored once, on the workspace (container -100),
        // with its URL in the intent.
        assertEquals(1, PackageChangesTest.rows("title='Example' AND container=-100 AND intent LIKE '%example.com%'"));
    }

    @Test
    public void homeKeyClosesTheOpenFolder() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        // Settings' cell is read from its layout params, because the drop below turns that cell
        // into the folder.
        CellLayout.LayoutParams at = (CellLayout.LayoutParams) WorkspaceJobsTest.find(page, "Settings").getLayoutParams();
        FolderJobsTest.dragOnto(launcher, page, WorkspaceJobsTest.find(page, "Calculator"), at.cellX, at.cellY);
        // The cast relies on the drop having replaced Settings with a folder icon at the same
        // cell.
        FolderIcon icon = (FolderIcon) page.getChildAtCell(at.cellX, at.cellY);
        // Moves the clock past the short window in which a click following the previous one is
        // ignored, so the click opens the folder.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        icon.performClick();
        assertTrue(icon.getFolderInfo().mOpened);

        // The "homekey" reason is what makes this broadcast count as a home-key press rather than
        // another dialog close.
        launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        PackageChangesTest.idle();

        assertFalse(icon.getFolderInfo().mOpened);
    }

    @Test
    public void screenOffAndUserPresentReachTheLauncher() throws Exception {
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // Checks the unlocked state first, so the later true comes from the broadcast.
        assertFalse(launcher.mScreenLocked);

        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        PackageChangesTest.idle();
        assertTrue(launcher.mScreenLocked);
        // Screen off marks the launcher locked and also takes it out of the resumed state.
        assertFalse(launcher.isResumed);

        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        PackageChangesTest.idle();
        // User present restores the resumed state that screen off cleared.
        assertTrue(launcher.isResumed);
    }

    @Test
    public void wifiComingUpStartsTheDailyUpdate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Launcher launcher = (Launcher) LauncherStart.start(null);
        // The daily-update date is empty at first, so the update has not run yet today.
        assertEquals("", SurpriseUtils.getStringPref(context, SurpriseUtils.EVERY_DATE_UPDATE_KEY, ""));

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PackageChangesTest.idle();

        // The update stores today's date string under its key once wifi comes up.
        assertEquals(SurpriseUtils.getCurrentDateString(),
                SurpriseUtils.getStringPref(context, SurpriseUtils.EVERY_DATE_UPDATE_KEY, ""));
    }
}
