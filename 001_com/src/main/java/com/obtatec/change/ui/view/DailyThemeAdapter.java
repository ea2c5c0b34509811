/*
 * Groups a flat list of online theme items into list rows of three and binds each row to one
 * inflated layout holding three cells. getCount and getView use the same arithmetic: full rows
 * come first, then an optional last row that shows one or two cells and makes the rest invisible.
 * Each cell gets its title, a thumbnail that is fetched only when the list is not flinging, a V3
 * badge and click handling. Thumbnails open the detail page through DailyClickListener, and
 * progress bars use the inherited itemClickListener. setThemeList replaces the data and rebinds,
 * and image throttling depends on setScrollState receiving the list's scroll states.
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
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.ui.ThemeDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 作为ListView条目 Adapter，用于管理每日换新GridView所需要的List数据。
 * 列表中，每个条目是一个元素，3个元素，一组显示在一行，用到同一layout。
 * 实现由位置信息，划分每一组元素的逻辑；控制标题和V3标识的可见性；为条目中的每个元素指定点击行为。
 * 
 */
public class DailyThemeAdapter extends ThemeListAdapter {

    private static final String TAG = "change-ThemeDailyAdapter";

    /*界面布局加载器*/
    private LayoutInflater mLayoutInflater = null;
    /*每日换新菜单列表界面当前数据*/
    private List mItems = new ArrayList();
    /*上次点击时间，为避免快速重复点击*/
    long mLastClickTime = 0l;
    /*列表页面的卷动状态，快速滑动时不加载图片*/
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /*图片加载器*/
    private ImageFetcher mImageLoader = null;
    /*根据需要，标题会隐藏*/
    private ThemeTypeProvider mTypeProvider = null;

    /*条目中每个按钮的公用点击侦听器*/
    private View.OnClickListener mOnClickListener = new DailyClickListener(this);

