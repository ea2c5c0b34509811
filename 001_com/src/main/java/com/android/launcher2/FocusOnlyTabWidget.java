/*
 * A TabWidget that adds a reverse lookup from a tab view to its index.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

/**
 * The tab bar of the app drawer tab hosts.
 */
public class FocusOnlyTabWidget extends TabWidget {
    public FocusOnlyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The index of the given tab view, or -1 when it is not one of the tabs. */
    public int getChildTabIndex(View v) {
        // Scans the tabs in order and compares by identity, so only the very view object matches;
        // with no tabs the loop is skipped and -1 comes back.
        for (int i = 0; i < getTabCount(); i++) {
            if (getChildTabViewAt(i) == v) {
                return i;
            }
        }
        return -1;
    }
}
