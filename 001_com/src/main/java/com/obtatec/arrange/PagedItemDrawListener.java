/*
 * Starts a drag from a ready item by passing each drag-info field unchanged to the controller:
 * view, bitmap, source, tag, drop Y, bounds and scale.
 */
package com.obtatec.arrange;

import com.android.launcher2.DragInfo;
import com.android.launcher2.DragReadyListener;

class PagedItemDrawListener implements DragReadyListener {
final ArrangeBatchPagedView pagedView;

PagedItemDrawListener(ArrangeBatchPagedView view) {
    pagedView = view;
}

@Override
public void onDragReady(DragInfo info) {
    pagedView.mDragController.startDragWithInfo(info.view, info.mBitmap, info.dragSource, info.tag, info.dropY, info.bounds, info.scale);
}
}
