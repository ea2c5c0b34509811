/*
 * When executed, ends the pull layout's refresh by calling finishWithResult(2) on it.
 */
package com.obtatec.change.ui.view;

/**
 * 延迟执行，结束下拉布局的刷新状态。
 * 
 */
class DelayedPullRunnable implements Runnable {
    final ThemeNewPullLayout layout;
    
    DelayedPullRunnable(ThemeNewPullLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        layout.finishWithResult(2);
    }
}
