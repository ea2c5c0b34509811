/*
 * Moves a view vertically as a drag on a BaseViewPager goes on, and when the drag ends it expands
 * or collapses the pager. The drag range is the pager's height.
 */
package com.obtatec.change.ui.view;

import android.view.View;

public class ViewPagerDragHandler implements ViewPagerDragCallback  {
    private View dragView = null;
    private BaseViewPager pager = null;
    
    ViewPagerDragHandler(View dragView, BaseViewPager pager){
        this.dragView = dragView;
        this.pager = pager;
    }
    
    @Override
    public int getDragRange() {
        return pager.getHeight();
    }

    @Override
    public void settle() {
        // A positive offset moves the view up by that amount. The pager expands when the view is
        // raised less than the pager's height: for example, height 400 and Y of -300 give 300 <
        // 400, so it expands.
        boolean upEnough = (-dragView.getY() < pager.getHeight());
        if(upEnough) {
            pager.expandPager();
        } else {
            pager.collapsePager();
        }
    }

    @Override
    public void setDragOffset(float offset) {
        dragView.setY(-offset);
    }

}
