/*
 * TabHost content factory that returns the one edit-mode paged view for every tab tag, so all tabs
 * of the host share a single content view.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.TabHost;

class TabContentProvider implements TabHost.TabContentFactory {
    final EditModeAppsTabHost tabHost;
    final EditModeAppsPagedView contentView;

    TabContentProvider(final EditModeAppsTabHost tabHost, final EditModeAppsPagedView contentView) {
        this.tabHost = tabHost;
        this.contentView = contentView;
    }

    @Override
    public View createTabContent(final String s) {
        return this.contentView;
    }
}
