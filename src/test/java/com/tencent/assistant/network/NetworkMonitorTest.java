/*
 * Starts the SDK against a local server so its network monitor registers, then sends connectivity
 * broadcasts. NetworkDetector's static answers must follow them: not wifi at start, wifi after a
 * connected-wifi broadcast, and no network after a disconnect. The shadow ConnectivityManager's
 * active network is set before each broadcast, so the intent's extras and the manager's active
 * network describe the same state. Because the detector's state is static, the finally block
 * restores wifi and refreshes it for later tests.
 */
package com.tencent.assistant.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.assistant.ServerUrls;
import com.tencent.assistant.SuperSdkInitTest;
import com.tencent.assistant.network2.NetworkDetector;
import com.tencent.assistant.server.LocalAppStoreServer;
import com.tencent.assistant.supersdk.APIInitCallback;
import com.tencent.assistant.supersdk.APISDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The SDK's network monitor, started with the SDK, keeps the network state that its requests read
 * (NetworkDetector) in step with connectivity broadcasts: a switch to wifi and the loss of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {
    private final Object[] result = new Object[1];

    @Test
    public void connectivityChangesReachTheDetector() throws Exception {
        // Resets the SDK's per-process singletons, so initSDK starts the monitors for this test's
        // application.
        SuperSdkInitTest.newProcess();
        LocalAppStoreServer server = new LocalAppStoreServer();
        ServerUrls.defaultServerUrl = server.getUrl();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi NetworkInfo, used for the switch and again to restore the state at the
        // end.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        try {
            APISDK.getInstance().initSDK(app, "key", "mode", new APIInitCallback() {
                public void onInitFinished(int code) {
                    result[0] = code;
                }
            });
            long end = System.currentTimeMillis() + 15000;
            while (result[0] == null && System.currentTimeMillis() < end) {
                idle();
            }
            assertEquals(0, result[0]);
            // Before any broadcast, Robolectric's default active network is not wifi.
            assertFalse(NetworkDetector.isWifi());

            shadowOf(cm).setActiveNetworkInfo(wifi);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
            idle();
            assertTrue(NetworkDetector.isWifi());

            // No active network, together with a DISCONNECTED wifi extra and
            // EXTRA_NO_CONNECTIVITY, is how a lost connection is announced.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false,
                            NetworkInfo.State.DISCONNECTED))
                    .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
            idle();
            assertFalse(NetworkDetector.isNetworkAvailable());
        } finally {
            server.stop();
            // the detector's state is the process's: leave it as the next test's phone has it
            shadowOf(cm).setActiveNetworkInfo(wifi);
            // Re-reads the active network into the detector's static state, which otherwise would
            // stay disconnected.
            NetworkDetector.refresh();
        }
    }

    /**
     * Drains the looper, sleeps 50 ms so work handed to other threads can post back, then drains
     * again.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
