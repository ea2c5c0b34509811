/*
 * Feeds a two-column list in which each row holds two live wallpaper items: item i sits on row
 * i/2, on the left when i is even and on the right when it is odd. getView inflates or reuses a
 * row and binds both ImageViews through the shared image fetcher. Each ImageView is tagged with
 * its item and given one shared debounced click listener. A click stores the tapped item in the
 * wallpaper store singleton and opens the detail activity. releaseImages frees the fetcher type
 * that the constructor obtained.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.LiveWallPaperDetailItem;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.ui.LiveWallpaperDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class LiveWallpaperAdapter extends BaseAdapter{
    // listview使用了两列布局，处理图片数据时需要确定相邻的两个数据是否是同一行的
    // 这里就需要引入数据的奇偶性。。。其实也就是说同一个变量数据中设定了判断ListView列的内置条件
    
    private List items = new ArrayList();   //存储ListView的数据
    
    /**
     * Package-visible so DebouncedClickListener can compare against it; the start value of 0 lets
     * the first click through.
     */
    long lastClickTime = 0;    //记录最后一次点击的时间
    private LayoutInflater mLayoutInflater = null;  //定义内置的加载器
    private ImageFetcher imageLoader = null;//定义图片加载器
    /**
     * Only 0 and 1 load real thumbnails; any other value makes loadImage use the fixed default
     * URL.
     */
    private int mode = 0;
    private BitmapLoaderManager manager = BitmapLoaderManager.getInstance();
    private static final String TAG = "change-LiveWallpaperAdapter";
    
    /**
     * One instance is shared by every ImageView; the tapped item is found through the view's tag,
     * not through this listener.
     */
    private View.OnClickListener mOnClickListener = new DebouncedClickListener(this);
    // 点击事件的监听器
    
    LiveWallpaperAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // The context is cast to Activity to reach its fragment manager, so any other Context type
        // throws ClassCastException here.
        imageLoader = manager.getFetcher(BitmapLoaderManager.NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_TYPE, ((Activity)context).getFragmentManager());
        // 获取动态壁纸使用的图片加载器
    }
    
    private int getRowCount() {
        // Integer division drops an odd last item: 5 items give 2 full rows.
        return items.size() / 2;
        // 每行显示两张图片，返回完整的行数
    }
    
    private void loadImage(ImageView imageView, LiveWallPaperDetailItem liveWallpaper) {
        // An item whose url list is null or empty, or any mode other than 0 or 1, gets the default
        // URL instead of its first url.
        List urls = liveWallpaper.urlList;
        if (urls != null && urls.size() > 0){
            if (mode == 0 || mode == 1) { // 只有模式0和1加载预览图
                imageLoader.loadImage(urls.get(0), imageView);
            } else {    // 其它模式显示默认图片
                imageLoader.loadImage("http://com.obtatec.change/default", imageView);
            }
        } else {
            imageLoader.loadImage("http://com.obtatec.change/default", imageView);
        }
        // The tag carries the item to onItemClick and is set on every bind, so a recycled row
        // never keeps the previous item.
        imageView.setTag(liveWallpaper);
        imageView.setOnClickListener(mOnClickListener);
    }


    private void bindViewHolder(LiveWallpaperViewHolder viewHolder, View convertView) {
        viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.liveWallpaperImage1);
        viewHolder.rightImage = (ImageView) convertView.findViewById(R.id.liveWallpaperImage2);
    }
    
    
    /**
     * 在LiveWallpaperDetailActivity打开详细界面
     * @param view
     */
    final void onItemClick(View view){
        // Stamping the time here is what makes DebouncedClickListener ignore clicks in the next
        // 500 ms.
        lastClickTime = System.currentTimeMillis();
        Log.d(TAG, "perform live wallpaper click");
        Intent intent = new Intent();
        // 获取详情的Activity类
        intent.setClass(view.getContext(), LiveWallpaperDetailActivity.class);
        // The item comes from the tag set in loadImage, so the view must be one bound by this
        // adapter.
        LiveWallPaperDetailItem item = (LiveWallPaperDetailItem) view.getTag();
        // 这里获取ImageView对象的Tag对象
        WallpaperStore.getInstance().setAdInfo(item);
        // 获取WallpaperStore中单例模式的对象
        intent.putExtra("key_is_local", false);
        // NEW_TASK lets startActivity work even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
    
    /*
     * 设置数据，此处加载数据
     */
    public void setItems(List items) {
        // A null list keeps the current data but still notifies; a non-null list is copied, so
        // later changes to the caller's list do not reach the adapter.
        if (items != null) {
            this.items = new ArrayList(items);
        }
        notifyDataSetChanged();
    }

    public void releaseImages() {
        manager.releaseFetcher(BitmapLoaderManager.NET_LIVE_WALLPAPER_PREVIEW_THUMBNAIL_TYPE);
    }
    
    protected void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // Example: 5 items give getRowCount 2, and 5 is not 4, so 3 rows; 4 items give exactly 2
        // rows.
        if (items.size() == 2 * getRowCount()) {
            // 数据为偶数条时，每行刚好两张图片
            return getRowCount();
        } else {
            return getRowCount() +1;
          //如果该发现数据为奇数条时，增加一行显示一个图片显示
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself rather than an item, the same value getItemId gives.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveWallpaperViewHolder viewHolder;
        if (convertView == null) {
            viewHolder  = new LiveWallpaperViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.live_wallpaper_column_layout,null);
            // 通过加载器加载对应的xml生成Java对象
            bindViewHolder(viewHolder, convertView);
            // 绑定相关的ImageView对象
            convertView.setTag(viewHolder);
            // 设置convertView的Tag
        } else {
            viewHolder = (LiveWallpaperViewHolder) convertView.getTag();
            // 获取convertView对应的ViewHolder
        }
        ImageView leftImage = viewHolder.leftImage;
        ImageView rightImage = viewHolder.rightImage;
        int rows = getCount();  //显示的行数
        int itemsRow= getRowCount();    //完整的行数
        // Only the extra row of an odd count takes this branch: with 5 items, row 2 shows item 4
        // on the left and hides the right image.
        if (rows != itemsRow && position == itemsRow) {
          //数据为奇数条时，最后一行只显示一张图片
            LiveWallPaperDetailItem left = (LiveWallPaperDetailItem) items.get(2 * position);
            
            loadImage(leftImage, left);
            // INVISIBLE rather than GONE keeps the right cell's space in the row.
            rightImage.setVisibility(View.INVISIBLE);
            // 设置第二张图片为不显示！
        } else {
            LiveWallPaperDetailItem left = (LiveWallPaperDetailItem) items.get(2 * position);
            LiveWallPaperDetailItem right = (LiveWallPaperDetailItem) items.get(2 * position + 1);
            loadImage(leftImage, left);
            loadImage(rightImage, right);
            // Visibility is reset because a recycled row may come from an odd last row whose right
            // image was hidden.
            rightImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
