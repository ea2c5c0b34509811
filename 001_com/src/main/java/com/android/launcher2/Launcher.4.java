package com.android.launcher2;

import amigo.provider.AmigoSettings;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.android.launcher2.proxy.WidgetManager;
import com.android.launcher2.settings.GnLauncherPreference;
import com.obtatec.amisystem.helper.CalendarUtil;
import com.obtatec.amisystem.weather3d.PluginView;
import com.obtatec.module.autoarrange.AutoArrangeHelper;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.yours.PageContainerView;
import com.obtatec.module.yours.PagedContainerIndicator;
import com.obtatec.plugin.PluginChangeReceiver;
import com.obtatec.plugin.PluginContainerView;
import com.obtatec.plugin.PluginManager;

import java.lang.reflect.Method;

/**
 * Default launcher application.
 */
public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
        LauncherCallbacks, com.android.launcher2.missmessage.UnreadLoader, WidgetContainer {

    private static final String TAG = "Launcher";

    private static final int REQUEST_PICK_WALLPAPER = 10;

    static LauncherHelper sLoaderCallback = null;
    Workspace mWorkspace;
    AppsCustomizeIndex appsCustomizeIndex;
    DragController mDragController;
    private DropTargetBar mDropTargetBar;
    AppsCustomizePane mAppsCustomizePane;
    private AppsCustomizeContent mAppsCustomizeContent;
    private boolean isWidgetPending;
    private boolean isRestoring;
    private View mSearchBar;
    WorkspacePreview mWorkspacePreview;
    private View mBackgroundView;
    PageContainerView mPageContainer;
    private PagedContainerIndicator mPageIndicator;
    AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    com.android.launcher2.missmessage.MissMessageManager2 mMissMessageManager;
    Hotseat mHotseat;
    Context mAppContext;
    public HideAppsManager mHideAppsManager;
    com.obtatec.smartarrange.SmartArrangePreviewHelper mSmartArrange;
    private AutoArrangeHelper mAutoArrangeHelper;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizePagedView;
    com.obtatec.module.defaultlauncher.DefaultLauncherManager mDefaultLauncherHelper;
    private PluginChangeReceiver mClockPlugin;
    com.obtatec.module.feature.FeatureHelper mFeatureHelper;
    private com.obtatec.module.colorgrab.ColorGrabController mAnimationFactory;
    private long lastTouchTime;
    Cling mCling;
    private LauncherDelegate folderAnimator;
    public GestureAction mGestureAction;
    private com.obtatec.module.yours.YoursPageManager mYoursController;
    private ContentObserver mGuestModeObserver;
    private IconCache mIconCache;
    private LayoutInflater mInflater;
    private LauncherModel mModel;
    SharedPreferences mSharedPrefs;
    public com.obtatec.module.statistics.StatisticsClient mStatisticsServer;
    private int mTouchSlop;
    private com.android.launcher2.missmessage.MissMessageManager mUnreadLoader;
    DragLayer mDragLayer;
    State mState = State.WORKSPACE;
    AmigoChange mAmigoChange = AmigoChange.NONE;
    private final ContentObserver mSettingsObserver = new SettingsObserver(this);
    ItemInfo mAddInfo;
    State mPreviousState;
    private SpannableStringBuilder mDefaultKeyContent;
    boolean isWorkspaceLocked;
    private boolean mPaused;
    private View draggedView;
    private String mPendingSearchKey;
    SpringLoadedHelper mSpringLoadedHelper;
    private com.obtatec.module.apphiding.AppHidingHelper mAppHidingHelper;
    private Object mOpenFolder;
    final Handler mHandler;
    float mTouchDownY;
    float mTouchDownX;
    private int lastOrientation;
    private boolean isLowMemory;

    private void initViewPager() {
        mYoursController.initViewPager();
    }

    private boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean flag = km.inKeyguardRestrictedInputMode();
        Log.d(TAG, "isKeyguardLocked flag = " + flag);
        return flag;
    }

    private void dumpAllData() {
        Logger.d(TAG, "-----PrintData*******************Memory Data**************************************");
        LauncherModel.dumpItemMaps();
        Logger.d(TAG, "-----PrintData*******************Worspace View Data**********************");

        mWorkspace.dumpViewData();
        Logger.d(TAG, "-----PrintData*******************EditModeWorkspace View Data*******************");
        mSpringLoadedHelper.dumpViewData();
        Logger.d(TAG, "-----PrintData*******************DB Data*******************");
    }

    private void setupViews() {
        final DragController dragController = this.mDragController;

        // Setup the drag layer
        mBackgroundView = findViewById(2131689755);
        mPageContainer = (PageContainerView) findViewById(2131689757);
        mPageIndicator = (PagedContainerIndicator) findViewById(R.id.page_container_indicator);
        initViewPager();
        mDragLayer = mYoursController.getDragLayer();
        mDragLayer.setup(this, dragController);
        dragController.setScrollView(mDragLayer);

        this.mWorkspace = (Workspace) mDragLayer.findViewById(2131689762);
        // The top padding is applied only with a see-through background, so workspace content
        // stays clear of the status bar area.
        if (!AmisysHelper.getInstance().opaqueBackground) {
            this.mWorkspace.setPadding(0, AmisysHelper.getInstance().workspaceTopPadding, 0, 0);
        }
        this.mWorkspace.initWorkspace();
        this.mWorkspace.setHandler(mHandler);

        // Setup the cling
        this.mCling = (Cling) findViewById(R.id.cling);
        // An alpha of 170 out of 255 is about 67% opaque black over the launcher.
        this.mCling.setBackgroundColor(Color.argb(170, 0, 0, 0));
        this.mCling.setVisibility(View.GONE);
        this.mSearchBar = findViewById(R.id.search_drop_target_bar);
        mPageContainer.setSearchBar(mSearchBar);

        if (AmisysHelper.getInstance().searchBarEnabled) {
            FrameLayout.LayoutParams searchBarLp = new FrameLayout.LayoutParams(
                    mSearchBar.getLayoutParams());
            searchBarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            searchBarLp.height = AmisysHelper.getInstance().searchBarHeight;
            searchBarLp.gravity = Gravity.TOP;
            // This places the search bar directly above the hotseat. For example, a screen height
            // of 1920, a hotseat of 300 and a bar of 150 give a top margin of 1470.
            searchBarLp.topMargin = AmisysHelper.getInstance().screenHeight - AmisysHelper.getInstance().hotseatHeight
                    - AmisysHelper.getInstance().searchBarHeight;
            mSearchBar.setLayoutParams(searchBarLp);

            mSearchBar.setOnClickListener(this);

            adjustTopPadding();

            setupActionButton();
            initSwitchViews();
        } else {
            // With the search bar turned off, the field is set to null, so later code must check
            // it before use.
            mSearchBar.setVisibility(View.GONE);
            mSearchBar = null;
        }
        if (mFeatureHelper != null && mFeatureHelper.shouldHideSearchBar()) {
            mSearchBar.setVisibility(View.INVISIBLE);
        }

        mWorkspacePreview = (WorkspacePreview) findViewById(R.id.workspace_preview);
        mWorkspacePreview.setWorkspace(mWorkspace);
        mBackgroundView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (AmisysHelper.getInstance().opaqueBackground) {
            mBackgroundView.setBackgroundColor(Color.BLACK);
        }

        mDragLayer.setup(this, dragController);

        if (AmisysHelper.getInstance().hotseatEnabled) {
            mHotseat = (Hotseat) ((ViewStub) findViewById(R.id.hotseat)).inflate();
            FrameLayout.LayoutParams hotseatLp = (FrameLayout.LayoutParams) mHotseat
                    .getLayoutParams();
            hotseatLp.height = AmisysHelper.getInstance().hotseatHeight;
            hotseatLp.bottomMargin = AmisysHelper.getInstance().hotseatBottomMargin;

            mHotseat.setLayoutParams(hotseatLp);
            mHotseat.setClipChildren(false);
            mHotseat.setup(this);
        }

        // Setup the workspace
        this.mWorkspace.setHapticFeedbackEnabled(false);
        this.mWorkspace.setOnLongClickListener(this);
        this.mWorkspace.setDragController(dragController);
        dragController.addDropTarget((DropTarget) mWorkspace);
        mDropTargetBar = (DropTargetBar) mDragLayer.findViewById(R.id.drop_target_bar);

        // The apps pane and its index exist only on double-desktop devices. The tab host is added
        // only when styles are also enabled.
        if (DeviceUtils.isDoubleDesktop()) {
            mAppsCustomizePane = (AppsCustomizePane) ((ViewStub) findViewById(2131689766)).inflate();
            mAppsCustomizePane.setVisibility(View.GONE);
            mAppsCustomizePane.setup(this, mDragController);
            mAppsCustomizeContent = (AppsCustomizeContent) mAppsCustomizePane
                    .findViewById(R.id.apps_customize_content);
            appsCustomizeIndex = (AppsCustomizeIndex) mAppsCustomizePane
                    .findViewById(R.id.apps_customize_index_widget);
            if (StyleDialog.isStyleEnabled()) {
                mAppsCustomizeTabHost = (AppsCustomizeTabHost) ((ViewStub) findViewById(2131689772))
                        .inflate();
                mAppsCustomizeTabHost.setVisibility(View.GONE);
                mAppsCustomizePagedView = (AppsCustomizePagedView) mAppsCustomizeTabHost
                        .findViewById(2131689657);
                mAppsCustomizePagedView.attachWithHandler(this, dragController, mHandler);
            }
        }

        // Setup the drag controller
        dragController.setDragScroller((DragScrollCallback) this.mWorkspace);
        dragController.setScrollView(mDragLayer);
        dragController.setMoveTarget(this.mWorkspace);
        dragController.setDeletableView((DeletableView) mWorkspace);

        if (mDropTargetBar != null) {
            mDropTargetBar.setup(this, dragController);
        }

        mAnimationFactory = new com.obtatec.module.colorgrab.ColorGrabController(this);
        mAnimationFactory.release();
        // Smart arrange and auto arrange are created only on single-desktop devices, so those
        // fields stay null on double-desktop ones.
        if (!DeviceUtils.isDoubleDesktop()) {
            mSmartArrange = new com.obtatec.smartarrange.SmartArrangePreviewHelper(this);
            mSmartArrange.setup();
            mAutoArrangeHelper = new AutoArrangeHelper(this, mSmartArrange);
        }
        folderAnimator = new StartupHandler(this);
        showPopupAt(true);
    }

    private boolean handleYoursTouch(MotionEvent event) {
        // Touches are ignored whenever another mode, transition, drag, pause, dialog or hide-apps
        // screen is active. The method always returns false, so the event is never consumed here.
        boolean flag = isInEditMode() || isKeepFullScreen() || isAllAppsVisible2() || isSmartArrangePreview()
                || isWorkspaceBusy() || mPageContainer.isInTransition() || mWorkspace.isInTransition()
                || mDragController.isDragging() || mPaused || mHideAppsManager.isShowing()
                || isMenuDialogShowing();
        if (!flag) {
            Logger.d(TAG, "myTouch : isAtYoursPage : " + mPageContainer.isAtYoursPage());
            // Gesture tracking runs only while the Yours page is not showing.
            if (!mPageContainer.isAtYoursPage()) {
                float eventY = event.getY();
                float eventX = event.getX();
                float deltaY = eventY - mTouchDownY;
                float deltaX = eventX - mTouchDownX;
                float absDeltaY = Math.abs(deltaY);
                float absDeltaX = Math.abs(deltaX);
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                // The slop used here is 60% of the system touch slop, rounded to the nearest
                // integer. For example, a slop of 16 gives round(9.6) = 10 pixels, so a direction
                // is chosen sooner than a normal scroll would start.
                int touchSlop = Math.round(0.6F * mTouchSlop);
                mGestureAction.processTouchEvent(event);
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    com.obtatec.module.yours.CalculateDirectionUtils.setHorizontalEnabled(true);
                    com.obtatec.module.yours.CalculateDirectionUtils.setCurrentDirection(-1);
                    lastOrientation = -1;
                    
                    mTouchDownY = event.getY();
                    mTouchDownX = event.getX();
                    
                    isLowMemory = false;
                    // A down event that the page container's fling check accepts is flagged here.
                    // The flag stops the gesture from being finished on up or cancel, and it is
                    // cleared again at the end of the gesture.
                    if (mPageContainer.onFlingVelocity(event.getRawY())) {
                        isLowMemory = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Decide the gesture direction once the touch slop is exceeded: 0 vertical, 1 horizontal
                    if (lastOrientation == -1 && (absDeltaY > touchSlop || absDeltaX > touchSlop)) {
                        if (absDeltaY > absDeltaX) {
                            lastOrientation = 0;
                        } else {
                            lastOrientation = 1;
                        }
                        com.obtatec.module.yours.CalculateDirectionUtils.setCurrentDirection(lastOrientation);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // The gesture is finished only when the workspace is not in touch state 1 and
                    // the down event was not flagged above. Cancel and secondary-pointer-up end
                    // the gesture the same way as a final up.
                    if (getWorkspace() != null && getWorkspace().touchState != 1 && !isLowMemory) {
                        mGestureAction.finishGesture(event);
                    }
                    isLowMemory = false;
                    break;
                default:
                    break;
                }
                mGestureAction.getScaleDetector().onTouchEvent(event);
            }
        }
        return false;
    }

    private void showSmartArrangeIfNeeded() {
        int appCount = mSharedPrefs.getInt("app_install_times", 0);
        Logger.d(TAG, "magh showSmartArrangeIfNeed() appInstallTimes=" + appCount);
        // A stored count of -1 turns the prompt off. Otherwise the prompt is posted after 2
        // seconds once there have been at least 5 app installs.
        if (appCount != -1 && appCount >= 5) {
            mHandler.postDelayed(new SmartArrangeRunnable(this), 2000L);
        }
    }

    private void updateViewStates() {
        if (mState == State.WORKSPACE) {
            setScrollingEnabled(FlagAccessor.isScrollEnabled());
        } else if (isSmartArrangePreview()) {
            setScrollingEnabled(false);
            setWorkspaceOverscroll(false);
        }
        dispatchPageChange(FlagAccessor.getPageIndex());
    }

    private void restorePendingSearchView() {
        // A hidden dragged view is made visible again only if the pending package is now installed
        // and the launcher is back on the workspace. The pending key is cleared either way.
        if (!TextUtils.isEmpty(mPendingSearchKey)) {
            boolean flag = GnUtils.isPackageInstalled(this, mPendingSearchKey);
            flag = (flag && mState == State.WORKSPACE && draggedView != null);
            if (flag) {
                draggedView.setVisibility(View.VISIBLE);
                draggedView = null;
            }
            mPendingSearchKey = null;
        }
    }

    private boolean isNotFullscreenInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean flag = imm.isFullscreenMode();
        return !flag;
    }

    private String getInputText() {
        return mDefaultKeyContent.toString();
    }

    private void clearInputText() {
        if (mDefaultKeyContent != null) {
            mDefaultKeyContent.clear();
            mDefaultKeyContent.clearSpans();
            Selection.setSelection(mDefaultKeyContent, 0);
        }
    }

    private void clearCellLayoutWidgets() {
        // Widgets are destroyed page by page. Null children are skipped.
        if (this.mWorkspace == null) return;
        int count = mWorkspace.getChildCount();
        for (int i = 0; i < count; i++) {
            CellLayout cellLayout = (CellLayout) mWorkspace.getChildAt(i);
            if (cellLayout != null) {
                WidgetManager.SingltInstance.destroyAllWidgets(cellLayout);
            }
        }
    }

    private boolean isNotInSpecialMode() {
        boolean result = GnUtils.isGuestModeEnabled(this);
        return !result;
    }

    /**
     * All three conditions must hold: not in guest mode, workspace not locked, and current state
     * is the workspace.
     */
    final boolean isWorkspaceReady() {
        boolean flag1 = isNotInSpecialMode();
        boolean flag2 = !isWorkspaceLocked;
        boolean flag3 = mState == State.WORKSPACE;
        return flag1 && flag2 && flag3;
    }

    private void clearPendingItemInfo() {
        // -1 marks every position and span field as unset, so a later add cannot reuse the
        // placement of a previous item.
        mAddInfo.container = -1;
        mAddInfo.screen = -1;
        mAddInfo.cellY = mAddInfo.cellX = -1;
        mAddInfo.spanY = mAddInfo.spanX = -1;
        mAddInfo.minSpanY = mAddInfo.minSpanX = -1;
        mAddInfo.dropPos = null;
    }

    final void startWallpaperPicker() {
        showWorkspace2(true);
        // If the theme picker cannot be started, any exception falls back to the system wallpaper
        // chooser, whose result comes back under REQUEST_PICK_WALLPAPER.
        try {
            mAmigoChange = AmigoChange.WALLPAPER;
            launchThemePicker();
        } catch (Exception e) {
            Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
            Intent chooser = Intent.createChooser(pickWallpaper, getText(2131296466));
            startActivityForResult(chooser, REQUEST_PICK_WALLPAPER);
        }
    }

    private void registerSettingsObserver() {
        getContentResolver().registerContentObserver(LauncherProvider.APP_WIDGET_RESET_URI, true, mSettingsObserver);
    }

    final void openSystemSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the launcher's own preference activity.
     */
    final void openLauncherPreferences() {
        Intent intent = new Intent(this, GnLauncherPreference.class);
        startActivity(intent);
    }

    private void startBackgroundSync() {
        com.obtatec.module.sync.SyncManager sync = com.obtatec.module.sync.SyncManager.getInstance(mAppContext);
        if (sync.isEnabled()) {
            sync.prepare();
            // prepare runs on the calling thread. The sync work itself runs on a new background
            // thread.
            new Thread(new RunTaskRunnable(this, sync)).start();
        }
    }

    private void initializeServices() {
        LauncherAppState app = LauncherAppState.getInstance();
        mSharedPrefs = getSharedPreferences(LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        mInflater = getLayoutInflater();
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        if (FeatureFlags.readGnWidget) {
            try {
                // This method is looked up by reflection because the platform AppWidgetManager may
                // not have it. Any failure is only logged, and widget setup carries on.
                Method method = mAppWidgetManager.getClass().getMethod("enableReadGnWidget", Boolean.class);
                method.invoke(mAppWidgetManager, true);
            } catch (Exception e) {
                e.getCause();
                e.printStackTrace();
            }
        }
        // 1024 is the host id that identifies this launcher's widget host to the AppWidget
        // service. Listening starts at once so widget updates are received from the start.
        mAppWidgetHost = new LauncherAppWidgetHost(this, 1024);
        mAppWidgetHost.startListening();
        mUnreadLoader = app.getUnreadLoader(this);
        mMissMessageManager = new com.android.launcher2.missmessage.MissMessageManager2();
        mUnreadLoader.initialize();
        mStatisticsServer = com.obtatec.module.statistics.StatisticsFactory.getInstance();
        mStatisticsServer.init(this);
        mStatisticsServer.start();
        boolean isSurpriseAppEnable = com.obtatec.module.surpriseapp.SurpriseAppHelper
                .getInstance(getApplicationContext()).isEnabled();
        com.android.launcher2.download.DownloadAppManagerImpl.getInstance().init(this);
        if (isSurpriseAppEnable) {
            com.obtatec.module.surpriseapp.SurpriseAppHelper.getInstance(getApplicationContext()).start();
        }
        com.android.launcher2.preInstall.PreInstallManager preInstallHelper = com.android.launcher2.preInstall.PreInstallManager.getInstance(getApplicationContext());
        preInstallHelper.init();
        preInstallHelper.setStatisticsClient(mStatisticsServer);
        mClockPlugin = new PluginChangeReceiver(this);
        mDefaultLauncherHelper = new com.obtatec.module.defaultlauncher.DefaultLauncherManager(this);
    }

    private void initializeLauncher() {
        Intent intent = new Intent();
        // A start notice is broadcast with a fixed app name extra. No receiver is required.
        intent.setAction("com.obtatec.intent.action.APPSTART");
        intent.putExtra("appname", "gn.com.android.update");
        sendBroadcast(intent);
    }

    private void applyTheme() {
        // The card theme is used only when it is enabled and not disabled by the other flag. Every
        // other combination gets the default theme.
        if (!FeatureFlags.disableCardTheme ? FeatureFlags.enableCardTheme : false)
            setTheme(2131230897);
        else
            setTheme(2131230891);
    }

    final int updateLocaleConfig() {
        // On the first call there is no cached configuration yet. The load task is started
        // instead, and 0 is returned as if nothing changed.
        if (sLoaderCallback == null) {
            new LoadWorkspaceTask(this).execute();
        } else {
            Configuration newConf = getResources().getConfiguration();
            String oldLocaleConfig = sLoaderCallback.locale;
            String newLocale = newConf.locale.toString();
            int oldMccConfig = sLoaderCallback.mcc;
            int newMccConfig = newConf.mcc;
            int oldMncConfig = sLoaderCallback.mnc;
            int newMncConfig = newConf.mnc;
            String oldThemeStyle = sLoaderCallback.themeStyle;
            String newThemeStyle = "";
            int diff = 0;
            // Each changed setting sets its own bit: mcc 1, mnc 2, locale 4, theme style 8. For
            // example, a locale-only change gives 4, and a locale plus mcc change gives 5. The
            // theme style compared is always the empty string, so bit 8 is set whenever the stored
            // theme style is non-empty.
            diff = newLocale.equals(oldLocaleConfig) ? diff : (diff | 4);
            diff = newMncConfig == oldMncConfig ? diff : (diff | 2);
            diff = newMccConfig == oldMccConfig ? diff : (diff | 1);
            diff = newThemeStyle.equals(oldThemeStyle) ? diff : (diff | 8);
            // 0x0F covers all four bits, so any change stores the new values, flushes the icon
            // cache and writes the configuration on a separate thread. The return value lets
            // callers see exactly which settings changed.
            if ((diff & 0x0F) != 0) {
                sLoaderCallback.locale = newLocale;
                sLoaderCallback.mcc = newMccConfig;
                sLoaderCallback.mnc = newMncConfig;
                sLoaderCallback.themeStyle = newThemeStyle;
                mIconCache.flush();
                LauncherHelper sAppsLoaderCallback = sLoaderCallback;
                new SaveThemeThread(this, "WriteLocaleConfiguration", sAppsLoaderCallback).start();
            }
            return diff;
        }
        return 0;
    }


    private void recordDailyStatistics() {
        String nowDate = CalendarUtil.getDate();
        String recordDate = mSharedPrefs.getString("base_data_statics_data", "");
        Log.i("staticsBaseDataEveryDayOnlyOnce ", "nowDate=" + nowDate + " recordDate=" + recordDate);
        // On the first run the date is only stored and no statistics are sent. After that,
        // statistics go out at most once per calendar day.
        if ("".equals(recordDate)) {
            mSharedPrefs.edit().putString("base_data_statics_data", nowDate).commit();
        } else {
            try {
                if (!recordDate.equals(nowDate)) {
                    boolean isDefaultLauncher = mDefaultLauncherHelper.isDefaultHome();
                    boolean isDoubleDesktop = DeviceUtils.isDoubleDesktop();
                    boolean isLandscape = StyleDialog.isLandscape(mAppContext);
                    int screenNumber = ScreenInfoManager.getScreensCount();
                    int folderNumber = mModel.getFolderCount();
                    int widgetNumber = mModel.getAppWidgetCount();
                    int pluginNumber = mModel.getPluginCount();
                    int allAppsCount = mModel.getAppCount(mAppContext);
                    mModel.getPluginCount();

                    Log.i("staticsBaseDataEveryDayOnlyOnce ", "isDefaultLauncher=" + isDefaultLauncher + " isDoubleDesktop="
                            + isDoubleDesktop + " isLandscape=" + isLandscape + " screensCount=" + screenNumber
                            + " folderCount=" + folderNumber + " widgetCount=" + widgetNumber + " pluginCount+"
                            + pluginNumber + " allAppsCount=" + allAppsCount);
                    // A zero app count means the model is not ready yet. The date is not saved in
                    // that case, so the report is retried on the next call instead of being
                    // skipped for the whole day.
                    if (allAppsCount != 0) {
                        StatisticsUtil.recordBaseData(mAppContext, isDefaultLauncher,
                                isDoubleDesktop, isLandscape, screenNumber, folderNumber, widgetNumber,
                                pluginNumber, allAppsCount);
                        reportPluginViews();
                        StatisticsUtil.recordYoursPageTurnOnOff(mAppContext,
                                FlagAccessor.isYoursPageEnabled());
                        mSharedPrefs.edit().putString("base_data_statics_data", nowDate).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportPluginViews() {
        int count = mWorkspace.getChildCount();
        boolean hasWeatherView = false;
        // Every plugin container on every workspace page is scanned. Any one of the three plugin
        // view types counts as a weather view, and the deeper check runs only when at least one is
        // found.
        for (int current = 0; current < count; current++) {
            View view = mWorkspace.getChildAt(current);
            if (view instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) view;
                int subCount = cellLayout.getChildCount();
                for (int subCurrent = 0; subCurrent < subCount; subCurrent++) {
                    View subView = cellLayout.getChildAt(subCurrent);
                    if (subView instanceof PluginContainerView) {
                        PluginContainerView pluginContainer = (PluginContainerView) subView;
                        for (int pluginCurrent = 0; pluginCurrent < pluginContainer.getChildCount(); pluginCurrent++) {
                            View pluginView = pluginContainer.getChildAt(pluginCurrent);
                            if (pluginView instanceof PluginView) {
                                hasWeatherView = true;
                            }
                            if (pluginView instanceof com.obtatec.amisystem.weather.PluginView) {
                                hasWeatherView = true;
                            }
                            if (pluginView instanceof com.renrilin.launcher.diverseplugin.PluginView) {
                                hasWeatherView = true;
                            }
                        }
                    }
                }
            }
        }
        if (!hasWeatherView) {
            StatisticsUtil.recordWeatherDataState(mAppContext, "NoView");
        } else {
            new PluginViewCheckTask(this).start();
        }
    }

    final void handleResume() {
        removeEmptyFolders();
        com.obtatec.module.sync.SyncManager.getInstance(mAppContext).onResume();

        // The state saved at pause is restored here. Edit mode resumes only if the workspace is
        // ready, meaning not guest mode, not locked and in the workspace state; otherwise the
        // launcher falls back to the workspace.
        if (mPreviousState == State.EDIT_MODE) {
            if (isWorkspaceReady()) {
                startEditMode();
            } else {
                changeState(State.WORKSPACE);
            }
        }

        if (GnUtils.isHideAppsShown()) {
            GnUtils.setHideAppsShown(false);
            requestPasswordCheck();
        }

        if (mPreviousState == State.WORKSPACE) {
            showWorkspace2(false);
        } else if (mPreviousState == State.APPS_CUSTOMIZE) {
            if (DeviceUtils.isDoubleDesktop()) {
                showAllApps(false);
            }
        }

        // The saved state is cleared so it is used only once per pause and resume.
        mPreviousState = State.NONE;
        setAnimationEnabled(mState == State.WORKSPACE || mState == State.EDIT_MODE);

        if (mState == State.WORKSPACE) {
            GnUtils.applyWindowStyle(getWindow());
        } else if (mState == State.APPS_CUSTOMIZE) {
            GnUtils.applyWindowOverlay(getWindow());
        }

        InstallShortcutReceiver.processPendingShortcuts(this);
        mPaused = false;
        setPendingReload(false);
        // The workspace is locked before the loader restarts, so no edits are made while items are
        // being reloaded. The pending flags are cleared so the reload happens only once.
        if (isWidgetPending || isRestoring) {
            applyPendingFolderCling();
            isWorkspaceLocked = true;
            mModel.startLoader(true, -1);
            isWidgetPending = false;
            isRestoring = false;
        }

        getWorkspace().onLauncherResume();
        restorePendingSearchView();
        updateViewStates();
        resumeWorkspace();
        refreshPluginContainers();
        loadWeatherIfNeeded();

        if (mDefaultLauncherHelper.isActive()) {
            setDefaultLauncherStatus(mDefaultLauncherHelper.isDefaultHome());
        }

        if (!isWorkspaceState()) {
            GnUtils.applyWindowOverlay(getWindow());
        }

        if (mAppHidingHelper != null) {
            mAppHidingHelper.onResume();
        }

        getWorkspace().onResumeFinished();
        showSmartArrangeIfNeeded();
    }

    private void postDelayedUpdate(long delay) {
        // Any earlier pending message 1 is removed first, so repeated calls keep at most one
        // message queued and only the last delay counts.
        mHandler.removeMessages(1);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, delay);
        lastTouchTime = System.currentTimeMillis();
    }

    private boolean isOpenFolderLayout(CellLayout cellLayout) {
        boolean result = false;
        // This returns true only when a folder is open and the given layout is that folder's
        // content layout.
        if (mOpenFolder != null) {
            Folder openFolder = (Folder) mOpenFolder;
            if (openFolder != null) {
                result = openFolder.getContentLayout() == cellLayout;
            }
        }
        return result;
    }

    private void postSetupRunnable() {
        mHandler.post(new InvalidateRunnable(this));
    }

    private void registerGuestModeObserver() {
        if (FeatureFlags.supportGuestMode) {
            mGuestModeObserver = new SettingsChangeObserver(this, mHandler);
            // The observer is registered only if the settings provider class is present on this
            // device, so a missing class does not cause a crash.
            if (GnUtils.findClass("amigo.provider.AmigoSettings") != null) {
                ContentResolver resolver = getContentResolver();
                Uri uri = AmigoSettings.getUriFor("gionee_guest_mode");
                resolver.registerContentObserver(uri, false, mGuestModeObserver);
            }
        }
    }

    private void unregisterGuestModeObserver() {
        if (FeatureFlags.supportGuestMode) {
            ContentResolver resolver = getContentResolver();
            resolver.unregisterContentObserver(mGuestModeObserver);
        }
    }

    private void refreshWorkspace2() {
        if (GnUtils.isNotNull(mWorkspace)) {
            mWorkspace.refresh();
        }
    }

    private void resumeWorkspace() {
        mWorkspace.resume();
    }

    private void pauseWorkspace() {
        mWorkspace.pause();
    }

    private void refreshPluginContainers() {
        final Workspace workspace = mWorkspace;
        if (workspace == null) return;
        int count = workspace.getChildCount();
        // An empty workspace does nothing. Otherwise plugins are refreshed on every page in order.
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            CellLayout cellLayout = (CellLayout) workspace.getChildAt(i);
            PluginManager pluginManager = PluginManager.getInstance();
            pluginManager.refreshPlugins(cellLayout);
        }
    }
}
