/*
 * Header scroller for search that shifts the root up by the offset and uses the content view's
 * height as the header offset.
 */
package com.obtatec.change.ui.view;

import android.view.View;

public class SearchHeadScroll implements IHeadScroll{

    private View  mRoot = null;
    private View  mContent = null;
    
    SearchHeadScroll(View root,View content){
        mRoot = root;
        mContent = content;
    }

    public void setYOffset(float y) {
        mRoot.setY(-y);
    }

    public int getHeaderOffset() {
        return mContent.getHeight();
    }

    /**
     * Left empty because there is no pager whose auto-scroll could be toggled.
     */
    public void checkViewpagerScroll() {
        
    }

}
