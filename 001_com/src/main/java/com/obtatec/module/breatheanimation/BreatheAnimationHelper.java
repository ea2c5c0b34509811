/*
 * Static helpers that drive the pulsing breathe effect on home screen items. getAllCellsInScreen
 * gathers the child views of one CellLayout and of the hotseat, and the other methods act on such
 * a list. Icons, folders and preinstalled shortcuts get a pulse animation, while plugin containers
 * and app widgets are only redrawn. Stopping lets the current pulse finish instead of cutting it
 * off; clearing removes an animation at once if it has ended, or after its last cycle otherwise.
 * pauseBreathStatus and resumeBreathStatus also switch each item's delete or draw flag before
 * stopping or restarting the pulse.
 */
package com.obtatec.module.breatheanimation;

import android.view.View;
import android.view.animation.Animation;

import com.android.launcher2.BubbleTextView;
import com.android.launcher2.CellLayout;
import com.android.launcher2.FolderIcon;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Hotseat;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppWidgetHostView;
import com.android.launcher2.DebugLog;
import com.android.launcher2.PreInstallShortcut;
import com.obtatec.module.animation.PulseAnimation;
import com.obtatec.plugin.PluginContainerView;

import java.util.ArrayList;

public class BreatheAnimationHelper {
    private static final String TAG = "BreatheAnimationHelper";

    /**
     * Workspace cells come first, then hotseat cells. With onlyVisable set, hidden children are
     * skipped, and the whole hotseat is skipped if it is hidden. A null celllayout yields only
     * hotseat cells, and a missing hotseat adds none.
     */
    public static ArrayList<View> getAllCellsInScreen(Launcher launcher, CellLayout celllayout, boolean onlyVisable) {
        ArrayList<View> allCells = new ArrayList<View>();
        if (celllayout != null) {
            int childCount = celllayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View child = celllayout.getChildAt(j);
                if (!onlyVisable || child.getVisibility() == View.VISIBLE) {
                    allCells.add(child);
                }
            }
        }
        boolean canOperateHotseat = true;
        Hotseat hotseat = launcher.getHotseat();
        if (onlyVisable) {
            canOperateHotseat = hotseat != null
                    && hotseat.getVisibility() == View.VISIBLE;
        } else {
            canOperateHotseat = hotseat != null;
        }

