package com.obtatec.arrange;

import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

/**
 * Closes the workspace's vacant cells toward the bottom and records the action with the tag
 * "bottom".
 */
class CleanupBottomClickListener implements View.OnClickListener {
    final ArrangePanelCleanupVacancyView panel;

    CleanupBottomClickListener(ArrangePanelCleanupVacancyView arrangePanelCleanupVacancyView) {
        panel = arrangePanelCleanupVacancyView;
    }

    @Override
    public void onClick(View v) {
        panel.mLauncher.getWorkspace().cleanupVacancyToBottom();
        // 记录统计数据
        StatisticsUtil.recordCleanupVacancyAction(panel.mLauncher,
                "bottom");
    }
}
