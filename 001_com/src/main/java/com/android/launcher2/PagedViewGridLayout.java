/*
 * A GridLayout of mCountX by mCountY cells that also acts as a ScreenHost whose pages are its
 * children. It turns cell coordinates into pixel centres and finds the cell closest to a drag
 * point. For that search it takes scratch Rects from a pool, which findNearestArea tops up before
 * the search and refills afterwards. A Runnable set through setOnLayoutRunnable runs after each
 * layout until notifyDataChanged or detachment clears it. Measuring forces an exact width no
 * larger than the suggested minimum, and touches above the last child's bottom edge are consumed.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import java.util.Stack;

public class PagedViewGridLayout extends GridLayout implements ScreenHost{
	static final String TAG="PagedViewGridLayout";
	/**
	 * Set through setTransformed. resetTransform clears the translation, rotation and pivot only
	 * while this is true.
	 */
	private boolean needsReset = false;
	private Runnable onLayoutRunnable;
    // These are temporary variables to prevent having to allocate a new object just to
    // return an (x, y) value from helper functions. Do NOT use them to maintain other state.
    private final int[] mTempLocation = new int[2];
    private int mCountX;
    private int mCountY;
    
	/**
	 * A pool of reusable Rects, so each search does not allocate one Rect per cell.
	 */
	protected final Stack<Rect> mTempRectStack = new Stack<Rect>();
    /**
     * Moves every Rect back into the pool, which leaves the used stack empty.
     */
    private void recycleTempRects(Stack<Rect> used) {
        while (!used.isEmpty()) {
            mTempRectStack.push(used.pop());
        }
    }
    /**
     * Tops the pool up to mCountX * mCountY, one Rect per cell popped by findNearestArea. For
     * example, a 4 by 4 grid needs 16.
     */
    private void ensureRectPool() {
    	if(mTempRectStack.isEmpty() || mTempRectStack.size()<mCountX*mCountY) {
    		for(int i=mTempRectStack.size();i<mCountX*mCountY;i++) {
    			mTempRectStack.push(new Rect());
    		}
    	}
    }
    
    public PagedViewGridLayout(Context context,int contentX,int contentY) {
		super(context, null, 0);
		mCountX = contentX;
		mCountY = contentY;
	}

	/**
	 * Row-major index: with 4 columns, cell (1, 2) maps to child 9. Returns null when that index
	 * is past the last child.
	 */
	public View getChildAtCell(int cellX, int cellY) {
        return getChildAt(mCountX * cellY + cellX);
    }

	protected void setTransformed(boolean transformed) {
		needsReset = transformed;
	}
	
	/**
	 * Returns the pixel centre of a single cell.
	 */
	void cellToPoint(int cellX, int cellY, int cellWidth, int cellHeight, int widthGap, int heightGap, int[] result) {
        cellSpanToPoint(cellX, cellY, 1, 1, cellWidth, cellHeight, widthGap, heightGap, result);
    }
	
    /**
     * Scores every cell by the distance from its centre to the drag point, shifted back by half
     * the span, so the result is the span's top-left cell. The given result array is reused when
     * it is not null.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY,int cellWidth,int cellHeight,int widthGap,int heightGap,
            int[] result) {
    	ensureRectPool();
        // Keep track of best-scoring drop area
        final int[] bestXY = result != null ? result : new int[2];
        double bestDistance = Double.MAX_VALUE;
        final Rect bestRect = new Rect(-1, -1, -1, -1);
        final Stack<Rect> validRegions = new Stack<Rect>();

        final int countX = mCountX;
        final int countY = mCountY;

        // For example, pixelX 300, cellWidth 100, widthGap 10 and spanX 3 give 300 - 110 * 2 / 2 =
        // 190.
        int dragOffsetX = (int) (pixelX - (cellWidth + widthGap) * (spanX - 1) / 2f);
        int dragOffsetY = (int) (pixelY - (cellHeight + heightGap) * (spanY - 1) / 2f);

        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
            	 cellToPoint(x, y, cellWidth, cellHeight, widthGap, heightGap, mTempLocation);
            	 DebugLog.d(TAG, "findNearestArea x:"+x+", cellXY[0]:"+mTempLocation[0]+", cellXY[1]:"+mTempLocation[1]);
                boolean forbidden = false;

                Rect currentRect = mTempRectStack.pop();
                currentRect.set(x, y, x - 1, y - 1);

                // Check whether this cell lies inside a region that was already visited
                for (Rect r : validRegions) {
                    if (r.contains(currentRect)) {
                        forbidden = true;
                        break;
                    }
                }
                // Every popped Rect is pushed here, so recycleTempRects returns all of them to the
                // pool.
                validRegions.push(currentRect);
                
                double distance = Math.sqrt(Math.pow(mTempLocation[0] - dragOffsetX, 2) + Math.pow(mTempLocation[1] - dragOffsetY, 2));
                DebugLog.d(TAG, "findNearestArea currentRect:"+currentRect);
                DebugLog.d(TAG, "findNearestArea bestRect:"+bestRect);
                DebugLog.d(TAG, "findNearestArea distance:"+distance);
                DebugLog.d(TAG, "findNearestArea bestDistance:"+bestDistance);
                DebugLog.d(TAG, "findNearestArea contained:"+forbidden);
                // With <=, a later cell at an equal distance replaces an earlier one.
                if ((distance <= bestDistance && false == forbidden) || currentRect.contains(bestRect)) {
                    bestDistance = distance;
                    bestXY[0] = x;
                    bestXY[1] = y;
                    bestRect.set(currentRect);
                }
            }
        }

        // Return -1, -1 if no suitable location found
        if (bestDistance == Double.MAX_VALUE) {
            bestXY[0] = -1;
            bestXY[1] = -1;
        }
        recycleTempRects(validRegions);
        return bestXY;
    }
	
	public int indexOfPage(View v) {
		return indexOfChild(v);
	}

    /**
     * The cell's top-left corner is the padding plus the index times cell size plus gap, and half
     * the span size is then added. For example, padding 10, cellX 2, width 100, gap 10 and span 1
     * give 10 + 220 + 50 = 280.
     */
    void cellSpanToPoint(int cellX, int cellY, int spanX, int spanY, int cellWidth, int cellHeight, int widthGap, int heightGap, int[] result) {
    	int[] tmpCellXY=new int[2];
    	tmpCellXY[0]=getPaddingLeft() + (cellX * (cellWidth + widthGap));
	    tmpCellXY[1]=getPaddingTop() + (cellY * (cellHeight + heightGap));
        View v = getChildAtCell(cellX, cellY);
        {
        	result[0] =  tmpCellXY[0] + (spanX * cellWidth + (spanX - 1) * widthGap) / 2;
            result[1] =  tmpCellXY[1] + (spanY * cellHeight + (spanY - 1) * heightGap) / 2;
        }
    }
	 @Override
    public View getPage(int index) {
        return getChildAt(index);
    }
    
    @Override
    public void setCurrentPage(int newCurrentPage) {
    	removeViewAt(newCurrentPage);
    }
    
	public void setOnLayoutRunnable(Runnable r) {
		onLayoutRunnable = r;
	}
    
	/**
	 * Restores an untransformed state only after setTransformed(true), with the pivots at the
	 * measured centre.
	 */
	protected void resetTransform() {
		if (needsReset) {
			setTransformed(false);
			setTranslationX(0f);
			setRotationY(0f);
			setPivotX(getMeasuredWidth() / 2f);
			setPivotY(getMeasuredHeight() / 2f);
		}
	}

	/**
	 * Clears the page content and drops the pending layout callback, so it cannot run against the
	 * removed views.
	 */
	@Override
	public void notifyDataChanged() {
		// 删除所有的子view
		removeAllViews();
		// 清除布局的状态
		onLayoutRunnable = null;
		disableHardwareLayer();
	}

	@Override
	public int getPageCount() {
		return getChildCount();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 清除布局的状态
		onLayoutRunnable = null;
	}
	
	/**
	 * The callback runs after the child layout is done, on every layout pass until it is cleared.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 调用监听器的run方法
		if (onLayoutRunnable != null) {
			onLayoutRunnable.run();
		}
	}
	
	/**
	 * The width becomes EXACTLY the smaller of the suggested minimum and the offered size, while
	 * the height spec passes through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置布局的宽度为直接两者(最小宽度或者屏幕宽度)较少的一者
		int ow = Math.min(getSuggestedMinimumWidth(),
				MeasureSpec.getSize(widthMeasureSpec));
		int owms = MeasureSpec
				.makeMeasureSpec(ow, MeasureSpec.EXACTLY);
		widthMeasureSpec = owms;
		// 调用父类的方法
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * For example, if the last child's bottom is 800 and a touch lands at y 500, it is consumed
	 * even when super returned false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean res = super.onTouchEvent(ev);
		// Consume touches above the bottom edge of the last child
		int pageCount = getPageCount();
		if (pageCount > 0) {
			int bottom = getPage(pageCount - 1).getBottom();
			res = res || ev.getY() < bottom;
		}
		return res;
	}
	
	int getCountX() {
		return mCountX;
	}
	
	int getCountY() {
		return mCountY;
	}
	
	public void clearKeyListeners() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setOnKeyListener(null);
        }
    }
	
    /**
     * The hardware layer is removed when the page data is cleared, and enableHardwareLayer turns
     * it back on.
     */
    void disableHardwareLayer() {
    	setLayerType(View.LAYER_TYPE_NONE, null);
    }
    void enableHardwareLayer() {
    	setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    
}
