/*
 * Starts a move drag once an item's drag bitmap is ready. The page is the drag source, the view's
 * tag is the dragged data, and the scale is 1.
 */
package com.obtatec.arrange;

import com.android.launcher2.DragController;
import com.android.launcher2.DragInfo;
import com.android.launcher2.DragReadyListener;

class ItemBitmapListener implements DragReadyListener {
final ArrangeBatchPage page;

ItemBitmapListener(ArrangeBatchPage arrangeBatchPage) {
    page = arrangeBatchPage;
}

@Override
public void onDragReady(DragInfo info) {
    page.mDragController.startDrag(info.view, info.mBitmap, page, info.view.getTag(),
            DragController.DRAG_ACTION_MOVE, null, 1f);
}
}
