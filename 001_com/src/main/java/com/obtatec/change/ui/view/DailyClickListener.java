/*
 * Forwards a thumbnail click to DailyThemeAdapter.openThemeDetail, which reads the item from the
 * clicked view's tag, unless the last detail page was opened too recently.
 */
package com.obtatec.change.ui.view;

import android.view.View;

/**
 * 条目中每个按钮的公用点击侦听器，用于启动主题详情页。使用500毫秒，避免快速重复点击。
 * 
 */
class DailyClickListener implements View.OnClickListener {
    /*所属的Adapter*/
    final DailyThemeAdapter adapter;
    
    DailyClickListener(DailyThemeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        // mLastClickTime is set only in openThemeDetail, so a click 400 ms after the last opened
        // page is dropped, while one at 501 ms goes through.
        if ((current - adapter.mLastClickTime) > 500L) {
            adapter.openThemeDetail(v);
        }
    }

}
