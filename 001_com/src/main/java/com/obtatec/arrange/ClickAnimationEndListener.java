package com.obtatec.arrange;

import com.android.launcher2.AnimationEndCallback;
import com.android.launcher2.DebugLog;

/**
 * Completes a pending click once its animation has ended; the tap drag has dropped the clicked
 * item on the workspace.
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

    page.mClickPending = false;

    page.mBatchView.setEmptyHintVisible(false);
    page.onChildCountChanged(page.mItemContainer.getChildCount());

    // When no items are left on the page, edit mode ends.
    if (page.mItems.isEmpty()) {
        page.mLauncher.endEditMode();
    }
}
}
