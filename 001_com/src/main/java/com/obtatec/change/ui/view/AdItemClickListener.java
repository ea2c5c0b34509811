/*
 * Opens a detail screen for the item at the pager's current position when that item is clicked.
 * The item is either a theme subject or a wallpaper sub-item, and each kind chooses between an
 * ad-detail and a banner-detail activity using the pager's isNineString or isNineCode check. Only
 * the banner screens receive an image URL. The title, summary and item id go into the same Intent,
 * which is started from the pager's context.
 */
package com.obtatec.change.ui.view;

import android.content.Intent;
import android.util.Log;

import com.obtatec.change.business.ScreenThemeInfo;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.ui.ThemeAdDetailActivity;
import com.obtatec.change.ui.ThemeBannerDetailActivity;
import com.obtatec.change.ui.WallpaperAdDetailActivity;
import com.obtatec.change.ui.WallpaperBannerDetailActivity;

class AdItemClickListener implements OnItemClickListener{
    final ThemeViewPager pager;
    
    AdItemClickListener(ThemeViewPager owner){
        pager = owner;
    }

    @Override
    public void onItemClick() {
        // mCurrentPos can point past the end of mItems, for example 3 when the list holds 3
        // entries; in that case the click is only logged and nothing is started.
        if (pager.mItems.size() <= pager.mCurrentPos) {
            Log.d("change-ThemeViewPager",
                    "mDataList.size=" + pager.mItems.size() + " index=" + pager.mCurrentPos);
        } else {
            Intent dataSource = new Intent();
            ScreenThemeInfo data = (ScreenThemeInfo) pager.mItems.get(pager.mCurrentPos);
            Class targetActivity = null;
            String title;
            String summary;
            if (data instanceof ThemeSubjectInfo) {
                ThemeSubjectInfo themeSubject = (ThemeSubjectInfo) data;
                title = themeSubject.title;
                summary = themeSubject.summary;
                if (pager.isNineString(themeSubject.categoryId)) {
                    targetActivity = ThemeAdDetailActivity.class;
                } else {
                    targetActivity = ThemeBannerDetailActivity.class;
                    dataSource.putExtra("key_img_url", themeSubject.previewUrl);
                }
                dataSource.putExtra("key_theme_ad_id", themeSubject.subId);
            } else {
                // Any item that is not a ThemeSubjectInfo is cast to WallpaperSubItem, so mItems
                // must hold only these two kinds.
                WallpaperSubItem wpSubItem = (WallpaperSubItem) data;
                title = wpSubItem.mSubjectName;
                summary = wpSubItem.mDesc;
                if (pager.isNineCode(wpSubItem.mCat)) {
                    targetActivity = WallpaperAdDetailActivity.class;
                } else {
                    targetActivity = WallpaperBannerDetailActivity.class;
                    dataSource.putExtra("key_img_url",
                            wpSubItem.mThumbNailUrl);
                }
                dataSource.putExtra("key_wallpaper_ad_id",
                        wpSubItem.mGNSubjectId);
            }
            dataSource.putExtra("key_ad_title", title);
            dataSource.putExtra("key_picture_summary", summary);
            dataSource.setClass(pager.getContext(), targetActivity);
            // Starting an activity from a context that is not an Activity requires a new task.
            dataSource.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pager.getContext().startActivity(dataSource);
        }
    }
}
