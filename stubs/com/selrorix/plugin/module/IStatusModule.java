package com.selrorix.plugin.module;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): function switches and event reports. */
public interface IStatusModule {

    boolean functionEnable(String functionName);

    void ua(String event, String[][] params);
}
