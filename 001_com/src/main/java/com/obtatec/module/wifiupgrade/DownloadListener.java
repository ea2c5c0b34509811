package com.obtatec.module.wifiupgrade;

/**
 * 下载回调接口
 */
public interface DownloadListener {
    /**
     * 请求出错回调接口
     */
    void onShouldEnd();

    /**
     * 下载应用已完成
     * 
     * @param downloadPath 本地路径
     */
    void onDownloadComplete(String downloadPath);
}
