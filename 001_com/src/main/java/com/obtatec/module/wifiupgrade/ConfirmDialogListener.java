package com.obtatec.module.wifiupgrade;

/**
 * 确认对话框回调接口
 */
public interface ConfirmDialogListener {
    /**
     * 忽略更新
     */
    void onIgnore();

    /**
     * 确认更新
     */
    void onConfirm();
}
