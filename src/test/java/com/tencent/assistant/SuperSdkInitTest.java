package com.tencent.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.assistant.packages.PackageMonitor;
import com.tencent.assistant.server.LocalAppStoreServer;
import com.tencent.assistant.supersdk.APIInitCallback;
import com.tencent.assistant.supersdk.APISDK;
import com.tencent.assistant.supersdk.DataCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK against the stand-in app-store server on 127.0.0.1: initSDK initializes, a data request
 * gets the server's app list, and when an app of that list is then installed the package monitor and
 * the install tracker report it to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperSdkInitTest {
    private final Object[] result = new Object[2];

    @Test
    public void initRequestAndInstallReport() throws Exception {
        LocalAppStoreServer server = new LocalAppStoreServer();
        String list = "{\"appList\":[{\"packageName\":\"com.example.chess\",\"versionCode\":3,\"apkId\":55,\"appId\":66}]}";
        server.answer(1, list);
        ServerUrls.defaultServerUrl = server.getUrl();
        Application app = RuntimeEnvironment.getApplication();
        try {
            APISDK.getInstance().initSDK(app, "key", "mode", new APIInitCallback() {
                public void onInitFinished(int code) {
                    result[0] = code;
                }
            });
            waitFor(0);
            assertEquals(0, result[0]);

            APISDK.getInstance().dataGetter().request(1, "{}", new DataCallback() {
                public void onResponse(int cmd, int seq, int err, String json) {
                    result[1] = err + " " + json;
                }
            });
            waitFor(1);
            assertEquals("0 " + list, result[1]);

            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.chess";
            info.versionCode = 3;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
            // What its receiver does on PACKAGE_ADDED; the SDK keeps the first test's context for good.
            PackageMonitor.getInstance().onPackageAdded("com.example.chess", false);
            long end = System.currentTimeMillis() + 15000;
            while (server.getReports().isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(server.getReports().toString(),
                    server.getReports().get(0).matches("11\\|\\d+\\|66\\|com.example.chess\\|3\\|55\\|.*"));
        } finally {
            server.stop();
        }
    }

    private void waitFor(int i) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (result[i] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
