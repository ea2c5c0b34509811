/*
 * Host container that inflates one NewsView and adds it to fill this layout, inset by margins read
 * from dimension resources. The horizontal margin goes on both sides and the vertical margin at
 * top and bottom, and both constructors do the same setup.
 */
package com.obtatec.amisystem.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;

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
        int horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.news_view_horizontal_margin);
        int verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.news_view_vertical_margin);
        DebugLog.d("NewsView", "initViews : view = " + horizontalMargin);
        // Inflates with the launcher's context rather than the one passed in, so that context is
        // the one the NewsView receives.
        Context launcher = LauncherAppState.getInstance().getLauncher();
        // attachToRoot is false so the view can be added below with the margined params instead of
        // being attached at once.
        NewsView newsView = (NewsView) LayoutInflater.from(launcher).inflate(R.layout.news_view, this, false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                             ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = horizontalMargin;
        params.rightMargin = horizontalMargin;
        params.bottomMargin = verticalMargin;
        params.topMargin = verticalMargin;
        addView(newsView, params);
    }
}
