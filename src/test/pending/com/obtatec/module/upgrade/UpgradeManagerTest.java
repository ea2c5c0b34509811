package com.obtatec.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obtatec.update.UpdateConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

// "Check new version": the check asks the upgrade server (a local one here), reports what it found,
// and the download of the new version ends in the package installer.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest {
    private final StringBuilder mHeard = new StringBuilder();

    @Test
    public void checkFindsNewVersionThenDownloadInstallsIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort();
                byte[] body = ("{\"version\":\"9.9\",\"releaseNote\":\"Faster\",\"url\":\"" + base
                        + "/app.apk\"}").getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.createContext("/app.apk", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, 3000);
                ex.getResponseBody().write(new byte[3000]);
                ex.close();
            }
        });
        server.start();
        try {
            UpdateConfig.CHECK_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
            Field instance = UpgradeManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            UpgradeManager manager = UpgradeManager.getInstance(RuntimeEnvironment.getApplication());
            manager.setCheckVersionListener(new CheckVersionListener() {
                public void onCheckMessage(CharSequence cs) {
                    mHeard.append("message ").append(cs);
                }

                public void onNewVersionFound() {
                    mHeard.append("found");
                }

                public void onNoNewVersion() {
                    mHeard.append("none");
                }
            });
            manager.startCheckVersion();
            for (int i = 0; i < 250 && mHeard.length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("found", mHeard.toString());
            assertEquals("9.9", manager.getLatestVersion());
            assertEquals("Faster", manager.getReleaseNote());

            manager.beginDownload();
            for (int i = 0; i < 250 && !manager.isDownloadComplete(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(manager.isDownloadComplete());
            assertEquals(3000, new File(manager.getDownloadPath()).length());
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            server.stop(0);
        }
    }
}
