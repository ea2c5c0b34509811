/*
 * Handles a cancel click by resetting the preview through the shared helper and then recording a
 * "cancel" event with StatisticsUtil.
 */
package com.obtatec.smartarrange;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class CancelClickListener implements View.OnClickListener {
    final SmartArrangePreviewHelper previewHelper;

    CancelClickListener(SmartArrangePreviewHelper previewHelper) {
        this.previewHelper = previewHelper;
    }

    @Override
    public void onClick(View view) {
        this.previewHelper.resetPreview();
        StatisticsUtil.recordSmartArrangePreview(this.previewHelper.mLauncher, "cancel");
    }
}
