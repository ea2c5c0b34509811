/*
 * Drives the version check and then the download against a LocalUpgradeServer that sends the whole
 * file without holding. Listener callbacks are recorded into a shared buffer, and the installer
 * intent is read from the application's shadow. The server answers on its own threads while
 * Robolectric's main looper stays paused, so each wait loop sleeps and then idles the looper to
 * deliver posted work. The manager singleton is cleared first, so a manager left from an earlier
 * test cannot answer for this one.
 */
package com.obtatec.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

// "Check new version": the check asks the upgrade server (a local one here), reports what it found,
// and the download of the new version ends in the package installer.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest {
    /**
     * Gathers every callback in order; the wait loop ends at the first one, and the test expects
     * exactly "found", so a message or "none" arriving first fails it.
     */
    private final StringBuilder mHeard = new StringBuilder();

    @Test
    public void checkFindsNewVersionThenDownloadInstallsIt() throws Exception {
        LocalUpgradeServer server = new LocalUpgradeServer(false);
        try {
            // The private static instance field is cleared by reflection so getInstance builds a
            // manager for this test's application.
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
            // Up to 250 rounds of 20 ms, about 5 s, ending as soon as any callback has appended
            // text.
            for (int i = 0; i < 250 && mHeard.length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("found", mHeard.toString());
            assertEquals("9.9", manager.getLatestVersion());
            assertEquals("Faster", manager.getReleaseNote());

            // The finished download goes straight to the installer.
            manager.beginDownload();
            Intent install = null;
            // Uses the same budget; getNextStartedActivity stays null until an activity start is
            // recorded, so the loop exits on the first started intent.
            for (int i = 0; i < 250 && install == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // 3000 is the length the server declares and sends, so a shortened file fails here.
            assertEquals(3000, new File(manager.getDownloadPath()).length());
            // The package-archive MIME type marks the started intent as the one handed to the
            // package installer.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // Stopping in finally releases the latch and the port even when an assertion fails.
            server.stop();
        }
    }
}
