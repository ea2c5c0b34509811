/*
 * Responds to the header's notification button only by showing a toast built from a string
 * resource through ChangeUtils.
 */
package com.obtatec.change.ui.view;

import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.ChangeUtils;

/**
 * 专题抽屉互动通知点击侦听器。
 * 点击时只弹出提示。
 * 
 */
class ToastClickListener implements View.OnClickListener {

    final NewThemeAdapter adapter;
    
    ToastClickListener(NewThemeAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        ChangeUtils.showToastResId(v.getContext(), R.string.txt_something_else);
    }
}
