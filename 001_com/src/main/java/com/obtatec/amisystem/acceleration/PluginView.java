/*
 * Puts one AccelerBubbleTextView into a RelativeLayout and centres it horizontally. Both
 * constructors go through initViews, which stores a LayoutInflater and then adds the view that
 * createBubbleView builds. The bubble is created with the launcher that AccelerationManager's
 * singleton returns, not with the Context passed to this layout.
 */
package com.obtatec.amisystem.acceleration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.launcher2.LauncherSettings;
import com.obtatec.module.acceleration.AccelerBubbleTextView;
import com.obtatec.module.acceleration.AccelerationManager;

public class PluginView extends RelativeLayout {
    private LayoutInflater mInflater;

    public PluginView(Context context) {
        super(context);
        initViews(context);
    }

    public PluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // These RelativeLayout params, which centre the bubble horizontally, are the ones that
        // apply, because addView sets them on the child.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(createBubbleView(), params);
    }

    private View createBubbleView() {
        // The bubble's context is the launcher from AccelerationManager, so it does not depend on
        // the Context this layout was built with.
        AccelerBubbleTextView view = new AccelerBubbleTextView(AccelerationManager.getInstance().getLauncher());
        view.setUpItemInfo();
        view.onResume();
        // The bubble is placed in the desktop container with both workspace values set to 1, after
        // its item info has been set up and it has been resumed.
        view.updateWorkspaceAttributes(LauncherSettings.Favorites.CONTAINER_DESKTOP, 1, 1);
        view.registerProgress();
        // initViews replaces these generic params when it passes its own params to addView.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        return view;
    }
}
