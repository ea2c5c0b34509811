/*
 * Handles the prompt's negative button by dropping the helper's dialog reference, so a later
 * dismissDialog skips it, and by logging a cancel statistic.
 */
package com.obtatec.smartarrange;

import android.content.DialogInterface;

import com.obtatec.module.statistics.StatisticsUtil;

class DialogCancelListener implements DialogInterface.OnClickListener  {
    final  PreviewAnimationHelper helper;

    DialogCancelListener(PreviewAnimationHelper helper) {
      this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        helper.dialog = null;
        StatisticsUtil.recordSmartArrangeToast(helper.mContext, "cancel");
    }

}
