/*
 * An abstract drop target whose drag handling is supplied by subclasses through canDrop,
 * performDrop and handleDrop. acceptsDrag, dispatchDrop and onDropItem forward straight to those
 * three. The protected predicates sort a drag by its source (workspace, folder or apps view) and
 * by the type of its dragInfo, for subclasses to combine in their decisions. animateReturn shrinks
 * the drag view into the icon rectangle of this target. animateRejectedDrop flings it away on a
 * timed updater. Hover callbacks switch the background between the normal and hover drawables.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class ActionDropTarget extends LayoutDropTarget {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_HOVER = 1;

	/**
	 * LONG sets the rejected-drop fling in animateRejectedDrop; SHORT sets the shrink into the
	 * target in animateToTarget.
	 */
	private static final int ANIMATION_DURATION_LONG = 350;
	private static final int ANIMATION_DURATION_SHORT = 285;
	/**
	 * Passed to DragViewFlingUpdater with every rejected-drop fling.
	 */
	private static final float SCALE_FACTOR = 0.035f;

	public ActionDropTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActionDropTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Backs acceptsDrag, so it decides whether this target takes the drag at all.
	 */
	protected abstract boolean canDrop(final DragObject dragObject);

	/**
	 * Reached through dispatchDrop.
	 */
	protected abstract void performDrop(final DragObject dragObject);

	/**
	 * Reached through onDropItem, with the apps container as the source and the screen index
	 * passed unchanged.
	 */
	protected abstract void handleDrop(final AppsCustomizeContainer2 source,
			final Object info, final int screen);

	private ValueAnimator.AnimatorUpdateListener createFlingUpdateListener(
			final DragLayer dragLayer, final DragObject dragObject,
			final PointF velocity, ViewConfiguration config) {
		// compute the location on the target that the user is directing the
		// fling:
		final Rect toRect = getIconRect(
				dragObject.dragView.getMeasuredWidth(),
				dragObject.dragView.getMeasuredHeight(), getWidth(), getHeight());
		final Rect to = new Rect();
		dragLayer.getViewRectRelativeToSelf(dragObject.dragView, to);

		final float velocityVsMax = Math.min(1.0f, Math.abs(velocity.length())
				/ (config.getScaledMaximumFlingVelocity() / 2.0f));

		// throw outside of the bounds of the drop region, proportional to the
		// velocity
		final int deltaY = (int) (velocityVsMax * -to.top);
		final int deltaX = (int) (deltaY / (velocity.y / velocity.x));
		final float toY = (to.top + deltaY);
		final float toX = (to.left + deltaX);
		final float fromY = (to.top);
		final float fromX = (to.left);

		return new DragMoveListener(this, dragLayer, new DropTargetHolder(this), fromX, toX, toRect.left, fromY, toY, toRect.top);
	}

	/**
	 * Matches item type 5 exactly; isDesktopShortcut relies on it.
	 */
	private boolean isShortcutType(ItemInfo info) {
		return info.itemType == 5;
	}

	/**
	 * Builds the per-frame updater from the drag view's current rectangle in drag-layer
	 * coordinates, the release velocity and the animation start time.
	 */
	private ValueAnimator.AnimatorUpdateListener createTimedUpdateListener(
			final DragLayer dragLayer, final DragObject dragObject,
			final PointF velocity, final long createTime, final int duration,
			ViewConfiguration config) {
		final Rect to = new Rect();
		dragLayer.getViewRectRelativeToSelf(dragObject.dragView, to);

		return new DragViewFlingUpdater(dragLayer, velocity, to,
				createTime, SCALE_FACTOR);
	}

	private boolean isFromFolder(DragObject dragObject) {
		return dragObject.dragSource instanceof Folder;
	}

	private boolean isFromWorkspace(DragObject dragObject) {
		return dragObject.dragSource instanceof Workspace;
	}

	/**
	 * Which view counts as the apps source depends on MainMenuStyleDialog.shouldShowStyleDialog:
	 * AppsCustomizePagedView when it returns true, AppsCustomizePane otherwise.
	 */
	private boolean isFromApps(DragObject dragObject) {
		return MainMenuStyleDialog
				.shouldShowStyleDialog(getContext()) ? dragObject.dragSource instanceof AppsCustomizePagedView
				: dragObject.dragSource instanceof AppsCustomizePane;
	}

	protected boolean isShortcutObject(Object obj) {
		return obj instanceof ShortcutInfo;
	}

	@Override
	protected boolean isFolderObject(Object obj) {
		return obj instanceof FolderInfo;
	}

	private boolean isAppWidgetInfo(Object obj) {
		return obj instanceof LauncherAppWidgetInfo;
	}

	public boolean isPluginItemObject(Object obj) {
		return obj instanceof PluginItemInfo;
	}

	/**
	 * The conditional operator binds loosest, so resolveActivity is only queried for a
	 * ShortcutInfo whose container is -102 while external storage is mounted. Every other object
	 * yields false. Because && short-circuits, the casts never run on a non-shortcut.
	 */
	private boolean isUnavailableApp(Object obj) {
		return isShortcutObject(obj) && !isNotCustomContainer(obj)
				&& isSdCardMounted() ? hasNoMatchingActivity(obj) : false;
	}

	/**
	 * A null result means no installed activity answers the shortcut's intent.
	 */
	private boolean hasNoMatchingActivity(Object object) {
		return getContext().getPackageManager().resolveActivity(
				((ShortcutInfo) object).mIntent, 0) == null;
	}

	private boolean isNotCustomContainer(Object object) {
		return ((ShortcutInfo) object).container != -102L;
	}

	private boolean isFromFolderOrWorkspace(DragObject dragObject) {
		return isFromWorkspace(dragObject) || isFromFolder(dragObject);
	}

	private boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Stores the resolved hover colour in the inherited hoverColor field and sets the label text.
	 */
	protected void setHoverColorAndText(int color, int text, int drawable) {
		hoverColor = getResources().getColor(color);
		setText(text);
	}

	private void resetBackground() {
		setDropBackgroundResource(R.drawable.action_button_bg_normal_holo);
	}

	protected boolean isDeletable(DragObject dragObject) {
		// && binds tighter than ||: any workspace drag is deletable, but a folder drag only when
		// the item's container is the desktop or -101.
		return isFromWorkspace(dragObject)
				|| isFromFolder(dragObject)
				&& (((ItemInfo) dragObject.dragInfo).container == LauncherSettings.Favorites.CONTAINER_DESKTOP || ((ItemInfo) dragObject.dragInfo).container == -101L);
	}

	/**
	 * True only for ShortcutInfo items dragged out of the workspace or a folder.
	 */
	protected boolean isDroppableApp(DragObject dragObject) {
		return isFromFolderOrWorkspace(dragObject)
				&& isShortcutObject(dragObject.dragInfo);
	}

	protected boolean isDroppableAppWidget(DragObject dragObject) {
		return isFromFolderOrWorkspace(dragObject) && isAppWidgetInfo(dragObject.dragInfo);
	}

	/**
	 * Shrinks the drag view from where it is now into the icon rectangle inside this target. Then
	 * it lets FolderDropListener run and the view disappear.
	 */
	private void animateToTarget(DragObject dragObject) {
		final DragLayer dragLayer = mLauncher.getDragLayer();

		final Rect from = new Rect();
		dragLayer.getViewRectRelativeToSelf(dragObject.dragView, from);

		final Rect to = getIconRect(dragObject.dragView.getMeasuredWidth(),
				dragObject.dragView.getMeasuredHeight(), getWidth(), getHeight());
		// The scale is the ratio of target width to current width, e.g. a 120 px drag view going
		// into a 60 px icon rect gets 0.5.
		final float scale = (float) to.width() / from.width();

		final DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
		final FolderDropListener onAnimationEndRunnable = new FolderDropListener(this, dragObject);

		final int duration = ANIMATION_DURATION_SHORT;
		dragLayer.animateView(dragObject.dragView, from,
				to, scale, 1.0f, 1.0f, 0.1f, 0.1f, duration,
				interpolator, new LinearInterpolator(), onAnimationEndRunnable,
				DragLayer.ANIMATION_END_DISAPPEAR, null);
	}

	/**
	 * Restores the original text colour while putting up the hover background.
	 */
	protected void setHoverColor() {
		setTextColor(originalTextColor);
		setDropBackgroundResource(R.drawable.action_button_bg_hover_holo);
	}

	protected boolean isWorkspaceFolder(DragObject dragObject) {
		return isFromWorkspace(dragObject)
				&& isFolderObject(dragObject.dragInfo);
	}

	/**
	 * Only a FolderInfo from the apps view that reports itself empty qualifies.
	 */
	protected boolean isEmptyAppsFolder(DragObject dragObject) {
		return isFromApps(dragObject) && isFolderObject(dragObject.dragInfo)
				&& ((FolderInfo) dragObject.dragInfo).isEmpty();
	}

	protected boolean isDesktopShortcut(DragObject dragObject) {
		return isShortcutObject(dragObject.dragInfo)
				&& isShortcutType((ItemInfo) dragObject.dragInfo);
	}

	/**
	 * Matches folder item type 7 exactly.
	 */
	protected boolean isFolderOfType7(DragObject dragObject) {
		return isFolderObject(dragObject.dragInfo)
				&& ((FolderInfo) dragObject.dragInfo).itemType == 7;
	}

	protected boolean isUninstallable(DragObject dragObject) {
		return isUnavailableApp(dragObject.dragInfo);
	}

	/**
	 * Final, so every drop goes through performDrop.
	 */
	final void dispatchDrop(DragObject dragObject) {
		performDrop(dragObject);
	}

	@Override
	public boolean acceptsDrag(DragObject dragObject) {
		return canDrop(dragObject);
	}

	@Override
	public void onDropItem(AppsCustomizeContainer2 source, Object info,
			int screen) {
		handleDrop(source, info, screen);
	}

	/**
	 * super runs first, and the normal background is applied after it.
	 */
	@Override
	public void onDragEnter(DragObject d) {
		super.onDragEnter(d);
		resetBackground();
	}

	/**
	 * Clears the active flag once the inherited drag-end handling has finished.
	 */
	@Override
	public void onDragEnd() {
		super.onDragEnd();
		mActive = false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void animateReturn(DragObject d) {
		animateToTarget(d);
	}

	/**
	 * Plays the rejection as a 350 ms timed fling from the drag view's current spot, using the
	 * release velocity. ScrollTrackingListener is given the same creation time as the updater, and
	 * DropFinishListener learns whether the drag came from the apps view.
	 */
	@Override
	public void animateRejectedDrop(DragObject drop, int x, int y,
			PointF velocity) {
		// Same source test as isFromApps, repeated inline here.
		boolean isNextAppsTarget;

		isNextAppsTarget = MainMenuStyleDialog
				.shouldShowStyleDialog(getContext()) ? drop.dragSource instanceof AppsCustomizePagedView
				: drop.dragSource instanceof AppsCustomizePane;

		// Clears any tint on the drag view before it is prepared for flinging.
		drop.dragView.setColor(Color.TRANSPARENT);

		drop.dragView.prepareForFling();
		// Only drags from the apps view switch this target to the hover look during the rejection.
		if (isNextAppsTarget) {
			setHoverColor();

		}

		final int duration = ANIMATION_DURATION_LONG;

		final DragLayer dragLayer = mLauncher.getDragLayer();

		final ViewConfiguration config = ViewConfiguration.get(mLauncher);
		final long creationTime = AnimationUtils.currentAnimationTimeMillis();

		final ScrollTrackingListener onAnimationStartRunnable = new ScrollTrackingListener(this, creationTime);

		final ValueAnimator.AnimatorUpdateListener updateCb = createTimedUpdateListener(
				dragLayer, drop, velocity, creationTime, duration, config);
		final DropFinishListener onAnimationEndRunnable = new DropFinishListener(this, isNextAppsTarget, drop);
		dragLayer.animateViewWithUpdater(drop.dragView, updateCb,
				duration, onAnimationStartRunnable, onAnimationEndRunnable,
				DragLayer.ANIMATION_END_DISAPPEAR, null);
	}

	/**
	 * While the drag is still in progress the target shows its hover look. Once the drag is
	 * complete, the drag view's own background is reset to the normal drawable.
	 */
	@Override
	public void updateHoverState(DragObject dragObject) {
		super.updateHoverState(dragObject);
		if (!dragObject.dragComplete) {
			setHoverColor();
		} else {
			dragObject.dragView.setBackgroundResource(R.drawable.action_button_bg_normal_holo);
		}
	}
}
