/*
 * Scrolls the batch page's item container so that a gap after its last item on the right is
 * closed. It treats the column index as child order in row 0 and fetches the view at column
 * childCount − 1.
 */
package com.obtatec.arrange;

import android.graphics.Rect;
import android.view.View;

import com.android.launcher2.DebugLog;

class CheckBehindRunnable implements Runnable {
    final ArrangeBatchPage page;

    CheckBehindRunnable(ArrangeBatchPage arrangeBatchPage) {
        page = arrangeBatchPage;
    }

    @Override
    public void run() {
        int childCount = page.mItemContainer.getChildCount();
        View lastView = page.mItemContainer.getChildAtCell(childCount - 1, 0);
        if (lastView == null) {
            DebugLog.w("ArrangeBatchPage", "check behide. lastView is null");
        } else {
            Rect rect = new Rect();
            lastView.getGlobalVisibleRect(rect);
            // A positive margin means the last item's visible right edge lies left of the page's
            // right edge. For example, a page right of 720 and an item right of 600 pass 120 to
            // smoothScrollBy.
            int margin = page.getRight() - rect.right;
            if (margin > 0) {
                page.mItemContainer.smoothScrollBy(margin);
            }
        }
    }
}
