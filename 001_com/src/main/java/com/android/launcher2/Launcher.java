package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoProgressDialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.launcher2.proxy.WidgetManager;
import com.android.launcher2.settings.MenuDialog;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.yours.PageContainerView;
import com.obtatec.module.yours.PagedContainerIndicator;
import com.obtatec.plugin.PluginChangeReceiver;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class Launcher extends FragmentActivity implements View.OnClickListener, View.OnLongClickListener,
        View.OnTouchListener, LauncherCallbacks, com.android.launcher2.missmessage.MissMessageCallbacks,
        WidgetContainer {
    static final int APPWIDGET_HOST_ID = 1024;
    private static final String GUIDE_PAGER_LOADED_KEY = "guide_pager_loaded";
    static final String TAG = "Launcher";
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
    private static final Object sScreenLock = new Object();
    private static int sScreen = 2;
    private static boolean sDrawerOpen = false;
    static LauncherHelper sLoaderCallback = null;
    private static HashMap sWidgetCache = new HashMap<>();
    static final ArrayList debugLogs = new ArrayList<>();
    public static final boolean enableDebugLog = AmigoDebug.ENABLE_DEBUG_LOG;
    private static ArrayList pendingActivityResults = new ArrayList<>();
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
    private Bundle savedState;
    private boolean isWidgetPending;
    private boolean isDragging;
    private boolean isRestoring;
    private View mTopPaddingView;
    private View mSearchBar;
    BubbleTextView lastClickedIcon;
    private View mFadeView;
    ImageView leftArrow;
    ImageView mPageHintRight;
    WorkspacePreview mWorkspacePreview;
    PopupWindow mAllAppsSelWindow;
    boolean isPreviewShowing;
    private View mBackgroundView;
    PageContainerView mPageContainer;
    private PagedContainerIndicator mPageIndicator;
    AppWidgetManager mAppWidgetManager;
    LauncherAppWidgetHost mAppWidgetHost;
    com.android.launcher2.missmessage.MissMessageManager2 mMissMessageManager;
    private AppWidgetProviderInfo mPendingWidgetInfo;
    private FolderInfo mPendingFolder;
    Hotseat mHotseat;
    Context mAppContext;
    private AmigoProgressDialog mProgressDialog;
    public HideAppsManager mHideAppsManager;
    public com.obtatec.module.search.SearchManager2 mSearchManager;
    com.obtatec.smartarrange.SmartArrangePreviewHelper mSmartArrange;
    private com.obtatec.module.common.CommonModule mCommonModule;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizePagedView;
    private boolean mPendingRefresh;
    private AppsCustomizeIndex appsIndex;
    com.obtatec.module.defaultlauncher.DefaultLauncherManager mDefaultLauncherHelper;
    private PluginChangeReceiver mClockPlugin;
    com.obtatec.module.feature.FeatureHelper mFeatureHelper;
    private com.obtatec.module.config.ConfigController mConfigController;
    private long mSentTime;
    Cling mCling;
    private LauncherAssistant mAssistant;
    public GestureAction mGestureAction;
    public com.obtatec.module.dissolvefolder.DissolveFolderManager mDissolveFolderManager;
    public com.obtatec.module.extraapps.ExtraAppsManager mDropHelper;
    private com.obtatec.module.yours.YoursPageManager mYoursController;
    private long mStatisticsTime;
    private ContentObserver mExtraObserver;
    private IconCache mIconCache;
    private LayoutInflater mInflater;
    private LauncherModel mModel;
    SharedPreferences mSharedPrefs;
    public com.obtatec.module.statistics.StatisticsClient mStatisticsServer;
    private int mTouchSlop;
    private com.android.launcher2.missmessage.UnreadLoader mUnreadLoader;
    DragLayer mDragLayer;
    State mState = State.WORKSPACE;
    AmigoChange mAmigoChange = AmigoChange.NONE;
    MenuDialog mMenuDialog = null;
    private AmigoAlertDialog mAlertDialog = null;
    private AmigoAlertDialog mConfirmDialog = null;
    private final BroadcastReceiver mSystemReceiver = new LauncherBroadcastReceiver(this);
    private final ContentObserver mContentObserver = new LauncherContentObserver(this);
    private Rect mSavedRect = null;
    private final int mLongDelay;
    ItemInfo mAddInfo;
    private int[] mTempCell;
    private boolean mPendingShow;
    State mPendingState;
    private SpannableStringBuilder mKeyTextBuilder;
    boolean mLoading;
    private boolean mPaused;
    boolean mFirstResume;
    private boolean mVisible;
    private boolean mAttached;
    private boolean mHasFocus;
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
    PendingOperation mPendingOperation;
    boolean mAllAppsLoaded;
    private com.obtatec.module.hiding.AppHidingHelper mAppHidingHelper;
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
    private StateCallback mStateCallback;
    private boolean mReady;
    Runnable mDelayedRunnable;
    private long mLastResumeTime;
    private final BroadcastReceiver mReceiver;
    final Handler mHandler;
    private View.OnClickListener itemClickListener;
    private boolean mTouchHandled;
    float mTouchDownX;
    float mTouchDownY;
    private int lastOrientation;
    private boolean mMoved;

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
        mPermError = -1;
        mRecentList = new ArrayList<>();
        mErrorMessageView = null;
        mPendingSearchKey = null;
        mActionPending = false;
        mTempLocation = new int[]{0, 0};
        mLastUpdateTime = 0L;
        mSavedInstanceState = null;
        mOnTop = false;
        mPendingOperation = null;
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
        mStateCallback = new StateCallback(this);
        mReady = false;
        mDelayedRunnable = new DelayedRunnable(this);
        mLastResumeTime = 0L;
        mReceiver = new ActionReceiver(this);
        mHandler = new LauncherHandler(this);
        itemClickListener = new ItemClickListener(this);
        mTouchHandled = false;
        mTouchDownX = 0.0F;
        mTouchDownY = 0.0F;
        lastOrientation = -1;
        mMoved = false;
    }

    /**
     * Moves the pivot to the centre of the view so scaling grows and shrinks from the middle. The
     * scale argument is not used.
     */
    final void centerPivot(View view, float scale) {
        view.setPivotX(view.getWidth() / 2.0F);
        view.setPivotY(view.getHeight() / 2.0F);
    }

    private void setCustomizeIndexData(ArrayList data) {
        ArrayList labelData = AppsCustomizeIndex.extractTitles(data);
        if (appsCustomizeIndex != null) {
            appsCustomizeIndex.setData(labelData);
        }
    }

    /**
     * Callers get back the same list object they passed in, not a copy; each element must be a
     * ShortcutInfo or the cast throws.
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
        // Only the items whose launchStatus is 1 are collected and then removed, so the passed
        // list itself is changed and returned; it keeps every item with any other status.
        infos.removeAll(visibleInfos);
        return infos;
    }

    private void bindPendingItems(ArrayList items) {
        // An empty list returns at once; otherwise only the shortcuts that rebindShortcuts puts
        // into workspaceItems are bound, starting from index 0.
        if (items.size() == 0) {
            return;
        }

        ArrayList workspaceItems = new ArrayList();
        rebindShortcuts(items, workspaceItems);

        if (workspaceItems.size() != 0) {
            bindPageItems(workspaceItems, 0, workspaceItems.size());
        }
    }

    final void dispatchToCustomizePane(ArrayList tabData) {
        // Apps are handed over only once, while the paged view has no data yet, and only when that
        // menu style is enabled.
        if (tabData != null && mAppsCustomizePagedView != null && !mAppsCustomizePagedView.isDataLoaded() &&
        		MainMenuStyleDialog.isStyleEnabled()) {
        	mAppsCustomizePagedView.setAppInfos(tabData);
        }
    }

    final void dispatchToCustomizeTab(ArrayList tabData) {
        if (tabData != null && mAppsCustomizePane != null && !mAppsCustomizePane.getAppsContainer().isDataLoaded()) {
        	mAppsCustomizePane.getAppsContainer().setApps(tabData, true);
        	setCustomizeIndexData(tabData);
        }
    }

    private void setIndexDataAndReset(ArrayList tabData) {
        if (tabData != null) {
            ArrayList labelData = AppsCustomizeIndex.extractTitles(tabData);
            if (appsIndex != null) {
                appsIndex.resetCacheIndex();
                appsIndex.setData(labelData);
            }
        }
    }

    private void prepareWidgetDrop(final int requestCode, final int resultCode) {
        Runnable pendingRunnable = null;
        int screen = mAddInfo.screen;
        CellLayout dropLayout = (CellLayout) mWorkspace.getChildAt(screen);
        int dropMode = 0;
        AppWidgetHostView widgetView = null;
        // requestCode -1 means a widget result and uses drop mode 3, with resultCode used as the
        // widget id. requestCode 0 means a shortcut and uses drop mode 4.
        if (requestCode == -1) {
            dropMode = 3;
            int appWidgetId = resultCode;
            widgetView = mAppWidgetHost.createView(this, appWidgetId, mPendingWidgetInfo);
            pendingRunnable = new AddWidgetRunnable(this, resultCode, widgetView, requestCode);
        } else if (requestCode == 0) {
            dropMode = 4;
            pendingRunnable = new ShortcutRunnable(this, requestCode);
        }

        // With no drag view there is nothing to animate into place, so the work runs at once. For
        // any requestCode other than -1 or 0, pendingRunnable stays null and this call throws.
        if (mDragLayer.getDragView() == null) {
            pendingRunnable.run();
        } else {
            // When a drag view is showing, placeDroppedItem receives the runnable and drops the
            // view into the cell before the item is added.
            mWorkspace.placeDroppedItem(mAddInfo, dropLayout, (DragView) mDragLayer.getDragView(), pendingRunnable,
                    dropMode, widgetView, true);
        }
    }

    /**
     * Returns {width, height} in pixels for a block of spanX by spanY cells, using the shared grid
     * metrics. A span of 0 gives a negative size, because it subtracts one gap.
     */
    static int[] calcCellSizePixels(int spanX, int spanY) {
        int[] WH = new int[2];
        int cellWidth = AmisysHelper.getInstance().gridMetrics.cellWidth;
        int cellHeight = AmisysHelper.getInstance().gridMetrics.cellHeight;
        int widthGap = AmisysHelper.getInstance().gridMetrics.widthGap;
        int heightGap = AmisysHelper.getInstance().gridMetrics.heightGap;
        // Gaps are counted only between cells, so a span of n cells adds n - 1 gaps. For example,
        // a cell width of 80, a gap of 10 and spanX 3 give 80*3 + 10*2 = 260 pixels.
        int w = cellWidth * spanX + widthGap * (spanX - 1);
        int h = cellHeight * spanY + (spanY - 1) * heightGap;
        WH[0] = w;
        WH[1] = h;
        return WH;
    }

    private View findShortcutView(CellLayout cellLayout, ComponentName componentName) {
        int childCount = cellLayout.getChildCount();
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        for (int i = 0; i < childCount; i++) {
            View view = cellLayout.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                // Matches on both package and class name of the explicit component. Shortcuts
                // whose intent has no component are skipped, and the first match is returned.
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

    private void completeAddAppWidget(int appWidgetId, long container, int screen, AppWidgetHostView hostView,
            AppWidgetProviderInfo appWidgetInfo) {
        if (appWidgetInfo == null) {
            appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        }

        CellLayout cellLayout = mWorkspace.screenLayouts.getCellLayoutAt(screen);
        if (cellLayout == null) {
            DebugLog.d(TAG, "completeAddAppWidget layout is null");
            return;
        }

        int[] minWidgetSpan = getWidgetResizeCellSize(this, appWidgetInfo);
        int[] spanXY = getWidgetCellSize(this, appWidgetInfo);
        int[] xy = mTempCell;
        int[] touchXY = mAddInfo.dropPos;
        int[] result = new int[2];

        boolean foundCellSpan = false;
        // A cell position that was saved earlier wins over a search and also fixes the span. A
        // touch point comes next and may shrink the span between the minimum and the default. With
        // neither, the first vacant cell that fits the minimum span is used.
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
            // findNearestVacantArea writes the chosen cell into xy and the span it settled on into
            // result, so both are copied back before the info is built.
            foundCellSpan = (cellXY != null);
            spanXY[0] = result[0];
            spanXY[1] = result[1];
        } else {
            foundCellSpan = cellLayout.findVacantCell(xy, minWidgetSpan[0], minWidgetSpan[1]);
        }

        // When no space is found, the widget id that was already allocated is released on a
        // background thread, so the host does not keep an id that no view uses.
        if (!foundCellSpan) {
            if (appWidgetId != -1) {
                Thread thread = new DeleteWidgetThread(this, "deleteAppWidgetId", appWidgetId);
                thread.start();
            }
            boolean hotseat = isHotseatLayout(cellLayout);
            showOutOfSpaceMessage(hotseat);
            return;
        }

        // Build the widget info and save it to the database
        WidgetItemInfo launcherInfo = new WidgetItemInfo(appWidgetId, appWidgetInfo.provider);
        launcherInfo.spanX = spanXY[0];
        launcherInfo.spanY = spanXY[1];
        launcherInfo.extraFlags = mAddInfo.extraFlags;
        launcherInfo.extraValue = mAddInfo.extraValue;
        launcherInfo.extraType = mAddInfo.extraType;
        launcherInfo.extraData = mAddInfo.extraData;

        // The row is written to the database before any view exists. When isWidgetPending is set,
        // only the database row is made here and no view is attached.
        LauncherModel.addItemToDb(this, launcherInfo, container, screen, xy[0], xy[1], false);

        if (!isWidgetPending) {
            // A host view made earlier for the drop animation is reused. Otherwise a new one is
            // created and bound to the widget id.
            if (hostView == null) {
                launcherInfo.hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);
                launcherInfo.hostView.setAppWidget(appWidgetId, appWidgetInfo);
            } else {
                launcherInfo.hostView = hostView;
            }
            launcherInfo.hostView.setTag(launcherInfo);
            launcherInfo.hostView.setVisibility(View.VISIBLE);
            launcherInfo.attachTo(this);
            launcherInfo.hostView.setOnClickListener(this);

            mWorkspace.addWidgetToLayout(launcherInfo.hostView, cellLayout, screen, xy[0], xy[1], launcherInfo.spanX,
                    launcherInfo.spanY, isWorkspaceLocked());

            // Amigo widgets are told their screen, resumed when they are shown and stopped when
            // covered, so they know the page they now sit on.
            View widget = WidgetManager.SingltInstance.findAmigoWidget(launcherInfo.hostView);
            if (widget != null) {
                WidgetManager.SingltInstance.setScreenOnWidget(widget, screen);
                WidgetManager.SingltInstance.resumeWhenShown(widget, screen);
                WidgetManager.SingltInstance.stopCovered(widget, screen);
            }
            setupWidgetView(launcherInfo.hostView, appWidgetInfo);
        }
        // The pending add state is reset on the success path only; the early returns above leave
        // mAddInfo as it is.
        clearPendingItemInfo();
    }

    private void uninstallPackage(int flags, String pkgName, String scheme) {
        mPendingSearchKey = pkgName;
        // A package without the system flag only gets a toast. Only packages that carry
        // FLAG_SYSTEM are sent to the system uninstall screen.
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            GnUtils.showToast(this, 2131296531);
        } else {
            try {
                Intent uninstallIntent = new Intent("android.intent.action.DELETE",
                        Uri.fromParts("package", pkgName, scheme));
                // The uninstall screen runs in its own task and stays out of recents. Any failure
                // to start it is ignored, and mPendingSearchKey is still set.
                uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(uninstallIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the locale, mcc, mnc and country in the same order they are stored. A missing or short
     * file leaves the rest of the fields unchanged and is not reported.
     */
    private static void loadLocalePrefs(Context context, LauncherHelper cb) {
        DataInputStream input = null;
        try {
            input = new DataInputStream(context.openFileInput(PREFERENCES_FILE));
            cb.locale = input.readUTF();
            cb.mcc = input.readInt();
            cb.mnc = input.readInt();
            cb.country = input.readUTF();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The stream is always closed, even after a read error, and a failure while closing is
            // ignored.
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
        DebugLog.d(TAG, "updateConfigTheme Info :" + view.getTag());
        Object info = view.getTag();
        if (info instanceof ShortcutInfo) {
            ShortcutInfo itemInfo = (ShortcutInfo) info;
            Intent intent = itemInfo.mIntent;

            if (view instanceof BubbleTextView) {
                BubbleTextView icon = (BubbleTextView) view;

                resolveItemTitle(itemInfo, intent);
                GnUtils.openAppWithCheck(this, itemInfo, mIconCache);
                icon.applyFromShortcut(itemInfo, mIconCache);
            }
        } else if (info instanceof FolderInfo) {
            // Any view whose tag is a FolderInfo is assumed to be a FolderIcon; any other view
            // type would throw here.
            FolderIcon folderIcon = (FolderIcon) view;
            folderIcon.refreshPreviews(screenId, mIconCache);
        } else if (view instanceof LauncherAppWidgetHostView) {
            if (mDragController != null) {
                mDragController.cancelDrag();
            }
            LauncherAppWidgetHostView hostView = (LauncherAppWidgetHostView) view;
            WidgetItemInfo launcherInfo = (WidgetItemInfo) hostView.getTag();
            content.removeView(view);
            unbindAppWidget(launcherInfo);
            hostView.destroyDrawingCache();
            bindAppWidget(launcherInfo);
        }
    }

    private void changeState(final State toState, final View toView, final boolean animated, boolean layoutChanged,
            final Runnable onCompleteRunnable) {
        if (AmisysHelper.getInstance().hasBlackBackground) {
            setLauncherBackground(0xFF000000);
        }
        if (AmisysHelper.getInstance().fullScreenMode) {
            exitFullScreen();
        }
        GnUtils.applyWindowStyle(getWindow());

        // A running state animation is cancelled first, so two transitions never drive the same
        // views at once.
        if (mStateAnimation != null) {
            mStateAnimation.cancel();
        }

        Resources res = getResources();
        int duration = res.getInteger(2131755026);
        int statesDuration = res.getInteger(2131755029);
        // The scale comes from an integer resource, so it can only be a whole number.
        float scale = res.getInteger(2131755027);

        // With no target view given, the apps view of the current menu style (tab host or pane) is
        // animated instead.
        View animatedView = toView;
        if (animatedView == null) {
            // Fall back to the apps view of the current main menu style
            if (MainMenuStyleDialog.isTabHostStyle(mAppContext)) {
                animatedView = mAppsCustomizeTabHost;
            } else {
                animatedView = mAppsCustomizePane;
            }
        }
        View workspace = mWorkspace;
        Animator workspaceAnim = null;

        if (toState == State.WORKSPACE) {
            int stagger = res.getInteger(2131755031);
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
            // The workspace starts fully transparent and fades in while the apps view fades out,
            // both over statesDuration.
            workspace.setAlpha(0.0f);

            ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(workspace, "alpha", 0f, 1f).setDuration(statesDuration);

            // Kick off animations
            mStateAnimation = AnimatorHelper.createAnimatorSet();

            onViewDragged(animatedView, animated, true);
            onViewDragged(workspace, animated, true);

            mStateAnimation.addListener(new FadeOutAnimatorListener(this, animatedView, workspace, animated,
                    onCompleteRunnable));
            mStateAnimation.playTogether(alphaAnim2, alphaAnim);
            if (avdAnim != null) {
                mStateAnimation.play(avdAnim);
            }
            if (workspaceAnim != null) {
                mStateAnimation.play(workspaceAnim);
            }
            // In edit mode the extra state animation is skipped.
            if (mState != State.EDIT_MODE) {
                playStateAnimation(true, true, layoutChanged);
            }
            onViewCollapsed(animatedView, animated, true);
            onViewCollapsed(workspace, animated, true);

            // The set is captured before posting, so the runnable starts this set even if
            // mStateAnimation is replaced before the post runs.
            final AnimatorSet stateAnimationTemp = mStateAnimation;
            mWorkspace.post(new StartAnimatorRunnable(this, stateAnimationTemp));
        } else {
            // Without animation every callback is fired right away in the order dragged,
            // collapsed, expanded, and workspace interaction is turned off.
            if (animatedView != null) {
                animatedView.setVisibility(View.GONE);
            }
            onViewDragged(animatedView, animated, true);
            onViewCollapsed(animatedView, animated, true);
            onViewExpanded(animatedView, animated, true);
            onViewDragged(workspace, animated, true);
            onViewCollapsed(workspace, animated, true);
            onViewExpanded(workspace, animated, true);
            mWorkspace.setInteractionEnabled(false);

            playStateAnimation(true, false, false);
        }
    }

}
