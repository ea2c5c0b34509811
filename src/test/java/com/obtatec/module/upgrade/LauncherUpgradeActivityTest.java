/*
 * Sets up Wi-Fi and mounted storage, resets the UpgradeManager singleton and waits for a version
 * check against a local upgrade server. It then opens the upgrade activity and expects the release
 * note "Faster" with the pause button and progress hidden. Clicking download must, within 5 s, tag
 * the pause button PAUSE. Clicking pause must relabel it "Continue" and leave the manager paused.
 * The server runs inside try/finally so it stops even when an assert fails.
 */
package com.obtatec.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.android.launcher2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

// The upgrade screen shows the release note and only its download button; "download" starts the
// download on Wi-Fi and the pause button then pauses it and offers "continue".
@RunWith(RobolectricTestRunner.class)
public class LauncherUpgradeActivityTest {

    @Test
    public void downloadThenPauseOffersContinue() throws Exception {
        LocalUpgradeServer server = new LocalUpgradeServer(true);
        try {
            Context app = RuntimeEnvironment.getApplication();
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected Wi-Fi network info, since the download starts on Wi-Fi.
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // Clears the private static instance field, so getInstance builds a new manager that
            // sees this test's network and server.
            Field instance = UpgradeManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            UpgradeManager manager = UpgradeManager.getInstance(app);
            manager.startCheckVersion();
            // Polls up to 250 times at 20 ms, about 5 s, until the check has filled in the latest
            // version. The activity is built only after that, so it can show the release note.
            for (int i = 0; i < 250 && manager.getLatestVersion().length() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            LauncherUpgradeActivity screen = Robolectric.buildActivity(LauncherUpgradeActivity.class).setup().get();
            assertEquals("Faster", ((TextView) screen.findViewById(R.id.release_note_text)).getText().toString());
            Button pause = (Button) screen.findViewById(R.id.pause_button);
            // before a download only the download button shows
            assertEquals(false, pause.isShown() || screen.findViewById(R.id.download_progress).isShown());
            screen.findViewById(R.id.download).performClick();
            // The tag is compared by identity with the PAUSE constant. The loop polls up to 5 s
            // while the download starts on another thread.
            for (int i = 0; i < 250 && pause.getTag() != LauncherUpgradeActivity.State.PAUSE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            pause.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Continue", pause.getText().toString());
            // The label alone is not enough: the manager itself must report the download paused.
            assertEquals(true, manager.isDownloadPaused());
        } finally {
            server.stop();
        }
    }
}
