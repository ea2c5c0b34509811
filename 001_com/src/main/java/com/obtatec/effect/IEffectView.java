/*
 * Host that EffecterDelegate queries for page count, current index and page views, and that
 * receives the two not-clip views on each scroll step.
 */
package com.obtatec.effect;

import android.view.View;

public interface IEffectView {
	public static class PageParams {
		public int mWidth;
		public int mHeight;
	}

	PageParams getPageParams();

	int getCurPageIndex();

	int getPageNum();

	View getPage(int index);

	/**
	 * 设置滚屏动画类
	 * 
	 * @param effect
	 */
	void setEffecter(Effecter effect);

	Effecter getEffecter();

	void setPageLoop(boolean isLoop);
	
	//是否正在渲染中
	boolean isEffectDrawing();
	
	void setFirstNotClipViewInfo(ICompatibleView view);
	
	void setSecondNotClipViewInfo(ICompatibleView view);
}
