/*
 * Lays out a header row followed by online theme items, three to a row, and binds every row to one
 * layout that holds both the header and three cells. Position 0 shows the header and hides the
 * cells, while position p > 0 shows items from 3(p-1) onward; the last row may be partial, with
 * one or two visible cells. The header buttons open the theme page, open the wallpaper page or
 * show a toast, and thumbnails open the detail page through NewThemeItemClickListener.
 * setThemeInfo swaps in a copy of the special theme list, and thumbnails load only while
 * setScrollState reports that the list is not flinging.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeInfoGroup;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.ui.ThemeDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 作为ListView条目 Adapter，用于管理专题GridView所需要的List数据。
 * 首行为头部，其余每个条目是一个元素，3个元素，一组显示在一行，用到同一layout。
 * 实现由位置信息，划分每一组元素的逻辑；控制头部和V3标识的可见性；为条目中的每个元素指定点击行为。
 *
 */
public class NewThemeAdapter extends ThemeListAdapter {

    private static final String TAG = "change-ThemeNewAdapter";

    /*画面引用*/
    Context mContext;
    /*界面布局加载器*/
    private LayoutInflater mLayoutInflater = null;
    /*专题列表当前数据*/
    private List mItems = new ArrayList();
    /*上次点击时间，为避免快速重复点击*/
    long mLastClickTime = 0l;
    /*列表页面的卷动状态，快速滑动时不加载图片*/
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /*图片加载器*/
    private ImageFetcher mImageLoader = null;

    /**
     * The same singleton the constructor uses, kept here for clearCache.
     */
    private BitmapLoaderManager mManager = BitmapLoaderManager.getInstance();

    /*去壁纸点击侦听器*/
    private View.OnClickListener mWallpaperClickListener = new WallpaperClickListener(this);
    /**
     * The header listeners are attached only when row 0 is bound with at least one item present.
     */
    private View.OnClickListener mToastClickListener = new ToastClickListener(this);
    private View.OnClickListener mThemeMainClickListener = new ThemeMainClickListener(this);

    /*条目中每个按钮的公用点击侦听器*/
    private View.OnClickListener mOnClickListener = new NewThemeItemClickListener(this);

