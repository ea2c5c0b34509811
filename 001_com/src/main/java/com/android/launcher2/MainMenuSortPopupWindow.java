/*
 * Builds the main-menu sort popup anchored on a button. It has four entries, one per sort order,
 * and each entry's listener messages the shared Handler and dismisses the popup. The static
 * sortType picks which entry is highlighted, so setSortType must be called before onCreate runs.
 * onCreate inflates the layout, and bindPopupViews styles the entries and sizes the window.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher2.proxy.WidgetViewHelper;

import java.util.Locale;

public class MainMenuSortPopupWindow extends PopupWindowBase {

	private static final String TAG = "MainMenuSortPopupWin";

	Handler mHandler;
	
	/**
	 * Shared by all instances. A value of 0 highlights by-letter, 1 far-to-near, 2 near-to-far,
	 * and 3 by-counts.
	 */
	private static int sortType = 0;
	
	public MainMenuSortPopupWindow(Context context, View button,
			Handler handler) {
		super(context, button);

		mHandler = handler;
	}

	@Override
	protected void onCreate() {
		LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
		View popupView = inflater.inflate(
				R.layout.main_menu_sort_popup, null);
		bindPopupViews(popupView);
		setContentView(popupView);
	}

	private void bindPopupViews(View popupView) {
		View button = anchorView;
		// The anchor's tag must be an ItemInfo. The by-counts listener sends that item, while the
		// other three listeners send the anchor view itself.
		ItemInfo itemInfo = (ItemInfo)button.getTag();
		Context context = button.getContext();
		Drawable selectDrawable = context.getResources().getDrawable(
				R.drawable.popup_menu_arrow_up);
		int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.sort_popup_win_item_height);
		int color = context.getResources().getColor(R.color.sort_slecte_text_color);

		// popup menu by letter
		TextView textView = (TextView) popupView.findViewById(R.id.text_name);
		// Each entry's text gets the selected colour when sortType matches its index. Every other
		// entry goes through changeTextColor instead.
		if (sortType == 0) {
			textView.setTextColor(getColor2(color));
		}
		else {
			changeTextColor(textView);
		}

		LinearLayout linearLayout = (LinearLayout) popupView
				.findViewById(R.id.linear_item);
		bindLayout(linearLayout);
		
		linearLayout.setOnClickListener(new ByLetterClickListener(this, button, context));
		
		// popup menu far to near
		textView = (TextView) popupView.findViewById(R.id.text_name_far);
		
		if (1 == sortType) {
			textView.setTextColor(getColor2(color));
		}
		else {
			changeTextColor(textView);
		}

		linearLayout = (LinearLayout) popupView.findViewById(R.id.linear_item_far);
		
		bindLayout(linearLayout);
		
		linearLayout.setOnClickListener(new FarToNearClickListener(this, button, context));
		
		// popup menu near to far
		textView = (TextView) popupView.findViewById(R.id.text_name_near);
		if (2 == sortType) {
			textView.setTextColor(getColor2(color));
		}
		else {
			changeTextColor(textView);
		}

		linearLayout = (LinearLayout) popupView
				.findViewById(R.id.linear_item_near);
		
		bindLayout(linearLayout);
		
		linearLayout.setOnClickListener(new NearToFarClickListener(this, button, context));
		
		// popup menu by counts
		textView = (TextView) popupView.findViewById(R.id.text_name_counts);
		
		if (3 == sortType) {
			textView.setTextColor(getColor2(color));
		}
		else {
			changeTextColor(textView);
		}

		linearLayout = (LinearLayout) popupView
				.findViewById(R.id.linear_item_counts);
		
		bindLayout(linearLayout);
		
		linearLayout.setOnClickListener(new ByCountsClickListener(this,
				itemInfo, context));

		// When no component has been clicked yet, the by-counts entry is disabled and greyed. This
		// works because textView and linearLayout still point at that last entry.
		if (!MainMenuSortHelper.hasClickedItem(context)) {
			int disableColor = context.getResources().getColor(R.color.sort_disable_text_color);
			linearLayout.setEnabled(false);
			textView.setTextColor(disableColor);
			applyDisabledStyle(textView);
		}
		// Measure the width and height of the popup.
		int arrowHeight = selectDrawable.getIntrinsicHeight();
		int width = context.getResources().getDimensionPixelSize(R.dimen.sort_popup_win_width_rCN);
		// Locale.CHINA equals zh_CN only, so every other locale, including other Chinese ones,
		// gets the general width.
		if (!Locale.getDefault().equals(Locale.CHINA)) {
			width = context.getResources().getDimensionPixelSize(R.dimen.sort_popup_win_width);
		}
		
		// Four rows plus the arrow plus the base padding. For example, itemHeight 48, arrow 12 and
		// padding 8 give 48*4+12+8 = 212 px.
		int height = itemHeight * 4 + arrowHeight
				+ padding;

		setPopupWidth(width);
		setPopupHeight(height);
		// The content is offset by the arrow height, the same amount that was added to the height
		// above.
		setPaddingTop(arrowHeight);
	}

	private void bindLayout(View view) {
		
		WidgetViewHelper.applyViewStyle(view);
		
	}
	
	private void changeTextColor(TextView textView) {
		
		WidgetViewHelper.changeTextColor(textView);
	}
	
	public static void setSortType(int type){
		sortType = type;
	}

	private int getColor2(int color) {
		return WidgetViewHelper.passThroughInt(color);
	}
	
	private void applyDisabledStyle(TextView textView) {

		WidgetViewHelper.resetTextStyle(textView);
		
	}
	
}
