/*
 * Checks the acceleration manager's clean through the shadows: apps are put into the shadow
 * package manager, the singleton's clean is started, and the shadow ActivityManager's last
 * backgrounded package shows which app was stopped last. The clean helper registers a callback
 * whose onCleanFinished sets a flag, then polls that flag.
 */
package com.obtatec.module.acceleration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

// The acceleration bubble's clean: user apps outside the white list are stopped, and the listener
// hears when the clean is done.
@RunWith(RobolectricTestRunner.class)
public class AccelerationManagerTest {

    @Test
    public void cleanStopsUserAppsThenReportsFinished() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        install(app, "com.example.game");
        // clean returns true only if onCleanFinished ran before the wait ran out.
        assertEquals(true, clean(AccelerationManager.getInstance()));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps the package of the latest killBackgroundProcesses call, so
        // com.example.game must have been stopped.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void subProcessDoesNotEndTheScan() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        install(app, "com.example.game");
        install(app, "com.example.mail");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The mail app's :push sub-process comes first; the scan must go past it and through
        // com.example.game, and end with com.example.mail.
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.mail:push"),
                process("com.example.game"), process("com.example.mail")));
        // The manager is released and fetched again after the process list is set, so this clean
        // runs with that list in place.
        AccelerationManager.getInstance().release();
        AccelerationManager manager = AccelerationManager.getInstance();
        clean(manager);
        // the app of the last process is stopped last
        assertEquals("com.example.mail", shadowOf(am).getBackgroundPackage());
        manager.release();
    }

    /**
     * Only the package name is set, in both PackageInfo and its ApplicationInfo; flags stay 0, so
     * the app carries no system flag.
     */
    private static void install(Context app, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts the manager's clean and waits up to 4 s for it; true once the listener heard it finish. */
    private static boolean clean(AccelerationManager manager) throws InterruptedException {
        // A one-element array, so the anonymous callback can write the flag even though captured
        // locals must be effectively final.
        final boolean[] finished = new boolean[1];
        manager.addListener(new CleanCallback() {
            public void onScanComplete(List list) {
            }

            public void onProgress(int currentKilled, int count) {
            }

            public void onCleanFinished(long freed, long available) {
                finished[0] = true;
            }
        });
        manager.start();
        // 200 rounds of 20 ms give the 4000 ms limit; the loop stops early once the flag is set.
        for (int i = 0; i < 200 && !finished[0]; i++) {
            Thread.sleep(20);
        }
        return finished[0];
    }

    /**
     * Only processName is set; every other field keeps its default.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        return info;
    }
}
