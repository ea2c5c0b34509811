/*
 * Renders the rows of the list view's AppCategoryList. Each row is inflated once, with a
 * ListItemViewHolder stored as its tag, and is bound again on every getView with size, rating,
 * title, summary and a download button. The button is linked to the list view, checked for its
 * download state and stored in downloadStates under its package name, which is how
 * ListViewDownloadListener finds it. The icon and up to two screenshots load with Glide only while
 * the list view is open, and each screenshot click opens a PreviewClickListener.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.android.launcher2.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.ListItemInfo;

class SurpriseAppListAdapter extends BaseAdapter {
    final SurpriseAppListView listView;

    private static final String SIZE_UNIT = "M";

    private LayoutInflater mInflater;

    private AppCategoryList appModel = null;

    public SurpriseAppListAdapter(SurpriseAppListView listview, AppCategoryList model) {
        listView = listview;
        DebugLog.d("SurpriseApp.SurpriseAppListView","SurpriseApplistAdapter init");
        appModel = model;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        mInflater = (LayoutInflater) listView.mContext.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // Count and items read appModel.getList() on every call, so the model passed in must be
        // non-null.
        return appModel.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getAppItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("SurpriseApp.SurpriseAppListView", "getView " + position + " " + convertView);

        ListItemDownloadButton curButton = null;
        int w = listView.getPaddingLeft() + listView.getPaddingRight() + listView.mWidth;
        int h = listView.getPaddingTop() + listView.getPaddingBottom() + listView.mHeight;
        ListItemViewHolder holder;
        // A recycled row skips inflation and the view lookups and reuses the holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ListItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.app_item_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.item_description);
            holder.mIconView = (ImageView) convertView.findViewById(R.id.app_item_img);
            holder.screenshotView1 = (ImageView)convertView.findViewById(R.id.screen_shot_img1);
            holder.screenshotView2 = (ImageView)convertView.findViewById(R.id.screen_shot_img2);
            holder.downloadButton = (ListItemDownloadButton) convertView.findViewById(R.id.btn_download);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.app_item_score);
            holder.sizeView = (TextView) convertView.findViewById(R.id.item_amount);

            // Padding on both screenshot containers is set to zero once, at inflation.
            LinearLayout try1 = (LinearLayout) convertView.findViewById(R.id.screen_shot_img_layout1);
            try1.setPadding(0,0 ,0,0);
            LinearLayout try2 = (LinearLayout)convertView.findViewById(R.id.screen_shot_img_layout2);
            try2.setPadding(0, 0, 0, 0);
            convertView.setTag(holder);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }

        ListItemInfo item = appModel.getList().get(position);
        // A null item returns the row without binding it, so a recycled row keeps the content it
        // had before.
        if (GnUtils.isNull(item)) {
            return convertView;
        }

        long apkSize = item.getSize();
        // Size text is set only when the size is positive, as the formatted size followed by "M";
        // a size of 0 leaves whatever text the row already had.
        if (apkSize > 0) {
            String size = SurpriseUtils.formatSize(apkSize) + SIZE_UNIT;
            holder.sizeView.setText(size);
        }

        DebugLog.d("SurpriseApp.SurpriseAppListView","getView item.getAverageRating()=" + item.getAverageRating() + " size=" + apkSize);
        holder.ratingBar.setRating(item.getAverageRating());
        holder.ratingBar.setIsIndicator(false);
        curButton = holder.downloadButton;
        // The tag and the downloadStates key are both the package name; a later row with the same
        // package replaces the earlier entry in the map.
        curButton.setTag(item.getPackageName());
        curButton.setListView(listView);
        curButton.setItemInfo(appModel.getList().get(position));
        listView.checkDownloadState(appModel.getList().get(position), curButton);
        listView.downloadStates.put(item.getPackageName(), curButton);
        holder.titleView.setText(item.getTitle());
        holder.descriptionView.setText(item.getSummary());

        // When the list view isn't open, rows are bound without any image loads.
        if(listView.isOpen == false){
            return convertView;
        }

        if (null != listView.mListView) {

            // getPreviewUrls() must hold at least two entries; an entry that fails
            // GnUtils.isNotNull skips that screenshot and its click handler.
            String screenshotUrl1 = item.getPreviewUrls()[0];
            String screenshotUrl2 = item.getPreviewUrls()[1];

            Glide.with((Context) listView.mContext).
                    load(item.getIconUrl()).centerCrop().
                    placeholder(R.drawable.icon_placeholder).
                    crossFade().
                    into(holder.mIconView);
            if (GnUtils.isNotNull(screenshotUrl1)){

                // Screenshots are cached on disk, scaled to detailPaddingX by detailPaddingY and
                // passed through ScreenshotTransformation; each gets its own click handler holding
                // its URL.
                Glide.with((Context) listView.mContext).
                        load(screenshotUrl1).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            override(listView.detailPaddingX,listView.detailPaddingY).
                            transform(new ScreenshotTransformation(listView.mContext)).
                        into(holder.screenshotView1);

                holder.screenshotView1.setOnClickListener(new PreviewClickListener(listView,screenshotUrl1));

            }


            if (GnUtils.isNotNull(screenshotUrl2)){

                Glide.with((Context) listView.mContext).
                        load(screenshotUrl2).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            override(listView.detailPaddingX,listView.detailPaddingY).
                            transform(new ScreenshotTransformation(listView.mContext)).
                        into(holder.screenshotView2);

                holder.screenshotView2.setOnClickListener(new PreviewClickListener(listView,screenshotUrl2));

            }

        }
        return convertView;
    }

    /**
     * Same lookup as getItem, but returns the typed ListItemInfo.
     */
    public ListItemInfo getAppItem(int position) {
        return appModel.getList().get(position);
    }
}
