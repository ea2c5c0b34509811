/*
 * Singleton that implements the public SDK facade, its data getter, its statistics interface and
 * the listeners of two engines. The constructor hands this object to the InvokeApi engine and the
 * initialize engine, and their results come back through onEvent and onResult. initSDK should run
 * before any request: it stores the context and credentials on the caller's thread, then continues
 * the setup on a worker thread. A successful initialize triggers a settings request before the
 * init callback is told. Data replies are matched to callbacks by sequence id and removed as they
 * are delivered.
 */
package com.tencent.assistant.supersdk.impl;

import android.content.Context;

import com.tencent.assistant.SuperAppInfo;
import com.tencent.assistant.appstat.AppInstallTracker;
import com.tencent.assistant.appstat.StatReporter;
import com.tencent.assistant.appstat.TimeChangeReporter;
import com.tencent.assistant.listener.DetailListener;
import com.tencent.assistant.listener.ResultListener;
import com.tencent.assistant.network.NetworkMonitor;
import com.tencent.assistant.packages.PackageMonitor;
import com.tencent.assistant.protocol.env.Environment2;
import com.tencent.assistant.superapp.InitializeEngine;
import com.tencent.assistant.superapp.InvokeApiEngine;
import com.tencent.assistant.superapp.SettingEngine;
import com.tencent.assistant.supersdk.APIInitCallback;
import com.tencent.assistant.supersdk.APISDK;
import com.tencent.assistant.supersdk.DataCallback;
import com.tencent.assistant.supersdk.DataGetterManager;
import com.tencent.assistant.supersdk.StatisticsManager;
import com.tencent.assistant.supersdk.core.SdkManager;
import com.tencent.assistant.util.WorkerPool;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK behind APISDK: initSDK stores the credentials and runs the initialize command on a
 * worker thread, which also starts the package, network and clock monitors; data requests go out
 * as InvokeApi commands and come back to their callbacks on the main thread, app lists among the
 * answers also go to the install tracker; reports go to StatReporter.
 */
public class SuperSdkImpl extends APISDK implements DataGetterManager, StatisticsManager, DetailListener,
        ResultListener {
    private static SuperSdkImpl instance;
    private final InvokeApiEngine invokeEngine = new InvokeApiEngine();
    /**
     * Pending callbacks keyed by sequence id; the map is concurrent because requests and replies
     * can arrive on different threads.
     */
    private final ConcurrentHashMap<Integer, DataCallback> callbacks = new ConcurrentHashMap<Integer, DataCallback>();
    /**
     * Each initSDK call replaces this, so only the latest caller hears onInitFinished.
     */
    private APIInitCallback initCallback;
    /**
     * Read and written only under startMonitors' lock.
     */
    private boolean monitorsStarted;

    private SuperSdkImpl() {
        invokeEngine.dispatch(this);
        InitializeEngine.getInstance().dispatch(this);
    }

    public static synchronized SuperSdkImpl getInstance2() {
        if (instance == null) {
            instance = new SuperSdkImpl();
        }
        return instance;
    }

    @Override
    public void initSDK(Context context, String appKey, String appMode, APIInitCallback callback) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        SdkManager.getInstance().setContext(context.getApplicationContext());
        SuperAppInfo.setCredentials(appKey, appMode, null);
        initCallback = callback;
        // App info loading, monitor start-up and the initialize command run off the caller's
        // thread, in that order.
        WorkerPool.getInstance().execute(new Runnable() {
            public void run() {
                SuperAppInfo.init();
                startMonitors();
                InitializeEngine.getInstance().initialize();
            }
        });
    }

    /**
     * The flag stops repeated initSDK calls from starting the monitors a second time.
     */
    private synchronized void startMonitors() {
        if (!monitorsStarted) {
            monitorsStarted = true;
            PackageMonitor.getInstance().init();
            NetworkMonitor.getInstance();
            TimeChangeReporter.getInstance();
        }
    }

    @Override
    public void initSDKWithDebugMode(Context context, String appKey, String appMode, APIInitCallback callback) {
        // The debug flag is set before initSDK so that everything initSDK starts runs with it on.
        SuperAppInfo.setDebugEnabled(true);
        initSDK(context, appKey, appMode, callback);
    }

    @Override
    public DataGetterManager dataGetter() {
        return this;
    }

    @Override
    public StatisticsManager getStManager() {
        return this;
    }

    @Override
    public long getServerTime(long defVal) {
        // Adds the stored server offset to the caller's time: defVal 1000 with an offset of 250
        // gives 1250.
        return defVal + Environment2.getInstance().getSvrTimeDiff();
    }

    public int request(int cmd, String json, DataCallback callback) {
        // A return of -1 means the engine sent nothing, and then no callback is kept.
        int seq = invokeEngine.invoke(cmd, json);
        if (seq != -1 && callback != null) {
            // A null callback is allowed; the request still goes out, but its reply is handed to
            // no one.
            callbacks.put(seq, callback);
        }
        return seq;
    }

    public void report(int type, String record) {
        StatReporter.getInstance().reportImmediately(type, record);
    }

    /**
     * Any nonzero resultCode skips the settings request, but it still reaches the init callback.
     */
    public void onResult(int category, int resultCode) {
        if (resultCode == 0) {
            SettingEngine.getInstance().requestSettings();
        }
        if (initCallback != null) {
            initCallback.onInitFinished(resultCode);
        }
    }

    public void onEvent(int seq, int code, int cmd, String content) {
        // A plain substring test on the JSON text: any successful reply that mentions the key
        // appList is passed on whole to the tracker.
        if (code == 0 && content != null && content.contains("\"appList\"")) {
            AppInstallTracker.getInstance().reportAppList(1, content);
        }
        // remove makes delivery one-shot, so a second reply with the same sequence id finds no
        // callback.
        DataCallback callback = callbacks.remove(seq);
        if (callback != null) {
            callback.onResponse(cmd, seq, code, content);
        }
    }
}
