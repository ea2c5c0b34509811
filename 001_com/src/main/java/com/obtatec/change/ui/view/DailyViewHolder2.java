/*
 * Caches the views of one stg_item2 row, so WallpaperDailyAdapter looks them up once in bindViews
 * and reuses them each time a recycled row is bound.
 */
package com.obtatec.change.ui.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DailyViewHolder2 {

    ImageView mLargeImage;
    
    RelativeLayout mRowLayout1;
    
    RelativeLayout mRowLayout2;
    
    ImageView mImage1;

    ImageView mImage2;

    ImageView mImage3;

    ImageView mImage4;

    ImageView mImage5;
    
    TextView mDayText;
    
    TextView mWeekdayText;
    
    TextView mMonthText;
    
    TextView mDividerView;
    
    TextView mTitleText;
}
