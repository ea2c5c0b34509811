/*
 * Generic contract for managing downloads of item type E: adding, pausing, resuming and removing
 * tasks, registering observers, attaching and detaching handlers for each screen, and looking
 * items up by resource id and type.
 */
package com.obtatec.change.business.download;

import android.content.Context;

public interface IDownloadMan<E> {

    // 添加下载任务
    boolean addTask(E itemInfo);

    // 暂停下载
    void pauseDownload(E itemInfo);

    // 恢复下载
    void resumeDownload(E itemInfo);

    // 取消下载任务
    void removeDownload(E itemInfo);

    // 添加下载observer，当下载状态变化时回调
    void registeContentObserver(long downloadId);

    // 反注册下载observer
    void unRegisteContentObserver();

    // 打开Activity时添加主题下载观察者
    void createThemeDownloadOberver();

    // 打开Activity时添加壁纸下载观察者
    void createWpDownloadOberver();

    // 关闭Activity时反注册壁纸下载观察者
    void destroyWpDownloadOberver();

    // 打开Activity时添加动感壁纸下载观察者
    void createLiveWpDownloadOberver();

    // 关闭Activity时反注册动感壁纸下载观察者
    void destroyLiveWpDownloadOberver();

    // 打开Activity时添加时钟下载观察者
    void createClockDownloadOberver();

    // 关闭Activity时反注册时钟下载观察者
    void destroyClockDownloadOberver();

    // 获取下载信息
    E getDownload(int resId, int type);
    
    /**
     * In the implementation shown, this must be called with the Application context before any
     * other method.
     */
    void initContext(Context context);

}
