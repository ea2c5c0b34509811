/*
 * Backs a list of online themes shown three per row, with pairs of ad images mixed in, a leading
 * placeholder row, and a "more themes" button on the last row. update and updateAd replace the
 * theme and ad lists and refresh the list. getCount and getView then map each position to the
 * placeholder, a theme row or an ad row by the same counting rules, so the two must change
 * together. Every row comes from one layout whose parts are shown or hidden per position. Theme
 * and ad clicks open detail screens and share one timestamp, which drops clicks within 500 ms of
 * the last accepted one.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.BaseSubItem;
import com.obtatec.change.business.manager.ImageFetcherManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.OnlineThemeMainInfo;
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.common.DataProxy;
import com.obtatec.change.ui.ThemeAdDetailActivity;
import com.obtatec.change.ui.ThemeBannerDetailActivity;
import com.obtatec.change.ui.ThemeDetailActivity;
import com.obtatec.change.ui.ThemeMainActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 适用于海外版用户的适配器
 */
public class ThemeOverseaAdapter extends ThemeBaseAdapter {
	private static final String TAG = "change-ThemeNewAdapter";
	private Context mContext;
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Themes consumed three per row and replaced only by update; a tail of one or two themes short
	 * of a full row is not displayed.
	 */
	private List<OnLineThemeItemInfo> mDataFineList = new ArrayList<OnLineThemeItemInfo>();
	/**
	 * Time of the last accepted theme or ad click, shared so that a click on either kind blocks
	 * both for 500 ms.
	 */
	private long mClickTime = 0;
	/**
	 * Last value given to setScrollState; setChildInfo compares it with the OnScrollListener
	 * constants to decide whether to load real thumbnails.
	 */
	private int mScrollState = 0;
	private ImageFetcher mThumbImageFetcher = null;
	/**
	 * Ads consumed two per ad row, so with an odd count the last ad is never shown.
	 */
	private List<BaseSubItem> mAdDataList = new ArrayList<BaseSubItem>();
	private ImageFetcherManager mImageFetcherManager = ImageFetcherManager.getInstance();
	private ImageFetcher mViewpagerImageFetcher = null;
	
