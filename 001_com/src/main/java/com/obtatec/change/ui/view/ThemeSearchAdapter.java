/*
 * Shows online themes as a grid of three per row, behind a first header row that holds only a
 * spacer view. update copies the theme list and refreshes; getCount and getView map each row
 * position to up to three list entries, and setChildInfo fills one slot with title, thumbnail,
 * click tags and download progress. The thumbnail loader is taken from ImageFetcherManager under
 * key 3 in the constructor and released under the same key by closeImageFetcher. Taps on a
 * thumbnail are throttled to one per 500 ms and open ThemeDetailActivity with the theme handed
 * over through DataProxy.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.ImageFetcherManager;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeSearchHotInfo;
import com.obtatec.change.common.DataProxy;
import com.obtatec.change.ui.ThemeDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchAdapter extends ThemeBaseAdapter {
	
	private final static String TAG = "change-ThemeNewAdapter";
	private Context mContext;
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Themes backing the grid; theme i lands in row i/3+1, slot i%3+1. update replaces the whole
	 * list and never edits it in place.
	 */
	private List<OnLineThemeItemInfo> mDataFineList = new ArrayList<OnLineThemeItemInfo>();
	/**
	 * Time of the last detail launch; starting at 0 lets the first tap through.
	 */
	private long mClickTime = 0;
	/**
	 * Last value passed to setScrollState; setChildInfo loads real thumbnails only while it is 0
	 * or 1.
	 */
	private int mScrollState = 0;
	private ImageFetcher mThumbImageFetcher = null;
	private ImageFetcherManager mImageFetcherManager = ImageFetcherManager
			.getInstance();

	ThemeSearchAdapter(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mThumbImageFetcher = ImageFetcherManager.getInstance()
				.getImageFetcher(3);
	}

	/**
	 * Pairs with the constructor, which obtained the fetcher under the same key 3.
	 */
	public void closeImageFetcher() {
		mImageFetcherManager
				.removeImageFetcher(3);
	}
	
	/**
	 * A null hot-theme list keeps the current themes, but the view is refreshed either way. The
	 * list is copied, so later changes to info.mHotThemeList don't reach the grid.
	 */
	public void update(ThemeSearchHotInfo info) {
		if(info.mHotThemeList != null) {
			mDataFineList = new ArrayList<OnLineThemeItemInfo>(info.mHotThemeList);
		}
		notifyDataSetChanged();
	}
	
	protected void setScrollState(int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public int getCount() {
		// One header row, plus one row per full group of three, plus one more for a leftover
		// group. Example: 7 themes give 7/3 = 2, and 7 != 6, so 1+2+1 = 4 rows; 6 themes give 3
		// rows; no themes give 1, the header alone.
		int listCount = mDataFineList.size();
		int baseCount = listCount / 3;
		if (listCount == (baseCount * 3)) {
			return (1 + baseCount);
		} else {
			return (1 + baseCount + 1);
		}
	}

	private int getBaseCount() {
		int listCount = mDataFineList.size();
		return listCount / 3;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a theme, so callers can't use it as data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.theme_search_item,
					null);
			initHolder(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, for new and recycled rows alike, so titles follow the current
		// secondary color.
		setTextColor(parent, viewHolder);
		
		// Row 0 is the header: only the spacer shows.
		if (position == 0) {
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			viewHolder.item1.setVisibility(View.GONE);
			viewHolder.item2.setVisibility(View.GONE);
			viewHolder.item3.setVisibility(View.GONE);
		} else {			
			viewHolder.emptyView.setVisibility(View.GONE);
			int count = getCount();
			// True only for the last row when the theme count isn't a multiple of three. Example:
			// 8 themes give count 4 and base 2, so row 3 is partial; numb = 6 and 8-6 = 2 themes
			// fill slots one and two.
			if(( count != getBaseCount()+1) && position == getBaseCount()+1)
			{
				int numb =(position - 1)*3;
				if(mDataFineList.size() - numb == 1)
				{
					OnLineThemeItemInfo info1 = mDataFineList.get((position - 1) * 3);
					setChildInfo(info1, viewHolder.imageView1, viewHolder.title1,
							viewHolder.progressbar1);
					viewHolder.item1.setVisibility(View.VISIBLE);
					// INVISIBLE keeps the empty slots' space in the row, unlike GONE.
					viewHolder.item2.setVisibility(View.INVISIBLE);
					viewHolder.item3.setVisibility(View.INVISIBLE);
					checkVersion(viewHolder.version1, info1);
				}else
				{
					OnLineThemeItemInfo info1 = mDataFineList.get((position - 1) * 3);
					setChildInfo(info1, viewHolder.imageView1, viewHolder.title1,
							viewHolder.progressbar1);
					OnLineThemeItemInfo info2 = mDataFineList.get((position - 1) * 3 + 1);
					setChildInfo(info2, viewHolder.imageView2, viewHolder.title2,
							viewHolder.progressbar2);
					viewHolder.item1.setVisibility(View.VISIBLE);
					viewHolder.item2.setVisibility(View.VISIBLE);
					viewHolder.item3.setVisibility(View.INVISIBLE);
					checkVersion(viewHolder.version1, info1);
					checkVersion(viewHolder.version2, info2);
				}	
			}else{
				// Full row: themes (position-1)*3 to (position-1)*3+2; for example, row 2 shows
				// themes 3, 4 and 5.
				OnLineThemeItemInfo info1 = mDataFineList.get((position - 1) * 3);
				setChildInfo(info1, viewHolder.imageView1, viewHolder.title1,
						viewHolder.progressbar1);
				OnLineThemeItemInfo info2 = mDataFineList.get((position - 1) * 3 + 1);
				setChildInfo(info2, viewHolder.imageView2, viewHolder.title2,
						viewHolder.progressbar2);
				OnLineThemeItemInfo info3 = mDataFineList.get((position - 1) * 3 + 2);
				setChildInfo(info3, viewHolder.imageView3, viewHolder.title3,
						viewHolder.progressbar3);
				viewHolder.item1.setVisibility(View.VISIBLE);
				viewHolder.item2.setVisibility(View.VISIBLE);
				viewHolder.item3.setVisibility(View.VISIBLE);
				checkVersion(viewHolder.version1, info1);
				checkVersion(viewHolder.version2, info2);
				checkVersion(viewHolder.version3, info3);
			}		
		}
		return convertView;
	}
	
	private void setTextColor(ViewGroup parent, ViewHolder viewHolder) {
		if(parent != null) {
			// The color source sits three levels above the list's parent ViewGroup; if that
			// ancestor isn't a ContentColorLayout, the titles keep their current color.
			ViewParent viewParent = parent.getParent().getParent().getParent();
			if(viewParent instanceof ContentColorLayout) {
				ContentColorLayout contentColorLayout = (ContentColorLayout)viewParent;
				int color = contentColorLayout.getSecondaryColor();
				viewHolder.title1.setTextColor(color);
				viewHolder.title2.setTextColor(color);
				viewHolder.title3.setTextColor(color);
			}
		}
	}

	private void initHolder(ViewHolder viewHolder, View convertView) {
		viewHolder.emptyView = convertView.findViewById(R.id.empty_view);
		viewHolder.item1 = convertView.findViewById(R.id.item1);
		viewHolder.item2 = convertView.findViewById(R.id.item2);
		viewHolder.item3 = convertView.findViewById(R.id.item3);
		viewHolder.progressbar1 = (ChangeProgressBar) convertView.findViewById(R.id.progressbar1);
		viewHolder.progressbar2 = (ChangeProgressBar) convertView.findViewById(R.id.progressbar2);
		viewHolder.progressbar3 = (ChangeProgressBar) convertView.findViewById(R.id.progressbar3);
		viewHolder.imageView1 = (ImageView) convertView
				.findViewById(R.id.tmeme1_ico);
		viewHolder.title1 = (TextView) convertView.findViewById(R.id.theme1_name);
		viewHolder.imageView2 = (ImageView) convertView
				.findViewById(R.id.tmeme2_ico);
		viewHolder.title2 = (TextView) convertView.findViewById(R.id.theme2_name);
		viewHolder.imageView3 = (ImageView) convertView
				.findViewById(R.id.tmeme3_ico);
		viewHolder.title3 = (TextView) convertView.findViewById(R.id.theme3_name);
		viewHolder.version1 = (TextView)convertView.findViewById(R.id.theme1_version);
		viewHolder.version2 = (TextView) convertView.findViewById(R.id.theme2_version);
		viewHolder.version3 = (TextView) convertView.findViewById(R.id.theme3_version);
	}
	
    private void checkVersion(View v, OnLineThemeItemInfo info) {
    	// The badge shows only for version "V3"; because equals is called on the literal, a null
    	// gnzVersion hides it.
    	String type = info.gnzVersion;
    	if ("V3".equals(type)) {
    		v.setVisibility(View.VISIBLE);
    	} else {
    		v.setVisibility(View.GONE);
    	}
    }

	private void setChildInfo(OnLineThemeItemInfo info, ImageView imageView,
			TextView title, ChangeProgressBar progressbar) {
		// mLanguage comes from the base class; any language string containing "zh" gets the title
		// field, and all others get the English name.
		if (mLanguage.contains("zh")) {
			title.setText(info.title);
		} else {
			title.setText(info.enName);
		}
		
		Log.d(TAG, "mScrollState=" + mScrollState);
		// Other scroll states load a fixed default URL in place of the thumbnail, so the theme's
		// own thumbnail isn't requested in those states.
		if (mScrollState == 0 || mScrollState == 1) {
			mThumbImageFetcher.loadImage(info.thumbUrl, imageView);
		} else {
			mThumbImageFetcher.loadImage(
					"http://com.obtatec.change/default", imageView);
		}
		// Both views carry the theme as their tag: performClickItem reads it back from the image,
		// and the progress bar holds it for mDownloadClickListener.
		imageView.setTag(info);
		imageView.setOnClickListener(mOnClickListener);
		progressbar.setOnClickListener(mDownloadClickListener);
		progressbar.setTag(info);
		updateDownProgress(progressbar);
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ignores taps within 500 ms of the last launch, which performClickItem records, so a
			// double tap opens one detail screen.
			if ((System.currentTimeMillis() - mClickTime) > 500) {
				performClickItem(v);
			}
		}
	};

	private void performClickItem(View v) {
		mClickTime = System.currentTimeMillis();
		Intent intent = new Intent();
		intent.setClass(v.getContext(), ThemeDetailActivity.class);
		OnLineThemeItemInfo info = (OnLineThemeItemInfo) v.getTag();
		// The theme is handed over through the DataProxy singleton; only a flag and a string
		// travel in the Intent.
		DataProxy.getInstance().setOnlineThemeData(info);
		intent.putExtra("key_is_local", false);
		intent.putExtra("key_youju_type", v.getContext()
				.getResources().getString(R.string.youju_shouye));
		// Needed because v.getContext() need not be an Activity, and starting an activity from a
		// non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		v.getContext().startActivity(intent);
	}

	/**
	 * Cached child views of one row, stored as the row's tag so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		View emptyView;
		View item1;
		View item2;
		View item3;
		ChangeProgressBar progressbar1;
		ChangeProgressBar progressbar2;
		ChangeProgressBar progressbar3;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		TextView title1;
		TextView title2;
		TextView title3;
		TextView version1;
		TextView version2;
		TextView version3;

	}

	@Override
	protected String getYoujuType() {
		return mContext.getResources().getString(R.string.youju_shouye);
	}

}
