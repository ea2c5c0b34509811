/*
 * Feeds the three broadcasts of an app update straight to a PackageChangeReceiver and records the
 * action codes the PackageMonitor passes to its listeners, expecting only 3. WorkerPool's executor
 * is swapped by reflection for a single-thread executor. That makes the receiver's tasks run in
 * arrival order and lets the test wait for them by shutting the executor down. The original
 * executor is put back in finally.
 */
package com.tencent.assistant.packages;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.assistant.SuperSdkInitTest;
import com.tencent.assistant.supersdk.core.SdkManager;
import com.tencent.assistant.util.WorkerPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * An app update (removed and added with EXTRA_REPLACING, then replaced) reaches the package
 * monitor's listeners as one replaced event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageChangeReceiverTest {

    @Test
    public void updateIsOneReplacedEvent() throws Exception {
        SuperSdkInitTest.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        // initSDK is not called in this test, so the SDK's context is set by hand.
        SdkManager.getInstance().setContext(app);
        // The package is present at versionCode 4 before the events, as it would be after the
        // update.
        SuperSdkInitTest.installPackage(app, "com.example.chess", 4);

        final List<Integer> actions = new ArrayList<Integer>();
        PackageListener listener = new PackageListener() {
            public void onChanged(PackageEntry entry, int action) {
                // Records each action; the list is read only after the worker has finished.
                actions.add(action);
            }
            public void onPackagesLoaded(List packages) {
            }
            public void onError(int code, String info) {
            }
        };
        PackageMonitor monitor = PackageMonitor.getInstance();
        // Registered straight on the monitor's list, wrapped in a WeakReference as the monitor's
        // listeners are.
        monitor.listeners.add(new WeakReference(listener));

        // One worker thread, so the tasks run in order and can be waited for.
        Field field = WorkerPool.class.getDeclaredField("executor");
        field.setAccessible(true);
        Object pool = field.get(WorkerPool.getInstance());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        field.set(WorkerPool.getInstance(), worker);
        try {
            PackageChangeReceiver receiver = new PackageChangeReceiver(monitor);
            Uri data = Uri.parse("package:com.example.chess");
            receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data)
                    .putExtra(Intent.EXTRA_REPLACING, true));
            receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, data)
                    .putExtra(Intent.EXTRA_REPLACING, true));
            receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, data)
                    .putExtra(Intent.EXTRA_REPLACING, true));
            // shutdown lets the queued tasks finish, and awaitTermination waits up to 10 seconds,
            // so every task the three broadcasts queued has run before the assert.
            worker.shutdown();
            worker.awaitTermination(10, TimeUnit.SECONDS);
        } finally {
            field.set(WorkerPool.getInstance(), pool);
        }
        // A single 3 means that the removed and added halves of the update were not reported as
        // events of their own.
        assertEquals("[3]", actions.toString());
    }
}
