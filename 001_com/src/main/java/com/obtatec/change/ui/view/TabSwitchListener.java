/*
 * Mirrors a page index change onto the layout's tab widget by selecting the tab with the same
 * index.
 */
package com.obtatec.change.ui.view;

/**
 * 接收Page的切换动作，并将其传递给Tab。
 * 
 */
class TabSwitchListener implements OnIndexChangedListener {
    final ThemeNewLayout layout;
    
    TabSwitchListener(ThemeNewLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void onIndexChanged(int idx) {
        layout.mTabWidget.setCurrentTab(idx);
    }
    
}
