/*
 * Container that inflates the weather status layout and adds it as its only child, filling the
 * container inside a margin read from resources.
 */
package com.obtatec.amisystem.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class PluginView extends RelativeLayout{
    public PluginView(Context context) {
        super(context);
        initViews(context);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        int margin = context.getResources().getDimensionPixelSize(R.dimen.weather_item_margin);
        // Inflated with attachToRoot false so that addView below attaches it exactly once, with
        // the layout params built here.
        WeatherStatusView weatherStatusView = (WeatherStatusView) LayoutInflater.from(context).inflate(R.layout.weather_status_view, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Left and right get the full margin and top and bottom get half of it, rounded down by
        // integer division: a 10 px margin gives 10 px sides and 5 px top and bottom, and 7 px
        // gives 3 px.
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin / 2;
        layoutParams.topMargin = margin / 2;
        addView(weatherStatusView, layoutParams);
    }

}
