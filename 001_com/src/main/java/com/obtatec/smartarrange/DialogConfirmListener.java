/*
 * Handles the prompt's positive button: it starts the arrange flow through arrangeAfterCheck, then
 * logs a confirm statistic, leaving the helper's dialog reference set.
 */
package com.obtatec.smartarrange;

import android.content.DialogInterface;

import com.obtatec.module.statistics.StatisticsUtil;

class DialogConfirmListener implements DialogInterface.OnClickListener  {
    final  PreviewAnimationHelper helper;
    DialogConfirmListener(PreviewAnimationHelper helper) {
      this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        helper.arrangeAfterCheck();
        StatisticsUtil.recordSmartArrangeToast(helper.mContext, "confirm");
       }
}
