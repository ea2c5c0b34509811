/*
 * Callbacks around a full classification request made with a listener.
 */
package com.obtatec.smartarrange;

/**
 * 
 * 欢迎页更新数据监听
 * 
 */
public interface AppsUpdateListener
{

    public void onUpdateStart();

    public void onUpdateFinish();
}
