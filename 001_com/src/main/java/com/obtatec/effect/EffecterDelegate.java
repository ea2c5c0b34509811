/*
 * Drives a page-scroll effect for an IEffectView host. start() looks up the current page and its
 * neighbours, wrapping at the ends in loop mode, and loads each into its own ViewGroup3D with clip
 * settings derived from the effect type. On each scroll step, setFactor() picks the
 * previous/current pair for a positive factorX and the current/next pair otherwise, tells the host
 * which two views to hand over as not-clip info, and passes the pair to APageEase. end() clears
 * all three transforms and forgets the page index. setFactor does nothing until start has found at
 * least one page.
 */
package com.obtatec.effect;

import android.util.Log;
import android.view.View;

import com.android.launcher2.DebugLog;

public class EffecterDelegate extends Effecter {

	private static final String EFD = "EffecterDelegate";
	/**
	 * start and setFactor both dereference the host, so setIEffectView must run first.
	 */
	public IEffectView mEE;

	// 当前view
	private View mCurPage = null;
	// 后一个view
	private View mNextPage = null;
	// 前一个view
	private View mPrePage = null;

	// 前一个view对应的2d3d混合view
	private ViewGroup3D mEffectPrePage = new ViewGroup3D();
	// 当前view对应的2d3d混合view
	private ViewGroup3D mEffectCurPage = new ViewGroup3D();
	// 后一个view对应的2d3d混合view
	private ViewGroup3D mEffectNextPage = new ViewGroup3D();

	private boolean mIsLoop = false;
	// 滚屏效果类型
	private int mEffectType = 0;
	// 随机滚屏的效果类型
	private int mTargetType = 0;

	// 这些效果默认是需要进行切割的。
	private boolean mIsNeedClip = false;

	private boolean mIsEnd = false;
	// 是否正在渐变中
	private boolean mIsFraction = false;

	// 是否上下切分
	private boolean mIsClipInVertical = true;

	// 默认切分份数 XY轴。
	private int[] mCLipCountInXY = { 4, 4 };

	private static final int INVALID_INDEX = -1;
	/**
	 * Page index the last start ran for; end resets it to INVALID_INDEX.
	 */
	private int mCurrentPageIndex = INVALID_INDEX;

	/**
	 * The clip flags are derived from the type here. Random mode recomputes mIsNeedClip and
	 * mIsClipInVertical on each start.
	 */
	public EffecterDelegate(int type) {
		mEffectType = type;
		mTargetType = type;
		mIsNeedClip = isNeedClip(type);
		mIsClipInVertical = isClipInVertical(type);
	}

	@Override
	public void setIEffectView(IEffectView ie) {
		mEE = ie;
	}

	@Override
	public void start(boolean isLoop) {
		IEffectView ee = mEE;
		int curPageIndex = ee.getCurPageIndex();
		// A repeated start for the same page is ignored unless end ran in between, so a setup
		// already in progress is kept.
		if (curPageIndex != mCurrentPageIndex) {
			mCurrentPageIndex = curPageIndex;
		} else {
			if (!mIsEnd) {
				return;
			}
		}

		Log.d(EFD, "EffecterDelegate start() mCurrentPageIndex =" + mCurrentPageIndex);

		mIsLoop = isLoop;
		mIsEnd = false;
		mIsFraction = false;

		int pageCount = ee.getPageNum();
		// With no pages, mCurPage is cleared, so setFactor skips all work until a later start
		// finds pages.
		if (pageCount < 1) {
			mCurPage = null;
			return;
		}

		if (EffecterFactory.EFFECT_RANDOM == mEffectType) {
			// Picks a type from 1 to 29 inclusive: Math.random() is below 1, so 1 + r*29 truncates
			// to at most 29.
			mTargetType = (int) (1 + Math.random() * ((29 - 1) + 1));// 随机取特效
			mIsNeedClip = isNeedClip(mTargetType);
			mIsClipInVertical = isClipInVertical(mTargetType);
		}

		mCurPage = ee.getPage(curPageIndex); // 当前要进行滚屏的屏幕标识
		/**
		 * 如果当前状态是非循环模式，前后只是渲染前一个和后一个区块，所有的都未位移渲染准备。 如果当前状态是循环模式，开始设置位移准备。
		 */
		if (curPageIndex == 0 && pageCount != 1 && mIsLoop) {
			// On the first page in loop mode the previous page wraps to the last; with exactly two
			// pages both neighbours are page 1.
			if (pageCount - 1 == curPageIndex + 1) {
				mNextPage = ee.getPage(curPageIndex + 1);
				mPrePage = mNextPage;
			} else {
				mPrePage = ee.getPage(pageCount - 1);
				mNextPage = ee.getPage(curPageIndex + 1);
			}
		} else if (curPageIndex == pageCount - 1 && pageCount != 1 && mIsLoop) {
			// On the last page in loop mode the next page wraps to page 0; with two pages both
			// neighbours are page 0.
			if (curPageIndex - 1 == 0) {
				mPrePage = ee.getPage(curPageIndex - 1);
				mNextPage = mPrePage;
			} else {
				mPrePage = ee.getPage(curPageIndex - 1);
				mNextPage = ee.getPage(0);
			}

		} else {
			// Neighbours are plain index ±1 here, which can be -1 or pageCount at the ends; what
			// getPage returns for those is up to the host.
			mPrePage = ee.getPage(curPageIndex - 1);
			mNextPage = ee.getPage(curPageIndex + 1);
		}

		// 初始化各个页面切分数据
		mEffectPrePage.setPageSView(null, mPrePage, mIsNeedClip, mCLipCountInXY, mIsClipInVertical);
		mEffectCurPage.setPageSView(null, mCurPage, mIsNeedClip, mCLipCountInXY, mIsClipInVertical);
		// With two looping pages the next page is the same view as the previous one, so it reuses the clip
		// children already built for that page.
		if (pageCount == 2 && mIsLoop) {
			// 只有两页时复用前一页的切分数据
			mEffectNextPage.setPageSView(mEffectPrePage.mClipChildren, mNextPage, mIsNeedClip, mCLipCountInXY,
					mIsClipInVertical);
		} else {
			mEffectNextPage.setPageSView(null, mNextPage, mIsNeedClip, mCLipCountInXY, mIsClipInVertical);
		}

	}

