package com.obtatec.module.wifiupgrade;

/**
 * 检查结果回调接口
 */
public interface CheckVersionListener {

    /**
     * 无新版本
     */
    void onHasNoNewVersion();

    /**
     * 有新版本
     * 
     * @param newVersionNumInServer
     */
    void onNewVersion(String newVersionNumInServer);
    
    /**
     * 请求出错回调接口
     */
     void onShouldEnd();
}
