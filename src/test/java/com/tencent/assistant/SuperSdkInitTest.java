/*
 * Resets the SDK's per-process state by reflection through newProcess, then captures initSDK's
 * callback code and a data request's answer in the result array, awaiting each by polling the main
 * looper. It then installs a listed package, broadcasts PACKAGE_ADDED and polls the server until a
 * report arrives. A second test calls SettingEngine's private success handler by reflection with a
 * null response.
 */
package com.tencent.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.appstat.TimeChangeReporter;
import com.tencent.assistant.network.NetworkMonitor;
import com.tencent.assistant.network2.NetworkDetector;
import com.tencent.assistant.network2.NetworkState;
import com.tencent.assistant.packages.PackageMonitor;
import com.tencent.assistant.protocol.jce.SuperAppSDK.GetSettingReq;
import com.tencent.assistant.server.LocalAppStoreServer;
import com.tencent.assistant.superapp.SettingEngine;
import com.tencent.assistant.supersdk.APIInitCallback;
import com.tencent.assistant.supersdk.APISDK;
import com.tencent.assistant.supersdk.DataCallback;
import com.tencent.assistant.supersdk.impl.SuperSdkImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The SDK against the stand-in app-store server on 127.0.0.1: initSDK initializes, a data request
 * gets the server's app list, and when an app of that list is then installed the package monitor
 * (PACKAGE_ADDED) and the install tracker report it to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperSdkInitTest {
    /**
     * Slot 0 holds the init code and slot 1 the data answer as err, a space, then the JSON;
     * waitFor(i) polls until slot i is set.
     */
    private final Object[] result = new Object[2];

    /**
     * One test process starts many applications; the SDK keeps its context and starts its monitors
     * once per process: give it this test's application, as a new process would.
     */
    public static void newProcess() throws Exception {
        // Each of these four classes has a static field named instance, set to null; the target is
        // null because the fields are static.
        for (Class<?> owner : new Class<?>[] {AppContext.class, PackageMonitor.class, NetworkMonitor.class,
                TimeChangeReporter.class}) {
            set(owner, "instance", null, null);
        }
        set(NetworkDetector.class, "networkState", null, new NetworkState());
        set(SuperSdkImpl.class, "monitorsStarted", SuperSdkImpl.getInstance2(), false);
    }

    private static void set(Class<?> owner, String name, Object target, Object value) throws Exception {
        // getDeclaredField finds only fields that owner itself declares, and setAccessible lets
        // private ones be written.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void initRequestAndInstallReport() throws Exception {
        newProcess();
        LocalAppStoreServer server = new LocalAppStoreServer();
        // One app: version 3, apkId 55, appId 66; the report pattern below expects these numbers.
        String list = "{\"appList\":[{\"packageName\":\"com.example.chess\",\"versionCode\":3,\"apkId\":55,\"appId\":66}]}";
        // The data request below also uses command 1, so it gets this list back.
        server.answer(1, list);
        // Set before initSDK, so the SDK's requests go to the local server.
        ServerUrls.defaultServerUrl = server.getUrl();
        Application app = RuntimeEnvironment.getApplication();
        try {
            APISDK.getInstance().initSDK(app, "key", "mode", new APIInitCallback() {
                public void onInitFinished(int code) {
                    result[0] = code;
                }
            });
            waitFor(0);
            // If waitFor ran out, result[0] is still null and this fails; code 0 is the value
            // expected here.
            assertEquals(0, result[0]);

            APISDK.getInstance().dataGetter().request(1, "{}", new DataCallback() {
                public void onResponse(int cmd, int seq, int err, String json) {
                    result[1] = err + " " + json;
                }
            });
            waitFor(1);
            // The answer must be error 0 followed by the server's list, unchanged.
            assertEquals("0 " + list, result[1]);

            // Version 3 matches the versionCode the server listed for this package.
            installPackage(app, "com.example.chess", 3);
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
            // The same 15-second poll as waitFor, but on the server's report list.
            long end = System.currentTimeMillis() + 15000;
            while (server.getReports().isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // The report must hold pipe-separated fields: 11, a number, appId 66, the package,
            // version 3, apkId 55, then anything; the report list is the failure message.
            assertTrue(server.getReports().toString(),
                    server.getReports().get(0).matches("11\\|\\d+\\|66\\|com.example.chess\\|3\\|55\\|.*"));
        } finally {
            server.stop();
        }
    }

    /** A settings request answered as a success without a response body stores nothing and does not throw. */
    @Test
    public void settingSuccessWithoutResponse() throws Exception {
        Method onSuccess = SettingEngine.class.getDeclaredMethod("onRequestSuccess", int.class, JceStruct.class,
                JceStruct.class);
        onSuccess.setAccessible(true);
        // The request is a new GetSettingReq and the response null; an exception inside would come
        // back as InvocationTargetException and fail the test.
        onSuccess.invoke(SettingEngine.getInstance(), 1, new GetSettingReq(), null);
    }

    /** Installs a package with the given version in the shadow package manager. */
    public static void installPackage(Application app, String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void waitFor(int i) throws InterruptedException {
        // Gives up after 15 seconds without failing; the caller's assertion then reports the
        // missing value.
        long end = System.currentTimeMillis() + 15000;
        while (result[i] == null && System.currentTimeMillis() < end) {
            // idle runs queued main-looper work, where callbacks posted to the main thread run;
            // the sleep gives background threads time to go on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
