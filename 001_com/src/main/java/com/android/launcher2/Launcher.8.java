package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.missmessage.MissMessageCallback;
import com.android.launcher2.missmessage.MissMessageManager;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.proxy.WidgetManager;
import com.android.launcher2.settings.MenuDialog;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.module.blur.BlurManager;
import com.obtatec.module.colorgrab.ColorGrabController;
import com.obtatec.module.defaultlauncher.DefaultLauncherManager;
import com.obtatec.module.dissolvefolder.DissolveFolderManager;
import com.obtatec.module.effects.EffectsManager;
import com.obtatec.module.extraapps.ExtraAppsManager;
import com.obtatec.module.feature.FeatureHelper;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.hiding.AppHidingHelper;
import com.obtatec.module.statistics.StatisticsClient;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.systemdialog.SystemDialogManager;
import com.obtatec.module.yours.YoursPageManager;
import com.obtatec.plugin.PluginChangeReceiver;
import com.obtatec.plugin.PluginManager;
import com.obtatec.smartarrange.PreviewManager;
import com.obtatec.smartarrange.SmartArrangeManager;
import com.obtatec.smartarrange.SmartArrangeModel;
import java.util.ArrayList;
import java.util.HashMap;

public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, LauncherCallbacks,
        MissMessageCallback, WorkspaceCallbacks {

    private static HashMap sWidgetCache = new HashMap<>();

    Workspace mWorkspace;

    DragController mDragController;

    private boolean isDragging;

    WorkspacePreview mWorkspacePreview;

    PopupWindow mAllAppsSelWindow;

    LauncherAppWidgetHost mAppWidgetHost;

    private AppWidgetProviderInfo mPendingWidgetInfo;

    private FolderInfo mPendingFolder;

    Context mAppContext;

    public HideAppsManager mHideAppsManager;

    AppsCustomizeTabHost mAppsCustomizeTabHost;

    AppsCustomizePagedView mAppsCustomizePagedView;

    private boolean hallCloseDeferred;

    DefaultLauncherManager mDefaultLauncherHelper;

    private PluginChangeReceiver mClockPlugin;

    FeatureHelper mFeatureHelper;

    private ColorGrabController mColorGrabController;

    private long lastTouchTime;

    public GestureAction mGestureAction;

    public DissolveFolderManager mDissolveFolderManager;

    public ExtraAppsManager mDropHelper;

    private YoursPageManager mYoursController;

    // 连续按菜单键计数的起始时间
    private long mLastMenuKeyTime;

    private LauncherModel mModel;

    SharedPreferences mSharedPrefs;

    public StatisticsClient mStatisticsServer;

    private int mTouchSlop;

    private MissMessageManager mUnreadLoader;

    DragLayer mDragLayer;

    State mState = State.WORKSPACE;

    MenuDialog mMenuDialog = null;

    private final BroadcastReceiver mCloseSystemDialogsReceiver = new CloseSystemDialogsReceiver(this);

    private final ContentObserver mSettingsObserver = new SettingsObserver(this);

    ItemInfo mAddInfo;

    private boolean isLoadingWorkspace;

    State mOnResumeState;

    private SpannableStringBuilder mDefaultKeyContent;

    boolean isWorkspaceLocked;

    private boolean mPaused;

    boolean isResumed;

    private boolean mVisible;

    private boolean attachedToWindow;

    private boolean mHasFocus;

    private long mRemainingRefreshDelay;

    HashMap boundItems;

    private final ArrayList mPendingRestoreIds;

    private View draggedView;

    protected boolean mFolderOpen;

    Bundle lastSavedBundle;

    boolean isHomeTouch;

    private AppHidingHelper mAppHidingHelper;

    public boolean mScreenLocked;

    public boolean mPendingWorkspaceAnimation;

    boolean mIsResumeFromUnlock;

    private boolean mIsResumeFromHomeKey;

    private boolean mIsAlreadyOnHome;

    private boolean mWaitingForResume;

    private ConnectivityReceiver mConnectivityReceiver;

    Runnable mPendingRunnable;

    // 连续按菜单键的次数
    private long mMenuKeyPressCount;

    private final BroadcastReceiver mReceiver;

    final Handler mHandler;

    private View.OnClickListener itemClickListener;

    /**
     * All-apps does not open while colour grab is enabled. Otherwise the pane layout is refreshed
     * before showing, and workspace popups are closed after.
     */
    public void onClickAllAppsButton(View v) {
        if (!mColorGrabController.isColorGrabEnabled()) {
            updateAppsPaneLayout();
            StatisticsUtil.recordMainMenuEnterClick(mAppContext);
            showAllApps(true);
            mWorkspace.closePopups();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AccelerationManager.getInstance().setLauncher(this);
        DebugLog.d("Launcher", "onCreate : this activity = " + hashCode());
        mAppContext = getApplicationContext();
        isHomeTouch = true;
        lastSavedBundle = savedInstanceState;

        // When the guide page is shown, none of the launcher managers are created. The isHomeTouch
        // flag, set just above and not changed in this method, is what onPause, onResume,
        // onSaveInstanceState and onDestroy test to skip the launcher-specific work.
        if (shouldShowGuidePage()) {
            super.onCreate(savedInstanceState);
            showGuidePage();
        } else {
            // 初始化桌面设置
            IconUtils.initDesktopSettings(getApplicationContext());
            // Desktop settings are set up before the superclass onCreate in this branch, so they
            // are ready before any restored state is applied.
            super.onCreate(savedInstanceState);
            mDropHelper = new ExtraAppsManager();
            mYoursController = new YoursPageManager(this);
            mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            mGestureAction = new GestureAction(this);

            // The "localChange" preference makes the feature helper run its first-time setup once.
            // After it is stored as true, later creations leave mFeatureHelper null, and its users
            // null-check it.
            boolean onlyUseLocal = IconUtils.getBooleanPref(this.mAppContext, "localChange", false);
            if (!onlyUseLocal) {
                mFeatureHelper = new FeatureHelper();
                mFeatureHelper.init(Launcher.this);
                IconUtils.putBooleanPref(this.mAppContext, "localChange", true);
                updateSmartArrangeData();
            }

            WeatherManagerProxy.getInstance(this).forceRelease();

            startBackgroundTasks();

            SmartArrangeManager.getInstance(mAppContext).init();
            ModuleManager.getInstance().setLauncher(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs only for a full launcher instance. A guide-page instance never created
        // these objects and only needs the superclass call.
        if (!isHomeTouch) {
            DebugLog.d("Launcher", "onDestroy");
            SurpriseAppHelper.getInstance(getApplicationContext()).cancelDownload(null);

            closeSurpriseFolder();
            unregisterGuestModeObserver();
            clearCellLayoutWidgets();
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
            mWorkspace.removeCallbacks(mPendingRunnable);

            LauncherAppState.getInstance().setLauncher(null);
            if (mModel != null) {
                mModel.cancelLoaderTasks();
            }
            // stopListening is wrapped because the widget host can be missing. The host is cleared
            // afterwards either way.
            try {
                mAppWidgetHost.stopListening();
            } catch (NullPointerException ex) {
                Log.w("Launcher", "problem while stopping AppWidgetHost during Launcher destruction", ex);
            }
            mAppWidgetHost = null;
            boundItems.clear();
            TextKeyListener.getInstance().release();
            if (mModel != null) {
                mModel.unbindItemInfos();
            }
            getContentResolver().unregisterContentObserver(mSettingsObserver);
            unregisterReceiver(mCloseSystemDialogsReceiver);
            AnimatorHelper.clearAll();
            mDragLayer.clearAnimations();
            mDragLayer.releaseResources();
            final Workspace workspace = mWorkspace;
            ((ViewGroup) workspace.getParent().getParent()).removeAllViews();
            workspace.removeAllViews();
            mWorkspace = null;
            mDragController = null;
            mUnreadLoader.release();
            PreInstallManager.destroy();
            SurpriseAppHelper.destroy();
            DownloadAppManagerImpl.releaseInstance();
            mHandler.removeMessages(2);
            mHandler.removeMessages(304);
            if (mAppHidingHelper != null) {
                mAppHidingHelper.release();
                mAppHidingHelper = null;
            }
            if (mFeatureHelper != null) {
                mFeatureHelper.release();
            }
            SmartArrangeManager.getInstance(mAppContext).release();
            EditModeManager.getInstance().release();
            PreviewManager.getInstance().release();
            ModuleManager.getInstance().release();
            SmartArrangeModel.getInstance(mAppContext).release();
            BlurManager.getInstance(mAppContext).clear();
            EffectsManager.getInstance(mAppContext).clear();
            AccelerationManager.getInstance().release();

            // The widget cache is static and outlives this activity, so it is cleared here to
            // avoid holding onto old entries.
            sWidgetCache.clear();
            unregisterReceiver(mConnectivityReceiver);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        // The receiver is unregistered only if it was registered on attach. The flag prevents a
        // second unregister on repeated detach.
        if (attachedToWindow) {
            unregisterReceiver(mReceiver);
            attachedToWindow = false;
        }
        updateUnreadRefreshTimer();
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        final int uniChar = event.getUnicodeChar();
        final boolean superHandled = super.onKeyDown(keyCode, event);
        if (!isMenuKeyEvent(keyCode, event)) {
            final boolean isKeyNotWhitespace = uniChar > 0 && !Character.isWhitespace(uniChar);
            // Typing starts a search only when the activity itself ignored the key, no full-screen
            // input method is showing, the character is printable and not whitespace, and the key
            // listener actually left text in the default key buffer.
            if (!superHandled && isNotFullscreenInput() && isKeyNotWhitespace
                    && TextKeyListener.getInstance().onKeyDown(mWorkspace, mDefaultKeyContent, keyCode, event)
                    && mDefaultKeyContent != null && mDefaultKeyContent.length() > 0) {
                // something usable has been typed - start a search
                handled = onSearchRequested();
            } else {
                // The start of a menu-key burst is stamped only when the counter is zero, so later
                // presses measure their gap from the previous press rather than from the first.
                if (mMenuKeyPressCount == 0) {
                    mLastMenuKeyTime = SystemClock.uptimeMillis();
                }
                // 一秒内连续按菜单键五次
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    // Each menu press within one second of the previous one extends the burst; a
                    // gap of a second or more resets the count to zero without counting that
                    // press, so a new burst needs a further press to begin.
                    if (SystemClock.uptimeMillis() - mLastMenuKeyTime < 1000) {
                        mMenuKeyPressCount++;
                        // The fifth quick press fires the repeated-menu action once. The count is
                        // not reset here, so a sixth quick press reaches six and does not fire
                        // again until a slow press resets it.
                        if (mMenuKeyPressCount == 5) {
                            onRepeatedMenuKey();
                            mLastMenuKeyTime = 0;
                        }
                        // Restamping after every counted press makes the one-second window slide:
                        // five presses 900 ms apart all count, even though the burst spans 3.6
                        // seconds.
                        mLastMenuKeyTime = SystemClock.uptimeMillis();
                    } else {
                        mMenuKeyPressCount = 0;
                    }
                }
                // Menu keys and keys that did not produce search text report whatever the
                // superclass returned.
                handled = superHandled;
            }
        }

        return handled;
    }

    @Override
    public boolean onLongClick(View v) {
        // A null view is not consumed, so other handling can still see the long press.
        if (v == null) {
            return false;
        }

        if (mDropHelper != null && mDropHelper.isEnabled()) {
            View container = (View) v.getParent();
            // Long presses on the extra-apps page are consumed with a tip, before any state
            // checks, so nothing there can be dragged.
            if (container instanceof CellLayout && ((CellLayout) container).isExtraAppsPage()) {
                mDropHelper.showTip(this, getString(R.string.folder_action_forbid));
                return true;
            }
        }

        // Long presses are refused until the model has loaded, while the workspace is locked, and
        // outside the workspace and edit states.
        if (!isModelLoaded() || isWorkspaceLocked()
                || (mState != State.WORKSPACE && mState != State.EDIT_MODE)) {
            return false;
        }

        if (!isDraggingEnabled()) {
            return true;
        }

        // Long presses on icons arrive from the child view. Moving up to the containing layout
        // gives the view whose tag holds the cell info.
        if (!(v instanceof CellLayout)) {
            v = (View) v.getParent();
        }
        clearPendingItemInfo();
        CellInfo cellInfo = (CellInfo) v.getTag();
        DebugLog.d("Launcher", "longClickCellInfo = " + cellInfo);

        if (cellInfo == null) {
            return true;
        }

        // The hotseat touch handling does not go through Workspace, and we
        // always allow long press on hotseat items.
        final View itemUnderLongClick = cellInfo.cell;
        final boolean isHotseat = isHotseatLayout(v);
        boolean allowLongPress = isHotseat || mWorkspace.allowLongPress();

        if (allowLongPress && !mDragController.isDragging()) {
            // A null cell means empty space was pressed. That enters edit mode, but only once the
            // workspace is ready and breathing mode is off.
            if (itemUnderLongClick == null) {
                // User long pressed on empty space
                if (!isWorkspaceReady() || isBreathing()) {
                    return true;
                }

                StatisticsUtil.recordEditModeEnter(mAppContext, "longClick");

                mDragController.vibrate();
                startEditMode();
            } else {
                // Open folders are never dragged from a long press, but the press is still
                // consumed.
                if (!(itemUnderLongClick instanceof Folder)) {
                    // User long pressed on an item
                    WidgetManager.SingltInstance.setPressedView(cellInfo.cell, true);
                    mWorkspace.startDrag(cellInfo);

                    // The drag animation plays only when the feature is on and the screen is
                    // unlocked. Otherwise breathing mode is entered instead.
                    if (FeatureOption.isDragAnimationEnabled() && !mScreenLocked) {
                        mWorkspace.startDragAnimation(cellInfo.cell);
                    } else {
                        enterBreathMode();
                    }

                    draggedView = cellInfo.cell;

                    resetState();
                    if (!isHotseat) {
                        StatisticsUtil.recordDesktopLongClickIcon(mAppContext);
                    }
                    if (mWorkspace != null) {
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("Launcher", "onNewIntent mState=" + mState + ", mOnResumeState: "
                + mOnResumeState);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Marking the resume as coming from the home key changes which effect onResume plays,
            // and onResume clears the flag afterwards.
            mIsResumeFromHomeKey = true;
            closeSystemDialogs();

            SurpriseAppHelper surpriseAppHelper = SurpriseAppHelper.getInstance(getApplicationContext());
            // A home press while the surprise-app UI is showing only cancels its download, and the
            // normal home handling is skipped for this intent.
            if (surpriseAppHelper.isEnabled() && surpriseAppHelper.isShowing()) {
                surpriseAppHelper.cancelDownload("home_btn_click");
            } else {
                DebugLog.d("Launcher", "onNewIntent: " + intent.getAction());
                // The launcher counts as already on home when its window has focus and this intent
                // did not bring the task to the front from behind another app.
                final boolean alreadyOnHome = mHasFocus
                        && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
                mIsAlreadyOnHome = alreadyOnHome;

                NewIntentRunnable runnable = new NewIntentRunnable(this, alreadyOnHome);
                // When already home but the workspace does not yet hold focus while the window
                // does, the handling is deferred 150 ms on the workspace. Otherwise it runs at
                // once.
                if (alreadyOnHome && mWorkspace != null && !mWorkspace.hasWindowFocus() && hasWindowFocus()) {
                    DebugLog.d("Launcher", "onNewIntent: postdelayed 150");
                    mWorkspace.postDelayed(runnable, 150);
                } else {
                    DebugLog.d("Launcher", "onNewIntent: run immediately");
                    runnable.run();
                }
            }
        } else if ("gionee.intent.action.SET_CLOCK".equals(intent.getAction())) {
            if (mClockPlugin != null) {
                mClockPlugin.showPlugin("com.obtatec.amisystem.clock3d.PluginView");
            }
        } else if ("gionee.intent.action.launcher.ENTER_HIDE_MODE".equals(intent.getAction())) {
            // 隐藏应用
            if (!isHideAppsEnabled()) {
                DebugLog.d("Launcher",
                        "onNewIntent: enterHideMode from setting , the mHideAppModeHelper object is null or the module is not turned on");
            } else {
                enterHideMode();
            }
        }
    }

    @Override
    protected void onPause() {
        SystemDialogManager.getInstance().onPause();
        // A guide-page instance only forwards the pause. A full instance cancels drags and closes
        // previews, popups and overlays so nothing is left half-open while the launcher is away.
        if (isHomeTouch) {
            super.onPause();
        } else {
            pauseWorkspace();
            cleanupCellLayouts();
            super.onPause();
            mStatisticsServer.onActivityPause(this);
            DebugLog.d("Launcher", "onPause mState=" + mState + ", mOnResumeState: " + mOnResumeState);
            mPaused = true;
            mDragController.cancelDrag();
            mDragController.resetTouchState();
            if (isBreathing()) {
                exitBreathMode();
            }

            if (mWorkspacePreview.isOpened()) {
                mWorkspacePreview.close();
            }

            mColorGrabController.dismiss();
            getWorkspace().closeOverlays();

            if (mAllAppsSelWindow != null) {
                dismissSelectItemWindow();
            }

            if (mHideAppsManager != null && mHideAppsManager.isEnabled()) {
                mHideAppsManager.onPause();
            }

            mWorkspace.closePopups();
            mWorkspace.onLauncherPause();
            if (mAppHidingHelper != null) {
                mAppHidingHelper.onPause();
            }

            getWorkspace().clearPendingState();
            if (isSmartArrangePreview()) {
                updateSmartArrange();
            }

            mDefaultLauncherHelper.stopCheck(mSharedPrefs, mHandler);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Pages remembered before the state restore are restored into the workspace here, after
        // the superclass has applied the saved state.
        for (Integer page : (ArrayList<Integer>) mPendingRestoreIds) {
            mWorkspace.restorePage(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("Launcher", "onResume mState=" + mState + ", mOnResumeState: " + mOnResumeState);
        mWaitingForResume = false;
        mStatisticsServer.onActivityResume(this);

        final ActivityThemeHelper helper = new ActivityThemeHelper(false);
        helper.attach(this);
        helper.applyTheme(this);
        SystemDialogManager.getInstance().onResume();
        // A set smart-arrange switch is consumed once: it is cleared, then breathing and search
        // state are reset.
        if (!isHomeTouch) {
            handleResume();
            if (IconUtils.getBooleanPref(getApplicationContext(), "smart_arrange_switch", false)) {
                IconUtils.putBooleanPref(getApplicationContext(), "smart_arrange_switch", false);
                exitBreathMode();
                resetSearchState(false);
            }

            mDefaultLauncherHelper.readPreferences(mSharedPrefs);
            mDefaultLauncherHelper.startCheck(mSharedPrefs, mHandler);

            mWorkspace.onLauncherResume();

            recordDailyStatistics();

            DebugLog.d("Launcher", "onResume mIsResumeFromUnlock-" + mIsResumeFromUnlock
                    + " mIsResumeFromHomeKey-" + mIsResumeFromHomeKey + " mIsAlreadyOnHome-" + mIsAlreadyOnHome
                    + " mScreenLocked-" + mScreenLocked);

            // 是否从锁屏或者Home键恢复
            if (mIsResumeFromUnlock && !mScreenLocked) {
                PluginManager.getInstance().startUnlockEffect(getWorkspace(), 0);
            } else if (mIsResumeFromUnlock && mIsResumeFromHomeKey) {
                PluginManager.getInstance().startEffect(getWorkspace(), "origin.shake");
            } else if (!mIsResumeFromUnlock && (!mIsResumeFromHomeKey || !mIsAlreadyOnHome)) {
                PluginManager.getInstance().startEffect(getWorkspace(), "origin.shake");
            }
            // Both flags are one-shot. They are cleared after every non-guide resume, so a later
            // resume does not replay an effect.
            mIsResumeFromHomeKey = false;
            mIsResumeFromUnlock = false;
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Loader tasks are cancelled before a configuration change so they do not keep delivering
        // to this instance.
        if (mModel != null) {
            mModel.cancelLoaderTasks();
        }
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isHomeTouch) {
            super.onSaveInstanceState(outState);
        } else {
            // The current page is written before the superclass call and the state ordinal after
            // it. Both survive recreation.
            outState.putInt("launcher.current_screen", mWorkspace.getCurrentPage());
            DebugLog.d("Launcher",
                    "onSaveInstanceState : mWorkspace.getCurrentPage() = " + mWorkspace.getCurrentPage());
            super.onSaveInstanceState(outState);
            outState.putInt("launcher.state", mState.ordinal());

            // Folders are closed after the state has been written so the saved snapshot reflects
            // what was open.
            closeFolder(0L);
            closeSurpriseFolder();
            // Pending add details are saved only for a real target, meaning the container is not
            // -1 and the screen is not negative, and only while a drag is in progress.
            if (mAddInfo.container != -1L
                    && mAddInfo.screen > -1 && isDragging) {
                outState.putLong("launcher.add_container", mAddInfo.container);
                outState.putInt("launcher.add_screen", mAddInfo.screen);
                outState.putInt("launcher.add_cell_x", mAddInfo.cellX);
                outState.putInt("launcher.add_cell_y", mAddInfo.cellY);
                outState.putInt("launcher.add_span_x", mAddInfo.spanX);
                outState.putInt("launcher.add_span_y", mAddInfo.spanY);
                outState.putParcelable("launcher.add_widget_info", mPendingWidgetInfo);
            }
            if (mPendingFolder != null && isDragging) {
                outState.putBoolean("launcher.rename_folder", true);
                outState.putLong("launcher.rename_folder_id", mPendingFolder.id);
            }

            if (MainMenuStyleDialog.isStyleEnabled() && mAppsCustomizeTabHost != null) {
                outState.putInt("apps_customize_currentIndex", mAppsCustomizePagedView.getCurrentPageIndex());
            }
        }
    }

    @Override
    public boolean onSearchRequested() {
        startSearch(null, false, null, true);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are only noted here and never consumed.
        setTouchActive(true);
        return false;
    }

    public void onTouchDownAllAppsButton(View v) {
        mDragController.vibrate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        markUserLeaving(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
        // The feature's running state is read before the branches so that a pending workspace
        // animation is consumed even when the feature stops it from replaying.
        final boolean isFeatureRunning = mFeatureHelper != null && mFeatureHelper.isEnabled()
                && mFeatureHelper.isRunning();
        if (!hasFocus) {
            DebugLog.d("Launcher", "hiding workspace while window lose focus. is activity paused: "
                    + mPaused);
            hideWorkspaceOnKeyguard();
        } else if (mPendingWorkspaceAnimation) {
            DebugLog.d("Launcher", "resume workspace animation while window has focus");
            mPendingWorkspaceAnimation = false;
            if (!isFeatureRunning) {
                resumeWorkspaceAnimation();
            }
        } else if (hallCloseDeferred) {
            DebugLog.d("Launcher", "has to recovering workspace animation while window has focus");
            FolderUtil.postCheckRightPage(this);
            hallCloseDeferred = false;
        }
    }

    public void onWindowVisibilityChanged(int visibility) {
        mVisible = visibility == View.VISIBLE;
        updateUnreadRefreshTimer();
        if (mVisible) {
            if (MainMenuStyleDialog.isStyleEnabled() && mAppsCustomizeTabHost != null) {
                mAppsCustomizeTabHost.onVisible();
            }

            // While the workspace is locked, no layout-ready listener is added for this visibility
            // change.
            if (!isWorkspaceLocked) {
                final ViewTreeObserver observer = mWorkspace.getViewTreeObserver();
                observer.addOnPreDrawListener(new LayoutReadyListener(this, observer));
            }
            clearInputText();
        }
    }

    public int getScreenCount() {
        return WorkspaceScreens.getScreensCount();
    }

    public void updateUnreadRefreshTimer() {
        // Refreshing runs only while the window is visible, the activity is resumed and something
        // is bound. The timer is started or stopped only when that combined condition changes, so
        // repeated calls with the same state do nothing.
        final boolean shouldBeLoading = mVisible && isResumed && !boundItems.isEmpty();
        if (shouldBeLoading != isLoadingWorkspace) {
            isLoadingWorkspace = shouldBeLoading;
            if (shouldBeLoading) {
                // A remaining delay of -1 means none was saved, so the full 20-second refresh
                // period is used.
                postDelayedUpdate(mRemainingRefreshDelay == -1 ? 20000
                        : mRemainingRefreshDelay);
            } else {
                // 记下剩余的刷新延时, 最多 20 秒
                if (!boundItems.isEmpty()) {
                    // The saved delay is the part of the 20-second period not yet used since the
                    // last touch, floored at zero. For example, 7 seconds after the last touch
                    // leaves 13000 ms; 25 seconds after leaves 0.
                    mRemainingRefreshDelay = Math.max(0,
                            20000 - (System.currentTimeMillis() - lastTouchTime));
                }
                // Messages 0 and 1 are the refresh messages that are cancelled when refreshing
                // stops; onDestroy removes the same two.
                mHandler.removeMessages(1);
                mHandler.removeMessages(0);
            }
        }
    }

    public void scheduleDelayedRefresh() {
        // Any pending message 601 is dropped first, so a burst of calls collapses into one refresh
        // a second after the last call.
        if (mHandler.hasMessages(601)) {
            mHandler.removeMessages(601);
        }
        mHandler.sendEmptyMessageDelayed(601, 1000);
    }

    public void hideWorkspaceForAnimation() {
        exitFullScreen();
        IconUtils.applyWindowOverlay(getWindow());
        ((View) mWorkspace.getParent()).setVisibility(View.INVISIBLE);
        if (LauncherConfig.getInstance().clearBackgroundOnHide) {
            setLauncherBackground(0);
        }
    }

    public void showWorkspaceAnimation() {
        if (LauncherConfig.getInstance().showStatusBar) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
        IconUtils.applyWindowStyle(getWindow());
        WorkspaceAnimator.createEnterAnimator(this, (View) mWorkspace.getParent()).start();
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public DragController getDragController() {
        return mDragController;
    }

    public boolean isWorkspaceLocked() {
        // Locked means explicitly locked, dragging, or in the middle of dissolving a folder.
        // Callers such as onLongClick and showMenuDialog treat all three the same.
        return isWorkspaceLocked || isDragging || mDissolveFolderManager.isDissolving();
    }

    public void showMenuDialog() {
        Log.i("Launcher", "show menu dialog");
        // The menu is refused while any transient UI or mode is active. Checks stop at the first
        // match, and each one logs why.
        if (mWorkspace.isPageMoving()) {
            Log.i("Launcher", "dev-test: showMenuDialog mWorkspace.isPageMoving() : true");
            return;
        } else if (isBreathing()) {
            DebugLog.i("Launcher", "showMenuDialog breath state is true.");
            return;
        } else if (mAllAppsSelWindow != null) {
            Log.i("Launcher", "showMenuDialog mAllAppsSelWindow is not null.");
            return;
        } else if (mHideAppsManager != null && mHideAppsManager.isEnabled() && mHideAppsManager.isInHideMode()) {
            Log.i("Launcher", "showMenuDialog mHideAppModeHelper showMenuDialog.");
            return;
        } else if (mColorGrabController.isColorGrabEnabled()) {
            Log.i("Launcher", "showMenuDialog isColorGrabVisible now.");
            return;
        } else if (mFolderOpen || mWorkspacePreview.isOpened()) {
            Log.i("Launcher", "showMenuDialog mFolderOpen : " + mFolderOpen
                    + "  mWorkspacePreviewView.isOpened() : " + mWorkspacePreview.isOpened());
            return;
        } else if (isWorkspaceLocked() || isAllAppsVisible() || isInEditMode()
                || isSmartArrangePreview()) {
            DebugLog.i("Launcher", "showMenuDialog isWorkspaceLocked : " + isWorkspaceLocked()
                    + " isAllAppsVisible : " + isAllAppsVisible() + "  isEditMode : " + isInEditMode());
            return;
        }

        // If the menu is already up, a second request closes it instead of opening another, so
        // repeated menu requests toggle it.
        if (isMenuDialogShowing()) {
            Log.i("Launcher", "Menu dialog is showing.");
            mMenuDialog.cancel();
            return;
        }

        if (mScreenLocked) {
            Log.d("Launcher", "if screen locked, not showing menu dialog");
            return;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.menu_dialog, null);
        // With blur enabled, the dialog background is an image taken for the current workspace
        // page.
        if (BlurManager.getInstance(this).isEnabled()) {
            Bitmap bm = new android.a.a.a().d(this, mWorkspace.getCurrentPage());
            layout.setBackground(new BitmapDrawable(getResources(), bm));
        }

        mMenuDialog = new MenuDialog(this, layout);

        ((TextView) layout.findViewById(2131689826)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689827)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689828)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689829)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689830)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689832)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689833)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689834)).setOnClickListener(itemClickListener);
        ((TextView) layout.findViewById(2131689824)).setOnClickListener(itemClickListener);

        // Touching outside dismisses the dialog. The key and dismiss listeners are set before show
        // so they are in place for the first event.
        mMenuDialog.setCanceledOnTouchOutside(true);
        mMenuDialog.setOnKeyListener(new DialogKeyListener(this));
        mMenuDialog.setOnDismissListener(new DialogDismissListener(this));
        mMenuDialog.show();
        // The window style is applied after show, once the dialog window is in use.
        IconUtils.applyWindowStyle(mMenuDialog.getWindow());
    }

    public boolean isMenuDialogShowing() {
        return mMenuDialog != null && mMenuDialog.isShowing();
    }
}
