/*
 * Drives the launcher's edit mode on top of the spring-loaded helper. setupViews wires the bottom
 * apps pane and its paged view, and, unless Utilities.isV3Gnz() holds, an inflated arrange panel,
 * all placed above the navigation bar. Entering or leaving edit mode runs the spring-loaded
 * transition: an AnimatorSet of workspace, indicator, hotseat and pane animators that starts on
 * the workspace's next message. Clicks on cells, icons and folder items are routed here. In batch
 * arrange mode, icon taps move shortcuts into the panel, debounced by the shared mClickClock
 * timestamp. Package and app list changes are passed to the paged view and the arrange panel when
 * they exist.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.renrilin.launcher.R;
import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.arrange.ArrangePanelView;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.ArrayList;

/**
 * Wraps the handler functions for edit mode on the launcher UI.
 */
@SuppressLint("InlinedApi")
public class EditModeHelper extends SpringLoadedHelper {
    private static final String TAG = "SpringLoadedHelper";
    /**
     * Captured in the constructor, so launcher.getDragLayer() must already return the layer then;
     * every view lookup in setupViews searches under it.
     */
    private DragLayer mDragLayer;
    private EditModeAppsTabHost mEditModeAppsTabHost;
    private EditModeAppsPagedView mEditModeAppsPagedView;
    private EditModeManager mEditModeManager;
    /**
     * Pixel height of the apps pane, read in setupViews and passed to both the bottom-view in and
     * out animators.
     */
    private int mTabHostHeight;
    /**
     * Stays null when Utilities.isV3Gnz() is true, because the stub is inflated only in the other
     * case.
     */
    private ArrangePanelView mEditModePanlArrange;
    /**
     * Uptime in milliseconds of the last accepted arrange-batch click. onClickInArrangeBatch,
     * editModeFolderOnClick and isAnimationLocked all compare against it with a 350 ms window.
     */
    private long mClickClock = 0;
    
    public EditModeHelper(Launcher launcher) {
        super(launcher);
        mDragLayer = launcher.getDragLayer();
    }
    
    /**
     * The saved state is ignored. Before setupViews has run, the paged view is still null, so this
     * refresh does nothing.
     */
    public void initialize(Bundle savedInstanceState) {
        onPackagesUpdated();
    }
    
    /**
     * Must run before entering or leaving edit mode or handling clicks, since those paths use the
     * views found here without a null check.
     */
    public void setupViews() {
        super.setupViews();
        mEditModeManager = EditModeManager.getInstance();
        mEditModeManager.setup(mLauncher);
        
        mEditModeAppsTabHost = (EditModeAppsTabHost) mDragLayer.
            findViewById(R.id.edit_mode_pane_allapps);
        // The pane's bottom margin is set to the navigation height. The same LayoutParams instance
        // is later given to the arrange panel, so both share that margin and size.
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mEditModeAppsTabHost.
                getLayoutParams();
        lp.bottomMargin = AmisysHelper.getSysInfo().mNavigationHeight;
        mEditModeAppsTabHost.setLayoutParams(lp);
        mEditModeAppsPagedView = (EditModeAppsPagedView) mDragLayer.
                findViewById(R.id.edit_mode_allapps_content_pane);
        mEditModeAppsPagedView.setup(mLauncher, mDragController);
        mTabHostHeight = mResources.getDimensionPixelSize(
                R.dimen.edit_mode_pane_allapps_height);
        // The arrange panel lives in a ViewStub and is inflated only here. It starts hidden and
        // shares the drag controller with the paged view.
        if (!Utilities.isV3Gnz()) {
                ViewStub viewStub = (ViewStub) mDragLayer.
                    findViewById(R.id.edit_mode_pane_arrange);
                mEditModePanlArrange = (ArrangePanelView) viewStub.inflate();
                mEditModePanlArrange.setVisibility(View.GONE);
    	        mEditModePanlArrange.setLayoutParams(lp);
    	        mEditModePanlArrange.setup(mLauncher, mDragController);
        }
    }
    
