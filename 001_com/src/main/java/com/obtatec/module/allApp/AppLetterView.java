/*
 * Draws a vertical letter index as a column of centred TextViews, each placed by its top margin.
 * addLetter adds each view and records its letter in the same order, so a letter's list index
 * equals its child index as long as the letter views are the only children. highlightLetter
 * reduces a string to its first letter through GnUtils, recolours the matching child and remembers
 * it in selectedIndex. A later highlightLetter or clearHighlight uses selectedIndex to restore the
 * normal colour.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher2.GnUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AppLetterView extends RelativeLayout {
	private int textColor;
	private int highlightColor;
	private TextView popupView;
	/**
	 * Letter strings in insertion order; indexOf on this list gives the child index used for
	 * highlighting.
	 */
	private ArrayList letters;
	private Context mContext;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selectedIndex = -1;
	private int offsetY = 0;
	private int offsetX = 0;
	
	/**
	 * Keyed by each letter's autoboxed top margin; a letter added at an offset already used
	 * replaces the earlier map entry, though both views stay as children.
	 */
	private HashMap letterViews;
	public AppLetterView(Context context) {
		super(context);
		init();
	}

	public AppLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		mContext = getContext();
		setBackgroundColor(Color.TRANSPARENT);
		letters =new ArrayList();
		letters.clear();
		textColor = mContext.getResources().getColor(R.color.workspace_icon_text_color);
		// The selected colour is run through the theme proxy, so it follows the current theme.
		highlightColor = com.android.launcher2.proxy.ThemeColorProxy.getThemeColor(mContext.getResources().getColor(R.color.main_menu_index_selected_color));
		letterViews = new HashMap();
	}
	
	private void createPopup() {
		popupView = new TextView(mContext);
        popupView.setTextSize(20);
        popupView.setTextColor(textColor);
        popupView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, 0, 0, 0);
        addView(popupView, params);
	}
	
	public void clearHighlight() {
		// Both this guard and the one in highlightLetter need an index above 0, so the child at
		// index 0 is never recoloured.
		if (selectedIndex > 0 && selectedIndex < getChildCount()) {
			TextView letter = (TextView) getChildAt(selectedIndex);
			letter.setTextColor(textColor);
		}
	}
	public void setOffset(int x, int y) {
		offsetY = y;
		offsetX = x;
	}
	
	public void highlightLetter(String ch) {
		if (selectedIndex > 0 && selectedIndex < getChildCount()) {
			TextView letter = (TextView) getChildAt(selectedIndex);
			letter.setTextColor(textColor);
		}
		// The char is turned into a String so that indexOf can match it against the stored
		// strings. With no match, indexOf returns -1, so nothing is highlighted, and selectedIndex
		// keeps its old value.
		String str = String.valueOf(GnUtils.getFirstLetter(ch));
		int index = letters.indexOf(str);
		if (index > 0 && index < getChildCount()) {
			TextView letter = (TextView) getChildAt(index);
			letter.setTextColor(highlightColor);
			selectedIndex = index;
		}
		
	}
	
	public void addLetter(String ch, int offsetY) {
		TextView view = new TextView(mContext);
		view.setText(ch);
		view.setTextSize(20);
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The offsetY parameter hides the field; only the top margin decides where the letter
		// sits.
		params.setMargins(0, offsetY, 0, 0);
		addView(view, params);
		letters.add(ch);
		letterViews.put(offsetY, view);
	}
}
