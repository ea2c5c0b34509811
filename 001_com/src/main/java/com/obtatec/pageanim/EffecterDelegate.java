/*
 * Drives one page-change animation over three PageItem2 slots bound to the previous, current and
 * next page views of a PageContainer. start2 picks the neighbours, wrapping round the ends when
 * its flag is set, and binds them. update is then called repeatedly with the scroll offset and
 * hands one pair of slots to PageTransformer.transform with the chosen effect type. end detaches
 * the slots and resets the stored index so the next start2 rebinds. update does nothing until
 * start2 has set a current view.
 */
package com.obtatec.pageanim;

import android.util.Log;
import android.view.View;

import com.android.launcher2.DebugLog;

public class EffecterDelegate extends PageListener {
    private static final int INVALID_INDEX = -1;
    
    /**
     * Page views picked by start2; a null currentView makes update a no-op.
     */
    private View currentView = null;
    private View nextView = null;
    private View prevView = null;

    /***
     * 动画视图：左、中、右
     */
    private PageItem2 leftPage = new PageItem2();
    private PageItem2 centerPage = new PageItem2();
    private PageItem2 rightPage = new PageItem2();

    public PageContainer pageProvider;
    /**
     * Holds the isReversed flag from start2; when set, the first and last pages take their
     * neighbours by wrapping around.
     */
    private boolean forward = false;

    /**
     * Type given to the constructor; currentType is the one actually rendered, and it is redrawn
     * from 1–29 on each start2 when this is TYPE_30.
     */
    private int effectType = 0;
    private int currentType = 0;
    private boolean usesRotation = false;
    /**
     * Set by end and cleared by start2; while it is false, a start2 on the same page index returns
     * early.
     */
    private boolean finished = false;
    private boolean isAnimating = false;
    /**
     * Passed to every bindView; it is false only for type 14.
     */
    private boolean enableFlag = true;

    /**
     * Padding pair passed unchanged to every bindView.
     */
    private int[] layoutPadding = {4, 4};
    
    /**
     * Holds getCurrentIndex() from the last start2. end resets it, so the next start2 always rebinds.
     */
    private int currentPageIndex = INVALID_INDEX;
    /**
     * Derives the rotation and flip flags from the type once; for TYPE_30, start2 recomputes
     * usesRotation for each random pick but enableFlag keeps the constructor's value.
     */
    public EffecterDelegate(int effectType){
        this.effectType = effectType;
        currentType = effectType;
        usesRotation = isRotationType(effectType);
        enableFlag = isFlipped(effectType);
    }
    
    //过滤是否需要反转的
    private boolean isFlipped(int effectType){
        switch (effectType) {
        case 14:
            return false;
        default:
            return true;
        }   
    }
    
