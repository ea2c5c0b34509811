/*
 * Runs the bar of four drop targets shown while an item is dragged: move to desktop, delete,
 * uninstall and dissolve folder. onFinishInflate finds the targets, links each back to this bar,
 * and builds the show and hide animators as either a vertical slide or a fade, chosen by a boolean
 * resource. setup must run next; it stores the launcher and registers the targets and the bar
 * itself with the DragController. onDragStart shows the bar unless the launcher is in edit mode or
 * spring-loaded apps mode and lets each target update for the dragged item, while onDragEnd hides
 * the bar and resets launcher state.
 */
package com.android.launcher2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.obtatec.module.dissolvefolder.DissolveFolderTarget;

public class DropTargetBar extends FrameLayout implements DropTarget {

    View dropTargetLayout;

    LayoutDropTarget moveToDesktopTarget;
    LayoutDropTarget deleteTarget;
    LayoutDropTarget uninstallTarget;
    LayoutDropTarget dissolveFolderTarget;

    private Launcher mLauncher;

    // Animation related
    private static final int SHOW_DURATION = 200;
    private static final int HIDE_DURATION = 175;
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * True until onDragStart shows the bar; hideDropTargetBar2 sets it back.
     */
    private boolean isHidden = true;
    /**
     * Set by keepVisible and cleared by the next hideDropTargetBar2 call, which then leaves the
     * bar shown.
     */
    private boolean keepBarVisible = false;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * Height in pixels from qsb_bar_height; the slide moves the layout this far up to hide it.
     */
    int barHeight;
    private boolean useTranslationAnim;
    /**
     * Offset of the hidden slide position, set to -barHeight by onFinishInflate in slide mode.
     */
    float startTranslationY;
    /**
     * Set to SHOW_DURATION only in slide mode.
     */
    long animDuration;

    boolean dragInProgress;

    public DropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setupShowAnimator(ObjectAnimator showAnim,
            final View newDropTargetBar) {
        showAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
        showAnim.addListener(new ShowAnimatorListener(this, newDropTargetBar));
    }

    /**
     * Draws the layout into a hardware layer and builds that layer now, before the animation
     * starts.
     */
    private void enableHardwareLayer(final View newDropTargetBar) {
        newDropTargetBar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        newDropTargetBar.buildLayer();
    }

    private void setupHideAnimator(final ObjectAnimator hideAnim,
            final View newDropTargetBar) {
        hideAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
        hideAnim
                .addListener(new HideAnimatorListener(this, newDropTargetBar));
    }

    private void showBar() {
        // Canceling the opposite animator first keeps two animations from driving the layout at
        // once.
        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        PropertyValuesHolder hide = PropertyValuesHolder.ofFloat(
                "translationY", startTranslationY, 0);
        // The layout is moved to the start position before starting, so the slide always begins
        // from startTranslationY even if the bar was partly shown.
        dropTargetLayout.setTranslationY(startTranslationY);
        enableHardwareLayer(dropTargetLayout);
        // Values are replaced on each call, so the slide runs from startTranslationY to 0; for
        // example, -96 to 0 with a 96-pixel bar.
        showAnimator.setValues(hide);
        showAnimator.setDuration(animDuration);
        showAnimator.start();
    }

    private void hideBar() {
        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        PropertyValuesHolder hide = PropertyValuesHolder.ofFloat(
                "translationY", startTranslationY, -barHeight);
        dropTargetLayout.setTranslationY(startTranslationY);
        enableHardwareLayer(dropTargetLayout);
        hideAnimator.setValues(hide);
        hideAnimator.setDuration(animDuration);
        hideAnimator.start();
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        // The uninstall, delete and dissolve targets are also scroll listeners, while the
        // move-to-desktop target is registered only as a drop target and a deletable view.
        dragController.addDropTarget((DropTarget) uninstallTarget);
        dragController.addDeletableView((DeletableView) uninstallTarget);
        dragController.addScrollListener(uninstallTarget);
        uninstallTarget.setLauncher(launcher);

        // The bar itself is also a drop target, though its onDropItem does nothing.
        dragController.addDropTarget((DropTarget) this);

        dragController.addDropTarget((DropTarget) moveToDesktopTarget);
        dragController.addDropTarget((DropTarget) deleteTarget);
        dragController.addDeletableView((DeletableView) moveToDesktopTarget);
        dragController.addDeletableView(deleteTarget);
        dragController.addScrollListener(deleteTarget);
        moveToDesktopTarget.setLauncher(launcher);
        deleteTarget.setLauncher(launcher);

        dragController.addDropTarget((DropTarget) dissolveFolderTarget);
        dragController.addDeletableView((DeletableView) dissolveFolderTarget);
        dragController.addScrollListener(dissolveFolderTarget);
        dissolveFolderTarget.setLauncher(launcher);
    }

    // Drag target
    @Override
    public void onDropItem(AppsCustomizeContainer2 source, Object dragInfo,
            int dropTargetType) {
        // Do nothing
    }

    public void finishAnimations() {
        enableHardwareLayer(dropTargetLayout);
        // reverse plays the show animation backward from its current point.
        showAnimator.reverse();
    }