	private OnClickListener mAdItemOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(System.currentTimeMillis() - mClickTime > 500L) {
				// The timestamp is stored before the click is handled, so a second tap while the
				// screen opens is dropped.
				mClickTime = System.currentTimeMillis();	
				performAdItemClick(v);
			}
		}
	};
	
	/**
	 * Opens the theme main screen from the more button on the last row after recording an event
	 * through YouJuManager; unlike the other listeners it has no click debounce.
	 */
	private OnClickListener mThemeOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			YouJuManager.onEvent(mContext, "theme_online_view");
			Intent intent = new Intent();
			intent.setClass(mContext, ThemeMainActivity.class);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("key_one_permit", true);
			mContext.startActivity(intent);
		}
	};

	ThemeOverseaAdapter(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		// Fetchers are looked up by key, and closeImageFetcher removes the same two keys, so the
		// keys in both places must stay in step.
		mThumbImageFetcher = mImageFetcherManager.getImageFetcher(3);
		mViewpagerImageFetcher = mImageFetcherManager.getImageFetcher(10);
	}
	
	public void closeImageFetcher() {
		// Removes both fetchers from the manager; this adapter still holds its own references to
		// them.
		mImageFetcherManager.removeImageFetcher(3);
		mImageFetcherManager.removeImageFetcher(10);
	}
	
	public void update(OnlineThemeMainInfo info) {
		// A null special list keeps the previous themes, so this cannot clear the list; the copy
		// keeps later changes to the caller's list out of the rows.
		if (info.mSpecialThemeList != null) {
			mDataFineList = new ArrayList<OnLineThemeItemInfo>(info.mSpecialThemeList);
		} 
		Log.d(TAG, "mDataFineList.size=" + mDataFineList.size());
		notifyDataSetChanged(); 
	}
	
	public void updateAd(List<BaseSubItem> data) {
		// An empty list keeps the previous ads rather than clearing them.
		if (! data.isEmpty()) {
			mAdDataList = new ArrayList<BaseSubItem>(data);
		} 
		Log.d(TAG, "mAdDataList.size=" + mAdDataList.size());
		Log.d(TAG, "mAdDataList=" + mAdDataList);
		notifyDataSetChanged();
	}
	
	private int getAdcount() {
		// Number of ad rows: each row takes two ads, so 5 ads give 2 rows.
		return mAdDataList.size() / 2;
	}
	
	protected void setScrollState(int scrollState) {
		mScrollState = scrollState;
	}
	
	/**
	 * 主题商店以及广告的总数
	 */
	public int getCount() {
		// Row 0 is always the placeholder, hence the +1. With 8 theme rows and 2 ad rows, 2*4 <= 8
		// gives 8+2+1 = 11. With 5 theme rows and 3 ad rows, 12 > 5, so only 5/4 = 1 ad row fits,
		// giving 1+5+1 = 7.
		int adCount = getAdcount();
		int themeCount = getBaseCount();
		if (adCount <= 0) { // 广告不存在排列主题商店
			return themeCount + 1;
		} else {
			if (themeCount < 4) { // 主题商店坐标项小于4个，广告在最后一项
				return themeCount + 2;
			} else if(adCount * 4 <= themeCount) {// 广告数量较少，每一项广告在4个主题之后
				return themeCount + adCount + 1;
			} else {
				return (themeCount / 4 + themeCount + 1);
			}
		}
	}
	
	/**
	 * 原始主题行数，每行3个主题
	 */
	private int getBaseCount() {
		
		// Whole rows only: 7 themes give 2 rows, and the seventh theme is not shown.
		return mDataFineList.size() / 3;
	}
	
	public Object getItem(int position) {
		// Returns the position itself; rows are bound in getView and not through this item.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// One layout holds the placeholder, theme, ad and more-button parts. Each branch below
			// sets their visibility again because a recycled view keeps whatever its last position
			// showed.
			convertView = mLayoutInflater.inflate(R.layout.theme_oversea_item, null);
			initHolder(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setTextColor(parent, viewHolder);
		
		if (position == 0) { // 第0项为空白占位项
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			// A count of 1 means there are no content rows, so the placeholder itself is hidden
			// too.
			if (getCount() > 1) {
				viewHolder.middleView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.emptyView.setVisibility(View.GONE);
				viewHolder.middleView.setVisibility(View.GONE);
			}
			viewHolder.middleAdView.setVisibility(View.GONE);
			viewHolder.item1.setVisibility(View.GONE);
			viewHolder.item2.setVisibility(View.GONE);
			viewHolder.item3.setVisibility(View.GONE);
			// 更多主题一项隐藏
			viewHolder.moreTheme.setVisibility(View.GONE);
		} else {
			viewHolder.emptyView.setVisibility(View.GONE);
			viewHolder.middleView.setVisibility(View.GONE);
			int adCount = getAdcount();
			int themeCount = getBaseCount();
			int totalCount = getCount();
			if (adCount <= 0) {
				// Without ads, row n shows themes 3(n-1) to 3(n-1)+2.
				int themePosition = (position - 1) * 3;
				setThemeInfo(viewHolder, themePosition);
			} else {
				if (themeCount < 4) {
					// With fewer than 4 theme rows, the single ad row comes last and always shows
					// the first two ads.
					if (position == totalCount - 1) {
						setAdInfo(viewHolder, 0);
					} else {
						int themePosition = (position - 1) * 3;
						setThemeInfo(viewHolder, themePosition);
					}
				} else {
					// Every fifth position is an ad row while ad rows last. With 8 theme rows and
					// 2 ad rows, position 5 shows ads 0-1 and position 10 shows ads 2-3. Position
					// 6 subtracts one ad row and shows theme row 4, starting at theme index 12.
					int offset = position / 5;
					int remainderPos = position % 5;
					if (offset > 0 && adCount >= offset && remainderPos == 0) { // 每第5项设置广告
						int adPosition = (offset - 1) * 2;
						setAdInfo(viewHolder, adPosition);
					} else {
						// Once ad rows run out, the offset is capped at the number already placed,
						// so later theme rows are not skipped.
						if (adCount < offset) {
							offset = adCount;
						}
						int themePosition = (position - offset - 1) * 3;
						setThemeInfo(viewHolder, themePosition);
					}
				}
			}
			
			// 判断是否最后一项
			if (position == totalCount - 1) { 
				// The last row, whether it holds themes or ads, also carries the more button.
				viewHolder.moreTheme.setVisibility(View.VISIBLE);
				viewHolder.moreTheme.setOnClickListener(mThemeOnClickListener);
			} else {
				viewHolder.moreTheme.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	/**
	 * 布局设置广告
	 */
	private void setAdInfo(ViewHolder viewHolder, int adPosition) {
		// Hides the three theme cells and fills both ad images with the pair starting at
		// adPosition, which callers always pass as an even index.
		viewHolder.middleAdView.setVisibility(View.VISIBLE);
		viewHolder.item1.setVisibility(View.GONE);
		viewHolder.item2.setVisibility(View.GONE);
		viewHolder.item3.setVisibility(View.GONE);
		BaseSubItem data1 = mAdDataList.get(adPosition);
		BaseSubItem data2 = mAdDataList.get(adPosition + 1);
		setAdChildInfo(data1, viewHolder.imageAd1);
		setAdChildInfo(data2, viewHolder.imageAd2);
	}
	
	/**
	 * 布局设置主题信息
	 */
	private void setThemeInfo(ViewHolder viewHolder, int themePosition) {
		viewHolder.middleAdView.setVisibility(View.GONE);
		// Reads three consecutive themes, so themePosition+2 must lie inside mDataFineList.
		OnLineThemeItemInfo data1 = mDataFineList.get(themePosition);
		setChildInfo(data1, viewHolder.imageView1, viewHolder.title1, viewHolder.progressbar1);
		OnLineThemeItemInfo data2 = mDataFineList.get(themePosition + 1);
		setChildInfo(data2, viewHolder.imageView2, viewHolder.title2, viewHolder.progressbar2);
		OnLineThemeItemInfo data3 = mDataFineList.get(themePosition + 2);
		setChildInfo(data3, viewHolder.imageView3, viewHolder.title3, viewHolder.progressbar3);
		viewHolder.item1.setVisibility(View.VISIBLE);
		viewHolder.item2.setVisibility(View.VISIBLE);
		viewHolder.item3.setVisibility(View.VISIBLE);
		// Badges are set after the cells become visible because a recycled row may still show a
		// badge from its previous theme.
		checkVersion(viewHolder.version1, data1);
		checkVersion(viewHolder.version2, data2);
		checkVersion(viewHolder.version3, data3);
	}
	
	private void setAdChildInfo(BaseSubItem data1, ImageView imageAd) {
		// Non-ThemeSubItemInfo ads load an empty URL, but they are still tagged and wired to the
		// click handler, which has no screen to open for them.
		String imgUrl = "";
		if (data1 instanceof ThemeSubItemInfo) {
			imgUrl = ((ThemeSubItemInfo)data1).mImgUrl;
		}
		imageAd.setTag(data1);
		imageAd.setOnClickListener(mAdItemOnClickListener);
		mViewpagerImageFetcher.loadImage(imgUrl, imageAd);
	}
	
	/**
	 * 判断是是否为主题广告
	 * 为主题广告则为true
	 */
	private boolean isThemeAd(String id) {
		
		// Category id "9" marks a theme ad; any other id, null included, is handled as a banner.
		return "9".equals(id);
	}

	/**
	 * 对广告处理
	 */
	private void performAdItemClick(View view) {
		Intent intent = new Intent();
    	String title = "";
    	String summary = "";
    	Class<?> classToOpen = null;
    	// The tag was set by setAdChildInfo when the ad image was bound.
    	BaseSubItem object = (BaseSubItem) view.getTag();
    	if (object instanceof ThemeSubItemInfo) {
    		ThemeSubItemInfo data = ((ThemeSubItemInfo)object);
    		title = data.mTitle;
    		summary = data.mDescrip;
    		boolean isThemeAd = isThemeAd(data.mCategoryId);
    		if (isThemeAd) {
    			classToOpen = ThemeAdDetailActivity.class;
    		} else {
    			// Only banners receive the image URL; both kinds receive the ad id.
    			intent.putExtra("key_img_url", data.mImgUrl);
    			classToOpen = ThemeBannerDetailActivity.class;
    		}
    		intent.putExtra("key_theme_ad_id", data.mSubId);
    	}
    	if (classToOpen == null) {
    		return;
    	}
    	intent.putExtra("key_ad_title", title);
    	intent.putExtra("key_picture_summary", summary);
		intent.setClass(view.getContext(), classToOpen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}
	// 设置主题标题颜色
	private void setTextColor(ViewGroup parent, ViewHolder viewHolder) {
		if (parent != null) {
			// Walks three parents up from the list to find a ContentColorLayout; if none is found,
			// the recycled row keeps whatever title colour it had.
			ViewParent parentView = parent.getParent().getParent().getParent();
			if (parentView instanceof ContentColorLayout) {
				ContentColorLayout view = (ContentColorLayout) parentView;
				int colorC2 = view.getSecondaryColor();
				viewHolder.recomendType.setTextColor(colorC2);
				viewHolder.title1.setTextColor(colorC2);
				viewHolder.title2.setTextColor(colorC2);
				viewHolder.title3.setTextColor(colorC2);
			}
		}
	}
	
	private void initHolder(ViewHolder viewHolder, View convertView) {
		viewHolder.emptyView = convertView.findViewById(R.id.empty_view);
		viewHolder.middleView = convertView.findViewById(R.id.middle_layout);
		viewHolder.middleAdView = convertView.findViewById(R.id.middle_ad);
		viewHolder.moreTheme = convertView.findViewById(R.id.more_button);
		viewHolder.imageAd1 = (ImageView)convertView.findViewById(R.id.image_ad1);
		viewHolder.imageAd2 = (ImageView)convertView.findViewById(R.id.image_ad2);
		viewHolder.item1 = convertView.findViewById(R.id.item1);
		viewHolder.item2 = convertView.findViewById(R.id.item2);
		viewHolder.item3 = convertView.findViewById(R.id.item3);
		viewHolder.progressbar1 = (ChangeProgressBar) convertView.findViewById(R.id.progressbar1);
		viewHolder.progressbar2 = (ChangeProgressBar) convertView.findViewById(R.id.progressbar2);
		viewHolder.progressbar3 = (ChangeProgressBar) convertView.findViewById(R.id.progressbar3);
		viewHolder.imageView1 = (ImageView)convertView.findViewById(R.id.tmeme1_ico);
		viewHolder.title1 = (TextView)convertView.findViewById(R.id.theme1_name);
		viewHolder.imageView2 = (ImageView)convertView.findViewById(R.id.tmeme2_ico);
		viewHolder.title2 = (TextView)convertView.findViewById(R.id.theme2_name);
		viewHolder.imageView3 = (ImageView)convertView.findViewById(R.id.tmeme3_ico);
		viewHolder.title3 = (TextView)convertView.findViewById(R.id.theme3_name);
		viewHolder.version1 = (TextView)convertView.findViewById(R.id.theme1_version);
		viewHolder.version2 = (TextView)convertView.findViewById(R.id.theme2_version);
		viewHolder.version3 = (TextView)convertView.findViewById(R.id.theme3_version);
		viewHolder.recomendType = (TextView)convertView.findViewById(R.id.recommend_type);
	}
	
	private void checkVersion(TextView versionView, OnLineThemeItemInfo data) {
		Log.d(TAG, "mTitle="+data.title+" isNewArrival=" + data.isNewArrival);
		// A new-arrival badge takes precedence over the V3 badge; when neither applies, the
		// version view is hidden.
		if (data.isNewArrival) {
			versionView.setVisibility(View.VISIBLE);
			versionView.setBackgroundResource(R.drawable.ico_new);
		} else if("V3".equals(data.gnzVersion)){
			versionView.setVisibility(View.VISIBLE);
			versionView.setBackgroundResource(R.drawable.theme_v3);
		} else {
			versionView.setVisibility(View.GONE);
		}
	}
	// 布局设置主题信息
	private void setChildInfo(OnLineThemeItemInfo data, ImageView imageView, TextView title, ChangeProgressBar progressBar) {
		// mLanguage comes from the base adapter; any value containing "zh" shows the local title,
		// and every other value shows the English name.
		if (mLanguage.contains("zh")) {
			title.setText(data.title);
		} else {
			title.setText(data.enName);
		}
		Log.d(TAG, "mScrollState=" + mScrollState);
		// During a fling, a fixed placeholder URL is loaded instead of the thumbnail. A row bound
		// then keeps the placeholder until getView binds it again after setScrollState reports
		// idle or touch scrolling.
		if (mScrollState != OnScrollListener.SCROLL_STATE_IDLE && mScrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			mThumbImageFetcher.loadImage("http://com.obtatec.change/default", imageView);
		} else {
			mThumbImageFetcher.loadImage(data.thumbUrl, imageView);
		}
		// performClickItem reads this tag back to know which theme was tapped.
		imageView.setTag(data);
		imageView.setOnClickListener(mOnClickListener);
		progressBar.setOnClickListener(mDownloadClickListener);
		progressBar.setTag(data);
		updateDownProgress(progressBar);
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
	    	// Unlike the ad listener, this one leaves updating the timestamp to performClickItem.
	    	if(System.currentTimeMillis() - mClickTime > 500L) {
	    		performClickItem(v);
			}
		}
	};
	 
	private void performClickItem(View v) {
    	mClickTime = System.currentTimeMillis();
    	Intent intent = new Intent();
    	intent.setClass(v.getContext(), ThemeDetailActivity.class);
    	OnLineThemeItemInfo data = (OnLineThemeItemInfo) v.getTag();
    	// The theme is handed over through the DataProxy singleton rather than as an intent extra.
    	DataProxy.getInstance().setOnlineThemeData(data);
		intent.putExtra("key_is_local", false);
    	intent.putExtra("key_youju_type", v.getContext().getResources().getString(R.string.youju_shouye));
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	v.getContext().startActivity(intent);
    }
	
	@Override
	protected String getYoujuType() {
		// Returns the same string that performClickItem puts under key_youju_type.
		return mContext.getResources().getString(R.string.youju_shouye);
	}

	/**
	 * Child views of one row, found once by initHolder and stored as the row's tag so recycled
	 * rows skip the lookups.
	 */
	static class ViewHolder {
		View emptyView;
		View middleView;
		View middleAdView;
		ImageView imageView1;
		TextView title1;
		ImageView imageView2;
		TextView title2;
		ImageView imageView3;
		ImageView imageAd1;
		ImageView imageAd2;
		TextView title3;
		TextView version1;
		TextView version2;
		TextView version3;
		View moreTheme;
		View item1;
		View item2;
		View item3;
		TextView recomendType;
		ChangeProgressBar progressbar1;
		ChangeProgressBar progressbar2;
		ChangeProgressBar progressbar3;
	}
	
	 
}