    /**
     * Runs the inherited spring-loaded entry first, then switches the workspace's own edit-mode
     * helper; exitEditMode keeps the same order.
     */
    public void enterEditMode() {
        enterSpringLoadedMode();
        mWorkspace.mEditModeHelper.enterEditMode();
    }
    
    public void exitEditMode() {
        exitSpringLoadedMode();
        mWorkspace.mEditModeHelper.exitEditMode();
    }
    
    public void onClick(final View view) {
    }
    
    public void updateConfig(int changeType) {
    }
    
    public void printData() {
    }

    /**
     * The animated flag is accepted, but the visibility change is always immediate;
     * hideEditModeApps behaves the same way.
     */
    private void showEditModeApps(boolean animated) {
        mEditModeAppsTabHost.setVisibility(View.VISIBLE);
    }

    private void hideEditModeApps(boolean animated) {
        mEditModeAppsTabHost.setVisibility(View.GONE);
    }
    
    /**
     * The base class runs first, then its title text is replaced with the edit-mode full-space
     * string.
     */
    public void setTitleForFullSpace() {
        super.setTitleForFullSpace();
        mSpringLoadedTitle.setText(R.string.edit_mode_pane_full_space_title);
    }

    public EditModeAppsTabHost getEditModeAppsTabHost() {
        return mEditModeAppsTabHost;
    }

    public EditModeAppsPagedView getEditModeAppsPagedView() {
        return mEditModeAppsPagedView;
    }

    /**
     * Safe to call before setupViews, when the paged view is still null.
     */
    public void closeDialog() {
        if (mEditModeAppsPagedView != null) {
            mEditModeAppsPagedView.closeDialog();
        }
    }
    
    /**
     * A new Rect is made on each call, so callers may keep or change it.
     */
    public Rect getEditModeAppsTabHostHitRect() {
        final Rect outRect = new Rect();
        mEditModeAppsTabHost.getGlobalVisibleRect(outRect);
        return outRect;
    }

    /**
     * Moves the dragged view from its current rect in the drag layer back to the paged view's
     * pressed rect over 150 ms. The final alpha is 1, and the scale goes from the view's present
     * scale to 1. No completion runnable is passed.
     */
    void springBackAnimation(final DropTarget.DragObject d) {
        final Rect from = new Rect();
        mDragLayer.getViewRectRelativeToSelf(d.mDragView, from);
        final Rect to = mEditModeAppsPagedView.getPressRect();
        mDragLayer.animateView(d.mDragView, from, to, 1f,
                d.mDragView.getScaleX(), d.mDragView.getScaleY(),
                1f, 1f,
                150,
                new DecelerateInterpolator(2), new LinearInterpolator(),
                null, 0,
                null);
    }
    
    @Override
    public void setSpringLoadedTitle() {
        mSpringLoadedTitle.setText(R.string.edit_mode_pane_title_normal);
    }
    
    /**
     * Makes spring-loaded entry always use the edit-mode transition, animated and with no
     * completion callback.
     */
    @Override
    public void enterSringLoadedModeAnimator() {
        enterEditModeAnimator(null, true, null);
    }
    
    @Override
    public void exitSpringLoadedModeAnimator() {
        exitEditModeAnimator(true);
    }

