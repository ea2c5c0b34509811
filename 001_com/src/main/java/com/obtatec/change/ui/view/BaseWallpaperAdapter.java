/*
 * Abstract grid adapter that binds wallpaper thumbnails into wallpaper_grid_item cells in one of
 * two modes, chosen by the subclass's isLocal(). The constructor takes image fetchers for that
 * mode from the shared BitmapLoaderManager, and releaseBitmaps gives back the same fetcher types,
 * so the two must stay in step. Subclasses supply items through getItemAt and getCount, and
 * getView casts each item to WallpaperLocalItem or WallpaperNetItem according to the mode. Taps go
 * to one shared BaseWallpaperClickListener, which reads the position from the image's tag and uses
 * lastClickTime to drop quick repeats.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.ui.bitmap.ImageFetcher;

public abstract class BaseWallpaperAdapter extends BaseAdapter {
    private static final String TAG = "change-BaseWallpaperAdapter";
    /**
     * Number of leading positions whose cell shows badgeView. getView tests the position it
     * receives. WallpaperLocalAdapter passes positions already shifted by this count, so there the
     * first two wallpapers get the badge.
     */
    protected static final int LOCAL_HEADER_COUNT = 2;
    protected LayoutInflater mLayoutInflater = null;
    private ImageFetcher localImageLoader = null;
    private ImageFetcher localThumbLoader = null;

    private ImageFetcher netImageLoader = null;

    private LiveCoverResolver liveCoverResolver = LiveCoverResolver.getInstance();

    private BitmapLoaderManager imageManager = BitmapLoaderManager.getInstance();
    /**
     * Time of the last accepted tap. The click listeners read and write it to drop a second tap
     * within 500 ms.
     */
    protected long lastClickTime = 0;
    /**
     * Latest scroll state, set through setScrollState. In local mode getView reads it to swap in a
     * placeholder during a fling.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private String biType = null;

    private View.OnClickListener mOnClickListener = new BaseWallpaperClickListener(this);
    /**
     * Set only in net mode, where it is passed to netImageLoader with each request. It stays null
     * in local mode.
     */
    private Bitmap defaultBitmap;

    BaseWallpaperAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // isLocal() runs here, inside the superclass constructor and before subclass fields are
        // assigned, so an override must not depend on those fields. The Activity casts mean
        // context must be an Activity.
        if (isLocal()) {
            localImageLoader = imageManager.getFetcher(
                    BitmapLoaderManager.LOCAL_WALLPAPER_THUMBNAIL_TYPE, ((Activity)context).getFragmentManager());
            localThumbLoader = imageManager.getFetcher(
                    BitmapLoaderManager.LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_TYPE, ((Activity)context).getFragmentManager()); 
        } else {
            defaultBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.wallpaper_default_small)).getBitmap();
            netImageLoader = imageManager.getFetcher(
                    BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE, ((Activity)context).getFragmentManager());
        }
    }

    public abstract void loadData();

    public abstract Object getData();

    public abstract boolean isLocal();

    /**
     * Releases the same fetcher types the constructor took, using the same isLocal() test to
     * choose them.
     */
    public void releaseBitmaps() {
        if (isLocal()) {
            imageManager.releaseFetcher(BitmapLoaderManager.LOCAL_WALLPAPER_THUMBNAIL_TYPE);
            imageManager.releaseFetcher(BitmapLoaderManager.LIVE_WALLPAPER_LOCAL_PREVIEW_THUMBNAIL_TYPE);
        } else {
            imageManager.releaseFetcher(BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE);
        }
    }

    public abstract String getYoujuType();

    public String getBiType() {
        return biType;
    }

    protected void initHolder(BaseWallpaperViewHolder holder, View view) {
        holder.thumbView = (ImageView) view.findViewById(R.id.wallpaper_thumb);
        holder.titleView = (TextView) view.findViewById(R.id.wallpaper_title);
        holder.badgeView = view.findViewById(R.id.devider_line);
        holder.placeholderView = view.findViewById(R.id.wallpaper_thumb_placeholder);
        holder.liveMarkView = view.findViewById(R.id.live_wallpaper);
    }

    protected void setScrollState(int state) {
        scrollState = state;
    }

    public void setBiType(String type) {
        biType = type;
    }

    public abstract Object getItemAt(int position);

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the wallpaper. Item data comes from
        // getItemAt.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseWallpaperViewHolder holder = null;
        if (convertView == null) {
            holder = new BaseWallpaperViewHolder();
            convertView = mLayoutInflater
                    .inflate(R.layout.wallpaper_grid_item, null);
            initHolder(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseWallpaperViewHolder) convertView.getTag();
        }

        ImageView imageview = holder.thumbView;
        View placeholderView = holder.placeholderView;
        View liveMarkView = holder.liveMarkView;

        // WallpaperLocalAdapter's header cells use this same layout with the placeholder hidden
        // and the title shown, so a recycled view is reset here.
        placeholderView.setVisibility(View.VISIBLE);

        holder.titleView.setVisibility(View.GONE);

        View badgeView = holder.badgeView;
        if (position < LOCAL_HEADER_COUNT) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
        // The click listener reads this tag to find the item, so it must be the same position that
        // is passed to getItemAt.
        imageview.setTag(position);
        imageview.setOnClickListener(mOnClickListener);

        if (isLocal()) {
            WallpaperLocalItem localItem = (WallpaperLocalItem) getItemAt(position);

            Log.d(TAG, "mScrollState" + "=" + scrollState);

            // Example: in WallpaperLocalAdapter getCount includes the two headers, so 13
            // wallpapers give a count of 15, and a fling then loads the placeholder URL instead of
            // the real files.
            int count = getCount();
            // On long lists, load a placeholder while flinging
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    && count >= 15) {

                String emptyUrl = "http://com.obtatec.change/default";
                localImageLoader.loadImage(emptyUrl, imageview);
            } else if (localItem.mType == 1) {
                String coverPath = liveCoverResolver.buildWallpaperPath(localItem);
                localThumbLoader.loadImage(coverPath, imageview);
            } else {
                localImageLoader.loadImage(localItem.mLocalFilePath, imageview);
            }

            // The live mark is set even while flinging, so it matches the item while the image is
            // still a placeholder.
            if (localItem.mType == 1) {
                liveMarkView.setVisibility(View.VISIBLE);
            } else {
                liveMarkView.setVisibility(View.GONE);
            }

        } else {
            WallpaperNetItem netItem = (WallpaperNetItem) getItemAt(position);
            // Net mode ignores scrollState and always requests the real thumbnail URL.
            netImageLoader.loadImage(netItem.mGNThumbNailUrl, imageview, defaultBitmap);
        }

        return convertView;
    }
}
