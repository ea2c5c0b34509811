/*
 * Covers placeholders of apps that are not installed. After the first deploy, a favorites row of
 * itemType 5 and a pre-install record are written, and the launcher shows them as a
 * PreInstallShortcut. A confirmed click enqueues a platform download; the completion broadcast
 * leads to DownloadCompletedService, whose work starts the package installer on the apk. A second
 * test starts from a recorded downloaded-but-not-installed state and has preInstallApps start the
 * installer directly. Storage state, free space and the downloads provider are set up through
 * Robolectric shadows, and stopEngine releases the download manager instance after each test.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.download.DownloadCompletedService;
import com.android.launcher2.download.DownloadCompletedServiceTest;
import com.android.launcher2.download.DownloadEngineTest;
import com.android.launcher2.download.StorageUtil;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.preInstall.WaveProgressBarView;
import com.obtatec.deploy.CarefreeUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A click on a placeholder of an app that is not installed downloads the app, and the downloaded
 * apk goes to the system's installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class,
        DownloadCompletedServiceTest.FinishedDownloads.class})
public class PreInstallShortcutTest {

    // Depth-first search for the first view of the given type, or null if none is in the tree; a
    // nested group that holds a match is searched twice, once to test it and once to return the
    // match.
    static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }

    /** What the launcher's onDestroy does: the download engine's threads stop (its cancel checker runs while a record is left). */
    @After
    public void stopEngine() {
        DownloadAppManagerImpl.releaseInstance();
    }

    /** After the first deploy, a pre-install placeholder (row 900) of com.example.game at (3,3) of the first page. */
    static void placeholder(Context context) throws Exception {
        // The rows are written only once the first deploy has finished, so the launcher loads them
        // along with the deployed layout.
        LauncherStart.awaitFirstDeploy(context);
        ContentValues values = new ContentValues();
        values.put("_id", 900);
        values.put("title", "Game");
        values.put("intent", "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;"
                + "component=com.example.game/.Main;end");
        values.put("component", "com.example.game/.Main");
        values.put("key", "com.example.game");
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 3);
        values.put("cellY", 3);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 5);
        context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        // The pre-install record gets the same item type 5 and package key as the favorites row.
        CarefreeUtil.preInstallInsert(context, 5, "com.example.game");
    }

    @Test
    public void placeholderClickDownloadsAndInstallsItsApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        placeholder(context);
        // the phone's storage: mounted, with room for the apk
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the external storage directory 100000 blocks in all, with all of them free and
        // available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // the platform's downloads; its ids start at 1 (Robolectric's at 0): one download of another app comes first
        Robolectric.setupContentProvider(DownloadEngineTest.PlatformDownloads.class, "downloads");
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This earlier enqueue uses up one download id, so the placeholder's download gets a
        // different one; it is also why two requests are counted later.
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/other.apk"))
                .setDestinationUri(Uri.fromFile(new File(context.getCacheDir(), "other.apk"))));

        Launcher launcher = (Launcher) LauncherStart.start(null);
        PreInstallShortcut shortcut = (PreInstallShortcut) find(launcher.getWorkspace().getCellLayoutAt(0),
                PreInstallShortcut.class);
        assertNotNull(shortcut);
        // The click shows a confirmation dialog; its positive button starts the download, and the
        // idle runs the work that this posts.
        shortcut.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The placeholder enters ON_DWONLOAD and shows its wave progress bar.
        assertEquals(PreInstallShortcutState.ON_DWONLOAD, shortcut.getState());
        assertEquals(View.VISIBLE, find(shortcut, WaveProgressBarView.class).getVisibility());
        ShadowDownloadManager downloads = shadowOf(dm);
        assertEquals(2, downloads.getRequestCount());
        // the download's progress reaches the placeholder
        PreInstallManager.getInstance(context).refresh();
        assertEquals(5000, ((ItemInfo) shortcut.getTag()).placeholderIcon.getProgress());

        // the platform finishes the download into its .gntmp file and says so
        File temp = new File(StorageUtil.getStoragePath(context), "com.example.game.gntmp");
        // The bundled game.apk is copied under the .gntmp name, and FinishedDownloads is given
        // that path as the download's local file.
        Files.copy(DownloadCompletedServiceTest.class.getResourceAsStream("game.apk"), temp.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        DownloadCompletedServiceTest.FinishedDownloads.localFile = temp.getPath();
        // The broadcast carries the id that the engine recorded for this package, so the
        // completion can be matched to the game's download.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadEngineTest.recordedId("com.example.game")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Skips other started services until DownloadCompletedService's intent is found;
        // Robolectric only records started services, so it is then built and run by hand.
        while (!DownloadCompletedService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(DownloadCompletedService.class, started).create().startCommand(0, 1);
        Intent install = null;
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each time
        // until the service's work has started an activity.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is given an apk named after the package in the .gntmp file's directory,
        // with the apk MIME type, and the placeholder moves to DWONLOADED_NOT_INSTALL.
        assertEquals(new File(temp.getParent(), "com.example.game.apk").getPath(), install.getData().getPath());
        assertEquals(PreInstallShortcutState.DWONLOADED_NOT_INSTALL, shortcut.getState());
    }

    @Test
    public void preInstallAppsInstallsADownloadedAppThatIsNotInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        placeholder(context);
        // the app was downloaded before the launcher started, and not installed
        ContentValues state = new ContentValues();
        // Stores the state as a string in the pre-install row of the same package key, as if the
        // download had finished before this start.
        state.put("downloadState", String.valueOf(PreInstallShortcutState.DWONLOADED_NOT_INSTALL));
        context.getContentResolver().update(LauncherSettings.PreInstallApps.CONTENT_URI, state, "key=?",
                new String[] {"com.example.game"});
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The apk is put in the launcher's storage path under the package's name.
        File apk = new File(StorageUtil.getStoragePath(context), "com.example.game.apk");
        apk.getParentFile().mkdirs();
        Files.copy(DownloadCompletedServiceTest.class.getResourceAsStream("game.apk"), apk.toPath(),
                StandardCopyOption.REPLACE_EXISTING);

        Launcher launcher = (Launcher) LauncherStart.start(null);
        PreInstallShortcut shortcut = (PreInstallShortcut) find(launcher.getWorkspace().getCellLayoutAt(0),
                PreInstallShortcut.class);
        assertEquals(PreInstallShortcutState.DWONLOADED_NOT_INSTALL, shortcut.getState());
        // Clearing the recorded activities first makes the next one read the one that
        // preInstallApps starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PreInstallManager.preInstallApps(launcher);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(apk.getPath(), install.getData().getPath());
    }
}
