/*
 * Runs the home screen activity. It builds the workspace, hotseat, drag layer and app drawer
 * views, starts the model loader, and turns the model's bind callbacks into shortcut, folder,
 * widget and plugin views on the workspace pages. Clicks, long presses, keys and touches are
 * routed by mState (workspace, drawer, spring-loaded, edit mode, smart-arrange preview) to
 * launches, folder opens, drags or the edit-mode helper. Adding a widget or shortcut takes two
 * steps: the target spot is kept in mAddInfo, a picker, bind or configure activity is started for
 * a result, and onActivityResult finishes the add or queues it in pendingActivityResults while the
 * workspace is locked. Lifecycle methods share the flags mPaused, isHomeTouch, isWorkspaceLocked,
 * isAwaitingResult and isWidgetPending. onCreate runs startBackgroundTasks before any view method
 * is used.
 */
package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoProgressDialog;
import amigo.provider.AmigoSettings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.SearchManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Advanceable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.download.DeviceInfo2;
import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.android.launcher2.missmessage.MissMessageCallbacks;
import com.android.launcher2.missmessage.MissMessageManager;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.proxy.WidgetManager;
import com.android.launcher2.proxy.WidgetProxyInvoke;
import com.android.launcher2.settings.GnLauncherPreference;
import com.android.launcher2.settings.MenuDialog;
import com.obtatec.amisystem.acceleration.PluginView;
import com.obtatec.amisystem.helper.CalendarUtil;
import com.obtatec.amisystem.weather3d.biz.WeatherManagerProxy;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.featureoption.FeatureOption;
import com.obtatec.liveview.LiveViewHelper;
import com.obtatec.module.acceleration.AccelerBubbleTextView;
import com.obtatec.module.acceleration.AccelerationManager;
import com.obtatec.module.arrange.AutomaticArrange;
import com.obtatec.module.blur.BlurManager;
import com.obtatec.module.breatheanimation.BreatheAnimationHelper;
import com.obtatec.module.colorgrab.ColorGrabController;
import com.obtatec.module.defaultlauncher.DefaultLauncherManager;
import com.obtatec.module.dissolvefolder.DissolveFolderManager;
import com.obtatec.module.effects.EffectsManager;
import com.obtatec.module.entry.EntryManager;
import com.obtatec.module.feature.FeatureHelper;
import com.obtatec.module.folderpage.FolderPage;
import com.obtatec.module.folderpage.FolderPageHelper;
import com.obtatec.module.hideapps.HideAppItem;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.lockscreen.ExtraAppsManager;
import com.obtatec.module.search.SearchManager2;
import com.obtatec.module.statistics.IStatistics;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.wifiupgrade.SystemDialogManager;
import com.obtatec.module.yours.PageContainerView;
import com.obtatec.module.yours.PagedContainerIndicator;
import com.obtatec.module.yours.YoursPageManager;
import com.obtatec.plugin.PluginChangeReceiver;
import com.obtatec.plugin.PluginConfig;
import com.obtatec.plugin.PluginContainerView;
import com.obtatec.plugin.PluginManager;
import com.obtatec.smartarrange.AppItem;
import com.obtatec.smartarrange.PreviewManager;
import com.obtatec.smartarrange.SmartArrangeManager;
import com.obtatec.smartarrange.SmartArrangeModel;
import com.obtatec.smartarrange.SmartArrangePreviewHelper;
import com.peldanex.interpolator.InterpolatorManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default launcher application.
 */