    /**
     * 
     * 构造函数。
     * @param context 显示所需。
     */
    DailyThemeAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        // The context must be an Activity, or this cast throws ClassCastException; the fetcher for
        // this thumbnail type is the one that clearCache later releases.
        mImageLoader = BitmapLoaderManager.getInstance().getFetcher(
                BitmapLoaderManager.NET_THEME_THUMBNAIL_TYPE, 
                ((Activity)context).getFragmentManager());
    }

    @Override
    protected String getYoujuType() {
        // Without a provider the type is null, and openThemeDetail then leaves out the matching
        // extra.
        return mTypeProvider != null ? mTypeProvider.getType() : null;
    }

    public void setTypeProvider(ThemeTypeProvider typeProvider) {
        mTypeProvider = typeProvider;
    }

    protected void setScrollState(int state) {
        mScrollState = state;
    }

    private int getRowCount() {
        // Counts complete rows only: with 7 items this is 2, and the seventh item is left for a
        // partial row.
        return mItems.size() / 3;
    }

    @Override
    public int getCount() {
        int itemSize = mItems.size();
        int rowCount = getRowCount();
        // Adds one row when the item count is not a multiple of three: 7 items give 2 + 1 = 3
        // rows, 6 items give 2, and an empty list gives 0.
        return itemSize == (rowCount * 3) ? rowCount : (rowCount + 1);
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position rather than item data; getView reads mItems directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void updateTitleVisibility(int position, DailyViewHolder holder) {
        // With no provider, or with titles turned off, title visibility is not touched, so a
        // recycled row keeps whatever it had before.
        if (mTypeProvider != null && mTypeProvider.isTitleVisible()) {
            TextView title1 = holder.title1;
            TextView title2 = holder.title2;
            TextView title3 = holder.title3;
            // Only the first row shows its three titles, and every other row hides them
            // explicitly, so a recycled first-row view does not carry visible titles further down.
            if (position == 0) {
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.VISIBLE);
                title3.setVisibility(View.VISIBLE);
            } else {
                title1.setVisibility(View.GONE);
                title2.setVisibility(View.GONE);
                title3.setVisibility(View.GONE);
            }
        }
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

    private void applyContentColor(ViewGroup parent, DailyViewHolder holder) {
        if (parent != null) {
            // Looks two levels above the list for a ContentColorLayout and also checks one level
            // higher; if both match, the outer one wins because it is assigned last.
            ViewParent grandparent = parent.getParent().getParent();
            ContentColorLayout colorLayout = null;
            if (grandparent instanceof ContentColorLayout) {
                colorLayout = (ContentColorLayout) grandparent;
            }
            if (grandparent.getParent() instanceof ContentColorLayout) {
                colorLayout = (ContentColorLayout) grandparent.getParent();
            }
            // Without a ContentColorLayout, the name colors keep their previous values.
            if (colorLayout != null) {
                int themeSecondaryColor = colorLayout.getSecondaryColor();
                holder.name1.setTextColor(themeSecondaryColor);
                holder.name2.setTextColor(themeSecondaryColor);
                holder.name3.setTextColor(themeSecondaryColor);
            }
        }
    }

    private void bindThemeItem(OnLineThemeItemInfo item, final ImageView thumb, final TextView name, final ChangeProgressBar progressBar) {
        name.setText(item.title);
        Log.d(TAG, "mScrollState=" + mScrollState);
        // Real thumbnails load only when the list is idle or being dragged by touch; during a
        // fling a fixed URL is loaded instead, so a fast scroll does not fetch every passing
        // thumbnail.
        if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE
                || mScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mImageLoader.loadImage(item.thumbUrl, thumb);
        } else {
            mImageLoader.loadImage("http://com.obtatec.change/default", thumb);
        }
        // The item is stored as the thumbnail's tag because openThemeDetail reads it back from the
        // clicked view.
        thumb.setTag(item);
        thumb.setOnClickListener(mOnClickListener);
        progressBar.setOnClickListener(itemClickListener);
        progressBar.setTag(item);
        refreshItemView(progressBar);
    }

    /**
     * Runs only once for each newly inflated row, so recycled rows skip every findViewById lookup.
     */
    private void bindViewHolder(DailyViewHolder holder, View convertView) {
        holder.container1 = convertView.findViewById(R.id.item1);
        holder.container2 = convertView.findViewById(R.id.item2);
        holder.container3 = convertView.findViewById(R.id.item3);
        holder.progressBar1 = (ChangeProgressBar) convertView.findViewById(R.id.progressBar_daily_item_bottom1);
        holder.progressBar2 = (ChangeProgressBar) convertView.findViewById(R.id.progressBar_daily_item_bottom2);
        holder.progressBar3 = (ChangeProgressBar) convertView.findViewById(R.id.progressBar_daily_item_bottom3);
        holder.thumb1 = (ImageView) convertView.findViewById(R.id.iv_daily_item_topImg1);
        holder.name1 = (TextView) convertView.findViewById(R.id.title_daily_item_bottom1);
        holder.thumb2 = (ImageView) convertView.findViewById(R.id.iv_daily_item_topImg2);
        holder.name2 = (TextView) convertView.findViewById(R.id.title_daily_item_bottom2);
        holder.thumb3 = (ImageView) convertView.findViewById(R.id.iv_daily_item_topImg3);
        holder.name3 = (TextView) convertView.findViewById(R.id.title_daily_item_bottom3);
        holder.title1 = (TextView) convertView.findViewById(R.id.iv_daily_item_titleImg1);
        holder.title2 = (TextView) convertView.findViewById(R.id.iv_daily_item_titleImg2);
        holder.title3 = (TextView) convertView.findViewById(R.id.iv_daily_item_titleImg3);

        holder.badge1 = (TextView) convertView.findViewById(R.id.iv_daily_item_v3_badge1);
        holder.badge2 = (TextView) convertView.findViewById(R.id.iv_daily_item_v3_badge2);
        holder.badge3 = (TextView) convertView.findViewById(R.id.iv_daily_item_v3_badge3);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyViewHolder holder = null;
        if (convertView == null) {
            holder = new DailyViewHolder();
            // The holder is kept in the new view's tag, so a recycled convertView can return it.
            convertView = mLayoutInflater.inflate(R.layout.item_daily_theme, null);
            bindViewHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DailyViewHolder) convertView.getTag();
        }
        // Runs on every bind, for new and recycled rows alike, so name colors follow the current
        // container.
        applyContentColor(parent, holder);
        View item1 = holder.container1;
        View item2 = holder.container2;
        View item3 = holder.container3;

        ChangeProgressBar progressBar1 = holder.progressBar1;
        ChangeProgressBar progressBar2 = holder.progressBar2;
        ChangeProgressBar progressBar3 = holder.progressBar3;
        ImageView thumb1 = holder.thumb1;
        TextView name1 = holder.name1;
        ImageView thumb2 = holder.thumb2;
        TextView name2 = holder.name2;
        ImageView thumb3 = holder.thumb3;
        TextView name3 = holder.name3;

        // A partial last row exists only when getCount exceeds getRowCount, and it sits at
        // position getRowCount. For example, 8 items give 2 full rows and a getCount of 3, and
        // position 2 has 8 - 6 = 2 items left.
        if ((getCount() != getRowCount()) && (position == getRowCount())) {
            int left = mItems.size() - position * 3;
            // left can only be 1 or 2 here, so the else branch binds exactly two items.
            if (left == 1) {
                OnLineThemeItemInfo wallpaper = (OnLineThemeItemInfo) mItems.get(position * 3);
                bindThemeItem(wallpaper, thumb1, name1, progressBar1);
                item1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty cells' space, so the remaining cell
                // stays where it would sit in a full row.
                item2.setVisibility(View.INVISIBLE);
                item3.setVisibility(View.INVISIBLE);

                setV3Visibility(holder.badge1, wallpaper);
            } else {
                OnLineThemeItemInfo wallpaper2 = (OnLineThemeItemInfo) mItems.get(position * 3);
                bindThemeItem(wallpaper2, thumb1, name1, progressBar1);

                OnLineThemeItemInfo wallpaper3 = (OnLineThemeItemInfo) mItems.get(position * 3 + 1);
                bindThemeItem(wallpaper3, thumb2, name2, progressBar2);
                item1.setVisibility(View.VISIBLE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.INVISIBLE);

                setV3Visibility(holder.badge1, wallpaper2);
                setV3Visibility(holder.badge2, wallpaper3);
            }
        } else {
            // A full row at position p shows items 3p, 3p+1 and 3p+2; for example, row 1 shows
            // items 3, 4 and 5.
            OnLineThemeItemInfo wallpaper4 = (OnLineThemeItemInfo) mItems.get(position * 3);
            bindThemeItem(wallpaper4, thumb1, name1, progressBar1);

            OnLineThemeItemInfo wallpaper5 = (OnLineThemeItemInfo) mItems.get(position * 3 + 1);
            bindThemeItem(wallpaper5, thumb2, name2, progressBar2);

            OnLineThemeItemInfo wallpaper6 = (OnLineThemeItemInfo) mItems.get(position * 3 + 2);
            bindThemeItem(wallpaper6, thumb3, name3, progressBar3);

            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.VISIBLE);
            item3.setVisibility(View.VISIBLE);

            setV3Visibility(holder.badge1, wallpaper4);
            setV3Visibility(holder.badge2, wallpaper5);
            setV3Visibility(holder.badge3, wallpaper6);
        }
        // Applied after binding on every row, so recycled views reset their titles as well.
        updateTitleVisibility(position, holder);

        return convertView;
    }

    final void openThemeDetail(View v) {
        // Recorded before the activity starts, so DailyClickListener drops further clicks for the
        // next 500 ms.
        mLastClickTime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClass(v.getContext(), ThemeDetailActivity.class);
        // The item comes from the tag set in bindThemeItem and is handed to the detail page
        // through WallpaperStore, not through the intent.
        final OnLineThemeItemInfo item = (OnLineThemeItemInfo) v.getTag();
        WallpaperStore.getInstance().setWallpaperDetail(item);
        intent.putExtra("key_is_local", false);
        if (mTypeProvider != null) {
            intent.putExtra("key_youju_type", mTypeProvider.getType());
        }
        intent.putExtra("key_bi_type", getBiType());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }

    public void setThemeList(List themeList) {
        // A null list keeps the current items but still notifies; a non-null list is copied into a
        // new ArrayList, so later additions or removals in the caller's list do not change the
        // rows.
        if (themeList != null) {
            mItems = new ArrayList(themeList);
        }
        notifyDataSetChanged();
    }

    public void clearCache() {
        // Releases the fetcher type taken in the constructor; NewThemeAdapter takes and releases
        // the same type.
        BitmapLoaderManager.getInstance().releaseFetcher(BitmapLoaderManager.NET_THEME_THUMBNAIL_TYPE);
    }
}
