/*
 * RelativeLayout that, in either constructor, adds a single horizontally centred
 * AllappBubbleTextView created with the launcher held by AccelerationManager.
 */
package com.renrilin.launcher.allApp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.module.allApp.AllappBubbleTextView;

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

    private View createBubbleView() {
        // The item is built with the launcher as its context, not with the context passed to this
        // view.
        AllappBubbleTextView itemView = new AllappBubbleTextView(AccelerationManager.getInstance().getLauncher());
        itemView.setupItem();
        itemView.applyStyle();
        itemView.bindItem(-100L, 1, 1);
        // These wrap-content params are replaced by paramsTemp when initViews adds the item.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(lp);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        return itemView;
    }

    private void initViews(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout.LayoutParams paramsTemp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paramsTemp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(createBubbleView(), paramsTemp);
    }

}
