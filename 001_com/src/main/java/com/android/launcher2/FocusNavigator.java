/*
 * Turns D-pad, Enter, Home/End and Page keys into focus moves for launcher views: tabs in a tab
 * strip, icons on a workspace page, and items in paged grids. Each static handler walks up the
 * view tree from the key's source to find its container, works out the source's index and, for
 * grids, its row and column. It then asks a neighbouring view to take focus or snaps a pager to
 * another page. Handlers act only when the action is not ACTION_UP, but they also return true for
 * the matching release, so both halves of a press are consumed. The workspace Up key searches
 * children sorted by cell position with ViewPositionComparator.
 */
package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.Collections;

/**
 * a simple class to handle Dpad key events 
 */
public class FocusNavigator
{
    /**
     * Moves focus between the tabs of the tab widget that holds this layout. On screens that are
     * not large it returns false without acting, so the key falls through to other handling.
     */
    static boolean handleTabKey(LinearLayout layout, int keyCode, KeyEvent event) 
    {
        boolean handled = false;
        
        // Tab keys are only handled here on large screens
        if( !LauncherAppState.isScreenLarge() ) {
            return handled;
        }
        
        // The layout must be a direct child of a FocusOnlyTabWidget, and a TabHost must be an
        // ancestor, because the cast and the later tabHost calls depend on both.
        FocusOnlyTabWidget tabWidget = (FocusOnlyTabWidget)layout.getParent();
        TabHost tabHost = findTabHost(tabWidget);
        ViewGroup tabContent = tabHost.getTabContentView();
        int childCount = tabWidget.getTabCount();
        int childIndex = tabWidget.getChildTabIndex(layout);
        // A press is any action other than ACTION_UP. Releases skip the focus moves but are still
        // reported as handled.
        boolean isKeyDown = (event.getAction() != KeyEvent.ACTION_UP);
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (isKeyDown)
                {
                    // On the first tab, Left moves nothing but is still consumed, so focus cannot
                    // leave the strip to the left.
                    if (childIndex > 0) {
                        View child = tabWidget.getChildTabViewAt(childIndex-1);
                        child.requestFocus();
                    }   
                }
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isKeyDown)
                {
                    if (childIndex < childCount-1 ) {
                        View child = tabWidget.getChildTabViewAt(childIndex+1);
                        child.requestFocus();
                    }
                    else {
                        // Past the last tab, focus jumps to the view named by the layout's
                        // next-focus-right id, searched within the TabHost. If no id is set, focus
                        // stays put.
                        int nextViewId = layout.getNextFocusRightId();
                        if (nextViewId != View.NO_ID) {
                            View nextView = tabHost.findViewById(nextViewId);
                            nextView.requestFocus();
                        }
                    }                   
                }
                handled = true;
                break;                
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (isKeyDown)
                {
                    // Down gives focus to the tab content container as a whole, and requestFocus
                    // picks the child inside it.
                    tabContent.requestFocus();
                }
                handled = true;
                break;
                
