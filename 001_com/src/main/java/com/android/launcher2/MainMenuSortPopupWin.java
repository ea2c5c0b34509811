/*
 * Builds the drawer's sort-option popup, which has four rows: by letter, far to near, near to far
 * and by click count. Tapping a row sends a message to the handler given to the constructor,
 * dismisses the popup and records a statistics event, and the handler does the sorting. The static
 * mSortType, set through setSortType, picks which row is drawn in the accent color, and every
 * instance shares it. The click-count row is disabled when MainMenuSort finds no positive count.
 * The window size is computed from the four rows plus the arrow drawable.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilin.launcher.R;
import com.android.launcher2.proxy.ChameleonColorProxy;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.Locale;

public class MainMenuSortPopupWin extends CustPopupWindow {

    private static final String TAG = "MainMenuSortPopupWin";
    /**
     * Static, so a value set once applies to every popup built later. The values 0 to 3 match the
     * rows in layout order: letter, far to near, near to far and click counts.
     */
    private static int mSortType = 0;
    private Handler mHandler;

    public MainMenuSortPopupWin(Context ctx, View anchor,Handler handler) {
        super(ctx, anchor);
        mHandler = handler;
    }

    @Override
    protected void onCreate() {
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());

        final View rootView = inflater.inflate(R.layout.main_menu_sort_popup,
                null);
        // Wires the listeners and sets the window size before the view becomes the content.
        setupViewListener(rootView);
        setContentView(rootView);
    }

    private void setupViewListener(View rootView) {
        final View view = anchor;
        // The anchor's tag must be an ItemInfo or this cast throws, and only the click-count
        // message carries it.
        final ItemInfo info = (ItemInfo) anchor.getTag();
        final Context context = anchor.getContext();
        Drawable background = context.getResources().getDrawable(
                R.drawable.popup_menu_arrow_up);
        int item_height = context.getResources().getDimensionPixelSize(R.dimen.sort_popup_win_item_height);	
		// Counts rows as they are added, and the total feeds the height calculation at the end.
		int item_count = 0;//项目行数
		int sort_slecte_text_color = context.getResources().getColor(R.color.sort_slecte_text_color);
        // 按字母排序
        final TextView sortLetterTv = (TextView) rootView
                .findViewById(R.id.sort_letter_tv);
        // The selected row takes the theme accent color, with sort_slecte_text_color passed as the
        // default. The other rows are recolored through the proxy.
        if(mSortType == 0) {
            sortLetterTv.setTextColor(getTextAccent(sort_slecte_text_color));
        } else {
        			changeTextColor(sortLetterTv);
        }
        final LinearLayout sortLetter = (LinearLayout) rootView
                .findViewById(R.id.sort_letter);
        setBackgroundColor(sortLetter);
        sortLetter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Message code 201 carries the anchor view as its object, and 202 and 203 below
                // follow the same form.
                mHandler
                        .sendMessage(mHandler
                                .obtainMessage(
                                        201,
                                        view));
                // The popup dismisses itself before the statistics call, so every tap closes it.
                dismiss();
                StatisticsUtil.recordSortActionClick(context, "byLetter");
            }
        });
        ++item_count;//行数加一
        
        // 从远到近
        final TextView sortFarToNearTv = (TextView) rootView
                .findViewById(R.id.sort_far_to_near_tv);
        if(1 == mSortType) {
            sortFarToNearTv.setTextColor(getTextAccent(sort_slecte_text_color));
        } else {
			changeTextColor(sortFarToNearTv);
        }
        final LinearLayout sortFarToNear = (LinearLayout) rootView
                .findViewById(R.id.sort_far_to_near);
        setBackgroundColor(sortFarToNear);
        sortFarToNear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHandler.sendMessage(mHandler.obtainMessage(
                        202,
                        view));
                dismiss();
                StatisticsUtil.recordSortActionClick(context,
                                "form_far_to_near");
            }
        });
        ++item_count;//行数加一

        // 从近到远
        final TextView sortNearToFarTv = (TextView) rootView
                .findViewById(R.id.sort_near_to_far_tv);
        if(2 == mSortType) {
            sortNearToFarTv.setTextColor(getTextAccent(sort_slecte_text_color));
        } else {
			changeTextColor(sortNearToFarTv);
        }
        final LinearLayout sortNearToFar = (LinearLayout) rootView
                .findViewById(R.id.sort_near_to_far);
        setBackgroundColor(sortNearToFar);
        sortNearToFar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHandler.sendMessage(mHandler.obtainMessage(
                        203,
                        view));
                dismiss();
                StatisticsUtil.recordSortActionClick(context,
                                "form_near_to_far");
            }
        });
        ++item_count;//行数加一
        
        // 按点击次数排序
        final TextView sortClickCountsTv = (TextView) rootView
                .findViewById(R.id.sort_click_counts_tv);
        if(3 == mSortType) {
            sortClickCountsTv.setTextColor(getTextAccent(sort_slecte_text_color));
        } else {
			changeTextColor(sortClickCountsTv);
        }
        final LinearLayout sortClickCounts = (LinearLayout) rootView
                .findViewById(R.id.sort_click_counts);
        setBackgroundColor(sortClickCounts);
        sortClickCounts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other three rows, message 204 carries the anchor's ItemInfo tag
                // instead of the view.
                mHandler.sendMessage(mHandler.obtainMessage(
                        204, info));
                dismiss();
				// This row also records a usage event through Utilities before the general sort
				// statistic.
				Utilities.useFrequencySortsStatistics(context);
                StatisticsUtil.recordSortActionClick(context,
                                "byCounts");
            }
        });
        ++item_count;//行数加一
        
		// When no stored count is positive, this row can't be tapped and takes the disable color,
		// even if mSortType is 3.
		if (!MainMenuSort.isHaveCilckCounts(context)) {
			int disableTextColor = context.getResources().getColor(R.color.sort_disable_text_color);
			sortClickCounts.setEnabled(false);
			sortClickCountsTv.setTextColor(disableTextColor);
            changeTextDisableColor(sortClickCountsTv);
        }
        int arrow_height = background.getIntrinsicHeight();
        int width = context.getResources().getDimensionPixelSize(R.dimen.sort_popup_win_width_rCN);
         // Only the exact Locale.CHINA keeps the rCN width. Any other default locale, including
         // other Chinese ones such as zh_TW, uses sort_popup_win_width.
         if(!Locale.getDefault().equals(Locale.CHINA)){
            width = context.getResources().getDimensionPixelSize(R.dimen.sort_popup_win_width);
        }
        setWinWidth(width);
		// Height is the rows plus the arrow and padding. For example, with item_height 48, arrow
		// 10 and mPadding 8, it is 48*4+10+8 = 210 pixels.
		setWinHeight(item_height * item_count + arrow_height + mPadding);
        setArrowHeight(arrow_height);
    }
    
    /**
     * The value is read only when the rows are built, so a popup that is already built keeps its
     * highlight.
     */
    public static void setSortType(int sortType) {
        mSortType = sortType;
    }
    
    /**
     * All row coloring goes through ChameleonColorProxy, so the rows follow the current theme's
     * colors.
     */
    private void changeTextColor(TextView text) {
        ChameleonColorProxy.changeTextColor(text);
    }
    
    private void changeTextDisableColor(TextView text) {
        ChameleonColorProxy.changeTextDisableColor(text);
    }
    
    private void setBackgroundColor(View view) {
        ChameleonColorProxy.setViewTintBackground(view);
    }
    
    private int getTextAccent(int defaultColor) {
        return ChameleonColorProxy.getAccentColor(defaultColor);
    }
}
