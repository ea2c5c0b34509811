/*
 * Resets the detail view once progress passes halfway, but only while unusedFlag is set; clearing
 * the flag limits this to one reset each time the flag is raised.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.obtatec.module.surpriseapp.TimeListener;

class DetailSlideListener implements TimeListener {
    final SurpriseAppDetailView detailView;

    DetailSlideListener(SurpriseAppDetailView detailview) {
        detailView = detailview;
    }

    @Override
    public void onTimeChanged(float percent) {
        if (detailView.unusedFlag && percent > 0.5) {
            detailView.resetDetail();
            detailView.unusedFlag = false;
        }
    }
}
