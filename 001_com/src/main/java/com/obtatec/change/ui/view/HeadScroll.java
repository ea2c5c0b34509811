/*
 * Moves a header view up by a scroll offset and keeps the pager auto-scrolling only while the
 * header is still partly on screen.
 */
package com.obtatec.change.ui.view;

import android.view.View;

public class HeadScroll implements IHeadScroll{
    private View mRoot = null;
    private BaseViewPager mViewPager = null;
    HeadScroll(View root,BaseViewPager viewpager){
        mRoot = root;
        mViewPager = viewpager;
    }
    
    public void setYOffset(float y){
        mRoot.setY(-y);
    }
    public int getHeaderOffset(){
        return mViewPager.getHeight();
    }
    
    public void checkViewpagerScroll() {
        boolean visiable = false;
        // The root sits at Y = -offset, so offset 100 with pager height 300 gives 100 < 300, and
        // auto-scroll runs.
        if(-mRoot.getY()< mViewPager.getHeight()){
            visiable = true;
        }
        if(visiable){
            mViewPager.startAutoScroll();
        }else{
            mViewPager.stopAutoScroll();
        }
    }

}
