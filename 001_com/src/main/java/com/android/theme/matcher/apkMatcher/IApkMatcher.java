package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

import com.android.theme.DB.AppIconStruct;

import java.util.HashMap;

/**
 * Maps between standard (theme) package names and the components actually installed on the ROM.
 */
public interface IApkMatcher {
    /**
     * 获取该应用映射的ROM应用,
     * 
     * @param StandardPackageName 标准应用包名
     * @see getRomComponentName(ComponentName standardComponetName);
     * @return 映射应用
     */
    public ComponentName getRomComponentName(String StandardPackageName);

    /**
     * 获取该应用映射的ROM应用
     * @param standardComponetName 标准应用包名
     * @return 映射应用
     */
    ComponentName getRomComponentName(ComponentName standardComponetName);

    /**
     * 获取ROM应用映射的标准应用
     * @param romComponetName ROM应用信息
     * @return 标准应用
     */
    ComponentName getStandardComponentName(ComponentName romComponetName);

    /**
     * 该应用安装时，增加新的应用匹配
     * @param packageName 安装新应用包名
     * 
     * @hide
     */
    void addApps(String packageName);

    /**
     * 系统中应用有一个包发生改变时调用
     * @param packageName 发生改变的应用包名
     * 
     * @hide
     */
    void packageChanged(String packageName);
    
    /**
     * 该应用卸载时，移除应用匹配
     * @param packageName 卸载应用包名
     * 
     * @hide
     */
    void removeApps(String packageName);

    /**
     * 主题切换时调用,清除缓存
     */
    void changeTheme();

    /**
     * 获取ROM应用映射的标准应用包名
     * 
     * @param romComponetName ROM应用信息
     * @return 标准应用包名
     */
    String getStandardPackageName(ComponentName romComponetName);

    /**
     * ApkMatcher初始化
     * @hide
     */
    void initMatcher(HashMap<String, AppIconStruct> standardIconHashMap);
}
