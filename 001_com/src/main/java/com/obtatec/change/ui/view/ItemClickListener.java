/*
 * Routes a tap on a theme list button to one action, chosen from the DataManager state and the
 * button's R.id.progress_bar tag. Nothing happens for the current theme or for views that are not
 * a ChangeProgressBar.
 */
package com.obtatec.change.ui.view;

import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.LogUtil2;

class ItemClickListener implements View.OnClickListener {
    final ThemeListAdapter adapter;

    ItemClickListener(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LogUtil2.logDebug(adapter.TAG,
                "onClick needPauseDownload(btn) = " + adapter.isNeedPauseDownload(v) + " isDownloadPaused(v)="
                        + adapter.isDownloadPaused(v) + " needStartDownload(v)=" + adapter.isNeedStartDownload(v));
        // The default tag must hold an OnLineThemeItemInfo and themeId must parse as an int, or
        // this throws before any branch. The download record is looked up even when no branch uses
        // it.
        final OnLineThemeItemInfo onlineInfo = (OnLineThemeItemInfo) v.getTag();
        int gnId = Integer.parseInt(onlineInfo.themeId);
        final WallPaperDownloadItem item = DataManager.getInstance().getWallpaperItem(gnId, DownloadHelper.TYPE_THEME);

        if (v instanceof ChangeProgressBar) {
            final ChangeProgressBar btn = (ChangeProgressBar) v;

            if (!adapter.isCurrentTheme(v)) {
                // An installed local theme wins over any download state. At most one of the three
                // tag checks below can match, because the tag holds a single drawable id.
                if (adapter.isNeedApply(v)) {
                    final LocalThemeItemInfo localItem = DataManager.getInstance().getLocalTheme(onlineInfo.since);
                    if (adapter.shouldConfirm(localItem)) {
                        // Only an exact V1 or V2 version gets the v1v2 tips; any other version
                        // gets the v3 tips.
                        final int tipsRes = adapter.isV1OrV2(localItem) ? R.string.apply_snake_v1v2_theme_tips
                                : R.string.apply_snake_v3_theme_tips;

                        adapter.showConfirmDialog(tipsRes, localItem);
                    } else {
                        adapter.applyLocalTheme(localItem);
                    }
                } else if (adapter.isNeedPauseDownload(v)) {
                    // Example: a button tagged with the pause drawable calls cacheWallpaper and
                    // flips to the download face, while a button tagged with the start drawable
                    // calls saveWallpaper and flips to pause.
                    DataManager.getInstance().cacheWallpaper(item);
                    adapter.showDownloadRemoved(btn);
                } else if (adapter.isDownloadPaused(v)) {
                    DataManager.getInstance().saveWallpaper(item);
                    adapter.showDownloadRestart(btn);
                } else if (adapter.isNeedStartDownload(v)) {
                    adapter.startDownload(btn, onlineInfo);
                }
            }
        }
    }
}
