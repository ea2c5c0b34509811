/*
 * Shows a popup card with the details of a recommended app for a folder's category, placed in the
 * launcher's drag layer and scaled in from, and back toward, the folder's surprise shortcut.
 * bindFolder stores the folder and its category and calls show. reset and requestDetail fetch the
 * detail from the helper: cached detail is bound at once, and a null result leaves the loading
 * state showing. The icon and preview bitmaps are loaded as tasks on two background
 * HandlerThreads. The download button state comes from the helper's stored state and progress.
 * Download and install actions build slash-separated record strings that the helper stores.
 * release detaches the view and clears folder.
 */
package com.obtatec.module.surpriseapp;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.AnimatorFactory;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.BitmapUtils;
import com.android.launcher2.LauncherUtils;
import com.android.launcher2.Utilities;
import com.android.launcher2.GnUtils;
import com.android.launcher2.download.DownloadApp;
import com.android.launcher2.download.DeviceInfo2;
import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.download.DownloadInfo;
import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.module.folderpage.FolderPage;
import com.obtatec.module.folderpage.FolderPageHelper;
import com.obtatec.module.stats.NewsStats;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;
import com.obtatec.module.surpriseapp.data.download.DownloadRecord;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;

/**
 * The card sits in the drag layer with custom-positioned layout params and swallows every touch
 * that reaches it, so the views behind it stay inert while it is open.
 */
public class SurpriseAppDetailView extends FrameLayout {

    private static final String TAG = "SurpriseAppDetailView";
    private static final boolean DEBUG = true;
    private static final boolean LOG_VERBOSE = false;

    /**
     * bindPreviews loads at most this many preview URLs, and any further URLs in the detail are
     * ignored.
     */
    private static final int MAX_PREVIEWS = 2;

    /**
     * Both values are passed to downloadButton.updateState and written into the state slot of the
     * download record string.
     */
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DOWNLOADED = 2;
    
    /**
     * Durations are in milliseconds, for the show, hide and open animations in that order.
     */
    private static final int DURATION_SHOW = 350;
    private static final int DURATION_HIDE = 250;
    private static final int DURATION_OPEN = 500;

    /**
     * Set by bindFolder and set to null by release; show, updateLayoutParams and release
     * dereference it, so bindFolder must come first.
     */
    Folder folder;
    /**
     * Copied from the folder info in bindFolder, then used for the detail request, for icon and
     * preview requests, and in download records.
     */
    private int categoryId;
    /**
     * Becomes true only when show attaches the view to a parent. hide clears it before doing
     * anything else, so a second hide call does nothing.
     */
    boolean shown;
    boolean detailPending;

    ImageView iconView;
    /**
     * Taken from the default icon's intrinsic size in init and used both for icon loads and for
     * the manual layout in onLayout.
     */
    int iconWidth;
    int iconHeight;
    private TextView titleView;
    private TextView summaryView;
    private TextView descriptionView;

    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;
    private RelativeLayout headerLayout;
    private ScrollView mScrollView;
    private int previewWidth;
    private int previewHeight;
    RelativeLayout previewContainer;
    DownloadButton downloadButton;

    private Button closeButton;
    private TextView moreButton;
    private TextView installHintView;

    /**
     * Icon and preview loads run on separate threads, so a slow preview cannot delay the icon;
     * bindDetail drops tasks still queued on both.
     */
    private HandlerThread iconThread;
    private Handler iconHandler;
    private HandlerThread previewThread;
    private Handler previewHandler;

    /**
     * Content size in pixels without padding, set once in init; updateLayoutParams adds padding,
     * and the show offsets and open pivot use these values.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Computed in show and reused by animateClose, so the hide animation ends at the point where
     * the show animation started.
     */
    private float offsetX = 0;
    private float offsetY = 0;

    boolean detailLoaded;
    private Bitmap defaultIcon;
    AppDetailInfo detailInfo;
    /**
     * Entry the helper returns for the current category; it supplies the app id for requestDetail
     * and, when present, a ready icon bitmap.
     */
    SurpriseAppCommentIconInfo folderItem;
    
    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;