    @Override
    public void onDragEnd() {
        // Hides first, and the steps below reset launcher state whether or not the bar actually
        // hid.
        hideDropTargetBar2();
        // Exit full screen mode when not in edit mode
        if (!AmisysHelper.getInstance().hasStatusBar && !mLauncher.isInEditMode()) {
            // Runs only when the helper's hasStatusBar flag is false and the launcher is not in
            // edit mode.
            mLauncher.exitFullScreen();
        }

        // Reset to default status of tab host when hide DropTargetBar
        if (MainMenuStyleDialog.shouldShowStyleDialog(getContext())) {
            // shouldShowStyleDialog picks which container is reset, the tab host or the customize
            // pane, and a null container is skipped.
            if (mLauncher.getAppsCustomizeTabHost() != null) {
                mLauncher.getAppsCustomizeTabHost().reset();
            }
        } else {
            if (mLauncher.getAppsCustomizePane() != null) {
                mLauncher.getAppsCustomizePane().reset();
            }
        }
    }

    public int getShowDuration() {
        return SHOW_DURATION;
    }

    public int getHideDuration() {
        return HIDE_DURATION;
    }

    public void keepVisible() {
        keepBarVisible = true;
    }

    public MoveToDesktopDropTarget getMoveToDesktopTarget() {
        return (MoveToDesktopDropTarget) moveToDesktopTarget;
    }

    public UninstallDropTarget getUninstallTarget() {
        return (UninstallDropTarget) uninstallTarget;
    }

    public DissolveFolderTarget getDissolveFolderTarget() {
        return (DissolveFolderTarget) dissolveFolderTarget;
    }

    public void hideDropTargetBar2() {
        // With keepVisible set, this call hides nothing and only clears the flag, so one hide
        // request is skipped.
        if (!keepBarVisible && !isHidden) {
            DebugLog.d("DropTargetBar", "DropTargetBar : hideDropTargetBar()");
            hideBar();

            isHidden = true;
            // All four targets are deactivated together with the bar.
            moveToDesktopTarget.setActive(false);
            uninstallTarget.setActive(false);
            deleteTarget.setActive(false);
            dissolveFolderTarget.setActive(false);
        } else {
            keepBarVisible = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dropTargetLayout = findViewById(R.id.drag_target_layout);

        moveToDesktopTarget = ((LayoutDropTarget) dropTargetLayout
                .findViewById(R.id.move_to_desktop_target));
        deleteTarget = (LayoutDropTarget) dropTargetLayout
                .findViewById(R.id.delete_target);
        uninstallTarget = (LayoutDropTarget) dropTargetLayout
                .findViewById(R.id.uninstall_target);
        dissolveFolderTarget = (LayoutDropTarget) dropTargetLayout
                .findViewById(R.id.dissolve_folder_target);
        barHeight = getResources().getDimensionPixelSize(
                R.dimen.qsb_bar_height);

        moveToDesktopTarget.setDropTargetBar(this);
        deleteTarget.setDropTargetBar(this);
        uninstallTarget.setDropTargetBar(this);
        dissolveFolderTarget.setDropTargetBar(this);

        useTranslationAnim = getResources().getBoolean(
                R.bool.config_useDropTargetDownTransition);
        if (useTranslationAnim) {
            // Starts one bar height up, matching the hidden position that showBar slides from.
            dropTargetLayout.setTranslationY(-barHeight);
            PropertyValuesHolder show = PropertyValuesHolder.ofFloat(
                    "translationY", startTranslationY, 0);
            PropertyValuesHolder hide = PropertyValuesHolder.ofFloat(
                    "translationY", 0, startTranslationY);
            showAnimator = AnimatorFactory.ofPropertyValuesHolder(
                    dropTargetLayout, show);
            hideAnimator = AnimatorFactory.ofPropertyValuesHolder(
                    dropTargetLayout, hide);
            // animDuration and startTranslationY are assigned only here, and showBar and hideBar
            // read them on every call.
            animDuration = SHOW_DURATION;
            startTranslationY = -barHeight;
        } else {
            // In fade mode the layout starts fully transparent, and the animators move alpha
            // between 0 and 1.
            dropTargetLayout.setAlpha(0);
            showAnimator = AnimatorFactory.ofFloat(dropTargetLayout, "alpha",
                    new float[] { 0f, 1f });
            hideAnimator = AnimatorFactory.ofFloat(dropTargetLayout, "alpha",
                    new float[] { 1f, 0f });
        }
        // Both animators get the accelerate interpolator and a listener that is given the layout.
        setupShowAnimator(showAnimator, dropTargetLayout);
        setupHideAnimator(hideAnimator, dropTargetLayout);
    }

    /**
     * No bar is shown in edit mode or spring-loaded apps mode. The bar slides in when hidden; its
     * targets update for every drag, also one that starts while the bar is still shown.
     */
    public void onDragStart(DragObject dragObject) {
        if (mLauncher.isInEditMode()
                || mLauncher.getState().equals(
                        Launcher.State.APPS_CUSTOMIZE_SPRING_LOADED)) {
            DebugLog.d("DropTargetBar onDragStart() ",
                    "EDIT_MODE or APPS_CUSTOMIZE_SPRING_LOADED");
            return;
        }

        // isHidden becomes false right away, so a second drag start before the bar hides does not
        // restart the show animation.
        if (isHidden) {
            showBar();
            isHidden = false;
        }
        ((MoveToDesktopDropTarget) moveToDesktopTarget)
                .updateForDrag(dragObject);
        ((UninstallDropTarget) uninstallTarget)
                .refreshVisibility(dragObject);
        ((DeleteDropTarget) deleteTarget).updateVisibility(dragObject);
        ((DissolveFolderTarget) dissolveFolderTarget)
                .updateForDragInfo(dragObject);

    }
}
