/*
 * Hosts the launcher's edit-mode panel as a three-tab TabHost whose tabs all share one paged view,
 * with the first tab being Arrange instead of Applications when the monolayer style is active.
 * Content types map to tab indices through a static per-style map, and to tab tags through two
 * converters. A user tab change posts a delayed switch runnable, while switchToContentType
 * detaches the listener so none is posted. The AnimatedView callbacks forward to the paged view
 * and update contentShown and contentAnimating, which gate touch handling and defer reset.
 * onFinishInflate assigns every view field, so it must run before any other method here.
 */
package com.android.launcher2;

import com.android.launcher2.EditModeAppsPagedView.ContentType;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.obtatec.deploy.CarefreeUtil;

import java.util.HashMap;

public class EditModeAppsTabHost extends TabHost implements TabHost.OnTabChangeListener, AnimatedView {
    private static final String TAG = "EditModeAppsTabHost";
    private static final String APPS_TAB_TAG = "APPS";
    private static final String WIDGETS_SHORTCUTS_TAB_TAG = "WIDGETS_SHORTCUTS";
    private static final String CHANGE_EFFECTS_TAB_TAG = "CHANGE_EFFECTS";
    private static final String ARRANGE_TAB_TAG = "ARRANGE";
    /**
     * Each map sends a ContentType to a boxed tab position, and both put Widgets_Shortcuts at 1
     * and Change_effects at 2; a type absent from the active map (Arrange in normal style,
     * Applications in monolayer style) looks up as null.
     */
    private static final HashMap normalTabIndexMap = new HashMap();
    private static final HashMap monolayerTabIndexMap = new HashMap();
    /**
     * Bit flags for updateIndicators that can be combined, so 3 asks for both arrows.
     */
    static final int INDICATOR_FLAG_LEFT = 1;
    static final int INDICATOR_FLAG_RIGHT = 2;

    /**
     * Replaced once in the constructor by the map for the detected style and not changed
     * afterwards.
     */
    private HashMap tabIndexMap = normalTabIndexMap;
    private boolean monolayerStyle = false;

    private Launcher mLauncher;
    private final LayoutInflater mLayoutInflater;
    ViewGroup tabWidget;
    EditModeAppsPagedView pagedView;
    FrameLayout pagedViewContainer;
    private LinearLayout content;
    private Runnable showRunnable;
    private boolean contentShown;
    private boolean contentAnimating;
    private boolean pendingReset;
    private ImageView leftIndicator;
    private ImageView rightIndicator;

    static {
        normalTabIndexMap.put(ContentType.Applications, 0);
        normalTabIndexMap.put(ContentType.Widgets_Shortcuts, 1);
        normalTabIndexMap.put(ContentType.Change_effects, 2);

        monolayerTabIndexMap.put(ContentType.Arrange, 0);
        monolayerTabIndexMap.put(ContentType.Widgets_Shortcuts, 1);
        monolayerTabIndexMap.put(ContentType.Change_effects, 2);
    }

    public EditModeAppsTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflating context must be the Launcher activity itself, otherwise this cast throws
        // ClassCastException.
        mLauncher = (Launcher) context;
        monolayerStyle = CarefreeUtil.isMonolayerStyle(context);
        tabIndexMap = monolayerStyle ? monolayerTabIndexMap : normalTabIndexMap;
        mLayoutInflater = LayoutInflater.from(context);