    /**
     * Handed to the helper with each detail request.
     */
    private UpdateListener loadListener = new DefaultLoadListener(this);
    Context mContext;

    /**
     * Last requested app id, -1 when there was no folder item; requestDetail replaces it with the
     * detail's own id once the detail is bound.
     */
    int appId;
	boolean fromFolder;
    
    /**
     * Receives the messages built by postMessage.
     */
    private Handler mHandler = new MessageHandler(this);

    /**
     * Every constructor runs init, so sizes, the download listener and both worker threads exist
     * before inflation finishes.
     */
    public SurpriseAppDetailView(Context context) {
        super(context);
        init(context);
    }

    public SurpriseAppDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SurpriseAppDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private DetailAnimation openAnimation;

    /**
     * Ignored while an earlier open animation or the show animator is still running. The animation
     * is centred on the middle of the content area, so a 600 by 400 card gets its centre at (300,
     * 200). Fill-after keeps the final transform once it ends, and the hardware layer is set
     * before it starts.
     */
    final void animateOpen() {
        if (this.openAnimation != null && !this.openAnimation.hasEnded()) {
            return;
        }
        if(this.showAnimator != null){
            if(this.showAnimator.isRunning()){
                return;
            }
        }
        this.openAnimation = null;
        float x = this.mWidth / 2f;
        float y = this.mHeight / 2f;
        this.openAnimation = new DetailAnimation(x, y);
        this.openAnimation.setFillAfter(true);
        this.openAnimation.setDuration(DURATION_OPEN);
        this.openAnimation.setInterpolator(InterpolatorManager.getInstance().
                getInterpolator("C2-InOutCustom1"));
        this.openAnimation.setAnimationListener(new OpenAnimationListener(this));
        this.openAnimation.setCallback(new OpenAnimationCallback(this));
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        startAnimation(this.openAnimation);
    }

