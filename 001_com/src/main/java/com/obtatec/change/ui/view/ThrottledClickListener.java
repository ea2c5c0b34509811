/*
 * Debounces item clicks for a BaseThemeAdapter: a click reaches performClickItem only when more
 * than 500 ms separate it from lastRefreshTime, which it then resets. Math.abs also lets a click
 * through after the clock jumps back more than 500 ms.
 */
package com.obtatec.change.ui.view;

import android.view.View;

class ThrottledClickListener implements View.OnClickListener {

    final BaseThemeAdapter mOwner;
    ThrottledClickListener(BaseThemeAdapter owner) {
        this.mOwner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if (Math.abs(System.currentTimeMillis() - mOwner.lastRefreshTime) > 500) {
            mOwner.lastRefreshTime = System.currentTimeMillis();
            mOwner.performClickItem(v);
        }
    }
}
