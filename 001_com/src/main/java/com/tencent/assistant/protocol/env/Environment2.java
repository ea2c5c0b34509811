/*
 * Gives the protocol layer one process-wide access point to network, configuration and provider
 * implementations, which it loads by class name when the singleton is first built. Each public
 * getter delegates to the loaded object and falls back to a fixed default when loading failed and
 * the field stayed null. It also keeps an estimated offset between the server and local clocks,
 * updated from each response header, and turns configured seconds into milliseconds for callers.
 */
package com.tencent.assistant.protocol.env;

import android.content.Context;

import com.tencent.assistant.protocol.DebugLog;
import com.tencent.assistant.protocol.env.model.EnvHeaderInfo;
import com.tencent.assistant.protocol.env.model.EnvNetInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.RspHead;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 协议层的能力
 */
public class Environment2 {

    private static Environment2 instance = null;
    /**
     * Each init method runs only while this is 0, its starting value.
     */
    private int initState = 0;
    private ProtocolEnvironment netEnv = null;
    private EnvConfigBase configEnv = null;
    private ProviderBase providerEnv = null;

    /**
     * Server clock minus local clock in ms, as estimated by updateRspHeader; 0 until the first
     * response arrives.
     */
    private long svrTimeDiff = 0L;

    /**
     * Lazy singleton; synchronization keeps two threads from each building an instance and loading
     * the implementations twice.
     */
    public static synchronized Environment2 getInstance() {
        if (instance == null) {
            instance = new Environment2();
        }

        return instance;
    }

    // The implementations are loaded by class name
    private void initNetEnv() {
        if (initState == 0) {
            try {
                // A missing or non-instantiable class only prints a trace and leaves netEnv null,
                // which the getters treat as absent.
                Class<?> enterClass = Class
                        .forName("com.tencent.assistant.protocol.a.b.b");
                netEnv = (ProtocolEnvironment) enterClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

    }

    private void initProvider() {
        if (initState == 0) {
            try {
                Class<?> enterClass = Class
                        .forName("com.tencent.assistant.protocol.a.b.c");
                providerEnv = (ProviderBase) enterClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

    }

    private void initConfigEnv() {
        if (initState == 0) {
            try {
                Class<?> enterClass = Class
                        .forName("com.tencent.assistant.protocol.a.b.a");
                configEnv = (EnvConfigBase) enterClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

    }

    private Environment2() {
        initNetEnv();
        initProvider();
        initConfigEnv();
    }

    public int getNetworkType() {
        return netEnv != null ? netEnv.getNetworkType() : -1;
    }

    public DefaultHttpClient getHttpClient() {
        // Never returns null: with no netEnv, or when it yields null, a new DefaultHttpClient is
        // built on each call.
        DefaultHttpClient httpClient = netEnv != null ? netEnv.getHttpClient() : null;
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    public EnvNetInfo getNetInfo() {
        return netEnv != null ? netEnv.getNetInfo() : null;
    }

    public EnvHeaderInfo getHeaderInfo() {
        return netEnv != null ? netEnv.getHeaderInfo() : null;
    }

    public Context getContext() {
        return configEnv != null ? configEnv.getContext() : null;
    }

    public CmdFilter getContextProvider() {
        return providerEnv != null ? providerEnv.getContextProvider() : null;
    }

    public long getSvrTimeDiff() {
        return svrTimeDiff;
    }

    /**
     * 单位均为ms
     */
    public long getCacheTimeout() {
        // The default config gives 3600 s, so 3,600,000 ms; with no config the fallback is the
        // same hour.
        return configEnv != null ? configEnv.getTimeoutSeconds() * 1000L : 1000L * 60 * 60;
    }

    public long getRetryInterval() {
        // The default config gives 60 s, so 60,000 ms; the fallback with no config is also one
        // minute.
        return configEnv != null ? configEnv.getIntervalSeconds() * 1000 : 1000L * 60;
    }

    public int getTimeoutMillis() {
        int ret = 45000;
        // Wi-Fi (1) gets 15,000 ms and type 2 gets 30,000 ms, while type 3, an unknown -1 or a
        // missing netEnv all get 45,000 ms.
        switch (getNetworkType()) {
            // wifi
            case 1: {
                ret = 15000;
                break;
            }
            // 电信
            case 2: {
                ret = 30000;
                break;
            }
            default:
                ret = 45000;
                break;
        }

        return ret;
    }

    public void updateRspHeader(RspHead rspHead, long timeSend) {
        // With no netEnv, the hook does not run and svrTimeDiff does not change.
        if (netEnv != null) {
            netEnv.onRspHeadUpdate(rspHead);
            // Treats the server stamp as taken halfway through the round trip: sent at 1,000, now
            // 1,200 and svrTimestamp 5,000 give 5,000 + 100 - 1,200 = 3,900.
            svrTimeDiff = rspHead.svrTimestamp + (System.currentTimeMillis() - timeSend) / 2
                    - System.currentTimeMillis();
            DebugLog.log("Environment", "onUpdateRspHeadData svrTimestampDiff...." + svrTimeDiff);
        }
    }

    public String getServerTag() {
        if (netEnv != null) {
            netEnv.getServerTag();
        }
        return "";
    }

    public int getPlatform() {
        return configEnv != null ? configEnv.getPlatform() : 0;
    }

    public boolean isReportEnabled() {
        // Reporting stays on when no config was loaded.
        return configEnv != null ? configEnv.isReportEnabled() : true;
    }

    public void clearCache() {
        if (configEnv != null)
            configEnv.clearCache();
    }
}
