/*
 * Moves the apps-customize paged view between pages while an item is dragged near its edges.
 * Entering the scroll area sets mDragOverWorkspace and highlights the neighbouring page. Leaving
 * it restores the current page as the drop layout and clears the flag. scrollLeft and scrollRight
 * act only while dragPending is set: they mark the drag complete, store a direction code in
 * dragCount and snap one page over. The move runnables read that state later. Nothing happens
 * while the workspace reports its scroll locked.
 */
package com.android.launcher2;

class AppsCustomizeDragHandler implements DragScroller {
    
    final AppsCustomizePagedView pagedView;
    
    AppsCustomizeDragHandler(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }
    
    

    @Override
    public void preScroll(int pageIndex) {
        
    }
    
    @Override
    public boolean onEnterScrollArea(int cellIndex, int clingRes, int totalDrawCount) {
        if (!pagedView.mLauncher.getWorkspace().isScrollLocked()) {
            pagedView.mDragOverWorkspace = true;

            // Move it to the next screen; the third argument gives the direction
            int nextPage = (totalDrawCount == 0 ? -1 : 1) + pagedView.getCurrentPage();

            // Clear the current drop layout
            pagedView.currentDropLayout = null;
            
            // Check we have the bounds of pages
            int pageCount = pagedView.getChildCount();
            // An out-of-range target returns false but leaves mDragOverWorkspace set and
            // currentDropLayout null, so onExitScrollArea still restores the current page.
            if (nextPage >= 0 && nextPage < pageCount) {
                CellLayout layout = (CellLayout) pagedView.getChildAt(nextPage);
                pagedView.setHighlightedLayout(layout);

                pagedView.invalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public void scrollRight() {
        if (!pagedView.mLauncher.getWorkspace().isScrollLocked()) {
            if (pagedView.dragPending) {
    
                DebugLog.d("AppsCustomizePagedView", "debugDrag : scrollRight");
                pagedView.dragCompleted = true;
                // dragCount is 2 here and 1 in scrollLeft; the move runnables pass it to
                // moveDroppedItem.
                pagedView.dragCount = 2;
                pagedView.dragPending = false;
    
                pagedView.snapToPage(pagedView.getNextPage() + 1);
            }
        }
    }

    @Override
    public void scrollLeft() {
        if (!pagedView.mLauncher.getWorkspace().isScrollLocked()) {
            if (pagedView.dragPending) {
    
                DebugLog.d("AppsCustomizePagedView", "debugDrag : scrollLeft");
                pagedView.dragCompleted = true;
                pagedView.dragCount = 1;
                pagedView.dragPending = false;
    
                pagedView.snapToPage(pagedView.getNextPage() - 1);
            }
        }
    }



    @Override
    public void scrollCancel() {
        
    }



    @Override
    public boolean onExitScrollArea() {
        boolean result = false;
        if (pagedView.mDragOverWorkspace) {
            pagedView.invalidate();
            CellLayout layout = (CellLayout) pagedView.getChildAt(pagedView.getCurrentPage());
            pagedView.currentDropLayout = layout;
            pagedView.setHighlightedLayout(layout);
            pagedView.mDragOverWorkspace = false;
            result = true;
        }
        return result;
    }

}