    /**
     * 
     * 构造函数。
     * @param context 显示所需。
     */
    NewThemeAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be an Activity, or this cast throws ClassCastException; clearCache
        // releases the same fetcher type.
        mImageLoader = BitmapLoaderManager.getInstance().getFetcher(
                BitmapLoaderManager.NET_THEME_THUMBNAIL_TYPE, 
                ((Activity)context).getFragmentManager());
    }

    @Override
    protected String getYoujuType() {
        // The type is a fixed string resource here rather than a value from a provider.
        return mContext.getResources().getString(R.string.biz_id_theme);
    }

    protected void setScrollState(int state) {
        mScrollState = state;
    }

    private int getRowCount() {
        return mItems.size() / 3;
    }
    
    @Override
    public int getCount() {
        int itemSize = mItems.size();
        int rowCount = getRowCount();
        // One extra row for the header, plus one for a partial row: 7 items give 2 + 2 = 4 rows, 6
        // items give 3, and an empty list still gives 1 for the header alone.
        return itemSize == (rowCount * 3) ? (rowCount + 1) : (rowCount + 2);
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position rather than item data; getView reads mItems with a one-row
        // offset.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    private void setV3Visibility(View badge, OnLineThemeItemInfo item) {
        // Comparing from the literal means a null gnzVersion does not throw; null or any other
        // value hides the badge.
        if ("V3".equals(item.gnzVersion)) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private void applyContentColor(ViewGroup parent, NewThemeViewHolder holder) {
        if (parent != null) {
            // Looks exactly three levels above the list for a ContentColorLayout; the header text
            // takes its primary color and the three names take its secondary color.
            ViewParent grandparent = parent.getParent().getParent().getParent();
            if (grandparent instanceof ContentColorLayout) {
                ContentColorLayout colorLayout = (ContentColorLayout) grandparent;
                int themePrimaryColor = colorLayout.getPrimaryColor();
                int themeSecondaryColor = colorLayout.getSecondaryColor();
                holder.headerText.setTextColor(themePrimaryColor);
                holder.name1.setTextColor(themeSecondaryColor);
                holder.name2.setTextColor(themeSecondaryColor);
                holder.name3.setTextColor(themeSecondaryColor);
            }
        }
    }

    private void bindThemeItem(OnLineThemeItemInfo item, final ImageView thumb, final TextView name, final ChangeProgressBar progressBar) {
        name.setText(item.title);
        Log.d(TAG, "mScrollState=" + mScrollState);
        if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE
                || mScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mImageLoader.loadImage(item.thumbUrl, thumb);
        } else {
            mImageLoader.loadImage("http://com.obtatec.change/default", thumb);
        }
        // openThemeDetail reads this tag back to find the clicked item.
        thumb.setTag(item);
        thumb.setOnClickListener(mOnClickListener);
        progressBar.setOnClickListener(itemClickListener);
        progressBar.setTag(item);
        refreshItemView(progressBar);
    }

    private void bindViewHolder(NewThemeViewHolder holder, View convertView) {
        // Header and cell views share one layout, so each row shows one group and hides the other.
        holder.header1 = convertView.findViewById(R.id.header_theme_online_1);
        holder.header2 = convertView.findViewById(R.id.header_theme_online_2);
        
        holder.container1 = convertView.findViewById(R.id.item1);
        holder.container2 = convertView.findViewById(R.id.item2);
        holder.container3 = convertView.findViewById(R.id.item3);
        holder.progressBar1 = (ChangeProgressBar) convertView.findViewById(R.id.progressBar_theme_item_bottom1);
        holder.progressBar2 = (ChangeProgressBar) convertView.findViewById(R.id.progressBar_theme_item_bottom2);
        holder.progressBar3 = (ChangeProgressBar) convertView.findViewById(R.id.progressBar_theme_item_bottom3);
        holder.thumb1 = (ImageView) convertView.findViewById(R.id.iv_daily_item_topImg1);
        holder.name1 = (TextView) convertView.findViewById(R.id.title_daily_item_bottom1);
        holder.thumb2 = (ImageView) convertView.findViewById(R.id.iv_daily_item_topImg2);
        holder.name2 = (TextView) convertView.findViewById(R.id.title_daily_item_bottom2);
        holder.thumb3 = (ImageView) convertView.findViewById(R.id.iv_daily_item_topImg3);
        holder.name3 = (TextView) convertView.findViewById(R.id.title_daily_item_bottom3);
        holder.headerButton1 = convertView.findViewById(R.id.btn_header_online_theme);
        holder.headerButton2 = convertView.findViewById(R.id.btn_header_theme_wallpaper);
        holder.headerButton3 = convertView.findViewById(R.id.btn_header_theme_toast);
        holder.badge1 = (TextView) convertView.findViewById(R.id.iv_daily_item_v3_badge1);
        holder.badge2 = (TextView) convertView.findViewById(R.id.iv_daily_item_v3_badge2);
        holder.badge3 = (TextView) convertView.findViewById(R.id.iv_daily_item_v3_badge3);
        holder.headerText= (TextView) convertView.findViewById(R.id.text_header_theme_online);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewThemeViewHolder holder = null;
        if (convertView == null) {
            holder = new NewThemeViewHolder();
            // The holder is stored in the view's tag so that recycled rows can skip these lookups.
            convertView = mLayoutInflater.inflate(R.layout.item_online_theme, null);
            bindViewHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewThemeViewHolder) convertView.getTag();
        }

        applyContentColor(parent, holder);
        // Row 0 is always the header, and its cells use GONE so the row holds only the header.
        if (position == 0) {
            holder.header1.setVisibility(View.VISIBLE);
            // getCount exceeds 1 only when mItems is non-empty, so header2 and its button
            // listeners are set up only when there are items.
            if (getCount() > 1) {
                holder.header2.setVisibility(View.VISIBLE);
                holder.headerButton1.setOnClickListener(mThemeMainClickListener);
                holder.headerButton2.setOnClickListener(mWallpaperClickListener);
                holder.headerButton3.setOnClickListener(mToastClickListener);
            }
            holder.container1.setVisibility(View.GONE);
            holder.container2.setVisibility(View.GONE);
            holder.container3.setVisibility(View.GONE);

        } else {
            // Both headers are hidden on item rows because a recycled view may come from row 0.
            holder.header1.setVisibility(View.GONE);
            holder.header2.setVisibility(View.GONE);

            // The partial row sits at getRowCount() + 1 and exists only when getCount exceeds
            // getRowCount() + 1. For example, 8 items give full rows at positions 1 and 2 and a
            // getCount of 4, and position 3 has 8 - 2 * 3 = 2 items left.
            if ((getCount() != (getRowCount() + 1)) && (position == (getRowCount() + 1))) {
                // Subtracting 1 skips the header row, so item rows index mItems from 0.
                int left = mItems.size() - (position - 1) * 3;
                if (left == 1) {
                    OnLineThemeItemInfo wallpaper = (OnLineThemeItemInfo) mItems.get((position - 1) * 3);
                    bindThemeItem(wallpaper, holder.thumb1, holder.name1, holder.progressBar1);
                    holder.container1.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the empty cells' space, so the remaining cells stay in their
                    // full-row columns.
                    holder.container2.setVisibility(View.INVISIBLE);
                    holder.container3.setVisibility(View.INVISIBLE);

                    setV3Visibility(holder.badge1, wallpaper);
                } else {
                    OnLineThemeItemInfo wallpaper2 = (OnLineThemeItemInfo) mItems.get((position - 1) * 3);
                    bindThemeItem(wallpaper2, holder.thumb1, holder.name1, holder.progressBar1);

                    OnLineThemeItemInfo wallpaper3 = (OnLineThemeItemInfo) mItems.get((position - 1) * 3 + 1);
                    bindThemeItem(wallpaper3, holder.thumb2, holder.name2, holder.progressBar2);
                    holder.container1.setVisibility(View.VISIBLE);
                    holder.container2.setVisibility(View.VISIBLE);
                    holder.container3.setVisibility(View.INVISIBLE);

                    setV3Visibility(holder.badge1, wallpaper2);
                    setV3Visibility(holder.badge2, wallpaper3);
                }
            } else {
                // Item row p shows items 3(p-1) to 3(p-1)+2; for example, row 1 shows items 0, 1
                // and 2.
                OnLineThemeItemInfo wallpaper2 = (OnLineThemeItemInfo) mItems.get((position - 1) * 3);
                bindThemeItem(wallpaper2, holder.thumb1, holder.name1, holder.progressBar1);

                OnLineThemeItemInfo wallpaper3 = (OnLineThemeItemInfo) mItems.get((position - 1) * 3 + 1);
                bindThemeItem(wallpaper3, holder.thumb2, holder.name2, holder.progressBar2);

                OnLineThemeItemInfo wallpaper4 = (OnLineThemeItemInfo) mItems.get((position - 1) * 3 + 2);
                bindThemeItem(wallpaper4, holder.thumb3, holder.name3, holder.progressBar3);

                holder.container1.setVisibility(View.VISIBLE);
                holder.container2.setVisibility(View.VISIBLE);
                holder.container3.setVisibility(View.VISIBLE);

                setV3Visibility(holder.badge1, wallpaper2);
                setV3Visibility(holder.badge2, wallpaper3);
                setV3Visibility(holder.badge3, wallpaper4);
            }
        }

        return convertView;
    }

    final void openThemeDetail(View v) {
        // Recorded first, so NewThemeItemClickListener drops further clicks for the next 500 ms.
        mLastClickTime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(v.getContext(), ThemeDetailActivity.class);
        // The item comes from the thumbnail tag set in bindThemeItem and is handed over through
        // WallpaperStore.
        final OnLineThemeItemInfo item = (OnLineThemeItemInfo) v.getTag();
        WallpaperStore.getInstance().setWallpaperDetail(item);
        intent.putExtra("key_is_local", false);
        // The type extra is always the fixed theme string here, and no BI type extra is added.
        intent.putExtra("key_youju_type", v.getContext().getResources().getString(R.string.biz_id_theme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }

    public void setThemeInfo(ThemeInfoGroup themeInfos) {
        // themeInfos must not be null; a null specialThemeList keeps the current items but still
        // notifies, and otherwise the list is copied.
        if (themeInfos.specialThemeList != null) {
            mItems = new ArrayList(themeInfos.specialThemeList);
        }
        notifyDataSetChanged();
    }

    public void clearCache() {
        // Releases the fetcher type taken in the constructor.
        mManager.releaseFetcher(BitmapLoaderManager.NET_THEME_THUMBNAIL_TYPE);
    }
}