    /**
     * Cancelling and clearing the running set first keeps two sets from driving the same views. It
     * also lets the posted starter below detect that it was superseded.
     */
    private void enterEditModeAnimator(View fromView,
            final boolean animated, final Runnable onCompleteRunnable) {
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
        
        final View toView = mWorkspace;
        // Each of these animators may be null; only the non-null ones are added to the set.
        Animator workspaceAnim =
                mWorkspace.getChangeStateAnimation(Workspace.State.SPRING_LOADED, animated);
        final Animator indicatorAnim =
                getSpringLoadedIndicatorAnimator(true);
        final ObjectAnimator tabHostAnim =
                LauncherAnimatorHelper.getSpringLoadedBottomViewInAnimator(
                mLauncher, mEditModeAppsTabHost, mTabHostHeight);
        ObjectAnimator hotSeatAnim = null;
        if (mHotseat != null) {
            hotSeatAnim = mHotseat.getHideAnimator();
        }

        // These state changes apply at once, whether or not the transition is animated.
        mLauncher.setWorkspaceBackground(true);
        hideAllAppsButton(animated);
        hideColorGrabButton(animated);
        showSpringLoadedTitle(animated);

        if (animated) {
            mStateAnimation = AnimatorFactory.createAnimatorSet();
            mStateAnimation.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
            mLauncher.onViewPrepared(toView, animated, true);
            // On end: the background is set again, hideScrollingIndicator(false) is called, and
            // the caller's runnable runs. Only after that is the pane reported expanded.
            mStateAnimation.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    mLauncher.setWorkspaceBackground(true);
                    mLauncher.onViewExpanded(toView, animated, true);
                    if (mWorkspace != null) {
                        mWorkspace.hideScrollingIndicator(false);
                    }
                    if (onCompleteRunnable != null) {
                        onCompleteRunnable.run();
                    }
                    mLauncher.onViewExpanded(mEditModeAppsTabHost, animated, false);
                }
            });
            mLauncher.onViewPrepared(mEditModeAppsTabHost, animated, false);

            if (indicatorAnim != null) {
                mStateAnimation.play(indicatorAnim);
            }
            if (workspaceAnim != null) {
                mStateAnimation.play(workspaceAnim);
            }
            if (hotSeatAnim != null) {
                mStateAnimation.play(hotSeatAnim);
            }
            // When the hotseat animates, the pane's entry is chained after the hotseat's hide.
            // Otherwise it plays together with the rest.
            if (tabHostAnim != null) {
                if (hotSeatAnim != null) {
                    mStateAnimation.play(tabHostAnim).after(hotSeatAnim);
                } else {
                    mStateAnimation.play(tabHostAnim);
                }
            }

            // The workspace's collapsed callback fires now. The pane's collapsed callback waits
            // for the posted runnable, so it fires only if this set actually starts.
            mLauncher.onViewCollapsed(toView, animated, true);
            final Animator stateAnimation = mStateAnimation;
            // Start later on the workspace's message queue, unless a newer
            // animation has replaced this one in the meantime.
            mWorkspace.post(new Runnable() {
                @Override
                public void run() {
                    if (stateAnimation == mStateAnimation) {
                        mLauncher.onViewCollapsed(
                                mEditModeAppsTabHost, animated, false);
                        mStateAnimation.start();
                    }
                }
            });
        } else {
            // Without animation, the prepared, collapsed and expanded callbacks fire back to back
            // for the workspace only, and the indicator translation is set directly.
            mLauncher.onViewPrepared(toView, animated, true);
            mLauncher.onViewCollapsed(toView, animated, true);
            mLauncher.onViewExpanded(toView, animated, true);
            mWorkspace.hideScrollingIndicator(false);
            setSpringLoadedIndicatorTranslation(true);
        }
    }

    /**
     * Cancels any running set, then moves the workspace back to NORMAL. It slides the pane out and
     * animates the hotseat, all-apps view, workspace divider and colour grab control.
     */
    private void exitEditModeAnimator(final boolean animated) {
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
            mStateAnimation = null;
        }
        
        if (animated) {
            mStateAnimation = AnimatorFactory.createAnimatorSet();
            mStateAnimation.setInterpolator(
                    InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
            mStateAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLauncher.onViewExpanded(
                            mEditModeAppsTabHost, animated, true);
                    mLauncher.onViewExpanded(
                            mWorkspace, animated, true);
                    if (mWorkspace != null) {
                        mWorkspace.setAlpha(1f);
                        mWorkspace.hideScrollingIndicator(false);
                    }
                    
                    // When the system info reports a cell layout background, the launcher backdrop
                    // is set to black once the exit finishes.
                    final boolean cellLayoutBGExsit = AmisysHelper.getSysInfo().mCellLayoutBGExsit;
                    if (cellLayoutBGExsit) {
                        mLauncher.setLauncherViewBackgroundColor(Color.BLACK);
                    }
                }
            });
            
            mLauncher.onViewPrepared(
                    mEditModeAppsTabHost, animated, true);
            mLauncher.onViewPrepared(
                    mWorkspace, animated, true);

            Animator workspaceAnimator =
                    mWorkspace.getChangeStateAnimation(Workspace.State.NORMAL, animated);
            Animator workspaceDivider = getSpringLoadedIndicatorAnimator(false);
            
            final int hotseatDuration = mResources.getInteger(R.integer.view_zoom_in_time);
            Animator hotseatAnim = null;
            if (mHotseat != null) {
            	hotseatAnim = mHotseat.getShowAnimator(hotseatDuration);
            }
            // The ternary yields 0 only when animated is false. Inside this branch it is always
            // true, so the configured fade-in time is used.
            final int dividerDuration = !animated ? 0
                    : mResources.getInteger(R.integer.config_appsCustomizeFadeInTime);
            Animator allappAnim = LauncherAnimatorHelper.getIndicatorViewAnimator(
                    mAllAppsView, animated, true, dividerDuration);
            Animator dockDividerAnim = LauncherAnimatorHelper.getIndicatorViewAnimator(
                    mWorkspaceDivider, animated, true, dividerDuration);
            final Animator tabHostAnim =
                    LauncherAnimatorHelper.getSpringLoadedBottomViewOutAnimator(
                    mLauncher, mEditModeAppsTabHost, mTabHostHeight);
            final ValueAnimator colorGrabAnim =  mColorGrabHelper.
                    getColorGrabAnimator(animated, true, dividerDuration);
            
            if (colorGrabAnim != null) {
                mStateAnimation.play(colorGrabAnim);
            }
            if (tabHostAnim != null) {
                mStateAnimation.play(tabHostAnim);
            }
            if (workspaceDivider != null) {
                mStateAnimation.play(workspaceDivider);
            }
            // The hotseat's show animation is chained after the pane's slide-out.
            if (hotseatAnim != null) {
                mStateAnimation.play(hotseatAnim).after(tabHostAnim);
            }
            if (allappAnim != null) {
            	mStateAnimation.play(allappAnim);
            }
            if (dockDividerAnim != null) {
            	mStateAnimation.play(dockDividerAnim);
            }
            if (workspaceAnimator != null) {
            	mStateAnimation.play(workspaceAnimator);
            }

            // Both collapsed callbacks fire just before the set starts on the workspace's next
            // message.
            mWorkspace.post(new Runnable() {
                @Override
                public void run() {
                    mLauncher.onViewCollapsed(
                            mEditModeAppsTabHost, animated, true);
                    mLauncher.onViewCollapsed(
                            mWorkspace, animated, true);
                    mStateAnimation.start();
                }
            });
        } else {
            // Without animation, only the pane's lifecycle callbacks fire, and the indicator
            // translation is reset directly.
            mLauncher.onViewPrepared(
                    mEditModeAppsTabHost, animated, true);
            mLauncher.onViewCollapsed(
                    mEditModeAppsTabHost, animated, true);
            mLauncher.onViewExpanded(
                    mEditModeAppsTabHost, animated, true);
            setSpringLoadedIndicatorTranslation(false);
        }
        
    }
    
    private void prepareStartAnimation(View v) {
        // Render the view into a hardware layer
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // buildLayer renders the view into its layer now, rather than waiting for the next draw.
        v.buildLayer();
    }
    
    /**
     * Pairs with isCurrentState: this helper owns the EDIT_MODE launcher state.
     */
    @Override
    public void setState() {
        mLauncher.setState(Launcher.State.EDIT_MODE);
    }

    /**
     * Returns true when the click is consumed. A tap on an empty CellLayout while no page is
     * moving leaves edit mode, first leaving the arrange pane if it is open. With the pane open,
     * the tap is swallowed without exiting if it comes within 350 ms of the last accepted click or
     * if batch mode is active. In batch arrange mode, a tap on an icon is handed to
     * onClickInArrangeBatch. A tap while a page is moving returns false.
     */
    public boolean editModeCellLayoutOnClick(View view) {
        DebugLog.d(TAG, "editModeCellLayoutOnClick begin");
        if (mLauncher.isInEditMode()) {
            if (view instanceof CellLayout) {
                if (!mWorkspace.isPageMoving()) {
                    if (mLauncher.mEditModePanlArrangeState) {
                        if (allowExitEditModePaneArrange()) {
                            if (!isArrangeBatch()) {
                                if (mLauncher != null) {
                                    mLauncher.exitEditModePaneArrange();
                                } else {
                                    exitEditModePaneArrange();
                                }
                            } else {
                                return true;
                            }
                        } else {
                            return true;
                        }
                    }
                    closeDialog();
                    exitEditMode();
                    StatisticsUtil.recordEditModeQuit(mLauncher, 
                            "clickEmpty");
                    return true;
                }
            } else if (view instanceof BubbleTextView 
                    || view instanceof PreInstallShortcut) {
                if (mLauncher.mEditModePanlArrangeState) {
    
                    if (mEditModePanlArrange.isArrangeBatch()) {
                        DebugLog.d(TAG, "editModeCellLayoutOnClick in Arrange State");
                        onClickInArrangeBatch(view);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The panel is notified of the removed packages only while it is in batch mode.
     */
    void removeApps(ArrayList<String> packageNames) {
        if (mEditModeAppsPagedView != null) {
            mEditModeAppsPagedView.removeApps(packageNames);
        }
        if (mEditModePanlArrange != null && mEditModePanlArrange.isArrangeBatch()) {
            mEditModePanlArrange.notifyAppHasUninstall(packageNames);
        }
    }
    
    void onPackagesUpdated () {
        if (mEditModeAppsPagedView != null) {
            mEditModeAppsPagedView.onPackagesUpdated();
        }
    }

    @Override
    protected boolean isCurrentState() {
        return mLauncher.getState() == Launcher.State.EDIT_MODE;
    }

    /**
     * updateApps, addApps and setApps are dropped until setupViews has found the paged view.
     */
    void updateApps(ArrayList<ItemInfo> apps) {
        if (mEditModeAppsPagedView != null) {
            mEditModeAppsPagedView.updateApps(apps);
        }
    }
    
    void addApps (ArrayList<ItemInfo> apps) {
        if (mEditModeAppsPagedView != null) {
            mEditModeAppsPagedView.addApps(apps);
        }
    }
    
    void setApps (ArrayList<ItemInfo> apps) {
        if (mEditModeAppsPagedView != null) {
            mEditModeAppsPagedView.setApps(apps);
        }
    }
    
    public ArrangePanelView getEditModePanlArrange () {
        return mEditModePanlArrange;
    }
    
    /**
     * Both arrange contents hide the apps pane at once; batch mode also raises the panel above its
     * siblings.
     */
    public void enterEditModePaneCleanupVacancy() {
        hideEditModeApps(false);
        if (mEditModePanlArrange != null) {
            mEditModePanlArrange.changeContent(ArrangePanelView.ContentType.CleanupVacancy);
        }
    }
    
    public void enterEditModePaneArrangeBatch() {
        hideEditModeApps(false);
        if (mEditModePanlArrange != null) {
            mEditModePanlArrange.changeContent(ArrangePanelView.ContentType.ArrangeBatch);
            mEditModePanlArrange.bringToFront();
        }
    }
    
    /**
     * changeContent(null) clears the panel's content after the apps pane is shown again.
     */
    public void exitEditModePaneArrange() {
        showEditModeApps(false);
        if (mEditModePanlArrange != null) {
            mEditModePanlArrange.changeContent(null);
        }
    }
    
    /**
     * Clicks less than 350 ms after the last accepted one are dropped. An accepted click stamps
     * mClickClock before anything else. Example: clicks at 1000, 1200 and 1400 ms. The click at
     * 1000 is accepted, 1200 is dropped (200 < 350), and 1400 is accepted (400 ≥ 350).
     */
    public void onClickInArrangeBatch(View v) {
        if (mEditModePanlArrange != null) {
            long t = SystemClock.uptimeMillis();
            if (t - mClickClock < 350) {
            } else {
                mClickClock = t;
                Object object = v.getTag();
                // A null tag passes this cast and then fails the ShortcutInfo test.
                ItemInfo itemInfo = (ItemInfo) object;

                if (mEditModePanlArrange.isContinueClickInArrangeBatch()) {
                    if (itemInfo instanceof ShortcutInfo) {
                        
                        float scale = 1.0f;
                        boolean hasAnimation = true;
                        
                        // The shortcut is moved toward the panel's first-cell coordinates at scale
                        // 1 with animation. The panel's items are reordered only when the
                        // workspace reports success, but the action is recorded either way.
                        int[] to = mEditModePanlArrange.getCoordinateInFirstCell();
                        boolean succe = mWorkspace.onClickInArrangeBatch(v, to, scale, hasAnimation);
                        if (succe) {
                            mEditModePanlArrange.reorderExistedArrangeBatchItems();
                        }
                        StatisticsUtil.recordArrangeBatchAction(
                                mLauncher, "top_to_bottom");
                    } else {
                        DebugLog.e(TAG, "don't continue item info : " + itemInfo);
                    }
                }
            }
        }
    }
    
    public void addArrangeBatchItemToFirst(ItemInfo itemInfo) {
        if (mEditModePanlArrange != null) {
            mEditModePanlArrange.addArrangeBatchItemToFirst(itemInfo);
        }
    }
    
    /**
     * The folder-item version of onClickInArrangeBatch, where the folder performs the move. It
     * returns true only once a shortcut move has been attempted. Debounced clicks, non-shortcut
     * items and anything outside batch mode return false.
     */
    public boolean editModeFolderOnClick(View view, Folder folder) {
        if (view instanceof BubbleTextView
                || view instanceof PreInstallShortcut) {
            if (mLauncher.mEditModePanlArrangeState) {
                if (mEditModePanlArrange != null && mEditModePanlArrange.isArrangeBatch()) {
                    DebugLog.d(TAG, "editModeCellLayoutOnClick in Arrange State");
                    long t = SystemClock.uptimeMillis();
                    if (t - mClickClock < 350) {
                    } else {
                        mClickClock = t;
                        Object object = view.getTag();
                        ItemInfo itemInfo = (ItemInfo) object;
                        DebugLog.d(TAG, "editModeFolderOnClick(): " + view + ", tag: " + itemInfo);
                        if (mEditModePanlArrange.isContinueClickInArrangeBatch()
                                && itemInfo instanceof ShortcutInfo) {
                            float scale = 1.0f;
                            boolean hasAnimation = true;

                            int[] to = mEditModePanlArrange.getCoordinateInFirstCell();
                            boolean succe = folder.onClickInArrangeBatch(view, to, scale, hasAnimation);
                            if(succe)
                                mEditModePanlArrange.reorderExistedArrangeBatchItems();
                            StatisticsUtil.recordArrangeBatchAction(
                                    mLauncher, "top_to_bottom");
                            return true;
                        } else {
                            DebugLog.d(TAG, "don't continue");
                        }
                    }
                }
            }
        }
        return false;
    }
    
    public void findAndUpdatePreInstallViews(String[] packageNames) {
        if (isArrangeBatch()) {
            mEditModePanlArrange.findAndUpdatePreInstallViews(packageNames);
        }
    }

    /**
     * Leaving the arrange pane is refused for 350 ms after the last accepted batch click, using
     * the same clock.
     */
    public boolean allowExitEditModePaneArrange() {
        return !isAnimationLocked();
    }

    public boolean isAnimationLocked() {
        long t = SystemClock.uptimeMillis();
        return t - mClickClock < 350;
    }
    
    public boolean isCleanupVacancy() {
        return mEditModePanlArrange != null && mEditModePanlArrange.isCleanupVacancy();
    }
    
    public boolean isArrangeBatch() {
        return mEditModePanlArrange != null && mEditModePanlArrange.isArrangeBatch();
    }
    
    /**
     * In edit mode with fewer than 9 pages, the target is the second-to-last page; otherwise it is
     * the last. So 5 pages in edit mode snap to index 3, 9 pages to index 8, and 5 pages outside
     * edit mode to index 4.
     */
    public void workspaceSnapToLastNotNullPage() {
        final int pageCount = mWorkspace.getPageCount();
        int addScreenIndex = pageCount - 1;
        if(mLauncher.isInEditMode() && pageCount < 9) {
            addScreenIndex = pageCount - 2;
        }
        mWorkspace.snapToPage(addScreenIndex);
    }
    
}
