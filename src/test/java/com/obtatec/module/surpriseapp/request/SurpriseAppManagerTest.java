/*
 * Checks that the launcher's start leaves the app-store SDK not started when the server URL cannot
 * answer, and that requests made then answer at once with nothing. Then it points the URL at a
 * local server serving LIST and DETAIL. loadOnceStarted waits for initSuccess, loads again and
 * expects the detail title and the cached category-5 list. The second test serves an empty list
 * and expects an answer with no detail. The tests share the static initSuccess flag and the URL,
 * so each sets both first.
 */
package com.obtatec.module.surpriseapp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.launcher2.LauncherAppState;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppInfo;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;
import com.tencent.assistant.ServerUrls;
import com.tencent.assistant.server.LocalAppStoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher's start initializes the app-store SDK without waiting for it: with no server the
 * start goes on and requests answer "nothing" at once, then retry the SDK; once the stand-in server
 * is up, a folder's first recommended app comes back with its detail and the list is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class SurpriseAppManagerTest {
    /**
     * A one-app list for request kind 1: appId 42, package com.example.game.
     */
    private static final String LIST = "{\"appList\":[{\"appId\":42,\"packageName\":\"com.example.game\","
            + "\"iconUrl\":\"i\",\"apkUrl\":\"a\",\"apkId\":\"7\",\"appName\":\"Game\",\"channelId\":\"c\","
            + "\"dataAnalysisId\":\"d\",\"fileSize\":\"9\",\"recommendId\":\"r\",\"source\":\"1\","
            + "\"totalDownloadTimes\":\"3\",\"versionCode\":\"3\",\"versionName\":\"1.0\"}]}";
    /**
     * Detail for request kind 2, keyed by the same appId "42" as the list entry, so the first
     * listed app finds its detail.
     */
    private static final String DETAIL = "{\"ret\":\"0\",\"appId2AppInfoMap\":{\"42\":{\"appId\":42,"
            + "\"appName\":\"Game\",\"description\":\"A game\",\"apkUrl\":\"a\",\"screenshots\":[],"
            + "\"iconUrl\":\"i\",\"fileSize\":9,\"versionCode\":\"3\",\"versionName\":\"1.0\","
            + "\"pkgName\":\"com.example.game\"}}}";

    /**
     * One-element arrays let the anonymous listener in load() write results that the test then
     * reads.
     */
    private final AppDetailInfo[] detail = new AppDetailInfo[1];
    private final boolean[] answered = new boolean[1];

    @Test
    public void startDoesNotWaitForServerAndFolderGetsRecommendation() throws Exception {
        // At this URL the SDK does not start within the 3 s below, as the assert on initSuccess
        // checks.
        ServerUrls.defaultServerUrl = "http://127.0.0.1:1";
        SurpriseAppManager.initSuccess = false; // an earlier test of this JVM may have started the SDK
        // Only getInstance is called: the SDK start it triggers must not hold up the rest of the
        // test.
        LauncherAppState.getInstance();
        idle(3000);
        assertFalse(SurpriseAppManager.initSuccess);

        LocalAppStoreServer server = new LocalAppStoreServer();
        server.answer(1, LIST);
        server.answer(2, DETAIL);
        ServerUrls.defaultServerUrl = server.getUrl();
        try {
            load();
            // Before the SDK has started, the load answers without a detail, so detail[0] stays
            // null.
            assertNull(detail[0]);
            loadOnceStarted();
            assertEquals("Game", detail[0].getTitle());
            // The first entry cached for category 5 is the served app, so the list reached the
            // DatabaseManager cache.
            assertEquals("com.example.game",
                    ((AppInfo) DatabaseManager.getInstance().getAppList(5).getList().get(0)).getPackageName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void folderWithoutRecommendationsIsAnswered() throws Exception {
        SurpriseAppManager.initSuccess = false;
        LocalAppStoreServer server = new LocalAppStoreServer();
        // An empty list still makes the request answer, so answered turns true with a null detail.
        server.answer(1, "{\"appList\":[]}");
        ServerUrls.defaultServerUrl = server.getUrl();
        try {
            load();
            loadOnceStarted();
            assertTrue(answered[0]);
            assertNull(detail[0]);
        } finally {
            server.stop();
        }
    }

    /** Waits for the SDK to start, then loads again and waits for the answer. */
    private void loadOnceStarted() throws InterruptedException {
        // Waits up to 15 s of real time, idling every 50 ms, for initSuccess. If it is still
        // false, load() runs anyway and the asserts decide.
        long end = System.currentTimeMillis() + 15000;
        while (!SurpriseAppManager.initSuccess && System.currentTimeMillis() < end) {
            idle(50);
        }
        load();
        end = System.currentTimeMillis() + 15000;
        while (!answered[0] && System.currentTimeMillis() < end) {
            idle(50);
        }
    }

    private void load() {
        // The flag is cleared before each request, so the wait loop sees only the answer to this
        // call.
        answered[0] = false;
        // The listener stores the detail, possibly null, and only then marks the request answered.
        SurpriseAppManager.getInstance().loadDetailAsync(0, 5, -1, new UpdateListener() {
            public void onUpdateFinished(AppDetailInfo info) {
                detail[0] = info;
                answered[0] = true;
            }
        });
    }

    /**
     * Idles the main looper before the real-time sleep only; whatever is posted during the sleep
     * runs at the next call.
     */
    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(ms);
    }
}
