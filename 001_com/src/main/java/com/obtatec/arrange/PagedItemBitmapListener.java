/*
 * Starts a drag of the ready item's view with its bitmap on the paged view's drag controller,
 * passing only those two arguments.
 */
package com.obtatec.arrange;

import com.android.launcher2.DragInfo;
import com.android.launcher2.DragReadyListener;

class PagedItemBitmapListener implements DragReadyListener {
final ArrangeBatchPagedView pagedView;

PagedItemBitmapListener(ArrangeBatchPagedView view) {
    pagedView = view;
}

@Override
public void onDragReady(DragInfo info) {
    pagedView.mDragController.startDrag(info.view, info.mBitmap);
}
}
