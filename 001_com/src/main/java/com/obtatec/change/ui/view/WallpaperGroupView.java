/*
 * Two-page pager for full-size wallpaper details, working on either local or online items as
 * chosen by setMode. setMode must run before any paging, since it fills the active list and takes
 * the detail and thumbnail fetchers that loadPageImage and release use. The list comes from
 * WallpaperStore, or from a saved instance bundle when one is passed. loadPageImage shows a cached
 * thumbnail as placeholder while the detail fetcher loads the full image, and shows the page's
 * progress view the first time a position loads; the detail fetcher reports to mImageCallback, and
 * page changes go to mPageChangeListener.
 */
package com.obtatec.change.ui.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.bitmap.BitmapLoadCallback;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WallpaperGroupView extends ViewGroupPager {
	private static final String TAG = "change-WallpaperGroupView";

	private static final int CHILD_COUNT = 2;
	int mCurrentPos = 0;
	int mCurrentIndex = 0;
	int mDirection = 0;

	private boolean mLocalMode = false;
	private ArrayList mLocalList = null;
	private ArrayList mOnlineList = null;

	private ImageFetcher mLocalLoader = null;
	private ImageFetcher mOnlineLoader = null;
	private ImageFetcher mThumbLoader = null;

	/**
	 * Maps a list position to the file path first requested for it; a position found here is
	 * reloaded without showing its progress view again.
	 */
	HashMap mLoadedUrls = new HashMap();
	ArrayList mFailedUrls = new ArrayList();

	private BitmapLoaderManager mManager = BitmapLoaderManager.getInstance();

	WallpaperDetailPageListener mListener = null;

	Handler mHandler = new Handler();

	String mProgressUrl = "";
	int mProgressPercent = 0;

	Runnable mRefreshTask = new GroupProgressRunnable(this);

	private BitmapLoadCallback mImageCallback = new GroupImageCallback(this);

	private OnPageChangeListener mPageChangeListener = new GroupPageListener(this);

	public WallpaperGroupView(Context context) {
		super(context);
		initPages(context, CHILD_COUNT);
	}

	public WallpaperGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPages(context, CHILD_COUNT);
	}

	final int getPrevChildIndex() {
		return mCurrentIndex - 1 < 0 ? getChildCount() - 1 : mCurrentIndex - 1;
	}

	final int getNextChildIndex() {
		return mCurrentIndex + 1 >= getChildCount() ? 0 : mCurrentIndex + 1;
	}

	final int getPrevItemIndex() {
		// Wraps to the last item of whichever list the mode selects: with 5 local items and
		// position 0 this returns 4.
		return mCurrentPos - 1 < 0 ? (mLocalMode ? mLocalList.size() - 1 : mOnlineList.size() - 1) : mCurrentPos - 1;
	}

	final int getNextItemIndex() {
		boolean hasDataAfter = mLocalMode ? mCurrentPos + 1 < mLocalList.size() : mCurrentPos + 1 < mOnlineList.size();
		// With 4 online items, position 3 has nothing after it and wraps to 0.
		return hasDataAfter ? mCurrentPos + 1 : 0;
	}

	private boolean isDataEmpty() {
		// Only a null list counts as empty; a non-null list with no items passes this check.
		return mLocalMode ? mLocalList == null : mOnlineList == null;
	}

	private void loadLocalData(Bundle savedInstanceState, FragmentManager fm) {
		List dataList = (List) WallpaperStore.getInstance().getData();
		if( dataList != null ) {
			// The store's list is copied, but a saved bundle below replaces it;
			// Bundle.getParcelableArrayList gives null if the key is absent.
			mLocalList = new ArrayList(dataList);
		}
		Log.d(TAG, "DataProxy mLocalDataList=" + mLocalList);
		if( savedInstanceState != null ) {
			mLocalList = savedInstanceState.getParcelableArrayList("key_wallpaper_bundle");
			Log.d(TAG, "Bundle mLocalDataList=" + mLocalList);
		}
		mLocalLoader = mManager.getFetcher(BitmapLoaderManager.LOCAL_WALLPAPER_DETAIL_TYPE, fm);
		mThumbLoader = mManager.getFetcher(BitmapLoaderManager.LOCAL_WALLPAPER_THUMBNAIL_TYPE, fm);
		// Only the detail fetcher gets the callback; the thumbnail fetcher serves just cache
		// lookups in loadPageImage.
		mLocalLoader.setListener(mImageCallback);
	}

	final void loadPageImage(int pos, int index) {
		if( index >= getChildCount() || isDataEmpty() )
			return;

		ViewGroup layout = (ViewGroup) getChildAt(index);
		// Each page from wallpaper_detail_item holds the image at child 0 and the progress view at
		// child 1.
		ImageView image = (ImageView) layout.getChildAt(0);
		View progress = layout.getChildAt(1);

		Bitmap defaultBmp = null;
		if( mLocalMode ) {
			WallpaperLocalItem item = (WallpaperLocalItem) mLocalList.get(pos);
			LogUtil2.logDebug(TAG, "requestImage pos" + pos + " " + item.mName + "  " + item.mLocalFilePath);
			// A cached thumbnail, or null, becomes the placeholder while the full image loads.
			defaultBmp = mThumbLoader.getBitmapFromCache(item.mLocalFilePath);
			mLocalLoader.loadImage(item.mLocalFilePath, image, defaultBmp);
			if( !mLoadedUrls.containsKey(pos) ) {
				mLoadedUrls.put(pos, item.mLocalFilePath);
				progress.setVisibility(View.VISIBLE);
				progress.setTag(item.mLocalFilePath);
			}
		} else {
			WallpaperNetItem item = (WallpaperNetItem) mOnlineList.get(pos);
			// mIsBigUrl selects which cached preview serves as placeholder; the full image is
			// always fetched from mGNFilePath.
			if( item.mIsBigUrl ) {
				defaultBmp = mThumbLoader.getBitmapFromCache(item.mGNBigUrl);
			} else {
				defaultBmp = mThumbLoader.getBitmapFromCache(item.mGNThumbNailUrl);
			}
			mOnlineLoader.loadImage(item.mGNFilePath, image, defaultBmp);
			if( !mLoadedUrls.containsKey(pos) ) {
				mLoadedUrls.put(pos, item.mGNFilePath);
				progress.setVisibility(View.VISIBLE);
				// The tag holds the path this progress view was shown for.
				progress.setTag(item.mGNFilePath);
			}
		}
	}

	private void loadOnlineData(Bundle savedInstanceState, FragmentManager fm) {
		mOnlineList = (ArrayList) WallpaperStore.getInstance().getThemeInfo();
		Log.d(TAG, "DataProxy mOnlineDataList=" + mOnlineList);
		if( savedInstanceState != null ) {
			mOnlineList = savedInstanceState.getParcelableArrayList("key_wallpaper_bundle");
			Log.d(TAG, "Bundle mOnlineDataList=" + mOnlineList);
		}
		Log.d(TAG, "mOnlineDataList=" + mOnlineList);
		mOnlineLoader = mManager.getFetcher(BitmapLoaderManager.NET_WALLPAPER_DETAIL_TYPE, fm);
		mThumbLoader = mManager.getFetcher(BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE, fm);
		mOnlineLoader.setListener(mImageCallback);
	}

	private View createPageView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent the root's XML layout params are not applied; addView in initPages
		// gives it default ones.
		return inflater.inflate(R.layout.wallpaper_detail_item, null);
	}

	/**
	 * Moves the position one step with wraparound in the active list: with 3 online items, -1 from
	 * 0 gives 2 and 1 from 2 gives 0; other values leave it unchanged.
	 */
	final void advanceIndex(int direct) {
		if( direct == -1 ) {
			if( mCurrentPos - 1 < 0 ) {
				if( mLocalMode ) {
					mCurrentPos = mLocalList.size() - 1;
				} else {
					mCurrentPos = mOnlineList.size() - 1;
				}
			} else {
				mCurrentPos--;
			}

		} else if( direct == 1 ) {
			if( mLocalMode ) {
				if( mCurrentPos + 1 >= mLocalList.size() ) {
					mCurrentPos = 0;
				} else {
					mCurrentPos++;
				}
			} else {
				if( mCurrentPos + 1 >= mOnlineList.size() ) {
					mCurrentPos = 0;
				} else {
					mCurrentPos++;
				}
			}
		}
	}

	private void initPages(Context context, int childCount) {
		for (int i = 0; i < childCount; i++) {
			View page = createPageView(context);
			ChangeProgressBar progress = (ChangeProgressBar) page.findViewById(R.id.loading);
			progress.setModel(ChangeProgressBar.MODE_DOUBLE);
			addView(page);
		}
		// The page listener is registered once here, before any data is loaded.
		setOnPageChangeListener(mPageChangeListener);
	}

	public int getCurrentPos() {
		return mCurrentPos;
	}

	public void release() {
		// Frees the pair of fetchers for the current mode, matching whichever pair setMode took.
		if( mLocalMode ) {
			mManager.releaseFetcher(BitmapLoaderManager.LOCAL_WALLPAPER_DETAIL_TYPE);
			mManager.releaseFetcher(BitmapLoaderManager.LOCAL_WALLPAPER_THUMBNAIL_TYPE);
		} else {
			mManager.releaseFetcher(BitmapLoaderManager.NET_WALLPAPER_DETAIL_TYPE);
			mManager.releaseFetcher(BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE);
		}
	}

	public ArrayList getLocalList() {
		return mLocalList;
	}

	public ArrayList getOnlineList() {
		return mOnlineList;
	}

	public WallpaperNetItem getCurrentOnlineItem() {
		WallpaperNetItem item = null;
		// Returns null when the list is missing or the position lies past its end.
		if( mOnlineList != null && mCurrentPos < mOnlineList.size() ) {
			item = (WallpaperNetItem) mOnlineList.get(mCurrentPos);
		}
		return item;
	}

	public WallpaperLocalItem getCurrentLocalItem() {
		WallpaperLocalItem item = null;
		if( mLocalList != null && mCurrentPos < mLocalList.size() ) {
			item = (WallpaperLocalItem) mLocalList.get(mCurrentPos);
		}
		return item;
	}

	public View getCurrentView() {
		return this.getChildAt(getCurrentIndex());
	}

	public void setListener(WallpaperDetailPageListener listener) {
		mListener = listener;
	}

	public void setMode(boolean localMode, Bundle savedInstanceState, FragmentManager fm) {
		mLocalMode = localMode;
		if( localMode ) {
			loadLocalData(savedInstanceState, fm);
		} else {
			loadOnlineData(savedInstanceState, fm);
		}
	}

	public void setCurrentPos(int pos) {
		mCurrentPos = pos;
		// Loads into child 0 without changing mCurrentIndex.
		loadPageImage(mCurrentPos, 0);
	}
}
