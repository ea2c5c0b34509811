/*
 * Posted task that asks the tab widget for a new layout pass and then selects the first tab.
 */
package com.android.launcher2;

class TabHostRelayout implements Runnable {
    final EditModeAppsTabHost tabHost;

    TabHostRelayout(final EditModeAppsTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public void run() {
        this.tabHost.tabWidget.requestLayout();
        this.tabHost.selectTabIndex(0);
    }
}
