/*
 * A panel that pops out of a launcher folder's surprise shortcut and lists apps for the folder's
 * category, with per-item download buttons and exposure reporting. showInFolder stores the folder
 * and its category id and measures the shortcut's offset. It then calls animateOpen, which
 * attaches the panel to the drag layer and grows it from the shortcut. At the animation's start,
 * OpenAnimatorListener may call requestDetail, which either fills the list through showListPage or
 * shows the progress view. updatePackage first dismisses the detail image, or else shrinks the
 * panel back toward the shortcut, after which CloseAnimatorListener calls onCloseComplete to
 * detach it and drop the folder. The child view fields exist only after onFinishInflate, so
 * instances must come from newInstance, and folder must be set before any offset or animation
 * work.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.BitmapUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.R;
import com.android.launcher2.download.DownloadApp;
import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.download.DownloadUtils;
import com.obtatec.module.folderpage.FolderPageController;
import com.obtatec.module.folderpage.FolderPageManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.DownloadTask;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.SurpriseDataListener;
import com.obtatec.module.surpriseapp.SurpriseShortcut;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.ContentChangeListener;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.data.ServerConfigure;
import com.obtatec.module.surpriseapp.data.SurpriseAppDataManager;
import com.obtatec.module.surpriseapp.request.SurpriseAppManager;
import com.obtatec.module.surpriseapp.statistics.DownloadRecord;
import com.obtatec.module.surpriseapp.statistics.EventDispatcher;
import com.obtatec.module.surpriseapp.statistics.TencentStatistics;

import java.util.concurrent.ConcurrentHashMap;

public class SurpriseAppListView extends LinearLayout implements FolderListener {
    private static final String TAG = "SurpriseApp.SurpriseAppListView";
    /**
     * Animation lengths in milliseconds, passed to setDuration on the open and close animators.
     */
    private static final int OPEN_DURATION = 350;
    private static final int CLOSE_DURATION = 250;

    /**
     * Panel size read from the detail_logo dimensions. It is used both to lay the panel out in the
     * folder and to center the shortcut offset.
     */
    int mWidth;
    int mHeight;

    int detailPaddingX;
    int detailPaddingY;

    /**
     * Translation from the panel's center to the shortcut's center. It is the start point of the
     * open animation and the end point of the close animation.
     */
    private float offsetX = 0;
    private float offsetY = 0;

    /**
     * Padding captured in init, restored whenever the detail image is dismissed.
     */
    int mPaddingLeft;
    int mPaddingRight;
    int mPaddingTop;
    int mPaddingBottom;

    Context mContext;

    private ObjectAnimator openAnimator;
    private ObjectAnimator closeAnimator;

    Folder folder;

    ListView mListView;
    ImageView detailImageView;
    /**
     * Set true only when animateOpen attaches the panel and false when a close starts;
     * updatePackage does nothing while it is false.
     */
    boolean isOpen;

    Handler mHandler = new Handler();

    private LinearLayout progressLayout;
    private LinearLayout networkHintLayout;
    private SurpriseAppListAdapter listAdapter;

    /**
     * Limits the list exposure report to once per opening. It is reset by showInFolder and by the
     * close branch of updatePackage.
     */
    private boolean exposureReported = false;
    /**
     * Category id of the current folder. It is the key for category-list requests, surprise-item
     * checks and exposure marks.
     */
    int folderId;
    boolean fromFolderOpen;

    private int itemSpacingX;
    private int itemSpacingY;

    public SurpriseAppListView(Context context) {
        super(context);
        init(context);
    }

    public SurpriseAppListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SurpriseAppListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Cleared on every showInFolder.
     */
    ConcurrentHashMap downloadStates = new ConcurrentHashMap();

    /**
     * The data listener is registered with each category-list request. The content listener is
     * added to ServerConfigure while the panel is shown and removed when it closes.
     */
    private SurpriseDataListener surpriseListener = new ListDetailUpdateListener(this);
    private ContentChangeListener appStateListener = new ListChangeObserver(this);

    /**
     * Asks the data manager for the category list and hands it surpriseListener. A non-empty list
     * for a category without surprise items records a click and fills the list at once; a null or
     * empty list, or a category with surprise items, shows the progress view instead.
     */
    final void requestDetail() {
        DebugLog.d(TAG, "requestDetail");
        int categoryId = folderId;

        final AppCategoryList categoryList = SurpriseAppDataManager.getInstance(mContext).requestCategoryList(categoryId, surpriseListener);

        if (categoryList != null && categoryList.isEmpty() == false && !SurpriseUtils.hasSurpriseItem(mContext, categoryId)) {
            DebugLog.d(TAG, "requestDetail has value");
            StatisticsUtil.recordSurpriseAppClick(mContext, String.valueOf(categoryList.getCategoryId()));
            showListPage(categoryList);
        } else {
            showProgress();
        }

    }

    /**
     * Like showNetworkHint and showProgress, this leaves exactly one of the four content views
     * visible, here the list.
     */
    private void showDetailPage() {
        Log.d(TAG, "showDetailPage");
        progressLayout.setVisibility(View.GONE);
        networkHintLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        detailImageView.setVisibility(View.GONE);
    }

    final void showNetworkHint() {
        Log.d(TAG, "showNetworkConnectHint");
        progressLayout.setVisibility(View.GONE);
        networkHintLayout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        detailImageView.setVisibility(View.GONE);
    }

    /**
     * Centers the panel over the shortcut. Example: shortcut left 100, width 60, panel width 400
     * gives 100 - 200 + 30 = -70. Integer division applies to the halves before the result becomes
     * a float. The shortcut must already be laid out, or its visible rect is meaningless.
     */
    private void computeShortcutOffset() {

        SurpriseShortcut shortcut = folder.getSurpriseView();

        Rect rect = new Rect();

        shortcut.getGlobalVisibleRect(rect);

        offsetX = rect.left - mWidth / 2 + shortcut.getWidth() / 2;

        int top = rect.top - mHeight / 2;
        offsetY = top + shortcut.getHeight() / 2;
    }

    /**
     * Joins folder item id, category id, app id, state, fee and title with slashes. Because itemId
     * and fee are floats they print with a decimal: id 12, category 3, app 501, state 1, fee 0 and
     * title Maps give "12.0/3/501/1/0.0/Maps".
     */
    private String buildRecordKey(int state, ListItemInfo detailInfo) {

        float itemId = folder.getFolderInfo().id;

        int openItemType = folderId;
        int appId = detailInfo.getAppId();
        int position = state;
        float cost = detailInfo.getFee();
        String appName = detailInfo.getTitle();

        StringBuilder sb = new StringBuilder();
        sb.append(itemId);
        sb.append("/");
        sb.append(openItemType);
        sb.append("/");
        sb.append(appId);
        sb.append("/");
        sb.append(position);
        sb.append("/");
        sb.append(cost);
        sb.append("/");
        sb.append(appName);

        return sb.toString();
    }

    /**
     * Does nothing while a close is already running. It cancels a running open first so the two
     * animators do not drive the same properties at once.
     */
    private void animateClose() {
        Log.d(TAG, "animateClose");
        if (closeAnimator == null || !closeAnimator.isRunning()) {

            if (openAnimator != null) {
                openAnimator.cancel();
            }

            // Undoes the touch lock that animateOpen sets on the folder's page controller when
            // arrange mode is on.
            if (FolderPageManager.getInstance().isArrangeEnabled()) {
                if (null != folder) {
                    FolderPageController controller = folder.getPageController();
                    if (null != controller) {
                        controller.setTouchLocked(false);
                    }
                }
            }

            // Fades out and shrinks from full size to zero while moving toward the shortcut
            // offset. Alpha has one value, so it animates from the current alpha.
            closeAnimator = AnimatorFactory.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("alpha", 0.0f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0.0f),
                    PropertyValuesHolder.ofFloat("translationX", 0.0f, offsetX),
                    PropertyValuesHolder.ofFloat("translationY", 0.0f, offsetY));

            closeAnimator.setInterpolator(com.peldanex.interpolator.InterpolatorManager.getInstance().getInterpolator("A1-InCubic"));
            closeAnimator.addListener(new CloseAnimatorListener(this));
            closeAnimator.setDuration(CLOSE_DURATION);

            // The hardware layer stays on only for the animation; CloseAnimatorListener resets it
            // to none at the end.
            setLayerType(LAYER_TYPE_HARDWARE, null);

            closeAnimator.start();
        }
    }

    /**
     * Switches to the list view and installs a new adapter for the given list on each call.
     */
    final void showListPage(final AppCategoryList detail) {

        DebugLog.d(TAG, "showListPage");

        showDetailPage();
        listAdapter = new SurpriseAppListAdapter(this, detail);
        mListView.setAdapter(listAdapter);

        int position = detail.getCategoryId();

        // Posting defers the visible-row check to a later pass of the UI thread, after the new
        // adapter's rows can be laid out. The category id is passed as the task's position.
        mListView.post(new VisibleReportTask(this, position));

    }

    /**
     * App id and size are converted to strings for the download request, and the last two request
     * fields are left null.
     */
    private DownloadApp buildDownloadRequest(ListItemInfo detailInfo) {
        String appId = String.valueOf(detailInfo.getAppId());
        String packageName = detailInfo.getPackageName();
        String appName = detailInfo.getTitle();

        String apkURL = detailInfo.getApkUrl();

        String apkSize = String.valueOf(detailInfo.getSize());

        DebugLog.d(TAG, "lcf , downloadargs url :" + apkURL + " package " + packageName);
        return new DownloadApp(appId, packageName, appName, apkURL, apkSize, null, null);
    }

    /**
     * Inflating from the layout makes onFinishInflate run setupView. A panel built only through a
     * constructor keeps its child view fields null.
     */
    public static SurpriseAppListView newInstance(Context ctx) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        SurpriseAppListView view = (SurpriseAppListView) inflater.inflate(R.layout.surprise_list_layout, null);
        return view;
    }

    /**
     * Called from every constructor. When the panel is inflated, the padding read here comes from
     * the layout attributes applied by the super constructor.
     */
    private void init(Context context) {
        DebugLog.d(TAG, "init");
        mContext = context;
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

        detailPaddingX = context.getResources().getDimensionPixelSize(R.dimen.detail_padding_x);
        detailPaddingY = context.getResources().getDimensionPixelSize(R.dimen.detail_padding_y);

        mWidth = context.getResources().getDimensionPixelSize(R.dimen.detail_logo_width);
        mHeight = context.getResources().getDimensionPixelSize(R.dimen.detail_logo_height);

        itemSpacingX = context.getResources().getDimensionPixelSize(R.dimen.detail_spacing_x);
        itemSpacingY = context.getResources().getDimensionPixelSize(R.dimen.detail_spacing_y);

        setFocusableInTouchMode(true);

        // Each constructed panel registers its own download listener with the shared download
        // manager.
        DownloadAppManagerImpl.getInstance().addListener(new ListViewDownloadListener(this));
    }

    /**
     * Reports at most once per opening. Every row from first to last visible is reported and
     * marked exposed, so ListScrollListener skips those rows later; first 0 and last 4 report five
     * rows. A last position of -1 means no rows are laid out yet, so nothing is reported and the
     * flag stays false.
     */
    final void reportVisibleItems(int categoryId) {

        if (mListView == null) {
            return;
        }

        int firstPosition = mListView.getFirstVisiblePosition();
        int lastPosition = mListView.getLastVisiblePosition();

        if (lastPosition == -1) {
            return;
        }

        DebugLog.d(TAG, "firstPositon " + firstPosition + " lastPosition " + lastPosition);

        if (!exposureReported) {
            TencentStatistics.reportListExposure();
            exposureReported = true;

            for (int index = firstPosition; index <= lastPosition; index++) {
                TencentStatistics.reportAppInfoExposure(categoryId, index);
                SurpriseAppManager.getInstance().markExposed(categoryId, index);
            }
        }
    }

    /**
     * Delegates placement in the folder to SurpriseUtils, using the panel size from init.
     */
    private void layoutInFolder() {
        SurpriseUtils.layoutIconInFolder(this, folder, mWidth, mHeight);
    }

    /**
     * Finds the child views by id and wires their listeners. The casts rely on the
     * surprise_list_layout view types.
     */
    private void setupView() {
        DebugLog.d(TAG, "setupView");

        progressLayout = (LinearLayout) findViewById(R.id.surprise_progress_layout);
        networkHintLayout = (LinearLayout) findViewById(R.id.networkconnect_layout);

        TextView checkNetwork = (TextView) findViewById(R.id.network_check);
        checkNetwork.setOnClickListener(new ListCheckClickListener(this));

        mListView = (ListView) findViewById(R.id.list_view);

        detailImageView = (ImageView) findViewById(R.id.detail_image);
        detailImageView.setOnClickListener(new DetailImageClickListener(this));
        mListView.setOnScrollListener(new ListScrollListener(this));

    }

    protected void showProgress() {
        Log.d(TAG, "showProgress");
        progressLayout.setVisibility(View.VISIBLE);
        networkHintLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        detailImageView.setVisibility(View.GONE);
    }

    /**
     * Updates a download button only if its tag equals this item's package name, so a button
     * tagged for another item is left alone.
     */
    protected void checkDownloadState(ListItemInfo detailInfo, ListItemDownloadButton mDownloadBtn) {
        DebugLog.d(TAG, "checkDownloadState detailInfo.getPackageName()=" + detailInfo.getPackageName() + " mDownloadBtn.getTag()=" + mDownloadBtn.getTag());
        if (detailInfo.getPackageName() == null || !detailInfo.getPackageName().equals((String) mDownloadBtn.getTag())) {
            return;
        }

        SurpriseAppHelper surpriseHelper = SurpriseAppHelper.getInstance(mContext);

        final String packageName = detailInfo.getPackageName();
        final int state = surpriseHelper.getStoredMode(packageName);
        Log.w(TAG, "Check download state. state = " + state + " detailInfo=" + detailInfo.getTitle());
        // With no download tasks at all, the stored mode for the package is used, and -1 (nothing
        // stored) becomes state 0.
        if (!surpriseHelper.hasDownloadTasks()) {
            Log.w(TAG, "Not need check download state.");
            if (state != -1) {
                mDownloadBtn.setState(state);
            } else {
                mDownloadBtn.setState(0);
            }
        } else {
            // With a task, the mode is 2 unless progress equals total size; then it becomes 5 if
            // the package is installed or 0 if not, and the task is removed. Progress 40 of 100
            // gives mode 2 and a progress bar at 40/100. The comparison is exact float equality.
            DownloadTask task = surpriseHelper.getDownloadTask(packageName);
            if (task != null) {
                float current = task.getProgress();
                float total = task.getTotalSize();
                boolean installed = DownloadUtils.isPackageInstalled(mContext, packageName);
                int mode = 2;
                if (current == total && installed) {
                    mode = 5;
                    surpriseHelper.removeDownloadTask(packageName);
                } else if (current == total && !installed) {
                    mode = 0;
                    surpriseHelper.removeDownloadTask(packageName);
                }
                // The record key is saved with the mode just chosen, so a later buildRecordCode
                // reads it back from stored values.
                final String recordKey = buildRecordKey(mode, detailInfo);
                SurpriseAppHelper.getInstance(mContext).saveRecordCode(packageName, recordKey);
                mDownloadBtn.setState(mode);
                if (mode == 2) {
                    mDownloadBtn.updateProgress(current, total);
                }
            } else {
                if (state != -1) {
                    mDownloadBtn.setState(state);
                } else if (state == -1) {
                    mDownloadBtn.setState(0);
                }
            }
        }
    }

    /**
     * Deletes the downloaded file named after the info string: "com.example.app" becomes
     * "com.example.app.apk".
     */
    @Override
    public void notifyInstallSuccess(Folder folder, String info) {
        String apkname = info + ".apk";
        DownloadUtils.deleteApk(mContext, apkname);
    }

    /**
     * Runs only after inflation has found the list. It starts the download, sets the button to
     * state 1 and saves a record key with state 1. It then dispatches event 30 with a
     * DownloadRecord and records the click.
     */
    protected void startDownload(ListItemInfo detailInfo, ListItemDownloadButton mDownloadBtn) {
        if (mListView != null) {
            try {
                DownloadAppManagerImpl.getInstance().startDownload(buildDownloadRequest(detailInfo));
                mDownloadBtn.setState(1);
                String recode = buildRecordKey(1, detailInfo);
                Log.d(TAG, "startDownloadApp start download app. recode = " + recode);
                DebugLog.d(TAG, "startDownloadApp itemInfo.getPackageName()=" + detailInfo.getPackageName());
                SurpriseAppHelper.getInstance(mContext).saveRecordCode(detailInfo.getPackageName(), recode);

                DownloadRecord download = new DownloadRecord(
                        detailInfo.getAppId(), detailInfo.getPackageName(), detailInfo.getTitle(), detailInfo.getFee());
                download.versionName = BitmapUtils.getVersionName(mContext);
                download.categoryId = detailInfo.getCategoryId();
                download.count = com.obtatec.module.surpriseapp.SurpriseAppHelper.getInstance(mContext).getCount(detailInfo.getCategoryId());

                EventDispatcher.getInstance().dispatch(30, download);

                StatisticsUtil.recordSurpriseDownloadClick(mContext);

                // Click and download reports for surprise categories carry the current time as the
                // item's timestamp.
                if (SurpriseUtils.hasSurpriseItem(mContext, detailInfo.getCategoryId())) {
                    detailInfo.setTimestamp(System.currentTimeMillis());
                    TencentStatistics.reportAppClick(detailInfo);
                    TencentStatistics.reportAppDownload(detailInfo);
                }
            } catch (IllegalArgumentException exception) {
                SurpriseAppHelper.getInstance(mContext).removePrefKey(detailInfo.getPackageName());
            } catch (Exception exception) {
                SurpriseAppHelper.getInstance(mContext).removePrefKey(detailInfo.getPackageName());
            }
        }
    }

    /**
     * Does nothing while an open is already running, and cancels a running close first. Attaching,
     * layout, the touch lock and isOpen happen only when the panel has no parent.
     */
    public void animateOpen(boolean requestList) {
        Log.d(TAG, "animateOpen");
        if (openAnimator == null || !openAnimator.isRunning()) {

            if (closeAnimator != null) {
                closeAnimator.cancel();
            }

            if (getParent() == null) {
                // folder must already be set by showInFolder, because the drag layer is reached
                // through it before the later null check.
                folder.getLauncher().getDragLayer().addView(this);
                layoutInFolder();

                if (FolderPageManager.getInstance().isArrangeEnabled()) {
                    if (null != folder) {
                        FolderPageController controller = folder.getPageController();
                        if (null != controller) {
                            controller.setTouchLocked(true);
                        }
                    }
                }

                isOpen = true;
            }

            // Grows from zero scale at the shortcut offset to full size at its laid-out position,
            // fading in from transparent.
            openAnimator = AnimatorFactory.ofPropertyValuesHolder(
                    this,
                    PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat("translationX", offsetX, 0.0f),
                    PropertyValuesHolder.ofFloat("translationY", offsetY, 0.0f));

            openAnimator.setInterpolator(com.peldanex.interpolator.InterpolatorManager.getInstance().getInterpolator("D2-OutBack"));
            // requestList is forwarded so the list is requested only when the animation starts,
            // not before.
            openAnimator.addListener(new OpenAnimatorListener(this, requestList));
            openAnimator.setDuration(OPEN_DURATION);

            setLayerType(LAYER_TYPE_HARDWARE, null);

            openAnimator.start();
        }
    }

    /**
     * Resets the per-opening state and shows progress first. When requestList is false it shows
     * the network hint instead, and the open listener will not request the list. It then measures
     * the offset, animates open and registers the content listener.
     */
    @Override
    public void showInFolder(Folder openFolder, boolean requestList) {

        DebugLog.d(TAG, "open");

        downloadStates.clear();
        showProgress();

        folder = openFolder;
        // Set before animateOpen, because requestDetail reads folderId when the open animation
        // starts.
        folderId = folder.getFolderInfo().categoryId;
        fromFolderOpen = requestList;
        exposureReported = false;

        if (!requestList) {
            showNetworkHint();
        }

        computeShortcutOffset();
        animateOpen(requestList);

        ServerConfigure.getInstance().addListener(appStateListener);
    }

    /**
     * Acts only while open. If the detail image is showing, this call just dismisses it and the
     * panel stays open; otherwise it closes the panel.
     */
    @Override
    public void updatePackage(String arguments) {
        DebugLog.d(TAG, "close");
        if (isOpen) {

            if (detailImageView.getVisibility() == View.VISIBLE) {
                Log.d(TAG, "close mDetailImageView is visible");
                detailImageView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);

                setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);

            } else {
                // Clears the open flag, the exposure flag and the category's exposure marks, so
                // the next opening reports exposures again.
                isOpen = false;
                exposureReported = false;
                int categoryId = folderId;
                if (SurpriseUtils.hasSurpriseItem(mContext, categoryId)) {
                    SurpriseAppManager.getInstance().clearExposed(categoryId);
                }

                animateClose();

                // The cancel is recorded only when arguments is non-null.
                if (arguments != null) {
                    StatisticsUtil.recordSurpriseDetailCancel(mContext, arguments);
                }
                ServerConfigure.getInstance().removeListener(appStateListener);

            }
        }
    }

    /**
     * Installs the downloaded app directly, as a file when the platform supports it and as an app
     * otherwise. It then saves a record code with mode 5, but only if an app id was stored for the
     * package.
     */
    protected void onSilentInstallFailed(ListItemInfo detailInfo) {
        if (DownloadUtils.isFileInstallSupported()) {
            DownloadAppManagerImpl.getInstance().installFile(buildDownloadRequest(detailInfo));
        } else {
            DownloadAppManagerImpl.getInstance().installApp(buildDownloadRequest(detailInfo));
        }
        final String packageName = detailInfo.getPackageName();
        String recode = buildRecordCode(packageName, 5);
        Log.d(TAG, "Silent install faile. recode = " + recode);
        if (recode != null) {
            SurpriseAppHelper.getInstance(mContext).saveRecordCode(packageName, recode);
        }
    }

    @Override
    public boolean isShowing() {
        return isOpen;
    }

    /**
     * Called by CloseAnimatorListener once the close animation ends. It detaches from the drag
     * layer and lets the folder finish closing and run its surprise animation. After folder is
     * cleared here, any new opening must go through showInFolder again.
     */
    public void onCloseComplete() {
        Log.d(TAG, "onCloseComplete");
        DragLayer dragLayer = (DragLayer) getParent();
        if (dragLayer != null) {
            dragLayer.removeView(this);
        }

        clearFocus();

        folder.finishClose();
        folder.startSurpriseAnimation();

        folder = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupView();
    }

    /**
     * Consumes every touch that reaches the panel, so those events are not passed up to its
     * parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    public void showToast(int resId) {
        Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds a record string from values stored for the package, or returns null when no app id
     * is stored (-1). Unlike buildRecordKey it has no fee, and the mode comes before the stored
     * flag: item 12, type 3, app 501, mode 5, flag 2 and name Maps give "12.0/3/501/5/2/Maps".
     */
    public String buildRecordCode(String packageName, int downloadMode) {
        int appId = SurpriseAppHelper.getInstance(mContext).getStoredAppId(packageName);
        if (appId == -1) {
            return null;
        }
        float itemId = SurpriseAppHelper.getInstance(mContext).getStoredFloat(packageName);
        int openItemType = SurpriseAppHelper.getInstance(mContext).getStoredType(packageName);
        int installState = downloadMode;
        int position = SurpriseAppHelper.getInstance(mContext).getStoredFlag(packageName);
        String appName = SurpriseAppHelper.getInstance(mContext).getStoredName(packageName);
        StringBuilder sb = new StringBuilder();
        sb.append(itemId);
        sb.append("/");
        sb.append(openItemType);
        sb.append("/");
        sb.append(appId);
        sb.append("/");
        sb.append(installState);
        sb.append("/");
        sb.append(position);
        sb.append("/");
        sb.append(appName);
        return sb.toString();
    }
}
