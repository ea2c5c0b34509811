package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

/**
 * The tab host of the app drawer in its tab style: the tab bar over the paged app list.
 */
public class AppsCustomizeTabHost extends TabHost implements AnimatedView {
    /** Told when the search button of the tab bar is clicked. */
    interface SearchCallback {
        void onSearchClick();
    }

    SearchCallback mSearchCallback;
    private AppsCustomizePagedView mPagedView;
    private View mContent;
    private boolean mInTransition;
    private boolean mResetAfterTransition;

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
        mContent = findViewById(android.R.id.tabcontent);
        mPagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        ImageView sort = (ImageView) findViewById(R.id.apps_sort);
        sort.setOnClickListener(new ToggleClickListener(this, mPagedView, sort));
    }

    /** Puts the app list back on its first page; during a transition this waits for its end. */
    void reset() {
        if (mInTransition) {
            mResetAfterTransition = true;
        } else {
            mPagedView.reset();
        }
    }

    /** The window became visible: the content shows again if the drawer is shown. */
    void onVisible() {
        if (getVisibility() == VISIBLE) {
            mContent.setVisibility(VISIBLE);
        }
    }

    boolean isTransitioning() {
        return mInTransition;
    }

    /** A drag out of the drawer started: the list is hidden while the item is dragged. */
    void resetTabState() {
        mContent.setVisibility(INVISIBLE);
    }

    @Override
    public void onPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        mInTransition = true;
        if (!toWorkspace) {
            mContent.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCollapse(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (animated && isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    @Override
    public void onStep(Launcher launcher, float progress) {
    }

    @Override
    public void onExpand(Launcher launcher, boolean animated, boolean toWorkspace) {
        mInTransition = false;
        if (animated) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        if (mResetAfterTransition) {
            mPagedView.reset();
            mResetAfterTransition = false;
        }
    }

    @Override
    public View getContent() {
        return mContent;
    }
}
