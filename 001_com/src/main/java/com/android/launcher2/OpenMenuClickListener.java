/*
 * Click handler that opens the paged view's options menu on any click.
 */
package com.android.launcher2;

import android.view.View;

class OpenMenuClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost mHost;
    final AppsCustomizePagedView mPagedView;
    
    OpenMenuClickListener(AppsCustomizeTabHost host, AppsCustomizePagedView pagedView) {
        mHost = host;
        mPagedView = pagedView;
    }

    @Override
    public void onClick(View v) {
        mPagedView.openOptionsMenu();
    }
}
