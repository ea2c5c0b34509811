package com.obtatec.arrange;

import com.android.launcher2.AnimationEndCallback;
import com.android.launcher2.DebugLog;
import com.android.launcher2.ShortcutInfo;

/**
 * Completes a pending click once its animation has ended by moving the clicked item to the
 * workspace.
 */
class ClickAnimationEndListener implements AnimationEndCallback {
final ArrangeBatchPage page;

ClickAnimationEndListener(ArrangeBatchPage arrangeBatchPage) {
    page = arrangeBatchPage;
}

@Override
public void onAnimationEnd() {
    DebugLog.d("ArrangeBatchPage", "mAnimationClickEndListener onAnimationEnd() begin mClickItemInfo:" + page.mClickItemInfo);

    // If mClickPending has been cleared, the click was cancelled or already handled, so the item
    // is not added a second time.
    if (!page.mClickPending) {
        return;
    }
    if (page.mLauncher.getEditController().isKeepFullScreen()) {
        page.mLauncher.getWorkspace().getBatchArranger().addItemInFullScreen(page.mClickItemInfo);
    } else {
        page.mLauncher.getWorkspace().getBatchArranger().addShortcut((ShortcutInfo) page.mClickItemInfo);
    }

    page.mClickPending = false;

    page.mBatchView.setEmptyHintVisible(false);
    page.onChildCountChanged(page.mItemContainer.getChildCount());

    // When no items are left on the page, edit mode ends.
    if (page.mItems.isEmpty()) {
        page.mLauncher.endEditMode();
    }
}
}
