package com.obtatec.amisystem.news.pulltorefresh.library;

/*
 * Stand-in for the open-source Android-PullToRefresh widget the news list was built with (Central
 * serves it only as an apklib/aar under another package). Only the members the news list calls.
 */
public interface PullToRefreshBase {

    enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    void setMode(Mode mode);

    void onRefreshComplete();
}
