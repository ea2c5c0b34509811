/*
 * Runs the smart-category folder against a local app-store server started once for the class. It
 * answers request kind 1 with a recommended-app list and kind 2 with detail maps. addFolder starts
 * the launcher and adds a category-5 folder. The first test opens and closes the folder until the
 * helper has apps for category 5, then expects a tap on the shown app to queue its apk in the
 * download manager. The second test starts with an empty list, and a tap opens a detail view whose
 * button downloads the detail's apk. Both block the launcher's download monitor first, so the
 * queued request stays to be counted.
 */
package com.obtatec.module.surpriseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.R;
import com.android.launcher2.RealTabHost;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.download.DownloadAppManagerImpl;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.tencent.assistant.ServerUrls;
import com.tencent.assistant.server.LocalAppStoreServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * A smart-category folder of the started launcher shows the app that the app-store stand-in
 * recommends for its category; a tap on it starts that app's download, or, while the folder has
 * no app, opens the detail of the category's app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SurpriseFolderTest {

    // Shared by both tests. answer() calls set what it returns, so each test sets its own answers
    // before it starts the launcher.
    private static LocalAppStoreServer server;

    /** The launcher's start initializes the SDK, before the test runs: the server is up before it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new LocalAppStoreServer();
        // The default URL is set before any launcher start, because the start brings up the SDK,
        // which reads it.
        ServerUrls.defaultServerUrl = server.getUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void folderShowsServedAppAndTapDownloadsIt() throws Exception {
        // The app list and an empty detail map are set before addFolder, so the first request the
        // folder makes already gets them.
        serveApp();
        server.answer(2, "{\"ret\":\"0\",\"appId2AppInfoMap\":{}}");
        FolderIcon folderIcon = addFolder();
        Launcher launcher = folderIcon.getFolder().getLauncher();
        // The first opening asks the app store for the category, once the SDK is up.
        SurpriseAppHelper helper = SurpriseAppHelper.getInstance(launcher);
        long end = System.currentTimeMillis() + 20000;
        while (helper.getCount(5) == 0 && System.currentTimeMillis() < end) {
            launcher.openFolder(folderIcon);
            idle(200);
            launcher.closeSurpriseFolder();
            idle(200);
        }
        launcher.openFolder(folderIcon);
        Folder folder = folderIcon.getFolder();
        end = System.currentTimeMillis() + 10000;
        // The folder loads its app in the background: the loop waits up to 10 s, running the main
        // looper every 50 ms.
        while (folder.getSurpriseAppInfo() == null && System.currentTimeMillis() < end) {
            idle(50);
        }
        assertEquals("com.example.game", folder.getSurpriseAppInfo().getPackageName());

        // The monitor must be stopped before the click, because the click starts the download and
        // the monitor would otherwise drop the request.
        stopDownloadMonitor();
        folder.getSurpriseView().performClick();
        assertDownloading(folder, "http://127.0.0.1:1/game.apk");
        // The helper stored the appId from the served list, 42, under the app's package name.
        assertEquals(42, helper.getStoredAppId("com.example.game"));
    }

    /**
     * A folder that has no app yet (the app store answered nothing) opens, on a tap, the detail of
     * the category's first app, loaded from the app store; its button downloads that app.
     */
    @Test
    public void tapWithoutAppOpensDetailThatDownloads() throws Exception {
        // With a null answer for the list, the folder gets no recommended app on its first open.
        server.answer(1, null);
        // The detail map, keyed by "42", is what the detail view shows: the title "Puzzle" and the
        // puzzle apk as its download.
        server.answer(2, "{\"ret\":\"0\",\"appId2AppInfoMap\":{\"42\":{\"appId\":42,\"appName\":\"Puzzle\","
                + "\"description\":\"A puzzle\",\"apkUrl\":\"http://127.0.0.1:1/puzzle.apk\",\"screenshots\":[],"
                + "\"iconUrl\":\"\",\"fileSize\":2048,\"versionCode\":\"1\",\"versionName\":\"1.0\","
                + "\"pkgName\":\"com.example.puzzle\",\"apkId\":\"8\",\"apkMd5\":\"m\",\"averageRating\":\"4\","
                + "\"channelId\":\"c\",\"parentId\":\"p\",\"totalDownloadTimes\":\"5\",\"editorIntro\":\"Fun\"}}}");
        FolderIcon folderIcon = addFolder();
        Launcher launcher = folderIcon.getFolder().getLauncher();
        launcher.openFolder(folderIcon);
        idle(500);
        Folder folder = folderIcon.getFolder();
        // The folder must still be empty here, so the tap below takes the path without an app.
        assertNull(folder.getSurpriseAppInfo());
        // The list is served only after the folder was seen empty; it is in place for whatever the
        // detail view requests next.
        serveApp();

        folder.getSurpriseView().performClick();
        DragLayer dragLayer = launcher.getDragLayer();
        TextView title = (TextView) dragLayer.findViewById(R.id.surprise_app_detail_title);
        long end = System.currentTimeMillis() + 10000;
        // The detail title fills in after the app-store answer arrives. The loop waits up to 10 s,
        // and an empty title past that fails the assert on "Puzzle".
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            idle(100);
        }
        SurpriseAppHelper helper = SurpriseAppHelper.getInstance(launcher);
        assertTrue(helper.isSurpriseAppDetailShowing());
        assertEquals("Puzzle", title.getText().toString());

        View button = dragLayer.findViewById(R.id.surprise_app_detail_download_btn);
        // the detail opens below the folder page's pager, inside the screen
        assertTrue(button.getGlobalVisibleRect(new Rect()));
        stopDownloadMonitor();
        // Down and up at (1, 1) in the button's own coordinates form a tap inside its bounds
        // whenever it is larger than 1 px.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertDownloading(folder, "http://127.0.0.1:1/puzzle.apk");

        dragLayer.findViewById(R.id.surprise_app_detail_close_btn).performClick();
        idle(500);
        assertFalse(helper.isSurpriseAppDetailShowing());
        // After the close and 500 ms of idling, the detail view must have left the drag layer, not
        // just be hidden.
        assertNull(dragLayer.findViewById(R.id.surprise_app_detail_title));
    }

    /** The app store recommends one app, with its apk, for category 5. */
    private static void serveApp() throws Exception {
        // Writes an 8×8 PNG to a temp file and serves its file URI as iconUrl, so loading the icon
        // needs no network.
        File icon = File.createTempFile("icon", ".png");
        FileOutputStream out = new FileOutputStream(icon);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Answers request kind 1 with one app: appId 42, package com.example.game and the game
        // apk.
        server.answer(1, "{\"appList\":[{\"appId\":42,\"packageName\":\"com.example.game\",\"iconUrl\":\""
                + icon.toURI() + "\",\"apkUrl\":\"http://127.0.0.1:1/game.apk\",\"apkId\":\"7\",\"appName\":\"Game\","
                + "\"channelId\":\"c\",\"dataAnalysisId\":\"d\",\"fileSize\":\"9\",\"recommendId\":\"r\","
                + "\"source\":\"1\",\"totalDownloadTimes\":\"3\",\"versionCode\":\"3\",\"versionName\":\"1.0\"}]}");
    }

    /** A smart-category folder (category 5) on the started launcher's first page. */
    private static FolderIcon addFolder() throws Exception {
        // the app-store cache lives as long as the process: an earlier test of this JVM may have filled it
        DatabaseManager.getInstance().reset();
        // the phone's storage: mounted, with room for the apk
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers equal total, free and available block counts (100000 each) for external
        // storage, so the space check before a download passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Each call starts the launcher again after the cache reset and storage setup, so every
        // test gets a fresh first page.
        Launcher launcher = (Launcher) LauncherStart.start(null);
        CellLayout page = launcher.getWorkspace().getCellLayoutAt(0);
        int[] cell = new int[2];
        page.findVacantCell(cell, 1, 1);
        FolderInfo info = new FolderInfo();
        info.title = "Games";
        // Category 5 is the one the served list and the helper's getCount(5) use; any other id
        // would get no app.
        info.categoryId = 5;
        info.container = -100L;
        ShortcutInfo app = new ShortcutInfo();
        app.title = "Chess";
        app.setIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.mIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example", "Chess"));
        // The folder holds one app; the recommended app comes on top of it.
        info.addItem(app);
        FolderIcon folderIcon = FolderIcon.create(R.layout.folder_icon, launcher, page, info,
                LauncherAppState.getInstance().getIconCache());
        launcher.getWorkspace().addInScreen(folderIcon, -100L, 0, cell[0], cell[1], 1, 1);
        return folderIcon;
    }

    /**
     * The apk went to the download manager. Robolectric's manager reports no progress, so the
     * launcher's download monitor would drop the request on its own thread: it is kept from
     * running (as when the download service is not up) before the download starts.
     */
    private static void stopDownloadMonitor() throws Exception {
        // Sets the private static field sRunning of DownloadAppManagerImpl to false through
        // reflection; null is the target because the field is static.
        Field running = DownloadAppManagerImpl.class.getDeclaredField("sRunning");
        running.setAccessible(true);
        running.setBoolean(null, false);
    }

    private static void assertDownloading(Folder folder, String apkUrl) {
        DownloadManager dm = (DownloadManager) folder.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued, so a second download or none fails. Its URI must be
        // the expected apk URL.
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(apkUrl, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    // Runs the main looper, sleeps in real time so the server and SDK threads can answer, then
    // runs the main looper again to deliver what they posted.
    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