        showRunnable = new TabHostRelayout(this);
    }

    final void showContentType(ContentType contentType) {
        // The type must be present in the active map, because unboxing a null lookup result throws
        // NullPointerException before the paged view is scrolled.
        selectTabIndex((Integer) tabIndexMap.get(contentType));
        pagedView.scrollToContentType(contentType);
    }

    /**
     * Walks the parent's children in child order and stops at this view, so only views added
     * before it (drawn beneath it) change; siblings that are GONE keep that state.
     */
    private void setSiblingsVisibility(int visibility) {
        ViewGroup tabHostParent = (ViewGroup) getParent();
        if (tabHostParent != null) {
            int tabHostParentChildCount = tabHostParent.getChildCount();
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            }
            for (int i = 0; i < tabHostParentChildCount; i++) {
                View sibling = tabHostParent.getChildAt(i);
                if (sibling == this) {
                    return;
                } else {
                    if (sibling.getVisibility() != GONE) {
                        sibling.setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * buildLayer renders the hardware layer right away, so the first animation frame does not pay
     * for it; onExpand drops the layer again when the animation was animated.
     */
    private void enableHardwareLayer() {
        if (isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    final void onPrepareTransition() {
        return;
    }

    final void focusPagedView() {
        // Page indicators are turned on only on screens that are not large.
        if (LauncherAppState.isScreenLarge() == false) {
            pagedView.setIndicatorEnabled(true);
        }
        pagedView.loadAssociatedPages(pagedView.getCurrentPage());
        pagedView.requestFocus();
    }

    @Override
    public void onStep(Launcher launcher, float progress) {
    }
    ;

    @Override
    public void onCollapse(Launcher launcher, boolean animated, boolean immediate) {
        pagedView.onCollapse(launcher, animated, immediate);
        // With immediate true, both flags end up true, which makes onInterceptTouchEvent take
        // every touch and onTouchEvent pass them all to TabHost.
        contentShown = true;
        contentAnimating = immediate;
        if (immediate) {
        }
        else {
            content.setVisibility(VISIBLE);
        }
        // A reset requested while contentShown was true is applied here, after the paged view has
        // finished its own collapse handling.
        if (pendingReset) {
            pagedView.reset();
            pendingReset = false;
        }
    }

    /**
     * Unknown tags fall back to Applications, and tag must not be null because equals is called on
     * it.
     */
    public ContentType tagToContentType(String tag) {
        return tag.equals(APPS_TAB_TAG) ? ContentType.Applications
               : tag.equals(WIDGETS_SHORTCUTS_TAB_TAG) ? ContentType.Widgets_Shortcuts
               : tag.equals(CHANGE_EFFECTS_TAB_TAG) ? ContentType.Change_effects
               : tag.equals(ARRANGE_TAB_TAG) ? ContentType.Arrange
               : ContentType.Applications;
    }

    @Override
    public void onPrepare(Launcher launcher, boolean animated, boolean immediate) {
        if (animated) {
            enableHardwareLayer();
        }

        return;
    }

    public void switchToContentType(ContentType type) {
        Integer index = (Integer) tabIndexMap.get(type);
        // A type missing from the active map skips index selection but still reaches the tag
        // switch below.
        if (GnUtils.isNotNull(index)) {
            selectTabIndex(index);
        }
        // Switch tabs without triggering onTabChanged
        setOnTabChangedListener(null);
        setCurrentTabByTag(contentTypeToTag(type));
        setOnTabChangedListener(this);
    }

    /**
     * Entry type is Arrange or Applications by style, and both sit at index 0 of their map, which
     * is why clicking tab view 0 matches the scroll target.
     */
    @Override
    public void onExpand(Launcher launcher, boolean animated, boolean immediate) {
        pagedView.onExpand(launcher, animated, immediate);
        contentShown = false;
        if (animated) {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        if (immediate) {
            final TabWidget tabWidget = (TabWidget) this.tabWidget;
            ContentType entryContentType = monolayerStyle ? ContentType.Arrange : ContentType.Applications;
            // performClick goes through the normal tab selection, so onTabChanged may post a
            // TabSwitchRunnable as well.
            tabWidget.getChildTabViewAt(0).performClick();
            pagedView.scrollToContentType(entryContentType);
        }
        else {
            ContentType entryContentType = monolayerStyle ? ContentType.Arrange : ContentType.Applications;
            pagedView.scrollToContentType(entryContentType);
            pagedView.loadAssociatedPages(pagedView.getCurrentPage());
            // Runs showRunnable synchronously, since show(false) does nothing.
            show(true);
        }
    }

    void updateIndicators(int flags) {
        // Flags 1 show only the left arrow and hide the right; flags 3 show both; flags 0 hide
        // both.
        leftIndicator.setVisibility((flags & INDICATOR_FLAG_LEFT) == INDICATOR_FLAG_LEFT ? View.VISIBLE : View.GONE);
        rightIndicator.setVisibility((flags & INDICATOR_FLAG_RIGHT) == INDICATOR_FLAG_RIGHT ? View.VISIBLE : View.GONE);
    }

    public void selectTabIndex(int tabIndex) {
        // The tab widget must be a FocusOnlyTabWidget, otherwise this cast throws
        // ClassCastException.
        FocusOnlyTabWidget tabWidget = (FocusOnlyTabWidget) this.tabWidget;
        tabWidget.setCurrentTab(tabIndex);
        return;
    }

    /**
     * Inverse of tagToContentType; any other type, including null, yields the Applications tag.
     */
    public String contentTypeToTag(ContentType type) {
        return type == ContentType.Applications ? APPS_TAB_TAG
               : type == ContentType.Widgets_Shortcuts ? WIDGETS_SHORTCUTS_TAB_TAG
               : type == ContentType.Change_effects ? CHANGE_EFFECTS_TAB_TAG
               : type == ContentType.Arrange ? ARRANGE_TAB_TAG
               : APPS_TAB_TAG;
    }

    @Override
    public View getContent() {
        return content;
    }

    @Override
    public int getDescendantFocusability() {
        // While this host is not VISIBLE, no child can take focus.
        return getVisibility() != VISIBLE ? ViewGroup.FOCUS_BLOCK_DESCENDANTS
               : super.getDescendantFocusability();
    }

    public void showContent() {
        // Does nothing unless the host is visible; current page data is invalidated before its
        // neighbours are loaded, so loading works from fresh data.
        if (getVisibility() == VISIBLE) {
            content.setVisibility(VISIBLE);
            pagedView.invalidatePageData(pagedView.getCurrentPage(), true);
            pagedView.loadAssociatedPages(pagedView.getCurrentPage());
        }
    }

    public void hideContent() {
        content.setVisibility(GONE);
        pagedView.onContentHidden();
    }

    boolean isContentShown() {
        return contentShown;
    }

    @Override
    protected void onFinishInflate() {
        // TabHost requires setup() before getTabWidget and addTab are used.
        setup();

        final TabWidget tabWidget = getTabWidget();
        EditModeAppsPagedView pagedView = (EditModeAppsPagedView) findViewById(R.id.paged_view);
        this.tabWidget = tabWidget;
        this.pagedView = pagedView;
        pagedViewContainer = (FrameLayout) findViewById(R.id.paged_view_container);
        content = (LinearLayout) findViewById(R.id.apps_list_content);

        // Both views are required by every later method, so a layout lacking either fails here at
        // inflation.
        if (tabWidget == null || pagedView == null) {
            throw new Resources.NotFoundException();
        }

        // A single factory instance serves all three tabs.
        final TabContentProvider contentFactory = new TabContentProvider(this, pagedView);
        if (monolayerStyle == false) {
            final AccessibleTabIndicator apps_indicator = (AccessibleTabIndicator) mLayoutInflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
            apps_indicator.setTitle(R.string.edit_mode_tab_applications);
            addTab(newTabSpec(APPS_TAB_TAG).setIndicator(apps_indicator).setContent(contentFactory));
        }
        else {
            final AccessibleTabIndicator arrange_indicator = (AccessibleTabIndicator) mLayoutInflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
            arrange_indicator.setTitle(R.string.edit_mode_tab_arrange);
            addTab(newTabSpec(ARRANGE_TAB_TAG).setIndicator(arrange_indicator).setContent(contentFactory));
        }

        final AccessibleTabIndicator widgets_indicator = (AccessibleTabIndicator) mLayoutInflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
        widgets_indicator.setTitle(R.string.edit_mode_tab_widgets);
        addTab(newTabSpec(WIDGETS_SHORTCUTS_TAB_TAG).setIndicator(widgets_indicator).setContent(contentFactory));

        final AccessibleTabIndicator change_effects_indicator = (AccessibleTabIndicator) mLayoutInflater.inflate(R.layout.tab_widget_indicator, tabWidget, false);
        change_effects_indicator.setTitle(R.string.edit_mode_tab_change_effects);
        addTab(newTabSpec(CHANGE_EFFECTS_TAB_TAG).setIndicator(change_effects_indicator).setContent(contentFactory));

        setOnTabChangedListener(this);

        KeyForwarder keyListener = new KeyForwarder();
        // Only the last tab view, Change effects in either style, gets the key forwarder.
        tabWidget.getChildTabViewAt(tabWidget.getTabCount() - 1).setOnKeyListener(keyListener);

        leftIndicator = (ImageView) findViewById(R.id.left_indicator);
        rightIndicator = (ImageView) findViewById(R.id.right_indicator);
        // ImageView.setAlpha(int) takes 0 to 255, so 60 leaves each arrow about 24% opaque.
        leftIndicator.setAlpha(60);
        rightIndicator.setAlpha(60);
        return;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When contentShown and contentAnimating are both true, every touch is intercepted without
        // the breath-mode and folder handling below.
        if (!(contentShown && contentAnimating)) {
            // Leave breath mode and update any open folder before normal handling
            mLauncher.exitBreathMode();
            Folder folder = FolderUtil.findOpenFolder(mLauncher);
            if (folder != null) {
                folder.scheduleRedraw(false);
            }
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The delay comes from an integer resource, and posting runs the switch on a later
        // UI-thread pass after TabHost finishes the current change.
        final int delay = getResources().getInteger(R.integer.category_scrolling_time);
        final TabSwitchRunnable tabChangeRunnable = new TabSwitchRunnable(this, tagToContentType(tabId), delay);
        post(tabChangeRunnable);
        return;
    }

    // Touches above the bottom of the paged view are consumed here
    // unless the content is shown and animating
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((contentShown && contentAnimating) ||
                ev.getY() >= pagedView.getBottom()) {
            return super.onTouchEvent(ev);
        }
        return true;
    }

    void reset() {
        // While contentShown is true the reset is only flagged, and onCollapse performs it later.
        if (contentShown) {
            pendingReset = true;
        } else {
            pagedView.reset();
        }
    }

    public void show(boolean immediate) {
        // Only the immediate case runs showRunnable, and it does so synchronously on the caller's
        // thread.
        if (immediate) {
            showRunnable.run();
        }
        else {
            return;
        }
        return;
    }
}
