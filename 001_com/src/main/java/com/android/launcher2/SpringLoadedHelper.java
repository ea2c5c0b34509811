/*
 * Drives the launcher's edit mode. It builds and runs the animations between the normal workspace
 * and the spring-loaded edit state, wires the apps tab host, the apps paged view and, on
 * non-tablet layouts, the arrange panel, and routes clicks made while editing. setupViews must run
 * before the view fields are used, since it looks them all up in the drag layer. The running
 * transition is kept in the inherited stateAnimator; each new transition cancels it first, and the
 * posted runnables and listeners read it back through their owner. Arrange clicks are throttled by
 * a 350 ms window kept in lastClickTime.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.arrange.ArrangePanelView;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.ArrayList;

public class SpringLoadedHelper extends SpringLoadedBase {

	private EditModeAppsPagedView appsPagedView;
	/**
	 * Package-private so the runnables and listeners of this package can reach it through their
	 * owner reference.
	 */
	EditModeAppsTabHost appsTabHost;
	/**
	 * Stays null on tablet layouts; callers of getArrangePanel can get null.
	 */
	private ArrangePanelView arrangePanel;
	/**
	 * Pixel offset read from R.dimen.edit_panel_margin and passed to the tab host's slide-in and
	 * translate-out animators.
	 */
	private int panelMargin;

	private EditModeManager editModeManager;
	private DragLayer dragLayer;
	@SuppressWarnings("unused")
	private static final String TAG = "SpringLoadedHelper";
	/**
	 * Uptime in ms of the last accepted arrange click, 0 until the first one. The arrange handlers
	 * set it, and isRecentlyClicked reads it.
	 */
	private long lastClickTime = 0;
	private boolean paused;

	/**
	 * Only the drag layer is looked up here; the child views are found later in setupViews.
	 */
	public SpringLoadedHelper(Launcher launcher) {
		super(launcher);
		dragLayer = launcher.getDragLayer();
	}

	/**
	 * 动画执行
	 */
	private void animateWorkspaceTransition(final View finalView,
			final boolean show, final Runnable onFinishRunnable) {
		// If the old set is running, cancelling it also calls its end listeners, so their end work
		// still runs before the new transition is built.
		if (stateAnimator != null) {
			stateAnimator.cancel();
			stateAnimator = null;
		}

		final Workspace wrk = workspace;
		Animator workspaceAnim = wrk.getStateAnimator(Workspace.State.SPRING_LOADED,
				show);

		Animator backgroundAnim = createAnimator(true);

		final Animator tabAnimator = AnimatorBuilder.createSlideAnimator(mLauncher,
				appsTabHost, panelMargin);

		// The hotseat animator is null when there is no hotseat, and the show path below then
		// plays the tab animator without waiting.
		final Animator hotseatAnim = (this.hotseat == null) ? null
				: this.hotseat.getHideAnimator();
		mLauncher.setAnimationEnabled(true);
		// Without animation the hotseat goes at once, as the hide animator would leave it.
		if (!show && hotseat != null) {
			hotseat.setVisibility(View.GONE);
		}
		// the all-apps button sits just above the dock and goes with it
		hideIcon(show);
		setIconTranslation(show);
		if (show) {
			// buildLayer draws the hardware layer at once, not on the first animated frame.
			enableHardwareLayer(wrk);
		}
		// Hide path: prepare, collapse and expand are reported back to back, workspace touch is
		// turned off, the helper is marked as transitioning, and the method returns.
		// onFinishRunnable is used only by the end listener of the show path.
		if (!show) {
			mLauncher.onViewPrepared(wrk, show, true);
			mLauncher.onViewCollapsed(wrk, show, true);
			mLauncher.onViewExpanded(wrk, show, true);
			this.workspace.setTouchEnabled(false);
			setTransitioning(true);
			return;
		}
		// Show path: the background, workspace and hotseat animators start together. The tab host
		// slides in after the hotseat animator ends, or with the rest when there is no hotseat.
		stateAnimator = AnimatorFactory.createAnimatorSet();
		final AnimatorSet animateUp = this.stateAnimator;
		animateUp.setInterpolator(InterpolatorManager.getInstance()
				.getInterpolator("C2-InOutCustom1"));
		mLauncher.onViewPrepared(wrk, show, true);
		// The listener reports the workspace expanded, runs onFinishRunnable, and only then
		// reports the tab host expanded.
		animateUp.addListener(new TransitionEndListener(this, wrk, show,
				onFinishRunnable));
		mLauncher.onViewPrepared(appsTabHost, show, false);
		if (backgroundAnim != null) {
			animateUp.play(backgroundAnim);
		}
		if (workspaceAnim != null) {
			animateUp.play(workspaceAnim);
		}

		if (hotseatAnim != null) {
			animateUp.play(hotseatAnim);
		}

		if (tabAnimator != null) {
			if (hotseatAnim != null) {
				animateUp.play(tabAnimator).after(hotseatAnim);
			} else {
				animateUp.play(tabAnimator);
			}
		}
		// The workspace collapse is reported now; the tab host collapse is reported in the posted
		// runnable, just before the set starts.
		mLauncher.onViewCollapsed(wrk, show, true);
		final AnimatorSet anim = this.stateAnimator;
		// Starting is posted; the runnable starts the set only if it is still the current
		// stateAnimator, so a set cancelled in the meantime is never started.
		this.workspace.post(new SpringLoadedStartRunnable(this, anim, show));
	}

	private void enableHardwareLayer(final View view) {
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		view.buildLayer();
	}

	
	private void showAppsTab(final boolean show) {
		appsTabHost.setVisibility(View.VISIBLE);
	}

	private void hideAppsTab(final boolean show) {
		appsTabHost.setVisibility(View.GONE);
	}

	/**
	 * 退出编辑动画
	 */
	private void animateNormalTransition(final boolean fadeHotseat) {
		if (stateAnimator != null) {
			stateAnimator.cancel();
			stateAnimator = null;
		}
		// With fadeHotseat the return to normal is animated. Otherwise the tab host gets prepare,
		// collapse and expand at once and the transitioning flag is cleared.
		if (fadeHotseat) {
			stateAnimator = AnimatorFactory.createAnimatorSet();
			final AnimatorSet animatorSet = this.stateAnimator;
			animatorSet.setInterpolator(InterpolatorManager.getInstance()
					.getInterpolator("C2-InOutCustom1"));
			animatorSet.addListener(new EditModeEnterEndListener(this,
					fadeHotseat));
			mLauncher.onViewPrepared(appsTabHost, fadeHotseat, true);
			mLauncher.onViewPrepared(this.workspace, fadeHotseat, true);

			Animator workspaceAnim = this.workspace.getStateAnimator(
					Workspace.State.NORMAL, fadeHotseat);
			Animator backgroundAnim = createAnimator(false);
			// Delay from R.integer.config_wallpaperOpenExit, passed to the hotseat's show
			// animator.
			int locDelay = this.mResources
					.getInteger(R.integer.config_wallpaperOpenExit);
			final Animator hotseatAnim = (hotseat == null) ? null
					: hotseat.getShowAnimator(locDelay);
			showIcon(fadeHotseat);
			// Inside this branch fadeHotseat is true, so duration is always
			// config_appsCustomizeFadeInTime.
			int duration = fadeHotseat ? this.mResources
					.getInteger(R.integer.config_appsCustomizeFadeInTime) : 0;
			ValueAnimator labelAnim = AnimatorBuilder.createAlphaAnimator(
					this.label,
					fadeHotseat, true, duration);
			// With no moving view there is nothing to fade for it, and it is left out of the set.
			ValueAnimator movingAnim = movingView == null ? null : AnimatorBuilder.createAlphaAnimator(
					movingView, fadeHotseat,
					true, duration);
			final ObjectAnimator tabAnimator = AnimatorBuilder
					.createTranslateOutAnimator(mLauncher,
					appsTabHost, panelMargin);
			ValueAnimator dragHelperAnim = dragHelper.createAnimator(fadeHotseat, true,
					duration);

			// The drag-helper, tab, background, label, moving-view and workspace animators start
			// together; the hotseat waits for the tab host's translate-out to end.
			if (dragHelperAnim != null) {
				animatorSet.play(dragHelperAnim);
			}
			if (tabAnimator != null) {
				animatorSet.play(tabAnimator);
			}

			if (backgroundAnim != null) {
				animatorSet.play(backgroundAnim);
			}
			if (hotseatAnim != null) {
				animatorSet.play(hotseatAnim).after(tabAnimator);
			}
			if (labelAnim != null) {
				animatorSet.play(labelAnim);
			}
			if (movingAnim != null) {
				animatorSet.play(movingAnim);
			}

			if (workspaceAnim != null) {
				animatorSet.play(workspaceAnim);
			}
			// The start is posted; the runnable reports both views collapsed and then starts the
			// set.
			this.workspace.post(new SpringLoadedShowRunnable(this, fadeHotseat));
		} else {
			mLauncher.onViewPrepared(appsTabHost, fadeHotseat, true);
			mLauncher.onViewCollapsed(appsTabHost, fadeHotseat, true);
			mLauncher.onViewExpanded(appsTabHost, fadeHotseat, true);
			setTransitioning(false);
		}
	}

	/**
	 * Flies the dragged view from its rectangle in drag-layer coordinates to the apps paged view's
	 * touch rect. The call sets 150 ms, starts from the drag view's current scale, uses a
	 * decelerating motion interpolator and a linear one, and passes no completion runnable.
	 */
	void animateViewToPage(final DragObject dragObject) {
		final Rect vfrom = new Rect();
		this.dragLayer.getViewRectRelativeToSelf(dragObject.dragView, vfrom);
		final Rect vto = this.appsPagedView.getTouchRect();
		this.dragLayer.animateView(dragObject.dragView, vfrom, vto,
				1.0f, dragObject.dragView.getScaleX(),
				dragObject.dragView.getScaleY(), 1.0f, 1.0f, 150,
				new DecelerateInterpolator(2.0f), new LinearInterpolator(),
				null, 0, null);
	}

	/**
	 * Handles a shortcut click inside an open folder while the arrange panel is shown. After the
	 * 350 ms throttle it drags the item from the folder into the panel's empty cell, and clears
	 * the batch selection if the drag started. It returns true only when that drag was tried; a
	 * throttled click returns false.
	 */
	public boolean onFolderClickInEdit(final View v, final Folder folder) {
		boolean ret = false;
		if (((v instanceof BubbleTextView) || (v instanceof PreInstallShortcut))
				&& mLauncher.editModeActive && this.arrangePanel != null
				&& this.arrangePanel.isArrangeShown()) {

			DebugLog.d(TAG, "editModeCellLayoutOnClick in Arrange State");
			long currentTime = SystemClock.uptimeMillis();
			// Example: clicks at 1000 and 1300 ms, the second is 300 ms later and dropped; a click
			// at 1400 ms passes and becomes the new reference.
			if (currentTime - this.lastClickTime < 350) {
				ret = false;
			} else {
				lastClickTime = currentTime;
				ItemInfo itemInfo = (ItemInfo) v.getTag();
				DebugLog.d(TAG, "editModeFolderOnClick(): " + v + ", tag: "
						+ itemInfo);
				if (arrangePanel.isPageReady()
						&& (itemInfo instanceof ShortcutInfo)) {
					final int[] emptyCell = this.arrangePanel.getEmptyCell();
					if (folder.startDragFromView(v, emptyCell, 1.0f, true)) {
						this.arrangePanel.clearBatchSelection();
					}
					// Recorded whenever the drag is tried, even if startDragFromView refused it.
					StatisticsUtil
							.recordArrangeBatchAction(mLauncher, "top_to_bottom");
					ret = true;
				} else {
					DebugLog.d(TAG, "don't continue");
				}
			}
		}
		return ret;
	}

	/**
	 * Returns true when the click is consumed. A click on a cell layout in edit mode leaves edit
	 * mode, unless the workspace is animating (false) or, with edit mode active, clicks are paused
	 * or throttled or the arrange panel is up (true, nothing done). A shortcut click while the
	 * arrange panel is visible goes to onArrangeItemClick.
	 */
	public boolean onEditModeCellClick(final View v) {
		DebugLog.d(TAG, "editModeCellLayoutOnClick begin");
		if (mLauncher.isInEditMode()) {
			if (v instanceof CellLayout) {
				if (workspace.isAnimating) {
					return false;
				}
				// When edit mode is entered but not active, endEditMode is skipped; the page
				// reset, the state change and the quit record below still run.
				if (mLauncher.editModeActive) {
					if (!isClickAllowed() || isArrangePanelVisible()) {
						return true;
					}
					if (mLauncher != null) {
						mLauncher.endEditMode();
					} else {
						hideArrangePanel();
					}
				}
				resetAppsPages();
				onEndEdit();
				StatisticsUtil.recordEditModeQuit(mLauncher, "clickEmpty");
				// The remaining branch checks arrangePanel, which stays null on tablets; it
				// is reached only when the cell-layout branch does not match.
				return true;
			} else if (((v instanceof BubbleTextView) || (v instanceof PreInstallShortcut))
					&& mLauncher.editModeActive
					&& isArrangePanelVisible()) {
				DebugLog.d(TAG, "editModeCellLayoutOnClick in Arrange State");
				onArrangeItemClick(v);
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves a clicked workspace shortcut into the arrange panel. Clicks are throttled by the same
	 * 350 ms window. Once the drag toward the panel's empty cell starts, the item's occupied cells
	 * are freed and the batch selection is cleared. The statistic is recorded whenever the page is
	 * ready and the tag is a shortcut, even if the drag did not start.
	 */
	public void onArrangeItemClick(final View v) {
		if (this.arrangePanel == null) {
			return;
		}
		long currentTime = SystemClock.uptimeMillis();
		if (currentTime - this.lastClickTime < 350) {
			return;
		}
		this.lastClickTime = currentTime;
		// A tag that is not a ShortcutInfo, null included, is only logged.
		ItemInfo itemInfo = (ItemInfo) v.getTag();
		if (arrangePanel.isPageReady()
				&& (itemInfo instanceof ShortcutInfo)) {
			final int[] emptyCell = this.arrangePanel.getEmptyCell();
			if (workspace.startDragFromView(v, emptyCell, 1.0f, true)) {
				CollationUtils.deleteOccupiedCells(itemInfo);
				this.arrangePanel.clearBatchSelection();
			}
			StatisticsUtil.recordArrangeBatchAction(mLauncher, "top_to_bottom");
		} else {
			DebugLog.e(TAG, "don't continue item info : " + itemInfo);
		}
	}

	public void onClick(View v) {
	}

	public void onPageSwitched(int page) {
	}

	public void onRestoreState(final Bundle bundle) {
		// the widget, shortcut and plugin lists are read when the pane is set up
		appsPagedView.loadAllItems();
		refreshAppsPages();
	}

	/**
	 * Before setupViews has found the paged view, this and the list methods below do nothing.
	 */
	void bindAppsItems(final ArrayList items) {
		if (appsPagedView != null) {
			this.appsPagedView.addAppsToList(items);
		}
	}

	void setAppsList(final ArrayList items) {
		if (appsPagedView != null) {
			appsPagedView.setApps(items);
		}
	}

	void updateAppsList(final ArrayList items) {
		if (appsPagedView != null) {
			appsPagedView.updateApps(items);
		}
	}

	/**
	 * The packages are removed from the apps pane; the arrange panel gets the same list only while
	 * it is shown.
	 */
	void updateArrangeItems(final ArrayList infos) {
		if (appsPagedView != null) {
			appsPagedView.removePackages(infos);
		}
		if ((arrangePanel != null) && (arrangePanel.isArrangeShown())) {
			arrangePanel.setItems(infos);
		}
	}

	public void onStringsUpdate(final String[] strings) {
		if (isArrangePanelVisible()) {
			arrangePanel.removePackages(strings);
		}
	}

	public void onEditModeShown() {
	}

	/**
	 * Hands the launcher to the shared EditModeManager and looks up the tab host and paged view in
	 * the drag layer. The paged view is bound to the launcher's drag controller, and the arrange
	 * panel gets the same controller when it is inflated.
	 */
	public void setupViews() {
		initViews();
		this.editModeManager = EditModeManager.getInstance();
		this.editModeManager.setLauncher(mLauncher);
		this.appsTabHost = (EditModeAppsTabHost) dragLayer
				.findViewById(R.id.apps_tabhost);
		// The tab host takes its bottom margin from the shared helper. The arrange panel is given
		// this same params object below, so both share that margin.
		FrameLayout.LayoutParams tabLayoutParams = (FrameLayout.LayoutParams) appsTabHost
				.getLayoutParams();
		tabLayoutParams.bottomMargin = AmisysHelper.getInstance().hotseatBottomMargin;
		appsTabHost.setLayoutParams(tabLayoutParams);
		this.appsPagedView = (EditModeAppsPagedView) dragLayer
				.findViewById(R.id.paged_view);
		this.appsPagedView.setLauncher(mLauncher, mLauncher.getDragController());
		this.panelMargin = this.mResources
				.getDimensionPixelSize(R.dimen.edit_panel_margin);
		if (!GnUtils.isTabletLayout()) {
			ViewStub arrangeStub = (ViewStub) dragLayer
					.findViewById(R.id.stub_arrange);
			arrangePanel = (ArrangePanelView) arrangeStub.inflate();
			// The panel starts hidden; its content type set later decides what it shows.
			arrangePanel.setVisibility(View.GONE);
			arrangePanel.setLayoutParams(tabLayoutParams);
			arrangePanel.bindLauncher(mLauncher, mLauncher.getDragController());
		}
	}

	public void onBeginEdit() {
		exit();
		workspace.enterEditMode();
	}

	public void onEndEdit() {
		enter();
		workspace.exitEditing();
	}

	public void showEditTitle() {
		label.setText(R.string.manage_apps_and_widgets);
	}

	public EditModeAppsTabHost getAppsTabHost() {
		return this.appsTabHost;
	}

	public EditModeAppsPagedView getAppsPagedView() {
		return this.appsPagedView;
	}

	public Rect getAppsTabHostRect() {
		Rect rect = new Rect();
		this.appsTabHost.getGlobalVisibleRect(rect);
		return rect;
	}

	@Override
	public void prepareState() {
		label.setText(R.string.add_apps_and_widgets);
	}

	@Override
	public void onExitStart() {
		// Leaving the base state animates the workspace into the spring-loaded edit layout, with
		// no finish action.
		animateWorkspaceTransition(null, true, null);
	}

	@Override
	public void onEnterComplete() {
		// Coming back to the base state always takes the animated branch of
		// animateNormalTransition.
		animateNormalTransition(true);
	}

	@Override
	public void onLeave() {
		mLauncher.setState(Launcher.State.EDIT_MODE);
	}

	@Override
	protected boolean canEnter() {
		return isInEditState();
	}

	boolean isInEditState() {
		return mLauncher.getState() == Launcher.State.EDIT_MODE;
	}

	public ArrangePanelView getArrangePanel() {
		return arrangePanel;
	}

	public void showCleanupVacancy() {
		hideAppsTab(false);
		if (arrangePanel != null) {
			arrangePanel.setContentType(ArrangePanelView.ContentType.CleanupVacancy);
		}
	}

	public void showArrangeBatch() {
		hideAppsTab(false);
		if (arrangePanel != null) {
			arrangePanel.setContentType(ArrangePanelView.ContentType.ArrangeBatch);
			arrangePanel.bringToFront();
		}
	}

	public void hideArrangePanel() {
		showAppsTab(false);
		if (arrangePanel != null) {
			// A null content type is how the panel is told to show neither cleanup nor arrange
			// content.
			arrangePanel.setContentType(null);
		}
	}

	/** While paused (a folder is open over edit mode) item clicks are ignored. */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**
	 * A click is allowed only when the pause flag is off and no arrange click was accepted in the
	 * last 350 ms.
	 */
	public boolean isClickAllowed() {
		return !paused && !isRecentlyClicked();
	}

	/** Closes the dialogs of the apps pane. */
	public void dismiss() {
		if (appsPagedView != null) {
			appsPagedView.dismissDialogs();
		}
	}

	void dumpViewData() {
		// The null check sits in the loop condition, so with no paged view nothing is logged.
		for (int i = 0; appsPagedView != null && i < appsPagedView.getChildCount(); i++) {
			DebugLog.d(TAG, "apps page child " + i + ": " + appsPagedView.getChildAt(i));
		}
	}

	public boolean isRecentlyClicked() {
		// Example: lastClickTime 5000 and uptime 5200 gives 200 < 350, so a click now is still
		// recent.
		return SystemClock.uptimeMillis() - this.lastClickTime < 350;
	}

	public boolean isArrangePanelActive() {
		// Active means cleanup content is shown, while visible in the next method means arrange
		// content is shown; both are false without a panel.
		return (arrangePanel != null) && arrangePanel.isCleanupShown();
	}

	public boolean isArrangePanelVisible() {
		return (arrangePanel != null) && arrangePanel.isArrangeShown();
	}

	public void adjustWorkspacePages() {
		int normal = workspace.getPageCount();
		// In edit mode with fewer than 9 pages, one more page is left out
		if (this.mLauncher.isInEditMode() && (normal < 9)) {
			// Example: 5 pages in edit mode become 3; 10 pages in edit mode, or 5 pages outside
			// it, lose one.
			normal -= 2;
		} else {
			normal -= 1;
		}
		this.workspace.setPageCount(normal);
	}

	void refreshAppsPages() {
		if (appsPagedView != null) {
			this.appsPagedView.refreshWidgetPages();
		}
	}

	public void resetAppsPages() {
		if (appsPagedView != null) {
			this.appsPagedView.reset();
		}
	}

	/** Edit mode with a folder open: items picked in the edit pane go into that folder. */
	public boolean isFolderMode() {
		return FolderUtil.findOpenFolder(mLauncher) != null;
	}

	/** Highlights the current page when an item picked in the edit pane finds no room on it. */
	public void showDropHint() {
		CellLayout layout = workspace.getCurrentCellLayout();
		if (layout != null) {
			layout.setHighlighted(true);
		}
	}

	public void clearDropHint() {
		// Clears the highlight on every cell layout, not only the current one, so a page changed
		// since showDropHint is cleared too.
		for (CellLayout layout : workspace.getCellLayouts()) {
			layout.setHighlighted(false);
		}
	}

	public void addItemToArrange(final ItemInfo itemInfo) {
		if (arrangePanel != null) {
			arrangePanel.addItem(itemInfo);
		}
	}

}
