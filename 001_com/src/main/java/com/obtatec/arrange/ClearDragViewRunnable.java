/*
 * Sets the page's mCurrentDragView to null when run, so the page no longer holds any view as the
 * one being dragged.
 */
package com.obtatec.arrange;

class ClearDragViewRunnable implements Runnable {
    final ArrangeBatchPage page;

    ClearDragViewRunnable(ArrangeBatchPage arrangeBatchPage) {
        page = arrangeBatchPage;
    }
    
    @Override
    public void run() {
        page.mCurrentDragView = null;
    }
}
