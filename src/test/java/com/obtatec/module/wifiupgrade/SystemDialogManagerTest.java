/*
 * Starts the full launcher against a LocalUpgradeServer, reports a connected Wi-Fi network through
 * the ConnectivityManager shadow and through a broadcast, and waits for the confirm dialog of the
 * Wi-Fi upgrade flow. Four singletons are cleared and external storage is marked mounted before
 * the launcher is built. The server runs on its own threads, so the wait loop alternates real
 * sleeps with idling the main looper until a dialog appears.
 */
package com.obtatec.module.wifiupgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherStart;
import com.android.launcher2.R;
import com.android.launcher2.RealTabHost;
import com.obtatec.module.upgrade.LocalUpgradeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

// On a Wi-Fi connection the started launcher checks the upgrade server, downloads the new version
// and asks whether to install it.
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherStart.Host.class, shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class SystemDialogManagerTest {

    @Test
    public void wifiConnectionFindsUpgradeAndShowsConfirmDialog() throws Exception {
        // the upgrade flow's singletons belong to one launcher process
        SystemDialogManager.instance = null;
        UpgradeManager.instance = null;
        AppUpgradeHelper.instance = null;
        ConfirmDialogHelper.instance = null;
        // The mounted state is set before the launcher starts, so anything that reads it during
        // startup already sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocalUpgradeServer server = new LocalUpgradeServer(false);
        try {
            Launcher launcher = Robolectric.buildActivity(Launcher.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().visible().get();
            // The same NetworkInfo goes into the shadow and into the broadcast extra, so a
            // receiver that reads either source sees a connected network of type TYPE_WIFI.
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            // Sent from the launcher itself, the broadcast reaches receivers registered in this
            // application once the main looper is idled.
            launcher.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));

            Dialog dialog = null;
            // the check starts 5 s after the connection
            for (int i = 0; i < 200 && dialog == null; i++) {
                // 200 rounds of 50 ms allow about 10 s in all, twice the delay before the check,
                // leaving time for the check and the download.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                // Stays null until a dialog has been shown, which ends the loop.
                dialog = ShadowDialog.getLatestDialog();
            }
            // isShowing is checked as well, because a dialog that was shown and then dismissed
            // would still be the latest one.
            assertTrue(dialog != null && dialog.isShowing());
            // The title is compared as a String because the shadow returns a CharSequence.
            assertEquals(launcher.getString(R.string.wifi_upgrade_confirm_title),
                    String.valueOf(shadowOf(dialog).getTitle()));
        } finally {
            // Stopping in finally frees the port and releases a held download even when the wait
            // or an assertion fails.
            server.stop();
        }
    }
}