            // Up is consumed without moving focus, which keeps focus in the strip.
            case KeyEvent.KEYCODE_DPAD_UP:
                handled = true;
                break;
        }       
        
        return handled;
    }
    
    /**
     * Returns the nearest icon or folder after position index in the given direction, scanning the
     * children in cell order. For example, index -1 with direction 1 yields the first such view on
     * the page.
     */
    private static View findNextFocusView(CellLayout cellLayout, ViewGroup layout, int index, int direction)
    {
        ArrayList sortedChildren = getSortedChildren(cellLayout, layout);
        return findFocusableInDirection(sortedChildren, index, direction);
    }
    
    /**
     * Find the first focusable item in the given specified direction
     * 
     * @param orderedChildren the sorted children list based on the position.
     * @param focusFrom the starting item index
     * @param direction specify to search left or right
     * @return the focusable view if existed 
     */
    private static View findFocusableInDirection( ArrayList orderedChildren, int focusFrom, int direction )
    {
        View nextFocusView = null;
        // The scan starts one step past focusFrom, so the starting item is never returned. For
        // example, focusFrom 2 with direction -1 checks positions 1 and then 0.
        int nIndex = focusFrom + direction;
        int size = orderedChildren.size();
        while ((nIndex >=0) && (nIndex < size)) {
            View child = (View) orderedChildren.get(nIndex);  
            // Only BubbleTextView and FolderIcon count as focus targets; other children are
            // stepped over.
            if (child instanceof BubbleTextView || child instanceof FolderIcon) 
            {
                nextFocusView = child;
                break;
            }
            else {
                nIndex += direction;
                continue;
            }
        }   
        // Null when the scan runs off either end without a match.
        return nextFocusView;
    }
    
    /**
     * Sort the children based on the column and row position from the smallest
     * The smallest item in the smallest row is the first item.
     * The first item is the item on the most left and top.
     */
    private static ArrayList getSortedChildren(CellLayout cellLayout, ViewGroup layout)
    {
        // The column count turns each child's cell (x, y) into a row-major number used as its sort
        // key.
        int cellCountX = cellLayout.getCountX();
        
        int n = layout.getChildCount();
        ArrayList orderedChildren = new ArrayList();
        for (int i = 0; i < n; i++) {
            orderedChildren.add( layout.getChildAt(i) );
        }
        // Every child must carry CellLayout.LayoutParams for the comparator's cast.
        // Collections.sort is stable, so children at the same cell keep their child order.
        Collections.sort(orderedChildren, new ViewPositionComparator(cellCountX));
        
        return orderedChildren;
    }

    /**
     * Always returns false, so no key is consumed here.
     */
    static boolean handleViewKey(View view, int keyCode, KeyEvent event) {
        return false;
    }
    
    /**
     * Moves focus among the icons of a workspace page. At either end it snaps the workspace to the
     * neighbouring page. The view's grandparent must contain the view with id R.id.workspace.
     */
    static boolean handleWorkspaceKey(View view, int keyCode, KeyEvent event, int layoutID) {
        boolean handled = false;
        ViewGroup layout = (ViewGroup)view.getParent();
        ViewGroup rootLayout = (ViewGroup)layout.getParent();
        Workspace workspace = (Workspace) rootLayout.findViewById(R.id.workspace);
        
        // Left and Right step by child index, which is the order the children were added, not the
        // cell order used by the Up key.
        int childIndex = layout.indexOfChild(view);
        int childCount = layout.getChildCount();
        int screenIndex = workspace.getCurrentPage();
        View child = null;
        boolean isKeyDown = (event.getAction() != KeyEvent.ACTION_UP);
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            {
                if( isKeyDown ) {
                    if(childIndex > 0) {
                        child = layout.getChildAt(childIndex-1);
                        if( child != null ) {
                            child.requestFocus();
                        }
                    }
                    else {
                        // On the first child, Left snaps to the previous page instead of moving
                        // focus. Focus itself is not moved here.
                        workspace.snapToPage(screenIndex-1);
                    } 
                }            
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            {
                if( isKeyDown ) {
                    if(childIndex < childCount - 1) {
                        child = layout.getChildAt(childIndex+1);
                        if( child != null ) {
                            child.requestFocus();
                        }
                    }
                    else {
                        workspace.snapToPage(screenIndex+1);
                    }                    
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
            {
                 if( isKeyDown ) {
                     // The child at the current page index must be a CellLayout. The same view is
                     // passed as both the grid and the container whose children are searched. When
                     // the page has no icon or folder, the workspace itself takes focus.
                     CellLayout nextCellLayout = (CellLayout) workspace.getChildAt(screenIndex);
                     // focus the first icon or folder on the current screen
                     child = findNextFocusView(nextCellLayout, nextCellLayout, -1, 1);
                     if( child != null ) {
                         child.requestFocus();
                     }
                     else {
                         workspace.requestFocus();
                     }
                 }                 
                handled = true;
                break;
            } 
            case KeyEvent.KEYCODE_DPAD_DOWN:
            {
               // Down is consumed without moving focus.
               handled = true;
               break;
            }            
        }
        
        return handled;
    }
    
    /**
     * Handles keys for an item in a paged grid. Arrows move within the page's grid and cross to
     * the neighbouring page at the first or last item. Home and End jump within the page, Page Up
     * and Page Down switch pages, and Center or Enter click the item.
     */
    static boolean handlePagedViewKey(View sourceView, int keyCode, KeyEvent event) {
        boolean handled = false;
        int cellCountX = -1;
        int cellCountY = -1;
        ViewGroup layout =  null;
        ViewGroup cellLayout = null;
        // An item wrapped in a ChangeEffect is replaced by that wrapper, so its index is taken
        // from the wrapper's place in its parent.
        if (sourceView.getParent() instanceof ChangeEffect) {
            sourceView = (View) sourceView.getParent();
        }
        // Two shapes are accepted. In the first, the item sits in a container inside a
        // PagedViewCellLayout, and the grid size comes from getCellCountX/Y. In the second, the
        // item sits directly in a PagedViewGridLayout, and the size comes from getCountX/Y.
        if (sourceView.getParent().getParent() instanceof PagedViewCellLayout) {
            layout = (ViewGroup) sourceView.getParent();
            cellLayout = (ViewGroup) layout.getParent();
            cellCountX = ((PagedViewCellLayout) cellLayout).getCellCountX();
            cellCountY = ((PagedViewCellLayout) cellLayout).getCellCountY();
        } else {
            layout = (ViewGroup) sourceView.getParent();
            cellLayout = layout;
            cellCountX = ((PagedViewGridLayout) cellLayout).getCountX();
            cellCountY = ((PagedViewGridLayout)cellLayout).getCountY();
        }
        // The page must be a direct child of the PagedView, and a TabHost must be an ancestor, for
        // the Up key's fallback to the tab strip.
        PagedView rootLayout = (PagedView) cellLayout.getParent();
        
        TabHost tabHost = findTabHost(rootLayout);
        TabWidget tabWidget = tabHost.getTabWidget();
        
        int childIndex = layout.indexOfChild(sourceView);
        int childCount = layout.getChildCount();
        // The page's child index is converted with indexToPage, giving the page number used for
        // bounds checks and snapping.
        int screenIndex = rootLayout.indexToPage(rootLayout.indexOfChild(cellLayout));
        int screenCount =  rootLayout.getChildCount();
        View child = null;
        boolean isKeyDown = (event.getAction() != KeyEvent.ACTION_UP);
        
        
        // Row-major position: with 4 columns, childIndex 9 gives row 2, column 1.
        int yPos = childIndex/cellCountX;
        int xPos = childIndex%cellCountX;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            {
                // The PagedView must implement View.OnClickListener; it receives the item as the
                // clicked view.
                if (isKeyDown) {
                    ((View.OnClickListener) rootLayout).onClick(sourceView);
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            {
                if( isKeyDown ) {
                    if(childIndex > 0) {
                        layout.getChildAt(childIndex-1).requestFocus();
                    }
                    else {
                        // On the first item, Left snaps to the previous page and focuses that
                        // page's last item. On the first page nothing moves.
                        if(screenIndex > 0) {
                            ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex -1);
                            if( nextLayout != null ) {
                                rootLayout.snapToPage(screenIndex -1);
                                child = nextLayout.getChildAt(nextLayout.getChildCount()-1);
                                if (child != null)
                                    child.requestFocus();
                            }
                        }
                    }                   
                }           
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            {
                if( isKeyDown ) {
                    if(childIndex < childCount - 1) {
                        layout.getChildAt(childIndex+1).requestFocus();
                    }
                    else {
                        // On the last item, Right snaps to the next page and focuses its first
                        // item, with the upper bound taken from the pager's child count.
                        if(screenIndex < screenCount - 1) {
                            ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex + 1);
                            if( nextLayout != null ) {
                                rootLayout.snapToPage(screenIndex + 1);
                                child = nextLayout.getChildAt(0);
                                if (child != null)
                                    child.requestFocus();
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
            {
               if( isKeyDown ) {
                   if (yPos > 0) {
                       // Moves to the same column one row up: column 1 in row 2 with 4 columns
                       // gives 1 + 1*4 = 5. From the top row, focus goes to the tab strip instead.
                       child = layout.getChildAt(xPos + ( yPos-1)*cellCountX);
                       child.requestFocus();
                   }
                   else {
                       tabWidget.requestFocus();
                   }                    
               }
               handled = true;
               break;
            }
            // Home and End focus this page's first and last items and never change page.
            case KeyEvent.KEYCODE_MOVE_HOME:
            {
                if (isKeyDown) {
                    child = layout.getChildAt(0);
                    if (child != null)
                        child.requestFocus();
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_MOVE_END:
            {
                if (isKeyDown) {
                    child = layout.getChildAt(childCount-1);
                    if (child != null)
                        child.requestFocus();
                }
                handled = true;
                break;
            }            
            case KeyEvent.KEYCODE_DPAD_DOWN:
            {
               if (isKeyDown) {
                   // Down only moves when a lower row exists, otherwise child stays null. The
                   // min() call clamps to the last child when the last row is partly filled. For
                   // example, with 4 columns and 10 children, index 5 gives min(9, 9) = 9, and
                   // index 7 gives min(9, 11) = 9.
                   if (yPos < cellCountY-1)
                       child = layout.getChildAt( Math.min( childCount-1 , (yPos+1)*cellCountX + xPos ));
                   if (child != null)
                       child.requestFocus();
               }                    
               handled = true;
                break;
            }
            case KeyEvent.KEYCODE_PAGE_UP:
            {
                if (isKeyDown) {
                    // Page Up snaps to the previous page and focuses its first item. On the first
                    // page it focuses this page's first item instead.
                    if (screenIndex > 0) {
                        ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex - 1);
                        if (nextLayout != null) {
                            rootLayout.snapToPage(screenIndex - 1);
                            child = nextLayout.getChildAt(0);
                            if (child != null)
                                child.requestFocus();
                        }
                    } else {
                        layout.getChildAt(0).requestFocus();
                    }
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_PAGE_DOWN:
            {
                if (isKeyDown) {
                    // Page Down snaps to the next page and focuses its first item. On the last
                    // page it focuses this page's last item instead.
                    if (screenIndex < screenCount - 1) {
                        ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex + 1);
                        if (nextLayout != null) {
                            rootLayout.snapToPage(screenIndex + 1);
                            child = nextLayout.getChildAt(0);
                            if (child != null)
                                child.requestFocus();
                        }
                    } else {
                        layout.getChildAt(childCount-1).requestFocus();
                    }
                }
                handled = true;
                break;
            }
        }
        
        return handled;
    }
    
    /**
     * Walks up from the view's parent to the nearest TabHost ancestor and returns null if there is
     * none.
     */
    private static TabHost findTabHost(View view) {
        ViewParent viewRoot = view.getParent();
        while( (viewRoot != null) && !(viewRoot instanceof TabHost) ) {
            viewRoot = viewRoot.getParent();
        }
        return (TabHost)viewRoot;
    }
    
    /**
     * Maps a page number to the container that directly holds its items. For a PagedViewCellLayout
     * page that is the page's first child; for any other page it is the page itself. This matches
     * the two shapes handlePagedViewKey accepts.
     */
    private static ViewGroup getPageLayout(ViewGroup rootLayout, int screenIndex) {

        ViewGroup cellLayout = (ViewGroup) ((PagedView) rootLayout).getPageAt( screenIndex );
        if (cellLayout instanceof PagedViewCellLayout )
            return  (ViewGroup) cellLayout.getChildAt(0);
        return cellLayout;
    }

    /**
     * Uses the same key map as handlePagedViewKey for a PagedViewWidget placed directly in a
     * PagedViewGridLayout. Moving to another page's item, by arrows or Page keys, only requests
     * focus on it and does not call snapToPage.
     */
    static boolean handlePagedWidgetKey(PagedViewWidget sourceView, int keyCode, KeyEvent event) {
        boolean handled = false;
        int cellCountX = -1;
        int cellCountY = -1;

        ViewGroup layout =  (ViewGroup) sourceView.getParent();
        PagedView rootLayout = (PagedView) layout.getParent();
        
        TabHost tabHost = findTabHost(rootLayout);
        TabWidget tabWidget = tabHost.getTabWidget();
        
        cellCountX = ((PagedViewGridLayout)layout).getCountX();
        cellCountY = ((PagedViewGridLayout)layout).getCountY();

        int childIndex = layout.indexOfChild(sourceView);
        int childCount = layout.getChildCount();
        // Page numbers come from indexToPage, and the bounds come from the pager's child count, as
        // in handlePagedViewKey.
        int screenIndex = rootLayout.indexToPage(rootLayout.indexOfChild(layout));
        int screenCount =  rootLayout.getChildCount();
        View child = null;
        boolean isKeyDown = (event.getAction() != KeyEvent.ACTION_UP);
        
        
        int yPos = childIndex/cellCountX;
        int xPos = childIndex%cellCountX;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            {
                if (isKeyDown) {
                    ((View.OnClickListener) rootLayout).onClick(sourceView);
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            {
                if( isKeyDown ) {
                    if(childIndex > 0) {
                        layout.getChildAt(childIndex-1).requestFocus();
                    }
                    else {
                        if(screenIndex > 0) {
                            // The previous page's last item takes focus when that page exists.
                            ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex -1);
                            if( nextLayout != null ) {
                                child = nextLayout.getChildAt(nextLayout.getChildCount()-1);
                                if (child != null)
                                    child.requestFocus();
                            }
                        }
                    }                   
                }           
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            {
                if( isKeyDown ) {
                    if(childIndex < childCount - 1) {
                        layout.getChildAt(childIndex+1).requestFocus();
                    }
                    else {
                        if(screenIndex < screenCount - 1) {
                            ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex + 1);
                            if( nextLayout != null ) {
                                child = nextLayout.getChildAt(0);
                                if (child != null)
                                    child.requestFocus();
                            }
                        }
                    }
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
            {
               if( isKeyDown ) {
                   if (yPos > 0) {
                       child = layout.getChildAt(xPos + ( yPos-1)*cellCountX);
                       if (child != null)
                           child.requestFocus();
                   }
                   else {
                       tabWidget.requestFocus();
                   }                    
               }
               handled = true;
               break;
            }
            case KeyEvent.KEYCODE_MOVE_HOME:
            {
                if (isKeyDown) {
                    child = layout.getChildAt(0);
                    if (child != null)
                        child.requestFocus();
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_MOVE_END:
            {
                if (isKeyDown) {
                    child = layout.getChildAt(childCount-1);
                    if (child != null)
                        child.requestFocus();
                }
                handled = true;
                break;
            }            
            case KeyEvent.KEYCODE_DPAD_DOWN:
            {
               if (isKeyDown) {
                   // Down gives the same clamped result as in handlePagedViewKey, and does nothing
                   // on the bottom row.
                   if (yPos < cellCountY-1)
                       child = layout.getChildAt( Math.min( childCount-1 , (yPos+1)*cellCountX + xPos ));
                   if (child != null)
                       child.requestFocus();
               }                    
               handled = true;
               break;
            }
            case KeyEvent.KEYCODE_PAGE_UP:
            {
                if (isKeyDown) {
                    child = null;
                    if (screenIndex > 0) {
                        ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex - 1);
                        if (nextLayout != null) {
                            child = nextLayout.getChildAt(0);
                        }
                    } else {
                        child = layout.getChildAt(0);
                    }
                    // Either branch can leave child null, for a missing page or an empty layout,
                    // so focus is only requested when a view was found.
                    if (child != null)
                        child.requestFocus();
                }
                handled = true;
                break;
            }
            case KeyEvent.KEYCODE_PAGE_DOWN:
            {
                if (isKeyDown) {
                    child = null;
                    if (screenIndex < screenCount - 1) {
                        ViewGroup nextLayout = getPageLayout(rootLayout, screenIndex + 1);
                        if (nextLayout != null) {
                            child = nextLayout.getChildAt(0);
                        }
                    } else {
                        child = layout.getChildAt(childCount-1);
                    }
                    if (child != null)
                        child.requestFocus();
                }
                handled = true;
                break;
            }
        }
        
        return handled;
    }
    
}
