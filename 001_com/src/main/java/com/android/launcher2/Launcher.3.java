package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.launcher2.preInstall.PreInstallManager;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.yours.PagedContainerIndicator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, LauncherCallbacks, com.android.launcher2.missmessage.MissMessageCallbacks, WidgetContainer {

    private static final Object sScreenLock = new Object();

    private static int sScreen = 2;
    private static boolean sDrawerOpen = false;
    private static HashMap sWidgetCache = new HashMap();
    Workspace mWorkspace;
    DragController mDragController;
    ArrayList mAllApps;
    AnimatorSet mStateAnimation;
    private AnimatorSet mPageIndicatorAnimator;
    AppsCustomizePane mAppsCustomizePane;
    private Bundle savedState;
    private boolean isWidgetPending;
    private boolean isDragging;
    private View mWorkspaceExtraView;
    BubbleTextView lastClickedIcon;
    private View mFadeView;
    ImageView leftArrow;
    private View mBackgroundView;
    private PagedContainerIndicator mPageIndicator;
    private AppWidgetProviderInfo mPendingWidgetInfo;
    private FolderInfo mPendingFolder;
    Hotseat mHotseat;
    Context mAppContext;
    public HideAppsManager mHideAppsManager;
    public com.obtatec.module.search.SearchManager2 mSearchManager;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizePagedView;
    private com.obtatec.module.animation.AnimationFactory mAnimationFactory;
    public com.obtatec.module.dissolvefolder.DissolveFolderManager mDissolveFolderManager;
    private IconCache mIconCache;
    private LauncherModel mModel;
    DragLayer mDragLayer;
    private final BroadcastReceiver mCloseSystemDialogsReceiver = new CloseSystemDialogsReceiver(this);
    ItemInfo mAddInfo;
    State mPreviousState;
    private SpannableStringBuilder mDefaultKeyContent;
    private boolean mPaused;
    SpringLoadedHelper dragController;
    private com.obtatec.module.apphiding.AppHidingHelper mAppHidingHelper;
    private Object mOpenFolder;
    private ConnectivityChangeReceiver mConnectivityReceiver;
    final Handler mHandler;

    private boolean isViewOnWorkspace(View view) {
        // A null workspace gives a null layout to isViewInLayout.
        return isViewInLayout(null, mWorkspace != null ? mWorkspace.getLayoutForView(view) : null, view);
    }

    private void dropIntoOpenFolder(View dragView) {
        if (mOpenFolder != null) {
            Folder folder = (Folder) mOpenFolder;
            if (folder != null) {
                folder.removeChildView(dragView);
            }
        }
    };

    /**
     * Returns null when the activity, its metadata or the drawable is missing; both lookup
     * failures are logged.
     */
    private Drawable loadActivityMetaIcon(ComponentName comp, String metadataKey) {
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo info = packageManager.getActivityInfo(comp, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                int icon = info.metaData.getInt(metadataKey);
                // A metadata value of 0 means no icon resource was declared.
                if (icon != 0) {
                    return packageManager.getResourcesForActivity(comp).getDrawable(icon);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("Launcher", "Failed to load toolbar icon; " + comp.flattenToShortString() + " not found", e);
        } catch (Resources.NotFoundException nfe) {
            Log.w("Launcher", "Failed to load toolbar icon from " + comp.flattenToShortString(), nfe);
        }
        return null;
    };

    private LauncherViewPropertyAnimator createViewAnimator(final CellLayout layout, View ghostView) {
        LauncherViewPropertyAnimator anim = new LauncherViewPropertyAnimator(ghostView);
        anim.alpha(0f)
        .scaleX(0.3f)
        .scaleY(0.3f)
        .setDuration(300).setInterpolator(com.peldanex.interpolator.InterpolatorManager.getInstance().getInterpolator("C1-InOutCubict"));
        anim.addListener(new CellViewAnimatorListener(this, layout, ghostView));
        return anim;
    };

    private void dispatchShortcutRemoval(HashSet hashSet, ArrayList items, View view, Object tag) {
        WorkspaceAssist.removeAppShortcut(this, hashSet, items, view,((ShortcutInfo)tag));
    };

    private boolean isMenuKeyEvent(int keyCode, KeyEvent event) {
        // Precedence makes this (MENU and long press) OR editing, so while editing any key counts.
        return keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress() || isEditingWorkspace();
    };

    private void updateShortcutsForApp(Object itemInfo) {
        if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo si = (ShortcutInfo) itemInfo;
            // Only shortcuts that have a title and want title sync are propagated.
            if (si != null && si.title != null && si.shouldSyncTitle()) {
                ArrayList layouts = getWorkspace().getCellLayouts();
                if (layouts != null) {
                    for (CellLayout cl : (ArrayList<CellLayout>) layouts) {
                        int m = cl.getChildCount();
                        for (int j = 0; j < m; j++) {
                            View view = cl.getChildAt(j);
                            if (view instanceof BubbleTextView) {
                                BubbleTextView btv = (BubbleTextView) view;
                                if ((btv != null) && (btv.mItemInfo != null)) {
                                    // Matching is by title equality, so every workspace or folder
                                    // icon that shares this title is updated and persisted.
                                    if (si.title.equals(btv.mItemInfo.title)) {
                                        btv.mItemInfo.setInDbAndPersist(this, false);
                                        btv.applyTitle();
                                    }
                                }
                            } else if (view instanceof FolderIcon) {
                                FolderIcon fi = (FolderIcon) view;
                                Folder f = fi.getFolder();
                                CellLayout fcl = f.contentLayout;
                                for (int i = 0; i < fcl.getChildCount(); i++) {
                                    View fview = fcl.getChildAt(i);
                                    if (fview instanceof BubbleTextView) {
                                        BubbleTextView btv = (BubbleTextView)fview;
                                        if ((btv != null) && (btv.mItemInfo != null)) {
                                            if (si.title.equals(btv.mItemInfo.title)) {
                                                btv.mItemInfo.setInDbAndPersist(this, false);
                                                btv.applyTitle();
                                            }
                                        }
                                    }
                                }
                                // The folder label is reapplied after its children change.
                                fi.getLabel().applyFolderInfo(fi.getFolderInfo());
                            }
                        }
                    }
                    // These two calls run for any qualifying shortcut, after the scan. They
                    // dereference both drawer views without a null check.
                    mAppsCustomizePagedView.removeAppView(itemInfo);
                    mAppsCustomizePane.removeAppView(itemInfo);
                }
            }
        }
    };

    private void runInBackground(Object itemInfo) {
        new Thread(new NotifyItemRunnable(this, itemInfo)).start();
    };

    private void postHandlerMessage(Object itemInfo) {
        // Message what = 2 carries the item as obj to mHandler on its looper.
        mHandler.obtainMessage(2, 0, 0, itemInfo).sendToTarget();
    };

    /**
     * Builds the activity in order: model and caches, screen metadata, views, optional modules,
     * loader, then saved state, receivers and helpers.
     */
    private void initializeLauncher(Bundle savedInstanceState) {
        startBackgroundSync();
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        // Screen metadata is loaded only once per process; a count of zero means it has not been
        // loaded yet.
        if (ScreenInfoManager.getScreensCount() == 0) {
            LauncherAppState2.init(mAppContext);
            ScreenInfoManager.loadScreens(mAppContext);
            ScreenInfoManager.filterScreens(mAppContext);
        }
        // The layout must be inflated and setupViews run before the loader starts, because the
        // loader reads mWorkspace.getCurrentPage().
        setContentView(R.layout.launcher);
        setupViews();
        if (com.obtatec.module.network.NetworkModule.getInstance().isEnabled()) {
            com.obtatec.module.network.NetworkModule.getInstance().attach(this);
            app.getWifiChangeBroadcastReceiver().addListener(com.obtatec.module.network.NetworkModule.getInstance());
        }
        mHideAppsManager = new HideAppsManager(this);
        if (mHideAppsManager.isEnabled()) {
            com.obtatec.module.hideapps.HideAppsManager2.setEnabled(true);
            mHideAppsManager.attach(mDragLayer, mDragController);
        } else {
            com.obtatec.module.hideapps.HideAppsManager2.setEnabled(false);
        }
        mSearchManager = new com.obtatec.module.search.SearchManager2();
        // A pending widget or folder restore stops the loader from starting here. isWidgetPending
        // is set only by restoreState, which runs later in this method, so within one call it
        // still holds whatever an earlier call left.
        if (!isWidgetPending) {
            // When the drawer was open, -1 is passed instead of a workspace page.
            if (sDrawerOpen) {
                mModel.startLoader(true, -1);
            } else {
                int currentScreen = mWorkspace.getCurrentPage();
                mModel.startLoader(true, currentScreen);
            }
        }
        this.mPaused = false;
        int diff = updateLocaleConfig();
        Logger.d("Launcher", "onCreate  initialize savedInstanceState=" + savedInstanceState + ", change=" + diff);
        // After a locale change the saved state is dropped, so pages and pending adds from the old
        // configuration are not restored into views inflated for the new one.
        if ((diff & ActivityInfo.CONFIG_LOCALE) != 0) {
            clearBundle(savedInstanceState);
        }
        if (!LauncherAppState2.getInstance().fullScreenDisabled) {
            enterFullScreen();
        }
        applyTheme();
        registerSettingsObserver();
        onWorkspaceHidden();
        // restoreState needs mWorkspace, mAppsCustomizeTabHost and mAppsCustomizePagedView, so it
        // must run after setupViews.
        savedState = savedInstanceState;
        restoreState(savedState);
        if (!mModel.isAllAppsLoaded()) {
            if (!(mAppsCustomizeTabHost == null || mAppsCustomizePane == null)) {
                View ghostAppView;
                if (MainMenuStyleDialog.shouldShowStyleDialog(mAppContext)) {
                    ghostAppView = mAppsCustomizeTabHost.findViewById(R.id.app_ghost_view);
                } else {
                    ghostAppView = mAppsCustomizePane.findViewById(R.id.app_ghost_view);
                }
                if (ghostAppView != null) {
                    ghostAppView.setVisibility(View.VISIBLE);
                }
            }
        }
        mDefaultKeyContent = new SpannableStringBuilder();
        Selection.setSelection(mDefaultKeyContent, 0);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mCloseSystemDialogsReceiver, filter);
        setOrientationEnabled(true);
        sendAppStartBroadcast();
        registerGuestModeObserver();
        mAppHidingHelper = new com.obtatec.module.apphiding.AppHidingHelper(this);
        dragController = new SpringLoadedHelper(this);
        dragController.setupViews();
        dragController.onRestoreState(savedInstanceState);
        mDissolveFolderManager = new com.obtatec.module.dissolvefolder.DissolveFolderManager(this);
        IntentFilter filter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered with mConnectivityReceiver exactly as it stands; this method never assigns
        // that field.
        registerReceiver(mConnectivityReceiver, filter2);
    };

    private void applyProxyTextStyle(TextView view) {
        com.android.launcher2.proxy.WidgetViewHelper.changeTextColor(view);
        com.android.launcher2.proxy.WidgetViewHelper.applyTextStyle(view);
    };

    private void scheduleWakeup(String pName, long milliseconds) {
        // Stores an absolute wall-clock deadline: now plus the given delay in milliseconds.
        GnUtils.putLongPref(Launcher.this, pName, System.currentTimeMillis() + milliseconds);
    };

    /**
     * Switches between the workspace and the app drawer. Which drawer view is used depends on
     * MainMenuStyleDialog.shouldShowStyleDialog: the tab host when true, otherwise the pane.
     */
    private void switchViewWithAnimation(final boolean intoDrawer, final boolean toAll) {
        if (LauncherAppState2.getInstance().clearBackgroundOnOpen) mBackgroundView.setBackgroundColor(0);
        // Cancel any running state change first so two animator sets never drive the same views'
        // alpha and scale at the same time.
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_appToDesktopAnimDuration);
        final int alphaDuration = res.getInteger(R.integer.config_appToDesktopAlphaAnimDuration);
        // The scale comes from an integer resource, so only whole-number start scales can be set.
        final float scale = (float) res.getInteger(R.integer.config_appToDesktopScale);
        final View fromView = mWorkspace;
        final View appView = MainMenuStyleDialog.shouldShowStyleDialog(mAppContext) ?
                mAppsCustomizeTabHost : mAppsCustomizePane;
        final int stagger = res.getInteger(R.integer.config_appAnimateStagger);
        final Animator dragAnim = mWorkspace.getChangeStateAnimation(Workspace.State.SMALL, intoDrawer);
        centerPivot(appView, scale);
        // Going back to the workspace is immediate: the drawer view is reset to identity alpha,
        // translation and scale, then shown with no animator set.
        if (!intoDrawer) {
            exitFullScreen();
            GnUtils.applyWindowOverlay(getWindow());
            appView.setAlpha(1f);
            appView.setTranslationX(0f);
            appView.setTranslationY(0f);
            appView.setScaleX(1f);
            appView.setScaleY(1f);
            appView.setVisibility(View.VISIBLE);
            appView.bringToFront();
            // The workspace content is hidden only on screens that are not large and when not
            // heading to the full app list.
            if (!toAll && !LauncherAppState.isScreenLarge()) {
                mWorkspace.setContentHidden(true);
                onWorkspaceShown();
            }
            onViewDragged(fromView, intoDrawer, false);
            onViewCollapsed(fromView, intoDrawer, false);
            onViewExpanded(fromView, intoDrawer, false);
            onViewDragged(appView, intoDrawer, false);
            onViewCollapsed(appView, intoDrawer, false);
            onViewExpanded(appView, intoDrawer, false);
            setAnimationEnabled(false);
            playStateAnimation(false, false, false);
        } else {
            exitFullScreen();
            GnUtils.applyWindowOverlay(getWindow());
            appView.setScaleX(scale);
            appView.setScaleY(scale);
            LauncherViewPropertyAnimator viewAnim = new LauncherViewPropertyAnimator(appView);
            viewAnim.scaleX(1f).scaleY(1f)
                    .setDuration(duration)
                    .setInterpolator(new GentleDecelerateInterpolator());
            appView.setVisibility(View.VISIBLE);
            appView.setAlpha(0f);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(appView, "alpha", 0f, 1f).setDuration(alphaDuration);
            alphaAnim.setInterpolator(new DecelerateInterpolator(1.5f));
            alphaAnim.addUpdateListener(new FadeInUpdateListener(this, fromView, appView));
            fromView.setAlpha(1f);
            ObjectAnimator workspaceAnim = ObjectAnimator.ofFloat(fromView, "alpha",
                    1f, 0f).setDuration(alphaDuration);
            mStateAnimation = AnimatorFactory.createAnimatorSet();
            // The scale, alpha and workspace fade all wait the same stagger delay so that they
            // begin together; the optional drag animation below has no delay.
            mStateAnimation.play(viewAnim).after(stagger);
            mStateAnimation.play(alphaAnim).after(stagger);
            mStateAnimation.play(workspaceAnim).after(stagger);
            mStateAnimation.addListener(new FadeInAnimatorListener(this, appView, fromView, intoDrawer, toAll));
            if (dragAnim != null) {
                mStateAnimation.play(dragAnim);
            }
            playStateAnimation(false, true, toAll);
            onViewDragged(fromView, intoDrawer, false);
            onViewDragged(appView, intoDrawer, false);
            ViewTreeObserver observer = null;
            boolean delayAnim = false;
            // Wait for a layout pass if any of the views has not been measured yet
            if (((AnimatedView)appView).getContent().getMeasuredWidth() == 0
                    || mWorkspace.getMeasuredWidth() == 0 || appView.getMeasuredWidth() == 0) {
                delayAnim = true;
                observer = mWorkspace.getViewTreeObserver();
            }
            final AnimatorSet stateAnimation = mStateAnimation;
            final Runnable startAnimRunnable = new AnimatorStartRunnable(this, stateAnimation, appView,
                    scale, fromView, intoDrawer);
            if (delayAnim) {
                final ViewTreeObserver observer2 = observer;
                final View contentView = appView;
                final Runnable startAnimCap = startAnimRunnable;
                observer.addOnGlobalLayoutListener(new OneShotLayoutListener(this, contentView, startAnimCap, observer2));
            } else {
                // Everything is already measured, so the animation set starts at once on this
                // thread.
                startAnimRunnable.run();
            }
        }
    };

    private void updateCurrentCellLayout(int changeType) {
        int curPage = getCurrentPage();
        View pane = null;
        if (mWorkspace == null) {
            Logger.d("Launcher", "updateCurrentPage: changeType=" + changeType + ", mWorkspace is null!");
        } else {
            pane = mWorkspace.getPageAt(curPage);
            if (!(pane instanceof CellLayout)) {
                Logger.d("Launcher", "updateCurrentPage: changeType=" + changeType + ", cellLayout=" + pane);
            } else {
                applyPageChange((CellLayout)pane, changeType);
            }
        }
    };

    private void updateHotseatPage(int changeType) {
        if (mHotseat == null) {
            Logger.d("Launcher", "updateCurrentPage: changeType=" + changeType + ", mHotseat is null!");
        } else {
            mHotseat.updatePage(changeType);
        }
    }

    private void animateStateChange(int toState) {
        // Cancel the previous indicator animation before building a new one, so an infinite pulse
        // does not keep running.
        if (mPageIndicatorAnimator != null) {
            mPageIndicatorAnimator.cancel();
            mPageIndicatorAnimator = null;
        }
        mPageIndicatorAnimator = AnimatorFactory.createAnimatorSet();
        // State 0 means the workspace; every other value takes the apps path.
        if (toState == 0) {
            animateToWorkspaceState(toState);
        } else {
            animateToAppsState(toState);
        }
    }

    private void animateToWorkspaceState(int toState) {
        ValueAnimator pageAnimator = AnimatorBuilder.createFadeAnimator(mPageIndicator, true, false, 300);
        ValueAnimator iconAnimator = AnimatorBuilder.createFadeAnimator(lastClickedIcon, true, false, 300);
        ValueAnimator arrowAnimator = mAnimationFactory.createAnimator(true, false, 300);
        if (arrowAnimator != null) {
            mPageIndicatorAnimator.play(arrowAnimator);
        }
        ValueAnimator alphaAnimator = createAlphaAnimator(true, true);
        ValueAnimator pulseAnimator = createPulseAnimator(true, true);
        // The pulse starts only after the fade-in finishes, and it repeats until
        // mPageIndicatorAnimator is cancelled.
        mPageIndicatorAnimator.play(pageAnimator)
                .with(iconAnimator)
                .with(alphaAnimator)
                .before(pulseAnimator);
        mPageIndicatorAnimator.start();
    }

    private void animateToAppsState(int toState) {
        ValueAnimator pageAnimator = AnimatorBuilder.createFadeAnimator(mPageIndicator, true, true, 300);
        // These two are built only for their side effects: they set visibility and scale, return
        // null for these arguments, and are never played.
        ValueAnimator alphaAnimator = createAlphaAnimator(false, false);
        ValueAnimator pulseAnimator = createPulseAnimator(false, false);
        ValueAnimator iconAnimator;
        // In edit mode only the page indicator fades, and the arrow animator is not added.
        if (isInEditMode()) {
            // Do not animate last clicked icon when it is in edit mode
            mPageIndicatorAnimator.play(pageAnimator);
        } else {
            iconAnimator = AnimatorBuilder.createFadeAnimator(lastClickedIcon, true, true, 300);
            ValueAnimator arrowAnimator = mAnimationFactory.createAnimator(true, true, 300);
            if (arrowAnimator != null) {
                mPageIndicatorAnimator.play(arrowAnimator);
            }
            mPageIndicatorAnimator.play(pageAnimator).with(iconAnimator);
        }
        mPageIndicatorAnimator.start();
    }

    final void setContentVisibility(int visibility) {
        mWorkspace.setVisibility(visibility);
        setDropTargetBarVisibility(visibility);
        // The hotseat is left alone during workspace editing or smart-arrange preview.
        if (mHotseat != null && !isEditingWorkspace() && !isSmartArrangePreview()) {
            mHotseat.setVisibility(visibility);
        }
        if (mWorkspaceExtraView != null) {
            mWorkspaceExtraView.setVisibility(visibility);
        }
    };

    private void loadMainMenuData(int areaTouched) {
        // 1 selects the portrait pane; any other value reads from the landscape paged view.
        if (areaTouched == 1) {
            // From portrait
            Log.i("Launcher", "getMainMenuData " + "MAINMENUSTYLE_PORTRAIT " + "mAppsCustomizePane = " + mAppsCustomizePane);
            if (mAppsCustomizePane != null) {
                ArrayList allApps = mAppsCustomizePane.getContentView().getApps();
                // An empty or null list keeps the previous mAllApps instead of clearing it.
                if (allApps != null && allApps.size() != 0) {
                    mAllApps = allApps;
                }
            }
        } else {
            // From landscape
            Log.i("Launcher", "getMainMenuData " + "MAINMENUSTYLE_LANDSCAPE");

            Log.i("Launcher", "getMainMenuData " + "mAppsCustomizePagedView = " + mAppsCustomizePagedView);
            if (mAppsCustomizePagedView != null) {
                ArrayList allApps = mAppsCustomizePagedView.getApps();
                Log.i("Launcher", "getMainMenuData " + "apps = " + allApps);
                if (allApps != null && allApps.size() != 0) {
                    mAllApps = allApps;
                }
            }
        }
    };

    /**
     * Maps a saved ordinal back to a State. Out-of-range values fall back to WORKSPACE rather than
     * throwing, as State.values()[n] would.
     */
    private static State stateFromOrdinal(int state) {
        State launcherState = State.WORKSPACE;
        State[] states = State.values();
        for (int i = 0; i < states.length; i++) {
            if (states[i].ordinal() == state) {
                launcherState = states[i];
                break;
            }
        }
        return launcherState;
    };

    /**
     * Turns a Configuration orientation into an ActivityInfo screen orientation that matches the
     * current display rotation. The argument is read as an orientation, not as degrees, whatever
     * the name says.
     */
    private int getRotationDegrees(int rotation) {
        Display display = getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // On a display turned 90 or 270 degrees the natural portrait and landscape swap,
                // so the requested orientation is flipped before it is mapped.
                rotation = rotation == Configuration.ORIENTATION_LANDSCAPE ?
                        Configuration.ORIENTATION_PORTRAIT :
                        Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                // An unknown display rotation falls back to landscape; the mapping below still
                // indexes with the raw rotation value, so it must stay within 0..3.
                rotation = Configuration.ORIENTATION_LANDSCAPE;
                break;
        }
        // Requested screen orientations, indexed by display rotation (shifted by one for landscape)
        int[] mapping = { ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE };
        // Index is the display rotation plus one when the target is landscape, wrapped mod 4.
        // Example: rotation 1 (90°) with landscape gives (1+1)%4 = 2, reverse portrait; rotation 3
        // with landscape gives (3+1)%4 = 0, portrait.
        return mapping[(display.getRotation() + (rotation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0)) % 4];
    };

    private ValueAnimator createPulseAnimator(boolean llExpanded, boolean workspaceVisible) {
        float scaleXTarget = 1.0f, scaleYTarget = 1.0f;
        final View v = leftArrow;
        ValueAnimator animator = null;
        // When expanded, returns a 1-second scale animator that repeats forever until it is
        // cancelled. Otherwise it sets the scale directly and returns null, so callers must accept
        // a null animator.
        if (llExpanded) {
            if (workspaceVisible) {
                scaleXTarget = 1.3f;
                scaleYTarget = 1.4f;
            }
            animator = AnimatorFactory.ofPropertyValuesHolder(
                    v,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, scaleXTarget),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleYTarget)
            ).setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            final View leftArrow = v;
            animator.addUpdateListener(new PulseUpdateListener(this, leftArrow));
        } else {
            if (workspaceVisible) {
                v.setScaleX(1.3f);
                v.setScaleY(1.4f);
            } else {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
            }
        }

        return animator;
    }

    /**
     * Restores launcher state from the keys written for the saved-instance bundle. A null bundle
     * does nothing.
     */
    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            int stateOrdinal = savedState.getInt("launcher.state",
                    State.WORKSPACE.ordinal());
            State state = stateFromOrdinal(stateOrdinal);
            // Only APPS_CUSTOMIZE and EDIT_MODE are carried over into mPreviousState; every other
            // saved state leaves it unchanged.
            if (state == State.APPS_CUSTOMIZE) {
                this.mPreviousState = State.APPS_CUSTOMIZE;
            } else if (state == State.EDIT_MODE) {
                this.mPreviousState = State.EDIT_MODE;
            }
            int currentScreen = savedState.getInt("launcher.current_screen", -1);
            Logger.d("Launcher", "restoreState : currentScreen = " + currentScreen);
            // -1 or a missing key keeps the workspace's current page.
            if (currentScreen > -1) {
                mWorkspace.setCurrentPage(currentScreen);
            }
            long addContainer = savedState.getLong("launcher.add_container", -1);
            int addScreen = savedState.getInt("launcher.add_screen", -1);
            // A pending add is restored only when both a container and a screen index were saved.
            // -1 marks "nothing pending". mAddInfo must not be null at this point.
            if (addContainer != -1 && addScreen > -1) {
                this.mAddInfo.container = addContainer;
                this.mAddInfo.screen = addScreen;
                this.mAddInfo.cellX = savedState.getInt("launcher.add_cell_x");
                this.mAddInfo.cellY = savedState.getInt("launcher.add_cell_y");
                this.mAddInfo.spanX = savedState.getInt("launcher.add_span_x");
                this.mAddInfo.spanY = savedState.getInt("launcher.add_span_y");
                this.mPendingWidgetInfo = (AppWidgetProviderInfo) savedState.getParcelable("launcher.add_widget_info");
                // Marks a widget add as still in progress, which also stops initializeLauncher
                // from starting the loader on the next call.
                this.isDragging = true;
                this.isWidgetPending = true;
            }
            boolean renameFolder = savedState.getBoolean("launcher.rename_folder", false);
            if (renameFolder) {
                long folderId = savedState.getLong("launcher.rename_folder_id");
                this.mPendingFolder = CollationUtils.getFolderById(this, sWidgetCache, folderId);
                this.isWidgetPending = true;
            }

            // currentIndex defaults to 0 when the key is absent. Note the null check is on
            // mAppsCustomizeTabHost, while the call is made on mAppsCustomizePagedView.
            if (mAppsCustomizeTabHost != null && MainMenuStyleDialog.isStyleEnabled()) {
                int currentIndex = savedState.getInt("apps_customize_currentIndex");
                mAppsCustomizePagedView.setCurrentPageIndex(currentIndex);
            }
        }
    };

    private ValueAnimator createAlphaAnimator(boolean visible,boolean allAppsExpanded) {
        final View v = mFadeView;
        // Visibility is set before any fade, so a fade-in starts from a visible view at alpha 0.
        v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        ValueAnimator animator = null;
        // With allAppsExpanded false only the visibility changes, and null is returned.
        if (allAppsExpanded) {
            float fromAlpha = visible ? 0f : 1f;
            float toAlpha = visible ? 1f : 0f;
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", fromAlpha, toAlpha);
            fadeAnimator.setDuration(300);
            fadeAnimator.addListener(new FadeEndListener(this, v, toAlpha));
            animator = fadeAnimator;
        }
        return animator;
    };

    private void clearBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.clear();
        }
    };

    private void showShortcutDialog(View v, boolean isBuiltin) {
        // v must be a PreInstallShortcut, or this cast throws. Non-removable shortcuts get no
        // dialog.
        if (PreInstallManager.isRemovable((PreInstallShortcut) v)) {
            final boolean isBuiltinf = isBuiltin;
            final View vf = v;
            String[] addItems;
            // Built-in items offer only shortcut removal; the others also offer app removal, which
            // shifts the item indexes the click listener receives.
            if (isBuiltinf) {
                addItems = new String[] { getString(R.string.remove_shortcut) };
            } else {
                addItems = new String[] { getString(R.string.remove_app), getString(R.string.remove_shortcut) };
            }

            final AmigoAlertDialog alertDialog = new AmigoAlertDialog.Builder(Launcher.this).setTitle(
                    R.string.remove_dialog_title).setItems(addItems, new ShortcutDialogClickListener(this, isBuiltinf, vf)).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setOnKeyListener(new ShortcutDialogKeyListener(this, alertDialog));
            // The dialog is stored on the shared PreInstallManager so it can be reached from
            // outside this activity.
            PreInstallManager.getInstance(Launcher.this.getApplicationContext()).mRemoveDialog = alertDialog;
            alertDialog.show();
        }
    };

    /**
     * Reads sScreen under sScreenLock so it stays consistent with writers that hold the same lock.
     */
    static int getScreen() {
        synchronized (sScreenLock) {
            return sScreen;
        }
    };

    private void handleFolderClick(FolderIcon folderIcon) {
        final FolderInfo info = folderIcon.getFolderInfo();
        // With the folder-page feature off, a folder holding fewer than 2 items does not open and
        // nothing is recorded.
        if (!com.obtatec.module.folderpage.FolderPageManager.getInstance().isEnabled()
                && info.getCount() < 2) {
            return;
        } else {
            Folder openFolder = mWorkspace.getOpenFolderForInfo(info);
            Logger.d("Launcher", "handleFolderClick info.mOpened=" + info.mOpened
                + " folderIcon.getFolder().isDestroyed()=" + folderIcon.getFolder().isDestroyed() + " openFolder==null?-" + (openFolder == null));
            // Opens only a folder that is closed and not destroyed. Otherwise it closes the open
            // one, then reopens it when that folder lives on a page other than the current one.
            if (!info.mOpened && !folderIcon.getFolder().isDestroyed()) {
                closeSurpriseFolder();
                openFolder(folderIcon);
            } else if (openFolder != null) {
                // Close any open folder
                int folderScreen = mWorkspace.getPageIndexForFolder(openFolder);
                Logger.d("Launcher", "handleFolderClick folderScreen=" + folderScreen + " mWorkspace.getCurrentPage()=" + mWorkspace.getCurrentPage());
                closeFolder2(openFolder);
                if (folderScreen != mWorkspace.getCurrentPage()) {
                    closeSurpriseFolder();
                    openFolder(folderIcon);
                }
            }
            // 编辑模式下打开编辑界面统计。
            if(isEditingWorkspace()){
                StatisticsUtil.recordOpenFolderEdit(mAppContext);
            }
            // info.title must not be null here, or toString throws.
            StatisticsUtil.recordFolderOpen(mAppContext, info.title.toString(), info.getCount(), info.folderType);
        }
    };

    /**
     * Returns false instead of throwing when the launch fails for any reason. The exception is
     * dropped without logging.
     */
    private boolean startActivitySafely(Intent intent) {
        boolean result = false;

        try {
            startActivity(intent);
            result = true;
        } catch (Exception e) {
        }
        return result;
    };
}
