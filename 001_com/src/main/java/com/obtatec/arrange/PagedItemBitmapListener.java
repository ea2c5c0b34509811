package com.obtatec.arrange;

import com.android.launcher2.DragInfo;
import com.android.launcher2.ItemBitmapCallback;

/**
 * Paged-view counterpart of ItemBitmapListener: starts a drag once the bitmap is ready.
 */
class PagedItemBitmapListener implements ItemBitmapCallback {
final ArrangeBatchPagedView pagedView;

PagedItemBitmapListener(ArrangeBatchPagedView view) {
    pagedView = view;
}

@Override
public void onBitmapReady(DragInfo info) {
    pagedView.mDragController.startDrag(info.view, info.mBitmap);
}
}
