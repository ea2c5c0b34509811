package com.obtatec.effect;

/**
 * Contract for a page-scroll effect: start must be called first, then setFactor for each frame,
 * then end.
 */
public abstract class Effecter {

	/**
	 * 通知rootView 加载效果，开始跑动画，这个方法一定要先调用。
	 * 
	 * @param isLoop
	 *            是否是循环模式
	 */
	public abstract void start(boolean isLoop);

	/**
	 * 动画结束
	 */
	public abstract void end();

	/**
	 * 设置当前滚屏进度，这个方法一定要在start()方法之后调用
	 * 
	 * @param factorX
	 *            x方向上的缩放率
	 * @param factorY
	 *            y方向上的缩放率
	 */
	public abstract void setFactor(float factorX, float factorY);

	/**
	 * 设置动画drawcallback接口
	 * 
	 * @param ie
	 */
	public abstract void setIEffectView(IEffectView ie);

	/**
	 * 是否需要将当前页面切成小方格
	 */
	public abstract boolean isNeedClip();

	/**
	 * 页面滚屏动画 执行结束：1、动画正常结束，页面停留时间到达了 2、用户手动放开手指，动画light回弹了。
	 */
	public abstract boolean isEnd();

	/**
	 * 动画是否正在滚屏
	 */
	public abstract boolean isFraction();
}
