/*
 * Handles a confirm click. It first cancels the helper's delayed runnable, then calls
 * confirmAction and enter and calls markEver on the animation helper. Finally it records a
 * "confirm" statistic and saves the user's smart-arrange status through BitmapUtils.
 */
package com.obtatec.smartarrange;

import android.view.View;

import com.android.launcher2.BitmapUtils;
import com.obtatec.module.statistics.StatisticsUtil;

class ConfirmClickListener implements View.OnClickListener {
    final SmartArrangePreviewHelper previewHelper;

    ConfirmClickListener(SmartArrangePreviewHelper previewHelper) {
        this.previewHelper = previewHelper;
    }

    @Override
    public void onClick(View view) {
        this.previewHelper.cancelDelayedRunnable();
        this.previewHelper.confirmAction();
        this.previewHelper.enter();
        this.previewHelper.animationHelper.markEver();
        StatisticsUtil.recordSmartArrangePreview(this.previewHelper.mLauncher, "confirm");
        BitmapUtils.setUserSmartArrangeStatus(this.previewHelper.mLauncher);
    }
}