	@Override
	public void end() {
		DebugLog.d(EFD, "EffecterDelegate end()");
		// Marking the effect ended and invalidating the index lets the next start rebuild, even
		// for the same page.
		mIsEnd = true;
		mCurrentPageIndex = INVALID_INDEX;
		mEffectPrePage.clearTransform();
		mEffectCurPage.clearTransform();
		mEffectNextPage.clearTransform();

		mIsLoop = false;
		mIsFraction = false;
	}

	@Override
	public void setFactor(float factorX, float factorY) {
		if (mCurPage != null) {
			mIsFraction = true; // 正在滚动中
			// Positive factorX animates previous→current with factorX - 1, so 0.3 becomes degree
			// -0.7; otherwise current→next gets factorX unchanged.
			if (factorX > 0) {
				APageEase.setScrolldirection(false);// 左方向滑动
				// Cascading swaps which of the two views the host receives as first and second.
				if (mTargetType == EffecterFactory.EFFECT_CASCADING) {
					mEE.setFirstNotClipViewInfo(mEffectCurPage.getICompatibleView());
					mEE.setSecondNotClipViewInfo(mEffectPrePage.getICompatibleView());
				} else {
					mEE.setFirstNotClipViewInfo(mEffectPrePage.getICompatibleView());
					mEE.setSecondNotClipViewInfo(mEffectCurPage.getICompatibleView());
				}
				APageEase.updateEffect(mEffectPrePage, mEffectCurPage, factorX - 1, factorY, mTargetType);
			} else {
				APageEase.setScrolldirection(true); // 滑动方向向右
				if (mTargetType == EffecterFactory.EFFECT_CASCADING) {
					mEE.setFirstNotClipViewInfo(mEffectNextPage.getICompatibleView());
					mEE.setSecondNotClipViewInfo(mEffectCurPage.getICompatibleView());
				} else {
					mEE.setFirstNotClipViewInfo(mEffectCurPage.getICompatibleView());
					mEE.setSecondNotClipViewInfo(mEffectNextPage.getICompatibleView());
				}

				APageEase.updateEffect(mEffectCurPage, mEffectNextPage, factorX, factorY, mTargetType);
			}
		}
	}

	/**
	 * Only the cylinder type reports a horizontal split; every other type reports vertical.
	 */
	private boolean isClipInVertical(int type) {
		boolean isInVertical = true;
		switch (type) {
		case EffecterFactory.EFFECT_CYLINDER:
			isInVertical = false;
			break;
		default:
			isInVertical = true;
			break;
		}

		return isInVertical;
	}

	/**
	 * Types that are not listed here, including classic, cascading and random itself, report
	 * false.
	 */
	private boolean isNeedClip(int type) {
		boolean isSubSection = false;
		switch (type) {
		case EffecterFactory.EFFECT_GEMINI:
		case EffecterFactory.EFFECT_CYLINDER:
		case EffecterFactory.EFFECT_ROTATE:
		case EffecterFactory.EFFECT_SHUTTER:
		case EffecterFactory.EFFECT_WHEEL:
		case EffecterFactory.EFFECT_ROLL:
		case EffecterFactory.EFFECT_WINDOW:
		case EffecterFactory.EFFECT_BALL:
		case EffecterFactory.EFFECT_TORNADO:
		case EffecterFactory.EFFECT_ERASE:
		case EffecterFactory.EFFECT_STORM:
		case EffecterFactory.EFFECT_CONVEX:
		case EffecterFactory.EFFECT_CROSS:
		case EffecterFactory.EFFECT_AEROLITE:
		case EffecterFactory.EFFECT_SNAKE:
			isSubSection = true;
			break;
		default:
			break;
		}

		return isSubSection;
	}

	@Override
	public boolean isNeedClip() {
		return mIsNeedClip;
	}

	@Override
	public boolean isEnd() {
		return mIsEnd;
	}

	@Override
	public boolean isFraction() {
		return mIsFraction;
	}

}
