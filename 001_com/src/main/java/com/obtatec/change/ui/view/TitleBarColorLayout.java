/*
 * Relative layout that, once inflated, paints its own background white and colors its child
 * TextView with id text from a color resource.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.change.R;

public class TitleBarColorLayout extends RelativeLayout {
	private static final String TAG = "change-TitleBarColorView";

	public TitleBarColorLayout(Context context) {
		super(context);
	}

	public TitleBarColorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBarColorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void changeColor() {
		// findViewById returns null when no such child exists, and the setTextColor call would
		// then throw.
		TextView text = (TextView) findViewById(R.id.text);
		setBackgroundColor(Color.WHITE);
		text.setTextColor(getResources().getColor(R.color.main_title_text_color_white));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// changeColor runs here because the child views exist only after inflation finishes.
		changeColor();
	}

}