    /**
     * @param type
     *            the animation type.
     * @return <code>true</code> if the type uses rotation, <code>false</code> otherwise.
     */
    private boolean isRotationType(int type) {
        // Types 14–19 and 21–29 use rotation; 20, 30 and the rest do not.
        if (type == EffecterFactory.TYPE_23 || type == EffecterFactory.TYPE_18 || type == EffecterFactory.TYPE_14
                || type == EffecterFactory.TYPE_19 || type == EffecterFactory.TYPE_16 || type == EffecterFactory.TYPE_22
                || type == EffecterFactory.TYPE_21 || type == EffecterFactory.TYPE_15 || type == EffecterFactory.TYPE_17
                || type == EffecterFactory.TYPE_24 || type == EffecterFactory.TYPE_25 || type == EffecterFactory.TYPE_26
                || type == EffecterFactory.TYPE_27 || type == EffecterFactory.TYPE_28 || type == EffecterFactory.TYPE_29) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isRotationEffect() {
        return usesRotation;
    }

    @Override
    public boolean isAnimating()
    {
        return isAnimating;
    }
    
    @Override
    public void setPageProvider(PageContainer pageProvider) {
        this.pageProvider = pageProvider;
    }
    
    /**
     * Chooses the effect type and binds the left, center and right slots to the previous, current
     * and next views; update needs this call first.
     */
    @Override
    public void start2(boolean isReversed) {

        PageContainer container = pageProvider;
        
        int curIndex = container.getCurrentIndex();
        // An unchanged index with the previous run not yet ended returns early, keeping the
        // current bindings.
        if (curIndex != currentPageIndex)
        {
            currentPageIndex = curIndex;
        }
        else if (!finished)
        {
            return;
        }
    
        Log.d("EffecterDelegate", "EffecterDelegate start() mCurrentPageIndex =" + currentPageIndex );
        
        this.forward = isReversed;
        finished = false;
        isAnimating = false;
        // preIndex is the page count, not an index; with no pages only currentView is cleared, so
        // update does nothing.
        int preIndex = pageProvider.getPageCount();
        if (preIndex < 1) {
            currentView = null;
        } else {
            // 随机效果
            if (effectType == EffecterFactory.TYPE_30) {
                // Math.random() is in [0, 1), so this yields an int from 1 through 29 and never
                // TYPE_30 itself.
                currentType = (int) (Math.random() * (EffecterFactory.TYPE_30 - 1) + 1);
                usesRotation = isRotationType(currentType);
            }
            currentView = pageProvider.getViewAt(curIndex);
            // First page with wrapping: the previous neighbour is the last page. With 5 pages this
            // binds prev to page 4 and next to page 1.
            if(curIndex == 0 && preIndex != 1 && forward)
            {
                if(preIndex - 1 != curIndex + 1)
                {
                    prevView = container.getViewAt(preIndex - 1);
                    nextView = container.getViewAt(curIndex + 1);
                }
                else//只有两页，而且当前在首页，反向偏移时
                {
                    // With two pages the last page and page 1 are the same, so prev and next share
                    // one view.
                    nextView = container.getViewAt(curIndex + 1);
                    prevView = nextView;
                }
            }
            else if(curIndex == preIndex - 1 && preIndex != 1 && forward)
            {
                // Last page with wrapping: next wraps to page 0. With 5 pages and current 4, prev
                // is page 3 and next is page 0; with 2 pages both are page 0.
                if(curIndex - 1 != 0)
                {
                    prevView = container.getViewAt(curIndex - 1);
                    nextView = container.getViewAt(0);
                }
                else
                {
                    prevView = container.getViewAt(curIndex - 1);
                    nextView = prevView;
                }
            }
            else
            {
                // In the middle, or at an end without wrapping, the plain neighbours are used; at
                // an end these indices are -1 or the page count, and the slot gets whatever
                // getViewAt returns for them.
                prevView = container.getViewAt(curIndex - 1);
                nextView = container.getViewAt(curIndex + 1);
            }
            leftPage.bindView(null, prevView, usesRotation, layoutPadding, enableFlag);
            centerPage.bindView(null, currentView, usesRotation, layoutPadding, enableFlag);
            // Only with exactly two pages is rightPage bound with leftPage's children as its first
            // argument; in both wrap cases prev and next are then one view.
            if (preIndex == 2)
            {
            	rightPage.bindView(leftPage.mChildren, nextView, usesRotation, layoutPadding, enableFlag);
            }
            else 
            {
            	rightPage.bindView(null, nextView, usesRotation, layoutPadding, enableFlag);
            }
        }
    }
    
    /**
     * Setting finished to true and resetting the index to -1 together make the next start2 rebind
     * even on the same page.
     */
    @Override
    public void end() {

        DebugLog.d("EffecterDelegate", "EffecterDelegate end()");
        this.finished = true;
        
        currentPageIndex = INVALID_INDEX;
        
        leftPage.detach();
        centerPage.detach();
        rightPage.detach();
        forward = false;
        isAnimating = false;
    }

    @Override
    public boolean isFinished()
    {
        return finished;
    }

    /**
     * offset > 0 pairs left and center and passes offset - 1; otherwise center and right get
     * offset as is, so for offsets in [-1, 1] transform always sees a value in [-1, 0]. With
     * offset 0.3 it calls transform(left, center, -0.7); with -0.3 it calls transform(center,
     * right, -0.3).
     */
    @Override
    public void update(float offset, float offsetPixels) {
        if (currentView == null) {
            return;
        }
        
        isAnimating = true;
        // An offset of exactly 0 takes the reversed branch.
        if (offset > 0) {
            PageTransformer.setReversed(false);
            // TYPE_5 swaps which page of the pair is added to the provider and which is removed.
            if (currentType == EffecterFactory.TYPE_5) {
            	pageProvider.addPageItem(centerPage.getView());
            	pageProvider.removePageItem(leftPage.getView());
            } else {
            	pageProvider.addPageItem(leftPage.getView());
            	pageProvider.removePageItem(centerPage.getView());
            }
            PageTransformer.transform(leftPage, centerPage, offset - 1, offsetPixels, currentType);
        } else {
            PageTransformer.setReversed(true);
            if (currentType == EffecterFactory.TYPE_5) {
            	pageProvider.addPageItem(rightPage.getView());
                pageProvider.removePageItem(centerPage.getView());
            } else {
            	pageProvider.addPageItem(centerPage.getView());
                pageProvider.removePageItem(rightPage.getView());
            }
            PageTransformer.transform(centerPage, rightPage, offset, offsetPixels, currentType);
        }
    }

}