public final class Launcher extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, LauncherCallbacks, com.android.launcher2.missmessage.MissMessageCallbacks,
        WidgetContainer {
    /**
     * Host id given to the LauncherAppWidgetHost created in initializeServices. Every widget id
     * this launcher allocates through getAppWidgetHost() belongs to that host, so widgets saved
     * under one host id would not belong to a host created with another number.
     */
    static final int APPWIDGET_HOST_ID = 1024;
    /**
     * Preference flag that shouldShowGuidePage reads and showGuidePage sets, so the guide activity
     * opens only on the first start after its module is turned on.
     */
    private static final String GUIDE_PAGER_LOADED_KEY = "guide_pager_loaded";
    static final String TAG = "Launcher";
    /**
     * Bundle keys for the saved instance state. onSaveInstanceState and restoreState spell the
     * same strings out as literals, so a changed key has to change in both places together or a
     * saved bundle is no longer read back.
     */
    private static final String CURRENT_SCREEN_KEY = "launcher.current_screen";
    private static final String STATE_KEY = "launcher.state";
    private static final String ADD_CONTAINER_KEY = "launcher.add_container";
    private static final String ADD_SCREEN_KEY = "launcher.add_screen";
    private static final String ADD_CELL_X_KEY = "launcher.add_cell_x";
    private static final String ADD_CELL_Y_KEY = "launcher.add_cell_y";
    private static final String RENAME_FOLDER_KEY = "launcher.rename_folder";
    private static final String RENAME_FOLDER_ID_KEY = "launcher.rename_folder_id";
    private static final String ADD_SPAN_X_KEY = "launcher.add_span_x";
    private static final String ADD_SPAN_Y_KEY = "launcher.add_span_y";
    private static final String ADD_WIDGET_INFO_KEY = "launcher.add_widget_info";
    private static final long STATE_TRANSITION_DURATION = 300L;
    private static final long ZOOM_DURATION = 300L;
    private static final long FOLDER_ANIM_DURATION = 300L;
    private static final long SHORTCUT_DELAY_MS = 1000L;
    private static final long MIN_CLICK_INTERVAL_MS = 200L;
    private static final int SCROLL_DURATION = 300;
    static final boolean DEBUG_LOADERS = false;
    static final boolean DEBUG_MODE = true;
    static final boolean PROFILE_STARTUP = false;
    /**
     * Request codes for startActivityForResult. onActivityResult and handleActivityResult switch
     * on the raw numbers 1, 5, 6, 7, 9, 10, 11, 13 and 14, so these values are part of that
     * contract: 10 is the password check, 11 the system widget bind screen, and 13 and 14 re-run
     * the whole start.
     */
    private static final int REQUEST_PICK_SHORTCUT = 1;
    private static final int REQUEST_CREATE_SHORTCUT = 5;
    private static final int REQUEST_CREATE_LIVE_FOLDER = 6;
    private static final int REQUEST_PICK_WALLPAPER = 7;
    private static final int REQUEST_PICK_APPWIDGET = 9;
    private static final int REQUEST_CREATE_APPWIDGET = 10;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    private static final int REQUEST_RECONFIGURE_APPWIDGET = 13;
    private static final int REQUEST_SETTINGS = 14;
    static final int ON_RESUME_FLAG = 2;
    /**
     * Delay before message 100 fires in scheduleFastMove. A touch that leaves the fade view's
     * rectangle within this time cancels the message through cancelFastMove.
     */
    private static final int DRAG_DELAY_MS = 300;
    private static final int LONG_PRESS_DELAY_MS = 600;
    static final String DUPLICATE_ACTION = "duplicate";
    private static final String PREFERENCES_FILE = "launcher.preferences";
    static final String FORCE_ROTATE_KEY = "launcher_force_rotate";
    static final String INGORE_LAUNCH_ANIMATION_EXTRA = "com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION";
    private static final int MENU_ADD_ITEM = 1;
    private static final int MENU_EDIT_ITEM = 2;
    private static final int MENU_DELETE_ITEM = 100;
    public static final int MENU_WALLPAPER = 101;
    public static final int MENU_SETTINGS = 102;
    public static final int MENU_SEARCH = 103;
    public static final int MENU_PREVIEW = 104;
    public static final int DIALOG_CONFIRM = 201;
    public static final int DIALOG_CANCEL = 202;
    private static final int MAX_HOTSEAT_ITEMS = 10;
    private static final String PHONE_STATE_ACTION = "android.intent.action.PHONE_STATE";
    public static final int RESULT_PICK_APP = 203;
    public static final int RESULT_PICK_WIDGET = 204;
    public static final int RESULT_PICK_FOLDER = 205;
    public static final int REQUEST_WEATHER = 304;
    public static final int REQUEST_SEARCH = 401;
    public static final int REQUEST_THEME = 501;
    private static final int MAX_PAGE_SWITCH_STEPS = 4;
    protected static final int LOADER_RESULT_CODE = 99;
    private static final String WEATHER_CLICK_ACTION = "com.coolwind.weather.click";
    public static final int SWITCH_PAGE_DELAY_TIME = 50;
    private static final String STATISTICS_DATA_KEY = "base_data_statics_data";
    private static final int STATE_NONE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int NO_VALUE = -1;
    /**
     * Lock object for sScreen; getScreen reads the page number under it.
     */
    private static final Object sScreenLock = new Object();
    private static int sScreen = 2;
    /**
     * Static, so it survives the activity being recreated. When true, initializeLauncher starts
     * the loader with page -1 instead of the workspace's current page. setPendingReload is the
     * only writer and handleResume resets it to false.
     */
    private static boolean sDrawerOpen = false;
    /**
     * Last saved locale, mcc, mnc and theme style. updateLocaleConfig compares the live
     * configuration with it and writes changes back through SaveThemeThread; loadLocalePrefs and
     * writeConfiguration read and write the same four fields to a private file in a fixed order.
     */
    static LauncherHelper sLoaderCallback = null;
    /**
     * Folder id to FolderInfo for folders that have been bound or created. addFolder and
     * removeFolder keep it in step with the workspace, bindIconMap fills it in bulk, restoreState
     * looks a renamed folder up in it by id, and onDestroy clears it. Being static, it outlives
     * one activity instance.
     */
    private static HashMap<Long, FolderInfo> sWidgetCache = new HashMap<Long, FolderInfo>();
    /**
     * Lines printed by dump and dumpDebugInfo, one per line in list order.
     */
    static final ArrayList<String> debugLogs = new ArrayList<String>();
    public static final boolean enableDebugLog = AmigoDebug.ENABLE_DEBUG_LOG;
    /**
     * Results that arrived while isWorkspaceLocked() returned true. onActivityResult parks them
     * here instead of running handleActivityResult; each entry carries the request code, the
     * returned intent and the container, screen and cell that mAddInfo held at that moment.
     */
    private static ArrayList<PendingActivityResult> pendingActivityResults = new ArrayList<PendingActivityResult>();
    /**
     * Read once when the class is loaded: true when the log level for the launcher_force_rotate
     * tag is VERBOSE.
     */
    private static boolean sForceRotate = isDebugLoggable(FORCE_ROTATE_KEY);
    Workspace mWorkspace;
    AppsCustomizeIndex appsCustomizeIndex;
    DragController mDragController;
    ArrayList mBindItems;
    AnimatorSet mStateAnimation;
    private AnimatorSet mSecondaryAnimation;
    private RotateAnimation mRotateAnimation;
    private DropTargetBar mDropTargetBar;
    AppsCustomizePane mAppsCustomizePane;
    private AppsCustomizeContent mAppsCustomizeContent;
    /**
     * The bundle handed to initializeLauncher; restoreState reads it and dumpLauncherState prints
     * it.
     */
    private Bundle savedState;
    /**
     * Set by restoreState when a widget add or a folder rename was in progress as the state was
     * saved. While true, completeAddAppWidget and completeAddShortcut write only the database row
     * and build no view, and initializeLauncher does not start the loader. handleResume then
     * starts a full load and clears it, so the new row is bound from the database.
     */
    private boolean isWidgetPending;
    /**
     * True while an activity started for an add is expected to return. It is one input of
     * isWorkspaceLocked(), and onSaveInstanceState saves mAddInfo and the renamed folder only
     * while it is set; closeSystemDialogs and every result path clear it.
     */
    private boolean isAwaitingResult;
    /**
     * Paired with isWidgetPending in handleResume: either one makes resume lock the workspace,
     * restart the loader for all pages and then reset both flags.
     */
    private boolean isRestoring;
    private View mTopPaddingView;
    private View mSearchBar;
    /**
     * Holds the all-apps button found in setupViews, not a clicked icon. playStateAnimation and
     * the state animators fade it together with the page indicator, and getBubbleTextView returns
     * it.
     */
    BubbleTextView lastClickedIcon;
    private View mFadeView;
    /**
     * Left page-hint arrow inside the search bar. createPulseAnimator scales it and
     * hideWorkspacePreview shows it again during a drag; it stays null when the search bar is
     * disabled, since initSwitchViews runs only with the bar.
     */
    ImageView leftArrow;
    ImageView mPageHintRight;
    WorkspacePreview mWorkspacePreview;
    /**
     * Popup that lets the user pick an app to replace a workspace item. showSelectItemWindow sets
     * it and dismissSelectItemWindow nulls it; while it is set showMenuDialog refuses to open, and
     * onPause and closeSystemDialogs dismiss it.
     */
    PopupWindow mAllAppsSelWindow;
    boolean isPreviewShowing;
    private View mBackgroundView;
    PageContainerView mPageContainer;
    private PagedContainerIndicator mPageIndicator;
    AppWidgetManager mAppWidgetManager;
    /**
     * Created anew by initializeServices after the previous host stops listening, and set to null
     * in onDestroy; bindAppWidget and deleteItem check it before use.
     */
    LauncherAppWidgetHost mAppWidgetHost;
    com.android.launcher2.missmessage.MissMessageManager2 mMissMessageManager;
    /**
     * Provider of the widget being added, kept across the configure or bind activity so the result
     * can finish the add. onSaveInstanceState stores it as a parcelable and restoreState reads it
     * back.
     */
    private AppWidgetProviderInfo mPendingWidgetInfo;
    /**
     * Folder that was being renamed when the state was saved, found again by id in restoreState.
     * applyPendingFolderCling marks it opened on resume so it opens again once bound.
     */
    private FolderInfo mPendingFolder;
    Hotseat mHotseat;
    Context mAppContext;
    private AmigoProgressDialog mProgressDialog;
    public HideAppsManager mHideAppsManager;
    public com.obtatec.module.search.SearchManager2 mSearchManager;
    com.obtatec.smartarrange.SmartArrangePreviewHelper mSmartArrange;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizePagedView;
    private boolean mPendingRefresh;
    private AppsCustomizeIndex appsIndex;
    /**
     * Checks whether this app is the default home. handleResume and recordDailyStatistics read it,
     * onResume records and checks the default, and onPause cancels its pending check.
     */
    com.obtatec.module.defaultlauncher.DefaultLauncherManager mDefaultLauncherHelper;
    private PluginChangeReceiver mClockPlugin;
    com.obtatec.module.feature.FeatureHelper mFeatureHelper;
    private long mSentTime;
    /**
     * Dimmed overlay view, hidden in setupViews. createAlphaAnimator(boolean) fades it in or out
     * and bringOverlayToFront raises it above the workspace.
     */
    Cling mCling;
    public GestureAction mGestureAction;
    public com.obtatec.module.dissolvefolder.DissolveFolderManager mDissolveFolderManager;
    public com.obtatec.module.lockscreen.ExtraAppsManager mDropHelper;
    private com.obtatec.module.yours.YoursPageManager mYoursController;
    private long mStatisticsTime;
    private ContentObserver mExtraObserver;
    private IconCache mIconCache;
    private LayoutInflater mInflater;
    private LauncherModel mModel;
    /**
     * Launcher preferences, opened in initializeServices. Every later read, including
     * handleResume, bindPageItems and the statistics code, assumes that step has already run.
     */
    SharedPreferences mSharedPrefs;
    public IStatistics mStatisticsServer;
    /**
     * System touch slop in pixels, read in onCreate. handleYoursTouch uses 60% of it before
     * deciding a gesture's direction.
     */
    private int mTouchSlop;
    private com.android.launcher2.missmessage.MissMessageManager mUnreadLoader;
    DragLayer mDragLayer;
    /**
     * Current screen mode. setState changes it and ignores a repeat of the same value; most input
     * handlers branch on it, and onSaveInstanceState stores its ordinal.
     */
    State mState = State.WORKSPACE;
    AmigoChange mAmigoChange = AmigoChange.NONE;

    /**
     * Launcher modes. Their ordinals are saved in the instance state and mapped back by
     * stateFromOrdinal, so reordering the constants changes what an already saved bundle restores
     * to.
     */
    public enum State { NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED, WORKSPACE_SPRING_LOADED, EDIT_MODE, SMART_ARRANGE_PREVIEW }

    /**
     * Which page launchThemePicker opens: WALLPAPER opens the wallpaper screen, any other value
     * the theme screen.
     */
    enum AmigoChange { NONE, THEME, WALLPAPER }
    /**
     * Built anew by each showMenuDialog call; isMenuDialogShowing tests it, and back, keyguard
     * hiding and closeSystemDialogs cancel it.
     */
    MenuDialog mMenuDialog = null;
    private AmigoAlertDialog mAlertDialog = null;
    private AmigoAlertDialog mConfirmDialog = null;
    private final BroadcastReceiver mSystemReceiver = new CloseSystemDialogsReceiver(this);
    private final ContentObserver mContentObserver = new SettingsObserver(this);
    private Rect mSavedRect = null;
    private final int mLongDelay;
    /**
     * The pending add target: container, screen, cell, span, minimum span and drop point. Start
     * methods fill it before launching a picker or binding a widget, the complete methods read it,
     * and clearPendingItemInfo resets each number to -1 and dropPos to null; container -1 means
     * nothing is pending.
     */
    ItemInfo mAddInfo;
    /**
     * Scratch cell pair shared by completeAddAppWidget, completeAddShortcut and addShortcutAt.
     * Each call overwrites it, so its contents are valid only until the next of those calls.
     */
    private int[] mTempCell;
    private boolean mPendingShow;
    State mPendingState;
    private SpannableStringBuilder mKeyTextBuilder;
    boolean mLoading;
    /**
     * True until initializeLauncher runs and again from onPause. While set, dispatchKeyEvent
     * ignores keys, isWorkspaceLoading defers loads to resume, deferLoadOnResume reports true and
     * handleYoursTouch ignores touches.
     */
    private boolean mPaused;
    boolean mFirstResume;
    private boolean mVisible;
    private boolean mAttached;
    private boolean mHasFocus;
    /**
     * Message number used by scheduleDelayedRefresh, which writes the same value 601 as a literal.
     */
    private final int mMessageId;
    private final int mIntervalMs;
    private final int mShortIntervalMs;
    private final int mDelayMs;
    private long mTimeLeft;
    HashMap mViewMap;
    private final ArrayList mPendingList;
    private int mPermError;
    private ArrayList mRecentList;
    private View mErrorMessageView;
    private String mPendingSearchKey;
    protected boolean mActionPending;
    private int[] mTempLocation;
    private long mLastUpdateTime;
    Bundle mSavedInstanceState;
    boolean mOnTop;
    boolean mAllAppsLoaded;
    private com.obtatec.module.stub.StubHideAppHelper mAppHidingHelper;
    public boolean mRefreshFlag;
    public boolean mReloadFlag;
    public boolean mRebindFlag;
    public boolean mResetFlag;
    boolean mPendingTheme;
    private Object mPendingObject;
    boolean mInTransition;
    private boolean mBlocked;
    private boolean mFirstStart;
    private boolean mRestarting;
    boolean mShowing;
    private boolean mOverlayShown;
    private boolean mReady;
    private long mLastResumeTime;
    /**
     * Registered in onAttachedToWindow for screen off, user present, phone state and a weather
     * click action; onDetachedFromWindow unregisters it only when attachedToWindow shows it was
     * registered.
     */
    private final BroadcastReceiver mReceiver;
    /**
     * Main-thread handler. Message numbers sent from this class: 1 by postDelayedUpdate, 2 with
     * the grid map loaded in startBackgroundTasks, 100 by scheduleFastMove, 205 after a launch
     * when the sort type is 3, 401 by unlockScreen and 601 by scheduleDelayedRefresh; onDestroy
     * removes 0, 1, 2 and 304.
     */
    final Handler mHandler;
    private View.OnClickListener itemClickListener;
    private boolean mTouchHandled;
    /**
     * Down position of the current touch, recorded by handleYoursTouch; each move measures its
     * distance from this point.
     */
    float mTouchDownX;
    float mTouchDownY;
    /**
     * Direction chosen for the current gesture in handleYoursTouch: -1 not decided, 0 vertical, 1
     * horizontal. It is reset on each down and fixed by the first move that passes the slop, then
     * passed on to the direction helper.
     */
    private int lastOrientation;
    private boolean mMoved;
    /**
     * The one set of page indicator, hotseat and all-apps button fades. playStateAnimation and
     * animateStateChange cancel and drop it before building a new one, so two of these transitions
     * never run at once.
     */
    private AnimatorSet mPageIndicatorAnimator;
	/**
	 * Edit-mode helper, a SpringLoadedHelper, and a different object from mDragController:
	 * mDragController runs drags, while this one handles edit-mode clicks, panels and the list of
	 * apps to add. It is created near the end of initializeLauncher, so it is null before that.
	 */
	SpringLoadedHelper dragController;
    /**
     * Color-grab controller. Besides its own mode it supplies the extra animator that
     * playStateAnimation and the state animators add; while its mode is on, folders, the drawer
     * and the menu dialog stay closed.
     */
    private com.obtatec.module.colorgrab.ColorGrabController mAnimationFactory;
	/**
	 * Views bound for newly installed apps, left at alpha and scale 0 by bindPageItems.
	 * clearNewAppsIndicators grows them back in and empties the list.
	 */
	private ArrayList bindingItems = new ArrayList();
    private int lastBindingPage;
    /**
     * App list handed to the drawer views when they are shown. loadMainMenuData replaces it only
     * with a non-empty list, and bindAppsUpdated sets it directly.
     */
    ArrayList mAllApps;
    private View mWorkspaceExtraView;
    /**
     * Registered in initializeLauncher for ACTION_CLOSE_SYSTEM_DIALOGS and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver mCloseSystemDialogsReceiver = new CloseSystemDialogsReceiver(this);
    /**
     * State read back from the saved bundle. handleResume replays it as edit mode, workspace or
     * drawer and then sets it to NONE; until then isAllAppsVisible2 and isHomeReady count it as if
     * it were current.
     */
    State mPreviousState;
    /**
     * Keys typed on the workspace collect here through TextKeyListener in onKeyDown; startSearch
     * uses the text as the query and onWindowVisibilityChanged empties it each time the window
     * shows.
     */
    private SpannableStringBuilder mDefaultKeyContent;
    /**
     * Drop info recorded by beginDrop. isOpenFolderLayout and dropIntoOpenFolder cast it to
     * Folder, so only a Folder may be stored here.
     */
    private Object mOpenFolder;

    /**
     * Connectivity receiver. initializeLauncher unregisters an earlier one before registering the
     * new one, because startBackgroundTasks can run more than once on the same activity.
     */
    private NetworkChangeReceiver mConnectivityReceiver;
    private AutomaticArrange mAutoArrangeHelper;
    /**
     * Time of the last postDelayedUpdate. updateUnreadRefreshTimer subtracts it from now to keep
     * the rest of the 20 s delay when the timer stops.
     */
    private long lastTouchTime;
    /**
     * Object passed to folder open and close animations; created in setupViews.
     */
    private LauncherDelegate folderAnimator;
    private ContentObserver mGuestModeObserver;
    private final ContentObserver mSettingsObserver = new SettingsObserver(this);
    /**
     * The stored lock flag. isWorkspaceLocked() also counts a pending result and a dissolving
     * folder, while isWorkspaceReady reads only this field.
     */
    boolean isWorkspaceLocked;
    /**
     * View picked up by the last long press. If an uninstall of its package is cancelled,
     * restorePendingSearchView shows it again and clears this field.
     */
    private View draggedView;
    /**
     * Set on a down that the page container accepts as a fling start, when onFlingVelocity returns
     * true for the down's raw y. While set, the up of that gesture does not call finishGesture;
     * every up or cancel clears it.
     */
    private boolean isLowMemory;
    /**
     * True while the workspace is the visible mode. With window visibility and bound auto-advance
     * widgets it decides whether updateUnreadRefreshTimer keeps the timer armed.
     */
    boolean isResumed;
    boolean isMenuShown;
    boolean isIconDragging;
    /**
     * Auto-advance widgets, host view to provider info. setupAutoAdvance adds, removePendingView
     * removes, clearPendingBinds and onDestroy empty it; while non-empty and the workspace is
     * visible, the refresh timer runs.
     */
    HashMap boundItems = new HashMap();
    /**
     * True while a folder is open. showWorkspace returns early and exitFullScreen does nothing
     * while it is set, and isKeepFullScreen reports it.
     */
    protected boolean folderOpen;
    /** Set while a folder's icon must stay hidden after the folder closes. */
    boolean keepFolderIconHidden;

    private AmigoAlertDialog alertDialogB = null;
	private AmigoAlertDialog alertDialogA = null;
	private Rect mWorkspaceVisibleRect = null;
	/**
	 * True between registering mReceiver in onAttachedToWindow and unregistering it, so
	 * onDetachedFromWindow never unregisters twice; resumeWorkspaceAnimation also requires it.
	 */
	private boolean attachedToWindow;
	/**
	 * Raised when a launch starts in startActivitySafely(View, Intent, Object) and lowered again
	 * if it fails; isPendingRestore reports it.
	 */
	private boolean isFolderOpen;
	
	/**
	 * Breath mode flag. enterBreathMode and exitBreathMode set and clear it, isBreathing returns
	 * it, and setLoadingComplete writes it directly.
	 */
	private boolean isAnimating;
    /**
     * Set by isWorkspaceLoading when a bind arrives while paused, so the load happens on resume.
     */
    private boolean mOnResumeNeedsLoad;
    Hotseat hotseat;
    /**
     * Set after hideWorkspaceOnKeyguard hides the current page. The next focus gain, unlock,
     * resume animation or hall-close event restores the page and clears it.
     */
    private boolean hallCloseDeferred;
    boolean mWorkspaceLoading;
    /**
     * Page numbers passed to showScreen; onRestoreInstanceState restores each of them on the
     * workspace.
     */
    private final ArrayList<Integer> mPendingRestoreIds;
    private ArrayList pagesToBind = new ArrayList();
    private long frameStartTime;
    /**
     * Lock and hall-sensor flags. onScreenUnlocked clears mScreenLocked and mHallOpen and may set
     * mUnlockPending; setScreenIndex sets mHallOpen or mHallClosePending; showMenuDialog and
     * onLongClick read mScreenLocked.
     */
    public boolean mScreenLocked;
    public boolean mUnlockPending;
    public boolean mHallOpen;
    public boolean mHallClosePending;
    /**
     * True while the cleanup or arrange panel of edit mode is shown. It blocks breath mode, and
     * back closes the panel instead of leaving edit mode while it is set.
     */
    boolean editModeActive;
    /**
     * Set when the password activity could not be started; a later cancelled request-10 result
     * with this set resets the hidden apps.
     */
    private boolean confirmPending;
    /**
     * True while the password activity is running; isPasswordRequested returns it and every
     * request-10 result clears it.
     */
    private boolean confirmRunning;

    // 连续按菜单键计数的起始时间
    private long mLastMenuKeyTime;

    /**
     * Whether the delayed refresh is armed. updateUnreadRefreshTimer acts only when the wanted
     * value differs from this one, so repeated calls do not re-post the message.
     */
    private boolean isLoadingWorkspace;

    State mOnResumeState;

    /**
     * Part of the 20 s refresh delay left when the timer last stopped; -1 stands for the full
     * 20000 ms.
     */
    private long mRemainingRefreshDelay;

    protected boolean mFolderOpen;

    /**
     * The bundle given to onCreate, kept so startBackgroundTasks can run again from
     * onActivityResult with the same state.
     */
    Bundle lastSavedBundle;

    /**
     * Set in onCreate. While true, onPause, onResume, onSaveInstanceState and onDestroy only call
     * their super methods and skip the launcher's own work.
     */
    boolean isHomeTouch;

    /**
     * When set, the next window focus gain clears it and runs resumeWorkspaceAnimation, unless a
     * feature helper run is in progress.
     */
    public boolean mPendingWorkspaceAnimation;

    /**
     * Resume sources read once by onResume to choose the plugin effect and then cleared: came back
     * from unlock, from a home key, and whether home was already in front when the home intent
     * arrived.
     */
    boolean mIsResumeFromUnlock;

    private boolean mIsResumeFromHomeKey;

    private boolean mIsAlreadyOnHome;

    private boolean mWaitingForResume;

    /**
     * Runnable that onDestroy removes from the workspace's message queue.
     */
    Runnable mPendingRunnable;

    // 连续按菜单键的次数
    private long mMenuKeyPressCount;

    private boolean mWaitingForResult;
    /**
     * Folders scanned by removeEmptyFolders; any entry holding fewer than two items is removed
     * from the workspace.
     */
    private static HashMap sFolders = new HashMap<>();
    boolean mIsLauncherReboot;
    public boolean mKeyguardHidden, mKeyguardShown, mSkipKeyguardHide;

    /**
     * Field defaults are set here rather than at declaration. mPaused starts true, so a bind
     * arriving before initializeLauncher is deferred to resume by isWorkspaceLoading; the
     * receiver, handler and menu click listener are created once per activity instance.
     */
    public Launcher() {
        mLongDelay = 600;
        mAddInfo = new ItemInfo();
        mTempCell = new int[2];
        mPendingShow = false;
        mPendingState = State.NONE;
        mKeyTextBuilder = null;
        mLoading = true;
        mPaused = true;
        mFirstResume = true;
        mVisible = false;
        mAttached = false;
        mHasFocus = false;
        mMessageId = 601;
        mIntervalMs = 20000;
        mShortIntervalMs = 250;
        mDelayMs = 500;
        mTimeLeft = -1L;
        mViewMap = new HashMap<>();
        mPendingList = new ArrayList<>();
        mPendingRestoreIds = new ArrayList<>();
        mPermError = -1;
        mRecentList = new ArrayList<>();
        mErrorMessageView = null;
        mPendingSearchKey = null;
        mActionPending = false;
        mTempLocation = new int[]{0, 0};
        mLastUpdateTime = 0L;
        mSavedInstanceState = null;
        mOnTop = false;
        mAllAppsLoaded = false;
        mAppHidingHelper = null;
        mRefreshFlag = false;
        mReloadFlag = false;
        mRebindFlag = false;
        mResetFlag = false;
        mPendingTheme = false;
        mPendingObject = null;
        mInTransition = false;
        mBlocked = false;
        mFirstStart = true;
        mRestarting = false;
        mShowing = false;
        mOverlayShown = false;
        mReady = false;
        mLastResumeTime = 0L;
        mReceiver = new LauncherReceiver(this);
        mHandler = new LauncherHandler(this);
        itemClickListener = new MenuClickListener(this);
        mTouchHandled = false;
        mTouchDownX = 0.0F;
        mTouchDownY = 0.0F;
        lastOrientation = -1;
        mMoved = false;
    }

    /**
     * Moves the pivot to the view's centre so scale animations shrink and grow around the middle.
     * The size comes from the last layout pass, so a view that was never measured gets pivot 0,0;
     * the scale argument does not enter the result.
     */
    final void centerPivot(View view, float scale) {
        view.setPivotX(view.getWidth() / 2.0F);
        view.setPivotY(view.getHeight() / 2.0F);
    }

    /**
     * Turns the app list into index labels and gives them to the drawer's alphabet index; nothing
     * happens when the drawer has no index view.
     */
    private void setCustomizeIndexData(ArrayList data) {
        ArrayList labelData = AppsCustomizeIndex.extractTitles(data);
        if (appsCustomizeIndex != null) {
            appsCustomizeIndex.setData(labelData);
        }
    }

    /**
     * Takes out, in place, every entry whose launchStatus is 1 and returns the same list object.
     * Every element must be a ShortcutInfo or the cast throws; addNewApps passes a clone, so its
     * own list keeps all entries.
     */
    final ArrayList filterOutHiddenItems(ArrayList infos) {
        ArrayList visibleInfos = new ArrayList();
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
            ShortcutInfo launchInfo = (ShortcutInfo) iterator.next();
            if (launchInfo.launchStatus == 1) {
                visibleInfos.add(launchInfo);
            }
        }
        infos.removeAll(visibleInfos);
        return infos;
    }

    /**
     * Gives views removed for a package update a second chance: rebindShortcuts rebuilds each item
     * from its old info, deletes the rows that no longer resolve, and the items that do resolve
     * are bound in one pass. An empty list does nothing.
     */
    private void bindPendingItems(ArrayList items) {
        if (items.size() == 0) {
            return;
        }

        ArrayList workspaceItems = new ArrayList();
        rebindShortcuts(items, workspaceItems);

        if (workspaceItems.size() != 0) {
            bindPageItems(workspaceItems, 0, workspaceItems.size());
        }
    }

    /**
     * Fills the paged drawer once: data goes in only when the view exists, has not loaded data yet
     * and the drawer style is enabled; a null list is ignored.
     */
    final void dispatchToCustomizePane(ArrayList tabData) {
        if (tabData != null && mAppsCustomizePagedView != null && !mAppsCustomizePagedView.isDataLoaded() &&
        		MainMenuStyleDialog.isStyleEnabled()) {
        	mAppsCustomizePagedView.setAppInfos(tabData);
        }
    }

    /**
     * Same one-time fill for the list drawer, which also gets its index labels; once the list
     * drawer reports its apps loaded, later calls do nothing.
     */
    final void dispatchToCustomizeTab(ArrayList tabData) {
        if (tabData != null && mAppsCustomizePane != null && !mAppsCustomizePane.getAppsContainer().isAppsLoaded()) {
        	mAppsCustomizePane.getAppsContainer().setApps(tabData, true);
        	setCustomizeIndexData(tabData);
        }
    }

    /**
     * Fills a large folder's own index. The cached index is reset before the new labels go in, so
     * letters from a folder opened earlier do not remain.
     */
    private void setIndexDataAndReset(ArrayList tabData) {
        if (tabData != null) {
            ArrayList labelData = AppsCustomizeIndex.extractTitles(tabData);
            if (appsIndex != null) {
                appsIndex.resetCacheIndex();
                appsIndex.setData(labelData);
            }
        }
    }

    /**
     * Callers pass the activity result code first and the widget id second, whatever the parameter
     * names say. -1 (RESULT_OK) creates the host view and an AddWidgetRunnable with drop mode 3; 0
     * (RESULT_CANCELED) builds a WorkspaceStateRunnable with mode 4. The target page comes from
     * mAddInfo.screen.
     */
    private void prepareWidgetDrop(final int requestCode, final int resultCode) {
        Runnable pendingRunnable = null;
        int screen = mAddInfo.screen;
        CellLayout dropLayout = (CellLayout) mWorkspace.getChildAt(screen);
        int dropMode = 0;
        AppWidgetHostView widgetView = null;
        if (requestCode == -1) {
            dropMode = 3;
            int appWidgetId = resultCode;
            widgetView = mAppWidgetHost.createView(this, appWidgetId, mPendingWidgetInfo);
            pendingRunnable = new AddWidgetRunnable(this, resultCode, widgetView, requestCode);
        } else if (requestCode == 0) {
            dropMode = 4;
            pendingRunnable = new WorkspaceStateRunnable(this, requestCode);
        }

        // Without a drag view on screen the runnable runs at once. Otherwise placeDroppedItem
        // animates the drag view into the target page and runs the runnable afterwards, so the add
        // finishes after the drop animation.
        if (mDragLayer.getDragView() == null) {
            pendingRunnable.run();
        } else {
            mWorkspace.placeDroppedItem(mAddInfo, dropLayout, mDragLayer.getDragView(), pendingRunnable,
                    dropMode, widgetView, true);
        }
    }

    /**
     * Pixel size of a block of cells: the cells plus the gaps between them. With cell width 80,
     * width gap 10 and spanX 3 the width is 80*3 + 10*2 = 260; a span of 1 adds no gap.
     */
    static int[] calcCellSizePixels(int spanX, int spanY) {
        int[] WH = new int[2];
        int cellWidth = AmisysHelper.getInstance().helper.cellWidth;
        int cellHeight = AmisysHelper.getInstance().helper.cellHeight;
        int widthGap = AmisysHelper.getInstance().helper.widthGap;
        int heightGap = AmisysHelper.getInstance().helper.heightGap;
        int w = cellWidth * spanX + widthGap * (spanX - 1);
        int h = cellHeight * spanY + (spanY - 1) * heightGap;
        WH[0] = w;
        WH[1] = h;
        return WH;
    }

    /**
     * Returns the first child of the page whose shortcut intent names exactly this component,
     * package and class both. Children without a ShortcutInfo tag, or whose intent has no
     * component, are skipped; null means no match.
     */
    private View findShortcutView(CellLayout cellLayout, ComponentName componentName) {
        int childCount = cellLayout.getChildCount();
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        for (int i = 0; i < childCount; i++) {
            View view = cellLayout.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) tag;
                    Intent intent = info.mIntent;
                    ComponentName name = intent.getComponent();
                    if (name != null) {
                        String pkgName = name.getPackageName();
                        if (packageName.equals(pkgName)) {
                            String clsName = name.getClassName();
                            if (className.equals(clsName)) {
                                return view;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Places a widget whose id is already bound onto a page: picks its cells, saves the row, and
     * unless isWidgetPending builds and adds the view. The spot comes from mAddInfo, so callers
     * must fill it first; it is cleared on success.
     */
    void completeAddAppWidget(int appWidgetId, long container, int screen, AppWidgetHostView hostView,
            AppWidgetProviderInfo appWidgetInfo) {
        // Provider info can be missing when coming back from an activity result; it is read again
        // from the widget manager by id.
        if (appWidgetInfo == null) {
            appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        }

        CellLayout cellLayout = mWorkspace.getCellLayoutAt(screen);
        // A page that no longer exists ends the add here, without clearing mAddInfo.
        if (cellLayout == null) {
            DebugLog.d(TAG, "completeAddAppWidget layout is null");
            return;
        }

        // Minimum span comes from minResizeWidth and minResizeHeight, preferred span from minWidth
        // and minHeight, both padded as in computeWidgetSpan.
        int[] minWidgetSpan = getWidgetResizeCellSize(this, appWidgetInfo);
        int[] spanXY = getWidgetCellSize(this, appWidgetInfo);
        int[] xy = mTempCell;
        int[] touchXY = mAddInfo.dropPos;
        int[] result = new int[2];

        boolean foundCellSpan = false;
        // Three ways to place it. An explicit cell in mAddInfo is used as given with mAddInfo's
        // span. A drop point searches for the nearest free area between the minimum and the
        // preferred span, and result then holds the span chosen. Otherwise the first free cell of
        // minimum span is taken.
        if (mAddInfo.cellX >= 0 && mAddInfo.cellY >= 0) {
            xy[0] = mAddInfo.cellX;
            xy[1] = mAddInfo.cellY;
            spanXY[0] = mAddInfo.spanX;
            spanXY[1] = mAddInfo.spanY;
            foundCellSpan = true;
        } else if (touchXY != null) {
            int[] cellXY = cellLayout
                    .findNearestVacantArea(touchXY[0], touchXY[1], minWidgetSpan[0], minWidgetSpan[1],
                            spanXY[0], spanXY[1], xy,
                            result);
            foundCellSpan = (cellXY != null);
            spanXY[0] = result[0];
            spanXY[1] = result[1];
        } else {
            foundCellSpan = cellLayout.findVacantCell(xy, minWidgetSpan[0], minWidgetSpan[1]);
        }

        // No room: a real widget id is deleted on a background thread so it is not left bound with
        // no view, and a toast says the hotseat spot is taken or the page is full.
        if (!foundCellSpan) {
            if (appWidgetId != -1) {
                Thread thread = new DeleteWidgetThread(this, "deleteAppWidgetId", appWidgetId);
                thread.start();
            }
            boolean hotseat = isHotseatLayout(cellLayout);
            showResultToast(hotseat);
            return;
        }

        // Build the widget info and save it to the database
        LauncherAppWidgetInfo launcherInfo = new LauncherAppWidgetInfo(appWidgetId, appWidgetInfo.provider);
        launcherInfo.spanX = spanXY[0];
        launcherInfo.spanY = spanXY[1];
        launcherInfo.extraFlags = mAddInfo.extraFlags;
        launcherInfo.extraValue = mAddInfo.extraValue;
        launcherInfo.extraType = mAddInfo.extraType;
        launcherInfo.extraData = mAddInfo.extraData;
        launcherInfo.containerType = container;

        // The row is written before any view exists, so the item survives even when its view is
        // only built by a later reload.
        LauncherModel.addItemToDb(this, launcherInfo, container, screen, xy[0], xy[1], false);

        // While isWidgetPending no view is made here; handleResume restarts the loader, which
        // binds this row from the database.
        if (!isWidgetPending) {
            if (hostView == null) {
                launcherInfo.hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
                launcherInfo.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            } else {
                launcherInfo.hostView = hostView;
            }
            // The tag lets onClick and the widget manager get the LauncherAppWidgetInfo back from
            // the view.
            launcherInfo.hostView.setTag(launcherInfo);
            launcherInfo.hostView.setVisibility(View.VISIBLE);
            launcherInfo.onBindAppWidget(this);
            launcherInfo.hostView.setOnClickListener(this);

            mWorkspace.addWidgetToLayout(launcherInfo.hostView, cellLayout, screen, xy[0], xy[1], launcherInfo.spanX,
                    launcherInfo.spanY, isWorkspaceLocked());

            // A managed widget inside the host view is told its page, resumed if that page is
            // shown and stopped if covered.
            View widget = WidgetManager.SingltInstance.findAmigoWidget(launcherInfo.hostView);
            if (widget != null) {
                WidgetManager.SingltInstance.setScreenOnWidget(widget, screen);
                WidgetManager.SingltInstance.resumeWhenShown(widget, screen);
                WidgetManager.SingltInstance.stopCovered(widget, screen);
            }
            // Registers the view in boundItems when it is an auto-advance widget, which can arm
            // the refresh timer.
            setupAutoAdvance(launcherInfo.hostView, appWidgetInfo);
        }
        clearPendingItemInfo();
    }

    /**
     * Records the package in mPendingSearchKey so restorePendingSearchView can re-show the
     * long-pressed view if the package is still installed afterwards. Depending on the FLAG_SYSTEM
     * bit of flags it either shows a toast or opens the system delete screen; the class name goes
     * in as the URI fragment, and a failure to start is ignored.
     */
    private void uninstallPackage(int flags, String pkgName, String scheme) {
        mPendingSearchKey = pkgName;
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            GnUtils.showToast(this, R.string.uninstall_system_app_text);
        } else {
            try {
                Intent uninstallIntent = new Intent("android.intent.action.DELETE",
                        Uri.fromParts("package", pkgName, scheme));
                uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(uninstallIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads locale, mcc, mnc and theme style in the order writeConfiguration writes them. A
     * missing file leaves every field unchanged; a short or broken file leaves the fields after
     * the failing read unchanged. The stream is closed in all cases and errors are swallowed.
     */
    static void loadLocalePrefs(Context context, LauncherHelper cb) {
        DataInputStream input = null;
        try {
            input = new DataInputStream(context.openFileInput(PREFERENCES_FILE));
            cb.locale = input.readUTF();
            cb.mcc = input.readInt();
            cb.mnc = input.readInt();
            cb.themeStyle = input.readUTF();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
    }

    // for configuration of themeing
    private void updateIconTheme(ViewGroup content, View view, int screenId) {
        // Re-applies the current theme to one child by its tag. A shortcut gets its title resolved
        // and its icon reloaded, a folder redraws its previews, and a widget view is taken out,
        // unbound and bound again so a fresh host view picks up the theme.
        DebugLog.d(TAG, "updateConfigTheme Info :" + view.getTag());
        Object info = view.getTag();
        if (info instanceof ShortcutInfo) {
            ShortcutInfo itemInfo = (ShortcutInfo) info;
            Intent intent = itemInfo.mIntent;

            if (view instanceof BubbleTextView) {
                BubbleTextView icon = (BubbleTextView) view;

                resolveItemTitle(itemInfo, intent);
                GnUtils.setShortcutIcon(this, itemInfo, mIconCache);
                icon.applyFromShortcut(itemInfo, mIconCache);
            }
        } else if (info instanceof FolderInfo) {
            FolderIcon folderIcon = (FolderIcon) view;
            folderIcon.refreshPreviews(screenId, mIconCache);
        } else if (view instanceof LauncherAppWidgetHostView) {
            // A running drag could still hold the old widget view, so it is cancelled before that
            // view is removed.
            if (mDragController != null) {
                mDragController.cancelDrag();
            }
            LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) view;
            LauncherAppWidgetInfo launcherInfo = (LauncherAppWidgetInfo) hostView.getTag();
            content.removeView(view);
            unbindAppWidget(launcherInfo);
            hostView.destroyDrawingCache();
            bindAppWidget(launcherInfo);
        }
    }

    /**
     * Animates from the drawer back to the workspace or into a spring-loaded state. It does not
     * set mState; showWorkspace and closeAllApps call setState themselves. A state animation still
     * running is cancelled first, so two never drive the same views.
     */
    private void changeState(final State toState, final View toView, final boolean animated, boolean layoutChanged,
            final Runnable onCompleteRunnable) {
        if (AmisysHelper.getInstance().hasBlackBackground) {
            setLauncherBackgroundColor(0xFF000000);
        }
        if (AmisysHelper.getInstance().hasStatusBar) {
            exitFullScreen();
        }
        GnUtils.applyWindowStyle(getWindow());

        if (mStateAnimation != null) {
            mStateAnimation.cancel();
        }

        Resources res = getResources();
        // Integer resources: zoom duration, fade duration and the scale the drawer shrinks to.
        int duration = res.getInteger(R.integer.config_appsCustomizeZoomOutTime);
        int statesDuration = res.getInteger(R.integer.config_appsCustomizeFadeOutTime);
        float scale = res.getInteger(R.integer.config_appsCustomizeZoomScaleFactor);

        View animatedView = toView;
        // With no view given, the drawer of the current menu style is animated.
        if (animatedView == null) {
            // Fall back to the apps view of the current main menu style
            if (MainMenuStyleDialog.shouldShowStyleDialog(mAppContext)) {
                animatedView = mAppsCustomizeTabHost;
            } else {
                animatedView = mAppsCustomizePane;
            }
        }
        View workspace = mWorkspace;
        Animator workspaceAnim = null;

        // The workspace joins the set: back to NORMAL with a stagger for WORKSPACE, to
        // SPRING_LOADED for either spring-loaded state, and no workspace animator for any other
        // state.
        if (toState == State.WORKSPACE) {
            int stagger = res.getInteger(R.integer.config_appsCustomizeWorkspaceAnimationStagger);
            workspaceAnim = mWorkspace.createStateAnimator(Workspace.State.NORMAL, animated, stagger);
        } else if (toState == State.APPS_CUSTOMIZE_SPRING_LOADED || toState == State.WORKSPACE_SPRING_LOADED) {
            workspaceAnim = mWorkspace.createStateAnimator(Workspace.State.SPRING_LOADED, animated);
        }

        LauncherViewPropertyAnimator avdAnim = null;
        ValueAnimator alphaAnim = null;

        if (animatedView != null) {
            centerPivot(animatedView, scale);
        }
        setAnimationEnabled(true);
        setHotseatAlpha(animated);

        // Animated path: the drawer shrinks to scale and fades from 1 to 0 while the workspace
        // fades from 0 to 1, all in one set. Without a drawer view a bare value animator still
        // drives FadeOutUpdateListener.
        if (animated) {
            if (animatedView != null) {
                avdAnim = new LauncherViewPropertyAnimator(animatedView);
                avdAnim.scaleX(scale).scaleY(scale).setDuration(duration)
                        .setInterpolator(new ScrollDecelerateInterpolator());

                alphaAnim = ObjectAnimator.ofFloat(animatedView, "alpha", 1.0f, 0f).setDuration(statesDuration);
            } else {
                alphaAnim = ValueAnimator.ofFloat(1.0f, 0f).setDuration(statesDuration);
            }
            alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            alphaAnim.addUpdateListener(new FadeOutUpdateListener(this, animatedView, workspace));
            // The workspace is made transparent before the set starts, so its fade-in does not
            // flash at full alpha first.
            workspace.setAlpha(0.0f);

            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(workspace, "alpha", 0f, 1f).setDuration(statesDuration);

            // Kick off animations
            mStateAnimation = AnimatorFactory.createAnimatorSet();

            onViewPrepared(animatedView, animated, true);
            onViewPrepared(workspace, animated, true);

            mStateAnimation.addListener(new FadeOutAnimatorListener(this, animatedView, workspace, animated,
                    onCompleteRunnable));
            mStateAnimation.playTogether(alphaAnim2, alphaAnim);
            if (avdAnim != null) {
                mStateAnimation.play(avdAnim);
            }
            if (workspaceAnim != null) {
                mStateAnimation.play(workspaceAnim);
            }
            // In edit mode the hotseat and page indicator fade is left out.
            if (mState != State.EDIT_MODE) {
                playStateAnimation(true, true, layoutChanged);
            }
            onViewCollapsed(animatedView, animated, true);
            onViewCollapsed(workspace, animated, true);

            final AnimatorSet stateAnimationTemp = mStateAnimation;
            // Started from a post on the workspace, so it begins after the current layout pass
            // when the sizes are known.
            mWorkspace.post(new StartAnimatorRunnable(this, stateAnimationTemp));
        } else {
            // Immediate path: the drawer is hidden, each view runs its prepare, collapse and
            // expand hooks at once, workspace interaction is turned off and the fades run with no
            // animation set.
            if (animatedView != null) {
                animatedView.setVisibility(View.GONE);
            }
            onViewPrepared(animatedView, animated, true);
            onViewCollapsed(animatedView, animated, true);
            onViewExpanded(animatedView, animated, true);
            onViewPrepared(workspace, animated, true);
            onViewCollapsed(workspace, animated, true);
            onViewExpanded(workspace, animated, true);
            mWorkspace.setInteractionEnabled(false);

            playStateAnimation(true, false, false);
        }
    }

	/**
	 * Fills in a missing label. Only installed app items whose title is empty or equal to the
	 * package name are touched. The exact component is searched among the activities matching the
	 * item's own intent; if none matches, the passed intent is resolved instead, and the label
	 * comes from whichever matched.
	 */
	private void resolveItemTitle(ShortcutInfo item, Intent intent) {
        if(!GnUtils.isInstalledAppItem(this, item)) {
            return;
        }
        ComponentName name = item.mIntent.getComponent();
        ResolveInfo match;
        final PackageManager manager;
        match = null;
        if(TextUtils.isEmpty(item.title) || item.title.equals(name.getPackageName())){
            manager = getPackageManager();
        }else{
            return;
        }
        List resolveList = manager.queryIntentActivities(item.mIntent, 0);

        int N;
        int i;
        ResolveInfo resolve;
        ComponentName resolveName;

        N = resolveList.size();
        for(i = 0;i < N;i++){
            resolve = (ResolveInfo) resolveList.get(i);
            resolveName = new ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name);
            if(resolveName.equals(name))
                match = resolve;
        }
        if(match == null)
            match = manager.resolveActivity(intent, 0);
        if(match != null)
            item.title = match.activityInfo.loadLabel(manager);
    }

	
    /**
     * Puts back into the folder the items removeFolderAppsMatching took out, for those whose
     * replacement can be built. The lookup key is mapKey when set, else the package name; each
     * rebuilt item is added to the folder and saved asynchronously, and items that cannot be
     * rebuilt stay out.
     */
    private void processPendingItems(ArrayList pendingItems, Object folder){
        if(pendingItems.size() == 0){
            return;
        }else{
            FolderInfo folderInfo = (FolderInfo)folder;
            ShortcutInfo item = null;
            Iterator shortcutIterator = pendingItems.iterator();
            do{
                String packageName;
                if(!shortcutIterator.hasNext()){
                    break;
                }
                item = (ShortcutInfo)shortcutIterator.next();
                if(item.mapKey != null)
                    packageName = item.mapKey;
                else
                    packageName = item.packageName;
                ShortcutInfo shortcutInfo = mModel.createShortcutFromOldInfo(packageName, item);
                if(shortcutInfo != null){
                    folderInfo.addItem(shortcutInfo);
                    Application application = this.getApplication();
                    LauncherModel.updateShortcutAsync(application, shortcutInfo);
                }
            }while(true);
        }
    }

	

	/**
	 * Thin forwards to FolderUtil, used by processLayoutRemoval for folders, widgets and plugin
	 * entries that match the removed packages.
	 */
	private void processAppSet(HashSet matches, Object folderObject) {
		FolderUtil.removeFolderItemsByPackage(this, matches, folderObject);
	}

	private void processAppSetRemoval(HashSet removedPackages, ArrayList removedInfos, View currentView, Object folderObject) {
		FolderUtil.removeShortcutByPackage(this, removedPackages, removedInfos, currentView, folderObject);
	}

	private void processAppSetWithViews(HashSet removedPackages, ArrayList removedInfos, View currentView, Object folderObject) {
		FolderUtil.removeMatchingPackage(this, removedPackages, removedInfos, currentView, folderObject);
	}

	/**
	 * Fades the hotseat, the all-apps button, the page indicator and the color-grab extra. isSmall
	 * true sends the hotseat to NORMAL and false to SMALL. Only with isShowAll is a new set built,
	 * timed by config_appsCustomizeFadeInTime, and started; an earlier set is always cancelled
	 * first.
	 */
	void playStateAnimation(boolean isSmall, final boolean isShowAll, final boolean isResumeAnimation) {
		if (mPageIndicatorAnimator != null) {
			mPageIndicatorAnimator.cancel();
			mPageIndicatorAnimator = null;
		}
		if (isShowAll) {
			mPageIndicatorAnimator = AnimatorFactory.createAnimatorSet();
		}
		Animator hotseatAnimate = null;
		if (mHotseat != null) {
			com.android.launcher2.Hotseat.State newState = isSmall ? Hotseat.State.NORMAL : Hotseat.State.SMALL;
			hotseatAnimate = mHotseat.animateToState(newState, isShowAll);
		}

		if (hotseatAnimate != null) {
			mPageIndicatorAnimator.play(hotseatAnimate);
		}
		int animDuration = 0;
		if (isShowAll) {
			animDuration = this.getResources().getInteger(R.integer.config_appsCustomizeFadeInTime);
		}
		ValueAnimator clickIconAnimator = AnimatorBuilder.createAlphaAnimator(lastClickedIcon, isShowAll, isSmall, animDuration);
		if (clickIconAnimator != null) {
			mPageIndicatorAnimator.play(clickIconAnimator);
		}
		ValueAnimator pageIndicatorAnimate = AnimatorBuilder.createAlphaAnimator(mPageIndicator, isShowAll, isSmall, animDuration);
		if (pageIndicatorAnimate != null) {
			mPageIndicatorAnimator.play(pageIndicatorAnimate);
		}
		ValueAnimator blurAnimation = this.mAnimationFactory.createAnimator(isShowAll, isSmall, animDuration);
		if (blurAnimation != null) {
			mPageIndicatorAnimator.play(blurAnimation);
		}
		if (isShowAll) {
			mPageIndicatorAnimator.start();
		}
	}

	/**
	 * Finishes a stored add by request code: 1 adds the returned shortcut, 5 the configured
	 * widget, 6 the picked app, and 7 starts the shortcut flow for the returned intent. mAddInfo
	 * is cleared afterwards for every code, including unknown ones.
	 */
	private boolean handleActivityResult(PendingActivityResult resultInfo) {
		boolean shouldPlayAnimation = false;
        switch(resultInfo.mRequestCode){
	        case 1:
	        	this.completeAddShortcut(resultInfo.mIntent, resultInfo.container, resultInfo.screen, resultInfo.cellX, resultInfo.cellY);
	            shouldPlayAnimation = true;
	            break;
	        case 5:
	            int appWidgetId = resultInfo.mIntent.getIntExtra("appWidgetId", -1);
	            this.completeAddAppWidget(appWidgetId, resultInfo.container, resultInfo.screen, null, null);
	            shouldPlayAnimation = true;
	            break;
	        case 6:
	        	this.addShortcutAt(resultInfo.mIntent, resultInfo.container, resultInfo.screen, resultInfo.cellX, resultInfo.cellY);
	            shouldPlayAnimation = false;
	            break;
	        case 7:
	            this.handleCreateShortcutIntent(resultInfo.mIntent);
	            shouldPlayAnimation = false;
	            break;
            default:
                shouldPlayAnimation = false;
        }
		this.clearPendingItemInfo();        
		return isWorkspaceLocked;        
	}

	
    /**
     * Preferred span of a widget: its minimum size padded as in computeWidgetSpan.
     */
    static int[] getWidgetCellSize(Context context, AppWidgetProviderInfo widgetInfo) {
        return computeWidgetSpan(context, widgetInfo.provider, widgetInfo.minWidth,
                widgetInfo.minHeight);
    }

    
    /**
     * Adds the platform's default widget padding for the provider to the size before turning it
     * into cells. For example minWidth 110 with 8 px padding on each side becomes 126 px before
     * CellLayout.getSpanForSize picks the span.
     */
    static int[] computeWidgetSpan(Context context, ComponentName widgetProvider,
            int minWidth, int minHeight) {
        Rect paddingRect = AppWidgetHostView.getDefaultPaddingForWidget(context, widgetProvider, null);
        minWidth += (paddingRect.left + paddingRect.right);
        minHeight += (paddingRect.top + paddingRect.bottom);
        return CellLayout.getSpanForSize(context.getResources(), minWidth, minHeight, null);
    }

    
    /**
     * Plugins get no padding; their minimum size is converted to cells directly.
     */
    static int[] getPluginCellSize(Context context, PluginConfig pluginInfo) {
        return CellLayout.getSpanForSize(context.getResources(), pluginInfo.mMinWidth, pluginInfo.mMinHeight, null);
    }

	// delete a package
	final String runUninstallCommand(String packagename) {
		// Runs pm uninstall for the package as a child process, with stderr merged into stdout,
		// and returns everything it printed, each line ended by a newline. It blocks the calling
		// thread until the output ends; on any exception it returns what was read so far, possibly
		// an empty string, and the process is destroyed in every case.
		DebugLog.d("Launcher", "execCommandUninstall");
		// build the commands
		String[] instructions = { "pm", "uninstall", packagename };
		// read the output from the commands
		StringBuffer output = new StringBuffer();
		Process process = null;
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bffreader = null;
		try {
			// create new process
			ProcessBuilder pb = new ProcessBuilder(instructions);
			// set error stream
			pb.redirectErrorStream(true);
			// start the process
			process = pb.start();
			// read the output using a buffer
            inputStream = process.getInputStream();
            inputReader = new InputStreamReader(inputStream, "UTF-8");
            bffreader = new BufferedReader(inputReader);
			String line;
            while ((line = bffreader.readLine()) != null) {
                output.append(line).append('\n');
            }
		} catch (IOException e) {
			e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
		} finally {
			try {
                if (bffreader != null) {
                    bffreader.close();
                }
                if (inputReader != null) {
                    inputReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (process != null) {
                    process.destroy();
                }
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// set the result
		String res = output.toString();
		Log.d("Launcher", "execCommandUninstall resultString = " + res);
		return res;
	}

	private void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

    /**
     * Writes sDrawerOpen, which decides the page the next initializeLauncher load starts from.
     */
    private static void setPendingReload(boolean value) {
        sDrawerOpen = value;
    }

    private static boolean isDebugLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    /**
     * Reports a change of default-home status once. The stored value, defaulting to the legacy
     * theme flag, is compared with the new one; only a difference is recorded and written back,
     * and commit writes it before returning.
     */
    private void setDefaultLauncherStatus(boolean isDefaultLauncher) {
        boolean legacySupport = GnUtils.isLegacyThemeSupported();
        boolean defaultStatus = mSharedPrefs.getBoolean("pre_default_launcher_status", legacySupport);
        if (isDefaultLauncher != defaultStatus) {
            StatisticsUtil.recordDefaultLauncherStatusChanged(this.getApplicationContext(), isDefaultLauncher);
            mSharedPrefs.edit().putBoolean("pre_default_launcher_status", isDefaultLauncher).commit();
        }
    }

	/**
	 * Only a view that sits in the open folder's content layout is handed to that folder's item
	 * menu.
	 */
	private void removeFromOpenFolder(View deletedView) {
		Folder openFolder;

		openFolder = FolderUtil.findOpenFolder(this);
		if (openFolder != null) {
			ViewGroup container = openFolder.getContentLayout();
			int index = container.indexOfChild(deletedView);
			if (index >= 0) {
				openFolder.onItemMenuClick(deletedView);
			}
		}
	}

	/**
	 * Brings the newly bound app icons in. They are sorted by cell position first; when paused
	 * they snap to full alpha and scale, otherwise each animates over 450 ms with a 75 ms stagger
	 * by index, so the third starts at 150 ms. The list is then emptied and a NewAppsSaveThread
	 * gets an empty set and the preferences.
	 */
	final void clearNewAppsIndicators(boolean isPause) {
		AnimatorSet newAppsIndicatorclear = AnimatorFactory.createAnimatorSet();
		Collection<Animator> anims = new ArrayList<Animator>();
		Collections.sort(bindingItems, new CellPositionComparator(this));
		if (isPause) {
			for (Object obj : bindingItems) {
				View view = (View) obj;
				view.setAlpha(1.0f);
				view.setScaleX(1.0f);
				view.setScaleY(1.0f);
			}
		} else {
			for (int i = 0; i < bindingItems.size(); i++) {
				View view = (View) bindingItems.get(i);
				ValueAnimator pa = AnimatorFactory.ofPropertyValuesHolder(view,
				    PropertyValuesHolder.ofFloat("alpha", 1.0f),
				    PropertyValuesHolder.ofFloat("scaleX", 1.0f),
				    PropertyValuesHolder.ofFloat("scaleY", 1.0f));
				pa.setDuration(450);
				pa.setStartDelay(i * 75);
				pa.setInterpolator(new ScreenInterpolator());
				anims.add(pa);
			}
			newAppsIndicatorclear.playTogether(anims);
			newAppsIndicatorclear.addListener(new DelayedRefreshAnimatorListener(this));
			newAppsIndicatorclear.start();
		}
		lastBindingPage = -1;
		bindingItems.clear();
        Thread clearThread = new NewAppsSaveThread("clearNewAppsThread", new HashSet<String>(), mSharedPrefs);
        clearThread.start();
	}

	/**
	 * true shows the view that blocks input over the background and clears isPreviewShowing; false
	 * hides that view again.
	 */
	public void setPreventOperation(boolean isPrevented) {
		if (isPrevented) {
			setPreviewVisibility(View.VISIBLE);
			isPreviewShowing = false;
		} else {
			setPreviewVisibility(View.GONE);
		}
	}

    private void handlePreInstallShortcut(View v) {
        PreInstallShortcut preInstallShortcut = (PreInstallShortcut) v;
        PreInstallManager highlightMgr = PreInstallManager.getInstance(getApplicationContext());
        highlightMgr.handleClick(preInstallShortcut, this);
    }

    /**
     * An item of type 9 opens its entry by package when the entry feature is on; true is returned
     * only then, so onClick stops routing there.
     */
    private boolean handleHideAppsClick(View v) {
		boolean result = false;
		EntryManager manager = EntryManager.getInstance();
        if (manager.isEnabled()) {
	        ItemInfo info = null;
	        Object tag = v.getTag();
	        if (tag != null && tag instanceof ItemInfo) {
	            info = (ItemInfo)v.getTag();
	        }
	
	        if (info != null && info.itemType == 9) {
	        	String pkg = info.packageName;
	        	manager.openEntry(pkg);
	            result = true;
	        }
        }
		return result;
	}

	/**
	 * Claims every click on a pre-install shortcut: edit mode hands it to the edit helper, breath
	 * mode swallows it, and otherwise a removal dialog or the download starts and the click is
	 * counted. Returns false only for other views.
	 */
	private boolean handleISeeAnimation(View v) {
		boolean result = false;
        if (v instanceof PreInstallShortcut) {
            if (isInEditMode()) {
                dragController.onClick(v);
                result = true;

            }else if(isBreathing()){
                // while animating, the shortcut does not open the app
                result = true;
            }else {
                if (BitmapUtils.useShortcutDialog()) {
                    dispatchDropAnimation(v);
				} else {
					handlePreInstallShortcut(v);
				}
            
                ItemInfo info = (ItemInfo) v.getTag();
                StatisticsUtil.recordPreInstallClick(mAppContext, info.title.toString());
                result = true;
            }
        }
        return result;
	}

	/**
	 * Counts the delete by mode, stops the view's animation, and a view not found on a workspace
	 * page is taken to be in the open folder and removed there.
	 */
	final void finishItemDrag(View v) {
		if (isHomeReady()) {
			StatisticsUtil.recordDeleteDesktopIcon(mAppContext);
		} else {
			StatisticsUtil.recordDesktopClickDelete(mAppContext);
		}
		if(v != null){
		    v.clearAnimation();
		    mDragLayer.clearAnimatedView();
		    if(!isViewOnWorkspace(v)){
	            removeFromOpenFolder(v);
		    }
		}
	}

    /**
     * On an extra-apps page the dialog offers only removing the shortcut; elsewhere it also offers
     * removing the app.
     */
    private void dispatchDropAnimation(View v) {
		View cellLayout = (View) v.getParent();
        if (mDropHelper != null && mDropHelper.isEnabled() && cellLayout instanceof CellLayout &&
        		((CellLayout)cellLayout).isExtraAppsPage()) {
        	showShortcutDialog(v,true);
        } else {
        	showShortcutDialog(v,false);
        }
	}

	/**
	 * Compares now with a time stored by scheduleWakeup. A missing key defaults to now, so an
	 * unset time counts as reached.
	 */
	final boolean isTimeReached(String timeKey) {
		long now = System.currentTimeMillis();
		long timeReach = GnUtils.getLongPref(this, timeKey, now);
		return now >= timeReach;
	}

    /**
     * Writes the four fields in the order loadLocalePrefs reads them; mode 0 is MODE_PRIVATE. On a
     * write error the file is deleted, so a half-written file is never read back.
     */
    static void writeConfiguration(Context context,
            LauncherHelper config) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(context
                    .openFileOutput("launcher.preferences", 0));
            out.writeUTF(config.locale);
            out.writeInt(config.mcc);
            out.writeInt(config.mnc);
            out.writeUTF(config.themeStyle);
            out.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            DebugLog.d("Launcher", "writeConfiguration: delStatus="
                    + context.getFileStreamPath("launcher.preferences").delete());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Adds the shortcut described by a result intent. With an explicit cell it first tries to make
     * a folder with the item already there, then to join an existing folder, and returns if either
     * worked. Otherwise it looks for the nearest free area to the drop point, or else the first
     * free cell of the item's span.
     */
    private void completeAddShortcut(Intent data, long container, int screen,
            int cellX, int cellY) {
        int[] cellXY = mTempCell;
        int[] touchXY = mAddInfo.dropPos;
        CellLayout layout = mWorkspace.getCellLayoutAt(screen);
        if (layout == null) {
		    DebugLog.d("Launcher", "completeAddShortcut layout is null");
			return;
        }

        ShortcutInfo info = mModel.infoFromShortcutIntent(this, data, null);
        // The intent could not be turned into a shortcut; nothing is added and mAddInfo stays as
        // it is.
        if (info == null) {
            return;
        }
        info.sourceContainer = mAddInfo.sourceContainer;
        boolean findPlace;
        if (cellX >= 0 && cellY >= 0) {
            // Dropped on a given cell: first try to make a folder or join an existing one
            View addInScreen = createShortcutView(info);
            cellXY[0] = cellX;
            cellXY[1] = cellY;
            if (mWorkspace.createFolderIfNecessary(
                    addInScreen, container, layout, cellXY, 0, true, null,
                    null)) {
                return;
            }

            DragObject dragObject = new DragObject();
            dragObject.dragInfo = info;
            if (mWorkspace.addToFolderIfNecessary(addInScreen, layout, cellXY,
                    0, dragObject, true)) {
                return;
            }
            findPlace = true;
        } else if (touchXY != null) {
            int[] cell = layout.findNearestVacantArea(touchXY[0], touchXY[1],
                    info.spanX,
                    info.spanY,
                    cellXY);
            findPlace = (cell != null);
        } else {
            findPlace = layout.findVacantCell(cellXY,
                    info.spanX,
                    info.spanY);
        }

        // When no cell is free only a toast is shown and nothing is saved.
        if (!findPlace) {
            showResultToast(isHotseatLayout(layout));
        } else {
            LauncherModel.addItemToDb(this, info, container,
                    screen, cellXY[0],
                    cellXY[1], false);
            // As in completeAddAppWidget, a pending restore saves only the row and leaves the view
            // to the reload.
            if (!isWidgetPending) {
                // A custom icon is saved under the shortcut's intent and replaced by its themed
                // version before the view is made.
                if (info.customIcon) {
                    Bitmap bitmap = info.getIcon(mIconCache);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    CollationUtils.saveShortcutIcon(this, info.mIntent, bitmap);
                    info.setIcon(ThemeManagerHelper.getInstance().getDrawableIcon(drawable));
                }
                View addInScreen = this.createShortcutView(info);
				DebugLog.d("Launcher", "completeAddShortcut : addInScreen = " + addInScreen);

                mWorkspace.addInScreen(addInScreen, layout,
                        screen, cellXY[0],
                        cellXY[1],
                        info.spanX,
                        info.spanY,
                        this.isWorkspaceLocked());

                layout.onItemAdded(addInScreen);
            }
        }
    }

    
    /**
     * Uninstalls a package through the PackageManager's deletePackage method,
     * falling back to the pm command when that fails.
     */
    void backgroundUninstall(View uninstallView, String packagename) {
        // Every declared method named deletePackage is called with the arguments its parameter
        // count matches: three gets a PackageDeleteObserver bound to the view, two gets none. Any
        // exception falls back to runUninstallCommand on this thread.
        try {
            PackageManager pm = getPackageManager();
            Method[] methods = pm.getClass().getDeclaredMethods();
            
            for (Method m : methods) {
                if (m.getName().equals("deletePackage")) {
                    int len = m.getGenericParameterTypes().length;
                    Log.d("Launcher", "backgroundUninstall method len=" + len);
                    if (len == 3) {
                        m.invoke(pm, packagename, new PackageDeleteObserver(
                                this, uninstallView), 0);
                    } else if (len == 2) {
                        m.invoke(pm, packagename, 0);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.d("Launcher", "backgroundUninstall e: " + e);
            runUninstallCommand(packagename);
        }
    }

    /**
     * Removes one item view from a page and its row from the database. Before removal a managed
     * widget inside it is destroyed and deleting a fixed shop link or the news plugin is counted;
     * afterwards the hotseat is compacted, or the open folder drops the view, or the workspace is
     * told a child left.
     */
    void onRemoveItem(CellLayout cellLayout, View removeItem) {
        if(cellLayout != null && removeItem != null){
            final ItemInfo info = (ItemInfo) removeItem.getTag();
            if(GnUtils.isAppItem(info)){
                ShortcutInfo sInfo = (ShortcutInfo)info;
                Uri itaobaoData = sInfo.mIntent.getData();
                if(itaobaoData != null && "http://shop.example/index/redirect?url_id=2432".equals(itaobaoData.toString())){
                    StatisticsUtil.recordITaobaoDelete(this);
                }
            }
            if(GnUtils.isShortcutItem(info) &&info.className.equals("com.obtatec.amisystem.news.PluginView")) {
                StatisticsUtil.recordNewsPluginDelete(this);
            }
            View folder = WidgetManager.SingltInstance.getWidgetContent(removeItem);
            if(folder != null) {
                WidgetProxyInvoke.invokeOnDestroy(folder);
            }
            cellLayout.removeView(removeItem);
            onItemRemoved(info);

            if (isHotseatLayout(cellLayout)) {
                mHotseat.compactCells();
            }else if (isOpenFolderLayout(cellLayout)) {
                dropIntoOpenFolder(removeItem);
            } else if (mWorkspace != null) {
                mWorkspace.onChildRemoved();
            }
        }
    }

    /**
     * Smallest span the widget may be resized to, padded the same way.
     */
    static int[] getWidgetResizeCellSize(Context context, AppWidgetProviderInfo widgetInfo) {
        return computeWidgetSpan(context, widgetInfo.provider, widgetInfo.minResizeWidth,
                widgetInfo.minResizeHeight);
    }

    // While editing, a click on a page or inside the edit area ends editing; other clicks except on folders are consumed
    private boolean handleEditingClick(View view) {
        // Breath-mode clicks: on a page, or inside the bottom strip from rect(), they end breath
        // mode; anything but a folder icon is swallowed. Outside breath mode this returns false.
        boolean result = false;
        if (isBreathing()) {
            if (view instanceof CellLayout) {
                exitBreathMode();
                result = true;
            } else {
                int[] touchXY = mDragController.getLastTouchXY();
                if (rect().contains(touchXY[0], touchXY[1])) {
                    exitBreathMode();
                    result = true;
                } else if (!(view instanceof FolderIcon)) {
                    result = true;
                }
            }
        }
        return result;
    }

    private boolean isViewOnWorkspace(View view) {
        // A view is on the workspace when one of the workspace's pages holds it.
        return mWorkspace != null && mWorkspace.getLayoutForView(view) != null;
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
     * Reads an icon resource id from the activity's meta-data under the key; 0 means the key is
     * absent. A missing package or resource is logged and gives null.
     */
    private Drawable loadActivityMetaIcon(ComponentName comp, String metadataKey) {
        try {
            PackageManager packageManager = getPackageManager();
            ActivityInfo info = packageManager.getActivityInfo(comp, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                int icon = info.metaData.getInt(metadataKey);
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

    /**
     * Fades the view out while shrinking it to 30% over 300 ms; the listener removes it from the
     * layout when the animation ends.
     */
    private LauncherViewPropertyAnimator createViewAnimator(final CellLayout layout, View ghostView) {
        LauncherViewPropertyAnimator anim = new LauncherViewPropertyAnimator(ghostView);
        anim.alpha(0f)
        .scaleX(0.3f)
        .scaleY(0.3f)
        .setDuration(300).setInterpolator(com.peldanex.interpolator.InterpolatorManager.getInstance().getInterpolator("C1-InOutCubic"));
        anim.addListener(new CellLayoutRemoveListener(this, layout, ghostView));
        return anim;
    };

    private void dispatchShortcutRemoval(HashSet hashSet, ArrayList items, View view, Object tag) {
        WorkspaceAssist.removeShortcutInfo(this, hashSet, items, view,((ShortcutInfo)tag));
    };

    /**
     * Java precedence makes this (menu key and long press) or edit mode, so in edit mode every key
     * counts and onKeyDown skips type-to-search.
     */
    private boolean isMenuKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress() || isInEditMode();
    };

    /**
     * After a launch, refreshes every icon whose title equals the launched item's, on pages and
     * inside folders: each match gets setInDbAndPersist(this, false) and applyTitle, and folder
     * labels are set again. Only loaded ShortcutInfo items with a title qualify.
     */
    private void updateShortcutsForApp(Object itemInfo) {
        if (itemInfo instanceof ShortcutInfo) {
            ShortcutInfo si = (ShortcutInfo) itemInfo;
            if (si != null && si.title != null && si.isInDatabaseOrLoaded()) {
                ArrayList layouts = getWorkspace().getCellLayouts();
                if (layouts != null) {
                    for (CellLayout cl : (ArrayList<CellLayout>) layouts) {
                        int m = cl.getChildCount();
                        for (int j = 0; j < m; j++) {
                            View view = cl.getChildAt(j);
                            if (view instanceof BubbleTextView) {
                                BubbleTextView btv = (BubbleTextView) view;
                                if ((btv != null) && (btv.mItemInfo != null)) {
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
                                fi.getLabel().setText(fi.getFolderInfo().title);
                            }
                        }
                    }
                    // These two calls run for any qualifying shortcut, after the scan. Each
                    // drawer view is used only when it exists.
                    if (mAppsCustomizePagedView != null) {
                        mAppsCustomizePagedView.removeAppView(itemInfo);
                    }
                    if (mAppsCustomizePane != null) {
                        mAppsCustomizePane.getAppsContainer().updateApps(new ArrayList(Collections.singletonList(itemInfo)));
                    }
                }
            }
        }
    };

    /**
     * The launch bookkeeping for the tag runs on a new thread, so the click path does not wait for
     * it.
     */
    private void runInBackground(Object itemInfo) {
        new Thread(new NotifyItemRunnable(this, itemInfo)).start();
    };

    /**
     * Posts message 2 carrying the object; the handler receives it on the main thread.
     */
    private void postHandlerMessage(Object itemInfo) {
        mHandler.obtainMessage(2, 0, 0, itemInfo).sendToTarget();
    };

    /**
     * Main start sequence, run after initializeServices. The model and drag controller exist
     * before the views, setContentView comes before setupViews, and setupViews before the loader
     * and restoreState, both of which touch the workspace.
     */
    private void initializeLauncher(Bundle savedInstanceState) {
        startBackgroundSync();
        LauncherAppState app = LauncherAppState.getInstance();
        mModel = app.setLauncher(this);
        mIconCache = app.getIconCache();
        mDragController = new DragController(this);
        // Screen records are loaded once per process; a count of 0 means none are loaded yet, so
        // metrics, cell counts and the screen list are read first.
        if (ScreenInfoManager.getScreensCount() == 0) {
            AmisysHelper.init(mAppContext);
            LauncherModel.updateCellCounts(mAppContext, GnUtils.getCellCountX(), GnUtils.getCellCountY());
            ScreenInfoManager.loadScreens(mAppContext);
            ScreenInfoManager.filterScreens(mAppContext);
        }
        setContentView(R.layout.launcher);
        setupViews();
        if (com.obtatec.module.network.NetworkModule.getInstance().isEnabled()) {
            com.obtatec.module.network.NetworkModule.getInstance().attach(this);
            app.getWifiChangeBroadcastReceiver().addReceiver(com.obtatec.module.network.NetworkModule.getInstance());
        }
        mHideAppsManager = new HideAppsManager(this);
        if (mHideAppsManager.isEnabled()) {
            com.obtatec.module.hideapps.HideAppsManager2.setEnabled(true);
            mHideAppsManager.setupDragLayer(mDragLayer, mDragController);
        } else {
            com.obtatec.module.hideapps.HideAppsManager2.setEnabled(false);
        }
        mSearchManager = new com.obtatec.module.search.SearchManager2();
        SystemDialogManager.getInstance().init(this);
        app.getWifiChangeBroadcastReceiver().addReceiver(SystemDialogManager.getInstance());
        // The loader is skipped while a restored add is pending; handleResume starts it then for
        // all pages. Otherwise page -1 is used after a drawer reload and the current page in the
        // usual case.
        if (!isWidgetPending) {
            if (sDrawerOpen) {
                mModel.startLoader(true, -1);
            } else {
                int currentScreen = mWorkspace.getCurrentPage();
                mModel.startLoader(true, currentScreen);
            }
        }
        this.mPaused = false;
        int diff = updateLocaleConfig();
        DebugLog.d("Launcher", "onCreate  initialize savedInstanceState=" + savedInstanceState + ", change=" + diff);
        // A locale change makes the saved state stale, so the bundle is emptied before
        // restoreState reads it.
        if ((diff & ActivityInfo.CONFIG_LOCALE) != 0) {
            clearBundle(savedInstanceState);
        }
        if (!AmisysHelper.getInstance().hasStatusBar) {
            enterFullScreen();
        }
        applyTheme();
        registerSettingsObserver();
        onWorkspaceHidden();
        savedState = savedInstanceState;
        restoreState(savedState);
        // Until all apps are loaded the drawer of the current style shows its placeholder view.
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
        initializeLauncher();
        registerGuestModeObserver();
        mAppHidingHelper = new com.obtatec.module.stub.StubHideAppHelper(this);
        dragController = new SpringLoadedHelper(this);
        dragController.setupViews();
        dragController.onRestoreState(savedInstanceState);
        mDissolveFolderManager = new com.obtatec.module.dissolvefolder.DissolveFolderManager(this);
        IntentFilter filter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // This can run again, so an earlier connectivity receiver is removed before the new one is
        // registered.
        if (mConnectivityReceiver != null) {
            unregisterReceiver(mConnectivityReceiver);
        }
        mConnectivityReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mConnectivityReceiver, filter2);
    };

    private void applyProxyTextStyle(TextView view) {
        com.android.launcher2.proxy.WidgetViewHelper.changeTextColor(view);
        com.android.launcher2.proxy.WidgetViewHelper.applyTextStyle(view);
    };

    /**
     * Stores the wall-clock time the key becomes due; isTimeReached turns true once that time has
     * passed.
     */
    private void scheduleWakeup(String pName, long milliseconds) {
        GnUtils.putLongPref(Launcher.this, pName, System.currentTimeMillis() + milliseconds);
    };

    /**
     * Shows the drawer over the workspace. With intoDrawer false it appears at once at full size
     * and every hook runs immediately. With true it scales from the configured scale up to 1 and
     * fades in while the workspace fades out, all after the stagger, and the set starts once every
     * view has been measured.
     */
    private void switchViewWithAnimation(final boolean intoDrawer, final boolean toAll) {
        if (AmisysHelper.getInstance().hasBlackBackground) mBackgroundView.setBackgroundColor(Color.TRANSPARENT);
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
        }
        final Resources res = getResources();
        final int duration = res.getInteger(R.integer.config_appToDesktopAnimDuration);
        final int alphaDuration = res.getInteger(R.integer.config_appToDesktopAlphaAnimDuration);
        final float scale = (float) res.getInteger(R.integer.config_appToDesktopScale);
        final View fromView = mWorkspace;
        final View appView = MainMenuStyleDialog.shouldShowStyleDialog(mAppContext) ?
                mAppsCustomizeTabHost : mAppsCustomizePane;
        final int stagger = res.getInteger(R.integer.config_appAnimateStagger);
        final Animator dragAnim = mWorkspace.getChangeStateAnimation(Workspace.State.SMALL, intoDrawer);
        centerPivot(appView, scale);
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
            // On small screens, unless toAll is set, the workspace content is hidden behind the
            // drawer and plugins are told the workspace is shown.
            if (!toAll && !LauncherAppState.isScreenLarge()) {
                mWorkspace.setContentHidden(true);
                onWorkspaceShown();
            }
            onViewPrepared(fromView, intoDrawer, false);
            onViewCollapsed(fromView, intoDrawer, false);
            onViewExpanded(fromView, intoDrawer, false);
            onViewPrepared(appView, intoDrawer, false);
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
            mStateAnimation.play(viewAnim).after(stagger);
            mStateAnimation.play(alphaAnim).after(stagger);
            mStateAnimation.play(workspaceAnim).after(stagger);
            mStateAnimation.addListener(new FadeInAnimatorListener(this, appView, fromView, intoDrawer, toAll));
            if (dragAnim != null) {
                mStateAnimation.play(dragAnim);
            }
            playStateAnimation(false, true, toAll);
            onViewPrepared(fromView, intoDrawer, false);
            onViewPrepared(appView, intoDrawer, false);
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
            // The layout listener is given the observer and runs the start runnable after the next
            // layout pass.
            if (delayAnim) {
                final View contentView = appView;
                observer.addOnGlobalLayoutListener(new OneShotLayoutListener(this, contentView, startAnimRunnable, observer));
            } else {
                startAnimRunnable.run();
            }
        }
    };

    /**
     * Asks the model to save the items of the current workspace page; a missing workspace or a
     * page that is not a CellLayout is only logged.
     */
    private void updateCurrentCellLayout(int changeType) {
        int curPage = getCurrentPage();
        View pane = null;
        if (mWorkspace == null) {
            DebugLog.d("Launcher", "updateCurrentPage: changeType=" + changeType + ", mWorkspace is null!");
        } else {
            pane = mWorkspace.getPageAt(curPage);
            if (!(pane instanceof CellLayout)) {
                DebugLog.d("Launcher", "updateCurrentPage: changeType=" + changeType + ", cellLayout=" + pane);
            } else {
                updateCurrentPage((CellLayout)pane, changeType);
            }
        }
    };

    private void updateHotseatPage(int changeType) {
        if (mHotseat == null) {
            DebugLog.d("Launcher", "updateCurrentPage: changeType=" + changeType + ", mHotseat is null!");
        } else {
            updateCurrentPage(mHotseat.getCellLayout(), changeType);
        }
    }

    /**
     * 0 plays the return-to-workspace fades, any other value the into-drawer fades; the previous
     * set is cancelled first.
     */
    private void animateStateChange(int toState) {
        if (mPageIndicatorAnimator != null) {
            mPageIndicatorAnimator.cancel();
            mPageIndicatorAnimator = null;
        }
        mPageIndicatorAnimator = AnimatorFactory.createAnimatorSet();
        if (toState == 0) {
            animateToWorkspaceState(toState);
        } else {
            animateToAppsState(toState);
        }
    }

    /**
     * Page indicator, all-apps button and fade view run together for 300 ms, then the left arrow
     * starts its endless pulse.
     */
    private void animateToWorkspaceState(int toState) {
        ValueAnimator pageAnimator = AnimatorBuilder.createAlphaAnimator(mPageIndicator, true, true, 300);
        ValueAnimator iconAnimator = AnimatorBuilder.createAlphaAnimator(lastClickedIcon, true, true, 300);
        ValueAnimator arrowAnimator = mAnimationFactory.createAnimator(true, false, 300);
        if (arrowAnimator != null) {
            mPageIndicatorAnimator.play(arrowAnimator);
        }
        ValueAnimator alphaAnimator = createAlphaAnimator(true, true);
        ValueAnimator pulseAnimator = createPulseAnimator(true, true);
        mPageIndicatorAnimator.play(pageAnimator)
                .with(iconAnimator)
                .with(alphaAnimator)
                .before(pulseAnimator);
        mPageIndicatorAnimator.start();
    }

    /**
     * In edit mode only the page indicator fades; otherwise the all-apps button and the color-grab
     * extra join it.
     */
    private void animateToAppsState(int toState) {
        ValueAnimator pageAnimator = AnimatorBuilder.createAlphaAnimator(mPageIndicator, true, false, 300);
        ValueAnimator alphaAnimator = createAlphaAnimator(false, false);
        ValueAnimator pulseAnimator = createPulseAnimator(false, false);
        ValueAnimator iconAnimator;
        if (isInEditMode()) {
            // Do not animate last clicked icon when it is in edit mode
            mPageIndicatorAnimator.play(pageAnimator);
        } else {
            iconAnimator = AnimatorBuilder.createAlphaAnimator(lastClickedIcon, true, false, 300);
            ValueAnimator arrowAnimator = mAnimationFactory.createAnimator(true, true, 300);
            if (arrowAnimator != null) {
                mPageIndicatorAnimator.play(arrowAnimator);
            }
            mPageIndicatorAnimator.play(pageAnimator).with(iconAnimator);
        }
        mPageIndicatorAnimator.start();
    }

    /**
     * Gives the workspace, drop bar, hotseat and extra view one visibility; the hotseat is left
     * alone in edit mode and smart-arrange preview.
     */
    final void setContentVisibility(int visibility) {
        mWorkspace.setVisibility(visibility);
        setDropTargetBarVisibility(visibility);
        if (mHotseat != null && !isInEditMode() && !isSmartArrangePreview()) {
            mHotseat.setVisibility(visibility);
        }
        if (mWorkspaceExtraView != null) {
            mWorkspaceExtraView.setVisibility(visibility);
        }
    };

    /**
     * 1 reads the list drawer's apps and any other value the paged drawer's; an empty or null list
     * leaves mAllApps as it was.
     */
    private void loadMainMenuData(int areaTouched) {
        if (areaTouched == 1) {
            // From portrait
            Log.i("Launcher", "getMainMenuData " + "MAINMENUSTYLE_PORTRAIT " + "mAppsCustomizePane = " + mAppsCustomizePane);
            if (mAppsCustomizePane != null) {
                ArrayList allApps = mAppsCustomizePane.getAppsContainer().getAppList();
                if (allApps != null && allApps.size() != 0) {
                    mAllApps = allApps;
                }
            }
        } else {
            // From landscape
            Log.i("Launcher", "getMainMenuData " + "MAINMENUSTYLE_LANDSCAPE");

            Log.i("Launcher", "getMainMenuData " + "mAppsCustomizePagedView = " + mAppsCustomizePagedView);
            if (mAppsCustomizePagedView != null) {
                ArrayList allApps = mAppsCustomizePagedView.getAppsList();
                Log.i("Launcher", "getMainMenuData " + "apps = " + allApps);
                if (allApps != null && allApps.size() != 0) {
                    mAllApps = allApps;
                }
            }
        }
    };

    /**
     * Maps a saved ordinal back to a State; an unknown ordinal gives WORKSPACE.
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
     * Returns a requested-orientation constant, not degrees. On a 90 or 270 rotation the
     * configured orientation is swapped, and the table is indexed by display rotation plus 1 for
     * landscape. Rotation 0 with landscape gives index 1, SCREEN_ORIENTATION_LANDSCAPE; rotation 1
     * with portrait becomes landscape, index 2, REVERSE_PORTRAIT.
     */
    private int getRotationDegrees(int rotation) {
        Display display = getWindowManager().getDefaultDisplay();
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                rotation = rotation == Configuration.ORIENTATION_LANDSCAPE ?
                        Configuration.ORIENTATION_PORTRAIT :
                        Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                rotation = Configuration.ORIENTATION_LANDSCAPE;
                break;
        }
        // Requested screen orientations, indexed by display rotation (shifted by one for landscape)
        int[] mapping = { ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE };
        return mapping[(display.getRotation() + (rotation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0)) % 4];
    };

    /**
     * With llExpanded it returns an endless 1 s restarting animator that scales the left arrow
     * toward 1.3 x 1.4 when workspaceVisible and toward 1 otherwise. Without it the scale is set
     * at once and null is returned.
     */
    private ValueAnimator createPulseAnimator(boolean llExpanded, boolean workspaceVisible) {
        float scaleXTarget = 1.0f, scaleYTarget = 1.0f;
        final View v = leftArrow;
        ValueAnimator animator = null;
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
            animator.addUpdateListener(new AlphaFadeUpdateListener(this, leftArrow));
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
     * Replays a saved bundle. A drawer or edit-mode state is kept in mPreviousState for
     * handleResume rather than applied now.
     */
    private void restoreState(Bundle savedState) {
        if (savedState != null) {
            int stateOrdinal = savedState.getInt("launcher.state",
                    State.WORKSPACE.ordinal());
            State state = stateFromOrdinal(stateOrdinal);
            if (state == State.APPS_CUSTOMIZE) {
                this.mPreviousState = State.APPS_CUSTOMIZE;
            } else if (state == State.EDIT_MODE) {
                this.mPreviousState = State.EDIT_MODE;
            }
            int currentScreen = savedState.getInt("launcher.current_screen", -1);
            DebugLog.d("Launcher", "restoreState : currentScreen = " + currentScreen);
            // -1 means no page was saved.
            if (currentScreen > -1) {
                mWorkspace.setCurrentPage(currentScreen);
            }
            long addContainer = savedState.getLong("launcher.add_container", -1);
            int addScreen = savedState.getInt("launcher.add_screen", -1);
            // A pending add is restored only when both container and screen were saved. It marks
            // the activity as awaiting its result and sets isWidgetPending, so the reload on
            // resume binds the outcome.
            if (addContainer != -1 && addScreen > -1) {
                this.mAddInfo.container = addContainer;
                this.mAddInfo.screen = addScreen;
                this.mAddInfo.cellX = savedState.getInt("launcher.add_cell_x");
                this.mAddInfo.cellY = savedState.getInt("launcher.add_cell_y");
                this.mAddInfo.spanX = savedState.getInt("launcher.add_span_x");
                this.mAddInfo.spanY = savedState.getInt("launcher.add_span_y");
                this.mPendingWidgetInfo = (AppWidgetProviderInfo) savedState.getParcelable("launcher.add_widget_info");
                this.isAwaitingResult = true;
                this.isWidgetPending = true;
            }
            // The renamed folder is looked up in sWidgetCache by id; it is null if that folder has
            // not been cached yet.
            boolean renameFolder = savedState.getBoolean("launcher.rename_folder", false);
            if (renameFolder) {
                long folderId = savedState.getLong("launcher.rename_folder_id");
                this.mPendingFolder = CollationUtils.getFolderById(this, sWidgetCache, folderId);
                this.isWidgetPending = true;
            }

            if (mAppsCustomizeTabHost != null && MainMenuStyleDialog.isStyleEnabled()) {
                int currentIndex = savedState.getInt("apps_customize_currentIndex");
                mAppsCustomizePagedView.setCurrentPageIndex(currentIndex);
            }
        }
    };

    /**
     * Sets the fade view's visibility now and, only when allAppsExpanded, returns a 300 ms alpha
     * animator from 0 to 1 when visible or 1 to 0 when not; otherwise null.
     */
    private ValueAnimator createAlphaAnimator(boolean visible,boolean allAppsExpanded) {
        final View v = mFadeView;
        v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        ValueAnimator animator = null;
        if (allAppsExpanded) {
            float fromAlpha = visible ? 0f : 1f;
            float toAlpha = visible ? 1f : 0f;
            ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(v, "alpha", fromAlpha, toAlpha);
            fadeAnimator.setDuration(300);
            fadeAnimator.addListener(new AlphaFadeAnimatorListener(this, v, toAlpha));
            animator = fadeAnimator;
        }
        return animator;
    };

    private void clearBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.clear();
        }
    };

    /**
     * Removable pre-install shortcuts only. The dialog is stored on the pre-install manager so
     * that manager can dismiss it later.
     */
    private void showShortcutDialog(View v, boolean isBuiltin) {
        if (PreInstallManager.isRemovable((PreInstallShortcut) v)) {
            final boolean isBuiltinf = isBuiltin;
            final View vf = v;
            String[] addItems;
            if (isBuiltinf) {
                addItems = new String[] { getString(R.string.remove_shortcut) };
            } else {
                addItems = new String[] { getString(R.string.remove_app), getString(R.string.remove_shortcut) };
            }

            final AmigoAlertDialog alertDialog = new AmigoAlertDialog.Builder(Launcher.this).setTitle(
                    R.string.remove_dialog_title).setItems(addItems, new DialogItemClickListener(this, isBuiltinf, vf)).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setOnKeyListener(new DialogCancelKeyListener(this, alertDialog));
            PreInstallManager.getInstance(Launcher.this.getApplicationContext()).mRemoveDialog = alertDialog;
            alertDialog.show();
        }
    };

    static int getScreen() {
        synchronized (sScreenLock) {
            return sScreen;
        }
    };

    /**
     * Folders with fewer than two items do not open unless folder pages are enabled. A closed
     * folder opens; one open on another page is closed and reopened for this icon, and one open on
     * this page is only closed.
     */
    private void handleFolderClick(FolderIcon folderIcon) {
        final FolderInfo info = folderIcon.getFolderInfo();
        if (!FolderPageHelper.getInstance().isEnabled()
                && info.getCount() < 2) {
            return;
        } else {
            Folder openFolder = mWorkspace.getOpenFolderForInfo(info);
            DebugLog.d("Launcher", "handleFolderClick info.mOpened=" + info.mOpened
                + " folderIcon.getFolder().isDestroyed()=" + folderIcon.getFolder().isDestroyed() + " openFolder==null?-" + (openFolder == null));
            if (!info.mOpened && !folderIcon.getFolder().isDestroyed()) {
                closeSurpriseFolder();
                openFolder(folderIcon);
            } else if (openFolder != null) {
                // Close any open folder
                int folderScreen = mWorkspace.getPageIndexForFolder(openFolder);
                DebugLog.d("Launcher", "handleFolderClick folderScreen=" + folderScreen + " mWorkspace.getCurrentPage()=" + mWorkspace.getCurrentPage());
                closeFolder(openFolder);
                if (folderScreen != mWorkspace.getCurrentPage()) {
                    closeSurpriseFolder();
                    openFolder(folderIcon);
                }
            }
            // 编辑模式下打开编辑界面统计。
            if(isInEditMode()){
                StatisticsUtil.recordOpenFolderEdit(mAppContext);
            }
            StatisticsUtil.recordFolderOpen(mAppContext, info.title.toString(), info.getCount(), info.type);
        }
    };

    /**
     * Any exception from the start is swallowed and reported as false.
     */
    boolean startActivitySafely(Intent intent) {
        boolean result = false;

        try {
            startActivity(intent);
            result = true;
        } catch (Exception e) {
        }
        return result;
    };

    private void initViewPager() {
        mYoursController.initViewPager();
    }

    private boolean isKeyguardLocked() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        boolean locked = km.inKeyguardRestrictedInputMode();
        Log.d(TAG, "isKeyguardLocked flag = " + locked);
        return locked;
    }

    /**
     * Writes model, workspace and edit-mode view data to the log; onKeyDown reaches it after five
     * fast menu presses.
     */
    private void dumpAllData() {
        DebugLog.d(TAG, "-----PrintData*******************Memory Data**************************************");
        LauncherModel.dumpItems();
        DebugLog.d(TAG, "-----PrintData*******************Worspace View Data**********************");

        mWorkspace.dumpViewData();
        DebugLog.d(TAG, "-----PrintData*******************EditModeWorkspace View Data*******************");
        dragController.dumpViewData();
        DebugLog.d(TAG, "-----PrintData*******************DB Data*******************");
    }

    /**
     * Finds and wires the views. initViewPager runs first because the drag layer comes from the
     * pager controller; the drag controller gets its scroll view, move target and drop targets
     * only after the workspace exists.
     */
    private void setupViews() {
        final DragController dragController = this.mDragController;

        // Setup the drag layer
        mBackgroundView = findViewById(R.id.launcher_background);
        mPageContainer = (PageContainerView) findViewById(R.id.page_container);
        mPageIndicator = (PagedContainerIndicator) findViewById(R.id.page_container_indicator);
        initViewPager();
        mDragLayer = mYoursController.getDragLayer();
        mDragLayer.setup(this, dragController);
        dragController.setScrollView(mDragLayer);

        this.mWorkspace = (Workspace) mDragLayer.findViewById(R.id.workspace);
        // Without an opaque background the workspace is pushed below the top inset.
        if (!AmisysHelper.getInstance().opaqueBackground) {
            this.mWorkspace.setPadding(0, AmisysHelper.getInstance().workspaceTopPadding, 0, 0);
        }
        this.mWorkspace.initWorkspace();
        this.mWorkspace.setHandler(mHandler);

        // Setup the cling
        this.mCling = (Cling) findViewById(R.id.cling);
        this.mCling.setBackgroundColor(Color.argb(170, 0, 0, 0));
        this.mCling.setVisibility(View.GONE);
        this.mSearchBar = findViewById(R.id.search_drop_target_bar);
        mPageContainer.setSearchBar(mSearchBar);

        // An enabled search bar sits right above the hotseat: its top margin is screen height
        // minus hotseat height minus its own height, e.g. 1920 - 200 - 120 = 1600. When disabled
        // it is hidden and the field set to null, so later code checks for null.
        if (AmisysHelper.getInstance().searchBarEnabled) {
            FrameLayout.LayoutParams searchBarLp = new FrameLayout.LayoutParams(
                    mSearchBar.getLayoutParams());
            searchBarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            searchBarLp.height = AmisysHelper.getInstance().searchBarHeight;
            searchBarLp.gravity = Gravity.TOP;
            searchBarLp.topMargin = AmisysHelper.getInstance().screenHeight - AmisysHelper.getInstance().hotseatHeight
                    - AmisysHelper.getInstance().searchBarHeight;
            mSearchBar.setLayoutParams(searchBarLp);

            mSearchBar.setOnClickListener(this);

            adjustTopPadding();

            setupActionButton();
            initSwitchViews();
        } else {
            mSearchBar.setVisibility(View.GONE);
            mSearchBar = null;
        }
        if (mSearchBar != null && mFeatureHelper != null && mFeatureHelper.shouldHideSearchBar()) {
            mSearchBar.setVisibility(View.INVISIBLE);
        }

        mWorkspacePreview = (WorkspacePreview) findViewById(R.id.workspace_preview);
        mWorkspacePreview.setWorkspace(mWorkspace);
        mBackgroundView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (AmisysHelper.getInstance().opaqueBackground) {
            mBackgroundView.setBackgroundColor(Color.BLACK);
        }

        mDragLayer.setup(this, dragController);

        // The hotseat is inflated from its stub only when the device metrics enable it; otherwise
        // mHotseat stays null and its users check for that.
        if (AmisysHelper.getInstance().hasHotseat) {
            mHotseat = (Hotseat) ((ViewStub) findViewById(R.id.hotseat)).inflate();
            FrameLayout.LayoutParams hotseatLp = (FrameLayout.LayoutParams) mHotseat
                    .getLayoutParams();
            hotseatLp.height = AmisysHelper.getInstance().hotseatHeight;
            hotseatLp.bottomMargin = AmisysHelper.getInstance().hotseatBottomMargin;

            mHotseat.setLayoutParams(hotseatLp);
            mHotseat.setClipChildren(false);
            mHotseat.setLauncher(this);
        }
        lastClickedIcon = (BubbleTextView) findViewById(R.id.all_apps_button);
        // a single desktop has no app drawer for the button to open
        if (!BitmapUtils.isDoubleDesktop()) {
            ((ViewGroup) lastClickedIcon.getParent()).removeView(lastClickedIcon);
        }
        lastClickedIcon.setOnClickListener(new AllAppsClickListener(this));
        lastClickedIcon.setOnTouchListener(new AllAppsTouchListener(this));
        lastClickedIcon.setOnLongClickListener(new WorkspaceLongClickListener(this));

        // Setup the workspace
        this.mWorkspace.setHapticFeedbackEnabled(false);
        this.mWorkspace.setOnLongClickListener(this);
        this.mWorkspace.setDragController(dragController);
        dragController.addDropTarget((DropTarget) mWorkspace);
        mDropTargetBar = (DropTargetBar) mDragLayer.findViewById(R.id.drop_target_bar);

        // The drawer exists only in double-desktop mode; the paged drawer is added when the menu
        // style option is enabled.
        if (BitmapUtils.isDoubleDesktop()) {
            mAppsCustomizePane = (AppsCustomizePane) ((ViewStub) findViewById(R.id.apps_customize_pane_stub)).inflate();
            mAppsCustomizePane.setVisibility(View.GONE);
            mAppsCustomizePane.setup(this, mDragController);
            mAppsCustomizeContent = (AppsCustomizeContent) mAppsCustomizePane
                    .findViewById(R.id.apps_customize_content);
            appsCustomizeIndex = (AppsCustomizeIndex) mAppsCustomizePane.getIndexContainer().getIndex();
            if (MainMenuStyleDialog.isStyleEnabled()) {
                mAppsCustomizeTabHost = (AppsCustomizeTabHost) ((ViewStub) findViewById(R.id.apps_customize_tabhost_stub))
                        .inflate();
                mAppsCustomizeTabHost.setVisibility(View.GONE);
                mAppsCustomizePagedView = (AppsCustomizePagedView) mAppsCustomizeTabHost
                        .findViewById(R.id.apps_customize_pane_content);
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
        // Smart arrange exists only in single-desktop mode, so mSmartArrange is null in
        // double-desktop mode.
        if (!BitmapUtils.isDoubleDesktop()) {
            mSmartArrange = new com.obtatec.smartarrange.SmartArrangePreviewHelper(this);
            mSmartArrange.setup();
            mAutoArrangeHelper = new AutomaticArrange(this, mSmartArrange);
        }
        folderAnimator = new StartupHandler(this);
        postSetupRunnable();
    }

    /**
     * Feeds the gesture helper outside the Yours page and always returns false, so the touch still
     * reaches the views. Touches are ignored in any mode that owns gestures: edit, drawer,
     * preview, locked, in transition, dragging, paused, hide mode or menu open.
     */
    private boolean handleYoursTouch(MotionEvent event) {
        boolean ignoreTouch = isInEditMode() || isKeepFullScreen() || isAllAppsVisible2() || isSmartArrangePreview()
                || isWorkspaceLocked() || mPageContainer.isInTransition() || mWorkspace.isInTransition()
                || mDragController.isDragging() || mPaused || mHideAppsManager.isHideModeEnabled()
                || isMenuDialogShowing();
        if (!ignoreTouch) {
            DebugLog.d(TAG, "myTouch : isAtYoursPage : " + mPageContainer.isAtYoursPage());
            if (!mPageContainer.isAtYoursPage()) {
                float eventY = event.getY();
                float eventX = event.getX();
                float deltaY = eventY - mTouchDownY;
                float deltaX = eventX - mTouchDownX;
                float absDeltaY = Math.abs(deltaY);
                float absDeltaX = Math.abs(deltaX);
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                // 60% of the system slop, e.g. slop 16 gives round(9.6) = 10 px.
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
                    // The up ends the gesture only when the workspace touch state is not 1 and the
                    // down was not taken as a fling.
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
        // After five or more installs the smart-arrange prompt is posted with a 2 s delay; a
        // stored -1 turns it off.
        int appCount = mSharedPrefs.getInt("app_install_times", 0);
        DebugLog.d(TAG, "magh showSmartArrangeIfNeed() appInstallTimes=" + appCount);
        if (appCount != -1 && appCount >= 5) {
            mHandler.postDelayed(new SmartArrangeRunnable(this), 2000L);
        }
    }

    /**
     * On the workspace scrolling follows the stored flag; the preview turns scrolling and
     * overscroll off. Both then hear the current page.
     */
    void updateViewStates() {
        if (mState == State.WORKSPACE) {
            setScrollingEnabled(FlagAccessor.isScrollEnabled());
        } else if (isSmartArrangePreview()) {
            setScrollingEnabled(false);
            setWorkspaceOverscroll(false);
        }
        dispatchPageChange(mWorkspace.getCurrentPage());
    }

    /**
     * mPendingSearchKey holds the package of an uninstall started from a long press. If it is
     * still installed on return and the workspace shows, the hidden view comes back; the key is
     * cleared either way.
     */
    private void restorePendingSearchView() {
        if (!TextUtils.isEmpty(mPendingSearchKey)) {
            boolean canRestore = GnUtils.isPackageInstalled(this, mPendingSearchKey);
            canRestore = (canRestore && mState == State.WORKSPACE && draggedView != null);
            if (canRestore) {
                draggedView.setVisibility(View.VISIBLE);
                draggedView = null;
            }
            mPendingSearchKey = null;
        }
    }

    private boolean isNotFullscreenInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return !imm.isFullscreenMode();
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

    /**
     * Destroys the managed widgets of every page; every workspace child must be a CellLayout.
     */
    private void clearCellLayoutWidgets() {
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
        return !GnUtils.isGuestModeEnabled(this);
    }

    /**
     * True outside guest mode, with the lock field clear and on the workspace. It reads the field,
     * not isWorkspaceLocked(), so a pending result or a dissolving folder does not count.
     */
    final boolean isWorkspaceReady() {
        boolean notInSpecialMode = isNotInSpecialMode();
        boolean workspaceUnlocked = !isWorkspaceLocked;
        boolean onWorkspace = mState == State.WORKSPACE;
        return notInSpecialMode && workspaceUnlocked && onWorkspace;
    }

    private void clearPendingItemInfo() {
        mAddInfo.container = -1;
        mAddInfo.screen = -1;
        mAddInfo.cellY = mAddInfo.cellX = -1;
        mAddInfo.spanY = mAddInfo.spanX = -1;
        mAddInfo.minSpanY = mAddInfo.minSpanX = -1;
        mAddInfo.dropPos = null;
    }

    /**
     * Returns to the workspace and opens the theme store's wallpaper page; if that start throws,
     * the system chooser for ACTION_SET_WALLPAPER opens with request 7.
     */
    final void startWallpaperPicker() {
        showWorkspace(true);
        try {
            mAmigoChange = AmigoChange.WALLPAPER;
            launchThemePicker();
        } catch (Exception e) {
            Intent pickWallpaper = new Intent(Intent.ACTION_SET_WALLPAPER);
            Intent chooser = Intent.createChooser(pickWallpaper, getText(R.string.chooser_wallpaper));
            startActivityForResult(chooser, REQUEST_PICK_WALLPAPER);
        }
    }

    /**
     * Watches the widget reset URI and every URI under it.
     */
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

    /**
     * Sync runs on its own thread after prepare; nothing happens when the module is off.
     */
    private void startBackgroundSync() {
        com.obtatec.module.sync.SyncManager sync = com.obtatec.module.sync.SyncManager.getInstance(mAppContext);
        if (sync.isEnabled()) {
            sync.prepare();
            new Thread(new RunTaskRunnable(this, sync)).start();
        }
    }

    /**
     * Full start. Services come first, because initializeLauncher uses the preferences, widget
     * host and helpers made there. onActivityResult runs this again after requests 13 and 14.
     */
    private void startBackgroundTasks() {
        initializeServices();
        initializeLauncher(lastSavedBundle);
        // The grid map is read off the main thread; message 2 applies it and ends the start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postHandlerMessage(AmisysHelper.loadGridMap(mAppContext));
            }
        }).start();
    }

    /**
     * Creates the preferences, widget host, unread loader, statistics and feature helpers. An
     * earlier widget host stops listening before a new one starts, since this can run again on the
     * same activity.
     */
    private void initializeServices() {
        LauncherAppState app = LauncherAppState.getInstance();
        mSharedPrefs = getSharedPreferences(LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        mInflater = getLayoutInflater();
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        // A hidden widget manager method is called by reflection; failures are printed and
        // ignored.
        if (LauncherConfig.FEATURE_ENABLED_A) {
            try {
                Method method = mAppWidgetManager.getClass().getMethod("enableReadGnWidget", Boolean.class);
                method.invoke(mAppWidgetManager, true);
            } catch (Exception e) {
                e.getCause();
                e.printStackTrace();
            }
        }
        if (mAppWidgetHost != null) {
            mAppWidgetHost.stopListening();
        }
        mAppWidgetHost = new LauncherAppWidgetHost(this, APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        mUnreadLoader = app.getUnreadLoader(this);
        mMissMessageManager = new com.android.launcher2.missmessage.MissMessageManager2();
        mUnreadLoader.initialize();
        mStatisticsServer = com.obtatec.module.statistics.StatisticsFactory.getStatisticsServer();
        mStatisticsServer.init(this);
        mStatisticsServer.onStartForStatistics(this);
        boolean isSurpriseAppEnable = com.obtatec.module.surpriseapp.SurpriseAppHelper
                .getInstance(getApplicationContext()).isModuleTurnedOn();
        com.android.launcher2.download.DownloadAppManagerImpl.getInstance().init(this);
        if (isSurpriseAppEnable) {
            com.obtatec.module.surpriseapp.SurpriseAppHelper.getInstance(getApplicationContext()).initData();
        }
        com.android.launcher2.preInstall.PreInstallManager preInstallHelper = com.android.launcher2.preInstall.PreInstallManager.getInstance(getApplicationContext());
        preInstallHelper.init();
        preInstallHelper.setStatisticsClient(mStatisticsServer);
        mClockPlugin = new PluginChangeReceiver(this);
        mDefaultLauncherHelper = new com.obtatec.module.defaultlauncher.DefaultLauncherManager(this);
    }

    /**
     * Sends a start broadcast naming an update package.
     */
    private void initializeLauncher() {
        Intent intent = new Intent();
        intent.setAction("com.obtatec.intent.action.APPSTART");
        intent.putExtra("appname", "gn.com.android.update");
        sendBroadcast(intent);
    }

    /** After a theme or grid change: the theme is applied again and the saved state restored. */
    void changeScreenApplyTheme(Bundle savedState) {
        applyTheme();
        restoreState(savedState);
    }

    private void applyTheme() {
        // The light theme is used only when themes are enabled and the theme style is light. Every
        // other combination gets the default theme.
        if (LauncherConfig.THEME_ENABLED ? LauncherConfig.THEME_STYLE_ONE : false)
            setTheme(R.style.Theme_Light_Launcher);
        else
            setTheme(R.style.Theme_Launcher);
    }

    /**
     * Compares the live configuration with sLoaderCallback and returns a bit mask: 1 mcc, 2 mnc, 4
     * locale, 8 theme style. Only a new locale gives 4, equal to ActivityInfo.CONFIG_LOCALE, so
     * the caller clears the bundle. On the first call there is no saved copy; a load task starts
     * and 0 is returned.
     */
    final int updateLocaleConfig() {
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
            // The current theme style is taken as the empty string, so bit 8 is set whenever the
            // saved style is not empty.
            String newThemeStyle = "";
            int diff = 0;
            diff = newLocale.equals(oldLocaleConfig) ? diff : (diff | 4);
            diff = newMncConfig == oldMncConfig ? diff : (diff | 2);
            diff = newMccConfig == oldMccConfig ? diff : (diff | 1);
            diff = newThemeStyle.equals(oldThemeStyle) ? diff : (diff | 8);
            // Any change updates the saved copy, empties the icon cache and writes the copy on a
            // thread.
            if ((diff & 0x0F) != 0) {
                sLoaderCallback.locale = newLocale;
                sLoaderCallback.mcc = newMccConfig;
                sLoaderCallback.mnc = newMncConfig;
                sLoaderCallback.themeStyle = newThemeStyle;
                mIconCache.flush();
                new SaveThemeThread(this, "WriteLocaleConfiguration", sLoaderCallback).start();
            }
            return diff;
        }
        return 0;
    }

    /**
     * Sends the daily summary at most once per date. The first run only stores today. Later, on a
     * new date, counts are sent and the date stored only if the app count is non-zero, so a day
     * with no apps yet is tried again on the next resume.
     */
    private void recordDailyStatistics() {
        String nowDate = CalendarUtil.getDate();
        String recordDate = mSharedPrefs.getString("base_data_statics_data", "");
        Log.i("staticsBaseDataEveryDayOnlyOnce ", "nowDate=" + nowDate + " recordDate=" + recordDate);
        if ("".equals(recordDate)) {
            mSharedPrefs.edit().putString("base_data_statics_data", nowDate).commit();
        } else {
            try {
                if (!recordDate.equals(nowDate)) {
                    boolean isDefaultLauncher = mDefaultLauncherHelper.isDefaultHome();
                    boolean isDoubleDesktop = BitmapUtils.isDoubleDesktop();
                    boolean isLandscape = MainMenuStyleDialog.loadStyle(mAppContext, MainMenuStyleDialog.STYLE_NORMAL) == MainMenuStyleDialog.STYLE_ALTERNATE;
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
                    if (allAppsCount != 0) {
                        StatisticsUtil.recordBaseData(mAppContext, isDefaultLauncher,
                                isDoubleDesktop, isLandscape, screenNumber, folderNumber, widgetNumber,
                                pluginNumber, allAppsCount);
                        reportPluginViews();
                        StatisticsUtil.recordYoursPageTurnOnOff(mAppContext,
                                SettingParamSet.isShowYoursPage());
                        mSharedPrefs.edit().putString("base_data_statics_data", nowDate).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks through every page's plugin containers for any of three weather plugin views; none
     * found is reported as NoView, otherwise a check task starts.
     */
    private void reportPluginViews() {
        int count = mWorkspace.getChildCount();
        boolean hasWeatherView = false;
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
                            if (pluginView instanceof com.obtatec.amisystem.weather3d.PluginView) {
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

    /**
     * Resume work in order: replay mPreviousState, settle the window style, process queued
     * installs, and when a restored add is pending lock the workspace and reload all pages; then
     * refresh page state, plugins and helpers.
     */
    final void handleResume() {
        removeEmptyFolders();
        com.obtatec.module.sync.SyncManager.getInstance(mAppContext).onResume();

        // Restored edit mode comes back only if the workspace is ready; otherwise the screen
        // returns to the workspace without animation.
        if (mPreviousState == State.EDIT_MODE) {
            if (isWorkspaceReady()) {
                startEditMode();
            } else {
                changeState(State.WORKSPACE, null, false, false, null);
            }
        }

        // Hidden apps shown before leaving ask for the password again.
        if (GnUtils.isHideAppsShown()) {
            GnUtils.setHideAppsShown(false);
            requestPasswordCheck();
        }

        if (mPreviousState == State.WORKSPACE) {
            showWorkspace(false);
        } else if (mPreviousState == State.APPS_CUSTOMIZE) {
            if (BitmapUtils.isDoubleDesktop()) {
                showAllApps(false);
            }
        }

        mPreviousState = State.NONE;
        setAnimationEnabled(mState == State.WORKSPACE || mState == State.EDIT_MODE);

        if (mState == State.WORKSPACE) {
            GnUtils.applyWindowStyle(getWindow());
        } else if (mState == State.APPS_CUSTOMIZE) {
            GnUtils.applyWindowOverlay(getWindow());
        }

        InstallShortcutReceiver.processPendingInstalls(this);
        mPaused = false;
        setPendingReload(false);
        // Either flag means the database changed while no view was made, so all pages are loaded
        // again.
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
        WeatherManagerProxy.getInstance(this);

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

    /**
     * Replaces any queued message 1 with one after the delay and stamps lastTouchTime for
     * updateUnreadRefreshTimer.
     */
    void postDelayedUpdate(long delay) {
        mHandler.removeMessages(1);
        Message msg = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(msg, delay);
        lastTouchTime = System.currentTimeMillis();
    }

    private boolean isOpenFolderLayout(CellLayout cellLayout) {
        boolean result = false;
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

    /**
     * Watches the guest-mode setting, only when supported and the settings class exists on the
     * device.
     */
    private void registerGuestModeObserver() {
        if (LauncherConfig.GUEST_MODE_SUPPORT) {
            mGuestModeObserver = new SettingsChangeObserver(this, mHandler);
            if (GnUtils.getSettingInstance("amigo.provider.AmigoSettings") != null) {
                ContentResolver resolver = getContentResolver();
                Uri uri = AmigoSettings.getUriFor("gionee_guest_mode");
                resolver.registerContentObserver(uri, false, mGuestModeObserver);
            }
        }
    }

    private void unregisterGuestModeObserver() {
        if (LauncherConfig.GUEST_MODE_SUPPORT) {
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

    /**
     * Refreshes plugins on each page; every workspace child must be a CellLayout.
     */
    private void refreshPluginContainers() {
        final Workspace workspace = mWorkspace;
        if (workspace == null) return;
        int count = workspace.getChildCount();
        if (count <= 0) return;
        for (int i = 0; i < count; i++) {
            CellLayout cellLayout = (CellLayout) workspace.getChildAt(i);
            PluginManager pluginManager = PluginManager.getInstance();
            pluginManager.refreshPlugins(cellLayout);
        }
    }

    /**
     * Deletes an item's row by kind. Apps also release their cell id and pre-install record when
     * special; folders leave sWidgetCache with their contents; widgets are unbound and their id
     * deleted on a thread; plain shortcuts only lose their row.
     */
    public void deleteItem(ItemInfo item) {
        if (GnUtils.isAppItem(item)) {
            LauncherModel.deleteItemFromDatabase(this, item);
            if (GnUtils.isSpecialItem(item)) {
                CellIdGenerator.releaseCellId(this, item);
                PreInstallManager manager = PreInstallManager.getInstance(getApplicationContext());
                manager.recordRemoval(item);
                manager.handleItem((ShortcutInfo) item, "remove");
            }
        } else if (GnUtils.isLiveFolder(item)) {
            FolderInfo folderInfo = (FolderInfo) item;
            removeFolder(folderInfo);
            LauncherModel.deleteFolderContentsFromDatabase(this, folderInfo);
        } else if (GnUtils.isWidget(item)) {
            removeAppWidget((LauncherAppWidgetInfo) item);
            LauncherModel.deleteItemFromDatabase(this, item);
            LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) item;
            if (mAppWidgetHost != null)
                new AppWidgetDeleter(this, "deleteAppWidgetId", appWidgetInfo).start();
        } else if (GnUtils.isShortcutItem(item)) {
            LauncherModel.deleteItemFromDatabase(this, item);
        }
    }

    @Override
    public void bindFolders(ArrayList arrayList) {
        // Removes the view at each item's cell on its page.
        for (ItemInfo item : (ArrayList<ItemInfo>) arrayList) {
            CellLayout cellLayout = mWorkspace.getScreenLayout(item.screen);
            if (cellLayout != null) {
                View view = cellLayout.getChildAtCell(item.cellX, item.cellY);
                if (view != null) {
                    view.clearAnimation();
                    cellLayout.removeView(view);
                }
            }
        }
    }

    /** The model's name for apps to add: loader batches after the first (BindAppsTask) and installs. */
    public void bindAppsRemoved(ArrayList removedList) {
        addNewApps(removedList, false);
    }

    public void updateIndexLabels(ArrayList apps) {
        ArrayList titles = AppsCustomizeIndex.extractTitles(apps);
        if (appsCustomizeIndex != null)
            appsCustomizeIndex.addLabels(titles);
    }

    /**
     * For each installed app, finds the first folder on any page whose category and id match the
     * app's download record. In single-layer style the app is added to that folder and saved;
     * success is reported either way, and the labelled continue moves on to the next app.
     */
    void handleSurpriseInstalls(ArrayList installed) {
        if (mWorkspace == null) {
            return;
        }
        final ArrayList<CellLayout> workspaceAndHotseatCellLayouts = mWorkspace.getAllLayouts();
        nextInstalled:
        for (ItemInfo info : (ArrayList<ItemInfo>) installed) {
            for (CellLayout cellLayout : workspaceAndHotseatCellLayouts) {
                final int childCount = cellLayout.getChildCount();
                for (int count = 0; count < childCount; count++) {
                    View child = cellLayout.getChildAt(count);
                    Object tag = child.getTag();
                    if (tag instanceof FolderInfo) {
                        Context applicationContext = getApplicationContext();
                        SurpriseAppHelper surpriseAppHelper = SurpriseAppHelper.getInstance(applicationContext);
                        ShortcutInfo apk = (ShortcutInfo) info;
                        String packageName = apk.getPackageName();
                        int surpriseAppId = surpriseAppHelper.getAppIdDownloadRecode(packageName);
                        FolderInfo folderInfo = (FolderInfo) tag;
                        float storedFloat = surpriseAppHelper.getFolderIdDownloadRecode(packageName);
                        int storedType = surpriseAppHelper.getCategoryDownloadRecode(packageName);
                        if (storedType != -1 && storedType == folderInfo.categoryId && storedFloat == folderInfo.id) {
                            if (CarefreeUtil.isMonolayerStyle(mAppContext)) {
                                folderInfo.addItem(apk);
                                Log.w("Launcher", "Surprise app install success. title = "
                                        + apk.title + ", appId = " + surpriseAppId);
                                LauncherModel.addItemToDb(this, apk, apk.container, apk.screen, apk.cellX,
                                        apk.cellY, false);
                            }
                            surpriseAppHelper.notifyInstallSuccess(packageName);
                            continue nextInstalled;
                        }
                    }
                }
            }
        }
    }

    public void addItemsToFolders(ArrayList<ItemInfo> infos) {
        if (infos != null) {
            for (ItemInfo info : infos) {
                // Shortcuts and hide-app items go into the folder icon named by their container;
                // items whose folder is not found are skipped.
                if ((info instanceof ShortcutInfo) || (info instanceof HideAppItem)) {
                    FolderIcon folderIcon = mWorkspace.findFolderIcon(info.container);
                    if (folderIcon != null) {
                        folderIcon.getFolderInfo().addItem((ShortcutInfo) info);
                    }
                }
            }
        }
    }

    public void setBackgroundAlpha(float alpha) {
        ((LauncherView) mBackgroundView).setBackgroundAlpha(alpha);
    }

    /**
     * A live icon layout, when the item has one, replaces the given layout; the view gets the item
     * and this activity as click listener.
     */
    public View inflateIcon(int layoutId, ViewGroup viewGroup, ShortcutInfo info) {
        int liveIconRid = LiveViewHelper.getResIdForItem(info);
        int realLayoutId = layoutId;
        if (liveIconRid != 0) {
            realLayoutId = liveIconRid;
        }
        BubbleTextView favorite = (BubbleTextView) mInflater.inflate(realLayoutId, viewGroup, false);
        favorite.applyFromShortcut(info, mIconCache);
        favorite.setOnClickListener(this);
        return favorite;
    }

    /**
     * Creates and saves a folder at a cell. With two items their packages are looked up for a
     * shared category, and the first entry names the folder; an empty id, -1 or any error keeps
     * the default title.
     */
    FolderIcon createFolder(CellLayout targetLayout, long container, int screen, int cellX, int cellY, ShortcutInfo sourceInfo, ShortcutInfo targetInfo) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = getText(R.string.folder_name);
        folderInfo.container = container;
        folderInfo.containerType = container;
        if (sourceInfo != null && targetInfo != null) {
            SmartArrangeModel model = SmartArrangeModel.getInstance(this);
            List<String> apps = new ArrayList<>();
            apps.add(targetInfo.getPackageName());
            apps.add(sourceInfo.getPackageName());
            try {
                Map.Entry entry = (Map.Entry) model.getCategoryMapForApps(apps).entrySet().iterator().next();
                String id = (String) entry.getKey();
                String name = (String) entry.getValue();
                if (!TextUtils.isEmpty(id) && !id.equals("-1")) {
                    folderInfo.categoryId = Integer.valueOf(id);
                    folderInfo.title = name;
                }
            } catch (Exception e) {
                DebugLog.log("Launcher", "getPackageIdAndName error" + e.getMessage());
            }
        }
        LauncherModel.addItemToDb(this, folderInfo, container, screen, cellX, cellY, false);
        FolderIcon newFolder = FolderIcon.create(R.layout.folder_icon, this, targetLayout, folderInfo, mIconCache);
        // Container -102 gets a 1x1 folder that is not put in sWidgetCache; other containers
        // register the folder and size it by its span.
        if (container == -102L) {
            DebugLog.log("Launcher", "addFolderInScreen : cellX = " + cellX + ", cellY = " + cellY);
            mWorkspace.addInScreen(newFolder, container, screen, cellX, cellY, 1, 1, false);
            targetLayout.onItemAdded(newFolder);
        } else {
            addFolder(folderInfo);
            mWorkspace.addInScreen(newFolder, container, screen, cellX, cellY, GnUtils.getSpanX(folderInfo), GnUtils.getSpanY(folderInfo), isWorkspaceLocked());
            targetLayout.onItemAdded(newFolder);
        }
        return newFolder;
    }

    /**
     * Process a newly bound widget.
     */
    void onWidgetBound(int appWidgetId, ItemInfo info, AppWidgetHostView hostView, AppWidgetProviderInfo providerInfo) {
        // A provider with a configure activity is opened for request 5, and its result goes
        // through onActivityResult's widget path. Without one the widget is added now and
        // spring-loaded mode ends after a delay.
        if (providerInfo.configure != null) {
            mPendingWidgetInfo = providerInfo;
            // Launch over to configure widget, if needed
            Intent configurationIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            configurationIntent.setComponent(providerInfo.configure);
            configurationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResultSafely(configurationIntent, 5);

        } else {
            // Otherwise just add it
            completeAddAppWidget(appWidgetId, info.container, info.screen, hostView, providerInfo);
            showWorkspaceDelayed(true, false, null);
        }
    }

    /**
     * Stores the add target in mAddInfo; spans is kept as the drop point, and itemId takes the
     * container too. The shortcut flow for the component then starts.
     */
    void startCreateShortcut(ComponentName component, long container, int screen, int[] cell, int[] spans) {
        // Clear the pending info
        clearPendingItemInfo();
        mAddInfo.itemId = container;
        mAddInfo.container = container;
        mAddInfo.screen = screen;
        mAddInfo.dropPos = spans;
        if (cell != null) {
            mAddInfo.cellX = cell[0];
            mAddInfo.cellY = cell[1];
        }
        // Launch activity to pick shortcut
        Intent createShortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        createShortcutIntent.setComponent(component);
        handleCreateShortcutIntent(createShortcutIntent);
    }

    /**
     * Shows a toast when no activity exists or it may not be launched; neither error reaches the
     * caller.
     */
    void startActivityForResultSafely(Intent startupIntent, int requestCode) {
        try {
            startActivityForResult(startupIntent, requestCode);
        } catch (ActivityNotFoundException ex) {
            GnUtils.showToast(this, R.string.activity_not_found);
        } catch (SecurityException ex) {
            GnUtils.showToast(this, R.string.activity_not_found);
            Log.e("Launcher", "Launcher does not have the permission to launch "
                    + startupIntent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity.", ex);
        }
    }

    /**
     * Adds a picked app at a given cell or the first free 1x1 cell; container -1 is set on the
     * info before the workspace places and saves it.
     */
    void addShortcutAt(Intent intent, long container, int screen, int x, int y) {
        int[] cellXY = mTempCell;
        CellLayout layout = getCellLayout(container, screen);
        if (x >= 0 && y >= 0) {
            cellXY[0] = x;
            cellXY[1] = y;
        } else if (!layout.findVacantCell(cellXY, 1, 1)) {
            showResultToast(isHotseatLayout(layout));
            return;
        }
        ShortcutInfo info = mModel.getShortcutInfo(getPackageManager(), intent, this);
        if (info != null) {
            info.setIntentFor(intent.getComponent(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            info.container = -1L;
            mWorkspace.addApplicationShortcut(info, layout, container, screen, cellXY[0], cellXY[1], isWorkspaceLocked(), x, y);
        } else {
            Log.e("Launcher", "Couldn't find ActivityInfo for selected application: " + intent);
        }
    }

    /**
     * Only a view that implements Advanceable is registered; it is told the host will advance it
     * and the timer is re-checked.
     */
    void setupAutoAdvance(View widget, AppWidgetProviderInfo providerInfo) {
        if (providerInfo != null && providerInfo.autoAdvanceViewId != -1) {
            final View v = widget.findViewById(providerInfo.autoAdvanceViewId);
            if (v instanceof Advanceable) {
                boundItems.put(widget, providerInfo);
                ((Advanceable) v).fyiWillBeAdvancedByHostKThx();
                updateUnreadRefreshTimer();
            }
        }
    }

    void startUninstall(View v, ShortcutInfo info, String packageName) {
        confirmUninstall(v, info, GnUtils.getAppInstallType(this, info));
    }

    /**
     * Confirms with a dialog when that option is on; otherwise goes straight to uninstallPackage
     * with the install type as flags.
     */
    void confirmUninstall(final View v, ShortcutInfo info, final int status) {
        final Intent intent = info.mIntent;
        final String packageName = intent.getComponent().getPackageName();
        if (LauncherConfig.confirmUninstall) {
            alertDialogB = new AmigoAlertDialog.Builder(this).setTitle(String.format(getString(R.string.confirm_uninstall_title), info.title)).setMessage(String.format(getString(R.string.confirm_uninstall_message), info.title)).setPositiveButton(getString(R.string.dialog_positive), new ConfirmUninstallListener(this, v, packageName)).setNegativeButton(getString(R.string.dialog_negative), new CancelClickListener(this)).setOnKeyListener(new BackKeyListener(this)).create();
            alertDialogB.show();
        } else {
            uninstallPackage(status, packageName, intent.getComponent().getClassName());
        }
    }

    /** Runs once the model has saved the page's items: lays the page out again. */
    void clearLayoutChildren(CellLayout layout, int changeType) {
        layout.requestLayout();
        layout.invalidate();
    }

    /** A home press on the Yours page goes back to the page on its right. */
    void scrollToRightIfNeeded() {
        if (mPageContainer != null && mPageContainer.isAtYoursPage()) {
            mPageContainer.snapToPage(mPageContainer.getCurrentPage() + 1);
        }
    }

    void startWidgetListening() {
        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }
    }

    /**
     * Collects the ItemInfo of icons and folders on the page and hands them, with a runnable for
     * the page, to the model.
     */
    public void updateCurrentPage(final CellLayout cellLayout, int changeType) {
        if (cellLayout == null) {
            DebugLog.log("Launcher", "updateCurrentPage: changeType=" + changeType + ", cellLayout=null");
            return;
        }
        SetCellRunnable setCellRunnable = new SetCellRunnable(this, cellLayout, changeType);
        List<ItemInfo> itemList = new ArrayList<>();
        final int childCount = cellLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = cellLayout.getChildAt(index);
            if (child instanceof BubbleTextView || child instanceof FolderIcon) {
                Object tag = child.getTag();
                if (tag instanceof ItemInfo) {
                    itemList.add((ItemInfo) tag);
                }
            }
        }
        mModel.postItemsUpdate(setCellRunnable, changeType, itemList);

    }

    /**
     * A repeat of the current state is logged and ignored.
     */
    public void setState(State state) {
        if (mState == state) {
            DebugLog.log("Launcher", "setState don't set. cur: " + mState + ", pre: " + state);
            return;
        }
        DebugLog.log("Launcher", "setState cur: " + mState + ", pre: " + state);
        mState = state;
    }

    /**
     * isWorkspaceLoading is called for its side effects only: it cancels drags, closes the folder
     * and flags a load for resume when paused.
     */
    public void bindItem(LauncherAppWidgetInfo appWidgetInfo) {
        DebugLog.log("Launcher", "bindAppWidget info: " + appWidgetInfo);
        isWorkspaceLoading();
        bindAppWidget(appWidgetInfo);
    }

    void addPluginItem(PendingAddShortcutInfo info, long container, int screen, int[] cell, int[] loc) {
        startCreateShortcut(info.mComponentName, container, screen, cell, loc);
    }

    /**
     * Starts a widget add at the given spot. An existing host view is bound directly; otherwise a
     * new id is allocated and bound, falling back to the system bind screen with request 11 when
     * binding is not allowed.
     */
    void addAppWidgetItem(WidgetInfo info, long container, int screen, int[] cell, int[] span, int[] size) {
        clearPendingItemInfo();
        mAddInfo.container = container = info.container = container;
        mAddInfo.itemId = info.itemId;
        mAddInfo.screen = screen = info.screen = screen;
        mAddInfo.dropPos = size;
        mAddInfo.minSpanX = info.minSpanX;
        mAddInfo.minSpanY = info.minSpanY;
        mAddInfo.component = info.component.flattenToShortString();
        if (cell != null) {
            mAddInfo.cellX = cell[0];
            mAddInfo.cellY = cell[1];
        }
        if (span != null) {
            mAddInfo.spanX = span[0];
            mAddInfo.spanY = span[1];
        }
        AppWidgetHostView hostView = info.hostView;
        if (hostView != null) {
            onWidgetBound(hostView.getAppWidgetId(), info, hostView, info.mInfo);
        } else {
            int appWidgetId = getAppWidgetHost().allocateAppWidgetId();
            if (GnUtils.isAboveIcs()) {
                Bundle options = info.widgetOptions;
                boolean allowed = options != null ? mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.component, options)
                        : mAppWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.component);
                if (allowed) {
                    onWidgetBound(appWidgetId, info, null, info.mInfo);
                } else {
                    // Denied binding falls back to the system bind dialog; the
                    // provider info is kept so the result handler can finish the add.
                    mPendingWidgetInfo = info.mInfo;
                    Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.component);
                    startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
                }
            } else {
                AppWidgetManager.getInstance(this).bindAppWidgetId(appWidgetId, info.component);
                onWidgetBound(appWidgetId, info, null, info.mInfo);
            }
        }
    }

    /**
     * Adds each item to the folder, saves it, and shows one toast naming all titles and the
     * folder.
     */
    @Override
    public void bindFolderItems(ArrayList infos, FolderInfo folderInfo) {
        if (mWorkspace == null) {
            return;
        }
        StringBuilder packages = new StringBuilder();
        for (ItemInfo info : (ArrayList<ItemInfo>) infos) {
            ShortcutInfo sourceInfo = (ShortcutInfo) info;
            folderInfo.addItem(sourceInfo);
            LauncherModel.addItemToDb(this, sourceInfo, sourceInfo.container, sourceInfo.screen, sourceInfo.cellX, sourceInfo.cellY, false);
            packages.append(info.title);
            packages.append(" ");
        }
        packages.append(getResources().getString(R.string.is_added_to));
        packages.append(folderInfo.title);
        Toast toast = Toast.makeText(this, packages.toString(), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    @Override
    public void bindAppsByPackage(ArrayList list, String packageName) {
        mHideAppsManager.addToHidden(list, packageName);
    }

    /**
     * Removes from one page every view tied to the given packages. Each tag kind has its own
     * matcher that collects views; collected shortcuts record whether this page is the hotseat so
     * the step below can tell.
     */
    public void processLayoutRemoval(final HashSet<String> pkgs, final CellLayout layout) {
        ArrayList<View> childrenToRemove = new ArrayList<>();
        int childCount = layout.getChildCount();

        for (int j = 0; j < childCount; j++) {
            View child = layout.getChildAt(j);
            if (child == null)
                continue;
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo) {
                dispatchShortcutRemoval(pkgs, childrenToRemove, child, tag);
                for (View view : childrenToRemove) {
                    if (view != null && view.getTag() != null)
                        ((ItemInfo) view.getTag()).onHotseat = layout.isHotseat();
                }
            } else if (tag instanceof FolderInfo) {
                processAppSet(pkgs, tag);
            } else if (tag instanceof LauncherAppWidgetInfo) {
                processAppSetRemoval(pkgs, childrenToRemove, child, tag);
            } else if (tag instanceof PluginItemInfo) {
                DebugLog.log("Launcher", "PluginInfo tag: " + tag);
                processAppSetWithViews(pkgs, childrenToRemove, child, tag);
            }
        }

        int removeCount = childrenToRemove.size();
        for (int index = 0; index < removeCount; index++) {
            View child = childrenToRemove.get(index);
            child.clearAnimation();
            // With BitmapUtils enabled the view leaves without a relayout, and a hotseat shortcut
            // is replaced by a pre-install placeholder saved at the same cell.
            if (BitmapUtils.isEnabled()) {
                layout.removeViewInLayout(child);

                // A removed hotseat shortcut is replaced by a pre-install placeholder
                if (mDropHelper != null && mDropHelper.isActive()) {
                    Object tag = child.getTag();
                    DebugLog.log("Launcher", "Launcher removeItemForPost tag = " + tag);
                    if (tag != null) {
                        if (tag instanceof ShortcutInfo) {
                            if (((ShortcutInfo) tag).onHotseat) {
                                DebugLog.log("Launcher", "Launcher removeItemForPost");
                                ShortcutInfo info = (ShortcutInfo) tag;
                                PreInstallShortcut preInstallShortcut = mDropHelper.addShortInfo(this, info);
                                getWorkspace().addPreInstallShortcut(preInstallShortcut, info.container, info.screen, info.cellX, info.cellY, GnUtils.getSpanX(info), GnUtils.getSpanY(info));
                                LauncherModel.addItemToDb(this, info, info.container, info.screen, info.cellX, info.cellY, false);
                                CarefreeUtil.preInstallInsert(this, info.shortcutType, info.packageName);
                            }
                        }
                    }
                }
            } else {
                layout.removeView(child);
            }

            if (GnUtils.isNotNull(mWorkspace))
                mWorkspace.detachView(child);
            // Deletable views are registered with the drag controller after removal.
            if (child instanceof DeletableView) {
                mDragController.registerDeletable((DeletableView) child);
            }
        }

        // One relayout at the end covers every removal.
        if (removeCount > 0) {
            layout.requestLayout();
            layout.invalidate();
        }
    }

    /**
     * Returns to the workspace. Nothing past resetWorkspace runs while a folder is open. The state
     * change animates only when coming from another mode; the finish steps, setState and the
     * refresh timer run either way, and full screen follows the status bar setting.
     */
    void showWorkspace(boolean animated, View v, Runnable onCompleteRunnable) {
        if (mWorkspace == null) {
            return;
        }
        DebugLog.log("Launcher", "showWorkspace mFolderOpen : " + folderOpen + "  mState : " + mState);
        resetWorkspace();
        if (folderOpen) {
            return;
        } else {
            mWorkspace.prepareShow();
            if (mState != State.WORKSPACE) {
                mDragController.addDragScrollCallback((DragScrollCallback) mWorkspace);
                mWorkspace.setVisibility(View.VISIBLE);
                changeState(State.WORKSPACE, v, animated, false, onCompleteRunnable);
                if (lastClickedIcon != null)
                    lastClickedIcon.requestFocus();
            }
        }

        mWorkspace.updateShowState(animated);
        mWorkspace.finishShow();
        setState(State.WORKSPACE);
        isResumed = true;
        updateUnreadRefreshTimer();
        getWindow().getDecorView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (AmisysHelper.getInstance().hasStatusBar) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * Only in spring-loaded states: shows the workspace after 600 or 300 ms. A queued fast page
     * move is dropped first in any state.
     */
    void showWorkspaceDelayed(boolean animated, boolean longDelay, Runnable onCompleteRunnable) {
        cancelFastMove();
        mHandler.removeMessages(100);
        if (mState == State.APPS_CUSTOMIZE_SPRING_LOADED || mState == State.WORKSPACE_SPRING_LOADED) {
            int delay = longDelay ? 600 : 300;
            mHandler.postDelayed(new ShowWorkspaceRunnable(this, animated, onCompleteRunnable), delay);
        }
    }

    /*
     * Collects the given view if its shortcut matches one of the package names,
     * and removes the matching downloaded apk.
     */
    public void collectMatchingViews(String[] pkgNames, ArrayList<View> childrenToRemove, View child, Object tag) {
        // The apk file removed for a match is named packageName + .apk.
        ShortcutInfo info = (ShortcutInfo) tag;

        for (int index = 0; index < pkgNames.length; index++) {
            String pkgName = pkgNames[index];
            if (CollationUtils.matchesPackage(mAppContext, info, pkgName)) {
                childrenToRemove.add(child);
                String fileName = info.packageName + ".apk";
                DeviceInfo2.removeApk(mAppContext, fileName);
            }
        }
    }

    /*
     * Removes the shortcuts of a folder that match one of the package names.
     */
    public void removeFolderAppsMatching(String[] pkgNames, ArrayList<ShortcutInfo> books, Object tag) {
        // Iterates a copy, because removeItem changes the folder's contents.
        FolderInfo stack = (FolderInfo) tag;
        ArrayList<ShortcutInfo> contentsCopy = new ArrayList<>(stack.contents);

        int contentCopySize = contentsCopy.size();
        for (int j = 0; j < contentCopySize; j++) {
            ShortcutInfo bookInfo = contentsCopy.get(j);
            for (int packageIndex = 0; packageIndex < pkgNames.length; packageIndex++) {
                String pkgName = pkgNames[packageIndex];
                if (CollationUtils.matchesPackage(mAppContext, bookInfo, pkgName)) {
                    stack.removeItem(bookInfo);
                    LauncherModel.removeItemAsync(getApplication(), bookInfo, false);
                    books.add(bookInfo);
                    String fileName = bookInfo.packageName + ".apk";
                    DeviceInfo2.removeApk(mAppContext, fileName);
                }
            }
        }
    }

    /**
     * Starts the activity with a scale-up animation from the view's bounds on API 17 and up,
     * unless the intent carries the ignore-animation extra or no view is given. Only
     * SecurityException is caught here; ActivityNotFoundException reaches startActivitySafely.
     */
    boolean launchIntent(View v, Intent intent, Object tag) {
        boolean show = false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            boolean useLaunchAnimation = (v != null)
                    && !intent.hasExtra("com.android.launcher.intent.extra.shortcut.INGORE_LAUNCH_ANIMATION");
            boolean isSupportScaleAnimation = false;
            try {
                isSupportScaleAnimation = Integer.valueOf(Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
            } catch (NumberFormatException e) {
                // Unparsable SDK version: launch without the scale-up animation
            }
            if (useLaunchAnimation && isSupportScaleAnimation) {
                ActivityOptions opts = ActivityOptions.makeScaleUpAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                startActivity(intent, opts.toBundle());
            } else {
                startActivity(intent);
            }
            runInBackground(tag);

            // With BitmapUtils enabled the drawer's usage data is updated in double-desktop mode
            // and sort type 3 asks for a resort through message 205.
            if (BitmapUtils.isEnabled()) {
                mWorkspace.clearDragState();
                // a single desktop has no app drawer to count the launch in
                if (BitmapUtils.isDoubleDesktop())
                    mAppsCustomizePagedView.onAppUpdated(tag);
                if (MainMenuSortHelper.loadSortType(this, 0) == 3)
                    mHandler.sendMessage(mHandler.obtainMessage(205));
                updateShortcutsForApp(tag);
            }
            if (mWorkspace != null)
                mWorkspace.onViewStarted(v);
            show = true;
        } catch (SecurityException ex) {
            GnUtils.showToast(this, R.string.activity_not_found);
            Log.e("Launcher", "Launcher does not have the permission to launch "
                    + intent
                    + ". Make sure to create a MAIN intent-filter for the corresponding activity "
                    + "or use the exported attribute for this activity. "
                    + "tag=" + tag + " intent=" + intent, ex);
        }
        return show;
    }

    /**
     * Records the drop info and shrinks the view away; false when the layout or the view is
     * missing.
     */
    public boolean beginDrop(Object dragInfo, CellLayout layout, View dragView) {
        if (layout == null || dragView == null) {
            return false;
        } else {
            mOpenFolder = dragInfo;
            LauncherViewPropertyAnimator animator = createViewAnimator(layout, dragView);
            animator.start();
        }
        return true;
    }

    /**
     * One dialog is reused; it is not cancelable, so dismissProgressDialog has to close it.
     */
    public void showProgressDialog(final String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new AmigoProgressDialog(this);
            mProgressDialog.setOwnerActivity(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public ArrayList getHiddenApps(final String missMesage) {
        return mHideAppsManager.loadHiddenApps(missMesage);
    }

    void showResultToast(boolean isHot) {
        GnUtils.showToast(this, isHot ? R.string.position_unavailable : R.string.cellLayout_full);
    }

	public void setAnimationEnabled(boolean isEnabled) {

	}

	/**
	 * Toggles only FLAG_SHOW_WALLPAPER, and only when it differs from the current window flags.
	 */
	void setFullscreen(final boolean isFullscreen) {
		int flags = getWindow().getAttributes().flags;
		final int newFlags = isFullscreen ? WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER
				: 0;
		final int currentFlags = (flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);

		if (newFlags != currentFlags) {
			getWindow().setFlags(newFlags,
					WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		}
	}

	void showWorkspace(boolean animated) {
		DebugLog.d("Launcher", "showWorkspace(boolean animated)");
		showWorkspace(animated, null, null);
	}

	/**
	 * Works only from WORKSPACE: closes the folder, animates into the drawer, fills the drawer
	 * that shows and sets APPS_CUSTOMIZE.
	 */
	void showAllApps(boolean animated) {
		if (mState == State.WORKSPACE) {
			closeSurpriseFolder();
			refreshWorkspace2();
			switchViewWithAnimation(animated, false);
			// the style may have been picked after the apps' bind: the view that shows gets them now
			if (MainMenuStyleDialog.shouldShowStyleDialog(mAppContext)) {
				dispatchToCustomizePane(mAllApps);
				mAppsCustomizeTabHost.requestFocus();
			} else {
				dispatchToCustomizeTab(mAllApps);
			}
			setState(State.APPS_CUSTOMIZE);
			isResumed = false;
			updateUnreadRefreshTimer();
			getWindow().getDecorView().sendAccessibilityEvent(
					AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		}
	}

	/**
	 * Both paths end at alpha 1: true animates over the drop bar's show duration, false sets it at
	 * once. Large screens and a missing hotseat skip it.
	 */
	void setHotseatAlpha(boolean isShow) {
		if (mHotseat == null || LauncherAppState.isScreenLarge()) {
			return;
		} else {
			if (isShow) {
				if (mHotseat.getAlpha() != 1f) {
					int duration = 0;
					if (mDropTargetBar != null)
					    duration = mDropTargetBar.getShowDuration();
					mHotseat.animate().alpha(1.0f).setDuration(duration);
				}
			} else {
				mHotseat.setAlpha(1.0f);
			}
		}
	}

	/**
	 * supportsOrientationChange returns false, so neither branch runs as the code stands.
	 */
	public void setOrientationEnabled(boolean isEnabled) {
		if (supportsOrientationChange()) {
			if (isEnabled) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				mHandler.postDelayed(new UnlockOrientationRunnable(this), 500);
			}
		}
	}

	/**
	 * Fades the cling overlay in or out over 300 ms; the runnable handed to the listener depends
	 * on the direction.
	 */
	public ObjectAnimator createAlphaAnimator(boolean show) {

		Runnable runnable;
		PropertyValuesHolder alphaHolder;
		ObjectAnimator alphaAnimator;
		if (show) {
			alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
			runnable = new RefreshWorkspaceRunnable(this);
		} else {
			alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
			runnable = new HideBackgroundRunnable(this);
		}

		alphaAnimator = AnimatorFactory.ofPropertyValuesHolder(mCling,
				alphaHolder);

		alphaAnimator.addListener(new LayerTypeAnimatorListener(this, runnable));
		alphaAnimator.setDuration(300);

		return alphaAnimator;
	}

	public void setScrollingEnabled(boolean isEnabled) {
		mWorkspace.setScrollingEnabled(isEnabled);
		mPageContainer.setScrollingEnabled(isEnabled);
	}

	public void setWorkspaceOverscroll(boolean isEnabled) {
		mWorkspace.setOverscrollEnabled(isEnabled);
		mWorkspace.setOverscrollEnabled(isEnabled);
	}

	void removePendingView(View view) {
		if (boundItems.containsKey(view)) {
			boundItems.remove(view);
			updateUnreadRefreshTimer();
		}
	}

	/**
	 * Shows or hides the workspace's parent and switches full screen, window style and, with a
	 * navigation bar, the background colour to match.
	 */
	public void setSearchBarShown(boolean isShown) {
		final Workspace workspace = getWorkspace();
		ViewGroup searchDropTargetBar = (ViewGroup) workspace.getParent();
		final boolean hasNavigationBar = AmisysHelper.getInstance().hasNavigationBar;
		if (searchDropTargetBar != null) {
			if (isShown) {
				boolean isFullscreen = !AmisysHelper.getInstance().hasStatusBar;
				if (isFullscreen) {
					exitFullScreen();
				} else {
					enterFullScreen();
				}
				GnUtils.applyWindowStyle(getWindow());
				searchDropTargetBar.setVisibility(View.VISIBLE);
				if(hasNavigationBar){
					setLauncherBackgroundColor(0xff000000);
				}
			} else {
				exitFullScreen();
				GnUtils.applyWindowOverlay(getWindow());
				searchDropTargetBar.setVisibility(View.INVISIBLE);
				if(hasNavigationBar){
					setLauncherBackgroundColor(0x00000000);
				}
			}
		}
	}

	public void setWorkspaceVisibility(boolean isShown) {
		isResumed = isShown;
	}

	
	/**
	 * When the workspace is ready, starts the smart-arrange load and rearranges items; a toast
	 * comes first when isShown is false.
	 */
	public void resetSearchState(boolean isShown){
	    if (isWorkspaceReady()){
	        if (!isShown){
                String appsHint = getText(R.string.title_select_application)
                        .toString();
                showToast(appsHint);
            }
            mSmartArrange.startLoad();
            mWorkspace.rearrangeItems();
	    }
	}

	boolean isHotseatLayout(View layout) {
		return mHotseat != null && layout != null
				&& (layout instanceof CellLayout)
				&& (layout == mHotseat.getCellLayout());
	}

	/**
	 * While the fade view shows, a touch inside its on-screen rect schedules a fast page move and
	 * one outside cancels it. The rect is measured once and then cached.
	 */
	public void handleTouchAtPoint(final int x, final int y) {
		if (mFadeView.getVisibility() == View.VISIBLE) {
			if (mWorkspaceVisibleRect == null) {
				mWorkspaceVisibleRect = new Rect();
				mFadeView.getGlobalVisibleRect(mWorkspaceVisibleRect);
			}
			if (mWorkspaceVisibleRect.contains(x, y)) {
				scheduleFastMove();
			} else {
				cancelFastMove();
			}
		} 
	}

	
	/**
	 * Writes the breath mode flag directly.
	 */
	public void setLoadingComplete(boolean isComplete) {
		isAnimating = isComplete;
	}

	
    @Override
    public void onPackageChanged(String packageName){
	    if (mHideAppsManager != null && mHideAppsManager.isEnabled()){
            mHideAppsManager.hideApp(packageName);
	    }
	}

	/**
	 * Needs an open folder: it reads that folder's type and would throw without one.
	 */
	public void trackShortcutClick(String pkg) {
		Folder openFolder = FolderUtil.findOpenFolder(this);
		int foldType = openFolder.getFolderInfo().type;
		StatisticsUtil.recordFolderClose(mAppContext, pkg,foldType);
		
	}

	/**
	 * Posted so the icon update runs on the main thread.
	 */
	@Override
    public void onUnreadChanged(ComponentName key, int state){
	    mHandler.post(new UpdateIconsRunnable(this, key, state));
    }

	
	public void onViewPrepared(View view, boolean show, boolean withAnimation) {
		if(view instanceof AnimatedView){
			((AnimatedView)view).onPrepare(this, show, withAnimation);
		}
	}

	/**
	 * Walks children from last to first, because a widget child is removed and bound again during
	 * the walk.
	 */
	void updateIconThemeInLayout(CellLayout layout, int state) {
		if (layout != null) {
			int childCount = layout.getChildCount();
			for (int i = childCount - 1; i >= 0; i--) {
				View child = layout.getChildAt(i);
				updateIconTheme(layout, child, state);
			}
		}
	}

	
	public void removeAppWidget(LauncherAppWidgetInfo widgetInfo) {
		removePendingView(widgetInfo.hostView);
		unbindAppWidget(widgetInfo);
		widgetInfo.hostView = null;
	}

	
	/**
	 * Binds items from start up to end, exclusive. Hotseat items are skipped without a hotseat.
	 * Shortcuts (the application type, 1, 5, 9), folders (2, 18, 34, 50) and plugins (8) get
	 * views; other types are ignored. The layout is requested once after the loop.
	 */
	@Override
	public void bindPageItems(ArrayList shortcuts, int start,
			int end) {
		DebugLog.d("Launcher", "bindItems size: " + shortcuts.size());

		isWorkspaceLoading();
		HashSet<String> filters =new HashSet<String>();
		// Intent URIs of newly installed apps; a shortcut whose URI is in this set starts
		// invisible and joins bindingItems for the grow-in animation.
		Set<String> filterSet = mSharedPrefs.getStringSet(
                "apps.new.list", filters);
        final Workspace workspace = mWorkspace;

		for (int i = start; i < end; i++) {
			final ItemInfo item = (ItemInfo) shortcuts.get(i);
			// -101 is the hotseat container
			if (item.container == -101L
					&& mHotseat == null) {
				continue;
			}

			switch (item.itemType) {
			case LauncherSettings.Favorites.ITEM_TYPE_APPLICATION:
			case 1:
			case 5:
			case 9: {
				final ShortcutInfo info = (ShortcutInfo) item;
				// Type 5 gets a pre-install view; an effect type replaces either view with a
				// custom animated one.
				boolean isPreInstall = item.itemType == 5;
				String filterKey = info.mIntent.toUri(0).toString();
				View shortcut = isPreInstall ? createPreInstallShortcut(info)
						: createShortcutView(info);
				if(needsCustomAnimation(info)){
				    shortcut = createCustomAnimationShortcut(info);
				}
				workspace.addInScreen(shortcut, item.container,
						item.screen, item.cellX, item.cellY, item.spanX,
						item.spanY,false);
				if(isBreathing()){
				    shortcut.startAnimation(GnUtils.createPulseAnimation());
				}
				boolean needAnimation = false;
				synchronized (filterSet) {
                    if (filterSet.contains(filterKey)) {
                        needAnimation = filterSet.remove(filterKey);
                    }
				}
                if (needAnimation) {
                    shortcut.setAlpha(0.0f);
                    shortcut.setScaleX(0.0f);
                    shortcut.setScaleY(0.0f);
                    lastBindingPage = item.screen;
                    if(!bindingItems.contains(shortcut)) {
                        bindingItems.add(shortcut);
                    }
                }
				break;
			}
			case 2:
			case 18:
			case 34:
			case 50: {

				FolderIcon newFolder = FolderIcon.create(
						R.layout.folder_icon, this,
						(ViewGroup) workspace
								.getChildAt(workspace.getCurrentPage()),
						(FolderInfo) item, mIconCache);
				workspace.addInScreen(newFolder, item.container,
						item.screen, item.cellX, item.cellY, item.spanX,
						item.spanY, false);
				break;
			}
			
			case 8: {
			    //初始化用户自定义的3Dwidget
			    View view = ((PluginItemInfo)item).getPluginView(this);
				if (view != null) {
					view.setOnClickListener(this);
					CellLayout layoutParent = (CellLayout) workspace
							.getChildAt(item.screen);
					workspace.addInScreen(view, item.container,
							item.screen, item.cellX, item.cellY, item.spanX,
							item.spanY,false);
					PluginManager.getInstance().registerCellLayout(
							layoutParent);
					View amigoWidget = WidgetManager.SingltInstance
							.findAmigoWidget(view);
					if (amigoWidget != null) {
                        WidgetManager.SingltInstance.setScreenOnWidget(
                                amigoWidget, item.screen);

                        WidgetManager.SingltInstance.resumeWhenShown(
                                amigoWidget, item.screen);
                        WidgetManager.SingltInstance.stopCovered(
                                amigoWidget, item.screen);
                    }
				}
				break;
			}
			default:
				break;
			}
		}
		workspace.requestLayout();
	}

	
	/**
	 * Each view is removed from its layout and its drag target, and its pre-install record is
	 * dropped; rebindShortcuts then updates or deletes its row. Every view must carry an ItemInfo tag.
	 */
	public void removeItemsFromLayout(ArrayList views, CellLayout layout) {
		// removeViewInLayout skips the relayout; the caller requests one afterwards.
		int N = views.size();
		for (int i = 0; i < N; i++) {
			View v = (View) views.get(i);
			v.clearAnimation();
			layout.removeViewInLayout(v);
			if (v instanceof DeletableView) {
				mDragController.removeDeletableView((DeletableView) v);
			}
			
		    ItemInfo info = (ItemInfo) v.getTag();
			LauncherModel.removeItemAsync(getApplication(), info, false);
		}
	}

	/**
	 * isFolderOpen is raised before the launch and lowered again when it failed.
	 */
	public boolean startActivitySafely(View v, Intent intent, Object tag) {
		isFolderOpen = true;
		boolean started = false;

		try {
			started = launchIntent(v, intent, tag);
		} catch (ActivityNotFoundException e) {
			GnUtils.showToast(this, R.string.activity_not_found);
			Log.e("Launcher", "Unable to launch. tag=" + tag + " intent=" + intent, e);
		}
		if (!started) {
			isFolderOpen = false;
		}
		DebugLog.d("Launcher", "startActivitySafely success?: " + started);
		return started;
	}

	
	/**
	 * Zooms the workspace's parent out around (x, y) while moving that point to the screen centre
	 * and fading out over 300 ms. For a 1080 px wide screen and x = 270 the x offset is 540 - 270
	 * = 270. The listener restores the view at the end.
	 */
	public Animator createZoomOutAnimator(float x, float y, float scale) {
        View view = (View) mWorkspace.getParent();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.setPivotX(x);
        view.setPivotY(y);
        float offsetX = Utilities.getScreenWidth(this) / 2.0F - x;
        float offsetY = Utilities.getScreenHeight(this) / 2.0F - y;
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0.0F, offsetX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0.0F, offsetY);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 1.0F, scale);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 1.0F, scale);
        ObjectAnimator animator = AnimatorFactory.ofPropertyValuesHolder(view, alphaHolder, sx, sy, translationX, translationY);
        animator.setInterpolator(InterpolatorManager.getInstance()
                .getInterpolator("C2-InOutCustom1"));
        animator.setDuration(300);
        animator.addListener(new ViewResetEndListener(this, view));
        return animator;
    }

	/**
	 * Container -101 is the hotseat, null without one; any other container is read as a workspace
	 * page index.
	 */
	public CellLayout getCellLayout(long container, int screen) {
		// -101 is the hotseat container
		if (container != -101L) {
			return (CellLayout) mWorkspace.getChildAt(screen);
		} else {
			if (mHotseat != null) {
				return mHotseat.getCellLayout();
			} else {
				return null;
			}
		}
	}

	public void onViewCollapsed(View anim, boolean b, boolean c){
		if(anim instanceof AnimatedView){
			((AnimatedView)anim).onCollapse(this, b, c);
		}
		updateViewState(anim, 0.0F);
	}

	
	/**
	 * Builds and adds a widget's view from its saved row. A provider that is no longer installed
	 * has its row deleted instead, and with no widget host nothing is added.
	 */
	public void bindAppWidget(LauncherAppWidgetInfo launcherInfo) {
		final long start = SystemClock.uptimeMillis();
		Log.d("Launcher", "bindAppWidget: " + launcherInfo);
		final Workspace workspace = mWorkspace;

		final int appWidgetId = launcherInfo.mAppWidgetId;
		final AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager
				.getAppWidgetInfo(appWidgetId);

		if (appWidgetInfo == null) {
			LauncherModel.deleteItemFromDatabase(this, launcherInfo);
			DebugLog.d("Launcher", "Deleting widget that isn't installed anymore: id="
					+ launcherInfo.id + " appWidgetId=" + appWidgetId);
		} else {
			Log.d("Launcher", "bindAppWidget: id=" + launcherInfo.mAppWidgetId
					+ " belongs to component " + appWidgetInfo.provider);
			if (mAppWidgetHost == null) {
				Log.e("Launcher",
						"the method may be run in the pre Activity, when the activity is destory!, this = "
								+ this);
			}else{
				launcherInfo.hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);

				// The tag is set before the view is added, so click and update handlers can get
				// the LauncherAppWidgetInfo back from the view.
				launcherInfo.hostView.setTag(launcherInfo);

				launcherInfo.onBindAppWidget(this);

				launcherInfo.hostView.setOnClickListener(this);
				workspace.addInScreen(launcherInfo.hostView, launcherInfo.container,
						launcherInfo.screen, launcherInfo.cellX, launcherInfo.cellY, launcherInfo.spanX,
						launcherInfo.spanY,false);

				// The managed widget is resumed for the current page, not its own, so a widget on
				// another page stays stopped.
				final ViewGroup layoutParent = (ViewGroup) mWorkspace
						.getChildAt(launcherInfo.screen);
				if (launcherInfo.hostView instanceof LauncherAppWidgetHostView) {
					((LauncherAppWidgetHostView) launcherInfo.hostView)
							.setUpdateListener(new WidgetViewHolder(this, layoutParent,
									launcherInfo));
				}

				setupAutoAdvance(launcherInfo.hostView, appWidgetInfo);

				if (layoutParent != null) {
					View amigoWidget = WidgetManager.SingltInstance
							.findAmigoWidget(launcherInfo.hostView);
					if (amigoWidget != null) {
						WidgetManager.SingltInstance.setScreenOnWidget(amigoWidget,
								launcherInfo.screen);
						int curPageIndex = mWorkspace.getCurrentPage();
						WidgetManager.SingltInstance.resumeWhenShown(amigoWidget,
								curPageIndex);
						WidgetManager.SingltInstance.stopCovered(amigoWidget,
								launcherInfo.screen);
					}

				}
				workspace.requestLayout();

				Log.d("Launcher", "bound widget id=" + launcherInfo.mAppWidgetId + " in "
						+ (SystemClock.uptimeMillis() - start) + "ms");
			}
		}
	}

	
	/**
	 * Wraps the item's intent and title as a shortcut result and adds it on the current page;
	 * cells -1 mean the drop point or the first free cell is used.
	 */
	void addShortcutToWorkspace(ShortcutInfo item,
			int cellId){
		Intent data = new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, item.mIntent)
				.putExtra(Intent.EXTRA_SHORTCUT_NAME, String.valueOf(item.title));
		completeAddShortcut(data, LauncherSettings.Favorites.CONTAINER_DESKTOP, mWorkspace.getCurrentPage(), -1, -1);
	}

	
	/**
	 * Removes the given items: from the pages in total mode, from the drawer when downloads are
	 * enabled, and from the edit helper's arrange list.
	 */
	@Override
	public void bindWorkspaceItems(ArrayList shortcuts,boolean isTotalMode) {
		mDragController.resetDropTargets();
		if(isTotalMode){
			mWorkspace.removeItems(shortcuts);
		}
		//设置应用唯美下载
		if(mAppsCustomizePane!=null&&LauncherUtils.isDownloadFeatureEnabled()){
			mAppsCustomizePane.getAppsContainer().removeApps(shortcuts, this);
		}
		boolean isOn = MainMenuStyleDialog.isShowing();
		if (isOn && (mAppsCustomizePagedView != null) && LauncherUtils.isDownloadFeatureEnabled()) {
		    mAppsCustomizePagedView.removeInvalidWidgets(shortcuts);
		}
		if(dragController != null)
			dragController.updateArrangeItems(shortcuts);
	}

	/**
	 * Merges bound folders into sWidgetCache, then removes any folder in sFolders with fewer than
	 * two items.
	 */
	@Override
    public void bindIconMap(HashMap items) {
        DebugLog.d("Launcher", "bindFolders size: " + items.size());
        isWorkspaceLoading();
        sWidgetCache.putAll(items);
        
        removeEmptyFolders();
    }

	
	/**
	 * Marks deploy data to reload, resets the model and, unless resetting, empties the icon cache;
	 * the workspace is locked and the process ends.
	 */
	@Override
	public void changeTheme(boolean isReset) {
        DebugLog.d("Launcher", "changeTheme isReset: " + isReset);
        SharedPreferences cPrefs = CarefreeConfigure
                .getSharedPreferences(mAppContext);
        CarefreeConfigure.setIsLoadDeployData(cPrefs, true);
        mModel.resetLoadedState(true,true);

        if (!isReset) {
            mIconCache.flush();
        }
        isWorkspaceLocked = true;
        System.exit(0);
        restartLauncher();
    }

	
	/**
	 * Closes every panel, dialog and popup the launcher may show, and clears isAwaitingResult.
	 */
	@Override
	public void closeSystemDialogs() {
		getWindow().closeAllPanels();
		isAwaitingResult = false;
		if (isMenuDialogShowing()) {
			mMenuDialog.cancel();
		}
		if (isPrimaryDialogShowing()) {
			alertDialogA.cancel();
		}
		if (isSecondaryDialogShowing()) {
			alertDialogB.cancel();
		}
		if (mWorkspace != null) {
			mWorkspace.dismissPopups();
		}	    
		if (mAllAppsSelWindow != null){
			dismissSelectItemWindow(); 
		}
		
		// Close the dialog of the hidden apps
		if (mHideAppsManager != null) {
			if(mHideAppsManager.isEnabled())
				mHideAppsManager.closeSystemDialogs();
		}
		
		if(dragController != null)
			dragController.dismiss();

		boolean isDialogOn = MainMenuStyleDialog.isShowing();
        if (isDialogOn) {
            MainMenuStyleDialog.dismissStyleDialog();
        }
		
		if(mAppsCustomizePagedView!=null)
			mAppsCustomizePagedView.dismissPopupMenu();
		if(null!=mSmartArrange && isSmartArrangePreview())
			mSmartArrange.resetPreview();
		if (SurpriseAppHelper.getInstance(getApplicationContext()).isModuleTurnedOn())
			SurpriseAppHelper.getInstance(getApplicationContext()).closeSurpriseAppDetail();

        if(SystemDialogManager.getInstance().isEnabled()){
            SystemDialogManager.getInstance().closeSystemDialogs();
        }
	}

	/**
	 * Reverse of createZoomOutAnimator: scales from scale to 1, moves back from the centre and
	 * fades in.
	 */
	public AnimatorSet createZoomInAnimator(float x, float y, float scale) {

		final AnimatorSet mAmigoAnimationSet = AnimatorFactory.createAnimatorSet();
		View view = (View) mWorkspace.getParent();
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		view.setPivotX(x);
		view.setPivotY(y);
		float fromX = Utilities.getScreenWidth(this) / 2.0F;
		float fromY = Utilities.getScreenHeight(this) / 2.0F;
		float offsetX = fromX - x;
		float offsetY = fromY - y;
		ObjectAnimator sxAnim = AnimatorFactory.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat("scaleX", scale, 1.0F),
				PropertyValuesHolder.ofFloat("scaleY", scale, 1.0F),
				PropertyValuesHolder.ofFloat("translationX", offsetX, 0f),
				PropertyValuesHolder.ofFloat("translationY", offsetY, 0f),
				PropertyValuesHolder.ofFloat("alpha", 0, 1.0F));
		mAmigoAnimationSet.play(sxAnim);
		mAmigoAnimationSet.addListener(new ViewResetStartListener(this, view));
		return mAmigoAnimationSet;
	}

	
	public void onViewExpanded(View anim, boolean b, boolean c){
		if(anim instanceof AnimatedView){
			((AnimatedView)anim).onExpand(this, b, c);
		}
		updateViewState(anim, 1.0F);
	}

	
	/**
	 * Re-applies the theme to each CellLayout child, passing container as the state.
	 */
	void removeChildLayouts(final ViewGroup group, final int container) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View subView = group.getChildAt(i);
			if (subView instanceof CellLayout) {
				updateIconThemeInLayout((CellLayout) subView, container);
			}
		}
	}

	
	/**
	 * Drops the update listener and destroys the managed widget inside the host view.
	 */
	public void unbindAppWidget(LauncherAppWidgetInfo launcherInfo) {
		if (launcherInfo.hostView instanceof LauncherAppWidgetHostView) {
			((LauncherAppWidgetHostView) launcherInfo.hostView)
					.setUpdateListener(null);
		}
		destroy3DWidget(launcherInfo.hostView);
	}

	public void updateItemsAndFolders(ArrayList shortcuts, ArrayList widgets) {
		if (widgets != null && !widgets.isEmpty()) {
		    addItemsToFolders(widgets);
		}
		if (shortcuts != null && !shortcuts.isEmpty()) {
			bindPageItems(shortcuts, 0, shortcuts.size());
		}
	}

	
	/**
	 * Removes each item unless downloads are enabled and total mode is off.
	 */
	public void onItemsRemovedFromPages(ArrayList shortcuts,boolean isTotalMode) {
		if (!LauncherUtils.isDownloadFeatureEnabled() || isTotalMode) {
			final ArrayList<ItemInfo> items = shortcuts;
			for (ItemInfo item: items) {
				removeItemInfo(item);
			}
		}
	}

	
    public void setLauncherBackgroundColor(int color){
        ((LauncherView)mBackgroundView).setBackgroundColor(color);
    }

    
    public void startAmigoSearchActivity(int position){
    	if(mSearchManager!=null&&mSearchManager.isAvailable()){
            mSearchManager.launchSearch(this,position);
    	}else{
    		Log.d("Launcher","startAmigoSearchActivity mSearchManager = "+mSearchManager+", do not start SeachActivity");
    	}
    }

    public ArrayList getAllApps(int position){
    	loadMainMenuData(position);
    	return mAllApps;
    }

    public void showPage(int position){
    	mWorkspace.snapToPage(position);
    }

    
    public void destroy3DWidget(View hostView) {
		View amigoWidget = WidgetManager.SingltInstance.findAmigoWidget(hostView);
		if (amigoWidget != null) {
			WidgetManager.SingltInstance.destroyWidget(amigoWidget);
		}
	}

	/**
	 * Receives notifications when keys are pressed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Keys are ignored while paused. HOME down and up and MENU down are consumed; MENU up
		// opens the menu dialog unless in edit mode or the page container is expanded. VOLUME_UP
		// falls through to VOLUME_DOWN: in edit mode both return false, otherwise super handles
		// them.
		if (mPaused) {
			return false;
		}

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME: {
			    return true;
			}
			case KeyEvent.KEYCODE_MENU: {
			    return true;
			}
			case KeyEvent.KEYCODE_VOLUME_UP: {
				if (mState == State.EDIT_MODE) {
					return false;
				}
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				if (mState == State.EDIT_MODE) {
					return false;
				}
			}
        	}
			break;
		case KeyEvent.ACTION_UP:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_HOME: {
			    return true;
			}
			case KeyEvent.KEYCODE_MENU: {
				if (mState != State.EDIT_MODE && !mPageContainer.isExpanded()) {
					showMenuDialog();
					StatisticsUtil.recordMenuOpen(mAppContext, "MenuButton");
					return true;
				}
				return false;
			}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// The event text is replaced by the mode name: the apps view in the drawer, the workspace
		// otherwise.
		boolean result = super.dispatchPopulateAccessibilityEvent(event);
		final List<CharSequence> text = event.getText();
		text.clear();
		// Populate event with a fake title based on the current state.
		if (mState == State.APPS_CUSTOMIZE) {
			text.add(getString(R.string.accessibility_launcher_apps_view));
		} else {
			text.add(getString(R.string.accessibility_launcher_workspace_view));
		}
		return result;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Sees every touch before the views do; its result is ignored.
		handleYoursTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void downloadItem(View v) {
		handlePreInstallShortcut(v);
	}

    @Override
    public void showScreen(int screen) {
        mPendingRestoreIds.add(screen);
    }

    /**
     * Re-applies the theme to pages and drawers with arg as state; unless bit 0x10 is set, the
     * edit helper is told of a page switch. Pages are refreshed only while unlocked.
     */
    @Override
    public void setScreenCount(int arg) {
        if (mWorkspace != null) {
            removeChildLayouts(mWorkspace, arg);
            if (!isWorkspaceLocked()) {
                mWorkspace.refreshScreens();
            }
        }
        if (mAppsCustomizePane != null) {
            removeChildLayouts(mAppsCustomizePane, arg);
        }
        if ((0x10 & arg) == 0) {
            dragController.onPageSwitched(arg);
        }
        if (MainMenuStyleDialog.isStyleEnabled() && mAppsCustomizePagedView != null) {
            removeChildLayouts(mAppsCustomizePagedView, arg);
        }
    }

    @Override
    public void setScreenIndex(int status) {
        // Hall sensor status: 1 sets mHallOpen; 0 restores a page hidden for the keyguard, or
        // marks the close as pending.
        DebugLog.d("Launcher", "hallStatusChange, status = " + status);
        if (status == 1) {
            mHallOpen = true;
        } else if (status == 0) {
            if (hallCloseDeferred) {
                WorkspaceAssist.recoverWorkspaceCurrenPage(this);
                hallCloseDeferred = false;
            } else {
                mHallClosePending = true;
            }
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        writer.println(" ");
        writer.println("Debug logs: ");
        for (int i = 0; i < debugLogs.size(); i++) {
            writer.println("  " + debugLogs.get(i));
        }
    }

    public void dispatchPageChange(int index) {
        mWorkspace.onPageChanged(index);
        mPageContainer.onPageChanged(index);
    }

    public void setDropTargetBarVisibility(int visibility) {
        mDropTargetBar.setVisibility(visibility);
        if (visibility == View.GONE) {
            mDropTargetBar.hideDropTargetBar2();
        }
    }

    /**
     * For each view, rebuilds its item from the old info. No result deletes the old row; otherwise
     * the new item goes into pendingRemove, is saved, and its component is updated from the old
     * package.
     */
    public void rebindShortcuts(ArrayList<View> removedCellInfos,
            ArrayList<ShortcutInfo> pendingRemove) {
        for (View child : removedCellInfos) {
            ShortcutInfo oldInfo = (ShortcutInfo) child.getTag();
            String uri = oldInfo.mapKey != null ?
                    oldInfo.mapKey : oldInfo.packageName;
            String oldPackageNameForIntent = oldInfo.packageName;
            ShortcutInfo info = mModel.createShortcutFromOldInfo(uri, oldInfo);
            if (info == null) {
                LauncherModel.deleteItemFromDatabase(getApplication(), oldInfo);
            } else {
                pendingRemove.add(info);
                LauncherModel.updateShortcutAsync(getApplication(), info);
                LauncherModel.updateComponentAsync(getApplication(), oldPackageNameForIntent,
                        info.packageName);
            }
        }
    }

    /**
     * Double desktop: adds apps to the list drawer (replacing it after a hide reset), places
     * surprise installs, gives the edit helper the filtered list and adds to the paged drawer.
     * Single desktop: leaves the preview, removes the old items and binds the new ones.
     */
    public void addNewApps(
            ArrayList appInfos, boolean needUpdateAppsCustomizePane) {
        if (BitmapUtils.isDoubleDesktop()) {
            Log.i("Launcher", "bindAppsAdded apps = " + appInfos + ", "
                    + "isHideShortcut = " + needUpdateAppsCustomizePane);
            if (!needUpdateAppsCustomizePane) {
                Log.i("Launcher", "mAppsCustomizePane = " + mAppsCustomizePane);
                if (mAppsCustomizePane != null) {
                    if (mHideAppsManager.info.equals("action_reset_hide_app")
                            && getHiddenApps("action_reset_hide_app") != null) {
                        mAppsCustomizePane.getAppsContainer().setApps((ArrayList)
                                appInfos.clone(), true);
                    } else {
                        mAppsCustomizePane.getAppsContainer().addApps((ArrayList)
                                appInfos.clone(), this);
                    }
                }
                handleSurpriseInstalls(appInfos);
                ArrayList items = filterOutHiddenItems(
                        (ArrayList) appInfos.clone());
                dragController.bindAppsItems(items);
                if (MainMenuStyleDialog.isStyleEnabled() &&
                        mAppsCustomizePagedView != null) {
                    Log.i("Launcher", "bindAppsAdded : "
                            + "mAppsCustomizePagedView.addApps");
                    mAppsCustomizePagedView.addAllApps((ArrayList)
                            appInfos.clone());
                }
            }
        } else {
            if (isSmartArrangePreview()) {
                closeSurpriseFolder();
                updateSmartArrange();
            }
            onItemsRemovedFromPages(appInfos, needUpdateAppsCustomizePane);
            bindShortcutsAdded(appInfos);
        }
    }

    public void removeFolder(FolderInfo folder) {
        sWidgetCache.remove(folder.id);
    }

    /**
     * A shortcut named like the app group opens an activity picker with request 6; any other is
     * started as a shortcut request 1.
     */
    void handleCreateShortcutIntent(Intent intent) {
        String action = getResources().getString(R.string.group_applications);
        String shortcutName = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        if (action != null && action.equals(shortcutName)) {
            Intent allApps = new Intent(Intent.ACTION_MAIN, null);
            allApps.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            pickIntent.putExtra(Intent.EXTRA_INTENT, allApps);
            pickIntent.putExtra(Intent.EXTRA_TITLE, getText(R.string.title_select_application));
            startActivityForResultSafely(pickIntent, 6);
        } else {
            startActivityForResultSafely(intent, 1);
        }
    }

    public void addFolder(FolderInfo folder) {
        sWidgetCache.put(folder.id, folder);
    }

    void showErrorToast(String str, int count) {
        Toast.makeText(this, getString(R.string.one_video_widget, Integer.valueOf(count), str), Toast.LENGTH_SHORT).show();
        playStateAnimation(false, false, false);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public void dumpLauncherState() {
        Log.d("Launcher", "BEGIN launcher2 dump state for launcher " + this);
        Log.d("Launcher", "mSavedState=" + savedState);
        Log.d("Launcher", "mWorkspaceLoading=" + mWorkspaceLoading);
        Log.d("Launcher", "mRestoring=" + isRestoring);
        Log.d("Launcher", "mWaitingForResult=" + isAwaitingResult);
        Log.d("Launcher", "sFolders.size=" + sWidgetCache.size());
        mModel.dumpState();
    }

    /**
     * Opens a folder unless one is open, color grab is on or the menu shows. Another open folder
     * closes first; a large folder cannot open in edit mode or preview. Folder-page mode shows it
     * in an overlay, otherwise it joins the drag layer and drop targets once.
     */
    public void openFolder(FolderIcon folderIcon) {
        DebugLog.i("Launcher", "openFolder");
        if (!folderOpen && !mAnimationFactory.isColorGrabEnabled() &&
                !isMenuDialogShowing()) {
            GnUtils.applyWindowOverlay(getWindow());
            if (mWorkspace != null) {
                mWorkspace.prepareOpenFolder();
            }
            Folder openFolder = FolderUtil.findOpenFolder(this);
            if (openFolder != null) {
                com.android.launcher2.preInstall.PreInstallManager.getInstance(getApplicationContext()).clearPending();
                closeFolder(openFolder);
            }
            Folder folder = folderIcon.getFolder();
            if (folder.isLargeLayout()) {
                if (isInEditMode()) {
                    GnUtils.showToast(this, R.string.edit_open_folder_err);
                    return;
                }
                if (isSmartArrangePreview()) {
                    GnUtils.showToast(this, R.string.smart_arrange_open_folder_err);
                    return;
                }
                appsIndex = (AppsCustomizeIndex) folder.findViewById(R.id.apps_index);
                setIndexDataAndReset(folder.getSortedItems());
            }
            if (!isInEditMode() && !isSmartArrangePreview()) {
                folder.showContent();
            } else {
                folder.hideContent();
            }
            if (FolderPageHelper.getInstance().isActive()) {
                addFolderOverlay(folder);
            } else {
                folder.folderInfo.mOpened = true;
                if (folder.getParent() == null) {
                    mDragLayer.addView(folder);
                    mDragController.addDropTarget(folder);
                } else {
                    DebugLog.d("Launcher", "Opening folder (" + folder + ") which already has a parent (" +
                            folder.getParent() + ").");
                }
            }
            folder.animateOpenFromIcon(folderIcon, folderAnimator);
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    /**
     * The first app with a category picks it; an app without one ends the search. Returns the
     * first folder on any page with that category id, or null.
     */
    @Override
    public FolderInfo findFolderContaining(List apps) {
        if (mWorkspace != null) {
            String categoryName;
            ArrayList<CellLayout> cellLayouts = mWorkspace.getCellLayouts();
            for (AppItem app : (List<AppItem>) apps) {
                categoryName = app.getCategoryName();
                if (!TextUtils.isEmpty(categoryName) && !categoryName.equals("-1")) {
                    for (CellLayout layout : cellLayouts) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View view = layout.getChildAt(i);
                            Object tag = view.getTag();
                            if (tag instanceof FolderInfo) {
                                FolderInfo folder = (FolderInfo) tag;
                                if (categoryName.equals(String.valueOf(folder.categoryId))) {
                                    return folder;
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public void updatePackages(String[] packages) {
        if (mDragController != null) {
            mDragController.cancelDrag();
        }
        updateShortcutsForPackages(packages);
    }

    @Override
    public void finishBinding() {
        mDragController.cancelDrag();
    }

    /**
     * For each page: collects views of matching packages and rebuilds folder items, removes the
     * views, rebinds those that still resolve, and relays out non-empty pages. The edit helper is
     * told of the packages afterwards.
     */
    void updateShortcutsForPackages(String[] strings) {
        if (mWorkspace != null) {
            ArrayList<CellLayout> cellLayouts = mWorkspace.getCellLayouts();
            ArrayList<View> removedCellInfos = new ArrayList<View>();
            ArrayList<ShortcutInfo> folders = new ArrayList<ShortcutInfo>();
            for (CellLayout layout : cellLayouts) {
                removedCellInfos.clear();
                folders.clear();
                int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = layout.getChildAt(i);
                    Object tag = view.getTag();
                    if (tag instanceof ShortcutInfo) {
                        collectMatchingViews(strings, removedCellInfos, view, tag);
                    } else if (tag instanceof FolderInfo) {
                        removeFolderAppsMatching(strings, folders, tag);
                        processPendingItems(folders, tag);
                        folders.clear();
                    }
                }
                removeItemsFromLayout(removedCellInfos, layout);
                bindPendingItems(removedCellInfos);
                if (childCount > 0) {
                    layout.requestLayout();
                    layout.invalidate();
                }
            }
            SpringLoadedHelper controller = getEditController();
            if (controller != null) {
                controller.onStringsUpdate(strings);
            }
            removedCellInfos.clear();
            folders.clear();
        }
    }

    /**
     * Shows the cleanup panel and marks editModeActive, so back closes the panel.
     */
    public void beginEditMode() {
        editModeActive = true;
        dragController.showCleanupVacancy();
        com.obtatec.module.statistics.StatisticsUtil.recordCleanupVacancyShow(mAppContext);
    }

    public void beginSmartArrange() {
        editModeActive = true;
        dragController.showArrangeBatch();
        com.obtatec.module.statistics.StatisticsUtil.recordArrangeBatchShow(mAppContext);
    }

    public void endEditMode() {
        editModeActive = false;
        dragController.hideArrangePanel();
        if (isInEditMode()) {
            dragController.getAppsTabHost().bringToFront();
        }
    }

    public boolean isInEditMode() {
        return mState == State.EDIT_MODE;
    }

    public void onItemChanged(ItemInfo itemInfo) {
        dragController.addItemToArrange(itemInfo);
    }

    /**
     * Cancels any drag and closes the folder before a bind. When paused it records
     * mOnResumeNeedsLoad and returns true.
     */
    @Override
    public boolean isWorkspaceLoading() {
        if (mDragController != null) {
            mDragController.cancelDrag();
        }
        closeSurpriseFolder();
        if (mPaused) {
            Log.i("Launcher", "setLoadOnResume");
            mOnResumeNeedsLoad = true;
            return true;
        }
        return false;
    }

    /**
     * Without a workspace, falls back to the requested orientation divided by 2.
     */
    @Override
    public int getCurrentPage() {
        return mWorkspace != null ? mWorkspace.getCurrentPage() :
                getRequestedOrientation() / 2;
    }

    /**
     * Clears before a fresh bind: pending pages, breath mode, every page view, auto-advance
     * widgets and hotseat cells.
     */
    @Override
    public void clearPendingBinds() {
        DebugLog.d("Launcher", "startBinding");
        lastBindingPage = -1;
        pagesToBind.clear();
        exitBreathMode();
        clearWorkspace();
        boundItems.clear();
        if (mHotseat != null) {
            mHotseat.clearCells();
        }
        com.obtatec.module.colorgrab.ColorGrabUtil.prepare();
    }

    @Override
    public void refreshWorkspace() {
        if (dragController != null) {
            dragController.refreshAppsPages();
        }
    }

    @Override
    public boolean isAllAppsVisible2() {
        return mState == State.APPS_CUSTOMIZE ||
                mPreviousState == State.APPS_CUSTOMIZE;
    }

    @Override
    public void hideAllApps() {
    }

    @Override
    public boolean isHomeReady() {
        return mState == State.EDIT_MODE ||
                mPreviousState == State.EDIT_MODE;
    }

    @Override
    public ArrayList getPendingItems() {
        return null;
    }

    /**
     * Unlock after a lock: if resumed without the hall open, recovery waits as mUnlockPending; if
     * paused with a hidden page, the page is recovered now. Lock and hall flags then clear.
     */
    public void onScreenUnlocked() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("unlock screen. mScreenLocked = ").append(mScreenLocked);
        buffer.append(", mPaused = ").append(mPaused).append(", mHallOpen = ").append(mHallOpen);
        DebugLog.d("Launcher", buffer.toString());
        if (mScreenLocked) {
            if (!mPaused && !mHallOpen) {
                mUnlockPending = true;
            } else if (mPaused && hallCloseDeferred) {
                WorkspaceAssist.recoverWorkspaceCurrenPage(this);
                hallCloseDeferred = false;
            }
            mHallOpen = false;
            mScreenLocked = false;
        }
    }

    public void closeSmartArrange() {
        if (isSmartArrangePreview()) {
            closeSurpriseFolder();
            updateSmartArrange();
        }
    }

    /**
     * Request 10 is the password check: a cancel after a failed start resets hidden apps; OK with
     * result 0 resets them and -1 shows a failure toast. 11 is the bind screen. 13 and 14 re-run
     * the full start before the common path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 0 is the home role request (DefaultLauncherSetter); nothing is added for it.
        if (requestCode == 0) {
            return;
        }
        if (requestCode == 10 && resultCode == RESULT_CANCELED && confirmPending) {
            confirmPending = false;
            isAwaitingResult = false;
            mHideAppsManager.resetHiddenApps();
            confirmRunning = false;
            return;
        } else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            isAwaitingResult = false;
            if (mHideAppsManager != null && mHideAppsManager.isActive()) {
                confirmRunning = false;
                int result = data.getIntExtra("confirm_result", -1);
                if (result == 0) {
                    mHideAppsManager.resetHiddenApps();
                    return;
                } else if (result == -1) {
                    Toast.makeText(this, R.string.hide_apps_check_password_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else if (requestCode == 10 && resultCode == RESULT_CANCELED) {
            isAwaitingResult = false;
            confirmRunning = false;
            return;
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            if (resultCode == RESULT_CANCELED) {
                prepareWidgetDrop(RESULT_CANCELED, appWidgetId);
            } else if (resultCode == RESULT_OK) {
                completeAddAppWidget(appWidgetId, mAddInfo.container, mAddInfo.screen, null, mPendingWidgetInfo);
            }
            isAwaitingResult = false;
            return;
        } else if (requestCode == 13 ||
                requestCode == 14) {
            GnUtils.initDesktopSettings(getApplicationContext());
            startBackgroundTasks();
        }
        // Requests 9 and 5 return a widget id; without one the add is treated as cancelled.
        final boolean isWidgetDrop = (requestCode == 9 ||
                requestCode == 5);

        isAwaitingResult = false;

        if (isWidgetDrop) {
            int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
            if (appWidgetId < 0) {
                Log.e("Launcher", "Error: appWidgetId (EXTRA_APPWIDGET_ID) was not " +
                        "returned from the \\widget configuration activity.");
                prepareWidgetDrop(RESULT_CANCELED, appWidgetId);
            } else {
                prepareWidgetDrop(resultCode, appWidgetId);
            }
        } else {
            boolean shouldPlayAnimation = false;
            // Other results add at mAddInfo's target: queued while locked, run now otherwise.
            if (resultCode == RESULT_OK && mAddInfo.container != -1L) {
                PendingActivityResult pendingResult = new PendingActivityResult();
                pendingResult.mRequestCode = requestCode;
                pendingResult.mIntent = data;
                pendingResult.container = mAddInfo.container;
                pendingResult.screen = mAddInfo.screen;
                pendingResult.cellX = mAddInfo.cellX;
                pendingResult.cellY = mAddInfo.cellY;
                if (isWorkspaceLocked()) {
                    pendingActivityResults.add(pendingResult);
                } else {
                    shouldPlayAnimation = handleActivityResult(pendingResult);
                }
            }
            if (mDragLayer != null) {
                mDragLayer.clearAnimatedView();
            }

            // The hotseat returns to NORMAL unless the result was cancelled.
            playStateAnimation(resultCode != RESULT_CANCELED, shouldPlayAnimation, false);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.coolwind.weather.click");
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mReceiver, filter);
        attachedToWindow = true;
        mVisible = true;
    }

    /**
     * Back closes, in order: surprise detail, open folder (or commits its title), breath mode,
     * drawer, edit panel or edit mode, preview; otherwise the workspace goes to the default page.
     */
    @Override
    public void onBackPressed() {
        com.obtatec.module.surpriseapp.SurpriseAppHelper helper =
                com.obtatec.module.surpriseapp.SurpriseAppHelper.getInstance(getApplicationContext());
        if (helper.isModuleTurnedOn() && helper.isSurpriseAppDetailShowing()) {
            helper.closeSurpriseAppDetail();
        } else {
            Folder openFolder = FolderUtil.findOpenFolder(this);
            if (openFolder != null) {
                if (!openFolder.isTitleEdited()) {
                    DebugLog.d("Launcher", "quite main menu because folder is opend.");
                    trackShortcutClick("back");
                    closeSurpriseFolder();
                    applyWindowStyle();
                    return;
                } else {
                    openFolder.hideKeyboardAndCommit();
                }
            }
        }
        DebugLog.d("Launcher", "onBackPressed : " + isBreathing());
        if (isBreathing()) {
            exitBreathMode();
        } else {
            DebugLog.d("Launcher", "quite main menu isAllAppsVisible() : " + isAllAppsVisible2()
                    + ", mFolderOpen : " + folderOpen);
            if (isAllAppsVisible2() && !folderOpen) {
                showWorkspace(true);
            } else if (isHomeReady()) {
                if (WorkspaceAssist.getOpenFolder(this) == null) {
                    if (editModeActive) {
                        endEditMode();
                    } else {
                        dragController.onEndEdit();
                        com.obtatec.module.statistics.StatisticsUtil
                                .recordEditModeQuit(mAppContext, "back");
                    }
                }
            } else if (isSmartArrangePreview()) {
                if (WorkspaceAssist.getOpenFolder(this) == null) {
                    updateSmartArrange();
                    com.obtatec.module.statistics.StatisticsUtil
                            .recordSmartArrangePreview(mAppContext, "back");
                }
            } else {
                mWorkspace.cancelPendingOperations();
                mWorkspace.resetToDefaultState();
                mAnimationFactory.onStart();
                com.obtatec.module.statistics.StatisticsUtil.recordHomeBackPress(this);
                mWorkspace.moveToDefaultScreen(true);
            }
        }
    }

    /**
     * Click routing in priority order: breath mode, detached views, workspace switching, entry
     * items, pre-install shortcuts, edit-mode pages; then a 200 ms debounce before routing by tag.
     */
    @Override
    public void onClick(View v) {
        Log.d("Launcher", "launcher onClick v = " + v);
        if (handleEditingClick(v)) {
            Log.d("Launcher", "launcher clickEventForBreathState v = " + v);
        } else if (v.getWindowToken() == null) {
            Log.d("Launcher", "launcher v.getWindowToken() is null. v = " + v);
        } else if (!mWorkspace.isFinishedSwitchingState()) {
            Log.d("Launcher", "launcher mWorkspace is not FinishedSwitchingState ");
        } else if (handleHideAppsClick(v)) {
            Log.d("Launcher", "launcher intentAppOnClick v = " + v);
        } else if (handleISeeAnimation(v)) {
            Log.d("Launcher", "launcher preInstallViewOnClick v = " + v);
        } else if (dragController.onEditModeCellClick(v)) {
            Log.d("Launcher", "launcher mEditModeHelper.editModeCellLayoutOnClick v = " + v);
        } else {
            // Ignore clicks that follow the previous one within 200 ms.
            long delta = SystemClock.uptimeMillis() - frameStartTime;
            if (delta < 200L) {
                Log.d("Launcher", "launcher delta < 200");
            } else {
                frameStartTime = SystemClock.uptimeMillis();
                final Object tag = v.getTag();
                if (tag == null) {
                    Log.d("Launcher", "onClick return tag is null");
                } else if (mState != State.EDIT_MODE &&
                        !isSmartArrangePreview() && (tag instanceof HideAppItem || tag instanceof ShortcutInfo &&
                                ((ShortcutInfo) tag).shortcutType == 1)) {
                    // Hidden-app items ask for the password outside edit mode and preview.
                    GnUtils.setHideAppsLocked(false);
                    requestPasswordCheck();
                } else if (tag instanceof ShortcutInfo) {
                    Log.d("Launcher", "onClick tag = " + ((ShortcutInfo) tag).toString());
                    if (isInEditMode()) {
                        dragController.onClick(v);
                        Log.d("Launcher", "launcher mEditModeHelper.onClick v = " + v);
                    } else if (isSmartArrangePreview()) {
                        Log.d("Launcher", "launcher isSmartArrangeVisible");
                    } else {
                        // The icon's on-screen bounds go with the intent as source bounds.
                        ShortcutInfo info = (ShortcutInfo) tag;
                        Intent intent = info.mIntent;
                        int[] pos = new int[2];
                        v.getLocationOnScreen(pos);
                        intent.setSourceBounds(new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1]
                                + v.getHeight()));
                        startActivitySafely(v, intent, tag);
                        if ("com.renrilin.launcher".equals(info.getPackageName())) {
                            BitmapUtils.reportStatistic(mAppContext, "desktop-change-click", Integer.valueOf(1));
                        }
                        com.obtatec.module.statistics.StatisticsUtil.recordDesktopAppClick(this,
                                info.getPackageName(), String.valueOf(info.title));

                        Uri uri = info.mIntent.getData();
                        DebugLog.d("Launcher", "uri = " + uri);
                        if (uri != null && "http://shop.example/index/redirect?url_id=2432".equals(uri.toString())) {
                            com.obtatec.module.statistics.StatisticsUtil
                                    .recordShopLinkClick(this);
                        }
                    }
                } else if (tag instanceof PluginItemInfo) {
                    if (v instanceof PluginContainerView) {
                        ((PluginContainerView) v).cancelLongPress();
                    }
                    // With acceleration on, the first acceleration icon inside a plugin view gets
                    // the click.
                    if (com.obtatec.module.acceleration.AccelerationManager.getInstance().isEnabled()
                            && !isInEditMode()) {
                        if (isSmartArrangePreview()) {
                            return;
                        }
                        ViewGroup group = (PluginContainerView) v;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View child = group.getChildAt(i);
                            if (child instanceof PluginView) {
                                View icon = ((PluginView) child).getChildAt(0);
                                if (icon != null && icon instanceof AccelerBubbleTextView) {
                                    ((AccelerBubbleTextView) icon).onClick();
                                    break;
                                }
                            }
                        }
                    }
                    if (isInEditMode()) {
                        dragController.onClick(v);
                    }
                } else if (tag instanceof LauncherAppWidgetInfo) {
                    if (v instanceof AppWidgetHostView) {
                        ((AppWidgetHostView) v).cancelLongPress();
                    }
                    if (isInEditMode()) {
                        dragController.onClick(v);
                    }
                } else if (tag instanceof FolderInfo) {
                    Log.d("Launcher", "onClick tag = " + ((FolderInfo) tag).toString());
                    if (v instanceof FolderIcon) {
                        handleFolderClick((FolderIcon) v);
                    }
                }
            }
        }
    }

    public void onClickAllAppsButton(View v) {
        if (!mAnimationFactory.isColorGrabEnabled()) {
            updateAppsPaneLayout();
            StatisticsUtil.recordMainMenuEnterClick(mAppContext);
            showAllApps(true);
            mWorkspace.closePopups();
        }
    }

    /**
     * The guide page, when due, replaces the normal start. Otherwise settings are initialised
     * before super.onCreate, the feature helper runs once per install, and startBackgroundTasks
     * does the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AccelerationManager.getInstance().setLauncher(this);
        DebugLog.d("Launcher", "onCreate : this activity = " + hashCode());
        mAppContext = getApplicationContext();
        isHomeTouch = true;
        lastSavedBundle = savedInstanceState;

        if (shouldShowGuidePage()) {
            super.onCreate(savedInstanceState);
            showGuidePage();
        } else {
            // 初始化桌面设置
            GnUtils.initDesktopSettings(getApplicationContext());
            super.onCreate(savedInstanceState);
            mDropHelper = new ExtraAppsManager();
            mYoursController = new YoursPageManager(this);
            mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            mGestureAction = new GestureAction(this);

            boolean onlyUseLocal = GnUtils.getBooleanPref(this.mAppContext, "localChange", false);
            if (!onlyUseLocal) {
                mFeatureHelper = new FeatureHelper();
                mFeatureHelper.init(Launcher.this);
                GnUtils.putBooleanPref(this.mAppContext, "localChange", true);
                updateSmartArrangeData();
            }

            WeatherManagerProxy.getInstance(this).forceRelease();

            startBackgroundTasks();

            SmartArrangeManager.getInstance(mAppContext).start();
            ModuleManager.getInstance().setLauncher(this);
        }
    }

    /**
     * All teardown is skipped while isHomeTouch is set. Otherwise listeners, timers, loader,
     * widget host, receivers and helpers are released, and the workspace and sWidgetCache are
     * emptied.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isHomeTouch) {
            DebugLog.d("Launcher", "onDestroy");
            SurpriseAppHelper.getInstance(getApplicationContext()).closeSurpriseAppDetail();

            closeSurpriseFolder();
            unregisterGuestModeObserver();
            clearCellLayoutWidgets();
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
            mWorkspace.removeCallbacks(mPendingRunnable);

            LauncherAppState.getInstance().setLauncher(null);
            if (mModel != null) {
                mModel.stopLoader();
            }
            try {
                mAppWidgetHost.stopListening();
            } catch (NullPointerException ex) {
                Log.w("Launcher", "problem while stopping AppWidgetHost during Launcher destruction", ex);
            }
            mAppWidgetHost = null;
            boundItems.clear();
            TextKeyListener.getInstance().release();
            if (mModel != null) {
                mModel.unbindLauncherItemInfos();
            }
            getContentResolver().unregisterContentObserver(mSettingsObserver);
            unregisterReceiver(mCloseSystemDialogsReceiver);
            AnimatorFactory.cancelAll();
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
            BlurManager.getInstance(mAppContext).unregisterWallpaperChangeListener();
            EffectsManager.getInstance(mAppContext).clear();
            AccelerationManager.getInstance().release();

            sWidgetCache.clear();
            unregisterReceiver(mConnectivityReceiver);
        }
    }

    /**
     * Unregisters mReceiver only if registered, re-checks the refresh timer and closes the
     * progress dialog.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVisible = false;
        if (attachedToWindow) {
            unregisterReceiver(mReceiver);
            attachedToWindow = false;
        }
        updateUnreadRefreshTimer();
        dismissProgressDialog();
    }

    /**
     * Type-to-search: an unhandled printable key, with no full-screen input, goes to the key
     * buffer, and a search starts once it holds text. Other keys count menu presses: five within
     * one second of each other dump the data.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        final int uniChar = event.getUnicodeChar();
        final boolean superHandled = super.onKeyDown(keyCode, event);
        if (!isMenuKeyEvent(keyCode, event)) {
            final boolean isKeyNotWhitespace = uniChar > 0 && !Character.isWhitespace(uniChar);
            if (!superHandled && isNotFullscreenInput() && isKeyNotWhitespace
                    && TextKeyListener.getInstance().onKeyDown(mWorkspace, mDefaultKeyContent, keyCode, event)
                    && mDefaultKeyContent != null && mDefaultKeyContent.length() > 0) {
                // something usable has been typed - start a search
                handled = onSearchRequested();
            } else {
                if (mMenuKeyPressCount == 0) {
                    mLastMenuKeyTime = SystemClock.uptimeMillis();
                }
                // 一秒内连续按菜单键五次
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                    if (SystemClock.uptimeMillis() - mLastMenuKeyTime < 1000) {
                        mMenuKeyPressCount++;
                        if (mMenuKeyPressCount == 5) {
                            dumpAllData();
                            mLastMenuKeyTime = 0;
                        }
                        mLastMenuKeyTime = SystemClock.uptimeMillis();
                    } else {
                        mMenuKeyPressCount = 0;
                    }
                }
                handled = superHandled;
            }
        }

        return handled;
    }

    /**
     * Blocked on extra-apps pages, before loading ends, when locked or outside workspace and edit
     * mode. Empty space enters edit mode; an item starts a drag with its drag animation or breath
     * mode.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == null) {
            return false;
        }

        if (mDropHelper != null && mDropHelper.isEnabled()) {
            View container = (View) v.getParent();
            if (container instanceof CellLayout && ((CellLayout) container).isExtraAppsPage()) {
                mDropHelper.showToast(this, getString(R.string.folder_action_forbid));
                return true;
            }
        }

        if (!isModelLoaded() || isWorkspaceLocked()
                || (mState != State.WORKSPACE && mState != State.EDIT_MODE)) {
            return false;
        }

        if (!isDraggingEnabled()) {
            return true;
        }

        if (!(v instanceof CellLayout)) {
            // A child view is replaced by its parent, whose tag is the CellInfo.
            v = (View) v.getParent();
        }
        clearPendingItemInfo();
        CellLayout.CellInfo cellInfo = (CellLayout.CellInfo) v.getTag();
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
            if (itemUnderLongClick == null) {
                // User long pressed on empty space
                if (!isWorkspaceReady() || isBreathing()) {
                    return true;
                }

                StatisticsUtil.recordEditModeEnter(mAppContext, "longClick");

                mDragController.vibrate();
                startEditMode();
            } else {
                if (!(itemUnderLongClick instanceof Folder)) {
                    // User long pressed on an item
                    WidgetManager.SingltInstance.startDragWidget(cellInfo.cell, true);
                    mWorkspace.startDrag(cellInfo);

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

    /**
     * Home intent: closes dialogs and the surprise detail, else runs NewIntentRunnable, delayed
     * 150 ms when home was already in front but the workspace lacks focus.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("Launcher", "onNewIntent mState=" + mState + ", mOnResumeState: "
                + mOnResumeState);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            mIsResumeFromHomeKey = true;
            closeSystemDialogs();

            SurpriseAppHelper surpriseAppHelper = SurpriseAppHelper.getInstance(getApplicationContext());
            if (surpriseAppHelper.isModuleTurnedOn() && surpriseAppHelper.isSurpriseAppDetailShowing()) {
                surpriseAppHelper.closeSurpriseAppDetail();
            } else {
                DebugLog.d("Launcher", "onNewIntent: " + intent.getAction());
                final boolean alreadyOnHome = mHasFocus
                        && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        != Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;
                mIsAlreadyOnHome = alreadyOnHome;

                NewIntentRunnable runnable = new NewIntentRunnable(this, alreadyOnHome);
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
            if (!mHideAppsManager.isHideModeEnabled()) {
                DebugLog.d("Launcher",
                        "onNewIntent: enterHideMode from setting , the mHideAppModeHelper object is null or the module is not turned on");
            } else {
                mHideAppsManager.onEnterEditMode();
            }
        }
    }

    /**
     * Skipped while isHomeTouch. Otherwise pauses workspace and plugins, marks paused, cancels
     * drags, and closes breath mode, preview, popups and the selection window.
     */
    @Override
    protected void onPause() {
        SystemDialogManager.getInstance().onPause();
        if (isHomeTouch) {
            super.onPause();
        } else {
            pauseWorkspace();
            onWorkspaceHidden();
            super.onPause();
            mStatisticsServer.onPauseForStatistics(this);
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

            mAnimationFactory.onStop();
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

            mDefaultLauncherHelper.cancelCheck(mSharedPrefs, mHandler);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (Integer page : mPendingRestoreIds) {
            mWorkspace.restorePage(page);
        }
    }

    /**
     * Plugin effect by resume source: back from unlock with the screen unlocked shows the page;
     * unlock plus home key, or any resume that is not a home press while already home, starts the
     * shake effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("Launcher", "onResume mState=" + mState + ", mOnResumeState: " + mOnResumeState);
        mWaitingForResume = false;
        if (mStatisticsServer != null) {
            mStatisticsServer.onResumeForStatistics(this);
        }

        final ActivityThemeHelper helper = new ActivityThemeHelper(false);
        helper.applyStyle(this);
        SystemDialogManager.getInstance().onResume();
        if (!isHomeTouch) {
            handleResume();
            if (GnUtils.getBooleanPref(getApplicationContext(), "smart_arrange_switch", false)) {
                GnUtils.putBooleanPref(getApplicationContext(), "smart_arrange_switch", false);
                exitBreathMode();
                resetSearchState(false);
            }

            mDefaultLauncherHelper.recordDefaultHome(mSharedPrefs);
            mDefaultLauncherHelper.checkDefaultLauncher(mSharedPrefs, mHandler);

            mWorkspace.onLauncherResume();

            recordDailyStatistics();

            DebugLog.d("Launcher", "onResume mIsResumeFromUnlock-" + mIsResumeFromUnlock
                    + " mIsResumeFromHomeKey-" + mIsResumeFromHomeKey + " mIsAlreadyOnHome-" + mIsAlreadyOnHome
                    + " mScreenLocked-" + mScreenLocked);

            // 是否从锁屏或者Home键恢复
            if (mIsResumeFromUnlock && !mScreenLocked) {
                PluginManager.getInstance().onWorkspaceShown(getWorkspace(), 0);
            } else if (mIsResumeFromUnlock && mIsResumeFromHomeKey) {
                PluginManager.getInstance().startEffect(getWorkspace(), "origin.shake");
            } else if (!mIsResumeFromUnlock && (!mIsResumeFromHomeKey || !mIsAlreadyOnHome)) {
                PluginManager.getInstance().startEffect(getWorkspace(), "origin.shake");
            }
            mIsResumeFromHomeKey = false;
            mIsResumeFromUnlock = false;
        }
    }

    /**
     * The loader is stopped before the instance is handed over.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        if (mModel != null) {
            mModel.stopLoader();
        }
        return super.onRetainCustomNonConfigurationInstance();
    }

    /**
     * Saves page and state, closes folders, and only while a result is awaited saves the add
     * target and renamed folder.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (isHomeTouch) {
            super.onSaveInstanceState(outState);
        } else {
            outState.putInt("launcher.current_screen", mWorkspace.getCurrentPage());
            DebugLog.d("Launcher",
                    "onSaveInstanceState : mWorkspace.getCurrentPage() = " + mWorkspace.getCurrentPage());
            super.onSaveInstanceState(outState);
            outState.putInt("launcher.state", mState.ordinal());

            Folder openFolder = FolderUtil.findOpenFolder(this);
            if (openFolder != null) closeFolder(openFolder);
            closeSurpriseFolder();
            if (mAddInfo.container != -1L
                    && mAddInfo.screen > -1 && isAwaitingResult) {
                outState.putLong("launcher.add_container", mAddInfo.container);
                outState.putInt("launcher.add_screen", mAddInfo.screen);
                outState.putInt("launcher.add_cell_x", mAddInfo.cellX);
                outState.putInt("launcher.add_cell_y", mAddInfo.cellY);
                outState.putInt("launcher.add_span_x", mAddInfo.spanX);
                outState.putInt("launcher.add_span_y", mAddInfo.spanY);
                outState.putParcelable("launcher.add_widget_info", mPendingWidgetInfo);
            }
            if (mPendingFolder != null && isAwaitingResult) {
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
        mTouchHandled = true;
        return false;
    }

    public void onTouchDownAllAppsButton(View v) {
        mDragController.vibrate();
    }

    /** The edit mode's list of apps to add. */
    void hideAddAppsView() {
        dragController.getAppsTabHost().setVisibility(View.GONE);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        mWaitingForResume = true;
    }

    /**
     * Losing focus may hide the page for the keyguard; gaining it runs a waiting workspace
     * animation or recovers a hidden page.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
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

    /**
     * Visibility feeds the refresh timer; on show, a pre-draw listener is added when unlocked and
     * the key buffer is cleared.
     */
    public void onWindowVisibilityChanged(int visibility) {
        mVisible = visibility == View.VISIBLE;
        updateUnreadRefreshTimer();
        if (mVisible) {
            if (MainMenuStyleDialog.isStyleEnabled() && mAppsCustomizeTabHost != null) {
                mAppsCustomizeTabHost.onVisible();
            }

            if (!isWorkspaceLocked) {
                final ViewTreeObserver observer = mWorkspace.getViewTreeObserver();
                observer.addOnPreDrawListener(new LayoutReadyListener(this, observer));
            }
            clearInputText();
        }
    }

    public int getScreenCount() {
        return ScreenInfoManager.getScreensCount();
    }

    /**
     * Arms the timer only when visible, on the workspace and with auto-advance widgets. On stop it
     * keeps the rest of 20 s: 8 s after the last post leaves 12000 ms.
     */
    public void updateUnreadRefreshTimer() {
        final boolean shouldBeLoading = mVisible && isResumed && !boundItems.isEmpty();
        if (shouldBeLoading != isLoadingWorkspace) {
            isLoadingWorkspace = shouldBeLoading;
            if (shouldBeLoading) {
                postDelayedUpdate(mRemainingRefreshDelay == -1 ? 20000
                        : mRemainingRefreshDelay);
            } else {
                // 记下剩余的刷新延时, 最多 20 秒
                if (!boundItems.isEmpty()) {
                    mRemainingRefreshDelay = Math.max(0,
                            20000 - (System.currentTimeMillis() - lastTouchTime));
                }
                mHandler.removeMessages(1);
                mHandler.removeMessages(0);
            }
        }
    }

    /**
     * Keeps one pending 601 at a time, 1 s out.
     */
    public void scheduleDelayedRefresh() {
        if (mHandler.hasMessages(601)) {
            mHandler.removeMessages(601);
        }
        mHandler.sendEmptyMessageDelayed(601, 1000);
    }

    public void hideWorkspaceForAnimation() {
        exitFullScreen();
        GnUtils.applyWindowOverlay(getWindow());
        ((View) mWorkspace.getParent()).setVisibility(View.INVISIBLE);
        if (AmisysHelper.getInstance().hasBlackBackground) {
            setLauncherBackgroundColor(0);
        }
    }

    public void showWorkspaceAnimation() {
        if (AmisysHelper.getInstance().hasStatusBar) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
        GnUtils.applyWindowStyle(getWindow());
        AnimatorBuilder.createFadeInAnimator(this, (View) mWorkspace.getParent()).start();
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    public DragController getDragController() {
        return mDragController;
    }

    /**
     * Locked by the field, a pending result or a dissolving folder.
     */
    public boolean isWorkspaceLocked() {
        return isWorkspaceLocked || isAwaitingResult || mDissolveFolderManager.isDissolving();
    }

    /**
     * Refuses in any busy mode; a second press closes the open menu. The menu gets a blurred page
     * background when blur is on.
     */
    public void showMenuDialog() {
        Log.i("Launcher", "show menu dialog");
        if (mWorkspace.isPageMoving()) {
            Log.i("Launcher", "dev-test: showMenuDialog mWorkspace.isPageMoving() : true");
            return;
        } else if (isBreathing()) {
            DebugLog.i("Launcher", "showMenuDialog breath state is true.");
            return;
        } else if (mAllAppsSelWindow != null) {
            Log.i("Launcher", "showMenuDialog mAllAppsSelWindow is not null.");
            return;
        } else if (mHideAppsManager != null && mHideAppsManager.isEnabled() && mHideAppsManager.isHideModeEnabled()) {
            Log.i("Launcher", "showMenuDialog mHideAppModeHelper showMenuDialog.");
            return;
        } else if (mAnimationFactory.isColorGrabEnabled()) {
            Log.i("Launcher", "showMenuDialog isColorGrabVisible now.");
            return;
        } else if (mFolderOpen || mWorkspacePreview.isOpened()) {
            Log.i("Launcher", "showMenuDialog mFolderOpen : " + mFolderOpen
                    + "  mWorkspacePreviewView.isOpened() : " + mWorkspacePreview.isOpened());
            return;
        } else if (isWorkspaceLocked() || isAllAppsVisible2() || isInEditMode()
                || isSmartArrangePreview()) {
            DebugLog.i("Launcher", "showMenuDialog isWorkspaceLocked : " + isWorkspaceLocked()
                    + " isAllAppsVisible : " + isAllAppsVisible2() + "  isEditMode : " + isInEditMode());
            return;
        }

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
        if (BlurManager.getInstance(this).isModuleTurnedOn()) {
            Bitmap bm = new android.launcher2.settings.SettingMenuBlur().getBitmap(this, mWorkspace.getCurrentPage());
            layout.setBackground(new BitmapDrawable(getResources(), bm));
        }

        mMenuDialog = new MenuDialog(this, layout);

        layout.findViewById(R.id.edit_desktop_item).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.wallpaper_item).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.system_settings).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.desktop_settings).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.search_item).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.theme_item).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.about_launcher_item).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.questionary_item).setOnClickListener(itemClickListener);
        layout.findViewById(R.id.menu_main_menu_title).setOnClickListener(itemClickListener);

        mMenuDialog.setCanceledOnTouchOutside(true);
        mMenuDialog.setOnKeyListener(new DialogKeyListener(this));
        mMenuDialog.setOnDismissListener(new DialogDismissListener(this));
        mMenuDialog.show();
        GnUtils.applyWindowStyle(mMenuDialog.getWindow());
    }

    public boolean isMenuDialogShowing() {
        return mMenuDialog != null && mMenuDialog.isShowing();
    }

    public boolean isPrimaryDialogShowing() {
        return (alertDialogA != null && alertDialogA.isShowing());
    }

    public boolean isSecondaryDialogShowing() {
        return (alertDialogB != null && alertDialogB.isShowing());
    }

    
    @Override
    public void updateLoadingState() {
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            if (mState == State.WORKSPACE && mHideAppsManager.isHideModeEnabled()) {
                showWorkspaceAnimation();
            }
            mHideAppsManager.refreshHiddenApps();
        }
    }

    
    @Override
    public void unlockScreen() {
        mHandler.sendMessage(mHandler.obtainMessage(401));
    }

    
    @Override
    public void startAllAppsTransition() {
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            mHideAppsManager.startTransition();
        }
    }

    
    public boolean isHideAppsActive() {
        return mHideAppsManager == null ? false : mHideAppsManager.isActive();
    }

    
    @Override
    public void onDragEnd() {
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            mHideAppsManager.finishTransition();
        }
    }

    
    @Override
    public SmartArrangePreviewHelper getSmartArrangeManager() {
        return mSmartArrange;
    }

    
    public boolean isWorkspaceState() {
        return mState == State.WORKSPACE;
    }

    
    public State getState() {
        return mState;
    }

    
    public boolean isBreathing() {
        return isAnimating;
    }

    
    public DragLayer getDragLayer() {
        return mDragLayer;
    }

    
    public boolean isModelLoaded() {
        return !mModel.isLoadingWorkspace();
    }

    public void resetState() {
        setDropTargetBarVisibility(View.VISIBLE);
    }

    
    public void startEditMode() {
        if (!isWorkspaceReady()) {
            return;
        }
        DebugLog.d("Launcher", "startEditMode");
        enterFullScreen();
        dragController.onBeginEdit();
        mWorkspace.enterEditMode();
    }

    
    public void enterFullScreen() {
        DebugLog.d("Launcher", "enterFullScreen, mState = " + mState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
    }

    
    /**
     * Full screen is kept while a folder is open.
     */
    public void exitFullScreen() {
        if (folderOpen) {
            return;
        }
        DebugLog.d("Launcher", "exitFullScreen, mState = " + mState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    
    public AppsCustomizePane getAppsCustomizePane() {
        return mAppsCustomizePane;
    }

    
    public void resetWorkspace() {
        mWorkspace.resetLayout();
    }

    
    /**
     * Dismissed only if showing and owned by this activity; the field is nulled in every case.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            final Activity ownerActivity = mProgressDialog.getOwnerActivity();
            final boolean isOwnerActive = ownerActivity != null && ownerActivity.equals(this);
            try {
                if (mProgressDialog.isShowing() && isOwnerActive) {
                    mProgressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                return;
            } catch (Exception e) {
                return;
            } finally {
                mProgressDialog = null;
            }
        }
    }

    
    /**
     * Closes the open folder, unless the surprise detail shows or the folder pager scrolls; an
     * edited title is committed first.
     */
    public void closeSurpriseFolder() {
        SurpriseAppHelper surpriseAppHelper = SurpriseAppHelper.getInstance(getApplicationContext());
        if (surpriseAppHelper.isModuleTurnedOn() && surpriseAppHelper.isSurpriseAppDetailShowing()) {
            return;
        }
        final Folder openFolder = FolderUtil.findOpenFolder(this);
        if (openFolder != null) {
            if (FolderPageHelper.getInstance().isActive()) {
                FolderPage pageController = openFolder.getPageController();
                if (pageController != null && pageController.isPagerScrolling()) {
                    return;
                }
            }
            if (openFolder.isTitleEdited()) {
                openFolder.hideKeyboardAndCommit();
            }
            openFolder.dismissPopup();
            PreInstallManager.getInstance(getApplicationContext()).updateFolderState();
            closeFolder(openFolder);
        }
    }

    
    public Hotseat getHotseat() {
        return mHotseat;
    }

    DropTargetBar getDropTargetBar() {
        return mDropTargetBar;
    }

    public View getSearchBar() {
        return mSearchBar;
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    /**
     * From the drawer only: hides the drop bar, animates back and sets WORKSPACE.
     */
    void closeAllApps() {
        if (isAllAppsVisible2()) {
            setDropTargetBarVisibility(View.GONE);
            resetWorkspace();
            FrameLayout allAppsView = MainMenuStyleDialog.shouldShowStyleDialog(mAppContext)
                    ? mAppsCustomizeTabHost : mAppsCustomizePane;
            changeState(State.WORKSPACE, allAppsView, true, true, null);
            onAllAppsClosed();
            setState(State.WORKSPACE);
        }
    }

    /**
     * Spring-loaded drawer goes back to the drawer; spring-loaded workspace back to the workspace.
     */
    public void exitSpringLoadedMode() {
        if (mState == State.APPS_CUSTOMIZE_SPRING_LOADED) {
            switchViewWithAnimation(true, true);
            setState(State.APPS_CUSTOMIZE);
        } else if (mState == State.WORKSPACE_SPRING_LOADED) {
            showWorkspace(true, null, null);
        }
    }

    void onAllAppsClosed() {}

    void onAllAppsOpened() {}

    
    public AppsCustomizeTabHost getAppsCustomizeTabHost() {
        return mAppsCustomizeTabHost;
    }

    public SpringLoadedHelper getEditController() {
        return dragController;
    }

    
    public void showWorkspacePreview() {
        mWorkspacePreview.setVisibility(View.VISIBLE);
        setDropTargetBarVisibility(View.INVISIBLE);
        mWorkspace.setVisibility(View.INVISIBLE);
        if (mHotseat != null) {
            mHotseat.setVisibility(View.INVISIBLE);
        }
        if (mSearchBar != null) {
            mPageHintRight.setVisibility(View.INVISIBLE);
            mSearchBar.setVisibility(View.INVISIBLE);
        }
        setAnimationEnabled(false);
    }

    
    public void hideWorkspacePreview() {
        mWorkspacePreview.setVisibility(View.GONE);
        setDropTargetBarVisibility(View.VISIBLE);
        mWorkspace.setVisibility(View.VISIBLE);
        if (mHotseat != null) {
            mHotseat.setVisibility(View.VISIBLE);
        }
        if (mSearchBar != null) {
            mSearchBar.setVisibility(View.VISIBLE);
            if (mDragController.isDragging()) {
                mPageHintRight.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.VISIBLE);
            }
        }
        setAnimationEnabled(true);
    }

    
    public void pauseEditMode() {
        setAnimationEnabled(false);
        dragController.setPaused(true);
    }

    
    public void resumeEditMode() {
        setAnimationEnabled(true);
        if (AmisysHelper.getInstance().hasStatusBar) {
            if (!isInEditMode() && !isSmartArrangePreview()) {
                this.exitFullScreen();
            }
        }
        dragController.setPaused(false);
    }

    
    /**
     * Collected first, then removed, so the map is not changed while iterating.
     */
    public void removeEmptyFolders() {
        if (sFolders != null) {
            List<FolderInfo> haveRemove = new ArrayList<FolderInfo>();
            for (Map.Entry<Object, FolderInfo> entry : ((Set<Map.Entry<Object, FolderInfo>>) sFolders.entrySet())) {
                FolderInfo info = entry.getValue();
                if (info != null && info.getCount() < 2 && mWorkspace != null) {
                    haveRemove.add(info);
                }
            }
            for (FolderInfo info : haveRemove) {
                mWorkspace.removeFolder(info, false);
            }
            haveRemove.clear();
        }
    }

    
    /**
     * Moves the drawer content back from the popup to the pane and restores its listeners and
     * header.
     */
    public void dismissSelectItemWindow() {
        if (mAllAppsSelWindow != null) {
            AllAppsSelPanel panel = (AllAppsSelPanel) mAllAppsSelWindow.getContentView();
            View target = panel.getChildAt(0);
            if (target instanceof AppsCustomizeContent) {
                AppsCustomizeContent content = (AppsCustomizeContent) target;
                panel.removeView(target);
                mAppsCustomizePane.addView(target);
                content.setItemClickListener((View.OnClickListener) mAppsCustomizePane);
                content.setItemLongClickListener((View.OnLongClickListener) mAppsCustomizePane);
                ((TextView) content.findViewById(R.id.header_text)).setText(R.string.all_apps_button_label);
                content.findViewById(R.id.header_indicator).setVisibility(View.VISIBLE);
            }
            mAllAppsSelWindow.dismiss();
            mAllAppsSelWindow = null;
            mAppsCustomizePane.getIndexContainer().hide();
            showWorkspaceAnimation();
        }
    }

    
    public AppsCustomizePagedView getAppsCustomizePagedView() {
        return mAppsCustomizePagedView;
    }

    
    /**
     * Skipped in hide mode, with the select window, on reboot or while loading. On a resumed,
     * attached workspace it plays the unlock or resume animation; otherwise it only recovers a
     * hidden page. hallCloseDeferred clears either way.
     */
    public void resumeWorkspaceAnimation() {
        boolean isSelWindowShowing = mAllAppsSelWindow != null && mAllAppsSelWindow.isShowing();
        boolean isHideMode = false;
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            isHideMode = mHideAppsManager.isHideModeEnabled();
        }
        if (isHideMode || isSelWindowShowing || mIsLauncherReboot || mWorkspaceLoading) {
            DebugLog.w("Launcher", "no need resume animat, selWindowIsShowing = " + isSelWindowShowing + ", mIsLauncherReboot = " + mIsLauncherReboot + ", isHideMode = " + isHideMode + ", mWorkspaceLoading = " + mWorkspaceLoading);
            return;
        } else if (mState == State.WORKSPACE
                && !mPaused && mPreviousState != State.WORKSPACE && attachedToWindow) {
            Log.w("Launcher", "resume workspace animat");
            if (BitmapUtils.isUnlockAnimationEnabled()) {
                WorkspaceAssist.unlockAnimation(this);
            } else {
                WorkspaceAssist.resumeAnimation(this);
            }
        } else if (hallCloseDeferred) {
            Log.w("Launcher", "just recover workspace curren page, mAttached = " + attachedToWindow);
            WorkspaceAssist.recoverWorkspaceCurrenPage(this);
        }
        hallCloseDeferred = false;
    }

    
    /**
     * Only on the workspace with the keyguard locked and no surprise detail. Busy states skip
     * hiding once, clearing mSkipKeyguardHide. Otherwise the page hides and hallCloseDeferred
     * marks it for recovery.
     */
    public void hideWorkspaceOnKeyguard() {
        if (mState != State.WORKSPACE || !isKeyguardLocked()) {
            return;
        }
        if (SurpriseAppHelper.getInstance(getApplicationContext()).isSurpriseAppDetailShowing()) {
            return;
        }
        mKeyguardHidden = true;
        mKeyguardShown = false;
        boolean isSelWindowShowing = mAllAppsSelWindow != null && mAllAppsSelWindow.isShowing();
        if (mHideAppsManager.isHideModeEnabled() || isSelWindowShowing
                || mIsLauncherReboot || mWorkspaceLoading
                || mSkipKeyguardHide) {
            Log.i("Launcher", "can not hiding workspace currentpage, mWorkspaceLoading = " + mWorkspaceLoading);
            mSkipKeyguardHide = false;
            return;
        }
        mWorkspace.hideCurrentPage();
        if (isMenuDialogShowing()) {
            mMenuDialog.cancel();
        }
        Log.i("Launcher", "hide workspace currentpage");
        if (BitmapUtils.isUnlockAnimationEnabled()) {
            WorkspaceAssist.hideWorkspaceCurrenPage(this);
        } else {
            WorkspaceAssist.hideWorkspace(this);
        }
        hallCloseDeferred = true;
    }

    
    public void applyWindowStyle() {
        if (isWorkspaceState()) {
            GnUtils.applyWindowStyle(getWindow());
        }
    }

    
    public boolean isKeepFullScreen() {
        return folderOpen;
    }

    
    public boolean isPasswordRequested() {
        return confirmRunning;
    }

    
    /**
     * With hidden apps the password is asked for; without any the hide list resets.
     */
    public void requestPasswordCheck() {
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            if (GnUtils.hasHiddenApps()) {
                startConfirmPassword();
            } else {
                mHideAppsManager.resetHiddenApps();
            }
        }
    }

    
    WorkspacePreview getWorkspacePreview() {
        return mWorkspacePreview;
    }

    
    /**
     * Moves the drawer content into a full-height popup, with the panel as click listener and the
     * select header.
     */
    public void showSelectItemWindow(View view) {
        StatisticsUtil.recordDesktopClickReplace(mAppContext);
        if (mAllAppsSelWindow != null) {
            mAllAppsSelWindow.dismiss();
            mAllAppsSelWindow = null;
        }
        hideWorkspaceForAnimation();
        int style = MainMenuStyleDialog.loadStyle(Launcher.this, 1);
        if (style != 1) { 
            loadMainMenuData(0);
            dispatchToCustomizeTab(mAllApps);
        }
        AllAppsSelPanel panel = AllAppsSelPanel.createPanel(Launcher.this);
        panel.setTargetView(view);
        mAppsCustomizePane.removeView(mAppsCustomizeContent);
        ViewGroup parent = (ViewGroup) mAppsCustomizeContent.getParent();
        if (parent != null) {
            parent.removeView(mAppsCustomizeContent);
        }
        panel.addView(mAppsCustomizeContent);
        mAppsCustomizeContent.setItemClickListener(panel);
        ((TextView) mAppsCustomizeContent.findViewById(R.id.header_text)).setText(R.string.gn_select_app_header_title);
        mAppsCustomizeContent.findViewById(R.id.header_indicator).setVisibility(View.GONE);
        panel.setOnKeyListener(new BackKeyListener2(Launcher.this));
        mAllAppsSelWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, AmisysHelper.getInstance().screenHeight);
        mAllAppsSelWindow.setAnimationStyle(R.style.SelectWindowAnimation);
        mAllAppsSelWindow.setOutsideTouchable(false);
        mAllAppsSelWindow.setTouchable(true);
        mAllAppsSelWindow.setFocusable(true);
        mAllAppsSelWindow.showAtLocation(mDragLayer, Gravity.TOP, 0, 0);
        mAppsCustomizePane.getIndexContainer().show();
    }

    
    /**
     * Any failure to start is logged, not thrown.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            if (requestCode >= 0) {
                mWaitingForResult = true;
            }
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            DebugLog.e("Launcher", "startActivityForResult intent = " + intent + ", e = " + e);
        }
    }

    
    public void startBreathAnimation(View v) {
        if (isAnimating && !editModeActive) {
            BreatheAnimationHelper.startBreathAnimation(v);
        }
    }

    /**
     * Copies the caller's search data, adds source if absent, and starts global search; a missing
     * activity is logged.
     */
    public void startGlobalSearch(String initialQuery, boolean selectInitialQuery,
            Bundle appSearchData, Rect sourceBounds) {
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        ComponentName globalSearchActivity = searchManager.getGlobalSearchActivity();
        if (globalSearchActivity == null) {
            Log.w("Launcher", "No global search activity found.");
        } else {
            Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(globalSearchActivity);
            // Copy the caller's data so the source entry can be added without touching it
            Bundle searchData;
            if (appSearchData == null) {
                searchData = new Bundle();
            } else {
                searchData = new Bundle(appSearchData);
            }
            if (!searchData.containsKey("source")) {
                searchData.putString("source", getPackageName());
            }
            intent.putExtra(SearchManager.APP_DATA, searchData);
            if (!TextUtils.isEmpty(initialQuery)) {
                intent.putExtra(SearchManager.QUERY, initialQuery);
            }
            if (selectInitialQuery) {
                intent.putExtra("select_query", selectInitialQuery);
            }
            intent.setSourceBounds(sourceBounds);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("Launcher", "Global search activity not found: " + globalSearchActivity);
            }
        }
    }

    /**
     * Returns to the workspace; a null query becomes the typed text.
     */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery,
            Bundle appSearchData, boolean globalSearch) {
        showWorkspace(true);
        if (initialQuery == null) {
            initialQuery = getInputText();
        }
        if (appSearchData == null) {
            appSearchData = new Bundle();
            appSearchData.putString("source", "launcher-search");
        }
        startGlobalSearch(initialQuery, selectInitialQuery, appSearchData, new Rect());
    }

    
    public boolean supportsOrientationChange() {
        return false;
    }

    
    public void updateOrientation() {
        if (supportsOrientationChange()) {
            int degree = getRotationDegrees(getResources().getConfiguration().orientation);
            setRequestedOrientation(degree);
        }
    }

    
    public void bringOverlayToFront() {
        mCling.bringToFront();
        if (isInEditMode()) {
            if (editModeActive && dragController.isArrangePanelVisible()) {
                dragController.getArrangePanel().bringToFront();
            } else {
                dragController.getAppsTabHost().bringToFront();
            }
        } else if (isSmartArrangePreview()) {
            mSmartArrange.getPreviewButton().bringToFront();
        }
    }

    
    /**
     * False when the drop helper is off; otherwise true unless the page is locked.
     */
    public boolean canDropOnCell(CellLayout cellLayout) {
        if (!mDropHelper.isActive()) {
            return false;
        }
        return !mDropHelper.isLockedCellLayout(this, cellLayout);
    }

    
    public void startConfirmPassword() {
        Intent intent = new Intent("gionee.intent.action.CONFIRM_PASSWORD");
        try {
            confirmRunning = true;
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            confirmPending = true;
        }
    }

    
    public ArrayList getHiddenApps() {
        return mHideAppsManager.getHiddenAppList();
    }

    public BubbleTextView getBubbleTextView() {
        return lastClickedIcon;
    }

    
    public ColorGrabController getModuleController() {
        return mAnimationFactory;
    }

    
    public AnimatorSet getStateAnimation() {
        return mStateAnimation;
    }

    
    public boolean isSmartArrangePreview() {
        return mState == State.SMART_ARRANGE_PREVIEW;
    }

    /** Closes an open folder before the smart-arrange preview takes over the workspace. */
    public void prepareSmartArrangePreview() {
        Folder openFolder = FolderUtil.findOpenFolder(this);
        if (openFolder != null) closeFolder(openFolder);
    }

    public void setInTransition(boolean inTransition) {
        mInTransition = inTransition;
    }

    public void setNavigationBarColor(int color) {
        getWindow().setNavigationBarColor(color);
    }

    
    /**
     * Not entered while the edit panel shows.
     */
    public void enterBreathMode() {
        if (!isAnimating && !editModeActive) {
            isAnimating = true;
            mWorkspace.enterBreathMode();
        }
    }

    
    /**
     * Leaving breath mode also closes the folder page.
     */
    public void exitBreathMode() {
        if (isAnimating) {
            isAnimating = false;
            mWorkspace.exitBreathMode();
            dismissFolderPage();
        }
    }

    
    public boolean isPendingRestore() {
        return isFolderOpen;
    }

    
    public PageContainerView getPageContainer() {
        return mPageContainer;
    }

    
    /** The plugin container on the current workspace page, or null. */
    public View getPluginContainer() {
        CellLayout page = mWorkspace.getCurrentCellLayout();
        for (int i = 0; page != null && i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof PluginContainerView) {
                return page.getChildAt(i);
            }
        }
        return null;
    }

    public PagedContainerIndicator getPageContainerIndicator() {
        return mPageIndicator;
    }

    
    public boolean isYoursPagerActive() {
        return mYoursController.isActive();
    }

    
    /**
     * The strip below the screen height: 1920 with a bottom height of 144 gives y 1920 to 2064.
     */
    public Rect rect() {
        final int screenHeight = AmisysHelper.getInstance().screenHeight;
        final int displayWidth = AmisysHelper.getInstance().mScreenWidth;
        final int bottomHeight = AmisysHelper.getInstance().mBottomHeight;
        return new Rect(0, screenHeight, displayWidth, bottomHeight + screenHeight);
    }

    
    @Override
    public void removeItem(View v) {
        finishItemDrag(v);
    }

    
    @Override
    public void replaceItem(View v) {
        showSelectItemWindow(v);
    }

    
    public Rect getSearchBarRect() {
        Rect rect = new Rect();
        mSearchBar.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * A placeholder icon passes its drawable state to the new view.
     */
    public PreInstallShortcut createPreInstallShortcut(ShortcutInfo info) {
        PreInstallShortcut shortcut = (PreInstallShortcut) mInflater.inflate(R.layout.pre_application,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), false);
        shortcut.setOnClickListener(this);
        shortcut.setTag(info);
        shortcut.bindIconCache(info, mIconCache);
        if (info.placeholderIcon != null) {
            shortcut.setState(info.placeholderIcon.getState());
        }
        return shortcut;
    }

    /** Takes an item's view out of a folder outside edit mode; a folder left too small closes. */
    void removeViewFromFolder(Folder folder, CellLayout layout, View view) {
        layout.removeView(view);
        folder.checkFolderState();
    }

    /**
     * Marks the folder closed and animates it back. In edit mode, empty folders go and edit pages
     * refresh unless the arrange panel shows.
     */
    void closeFolder(Folder folder) {
        DebugLog.d("Launcher", "closeFolder(Folder folder)");
        FolderInfo info = folder.getFolderInfo();
        info.mOpened = false;
        folder.animateCloseToIcon(info, folderAnimator);
        mWorkspace.onFolderClosed(info);
        if (isInEditMode() && !folder.isTitleEdited()) {
            removeEmptyFolders();
            if (!editModeActive || !dragController.isArrangePanelVisible()) {
                mWorkspace.refreshEditPages();
            }
        }
    }

    @Override
    public void uninstallItem(View view) {
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        startUninstall(view, info, info.getPackageName());
    }

    public void updateViewPager() {
        mYoursController.updateViewPager();
    }

    public View createShortcutView(ShortcutInfo info) {
        return inflateIcon(R.layout.application, (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
    }

    public CustomAnimationShortcut createCustomAnimationShortcut(ShortcutInfo info) {
        CustomAnimationShortcut shortcut = CustomAnimationShortcut.create(this,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
        shortcut.setOnClickListener(this);
        shortcut.setTag(info);
        return shortcut;
    }

    private void setPreviewVisibility(int visibility) {
        View preventOperationView = mBackgroundView.findViewById(R.id.prevent_operation_view);
        if (preventOperationView != null) {
            preventOperationView.setVisibility(visibility);
        }
    }

    private void onItemRemoved(ItemInfo info) {
        LauncherModel.deleteItemFromDatabase(this, info);
    }

    void onWorkspaceShown() {
        PluginManager.getInstance().onWorkspaceShown(mWorkspace, mWorkspace.getCurrentPage());
    }

    private void onWorkspaceHidden() {
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            PluginManager.getInstance().pausePlugins((CellLayout) mWorkspace.getChildAt(i));
        }
    }

    private void adjustTopPadding() {
        mWorkspace.setPadding(0, AmisysHelper.getInstance().searchBarHeight, 0, 0);
    }

    private void setupActionButton() {
        mSearchBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startAmigoSearchActivity(0);
            }
        });
    }

    private void initSwitchViews() {
        leftArrow = (ImageView) mSearchBar.findViewById(R.id.page_hint_left);
        mPageHintRight = (ImageView) mSearchBar.findViewById(R.id.page_hint_right);
    }

    /**
     * Opens the theme store on its theme or wallpaper page, as mAmigoChange says. Throws
     * ActivityNotFoundException when the store is not installed.
     */
    void launchThemePicker() {
        Intent intent = new Intent();
        intent.setClassName(this, mAmigoChange == AmigoChange.WALLPAPER
                ? "com.obtatec.change.ui.WallpaperMainActivity" : "com.obtatec.change.ui.ThemeMainActivity");
        startActivity(intent);
    }

    /**
     * A folder being renamed when the state was saved is marked open, so it opens again once the
     * loader has bound it.
     */
    private void applyPendingFolderCling() {
        if (mPendingFolder != null) {
            mPendingFolder.mOpened = true;
        }
    }

    /**
     * Message 100 runs onDragFastMove after the drag delay, unless cancelled first.
     */
    private void scheduleFastMove() {
        if (!mHandler.hasMessages(100)) {
            mHandler.sendEmptyMessageDelayed(100, DRAG_DELAY_MS);
        }
    }

    private void cancelFastMove() {
        mHandler.removeMessages(100);
    }

    void updateViewState(View view, float progress) {
        if (view instanceof AnimatedView) {
            ((AnimatedView) view).onStep(this, progress);
        }
    }

    private boolean needsCustomAnimation(ShortcutInfo info) {
        // The low 24 bits of effectType pick the flip style; 0 means a plain icon.
        return (info.effectType & 0x00FFFFFF) != 0;
    }

    private void restartLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private com.obtatec.module.folderpage.FolderPage mFolderPage;

    /**
     * In folder-page mode the folder is shown as a page of a pager over the drag layer that holds
     * every workspace folder.
     */
    private void addFolderOverlay(Folder folder) {
        dismissFolderPage();
        mFolderPage = new com.obtatec.module.folderpage.FolderPage(this);
        mDragLayer.addView(mFolderPage);
        mFolderPage.showFolder(folder);
    }

    private void dismissFolderPage() {
        // a page whose close animation has ended is already closed and removed
        if (mFolderPage != null && mFolderPage.getParent() == mDragLayer) {
            mFolderPage.onClose();
            mDragLayer.removeView(mFolderPage);
        }
        mFolderPage = null;
    }

    /**
     * Empties every page without relayout; every child must be a ViewGroup.
     */
    private void clearWorkspace() {
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            ((ViewGroup) mWorkspace.getChildAt(i)).removeAllViewsInLayout();
        }
    }

    /**
     * Leaves the smart-arrange preview.
     */
    public void updateSmartArrange() {
        mSmartArrange.animateOut();
    }

    private void updateSmartArrangeData() {
        SmartArrangeManager.getInstance(mAppContext).startLongPeriodUpdate();
    }

    private void updateAppsPaneLayout() {
        if (mAppsCustomizePane != null) {
            mAppsCustomizePane.requestLayout();
        }
    }

    /**
     * The guide is shown once, on the first start, when its module is turned on.
     */
    private boolean shouldShowGuidePage() {
        return new com.obtatec.module.guidePage.GuidePageManager().isModuleTurnedOn()
                && !GnUtils.getBooleanPref(this, GUIDE_PAGER_LOADED_KEY, false);
    }

    private void showGuidePage() {
        GnUtils.putBooleanPref(this, GUIDE_PAGER_LOADED_KEY, true);
        startActivity(new Intent(this, com.obtatec.module.guidePage.GuidePageActivity.class));
    }

    /**
     * Items can't be picked up while the workspace is loading, since binding may remove them.
     */
    public boolean isDraggingEnabled() {
        return !mWorkspaceLoading;
    }

    public void setWorkspaceLoading(boolean loading) {
        mWorkspaceLoading = loading;
    }

    /** True while a folder is open, from the start of its open animation to its close. */
    public boolean isFolderOpen() {
        return folderOpen;
    }

    static void dumpDebugInfo() {
        for (int i = 0; i < debugLogs.size(); i++) {
            Log.d(TAG, debugLogs.get(i));
        }
    }

    // LauncherCallbacks under the names the model and its tasks call.
    @Override
    public void bindAppsAdded(ArrayList apps) {
        addNewApps(apps, false);
    }

    @Override
    public void bindAppsUpdated(ArrayList apps) {
        // Sets mAllApps and runs BindItemsRunnable on this thread.
        mAllApps = apps;
        new BindItemsRunnable(this, apps).run();
    }

    @Override
    public void bindArrangedItem(ItemInfo item) {
        ArrayList items = new ArrayList();
        items.add(item);
        bindPageItems(items, 0, 1);
    }

    /** The index letters of the apps an update bound (BindIndexRunnable). */
    @Override
    public void bindItemsRemoved(ArrayList titles) {
        if (appsCustomizeIndex != null) appsCustomizeIndex.addLabels(titles);
    }

    @Override
    public void bindShortcutsAdded(ArrayList items) {
        bindPageItems(items, 0, items.size());
    }

    /** The index letters no app has any more after a removal (BindAppsRunnable). */
    @Override
    public void bindWidgetsAdded(ArrayList titles) {
        if (appsCustomizeIndex != null) appsCustomizeIndex.removeLabels(titles);
    }

    /** While paused the load waits for onResume. */
    @Override
    public boolean deferLoadOnResume() {
        return mPaused;
    }

    @Override
    public FolderInfo findFolderForGroups(List groups) {
        return findFolderContaining(groups);
    }

    /** The items shown on the workspace and hotseat. */
    @Override
    public ArrayList getConfigItems() {
        ArrayList items = new ArrayList();
        for (CellLayout layout : mWorkspace.getAllLayouts()) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                Object tag = layout.getChildAt(i).getTag();
                if (tag instanceof ItemInfo) items.add(tag);
            }
        }
        return items;
    }

    @Override
    public boolean isAllAppsVisible() {
        return isAllAppsVisible2();
    }

    @Override
    public boolean isDragging() {
        return mDragController != null && mDragController.isDragging();
    }

    @Override
    public void onBindComplete() {
        finishBinding();
    }

    @Override
    public boolean onHideOrResetApp() {
        return isHideAppsActive();
    }

    /** New apps were bound: bring their marked items in. */
    @Override
    public void onNewApp() {
        clearNewAppsIndicators(mPaused);
    }

    /**
     * Removes the item's view and its row.
     */
    @Override
    public void removeItemInfo(ItemInfo info) {
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(info);
        mWorkspace.removeItems(items);
        LauncherModel.deleteItemFromDatabase(this, info);
    }
}
