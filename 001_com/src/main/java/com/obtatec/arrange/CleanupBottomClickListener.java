/*
 * Handles a tap on the cleanup panel's bottom button. It rearranges the launcher's current cell
 * layout through WorkspaceAssist in its down mode, then records a "bottom" cleanup statistic. The
 * panel's mLauncher is read at tap time, so it must already be bound.
 */
package com.obtatec.arrange;

import android.view.View;

import com.android.launcher2.WorkspaceAssist;
import com.obtatec.module.statistics.StatisticsUtil;

class CleanupBottomClickListener implements View.OnClickListener {
    final ArrangePanelCleanupVacancyView panel;

    CleanupBottomClickListener(ArrangePanelCleanupVacancyView arrangePanelCleanupVacancyView) {
        panel = arrangePanelCleanupVacancyView;
    }

    @Override
    public void onClick(View v) {
        WorkspaceAssist.arrangeCurrentLayoutInMonolayerByDownMode(panel.mLauncher,
                panel.mLauncher.getWorkspace().getCurrentCellLayout());
        // 记录统计数据
        StatisticsUtil.recordCleanupVacancyAction(panel.mLauncher,
                "bottom");
    }
}
