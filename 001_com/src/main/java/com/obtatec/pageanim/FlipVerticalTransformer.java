/*
 * Sends a page's children off row by row, each sliding right while spinning, and reverses that for
 * the next page. Progress from 0 to -0.5 acts on the visible source, rows top to bottom. Any other
 * progress shows only target, rows bottom to top, with motion shrinking to zero at -1. A grid maps
 * each row and column to its child. A row moves only once the row before it has travelled
 * alphaWidth.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

public class FlipVerticalTransformer {

	public static void transform(PageItem2 source, PageItem2 target, float progress, float pageWidth) {
    	int[][] grid = null;
    	float pageHeight = source.getHeight();    	
    	// Lag in pixels between consecutive rows, and the distance a row must cover before the
    	// next one starts.
    	float alphaWidth = 80;
		boolean submitted = false;
		
    	if (pageHeight == 0) {
    		pageHeight = target.getHeight();
    	}
    	if (progress<=0 && progress>=-0.5f) {
    		// each cell holds its child index + 1, 0 marks an empty cell
    		grid = new int[source.getRows()][source.getColumns()];
    		target.setVisible(false);
    		source.setVisible(true);
    		// A row or column outside the grid throws, and two children in one cell leave only the
    		// later one reachable.
    		for (int ii=0; ii<source.getChildCount(); ii++) {
    			PageItem2 pageItem = source.getChild(ii);
    			int row = pageItem.getRow();
    			int col = pageItem.getColumn();
    			grid[row][col] = ii + 1;
    		}
    		float imgWidth = pageWidth;
			for (int ii=0; ii<source.getRows(); ii++) {
				for (int jj=0; jj<source.getColumns(); jj++) {
					int childIndex = grid[ii][jj] - 1;
					float t = 2.0f * progress;
					// Each row lags the previous by alphaWidth; with pageWidth 1000, three rows
					// and progress -0.25, rows 0, 1 and 2 get 580, 500 and 420.
					float overlayWidth = Math.abs(t) * ((source.getRows()-1) * alphaWidth + imgWidth) - ii * alphaWidth;
					// Vertical shift follows the horizontal one scaled by pageWidth/pageHeight;
					// left-half columns go up, right-half ones down.
					float bottom = overlayWidth * pageWidth / pageHeight;
					if (childIndex>=0) {
						PageItem2 pageItem = source.getChild(childIndex);
						PointF orignalXY = pageItem.getPosition();
						
						// Row 0 always moves; later rows only if the row above reached alphaWidth.
						if (ii==0 || submitted) {
							if (jj<source.getColumns()/2) {
								pageItem.setPosition(orignalXY.x + overlayWidth, orignalXY.y - bottom);
							} else {
								pageItem.setPosition(orignalXY.x + overlayWidth, orignalXY.y + bottom);
							}
							
							pageItem.setRotationZ(-360 * 2 * t);
							pageItem.apply();
						}
					}
					// At the last column the row decides whether the next row may move; at
					// progress -0.02 row 0 covers 46.4, under 80, so row 1 is reset to rotation 0.
					if (jj+1 >= source.getColumns()) {
						submitted = false;
						if (overlayWidth >= alphaWidth){
							submitted = true;
						} else if (ii < source.getRows()-1){
							for (int rr=0; rr<source.getColumns(); rr++) {
								childIndex = grid[ii+1][rr] - 1;
								if (childIndex>=0) {
									PageItem2 pageItem = source.getChild(childIndex);
									PointF orignalXY = pageItem.getPosition();
									
									pageItem.setPosition(orignalXY.x, orignalXY.y);
									pageItem.setRotationZ(0);
									pageItem.apply();
								}
							}
							
						}
					}
				}
			}
    	} else {
    		grid = new int[target.getRows()][target.getColumns()];
    		source.setVisible(false);
    		target.setVisible(true);
    		for (int ii=0; ii<target.getChildCount(); ii++) {
    			PageItem2 pageItem = target.getChild(ii);
    			int row = pageItem.getRow();
    			int col = pageItem.getColumn();
    			grid[row][col] = ii + 1;
    		}
			float imgWidth = pageWidth;
			
			for (int ii=target.getRows()-1; ii>=0; ii--) {
				for (int jj=0; jj<target.getColumns(); jj++) {
					int childIndex = grid[ii][jj] - 1;
					// t is 1 at progress -0.5 and 0 at -1, so target children settle as the turn
					// ends; here the bottom row leads.
					float t = Math.abs(1+progress) * 2.0f;
					float overlayWidth = Math.abs(t) * (imgWidth + alphaWidth * (target.getRows()-1)) - alphaWidth * (target.getRows()-1 - ii);
					float bottom = overlayWidth * pageWidth / pageHeight;
					if (childIndex>=0) {
						PageItem2 pageItem = target.getChild(childIndex);
						PointF orignalXY = pageItem.getPosition();
						if (ii==target.getRows()-1 || submitted) {							
							if (jj<target.getColumns()/2) {
								pageItem.setPosition(orignalXY.x + overlayWidth, orignalXY.y - bottom);
							} else {
								pageItem.setPosition(orignalXY.x + overlayWidth, orignalXY.y + bottom);
							}
							
							pageItem.setRotationZ(-360 * 2 * t);
							pageItem.apply();
						}
					}
					
					if (jj+1 >= target.getColumns()) {
						submitted = false;
						if (overlayWidth >= alphaWidth){
							submitted = true;
						} else if (ii > 0){
							for (int rr=0; rr<target.getColumns(); rr++) {
								childIndex = grid[ii-1][rr] - 1;
								if (childIndex>=0) {
									PageItem2 pageItem = target.getChild(childIndex);
									PointF orignalXY = pageItem.getPosition();
									
									pageItem.setPosition(orignalXY.x, orignalXY.y);
									pageItem.setRotationZ(0);
									pageItem.apply();
								}
							}
						}					
					}
				}
			}    		
    	}		
	}
}
