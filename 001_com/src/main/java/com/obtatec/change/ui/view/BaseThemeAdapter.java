/*
 * Builds the rows for a list of themes, either local or online depending on what the subclass's
 * isLocal returns, and opens the detail screen when a thumbnail is tapped. The constructor gets
 * one thumbnail ImageFetcher of the matching type from the shared BitmapLoaderManager. getView
 * inflates a row or reuses one, then hands it to bindLocalItem or bindOnlineItem, which read the
 * entry from the subclass's getItemInfo. The scroll state passed in through setScrollState decides
 * whether local rows load their real thumbnails. performClickItem stores the chosen entry in
 * WallpaperStore before it starts ThemeDetailActivity.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.ThemeDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

public abstract class BaseThemeAdapter extends ThemeListAdapter {
    private static final String TAG = "Change-BaseThemeAdapter";
    private LayoutInflater mLayoutInflater = null;
    private String mLanguage = "";
    private ImageFetcher onlineImageFetcher = null;
    private ImageFetcher localImageFetcher = null;
    private BitmapLoaderManager themeManager = BitmapLoaderManager.getInstance();

    /**
     * isLocal is called during construction, so an override must not read subclass fields, which
     * are not assigned yet. Only one of the two fetchers is obtained and the other stays null; the
     * bind and release methods choose theirs by the same isLocal test. The Activity cast requires
     * mContext to be an Activity.
     */
    BaseThemeAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        // The language code is read once here, so a later locale change does not change which name
        // bindLocalItem shows.
        mLanguage = context.getResources().getConfiguration().locale.getLanguage();
        if (isLocal()) {
            localImageFetcher = themeManager.getFetcher(BitmapLoaderManager.LOCAL_THEME_THUMBNAIL_TYPE,
                    ((Activity) mContext).getFragmentManager());
        } else {
            onlineImageFetcher = themeManager.getFetcher(BitmapLoaderManager.NET_THEME_THUMBNAIL_TYPE,
                    ((Activity) mContext).getFragmentManager());
        }
    }

    abstract public boolean isLocal();

    long lastRefreshTime = 0l;

    /**
     * Starts as idle so that rows bound before any scroll event load their real thumbnails.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    protected void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry; the data for a row comes from getItemInfo.
        return position;
    }

    abstract public void setData(Object data);

    abstract public Object getItemInfo(int index);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressViewHolder holder = null;
        if (convertView == null) {
            holder = new ProgressViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.theme_item, null);

            bindViewHolder(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        ChangeProgressBar progressBar = holder.progressBar;
        ImageView thumbView = holder.thumbView;
        TextView title = holder.title;
        TextView subTitle = holder.subtitleView;

        if (isLocal()) {
            bindLocalItem(progressBar, thumbView, subTitle, title, position);
        } else {
            bindOnlineItem(progressBar, thumbView, subTitle, title, position);
        }

        // 下面是预览点击事件的处理
        thumbView.setTag(position);
        // The position tag set just above is what performClickItem reads to find the entry for the
        // tapped thumbnail.
        thumbView.setOnClickListener(mOnClickListener);
        return convertView;
    }

    private void bindViewHolder(ProgressViewHolder holder, View convertView) {
        holder.progressBar = (ChangeProgressBar) convertView.findViewById(R.id.progressBar);
        holder.thumbView = (ImageView) convertView.findViewById(R.id.onlineThumb);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
    }

    private void bindLocalItem(ChangeProgressBar progressBar, ImageView thumbView, View flagNew, TextView title, int position) {
        // The default drawable is set first so that a recycled row does not keep showing the
        // previous entry's image while the new one loads.
        thumbView.setImageResource(R.drawable.theme_item_default);

        LiveCoverResolver liveCover = LiveCoverResolver.getInstance();
        liveCover.init(progressBar.getContext());
        String singleThumbUrl = liveCover.buildDefaultPath((LocalThemeItemInfo) getItemInfo(position));

        LocalThemeItemInfo iteminfo = (LocalThemeItemInfo) getItemInfo(position);
        Log.d(TAG, "mScrollState=" + scrollState);
        int count = getCount();
        // The real thumbnail loads when the list is idle or being dragged, or when it holds fewer
        // than 24 items; a fling over 24 or more items loads the fixed path instead. For example,
        // 30 items in SCROLL_STATE_FLING load the fixed path, while 20 items load the real
        // thumbnail in every state.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || count < 24) {
            localImageFetcher.loadImage(singleThumbUrl, thumbView);
        } else {
            localImageFetcher.loadImage("http://com.obtatec.change/default", thumbView);
        }

        LogUtil2.logDebug(TAG, "LocalTheme loadImage " );
        // Any language code that contains "zh" shows zhName; every other code shows enName.
        if (mLanguage.contains("zh")) {
            title.setText(iteminfo.zhName);
        } else {
            title.setText(iteminfo.enName);
        }
        setNewBadge(flagNew, iteminfo.gnzVersion);
        progressBar.setOnClickListener(itemClickListener2);
        // The tag carries the entry so that the click listener can read it back from the view.
        progressBar.setTag(iteminfo);
        // refresh the localItem
        showLocalView(progressBar, iteminfo);
    }

    private void bindOnlineItem(ChangeProgressBar progressBar, ImageView thumbView, View flagNew, TextView title, int position) {
        OnLineThemeItemInfo iteminfo = (OnLineThemeItemInfo) getItemInfo(position);

        onlineImageFetcher.loadImage(iteminfo.thumbUrl, thumbView);
        title.setText(iteminfo.title);
        LogUtil2.logDebug(TAG, "OnlineThumbImageFetcher loadImage ");

        setNewBadge(flagNew, iteminfo.gnzVersion);

        progressBar.setOnClickListener(itemClickListener);
        progressBar.setTag(iteminfo);

        // 设置ProgressBar
        refreshItemView(progressBar);
    }

    protected void resetThemeType() {
        if (isLocal()) {
            themeManager.releaseFetcher(BitmapLoaderManager.LOCAL_THEME_THUMBNAIL_TYPE);
        } else {
            themeManager.releaseFetcher(BitmapLoaderManager.NET_THEME_THUMBNAIL_TYPE);
        }
    }

    public View.OnClickListener itemClickListener2 = new LocalItemClickListener(this);

    private View.OnClickListener mOnClickListener = new ThrottledClickListener(this);

    /**
     * Expects v's tag to be an Integer position, as getView sets on each thumbnail; a view without
     * such a tag fails the cast.
     */
    final void performClickItem(View v) {
        Intent intent = new Intent();
        intent.setClass(v.getContext(), ThemeDetailActivity.class);

        boolean local = isLocal();
        int index = (Integer) v.getTag();
        if (local) {
            LocalThemeItemInfo iteminfo = (LocalThemeItemInfo) getItemInfo(index);
            // Local entries go to WallpaperStore through setWallpaperInfo and online ones through
            // setWallpaperDetail; the detail screen learns which kind it got from key_is_local.
            WallpaperStore.getInstance().setWallpaperInfo(iteminfo);
            intent.putExtra("key_youju_type", v.getContext().getResources()
                    .getString(R.string.youju_bendi));
        } else {
            OnLineThemeItemInfo iteminfo = (OnLineThemeItemInfo) getItemInfo(index);
            WallpaperStore.getInstance().setWallpaperDetail(iteminfo);
            intent.putExtra("key_youju_type", getYoujuType());
        }
        LogUtil2.logDebug(TAG, "performClickItem getBiType=" + getBiType());
        intent.putExtra("key_bi_type", getBiType());
        intent.putExtra("key_is_local", local);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        v.getContext().startActivity(intent);
    }

    /**
     * 设置NEW标志
     */
    private void setNewBadge(View flagNew, String type) {
        // Only the exact string "V3" shows the badge; null and every other value hide it, and
        // calling equals on the literal keeps a null type from throwing.
        if ("V3".equals(type)) {
            flagNew.setVisibility(View.VISIBLE);
        } else {
            flagNew.setVisibility(View.GONE);
        }
    }
}
