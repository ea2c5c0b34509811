/*
 * Feeds a list of daily wallpaper recommendations, one row per day, each showing the date, a title
 * and up to six images in a layout picked by the image count. Batches arrive through onDataLoaded
 * and are merged into mDailyItems by bunch id: appended the first time, overwritten in place
 * later. They are then flattened into mAllImageItems, with running totals in mCumulativeCounts.
 * getView binds a row and tags each image with its flat index, and a click opens
 * WallpaperDetailActivity at that index. The scroll state pushed in from outside decides whether
 * real URLs are requested while binding.
 */
package com.obtatec.change.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.change.R;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.wallpaper.model.BunchDailyInfo;
import com.obtatec.change.business.wallpaper.model.WallpaperDailyRecmdItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.ui.WallpaperDetailActivity;
import com.obtatec.change.ui.bitmap.ImageFetcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WallpaperDailyAdapter extends BaseAdapter {

    /**
     * The count and layout constants double as the plain numbers 1 to 6: bindItem uses them both
     * as image counts and as list offsets, so LAYOUT_TYPE_TWO also means the third image, at index
     * 2.
     */
    private static final int IMAGE_COUNT_FOUR = 4;

    private static final int IMAGE_COUNT_FIVE = 5;

    private static final int IMAGE_COUNT_SIX = 6;

    /**
     * Default colors passed to ChangeUtils.parseColor, chosen by the row's image count; counts 1,
     * 2 and any unmatched count share COLOR_ONE_IMAGE.
     */
    private static final int COLOR_ONE_IMAGE = 0xffbc62b5;

    private static final int COLOR_THREE_IMAGE = 0xff8ea743;

    private static final int COLOR_FOUR_IMAGE = 0xff008468;

    private static final int COLOR_FIVE_IMAGE = 0xff613e1a;

    private static final int COLOR_SIX_IMAGE = 0xff3c7473;

    private static final int LAYOUT_TYPE_ONE = 1;

    private static final int LAYOUT_TYPE_TWO = 2;

    private static final int LAYOUT_TYPE_THREE = 3;

    private static final String TAG = WallpaperDailyAdapter.class
            .getSimpleName();

    private LayoutInflater mLayoutInflater = null;

    /**
     * Running image totals per row: entry i is the number of images in rows 0 to i, each row
     * capped at six. The first data load replaces the initial length-5 array.
     */
    private int[] mCumulativeCounts = new int[5];

    /**
     * Set by onItemClick and read by DailyClickListener2 to drop clicks within 500 ms.
     */
    long mLastClickTime = 0;

    /**
     * Day rows in display order, holding WallpaperDailyRecmdItem objects; as a raw List, each read
     * needs a cast.
     */
    private List mDailyItems = new ArrayList();

    /**
     * Flat list of every shown image across all rows, in row order; image tags and the detail
     * screen's key_position index into it.
     */
    private List mAllImageItems = new ArrayList();

    /**
     * Maps a batch's lastBunchDate, boxed as Long, to the row where its items were first appended,
     * so a later batch with the same id overwrites those rows.
     */
    private HashMap mDailyIndexMap = new HashMap();

    private ImageFetcher mImageLoader = null;

    /**
     * mDate of the last row after the latest append or overflowing update; 0 until data arrives.
     */
    private long mLastDate = 0;

    /**
     * Placeholders by slot: large for the big image, thumbnail for images 1 and 2 of the top row,
     * small for images 3 to 5.
     */
    private Bitmap mLargePlaceholder = null;

    private Bitmap mThumbPlaceholder = null;

    private Bitmap mSmallPlaceholder = null;

    /**
     * Pushed in by setScrollState; loadImage requests the real URL only when idle or
     * touch-scrolling.
     */
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * Indexed by Date.getMonth(), which is 0 for January.
     */
    private static final String[] MONTH_NAMES = new String[] { "January",
            "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December" };

    /**
     * Indexed by Date.getDay(), which is 0 for Sunday.
     */
    private static final String[] WEEKDAY_NAMES = new String[] { "Sunday",
            "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

    private BitmapLoaderManager mBusinessManager = BitmapLoaderManager.getInstance();

    /**
     * One listener shared by every image in every row; the clicked view's tag says which image was
     * hit.
     */
    private View.OnClickListener mOnClickListener = new DailyClickListener2(this);

    /**
     * The context must be an Activity, because its fragment manager goes to the fetcher, and each
     * placeholder drawable must be a BitmapDrawable, or the casts throw ClassCastException.
     */
    WallpaperDailyAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mLargePlaceholder = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.theme_group_placeholder_wallpaper))
                .getBitmap();
        mThumbPlaceholder = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.theme_group_thumbnail_wallpaper))
                .getBitmap();

        mSmallPlaceholder = ((BitmapDrawable) context.getResources()
                .getDrawable(R.drawable.theme_group_small_wallpaper))
                .getBitmap();

        // Network thumbnail fetcher obtained from BitmapLoaderManager; clearPendingLoads releases
        // this same type.
        mImageLoader = mBusinessManager.getFetcher(BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE,
                ((Activity) context).getFragmentManager());
    }

    // Flattens up to six images per day into one list and keeps running totals,
    // so each image knows its position in the detail screen.
    private void computeCumulativeCounts() {
        int size = mDailyItems.size();
        // Rebuilt from scratch on every refresh and sized to the current row count, so the totals
        // match mDailyItems after an update in place too.
        mCumulativeCounts = new int[size];
        mAllImageItems.clear();

        for (int i = 0; i < size; i++) {
            WallpaperDailyRecmdItem item = (WallpaperDailyRecmdItem) mDailyItems
                    .get(i);
            List imageList = item.mNetWallPaperList;

            if (imageList != null) {
                int count = imageList.size();
                // Capped at six like bindItem, so the flat list and the image tags stay aligned.
                if (count > IMAGE_COUNT_SIX) {
                    count = IMAGE_COUNT_SIX;
                }
                // Example: rows with 3, 8 and 2 images give totals 3, 9 and 11, because 8 is
                // capped to 6.
                if (i == 0) {
                    mCumulativeCounts[i] = count;
                } else {
                    mCumulativeCounts[i] = mCumulativeCounts[i - 1] + count;
                }
                // The first image of the row is flagged when the row holds 3, 4 or 6 images.
                boolean isBigUrl = count == LAYOUT_TYPE_THREE
                        || count == IMAGE_COUNT_FOUR || count == IMAGE_COUNT_SIX;

                for (int j = 0; j < count; j++) {
                    WallpaperNetItem wallpaperItem = (WallpaperNetItem) imageList
                            .get(j);
                    if (j == 0) {
                        wallpaperItem.mIsBigUrl = isBigUrl;
                    }
                    mAllImageItems.add(wallpaperItem);
                }
            } else if (i > 0) {
                // A row with no image list adds nothing and carries the previous total forward;
                // for row 0 the new array already holds 0.
                mCumulativeCounts[i] = mCumulativeCounts[i - 1];
            }
        }
    }

    // While the list is flinging only the placeholder is requested.
    private void loadImage(int position, ImageView imageView, String url,
            Bitmap defaltImage, int index) {
        Log.d(TAG, "mScrollState=" + mScrollState + " postion=" + position);
        if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE
                || mScrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            mImageLoader.loadImage(url, imageView, defaltImage);
        } else {
            mImageLoader.loadImage("http://com.obtatec.change/default", imageView,
                    defaltImage);
        }

        // The tag is the image's flat index, read back by onItemClick; it is set on every bind,
        // whatever the scroll state, because rows are recycled.
        imageView.setTag(index);
    }

    /**
     * Fills one recycled row: date fields, title, the image layout for its image count, colors and
     * click listeners.
     */
    private void bindItem(DailyViewHolder2 holder, int position) {
        ImageView largeImage = holder.mLargeImage;
        RelativeLayout rowLayout1 = holder.mRowLayout1;
        RelativeLayout rowLayout2 = holder.mRowLayout2;
        WallpaperDailyRecmdItem item = (WallpaperDailyRecmdItem) mDailyItems
                .get(position);
        Date date = new Date(item.mDate);

        TextView dayText = holder.mDayText;
        TextView weekdayText = holder.mWeekdayText;
        TextView monthText = holder.mMonthText;
        TextView dividerView = holder.mDividerView;
        TextView titleText = holder.mTitleText;
        // Date.getDate, getMonth and getDay read the timestamp in the device's default time zone;
        // a day such as 7 is shown as 07.
        int day = date.getDate();
        if (day < 10) {
            dayText.setText("0" + day);
        } else {
            dayText.setText("" + day);
        }

        monthText.setText(MONTH_NAMES[date.getMonth()]);
        weekdayText.setText(WEEKDAY_NAMES[date.getDay()]);
        titleText.setText(item.mDailyTitle);
        ImageView staggeredImage1 = holder.mImage1;
        ImageView staggeredImage2 = holder.mImage2;
        ImageView staggeredImage3 = holder.mImage3;
        ImageView staggeredImage4 = holder.mImage4;
        ImageView staggeredImage5 = holder.mImage5;
        Log.e(TAG, "item.mColor=" + item.mColor);
        int color;
        List imageList = item.mNetWallPaperList;
        int imageCount = 0;
        // Same six-image cap as computeCumulativeCounts; a null list counts as zero images.
        if (imageList != null) {
            imageCount = imageList.size();
            if (imageCount > IMAGE_COUNT_SIX) {
                imageCount = IMAGE_COUNT_SIX;
            }
        }
        WallpaperNetItem imageItem1 = null;
        WallpaperNetItem imageItem2 = null;
        WallpaperNetItem imageItem3 = null;
        WallpaperNetItem imageItem4 = null;
        WallpaperNetItem imageItem5 = null;
        // Start of this row's images in mAllImageItems. Example: with totals 3, 9 and 11, row 2
        // holding 2 images starts at 11 - 2 = 9, so its images are tagged 9 and 10.
        int index = mCumulativeCounts[position] - imageCount;

        // Two images: no large image, top row only, both as thumbnails.
        if (imageCount == LAYOUT_TYPE_TWO) {
            color = ChangeUtils.parseColor(item.mColor, COLOR_ONE_IMAGE);
            largeImage.setVisibility(View.GONE);
            rowLayout1.setVisibility(View.VISIBLE);
            rowLayout2.setVisibility(View.GONE);
            imageItem1 = (WallpaperNetItem) imageList.get(0);
            imageItem2 = (WallpaperNetItem) imageList.get(1);
            loadImage(position, staggeredImage1, imageItem1.mGNThumbNailUrl,
                    mThumbPlaceholder, index);
            loadImage(position, staggeredImage2, imageItem2.mGNThumbNailUrl,
                    mThumbPlaceholder, index + 1);

        } else if (imageCount == LAYOUT_TYPE_THREE) {
            // Three images: the first as the large image, the other two in the top row.
            color = ChangeUtils.parseColor(item.mColor, COLOR_THREE_IMAGE);
            largeImage.setVisibility(View.VISIBLE);
            rowLayout1.setVisibility(View.VISIBLE);
            rowLayout2.setVisibility(View.GONE);
            imageItem1 = (WallpaperNetItem) imageList.get(0);
            imageItem2 = (WallpaperNetItem) imageList.get(1);
            imageItem3 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_TWO);
            Log.d(TAG, "item.mDailyTitle=" + item.mDailyTitle
                    + " imageList.id=" + item.mGNBunchID
                    + " imageList.get(0).mGNBigUrl="
                    + imageItem1.mGNBigUrl);

            loadImage(position, largeImage, imageItem1.mGNBigUrl,
                    mLargePlaceholder, index);
            loadImage(position, staggeredImage1, imageItem2.mGNThumbNailUrl,
                    mThumbPlaceholder, index + 1);
            loadImage(position, staggeredImage2, imageItem3.mGNThumbNailUrl,
                    mThumbPlaceholder, index + LAYOUT_TYPE_TWO);
        } else if (imageCount == IMAGE_COUNT_FOUR) {
            // Four images: the large image plus the three small slots of the second row, with the
            // top row hidden.
            color = ChangeUtils.parseColor(item.mColor, COLOR_FOUR_IMAGE);
            largeImage.setVisibility(View.VISIBLE);
            rowLayout1.setVisibility(View.GONE);
            rowLayout2.setVisibility(View.VISIBLE);
            imageItem1 = (WallpaperNetItem) imageList.get(0);
            imageItem2 = (WallpaperNetItem) imageList.get(1);
            imageItem3 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_TWO);
            imageItem4 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_THREE);
            Log.d(TAG, "item.mDailyTitle=" + item.mDailyTitle
                    + " imageList.id=" + item.mGNBunchID
                    + " imageList.get(0).mGNBigUrl="
                    + imageItem1.mGNBigUrl);

            loadImage(position, largeImage, imageItem1.mGNBigUrl,
                    mLargePlaceholder, index);
            loadImage(position, staggeredImage3, imageItem2.mGNThumbNailUrl,
                    mSmallPlaceholder, index + 1);
            loadImage(position, staggeredImage4, imageItem3.mGNThumbNailUrl,
                    mSmallPlaceholder, index + LAYOUT_TYPE_TWO);
            loadImage(position, staggeredImage5, imageItem4.mGNThumbNailUrl,
                    mSmallPlaceholder, index + LAYOUT_TYPE_THREE);
        } else if (imageCount == IMAGE_COUNT_FIVE) {
            // Five images: no large image; two thumbnails on top and three small images below.
            color = ChangeUtils.parseColor(item.mColor, COLOR_FIVE_IMAGE);
            largeImage.setVisibility(View.GONE);
            rowLayout1.setVisibility(View.VISIBLE);
            rowLayout2.setVisibility(View.VISIBLE);
            imageItem1 = (WallpaperNetItem) imageList.get(0);
            imageItem2 = (WallpaperNetItem) imageList.get(1);
            imageItem3 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_TWO);
            imageItem4 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_THREE);
            imageItem5 = (WallpaperNetItem) imageList
                    .get(IMAGE_COUNT_FOUR);
            loadImage(position, staggeredImage1, imageItem1.mGNThumbNailUrl,
                    mThumbPlaceholder, index);
            loadImage(position, staggeredImage2, imageItem2.mGNThumbNailUrl,
                    mThumbPlaceholder, index + 1);
            loadImage(position, staggeredImage3, imageItem3.mGNThumbNailUrl,
                    mSmallPlaceholder, index + LAYOUT_TYPE_TWO);
            loadImage(position, staggeredImage4, imageItem4.mGNThumbNailUrl,
                    mSmallPlaceholder, index + LAYOUT_TYPE_THREE);
            loadImage(position, staggeredImage5, imageItem5.mGNThumbNailUrl,
                    mSmallPlaceholder, index + IMAGE_COUNT_FOUR);
        } else if (imageCount == IMAGE_COUNT_SIX) {
            // Six images: every slot is used, the first as the large image.
            color = ChangeUtils.parseColor(item.mColor, COLOR_SIX_IMAGE);
            largeImage.setVisibility(View.VISIBLE);
            rowLayout1.setVisibility(View.VISIBLE);
            rowLayout2.setVisibility(View.VISIBLE);
            imageItem1 = (WallpaperNetItem) imageList.get(0);
            imageItem2 = (WallpaperNetItem) imageList.get(1);
            imageItem3 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_TWO);
            imageItem4 = (WallpaperNetItem) imageList.get(LAYOUT_TYPE_THREE);
            imageItem5 = (WallpaperNetItem) imageList
                    .get(IMAGE_COUNT_FOUR);
            WallpaperNetItem imageItem6 = (WallpaperNetItem) imageList
                    .get(IMAGE_COUNT_FIVE);
            Log.d(TAG, "item.mDailyTitle=" + item.mDailyTitle
                    + " imageList.id=" + item.mGNBunchID
                    + " imageList.get(0).mGNBigUrl="
                    + imageItem1.mGNBigUrl);

            loadImage(position, largeImage, imageItem1.mGNBigUrl,
                    mLargePlaceholder, index);
            loadImage(position, staggeredImage1, imageItem2.mGNThumbNailUrl,
                    mThumbPlaceholder, index + 1);
            loadImage(position, staggeredImage2, imageItem3.mGNThumbNailUrl,
                    mThumbPlaceholder, index + LAYOUT_TYPE_TWO);
            loadImage(position, staggeredImage3, imageItem4.mGNThumbNailUrl,
                    mSmallPlaceholder, index + LAYOUT_TYPE_THREE);
            loadImage(position, staggeredImage4, imageItem5.mGNThumbNailUrl,
                    mSmallPlaceholder, index + IMAGE_COUNT_FOUR);
            loadImage(position, staggeredImage5, imageItem6.mGNThumbNailUrl,
                    mSmallPlaceholder, index + IMAGE_COUNT_FIVE);
        } else if (imageCount == LAYOUT_TYPE_ONE) {
            // One image: only the large image is shown.
            color = ChangeUtils.parseColor(item.mColor, COLOR_ONE_IMAGE);
            largeImage.setVisibility(View.VISIBLE);
            rowLayout1.setVisibility(View.GONE);
            rowLayout2.setVisibility(View.GONE);
            imageItem1 = (WallpaperNetItem) imageList.get(0);
            Log.d(TAG, "item.mDailyTitle=" + item.mDailyTitle
                    + " imageList.id=" + item.mGNBunchID
                    + " imageList.get(0).mGNBigUrl="
                    + imageItem1.mGNBigUrl);
            loadImage(position, largeImage, imageItem1.mGNBigUrl,
                    mLargePlaceholder, index);

        } else {
            // No images: the top row shows two placeholders, requested with an empty URL and
            // tagged index and index + 1.
            color = ChangeUtils.parseColor(item.mColor, COLOR_ONE_IMAGE);
            largeImage.setVisibility(View.GONE);
            rowLayout1.setVisibility(View.VISIBLE);
            rowLayout2.setVisibility(View.GONE);
            loadImage(position, staggeredImage1, "", mThumbPlaceholder, index);
            loadImage(position, staggeredImage2, "", mThumbPlaceholder,
                    index + 1);
        }

        // The color chosen above tints the date, title and divider, so each row's accent follows
        // its layout.
        titleText.setTextColor(color);
        dayText.setTextColor(color);
        weekdayText.setTextColor(color);
        monthText.setTextColor(color);
        dividerView.setBackgroundColor(color);
        // Listeners go on all six image views, hidden ones included, since a recycled row can
        // change layout on its next bind.
        largeImage.setOnClickListener(mOnClickListener);
        staggeredImage1.setOnClickListener(mOnClickListener);
        staggeredImage2.setOnClickListener(mOnClickListener);
        staggeredImage3.setOnClickListener(mOnClickListener);
        staggeredImage4.setOnClickListener(mOnClickListener);
        staggeredImage5.setOnClickListener(mOnClickListener);
    }

    /**
     * Looks up each view of a freshly inflated stg_item2 once; getView keeps the holder in the
     * row's tag for reuse.
     */
    private void bindViews(DailyViewHolder2 holder, View rootView) {
        holder.mLargeImage = (ImageView) rootView
                .findViewById(R.id.stg_large_image);
        holder.mRowLayout1 = (RelativeLayout) rootView
                .findViewById(R.id.stg_rel_layout1);
        holder.mRowLayout2 = (RelativeLayout) rootView
                .findViewById(R.id.stg_rel_layout2);
        holder.mDayText = (TextView) rootView.findViewById(R.id.day_tv);
        holder.mWeekdayText = (TextView) rootView.findViewById(R.id.weekday_tv);
        holder.mMonthText = (TextView) rootView.findViewById(R.id.month_tv);
        holder.mDividerView = (TextView) rootView.findViewById(R.id.tv_divider);
        holder.mTitleText = (TextView) rootView.findViewById(R.id.title_tv);
        holder.mImage1 = (ImageView) rootView
                .findViewById(R.id.stg_image1);
        holder.mImage2 = (ImageView) rootView
                .findViewById(R.id.stg_image2);
        holder.mImage3 = (ImageView) rootView
                .findViewById(R.id.stg_image3);
        holder.mImage4 = (ImageView) rootView
                .findViewById(R.id.stg_image4);
        holder.mImage5 = (ImageView) rootView
                .findViewById(R.id.stg_image5);
    }

    /**
     * Replaces a known bunch's rows in place when they fit in the list. Otherwise it replaces the
     * rows that exist, appends the rest and moves mLastDate.
     */
    private void updateDaily(List dailyRecmdItemList, long dailyId) {
        int i;
        // The unboxing cast throws if dailyId has no entry; refreshDaily calls here only after
        // containsKey succeeds.
        final int index = ((Integer) mDailyIndexMap.get(dailyId)).intValue();
        int count = dailyRecmdItemList.size();
        Log.d(TAG, "get index=" + index);
        // When the batch fits inside the current rows, it overwrites them and leaves mLastDate as
        // it was.
        if (index + count <= mDailyItems.size()) {
            for (i = 0; i < count; i++) {
                mDailyItems.set(index + i, dailyRecmdItemList.get(i));
            }
        } else {

            // Example: index 4, three new items and six rows: 4 + 3 = 7 exceeds 6, so rows 4 and 5
            // are overwritten and one item is appended.
            for (i = 0; i < count; i++) {
                if (index + i < mDailyItems.size()) {
                    mDailyItems.set(index + i, dailyRecmdItemList.get(i));
                } else {
                    mDailyItems.add(dailyRecmdItemList.get(i));
                }
            }

            if (mDailyItems.size() > 0) {
                WallpaperDailyRecmdItem item = (WallpaperDailyRecmdItem) mDailyItems
                        .get(mDailyItems.size() - 1);
                mLastDate = item.mDate;
            }
        }

    }

    /**
     * Opens WallpaperDetailActivity at the clicked image. The view's tag, set by loadImage, is its
     * index in mAllImageItems, and that whole list is handed to WallpaperStore before the activity
     * starts. The tag must be an Integer or the cast throws.
     */
    final void onItemClick(View view) {
        // Recorded first, so DailyClickListener2 ignores further clicks for the next 500 ms.
        mLastClickTime = System.currentTimeMillis();
        Intent intent = new Intent();
        int index = ((Integer) view.getTag()).intValue();
        intent.setClass(view.getContext(), WallpaperDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", index);
        WallpaperStore.getInstance().setThemeInfo(mAllImageItems);
        bundle.putBoolean("key_is_local", false);
        bundle.putString("key_youju_type", view
                .getResources().getString(R.string.wallpaper_youju));
        intent.putExtra("key_bundle", bundle);
        view.getContext().startActivity(intent);
    }

    /**
     * Records where the batch will start, then appends every item and moves mLastDate to the new
     * last row. Example: with 5 rows, a new bunch maps to 5 and fills rows 5 onward.
     */
    private void appendDaily(List dailyRecmdItemList, long dailyId) {
        int i;
        // The long dailyId is autoboxed to Long, the same type that refreshDaily's containsKey
        // looks up; a different key type would never match.
        mDailyIndexMap.put(dailyId, mDailyItems.size());
        Log.d(TAG, "put index=" + mDailyItems.size());
        int count = dailyRecmdItemList.size();
        for (i = 0; i < count; i++) {
            mDailyItems.add(dailyRecmdItemList.get(i));
            Log.d(TAG, "WallpaperDailyAdapter ***** mGN_BunchID="
                    + ((WallpaperDailyRecmdItem) dailyRecmdItemList.get(i)).mGNBunchID);
        }

        if (mDailyItems.size() > 0) {
            WallpaperDailyRecmdItem item = (WallpaperDailyRecmdItem) mDailyItems
                    .get(mDailyItems.size() - 1);
            mLastDate = item.mDate;
        }
    }

    /**
     * Merges a batch by bunch id, then rebuilds the flat image list and totals.
     * computeCumulativeCounts must follow every merge, or the tags and bindItem's offsets drift
     * out of step with mDailyItems.
     */
    private void refreshDaily(List dailyRecmdItemList, long dailyId) {
        Log.e(TAG, "WallpaperDailyAdapter update dailyId=" + dailyId);
        if (mDailyIndexMap.containsKey(dailyId)) {
            updateDaily(dailyRecmdItemList, dailyId);
        } else {
            appendDaily(dailyRecmdItemList, dailyId);
        }

        computeCumulativeCounts();

    }

    /**
     * Releases the thumbnail fetcher type taken in the constructor from BitmapLoaderManager.
     */
    public void clearPendingLoads() {
        mBusinessManager.releaseFetcher(BitmapLoaderManager.NET_WALLPAPER_THUMBNAIL_TYPE);
    }

    /**
     * Date of the last row as of the latest append or overflowing update; 0 before any data.
     */
    protected long getLastDate() {
        return mLastDate;
    }

    /**
     * Only stored here; it affects rows bound after the change, not rows already shown.
     */
    protected void setScrollState(int scrollStste) {
        this.mScrollState = scrollStste;
    }

    /**
     * data must be a BunchDailyInfo or null. A null object or null list merges nothing, but
     * notifyDataSetChanged still runs.
     */
    public void onDataLoaded(Object data) {
        if (data != null) {
            BunchDailyInfo info = (BunchDailyInfo) data;
            List recommendList = info.dailyRecmdItemList;
            if (recommendList != null) {
                // lastBunchDate is the key that decides whether this batch overwrites earlier rows
                // or is appended.
                refreshDaily(recommendList, info.lastBunchDate);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDailyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position - 1;
    }

    /**
     * Holder reuse: a new row is inflated without a parent and tagged with a fresh
     * DailyViewHolder2; a recycled row reuses its holder, and bindItem sets its content again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyViewHolder2 holder = null;

        if (convertView == null) {
            holder = new DailyViewHolder2();
            convertView = mLayoutInflater.inflate(R.layout.stg_item2, null);
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DailyViewHolder2) convertView.getTag();
        }

        bindItem(holder, position);

        return convertView;
    }
}
