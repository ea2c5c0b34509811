/*
 * Pager that shows a list of theme or wallpaper items through two reused ImageView children,
 * wrapping both the child index and the item position so paging cycles around. setItems copies the
 * list, installs the page-change and tap listeners and loads the current item's image, and it
 * enables auto-scroll once a list has more than one item. Images come from a fetcher taken in
 * onAttachedToWindow and released in onDetachedFromWindow, so loading relies on the view being
 * attached. Each ImageView's tag holds the key it was last given, which reloadImageIfChanged
 * compares against.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.obtatec.change.business.ScreenThemeInfo;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ThemeViewPager extends BaseViewPager {
	private static final String TAG = "change-ThemeViewPager";
	private static final int CHILD_COUNT = 2;

	/**
	 * Holds ScreenThemeInfo entries; mCurrentPos indexes this list, while mCurrentIndex picks
	 * which child ImageView shows that item.
	 */
	List mItems = new ArrayList<>();
	private ImageFetcher mImageLoader = null;
	int mCurrentIndex = 0;
	int mCurrentPos = 0;
	int mDirection = 0;

	OnIndexChangedListener mPageListener = null;

	/**
	 * page change listener
	 */
	private OnPageChangeListener mPageChangeListener = new ThemePageChangeListener(this);

	/**
	 * item tap listener
	 */
	private OnItemClickListener mItemListener = new AdItemClickListener(this);

	private boolean loopEnabled = false;

	public ThemeViewPager(Context context) {
		super(context);
		init(context);
	}

	public ThemeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	final int getPrevChildIndex() {
		// Wraps to the last child: with two children, index 0 gives 1 and index 1 gives 0.
		return mCurrentIndex - 1 < 0 ? getChildCount() - 1 : mCurrentIndex - 1;
	}

	final int getNextChildIndex() {
		return mCurrentIndex + 1 >= getChildCount() ? 0 : mCurrentIndex + 1;
	}

	final int getPrevItemIndex() {
		// Same wrap over items: with three items and mCurrentPos 0 this returns 2; on an empty
		// list it returns -1.
		return mCurrentPos - 1 < 0 ? mItems.size() - 1 : mCurrentPos - 1;
	}

	final int getNextItemIndex() {
		return mCurrentPos + 1 >= mItems.size() ? 0 : mCurrentPos + 1;
	}

	final void loadPageImage(int pos, int index) {
		if( index >= getChildCount() || mItems.size() <= 0 )
			return;

		// A ThemeSubjectInfo uses its classCode as the image key; any other item is cast to
		// WallpaperSubItem and uses its thumbnail URL.
		ScreenThemeInfo item = (ScreenThemeInfo) mItems.get(pos);
		String tagUrl = null;
		if( item instanceof ThemeSubjectInfo ) {
			tagUrl = ((ThemeSubjectInfo) item).classCode;
		} else {
			tagUrl = ((WallpaperSubItem) item).mThumbNailUrl;
		}
		ImageView image = (ImageView) getChildAt(index);
		// The tag records the key now bound to this child so reloadImageIfChanged can skip a
		// reload while it still matches.
		image.setTag(tagUrl);
		mImageLoader.loadImage(tagUrl, image);
	}

	/**
	 * load image corresponding with certain page
	 * 
	 * @param pos
	 *            index relative to the data set
	 * @param index
	 *            index relative to the page
	 */
	final void reloadImageIfChanged(int pos, int index) {
		if( index >= getChildCount() || mItems.size() <= 0 )
			return;

		ScreenThemeInfo item = (ScreenThemeInfo) mItems.get(pos);
		String url = null;
		if( item instanceof ThemeSubjectInfo ) {
			url = ((ThemeSubjectInfo) item).classCode;
		} else {
			url = ((WallpaperSubItem) item).mThumbNailUrl;
		}
		ImageView image = (ImageView) getChildAt(index);
		String tagUrl = (String) image.getTag();
		// A null key, or one equal to the stored tag, leaves the current image alone; only a
		// different non-null key calls loadImage.
		if( url != null && !url.equals(tagUrl) ) {
			Log.d(TAG, "reset tagUrl=" + tagUrl);
			Log.d(TAG, "url=" + url);
			mImageLoader.loadImage(url, image);
		}
	}

	final boolean isNineString(String str) {
		return "9".equals(str);
	}

	final boolean isNineCode(int code) {
		return 9 == code;
	}

	final void advanceIndex(int direct) {
		if( direct == -1 ) {
			if( mCurrentPos - 1 < 0 ) {
				mCurrentPos = mItems.size() - 1;
			} else {
				mCurrentPos--;
			}
		} else if( direct == 1 ) {
			if( mCurrentPos + 1 >= mItems.size() ) {
				mCurrentPos = 0;
			} else {
				mCurrentPos++;
			}
		}
		// Reached only from an empty list, where wrapping backwards sets size - 1 = -1; this pins
		// the position to 0.
		if( mCurrentPos < 0 )
			mCurrentPos = 0;

		Log.d(TAG, "mCurrentPos=" + mCurrentPos);

	}

	public void setItems(List inputItems) {
		// An empty input is ignored entirely, keeping the previous items, listeners and position.
		if( !inputItems.isEmpty() ) {
			mItems = new ArrayList(inputItems);
			// Keeps the position if it still fits the new list, otherwise restarts at the first
			// item: position 4 with a new list of 3 becomes 0.
			if( mCurrentPos >= mItems.size() )
				mCurrentPos = 0;
			setOnPageChangeListener(mPageChangeListener);
			setOnTapListener(mItemListener);
			if( inputItems.size() > 1 ) {
				setLoopEnabled(true);
			}
			loadPageImage(mCurrentPos, mCurrentIndex);
		}
	}

	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public boolean isAutoScrollEnabled() {
		return loopEnabled;
	}

	public void release() {
		BitmapLoaderManager.getInstance().releaseFetcher(BitmapLoaderManager.THEME_VIEW_PAGE_TYPE);
	}

	public void setPageListener(OnIndexChangedListener listener) {
		mPageListener = listener;
	}

	public void setLoopEnabled(boolean enabled) {
		loopEnabled = enabled;
	}

	public void init(Context context) {
		for (int i = 0; i < CHILD_COUNT; i++) {
			BaseImageView image = new BaseImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(image);
		}
	}



	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The context must be an Activity, since its FragmentManager is passed to the shared
		// fetcher registry for this page type.
		mImageLoader = BitmapLoaderManager.getInstance().getFetcher(BitmapLoaderManager.THEME_VIEW_PAGE_TYPE,
				((Activity) getContext()).getFragmentManager());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Frees the fetcher taken in onAttachedToWindow, so attach and detach pair one get with
		// one release.
		release();
	}

}