        if (canOperateHotseat) {
            CellLayout hotseatCelllayout = hotseat.getCellLayout();
            int hotseatChild = hotseatCelllayout.getChildCount();
            for (int j = 0; j < hotseatChild; j++) {
                View child = hotseatCelllayout.getChildAt(j);
                if (!onlyVisable || child.getVisibility() == View.VISIBLE) {
                    // Each hotseat child's tag must be an ItemInfo or null, or this cast throws
                    // ClassCastException.
                    DebugLog.d(TAG, "getAllCellsInScreen : view = " + (ItemInfo)child.getTag());
                    allCells.add(child);
                }
            }
        }
        return allCells;
    }

    /**
     * Widgets and plugin containers are only invalidated, icon-like views are pulsed through the
     * single-view overload, and any other view is left alone.
     */
    public static void startBreathAnimation(ArrayList<View> allCells) {
        for (View view : allCells) {
            if (view instanceof PluginContainerView || view instanceof LauncherAppWidgetHostView) {
                view.invalidate();
            } else if (view instanceof BubbleTextView || view instanceof FolderIcon
                    || view instanceof PreInstallShortcut) {
                startBreathAnimation(view);
            }
        }
    }

    /**
     * Does nothing for views that are not icons, folders or preinstalled shortcuts.
     */
    public static void startBreathAnimation(View v) {
        if (v instanceof BubbleTextView || v instanceof FolderIcon
                || v instanceof PreInstallShortcut) {
            if (v instanceof PreInstallShortcut) {
                PreInstallShortcut shortcut = (PreInstallShortcut) v;
                // For a preinstalled shortcut, the title view is redrawn rather than the shortcut
                // itself.
                shortcut.getTitleView().invalidate();
            } else if (v instanceof BubbleTextView) {
                v.invalidate();
            }
            // bringToFront moves the view to the end of its parent's child list so the pulse draws
            // over its neighbours; this also changes the child order that getAllCellsInScreen
            // reads.
            v.bringToFront();
            Animation anim = v.getAnimation();
            // A PulseAnimation that is still attached, for example one whose repeats
            // stopBreathAnimation set to 0, is set to repeat forever instead of being replaced, so
            // it is not restarted.
            if (anim != null && anim instanceof PulseAnimation) {
                anim.setRepeatCount(Animation.INFINITE);
            } else {
                // An absent animation, or one of any other kind, is replaced by a new pulse from
                // GnUtils.
                v.startAnimation(GnUtils.createPulseAnimation());
            }
        }
    }

    /**
     * Setting the repeat count to 0 lets the current cycle finish and leaves the animation
     * attached, which is what lets startBreathAnimation re-arm it later. Unlike the start methods,
     * it touches any view with an animation, not only the icon types.
     */
    public static void stopBreathAnimation(ArrayList<View> allcells) {
        for (View view : allcells) {
            if (view instanceof PluginContainerView || view instanceof LauncherAppWidgetHostView) {
                view.invalidate();
            } else {
                if (view instanceof PreInstallShortcut) {
                    PreInstallShortcut shortcut = (PreInstallShortcut) view;
                    shortcut.getTitleView().invalidate();
                }
                if (view.getAnimation() != null) {
                    view.getAnimation().setRepeatCount(0);
                }
            }
        }
    }

    /**
     * Null entries are skipped, and each view is redrawn after its animation is cleared or
     * scheduled to clear.
     */
    public static void clearAllCellsAnimation(ArrayList<View> allCells) {
        for (View view : allCells) {
            if (view != null) {
                clearCellAnimation(view);
                if (view instanceof PreInstallShortcut) {
                    PreInstallShortcut shortcut = (PreInstallShortcut) view;
                    shortcut.getTitleView().invalidate();
                }
                view.invalidate();
            }
        }
    }

    /**
     * An animation that has already ended is removed at once; a running one finishes its current
     * cycle and is removed in its end callback.
     */
    public static void clearCellAnimation(View cell) {
        Animation animation = cell.getAnimation();
        if (animation != null) {
            if (animation.hasEnded()) {
                cell.clearAnimation();
                cell.invalidate();
            } else {
                clearAnimationAfterEnded(cell, animation);
            }
        }
    }

    private static void clearAnimationAfterEnded(final View cell, Animation animation) {
        // With no further repeats, the running cycle ends on its own and onAnimationEnd fires;
        // this listener replaces any listener already set on the animation.
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cell.clearAnimation();
                cell.invalidate();
            }
        });
    }

    /**
     * Re-enables deleting on icons, shortcut titles and plugin containers, and drawing on widgets,
     * before restarting the pulse; this undoes pauseBreathStatus.
     */
    public static void resumeBreathStatus(ArrayList<View> allCells) {
        for (View view : allCells) {
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).setDeleteEnable(true);
            } else if (view instanceof PreInstallShortcut) {
                ((PreInstallShortcut) view).getTitleView().setDeleteEnable(true);
            } else if (view instanceof PluginContainerView) {
                ((PluginContainerView) view).setDeleteEnable(true);
            } else if (view instanceof LauncherAppWidgetHostView) {
                ((LauncherAppWidgetHostView) view).setDrawEnabled(true);
            }
        }
        startBreathAnimation(allCells);
    }

    /**
     * Disables the same flags and then lets each pulse finish its current cycle.
     */
    public static void pauseBreathStatus(ArrayList<View> allCells) {
        for (View view : allCells) {
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).setDeleteEnable(false);
            } else if (view instanceof PreInstallShortcut) {
                ((PreInstallShortcut) view).getTitleView().setDeleteEnable(false);
            } else if (view instanceof PluginContainerView) {
                ((PluginContainerView) view).setDeleteEnable(false);
            } else if (view instanceof LauncherAppWidgetHostView) {
                ((LauncherAppWidgetHostView) view).setDrawEnabled(false);
            }
        }
        stopBreathAnimation(allCells);
    }
}
