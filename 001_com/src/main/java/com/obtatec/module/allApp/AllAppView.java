/*
 * Builds a full-screen all apps panel with a search bar pinned at the top and, below it, a frame
 * that shows only the topmost view of a stack of content views. The app list is pushed first and
 * stays at the bottom of the stack. Non-empty search results push a ResultLocalApp on top, and
 * empty ones pop it again; reset() rebuilds the stack with only the app list. On a down press, the
 * search bar's bounds are mapped into this view's coordinates: a press inside focuses the search
 * input and a press outside hides the soft keyboard. The Handler given to the constructor is
 * passed to the search view and to every content view that is added.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.GnUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hosts the all apps search bar above a stack of content views.
 */
public class AllAppView extends RelativeLayout {

    private AllAppSearchView searchView;

    /**
     * Stack of ContentView entries whose last element is the one shown in mContentLayout;
     * popContent never removes the first entry, so after init the app list stays at the bottom.
     */
    private ArrayList contentStack;

    private AllAppListView appListView;

    private ResultLocalApp localAppResult;

    private final int searchViewId = 1001;

    private final int contentViewId = 1002;

    /**
     * Scratch buffer reused by computeViewBounds; it is reset to 0,0 before every use.
     */
    private int[] location = new int[2];

    private Context mContext;

    private LayoutInflater mInflater;

    private View emptyView;

    private FrameLayout mContentLayout;

    private Handler handler;

    public AllAppView(Context context, Handler handler) {
        super(context);
        // With the XML constructor this field stays null, and that null is what the search view
        // and content views receive.
        this.handler = handler;
        init(context);
    }

