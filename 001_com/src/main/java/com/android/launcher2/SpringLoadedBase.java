/*
 * Base for a launcher state that is entered and left around the workspace; subclasses supply the
 * hooks. The constructor copies the workspace, drag controller, hotseat, search bar and other
 * launcher parts into fields once. enter() first asks canEnter(), then restores the normal
 * workspace UI and runs onEnterComplete(). exit() hides the drop target bar, clears drag state,
 * and calls onLeave() before onExitStart(). initViews() must run before any label method, because
 * label and both text colors are set only there.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.res.Resources;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.obtatec.module.colorgrab.ColorGrabController;

public abstract class SpringLoadedBase {
    
    private boolean transitioning = false; 
   
    public Launcher mLauncher;

    protected Workspace workspace;

    protected ColorGrabController dragHelper;

    protected DragController dragLayer;

    protected BubbleTextView icon;

    /**
     * The search bar, which createAnimator and setIconTranslation move; when it is null they
     * return null or do nothing.
     */
    protected View movingView;

    public AnimatorSet stateAnimator;

    protected Hotseat hotseat;

    protected TextView label;
    
    private int normalTextColor;
    
    private int activeTextColor;
    
    protected Resources mResources;

    private static final String TAG = "SpringLoadedHelper";
        
    public SpringLoadedBase(Launcher launcher) {
        mLauncher = launcher;
        workspace = launcher.getWorkspace();
        icon = launcher.getBubbleTextView();
        dragLayer = launcher.getDragController();
        dragHelper = launcher.getModuleController();
        movingView = launcher.getSearchBar();
        mResources = launcher.getResources();
        stateAnimator = launcher.getStateAnimation();
        hotseat = launcher.getHotseat();
    }
    
    /**
     * Puts the launcher back into WORKSPACE state. It resets the workspace, makes it the drag
     * scroller, focuses the icon if there is one, and restarts the unread timer. It then announces
     * the window change for accessibility and leaves or enters full screen depending on whether a
     * status bar is configured.
     */
    private void showWorkspaceUi() {
        mLauncher.resetWorkspace();
        workspace.startCustomAnimations();
        dragLayer.setDragScroller((DragScroller) workspace);
        if (icon != null) {
            icon.requestFocus();
        }
        mLauncher.setState(Launcher.State.WORKSPACE);
        mLauncher.isResumed = true;

        mLauncher.updateUnreadRefreshTimer();

        mLauncher.getWindow().getDecorView()
                .sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (AmisysHelper.getInstance().hasStatusBar) {
            mLauncher.exitFullScreen();
        } else {
            mLauncher.enterFullScreen();
        }
    }

    private int getBaseOffset() {
        return mResources.getDimensionPixelSize(R.dimen.springload_top_offset);
    }

    private float getSecondaryOffset() {
        return mResources.getDimensionPixelSize(R.dimen.slide_label_height);
    }

    public void setTransitioning(boolean ty) {
        this.transitioning = ty;
    }

    /**
     * These show and hide helpers ignore the animated flag; showLabel runs prepareState() before
     * the label becomes visible.
     */
    protected void showLabel(boolean animated) {
        prepareState();
        label.setVisibility(View.VISIBLE);
    }

    protected void hideLabel(boolean animated) {
        label.setVisibility(View.GONE);
    }

    protected void showIcon(boolean animated) {
        icon.setVisibility(View.VISIBLE);
    }

    protected void hideIcon(boolean animated) {
        icon.setVisibility(View.INVISIBLE);
    }

    protected void refreshDragHelper(boolean animated) {
        dragHelper.refresh();
    }

    /**
     * Callers must handle a null result; otherwise the search bar, direction and getTotalHeight()
     * are handed to AnimatorBuilder.
     */
    protected Animator createAnimator(boolean isPlus) {
        // the search bar moves with the pages; without one there is nothing to move
        if (movingView == null) {
            return null;
        }
        return AnimatorBuilder.createTranslateYAnimator(mLauncher, movingView, isPlus,
                getTotalHeight());
    }

    /**
     * Sets the end position without animation. For isPlus the translation is getTotalHeight()
     * minus the view's current y, so a total of 120 and a y of 20 give 100; otherwise the
     * translation goes back to 0.
     */
    protected void setIconTranslation(boolean isPlus) {
        if (movingView == null) {
            return;
        }
        float finalHeight = 0;
        if (isPlus) {
            finalHeight = getTotalHeight() - movingView.getY();
        }
        movingView.setTranslationY(finalHeight);
    }

    public void initViews() {
        label = (TextView) mLauncher.findViewById(R.id.all_apps_label);
        normalTextColor = mResources.getColor(R.color.spring_all_apps_label_text_color);
        activeTextColor = mResources.getColor(R.color.spring_all_apps_label_text_color_active);
    }

    public void applyActiveTextColor() {
        label.setTextColor(activeTextColor);
    }

    public abstract void prepareState();

    protected abstract void onExitStart();

    protected abstract void onEnterComplete();
    
    public abstract void onLeave();

    protected abstract boolean canEnter();

    public boolean isTransitioning() {
        return transitioning;
    }

    /**
     * Applies the overlay window style and turns paging off; the background is reset to 0 only
     * when the black-background flag is set.
     */
    protected void exit() {

        GnUtils.applyWindowOverlay(mLauncher.getWindow());
        mLauncher.setDropTargetBarVisibility(View.GONE);

        workspace.clearDragLayerState();
        onLeave();

        mLauncher.getPageContainerIndicator().setActive(false);

        onExitStart();

        mLauncher.setScrollingEnabled(false);
        
        if (AmisysHelper.getInstance().hasBlackBackground) {
            mLauncher.setLauncherBackgroundColor(0);
        }

    }

    /**
     * Only the window style is applied unless canEnter() is true. The snap is forced to finish
     * before the workspace UI is restored, onEnterComplete() runs after it, and scrolling then
     * follows FlagAccessor.
     */
    public void enter() {
        GnUtils.applyWindowStyle(mLauncher.getWindow());

        if (canEnter()) {
            mLauncher.getPageContainerIndicator().setActive(true);
            workspace.forceFinishSnapToPageWithEffect();
            hideLabel(true);
            showWorkspaceUi();
            onEnterComplete();
            mLauncher.setScrollingEnabled(FlagAccessor.isScrollEnabled());
            mLauncher.setLauncherBackgroundColor(0);
            mLauncher.setWorkspaceOverscroll(true);
        }
    }

    public float getTopOffset() {
        return mResources.getDimensionPixelSize(R.dimen.icon_label_height)
                + getBaseOffset();
    }

    /**
     * Sum of four dimensions: icon label height, springload top offset, tab border height and
     * slide label height; getTopOffset uses only the first two.
     */
    public float getTotalHeight() {
        int labelHeight = mResources.getDimensionPixelSize(R.dimen.icon_label_height);
        int tabBorderHeight = mResources.getDimensionPixelSize(R.dimen.tab_border_height);
        float totalHeight = labelHeight + getBaseOffset() + tabBorderHeight + getSecondaryOffset();
        return totalHeight;
    }

    /**
     * Restores the normal label color and then lets the subclass prepare its state again.
     */
    public void resetColors() {
        label.setTextColor(normalTextColor);
        prepareState();
    }
}