    /**
     * All three state methods hide the other two layouts before showing theirs, so exactly one of
     * loading, error and content is visible afterwards.
     */
    final void showErrorState() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    final void showContentState() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    final void showLoadingState() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the helper's default icon back, empties the three text views and clears every preview
     * image. Each child of the preview container is cast to ImageView, so the container must hold
     * only ImageViews.
     */
    private void resetViews() {
        iconView.setImageDrawable(SurpriseAppHelper.getInstance(this.mContext).getDefaultIcon());

        titleView.setText("");
        summaryView.setText("");
        descriptionView.setText("");

        int childCount = previewContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ((ImageView) previewContainer.getChildAt(i)).setImageDrawable(null);
        }
    }

    /**
     * Drops the loaded detail and clears the views, the button and the scroll position, then reads
     * the folder item for categoryId again and requests fresh detail. categoryId must already have
     * been set by bindFolder.
     */
    final void reset() {
        detailLoaded = false;
        detailInfo = null;
        resetViews();
        downloadButton.reset();
        mScrollView.scrollTo(0, 0);
        folderItem = SurpriseAppHelper.getInstance(getContext()).getSurpriseAppCommentIconInfo(categoryId);
        requestDetail();
    }

    /**
     * Draws the theme's default drawable into a bitmap at the download button's width and height;
     * getDefaultIcon calls it lazily on first use.
     */
    final void loadDefaultIcon() {
        defaultIcon = BitmapUtils.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.theme_item_default), mContext.getResources().getDimensionPixelSize(R.dimen.surprise_detail_download_btn_width), mContext.getResources().getDimensionPixelSize(R.dimen.surprise_detail_download_btn_height));
    }
    
    /**
     * Each call starts a new LoaderThread bound to this view; onFinishInflate calls it once, after
     * setupView.
     */
    private void startLoaderThread() {
        new LoaderThread(this).start();
    }

    /**
     * With no folder item the request uses app id -1. The helper receives loadListener and returns
     * cached detail or null, and null leaves the loading state showing.
     */
    final void requestDetail() {
        int appId = folderItem == null ? -1 : folderItem.getAppId();

        final int categoryId = this.categoryId;
        this.appId = appId;
        AppDetailInfo detailInfo = SurpriseAppHelper.getInstance(mContext).requestDetail(categoryId, appId, loadListener);
        Log.w(TAG, "Request detail info, categoryId = " + categoryId + ", appId = " + appId);
        if (detailInfo != null) {
            Log.w(TAG, "Get local detail info, title = " + detailInfo.getTitle());
            // When the check passes, the detail is saved to the database and a download is started
            // through the helper, using a record with the app id, the package name and the version
            // name from BitmapUtils. The card is then hidden without binding anything.
            if (isVersionMatch(detailInfo)) {
            	DatabaseManager.getInstance().saveDetailInfo(detailInfo);
            	
            	DownloadRecord request = new DownloadRecord();
                request.appId = detailInfo.getAppId();
                request.packageName = detailInfo.getPackageName();
                request.versionName = BitmapUtils.getVersionName(mContext);
            	
            	SurpriseAppHelper.getInstance(getContext()).startDownload(20, request);
            	
            	hide(null);
    		} else {
            	// The button is set to its initial state before checkDownloadState, so a stored
            	// download state found there overrides it.
            	detailLoaded = true;
            	this.detailInfo = detailInfo;
                
            	downloadButton.updateState(DownloadButton.STATE_INIT);
            	checkDownloadState(detailInfo);
                bindDetail(detailInfo);
                showContentState();
                
                this.appId = detailInfo.getAppId();
                NewsStats.onDetailShow(mContext, detailInfo.getTitle());
            }
        } else {
            showLoadingState();
        }
    }

    /**
     * Maps the current detail into a DownloadApp, with the category id as a string and a null last
     * argument. detailInfo must be non-null, since every field is read from it.
     */
    private DownloadApp buildDownloadTask() {
        String appId = String.valueOf(detailInfo.getAppId());
        String packageName = detailInfo.getPackageName();
        String title = detailInfo.getTitle();
        String downloadUrl = detailInfo.getAppUrl();
        String size = String.valueOf(detailInfo.getSize());
        return new DownloadApp(appId, packageName, title, downloadUrl, detailInfo.getIconUrl(), String.valueOf(categoryId), null);
    }
    
    /**
     * Always false while version checking is disabled. Otherwise true when the download URL begins
     * with the decimal app id: for id 42, both "42/app.apk" and "420/app.apk" match, because only
     * the prefix is compared.
     */
    final boolean isVersionMatch(AppDetailInfo appEntry) {
    	boolean isMatch = false;
		if (LauncherUtils.isVersionCheckEnabled()) {
			int entryAppId = appEntry.getAppId();
			String downloadUrl = appEntry.getAppUrl();
			String appId = String.valueOf(entryAppId);
			isMatch = downloadUrl.startsWith(appId);
		}
		return isMatch;
    }

    
	/**
	 * Returns at once if a hide is already running. The show animator is cancelled first so two
	 * animators never drive the same properties, and the folder page, when paged, is told the
	 * detail is gone before the animation starts.
	 */
	private void animateClose() {
		if(hideAnimator != null){
			if(hideAnimator.isRunning()){
				return;
			}
		}
		if (showAnimator != null) {
			showAnimator.cancel();
		}
		if (FolderPageHelper.getInstance().isPaged() && folder != null) {
			FolderPage folderPage = folder.getPageController();
			if (folderPage != null) {
				folderPage.setDetailShown(false);
			}
		}
		// Alpha gives only an end value, so the fade starts from the current alpha. The
		// translation targets are the offsets from show, so the view shrinks back toward the
		// surprise shortcut.
		hideAnimator = AnimatorFactory.ofPropertyValuesHolder(this,
				PropertyValuesHolder.ofFloat("alpha", 0f),
				PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
				PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
				PropertyValuesHolder.ofFloat("translationX", 0f, offsetX),
				PropertyValuesHolder.ofFloat("translationY", 0f, offsetY));
		// HideAnimationListener receives this view; the hardware layer is set just before start,
		// like the other animations.
		hideAnimator.setInterpolator(InterpolatorManager.getInstance().
                getInterpolator("A1-InCubic"));
		hideAnimator.addListener(new HideAnimationListener(this));
		hideAnimator.setDuration(DURATION_HIDE);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		hideAnimator.start();
	}

    /**
     * Nothing is bound when the title is null. Otherwise queued icon and preview tasks are removed
     * first, so loads left from an earlier app do not run ahead of the new ones; a task already
     * running is not stopped.
     */
    final void bindDetail(AppDetailInfo detailInfo) {
        String title = detailInfo.getTitle();
        if (title != null) {
            iconHandler.removeCallbacksAndMessages(null);
            previewHandler.removeCallbacksAndMessages(null);

            bindTitle(detailInfo);
            bindSummary(detailInfo);
            bindDescription(detailInfo);
            bindIcon(detailInfo);
            bindPreviews(detailInfo);
        }
    }

    /**
     * Message.obtain takes a pooled message; the app id travels in arg1 next to the payload and
     * message code.
     */
    final void postMessage(Object obj, int msg, int appId) {
    	Message msgObj = Message.obtain();
    	msgObj.obj = obj;
    	msgObj.what = msg;
    	msgObj.arg1 = appId;
        mHandler.sendMessage(msgObj);
    }

    private void bindTitle(AppDetailInfo detailInfo) {
        titleView.setText(detailInfo.getTitle());
    }

    /**
     * Forwards to the folder, so the folder must still be bound.
     */
    final void notifyFolder(boolean updateAdapter) {
        folder.updateSurpriseAppIcon(updateAdapter);
    }

    private void bindSummary(AppDetailInfo detailInfo) {
        summaryView.setText(detailInfo.getSummary());
    }

    private void bindDescription(AppDetailInfo detailInfo) {
        this.descriptionView.setText(detailInfo.getDescription());
    }

    /**
     * False while no detail is loaded; otherwise compares the loaded package name with the given
     * one.
     */
    final boolean isSameApp(String packageName) {
        return detailInfo != null && detailInfo.getPackageName().equals(packageName);
    }

    /**
     * A bitmap already held by the folder item is shown directly. Otherwise an IconLoadTask is
     * queued with the folder item and the detailInfo field, which requestDetail sets before it
     * calls bindDetail.
     */
    private void bindIcon(AppDetailInfo detailInfo) {
        if (folderItem != null && folderItem.getBitmap() != null) {
            iconView.setImageDrawable(new BitmapDrawable(getResources(), folderItem.getBitmap()));
        } else {
            PreviewRequest previewRequest = new PreviewRequest();
            previewRequest.category = categoryId;
            previewRequest.pkg = detailInfo.getPackageName();
            previewRequest.url = detailInfo.getIconUrl();
            previewRequest.width = iconWidth;
            previewRequest.height = iconHeight;
            previewRequest.type = 101;
            this.loadIcon(folderItem, this.detailInfo, new IconCallback(this));
        }
    }

    /**
     * Inflated with no parent, so the layout params come from updateLayoutParams when show
     * attaches the view.
     */
    static SurpriseAppDetailView inflate(Context context) {
        return (SurpriseAppDetailView) LayoutInflater.from(context).inflate(R.layout.theme_ad_detail, null);
    }

    /**
     * A null URL array loads nothing. With five URLs, the length is min(5, 2) = 2, so indices 0
     * and 1 are requested, and each callback carries its index to pick its slot.
     */
    private void bindPreviews(AppDetailInfo detailInfo) {
        String[] previews = detailInfo.getPreviewUrls();
        if (previews != null) {
            int length = Math.min(previews.length, MAX_PREVIEWS);
            for (int i = 0; i < length; i++) {
                PreviewRequest previewRequest = new PreviewRequest();
                previewRequest.category = categoryId;
                previewRequest.pkg = detailInfo.getPackageName();
                previewRequest.url = previews[i];
                previewRequest.width = previewWidth;
                previewRequest.height = previewHeight;
                loadPreview(previewRequest, new PreviewCallback(this, i));
            }
        }
    }

    /**
     * Joins folder id, category, app id, state, fee and title with slashes. The folder id is held
     * as a float, so folder 12, category 3, app 42, state 1, fee 0 and title Maps give
     * "12.0/3/42/1/0/Maps".
     */
    private String buildDownloadRecord(int downloadState) {
        float folderId = folder.getFolderInfo().id;
        int entryAppId = detailInfo.getAppId();
        int resultCode = detailInfo.getFee();
        String title = detailInfo.getTitle();
        return folderId + "/" + categoryId + "/" + entryAppId + "/" + downloadState + "/" + resultCode + "/" + title;
    }

    /**
     * Reads all sizes once. The card height is head + description + 2 × margin + bottom, so 100,
     * 50, 10 and 80 give 250 pixels. The local iconHeight is separate from the field, which takes
     * the default icon's height.
     */
    private void init(Context context) {
        this.mContext = context;
        //完整展示应用详情的宽度
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.surprise_detail_content_width);
        int iconHeight = context.getResources().getDimensionPixelSize(R.dimen.surprise_detail_head_height);
        int iconMargin = context.getResources().getDimensionPixelSize(R.dimen.surprise_detail_division_height);
        previewWidth = context.getResources().getDimensionPixelSize(R.dimen.surprise_detail_preview_width);
        previewHeight = context.getResources().getDimensionPixelSize(R.dimen.surprise_detail_preview_height);
        int descriptionHeight = context.getResources().getDimensionPixelSize(R.dimen.surprise_listitem_download_btn_height);
        int down_btn_height = context.getResources().getDimensionPixelSize(R.dimen.surprise_detail_bootom_height);
        mHeight = iconHeight + descriptionHeight + iconMargin * 2 + down_btn_height;
        iconWidth = SurpriseAppHelper.getInstance(context).getDefaultIcon().getIntrinsicWidth();
        this.iconHeight = SurpriseAppHelper.getInstance(context).getDefaultIcon().getIntrinsicHeight();
        // Registers a new listener with the shared download manager each time a view is created.
        DownloadAppManagerImpl.getInstance().addListener(new DownloadStateListener(this));
        // Both threads are started here, and their handlers must exist before loadIcon or
        // loadPreview posts work.
        iconThread = new HandlerThread("IconHandlerThread");
        iconThread.start();
        iconHandler = new Handler(iconThread.getLooper());
        previewThread = new HandlerThread("PreviewHandlerThread");
        previewThread.start();
        previewHandler = new Handler(previewThread.getLooper());
        // Lets the card take focus in touch mode; release clears that focus again.
        setFocusableInTouchMode(true);
    }

    /**
     * The params object is attached first and then filled in, so the field writes act on the
     * attached instance. Width and height add padding to the content size, and x centres the card
     * horizontally: a 1080 screen and an 800 card give x = 140. show calls this right after adding
     * the view.
     */
    private void updateLayoutParams() {
        DragLayer.LayoutParams params = new DragLayer.LayoutParams(0, 0);
        params.customPosition = true;
        setLayoutParams(params);
        int width = getPaddingLeft() + getPaddingRight() + mWidth;
        int height = getPaddingTop() + getPaddingBottom() + mHeight;
        params.width = width;
        params.height = height;
        params.x = (Utilities.getScreenWidth(getContext()) - width) / 2;
        // In folder page mode the view is placed right below the folder page content
        if (FolderPageHelper.getInstance().isPaged()) {
            FolderPage folderPage = folder.getPageController();
            ViewGroup contentLayout = folderPage.getContentLayout();
            float translateY = contentLayout.getY();
            // The card's top is the bottom edge of the content layout, its y offset plus its
            // height.
            params.y = (int) (contentLayout.getHeight() + translateY);
        }else{
            // Vertically centred on the screen, in the same way as x.
            params.y = (Utilities.getScreenHeight(getContext()) - height) / 2;
        }
    }

    /**
     * Returns null when the helper has no stored app id for the package (-1). Otherwise it builds
     * a record with the same slash layout as buildDownloadRecord, taking folder id, category, fee
     * and name from the helper's stored values and putting the result code in the state slot.
     */
    final String buildInstallRecord(String packageName, int resultCode) {
        int position = SurpriseAppHelper.getInstance(mContext).getStoredAppId(packageName);
        if (position == -1) {
            return null;
        }
        return SurpriseAppHelper.getInstance(mContext).getFolderIdDownloadRecode(packageName) + "/"
                + SurpriseAppHelper.getInstance(mContext).getCategoryDownloadRecode(packageName) + "/" + position + "/" + resultCode + "/"
                + SurpriseAppHelper.getInstance(mContext).getFeeDownloadRecode(packageName) + "/"
                + SurpriseAppHelper.getInstance(mContext).getStoredName(packageName);
    }

    /**
     * Finds each child by id and wires the close button, the "more" text and the install hint to
     * their listeners; it also gives the download button this view. It ends with resetViews, so
     * the default icon shows before any detail arrives.
     */
    private void setupView() {
        loadingLayout = (LinearLayout) findViewById(R.id.surprise_app_loading_view);
        errorLayout = (LinearLayout) findViewById(R.id.surprise_app_error_view);
        contentLayout = (LinearLayout) findViewById(R.id.surprise_app_content_view);
        headerLayout = (RelativeLayout) findViewById(R.id.surprise_app_header_view);
        mScrollView = (ScrollView) findViewById(R.id.surprise_app_body_view);
        iconView = (ImageView) findViewById(R.id.surprise_app_detail_icon);
        titleView = (TextView) findViewById(R.id.surprise_app_detail_title);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        summaryView = (TextView) this.findViewById(R.id.surprise_app_detail_summary);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView = (TextView) findViewById(R.id.surprise_app_detail_description);
        previewContainer = (RelativeLayout) findViewById(R.id.surprise_app_detail_preview_view);
        closeButton = (Button) findViewById(R.id.surprise_app_detail_close_btn);
        closeButton.setOnClickListener(new CloseClickListener(this));
        downloadButton = (DownloadButton) findViewById(R.id.surprise_app_detail_download_btn);
        downloadButton.setDetailView(this);
        moreButton = (TextView) findViewById(R.id.surprise_app_detail_more);
        moreButton.setOnClickListener(new InstallClickListener(this));
        installHintView = (TextView) findViewById(R.id.surprise_app_detail_install_hint);
        installHintView.setOnClickListener(new DetailClickListener(this));
        resetViews();
    }

    final void showToast(int resId) {
        Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Loads the bitmap on first call and returns the same one afterwards.
     */
    public Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            loadDefaultIcon();
        }
        return defaultIcon;
    }

    /**
     * Does nothing until a detail is loaded. The button is set to downloading only after the
     * manager accepts the task. Any exception, IllegalArgumentException included, is reported to
     * the helper as a failure for the package.
     */
    protected void startDownload() {
        if (detailInfo == null){
            return;
        }
        try{
	        DownloadApp downloadTask = buildDownloadTask();
	        DownloadAppManagerImpl.getInstance().startDownload(downloadTask);
	        downloadButton.updateState(STATE_DOWNLOADING);
	        String growthRecord = buildDownloadRecord(STATE_DOWNLOADING);
	        SurpriseAppHelper.getInstance(mContext).onDownloadStart(detailInfo, growthRecord);
	        Log.w(TAG, "start download app. recode = " + growthRecord);
	    } catch (IllegalArgumentException e) {
	    	SurpriseAppHelper.getInstance(mContext).onDownloadFailed(detailInfo.getPackageName());
	    } catch (Exception e) {
	    	SurpriseAppHelper.getInstance(mContext).onDownloadFailed(detailInfo.getPackageName());
	    }
    }

    /**
     * Installs silently through installFile when the device allows it and through installApp
     * otherwise. The install record, with result code 5, is saved only when buildInstallRecord
     * finds stored data for the package. detailInfo must be non-null.
     */
    protected void startInstall() {
    	boolean isSilentInstall = DeviceInfo2.canSilentInstall();
    	DownloadApp downloadTask = buildDownloadTask();
    	if(isSilentInstall){
    		DownloadAppManagerImpl.getInstance().installFile(downloadTask);
    	} else {
    		DownloadAppManagerImpl.getInstance().installApp(downloadTask);
    	}

        String packageName = detailInfo.getPackageName();
        String growthRecord = buildInstallRecord(packageName, 5);
        Log.w(TAG, "start Install = " + growthRecord);
        if (growthRecord != null) {
            SurpriseAppHelper.getInstance(mContext).saveRecordCode(packageName, growthRecord);
        }
        Log.d("SurpriseAppDetailView", "jdoe startInstall packageName=" + packageName);
    }

    protected AppDetailInfo getDetailInfo() {
        return detailInfo;
    }
    
    /**
     * The task runs on the icon thread in post order and can be dropped by bindDetail before it
     * starts.
     */
    public void loadIcon(SurpriseAppCommentIconInfo surpriseAppItem, AppDetailInfo detailInfo, DetailCallback callback) {
        iconHandler.post(new IconLoadTask(this, surpriseAppItem, detailInfo, callback));
    }
    
    /**
     * Same as loadIcon, but on the preview thread.
     */
    public void loadPreview(PreviewRequest previewRequest, DetailCallback callback) {
        previewHandler.post(new PreviewLoadTask(this, previewRequest, callback));
    }
    
    /**
     * Ignored while a show is already running, and any running hide is cancelled. The view is
     * added to the drag layer only when it has no parent, and only then is shown set. The offsets
     * place the card's start on the shortcut's centre: rect.left 100, shortcut width 80 and mWidth
     * 600 give 100 − 300 + 40 = −160. The card then animates to translation 0 at full size.
     */
    public void show(boolean fromItem) {
    	if (showAnimator != null) {
			if (showAnimator.isRunning()) {
				return;
			}
		}
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (getParent() == null) {
            folder.getLauncher().getDragLayer().addView(this);
            updateLayoutParams();
            if (FolderPageHelper.getInstance().isPaged() && folder != null) {
                FolderPage folderPage = folder.getPageController();
                if (folderPage != null) {
                    folderPage.setDetailShown(true);
                }
            }
            shown = true;
        }
        
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
		SurpriseShortcut surpriseShortcut = folder.getSurpriseView();
		Rect rect = new Rect();
		surpriseShortcut.getGlobalVisibleRect(rect);
		offsetX = (float)((rect.left - mWidth / 2) + surpriseShortcut.getWidth() / 2);
		offsetY = (float)((rect.top - mHeight / 2) + surpriseShortcut.getHeight() / 2);
		showAnimator = AnimatorFactory.ofPropertyValuesHolder(this, alpha, scaleX, scaleY,
				PropertyValuesHolder.ofFloat("translationX", offsetX, 0f),
				PropertyValuesHolder.ofFloat("translationY", offsetY, 0f));
		showAnimator.setInterpolator(InterpolatorManager.getInstance().
                getInterpolator("D2-OutBack"));
		showAnimator.addListener(new ShowAnimationListener(this, fromItem));
		showAnimator.setDuration(DURATION_SHOW);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		showAnimator.start();
    }

    /**
     * The loading state is forced only when the call does not come from the folder; fromFolder is
     * then passed on to show as fromItem.
     */
    public void bindFolder(Folder folder, boolean fromFolder) {
        this.folder = folder;
        this.categoryId = folder.getFolderInfo().categoryId;
        this.fromFolder = fromFolder;
        if (!fromFolder) {
            showLoadingState();
        }
        show(fromFolder);
    }

    /**
     * The shown guard makes repeated calls harmless. The helper is told the category's detail
     * closed, and the close statistic is logged only for a non-null folder id, so the hide from
     * requestDetail logs none.
     */
    public void hide(String folderId) {
        if (shown) {
            shown = false;
            SurpriseAppHelper.getInstance(mContext).onDetailClosed(categoryId);
            animateClose();
            if (folderId != null) {
                NewsStats.onDetailClose(mContext, folderId);
            }
        }
    }

    /**
     * Closes the card only when the removed package is the one on display.
     */
    public void onAppRemoved(String pkg) {
        if (isSameApp(pkg)) {
            hide(null);
        }
    }

    /**
     * Starts from the helper's stored state, where -1 means none. When a check is needed and
     * progress exists, a finished download (for example 100 of 100) ends with the progress removed
     * and state 5 if the package is installed or 0 if not. Partial progress, such as 30 of 100,
     * gives STATE_DOWNLOADED and sets the bar to 30/100.
     */
    protected void checkDownloadState(AppDetailInfo detailInfo) {
        int downloadState = -1;
    	DownloadInfo downloadProgress;
    	float currentNum;
    	float totalNum;
    	String packageName;
    	SurpriseAppHelper manager = SurpriseAppHelper.getInstance(mContext);
    	packageName = detailInfo.getPackageName();
        downloadState = manager.getDownloadState(packageName);
        Log.w(TAG, "Check download state. state = " + downloadState);
        if (manager.needCheckDownloadState()) {
            downloadProgress = manager.getDownloadProgress(packageName);
            if (downloadProgress != null) {
            	currentNum = downloadProgress.getProgress();
            	totalNum = downloadProgress.getTotalSize();
            	boolean isInstalled = GnUtils.isPackageInstalled(mContext, packageName);
            	if (currentNum == totalNum && isInstalled) {
                    manager.removeDownloadProgress(packageName); 
                    downloadState = 5;
            	} else if (currentNum == totalNum && !isInstalled) {
                    manager.removeDownloadProgress(packageName); 
                    downloadState = 0;
            	} else {
            		downloadState = STATE_DOWNLOADED;
            	}
                // The derived state is stored as a record for the package before the button shows
                // it.
                String record = buildDownloadRecord(downloadState);
                SurpriseAppHelper.getInstance(mContext).saveRecordCode(packageName, record);
                downloadButton.updateState(downloadState);
                if (downloadState == STATE_DOWNLOADED) {
                	downloadButton.setProgress(currentNum, totalNum);
                }
            } else if (downloadState != -1) {
                downloadButton.updateState(downloadState);
            }
        } else {
            Log.w(TAG, "Not need check download state.");
            if (downloadState != -1) {
                downloadButton.updateState(downloadState);
            }
        }
    }

    /**
     * folder must still be set here. Afterwards it is null, so bindFolder has to run again before
     * the next show.
     */
    public void release() {
        // Detail is cleared before the view leaves the drag layer. The folder icon is refreshed
        // before folder is set to null, because the folder is still needed for that call.
        detailLoaded = false;
        detailInfo = null;
        DragLayer parent = (DragLayer) SurpriseAppDetailView.this.getParent();
        if (parent != null) {
            parent.removeView(SurpriseAppDetailView.this);
        }
        SurpriseAppDetailView.this.clearFocus();
        resetViews();
        downloadButton.reset();
        mScrollView.scrollTo(0, 0);
        folder.updateSurpriseAppIcon(false);
        folder = null;
	}

    /**
     * setupView must come first, since the loader thread and later resets read the view fields it
     * assigns.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupView();
        startLoaderThread();
    }

    /**
     * Returning true consumes every touch that lands on the card, so it is not passed to the
     * parent or to the views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * The header row is placed by hand: the icon at the left below the header padding, the title 5
     * pixels right of the icon, and the summary under the title using heights from the last
     * measure. A 96 pixel icon puts the title's left edge at 101.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int headerPaddingTop = headerLayout.getPaddingTop();
        iconView.layout(0, headerPaddingTop, iconWidth, headerPaddingTop + iconHeight);
        int titleLeftMargin = iconWidth + 5;
        int titleTopMargin = headerPaddingTop + getResources().getDimensionPixelSize(R.dimen.surprise_detail_title_padding_top);
        int titleRightMargin = titleLeftMargin + getResources().getDimensionPixelSize(R.dimen.surprise_detail_title_width);
        int titleBottomMargin;
        titleBottomMargin = titleTopMargin + titleView.getHeight();
        titleView.layout(titleLeftMargin, titleTopMargin, titleRightMargin, titleBottomMargin);
        int summaryTopMargin = titleBottomMargin + getResources().getDimensionPixelSize(R.dimen.surprise_detail_summary_padding_top);
        int summaryRightMargin = titleLeftMargin + getResources().getDimensionPixelSize(R.dimen.surprise_detail_summary_width);
        int summaryBottomMargin = summaryTopMargin + summaryView.getHeight();
        summaryView.layout(titleLeftMargin, summaryTopMargin, summaryRightMargin, summaryBottomMargin);
        super.onLayout(changed, left, top, right, bottom);
    }
}