    public AllAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Maps the view's local origin up to this view's coordinates and fills sink with a rectangle
     * of the view's unscaled width and height at that point; the return value is the product of
     * scaleX along the parent chain.
     */
    private float computeViewBounds(View v, Rect sink) {
        location[0] = 0;
        location[1] = 0;
        float scale = mapPointToRoot(v, location);
        sink.set(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
        return scale;
    }

    /**
     * Tests whether the touch event falls inside the given view.
     * 
     * @param boarder The view to test
     * @return true if the touch event is inside the view, false otherwise.
     */
    private boolean isTouchInside(ViewGroup boarder, MotionEvent ev) {
        Rect touchRect = new Rect();
        computeViewBounds(boarder, touchRect);
        // During onInterceptTouchEvent the event coordinates are relative to this view, which is
        // the same space the mapped rectangle uses; they are truncated to int before the test.
        return touchRect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Maps a point from a nested view's relative coordinate system to the root parent view's
     * coordinate system.
     */
    private float mapPointToRoot(View v, int[] pt) {
        float[] tmpPoint = new float[2];
        tmpPoint[0] = pt[0];
        tmpPoint[1] = pt[1];
        // The view's own transform (translation, scale, rotation) is applied before its left/top
        // offset is added, so a scaled or moved child is hit-tested where it is drawn.
        v.getMatrix().mapPoints(tmpPoint);
        float scale = v.getScaleX() * 1;
        tmpPoint[0] += v.getLeft();
        tmpPoint[1] += v.getTop();
        ViewParent parent = v.getParent();
        // The walk stops at this view or at the first parent that is not a View, so the result is
        // relative to AllAppView only when v is one of its descendants.
        while (parent instanceof View && parent != this) {
            View parentView = (View) parent;
            parentView.getMatrix().mapPoints(tmpPoint);
            scale *= parentView.getScaleX();
            // Parent scroll is subtracted: a parent at left 20 that is scrolled by 5 shifts the
            // point by 15.
            tmpPoint[0] += parentView.getLeft() - parentView.getScrollX();
            tmpPoint[1] += parentView.getTop() - parentView.getScrollY();

            parent = parentView.getParent();
        }
        pt[0] = Math.round(tmpPoint[0]);
        pt[1] = Math.round(tmpPoint[1]);
        return scale;
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        contentStack = new ArrayList();

        searchView = new AllAppSearchView(mContext);
        searchView.setId(searchViewId);

        searchView.setHandler(handler);

        int searchBarHeight = getResources().getDimensionPixelSize(R.dimen.reveal_radius);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                searchBarHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top margin adds the top of the window's visible display frame to the padding, so the
        // bar starts below whatever covers the top of the window; the cast requires mContext to be
        // a Launcher.
        Rect win = new Rect();
        View decor = ((Launcher) mContext).getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(win);
        int top = win.top;
        int padding = getResources().getDimensionPixelSize(R.dimen.wallpaper_chooser_grid_height);
        params.setMargins(padding, top + padding, padding, 0);
        addView(searchView, params);

        mContentLayout = new FrameLayout(mContext);
        mContentLayout.setId(contentViewId);
        LayoutParams settingParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Anchoring below the search view by its id is why searchView.setId must run before this
        // rule is used.
        settingParams.addRule(RelativeLayout.BELOW, searchViewId);
        addView(mContentLayout, settingParams);

        appListView = new AllAppListView(mContext);
        // The app list is the first entry, so it sits at the bottom of the stack and is the view
        // popContent falls back to.
        addContent(appListView);
        appListView.showAllAppsPage();

        //判断是否需要展示桌面背景
        android.launcher2.settings.SettingMenuBlur layer = new android.launcher2.settings.SettingMenuBlur();
        Launcher mLauncher = LauncherAppState.getInstance().getLauncher();
        // With a workspace, the bitmap returned by layer.c for its background source becomes this
        // view's background; otherwise GnUtils applies its own background.
        if (mLauncher.getWorkspace() != null) {
            Bitmap bmp = layer.c(mLauncher,
                    mLauncher.getWorkspace().getBackgroundSource());
            setBackground(new BitmapDrawable(bmp));
        } else {
            GnUtils.applyMainMenuBackground(this);
        }

    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    /**
     * Unlike reset(), this also detaches the search bar and the content frame from this view and
     * calls onRelease on every stacked view, including the app list.
     */
    public void clearContent() {
        mContentLayout.removeAllViews();
        removeAllViews();
        for (int i = 0; i < contentStack.size(); i++) {
            ((ContentView) contentStack.get(i)).onRelease();
        }
        contentStack.clear();
    }

    protected void showLocalAppResult() {
        // A new ResultLocalApp is pushed only when the frame is empty or its shown child is not
        // already one, so repeated result updates reuse the view on screen.
        boolean isFront = mContentLayout.getChildCount() <= 0
                || !(mContentLayout.getChildAt(0) instanceof ResultLocalApp);
        if (isFront) {
            localAppResult = new ResultLocalApp(mContext);
            addContent(localAppResult);
        }
    }

    protected void hideLocalAppResult() {
        // Pops only while a ResultLocalApp is the shown child; popContent then shows the entry
        // beneath it.
        boolean isFront = mContentLayout.getChildCount() > 0
                && mContentLayout.getChildAt(0) instanceof ResultLocalApp;
        if (isFront) {
            popContent();
        }
    }

    /**
     * The error layout is inflated on each call and centred over this whole view, not inside the
     * content frame.
     */
    protected void showEmptyView() {
        emptyView = mInflater.inflate(R.layout.appwidget_error, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(emptyView, params);
    }

    protected void hideEmptyView() {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = null;
    }

    /**
     * Returns true when one or no entry remains and nothing is popped. For example, with a stack
     * of [list, result], the result is removed and released, the list is shown again, and false is
     * returned.
     */
    protected boolean popContent() {
        boolean isTop = true;
        if (contentStack.size() > 1) {
            ContentView currentContent = (ContentView) contentStack.get(contentStack.size() - 1);
            contentStack.remove(currentContent);
            mContentLayout.removeView(currentContent);
            currentContent.onRelease();

            ContentView nextContent = (ContentView) contentStack.get(contentStack.size() - 1);
            mContentLayout.addView(nextContent);
            isTop = false;
        }
        return isTop;
    }

    public AllAppListView getAppListView() {
        return appListView;
    }

    public AllAppCellLayout getCellLayout() {
        return appListView.getAppsPane().getCellLayout();
    }

    protected void setSearchResults(List results) {

        // A null or empty list counts as no results and hides the result view.
        if (results != null && results.size() != 0) {
            showLocalAppResult();
            localAppResult.showResults(results);
        } else {
            hideLocalAppResult();
        }
    }

    /**
     * The frame holds a single child, so the shown view is detached before the new one is
     * attached; the entry stays in contentStack and can be restored by popContent.
     */
    protected void addContent(ContentView contentView) {
        contentView.setHandler(handler);
        this.contentStack.add(contentView);
        if (mContentLayout.getChildCount() > 0) {
            mContentLayout.removeView(mContentLayout.getChildAt(0));
        }
        // Removing contentView first keeps addView from failing when this view is already a child
        // of the frame.
        mContentLayout.removeView(contentView);
        mContentLayout.addView(contentView);
    }

    public void closeWindow() {
        this.clearFocus();
    }

    public void updateAppList(ArrayList fullList, ArrayList commendList) {
        appListView.bindData(fullList, commendList);
        hideEmptyView();
    }

    /**
     * Acts only on ACTION_DOWN and always defers to super, so children still receive the whole
     * gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (!isTouchInside(searchView, ev)) {
                hideKeyboard();
            } else {
                searchView.focusSearchInput();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that children leave unhandled, so it does not reach views behind
        // this panel.
        return true;
    }

    public void reset() {
        searchView.reset();

        // Every stacked view except the app list is released; the app list is kept and pushed
        // back, which swaps out whatever the frame was showing.
        Iterator it = contentStack.iterator();
        while (it.hasNext()) {
            ContentView contentView = (ContentView) it.next();
            if (!(contentView instanceof AllAppListView)) {
                contentView.onRelease();
            }
        }
        contentStack.clear();
        addContent(appListView);
        appListView.clearFocus();
    }

}
