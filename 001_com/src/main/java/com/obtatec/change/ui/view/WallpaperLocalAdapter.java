/*
 * Local mode of the grid adapter. Two header cells come first: position 0 opens an image picker
 * and position 1 opens the system live wallpaper picker, followed by the stored wallpapers. The
 * constructor asks DataManager to refresh wallpapers, and only the headers show until updateData
 * supplies a list. This adapter binds the header cells and acts as their click listener. Every
 * other position is shifted down by LOCAL_HEADER_COUNT and handed to the base getView, so the
 * wallpaper indexes seen by getItemAt and the base click listener start at 0.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.util.ChangeUtils;

import java.util.ArrayList;
import java.util.List;

public class WallpaperLocalAdapter extends BaseWallpaperAdapter
        implements View.OnClickListener {
    private static final String TAG = "WallpaperLocalAdapter";
    private static final int POSITION_PHOTO = 0;
    private static final int POSITION_LIVE = 1;
    /**
     * Null until updateData receives a non-null list. Until then getItemAt returns null and
     * getCount counts only the headers.
     */
    private ArrayList wallpapers = null;
    private Context context = null;

    WallpaperLocalAdapter(Context context) {
        super(context);
        this.context = context;
        DataManager wpDataManager = DataManager.getInstance();

        wpDataManager.refreshWallpapers(false);
        Log.d(TAG, "refreshWallpapers");
    }

    @Override
    public void loadData() {
        WallpaperStore.getInstance().setData(wallpapers);
    }

    @Override
    public Object getData() {
        return wallpapers;
    }

    @Override
    public boolean isLocal() {
        return true;
    }

    @Override
    public String getYoujuType() {
        return context.getResources().getString(R.string.local_wallpaper_title);
    }

    /**
     * Hook for header positions other than POSITION_PHOTO and POSITION_LIVE; it is empty here.
     */
    protected void bindExtraItem(TextView titleView, int position) {

    }

    protected void openLivePicker(View view) {
        YouJuManager.onEvent(view.getContext(), "dynamic_wp_view");
        try {
            Intent intent = new Intent();
            // If no activity matches this explicit component, startActivity throws, and the catch
            // shows a failure toast instead.
            intent.setComponent(new ComponentName(
                    "com.android.wallpaper.livepicker",
                    "com.android.wallpaper.livepicker.LiveWallpaperActivity"));
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ChangeUtils.showToastResId(context, R.string.open_wallpaper_fail);
        }
    }

    protected void openPhotoPicker(View view) {
        YouJuManager.onEvent(view.getContext(), "mine_photo_view");
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            ((Activity) view.getContext()).startActivityForResult(intent, 0);
        } catch (Exception e) {
            ChangeUtils.showToastResId(context, R.string.open_wallpaper_fail);
        }
    }

    public void updateData(Object data) {
        List wallpapers=(List)data;
        // Null keeps the previous list but still refreshes; otherwise the list is copied.
        if (wallpapers != null) {
            this.wallpapers = new ArrayList(wallpapers);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItemAt(int position) {
        return wallpapers != null ? wallpapers.get(position) : null;
    }

    @Override
    public int getCount() {
        // Example: 5 wallpapers give 7 positions, 0 and 1 for the headers and 2 to 6 for the
        // wallpapers. A null list gives 2.
        return wallpapers == null ? LOCAL_HEADER_COUNT : wallpapers.size()
                + LOCAL_HEADER_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < LOCAL_HEADER_COUNT) {
            BaseWallpaperViewHolder holder = null;
            if (convertView == null) {
                holder = new BaseWallpaperViewHolder();
                convertView = mLayoutInflater.inflate(
                        R.layout.wallpaper_grid_item, null);
                initHolder(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (BaseWallpaperViewHolder) convertView.getTag();
            }
            // Header cells hide the placeholder and show the title with an image background. The
            // base getView undoes this when the view is recycled for a wallpaper.
            holder.placeholderView.setVisibility(View.GONE);
            TextView titleView = holder.titleView;
            holder.badgeView.setVisibility(View.VISIBLE);
            titleView.setVisibility(TextView.VISIBLE);
            if (position == POSITION_PHOTO) {
                titleView.setBackgroundResource(R.drawable.self_photo);
            } else if (POSITION_LIVE == position) {
                titleView.setBackgroundResource(R.drawable.self_live);
            } else {
                bindExtraItem(titleView, position);
            }
            // onClick reads this tag to tell the photo header from the live header.
            titleView.setTag(position);
            titleView.setOnClickListener(this);
        } else {
            // Example: position 2 becomes wallpaper index 0.
            convertView = super.getView(position - LOCAL_HEADER_COUNT,
                    convertView, parent);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        long current = System.currentTimeMillis();
        // Shares lastClickTime with the base click listener, so a header tap and a thumbnail tap
        // within 500 ms of each other also block each other.
        if (current - lastClickTime > 500L) {
            lastClickTime = System.currentTimeMillis();
            int position = (Integer) view.getTag();
            switch (position) {
                case POSITION_PHOTO:
                    openPhotoPicker(view);
                    break;
                case POSITION_LIVE:
                    openLivePicker(view);
                    break;
                default:
                    break;
            }
        }
    }
}
