/*
 * Completes a pending item click on the paged batch view once its animation ends, by handing the
 * clicked item to the workspace's batch arranger. If edit mode has already ended, it only clears
 * the pending flag. Otherwise it adds the item, hides the empty hint, refreshes the pages and
 * leaves edit mode when no items remain.
 */
package com.obtatec.arrange;

import com.android.launcher2.AnimationEndCallback;
import com.android.launcher2.DebugLog;
import com.android.launcher2.ShortcutInfo;

class PagedClickAnimationEndListener implements AnimationEndCallback {
final ArrangeBatchPagedView pagedView;

PagedClickAnimationEndListener(ArrangeBatchPagedView view) {
    pagedView = view;
}

@Override
public void onAnimationEnd() {
    DebugLog.d("ArrangeBatchPagedView", "mAnimationClickEndListener onAnimationEnd() begin mClickItemInfo:" + pagedView.mClickItemInfo);

    // This check comes before the pending check, so a click still pending when edit mode ended is
    // dropped instead of being kept for a later animation.
    if (!pagedView.mLauncher.isInEditMode()) {
        pagedView.mClickPending = false;
        return;
    }
    if (!pagedView.mClickPending) {
        return;
    }
    if (pagedView.mLauncher.getEditController().isKeepFullScreen()) {
        pagedView.mLauncher.getWorkspace().getBatchArranger().addItemInFullScreen(pagedView.mClickItemInfo);
    } else {
        // Outside full-screen mode the cast requires mClickItemInfo to be a ShortcutInfo.
        pagedView.mLauncher.getWorkspace().getBatchArranger().addShortcut((ShortcutInfo) pagedView.mClickItemInfo);
    }

    pagedView.mClickPending = false;

    pagedView.mBatchView.setEmptyHintVisible(false);
    pagedView.refreshPages();

    // Exit edit mode if all items are moved out of the page.
    if (pagedView.mItems.isEmpty()) {
        pagedView.mLauncher.endEditMode();
    }
}
}
