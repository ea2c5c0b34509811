/*
 * An adapter that shows theme categories as image tiles, using a list copied in update and images
 * loaded through the fetcher that ImageFetcherManager holds under key 13. closeImageFetcher
 * removes that fetcher under the same key. Each row's spacer view is shown only at the end of the
 * list: on the last two positions when the count is even, and on the last one when it is odd.
 * Tapping an image opens ThemeSortDetailActivity with the category's id and name. Taps within 500
 * ms of the last accepted tap are dropped.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.ImageFetcherManager;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.ui.ThemeSortDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class ThemeSortAdapter extends BaseAdapter{
    private List<ThemeCategoryInfo> mSortList = null;
    private LayoutInflater mLayoutInflater;
    private ImageFetcherManager mImageFetcherManager = ImageFetcherManager.getInstance();
    /**
     * Time of the last accepted tap, shared by every tile.
     */
    private long mClickTime = 0;
    private ImageFetcher mImageFetcher = null;
    
    
    static class ViewHolder {
        ImageView sortImageView;
        View textView;
    }
    
    ThemeSortAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Uses the same key that closeImageFetcher removes.
        mImageFetcher = mImageFetcherManager.getImageFetcher(13);
    }
    
    @Override
    public int getCount() {
        return mSortList == null ? 0 : mSortList.size();
    }
    
    public void closeImageFetcher() {
    	mImageFetcherManager.removeImageFetcher(13);
    }
    
    /**
     * Returns the position itself, not the category; the category is read from the view tag
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder = new ViewHolder();
        	convertView = mLayoutInflater.inflate(R.layout.sort_item, null);
            viewHolder.sortImageView = (ImageView)convertView.findViewById(R.id.sort_image);
            viewHolder.textView = convertView.findViewById(R.id.empty);
            convertView.setTag(viewHolder);            
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Example: size 6 shows the spacer at positions 4 and 5; size 5 shows it only at position
        // 4.
        int size = getCount();
        if(size % 2 == 0){
        	if(position != size - 1 && position != size - 2){
        		viewHolder.textView.setVisibility(View.GONE);
        	}else{
        		viewHolder.textView.setVisibility(View.VISIBLE);
        	}
        }else{
        	if(position == size - 1){
        		viewHolder.textView.setVisibility(View.VISIBLE);
        	}else{
        		viewHolder.textView.setVisibility(View.GONE);
        	}
        }
        ImageView sortImageView = viewHolder.sortImageView;
        ThemeCategoryInfo item = mSortList.get(position);
        // The tag carries the category to the click listener.
        sortImageView.setTag(item);
        sortImageView.setOnClickListener(mOnClickListener);
        mImageFetcher.loadImage(item.imgUrl,sortImageView);
        return convertView;
    }   
    
    /**
     * A null argument keeps the current list but still notifies. Any other object must be a List
     * of ThemeCategoryInfo, or the cast fails. The copy keeps later changes to the caller's list
     * out of the adapter.
     */
    protected void update(Object object) {
    	if(object != null){
    		List<ThemeCategoryInfo> list = (List<ThemeCategoryInfo>) object;
            mSortList = new ArrayList<ThemeCategoryInfo>(list);
    	}
        notifyDataSetChanged();
    }
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long clickTime = System.currentTimeMillis();
            // Example: taps at 1000, 1300 and 1600 ms. The second is dropped (300 is not above
            // 500); the third is accepted (600 after the last accepted one).
            if(clickTime - mClickTime > 500){
                ThemeCategoryInfo item = (ThemeCategoryInfo)view.getTag();
                Intent intent = new Intent();
                intent.setClass(view.getContext(), ThemeSortDetailActivity.class);
                // NEW_TASK lets the activity start from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("key_theme_sort_id", item.classId);
                intent.putExtra("key_sort_title", item.mClassName);
                view.getContext().startActivity(intent);
                mClickTime = clickTime;
            }   
        }
    };
}
