/*
 * Header scrolling: set offset, report header height, update pager auto-scroll.
 */
package com.obtatec.change.ui.view;

public interface IHeadScroll {
     void setYOffset(float y);
     int getHeaderOffset();
     void checkViewpagerScroll();
}
