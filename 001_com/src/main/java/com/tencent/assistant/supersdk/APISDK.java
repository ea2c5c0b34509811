/*
 * Public entry point of the SDK. Callers get one shared implementation and use it to initialize
 * the SDK, with or without debug mode, to reach the data-getter and statistics managers, and to
 * read the server-calibrated time.
 */
package com.tencent.assistant.supersdk;

import android.content.Context;

import com.tencent.assistant.supersdk.impl.SuperSdkImpl;

/**
 * 超级SDK对外提供的API。
 * 
 * 第三方应用可以调用超级SDK的各种功能。
 */
public abstract class APISDK {
    /**
     * Holds the implementation once it has been fetched; null until the first getInstance call.
     */
    private static APISDK sSdk = null;

    /**
     * 获取APISDK实例。
     * 
     * @return APISDK实例。
     */
    public static APISDK getInstance() {
        // Filled on the first call from SuperSdkImpl.getInstance2(); later calls return the cached
        // value.
        if (sSdk == null) {
            sSdk = SuperSdkImpl.getInstance2();
        }
        return sSdk;
    }

    /**
     * 初始化超级SDK。
     * 
     * @param context context
     * @param appKey appKey
     * @param appMode appMode
     * @param callback callback
     */
    public abstract void initSDK(Context context, String appKey, String appMode,
            APIInitCallback callback);
    /**
     * 初始化超级SDK,带调试模式参数
     * @param context context
     * @param appKey appKey
     * @param appMode appMode
     * @param callback callback
     */
    public abstract void initSDKWithDebugMode(Context context, String appKey, String appMode,
            APIInitCallback callback);

    /**
     * 获取超级Data Getter接口管理器。
     * 
     * @return 超级Data Getter接口管理器。
     */
    public abstract DataGetterManager dataGetter();

    /**
     * 获取统计上报管理器。
     * 
     * @return 统计上报管理器。
     */
    public abstract StatisticsManager getStManager();
    
    /**
    * 获取与后台校准的服务器时间
    */
    public abstract long getServerTime(long defVal);

}
