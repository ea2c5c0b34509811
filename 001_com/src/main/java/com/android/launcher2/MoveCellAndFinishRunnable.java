/*
 * Finishes a drop. When a left or right scroll completed the drag, it moves the dropped item to
 * the page at screenIndex, passing dragCount; otherwise it places the item at cellX, cellY in
 * layout. With finishAfter it then resets the drag state and only after that saves the apps order.
 */
package com.android.launcher2;

class MoveCellAndFinishRunnable implements Runnable {

	final CellLayout layout;
	final int[] position;
	final int screenIndex;
	final boolean finishAfter;
	final int cellX;
	final int cellY;
	final AppsCustomizePagedView pagedView;

	MoveCellAndFinishRunnable(final AppsCustomizePagedView pagedView,
			final int screenIndex, final CellLayout layout, final int cellX,
			final int cellY, final int[] position, boolean finishAfter) {
		this.pagedView = pagedView;
		this.screenIndex = screenIndex;
		this.layout = layout;
		this.cellX = cellX;
		this.cellY = cellY;
		this.position = position;
		this.finishAfter = finishAfter;
	}

	public void run() {
		if (pagedView.dragCompleted && !pagedView.dragPending) {
			int[] moveTo = new int[2];
			CellLayout l = (CellLayout) pagedView.getPageAt(screenIndex);
			pagedView.moveDroppedItem(layout, l, moveTo,
					pagedView.dragCount);
		} else {
			pagedView.placeItemInLayout(layout, cellX, cellY, position);
		}

		if (finishAfter) {
			pagedView.resetDragState();

			pagedView.saveAppsOrder();
		}
	}

}
