/*
 * A LinearLayout subclass that adds no behaviour of its own. Each of its four constructors passes
 * its arguments straight to the matching LinearLayout constructor, so it inflates from XML like a
 * plain layout.
 */
package com.obtatec.amisystem.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EventCardView extends LinearLayout{

	public EventCardView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public EventCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EventCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventCardView(Context context) {
		super(context);
	}
}
