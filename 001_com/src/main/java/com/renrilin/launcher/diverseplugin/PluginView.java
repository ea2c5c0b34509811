package com.renrilin.launcher.diverseplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Wraps a single inflated DiverseView that fills the whole container.
 */
public class PluginView extends RelativeLayout {

	public PluginView(Context context) {
		super(context);
		initViews(context);
	}

	public PluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		DiverseView view = (DiverseView) LayoutInflater.from(context).inflate(
				2130903121, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, params);
	}
}
