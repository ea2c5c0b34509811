package com.renrilin.launcher.diverseplugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renrilin.launcher.R;

/**
 * Container that inflates the clock_weather_plugin layout, whose root is a DiverseView, and adds
 * it filling the container; both constructors do this.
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
		// attachToRoot is false, so inflate returns the DiverseView itself, which addView then
		// attaches with MATCH_PARENT in both directions.
		DiverseView view = (DiverseView) LayoutInflater.from(context).inflate(
				R.layout.clock_weather_plugin, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, params);
	}
}
