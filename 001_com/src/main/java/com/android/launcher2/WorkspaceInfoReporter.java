/*
 * When the launcher reports that its statistics time has been reached, collects the titles of
 * items on the current workspace page and in the hotseat. It sends them as the screen-icons
 * statistic and schedules the next wakeup one week later.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.text.format.DateUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录workspace和hotseat里面的各个icon位置的元素
 */
class WorkspaceInfoReporter implements Runnable {
    final Launcher launcher;

    WorkspaceInfoReporter(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.isTimeReached("amisystem_statistics_workspace_and_hotseat_info")) {
            // Only the page currently shown is read, and the cast requires every workspace child
            // to be a CellLayout.
            CellLayout ws = (CellLayout) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getCurrentPage());
            CellLayout hs = launcher.mHotseat == null ? null : launcher.mHotseat.getCellLayout();
            if (ws != null || hs != null) {
                List<String> iconList = new ArrayList<String>();
                if (ws != null) {
                    int size = ws.getChildCount();
                    for (int i = 0; i < size; ++i) {
                        View v = ws.getChildAt(i);
                        ItemInfo item = (ItemInfo) v.getTag();
                        if (item != null) {
                            // Workspace items with a null title are still added, as null entries.
                            String value = item.title == null ? null : item.title.toString();
                            // Widgets are listed by their provider label; a widget whose id has no
                            // provider info is skipped entirely.
                            if (item instanceof LauncherAppWidgetInfo) {
                                LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) item;
                                AppWidgetProviderInfo appWidgetInfo = launcher.mAppWidgetManager.getAppWidgetInfo(widget.mAppWidgetId);
                                if (appWidgetInfo != null) {
                                    value = appWidgetInfo.label;
                                } else {
                                    continue;
                                }
                            }
                            iconList.add(value);
                        }
                    }
                }
                if (hs != null) {
                    int size = hs.getChildCount();
                    for (int i = 0; i < size; ++i) {
                        View v = hs.getChildAt(i);
                        ItemInfo item = (ItemInfo) v.getTag();
                        // Hotseat items are handled differently: any item without a title is left
                        // out.
                        if (item != null && item.title != null) {
                            iconList.add(item.title.toString());
                        }
                    }
                }

                // If nothing was collected, no statistic is sent and the weekly wakeup is not
                // rescheduled.
                if (iconList.size() != 0) {
                    // The shared statisticsParams map is cleared first so that only the
                    // screen-icons entry is sent.
                    if (!BitmapUtils.statisticsParams.isEmpty()) {
                        BitmapUtils.statisticsParams.clear();
                    }
                    BitmapUtils.statisticsParams.put("screen-icons", iconList);
                    BitmapUtils.sendStatistics(launcher.getApplicationContext(), BitmapUtils.statisticsParams, "screen-icons");
                    launcher.scheduleWakeup("amisystem_statistics_workspace_and_hotseat_info", DateUtils.WEEK_IN_MILLIS);
                }
            }
        }
    }
}
