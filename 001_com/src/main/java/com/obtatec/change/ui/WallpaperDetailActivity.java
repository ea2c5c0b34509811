/*
 * Drives a full-screen wallpaper detail screen that pages through either a local list or an online
 * list of wallpapers, chosen by the launching intent. For online items it works out whether a
 * local copy or a download record exists, shows download progress, and shows like and download
 * counts. Those counts arrive through MessageCenter, and update() passes them to handleHitItem. A
 * hold-and-drag slider pans a preview of the current image. Applying a wallpaper decodes the local
 * file, sets the desktop wallpaper and/or saves a cropped lock-screen image, and posts the result
 * back through mHandler after a minimum delay. mState, mDownloadItem, mWallpaperId and the
 * counters are shared by all these paths and are recomputed each time refreshWpStatus runs.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;
import lorrotia.app.AmigoAlertDialog;
import lorrotia.widget.AmigoButton;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.change.R;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.ObserverCallback;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestAction;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestPage;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestProduct;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.network.UrlBuilder;
import com.obtatec.change.framework.network.UrlBuilderFactory;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;
import com.obtatec.change.ui.view.OnItemClickListener;
import com.obtatec.change.ui.view.WallpaperDetailPageListener;
import com.obtatec.change.ui.view.ProgressLayout;
import com.obtatec.change.ui.view.WallpaperGroupView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class WallpaperDetailActivity extends AmigoActivity implements ObserverCallback {
    /**
     * Id passed to showDialog in loadDetailAsync and matched in onCreateDialog to build the
     * non-cancelable progress dialog.
     */
    private static final int PROGRESS_DIALOG_ID = 1;

    private static final String TAG = WallpaperDetailActivity.class.getSimpleName();

    private View mCoverView = null;
    private AmigoButton mSetButton = null;
    private AmigoButton mLikeButton = null;
    private Button mLikeButtonAlt = null;
    private AmigoButton mDownloadButton = null;
    private AmigoButton mSetSystemButton = null;
    private AmigoButton mHelpButton = null;
    private View mRetryView = null;
    private TextView mTitleView = null;
    WallpaperGroupView mGroupView = null;
    private ImageView mPreviewView = null;
    private ImageView mSliderTrack = null;
    private ImageView mSliderThumb = null;
    private View mBottomBar = null;
    private View mOnlineBottomView = null;
    private View mLocalBottomView = null;
    private View mBottomPanelView = null;
    private View mShowPanelView = null;
    private TextView mProgressText = null;
    private ProgressLayout mProgressLayout = null;
    /**
     * Package-visible, unlike most views here, so the helper listener classes constructed with
     * this activity can reach it.
     */
    View mPanelView = null;
    private ProgressBar mProgressBar = null;
    private Animation mFadeInAnim = null;
    private Animation mFadeOutAnim = null;

    private int mWallpaperId;
    private UrlBuilder mUrlBuilder;
    /**
     * True after hidePanel has run and false after showPanel, so togglePanel and onBackPressed
     * read it as "the panel is currently hidden".
     */
    private boolean mPanelShown;
    /**
     * Set from the intent in initIntent; it picks the local or online list in mGroupView and
     * decides which branch most methods take.
     */
    boolean mIsLocal = false;
    /**
     * Fallback sizes used only until initViews replaces them with the display's pixel sizes; the
     * decode, crop and slider math all divide by or scale with these.
     */
    protected float mScreenHeight = 1280;
    protected float mScreenWidth  = 720;
    /**
     * True only when refreshWpStatus found a download record for the current online item;
     * updateDownloadState skips its UI update without one.
     */
    private boolean mHasDownloadInfo;
    private static final String KEY_WALLPAPER_BUNDLE = "key_wallpaper_bundle";
    /**
     * Local copies of the server counts; handleHitItem overwrites them and onLikeClicked
     * increments the like count before sending it.
     */
    private long mLikeCount = 0;
    private long mDownloadCount = 0;
    private int  mCurrentPos;
    /**
     * Filled either from DataManager's download record or by prepareDownloadItem; setPauseState
     * and setDownloadingUi read percent from it, so it must be non-null whenever they run.
     */
    WallPaperDownloadItem mDownloadItem;
    /**
     * Current phase of the displayed item; isDownloading treats DOWNLOADING and PAUSE alike, and
     * resetUi, refreshWpStatus and the state setters overwrite it.
     */
    State mState = State.ONLINE;

    /**
     * Created while the activity is constructed, so runnables posted to it run on that thread
     * rather than on the thread that calls applyWallpaper.
     */
    private Handler mHandler = new Handler();

    /**
     * Finger x at ACTION_DOWN; each ACTION_MOVE measures its offset from this value, not from the
     * previous move.
     */
    private float mTouchStartX;
    /**
     * Width of the current bitmap once scaled to screen height; the preview scrolls across
     * (mScaledWidth - mScreenWidth) pixels of it.
     */
    private float mScaledWidth = 0;
    /**
     * Centred x of the slider thumb, where it starts and where ACTION_UP puts it back.
     */
    private int   mBarStartX;

    /**
     * Modes accepted by applyMode: desktop only, lock only, or both.
     */
    static private final int MODE_DESKTOP = 0;
    static private final int MODE_LOCK = 1;
    static private final int MODE_BOTH = 2;
    boolean mDestroyed = false;
    private String mBiType = null;
    private String mYoujuType = "";

    private String mName = "";
    private String mIdString = "";

    /**
     * Posted by applyWallpaper on success and on failure respectively, each after the
     * minimum-delay computation.
     */
    private Runnable mApplyDoneRunnable = new WallpaperDetailErrorRunnable(this);
    private Runnable mApplyFailRunnable = new WallpaperDetailErrorRunnable2(this);
    private View.OnClickListener mStateClickListener = new WallpaperDetailStateClickListener(this);
    private View.OnClickListener mRetryClickListener = new WallpaperDetailRetryClickListener(this);
    private View.OnClickListener mActionClickListener = new WallpaperDetailActionClickListener(this);
    private View.OnClickListener mHelpClickListener = new WallpaperDetailHelpClickListener(this);
    private View.OnClickListener mLikeClickListener = new WallpaperDetailClickListener(this);
    private View.OnTouchListener mTouchListener = new WallpaperDetailTouchListener(this);
    private OnItemClickListener mVisibilityCallback = new WallpaperDetailVisibilityCallback(this);
    private View.OnClickListener mFinishListener = new WallpaperDetailFinishListener(this);
    private View.OnClickListener mSetClickListener = new WallpaperDetailSetClickListener(this);
    boolean mLiked = false;

    private WallpaperDetailPageListener mPageListener = new WallpaperDetailPageCallback(this);

    /**
     * Inflates R.layout.progress into a dialog that can't be cancelled, so it stays up until code
     * dismisses it.
     */
    private AmigoAlertDialog createProgressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.progress, null);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Refuses to open the delete dialog while storage isn't ready and shows a toast instead;
     * confirming is handled by WallpaperDetailDeleteConfirmListener.
     */
    final void showDeleteConfirm() {
        boolean isStorageReady = DeviceStorageManager.getInstance().isStorageReady();
        if (!isStorageReady) {
            ChangeUtils.showToastResId(this, R.string.toast_storage_not_ready);
        }
        else {
            AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
            builder.setMessage(R.string.delete_message);
            builder.setTitle(R.string.delete_title);
            builder.setPositiveButton(R.string.confirm_set_ok, new WallpaperDetailDeleteConfirmListener(this));
            builder.setNegativeButton(R.string.cancel_set_ok, new WallpaperDetailCancelDialogListener(this));
            builder.show();
        }
    }

    /**
     * Builds the analytics wrapper for a download action on the detail page; only category and
     * subject types also carry mYoujuType as the type detail.
     */
    private BiDataWrapper createDownloadWrapper() {
        BIRequestType type = getBiRequestType(mBiType, mYoujuType);
        BiDataWrapper wrapper = new BiDataWrapper(type, BIRequestProduct.wallperper,
                BIRequestAction.download, BIRequestPage.detail);
        if (type == BIRequestType.wp_category
                || type == BIRequestType.wp_subject) {
            wrapper.setTypeDetail(mYoujuType);
        }
        return wrapper;
    }

    private void setUpdateListener() {
        // Installs the progress callback on mProgressLayout; initState calls this only for online
        // wallpapers.
        mProgressLayout.mUpdateListener = new WallpaperDetailUpdateListener(this);
    }

    /**
     * Returns to the plain online look: progress hidden at 0 and the use and like buttons
     * relabelled with the current counts.
     */
    private void setOnlineState() {
        mState = State.ONLINE;
        mProgressBar.setProgress(0);
        mProgressLayout.setVisibility(View.INVISIBLE);
        refreshCounts();
    }

    final void resetToOnline() {
        setOnlineState();
    }

    /**
     * While downloading, the like button is re-enabled and relabelled with R.string.like_use, so
     * its label no longer shows the like count.
     */
    private void setDownloadingState() {
        mState = State.DOWNLOADING;
        mLikeButton.setEnabled(true);
        mLikeButton.setText(getString(R.string.like_use));
    }

    /**
     * Shows the paused download at its last percent, labels the like button with
     * R.string.like_continue, and turns the download button into a cancel button.
     */
    private void setPauseState() {
        mState = State.PAUSE;
        mLikeButton.setEnabled(true);
        mLikeButton.setText(getString(R.string.like_continue));
        mProgressLayout.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(mDownloadItem.percent);
        mProgressText.setText(mDownloadItem.percent + "%");
        mDownloadButton.setText(R.string.cancel_set_ok);
    }

    /**
     * An online item whose file already exists locally switches to the local bottom bar and is
     * marked DOWNLOADED.
     */
    private void showLocalState() {
        LogUtil2.logDebug(TAG, "showLocalState");
        mProgressBar.setProgress(0);
        mProgressLayout.setVisibility(View.INVISIBLE);
        mOnlineBottomView.setVisibility(View.GONE);
        mLocalBottomView.setVisibility(View.VISIBLE);
        mState = State.DOWNLOADED;
    }

    /**
     * Guard so updateUIByDownloadStatus only reads mDownloadItem when refreshWpStatus found a
     * download record.
     */
    private void updateDownloadState() {
        if (mHasDownloadInfo) {
            LogUtil2.logDebug(TAG, "updateDownloadState");
            updateUIByDownloadStatus();
        }
        else {
            LogUtil2.logDebug(TAG, "can not updateUIByDownloadStatus : " + mHasDownloadInfo);
        }
    }

    /**
     * Maps DownloadManager status codes onto the UI. Pending or running items below 100 percent
     * show progress, and a running item at 100 leaves the UI as it is. Paused and successful items
     * show the progress UI. Failed items, and status 5 (logged as removed), go back to the online
     * state.
     */
    private void updateUIByDownloadStatus() {
        switch (mDownloadItem.mStatus) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING: 
                LogUtil2.logDebug(TAG, "STATUS_RUNNING");
                if (mDownloadItem.percent < 100) {
                    setDownloadingUi();
                }
                break;
            case DownloadManager.STATUS_PAUSED:
                setDownloadingUi();
                break;
            case DownloadManager.STATUS_FAILED:
                LogUtil2.logDebug(TAG, "STATUS_FAILED");
                resetToOnline();
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                setDownloadingUi();
                break;
            case 5:
                LogUtil2.logDebug(TAG, "DOWNLOAD_STATUS_REMOVED");
                resetToOnline();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the item now shown by mGroupView, updates the title and the mName/mIdString pair, then
     * reports a visit event with them. For system local items underscores become spaces only in
     * the shown title: "Blue_Sky" displays as "Blue Sky", while mName keeps "Blue_Sky".
     */
    final void updateTitle() {
        if (mIsLocal) {
            WallpaperLocalItem item = mGroupView.getCurrentLocalItem();
            if (item.isSystem == 1) {
                String title = item.mName.replace('_', ' ');
                mTitleView.setText(title);
            } else {
                mTitleView.setText(item.mName);
            }
            mName = item.mName;
            mIdString = String.valueOf(item.mId);
        }
        else {
            WallpaperNetItem item = mGroupView.getCurrentOnlineItem();
            mTitleView.setText(item.mName);
            mName = item.mName;
            mIdString = String.valueOf(item.mGNwallpaperId);
        }
        YouJuManager.onWpVisitEvent(this, mYoujuType, mName, mIdString);
    }

    /**
     * The launching intent must carry a Bundle under "key_bundle"; the flags and position read
     * here are used by initContent, so onCreate calls this before it.
     */
    private void initIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("key_bundle");
        mIsLocal = bundle.getBoolean("key_is_local");
        mCurrentPos = bundle.getInt("key_position");
        mYoujuType = bundle.getString("key_youju_type");
        mBiType = bundle.getString("key_bi_type");
        LogUtil2.logDebug(TAG, "initIntent CurrentPos:" + mCurrentPos + " mIsLocalWallpaper=" + mIsLocal + " mYoujuType=" + mYoujuType + " mBiType=" + mBiType);
    }

    /**
     * Local lists only swap bottom bars and hide the slider. Online lists also install the
     * progress listener, resume downloads, register for hit-count messages through onShow, and
     * compute the current item's status. Both paths attach the page listener last.
     */
    private void initState() {
        if (mIsLocal) {
            mState = State.LOCAL;
            mLocalBottomView.setVisibility(View.VISIBLE);
            mOnlineBottomView.setVisibility(View.GONE);
            mBottomBar.setVisibility(View.GONE);
        }
        else {
            setUpdateListener();
            DataManager.getInstance().resumeDownload();
            onShow();
            initSliderBottom();
        }
        mGroupView.setListener(mPageListener);
    }

    /**
     * Only local items are affected: system wallpapers get a disabled button for
     * R.id.btn_set_system and all others get an enabled one.
     */
    final void updateSystemButton() {
        if (mIsLocal) {
            WallpaperLocalItem item  = mGroupView.getCurrentLocalItem();
            LogUtil2.logDebug(TAG, "processSystemWp info=" + item);
            if (item.isSystem == 1) {
                mSetSystemButton.setEnabled(false);
            }
            else {
                mSetSystemButton.setEnabled(true);
            }
        }
    }

    /**
     * Shows author, size and date of the current online item. Size is bytes divided by 1024 with
     * two decimals, so 153600 becomes "150.00KB". mUpdateTime is read as milliseconds since the
     * epoch and printed as yyyy-MM-dd.
     */
    final void showInfoDialog() {
        LayoutInflater factory = LayoutInflater.from(WallpaperDetailActivity.this);
        final View dialog = factory.inflate(com.obtatec.change.R.layout.landing_info, null);
        TextView authorText = (TextView) dialog.findViewById(com.obtatec.change.R.id.dialog_author);
        TextView sizeText = (TextView) dialog.findViewById(com.obtatec.change.R.id.dialog_size);
        TextView dateText = (TextView) dialog.findViewById(com.obtatec.change.R.id.dialog_date);
        Resources resource = getResources();
        WallpaperNetItem item = mGroupView.getCurrentOnlineItem();
        DecimalFormat fnum = new DecimalFormat("0.00");
        float sizef = 1.0f * item.mSize / 1024.0f;
        sizeText.setText(resource.getString(com.obtatec.change.R.string.dialog_size) + fnum.format(sizef) + "KB");
        Date date = new Date(item.mUpdateTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = formatter.format(date);
        dateText.setText(resource.getString(com.obtatec.change.R.string.dialog_date) + dateStr);
        authorText.setText(resource.getString(com.obtatec.change.R.string.dialog_author) + item.mAuthorName);
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setTitle(com.obtatec.change.R.string.show_info);
        builder.setView(dialog);
        builder.setPositiveButton(com.obtatec.change.R.string.confirm_set_ok, null);
        builder.show();
    }

    /**
     * Checks storage first, then shows either the two-option or the three-option list depending on
     * isMultiOptionsEnabled; the choice is handled by WallpaperDetailDialogItemListener.
     */
    final void showOptionsDialog() {
        boolean isStorageReady = DeviceStorageManager.getInstance().isStorageReady();
        if (!isStorageReady) {
            ChangeUtils.showToastResId(this, R.string.toast_storage_not_ready);
        }
        else {
            String[] items = null;
            if (!isMultiOptionsEnabled()) {
                items = getResources().getStringArray(R.array.two_options);
            } else {
                items = getResources().getStringArray(R.array.three_options);
            }
            AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
            builder.setItems(items, new WallpaperDetailDialogItemListener(this));
            builder.show();
        }
    }

    /**
     * Counts the like locally first, so the request carries the new total (4 becomes 5), then
     * relabels both like buttons and disables the main one.
     */
    final void onLikeClicked() {
        mLikeCount ++;
        DataManager.getInstance().requestWallpaperRate(mWallpaperId, mLikeCount);
        mLiked = true;
        updateLikeButtons(mLiked);
    }

    /**
     * Hides the panel when the flag is false and shows it when true, then flips the flag, so two
     * calls restore the original layout.
     */
    final void togglePanel() {
        if (!mPanelShown) {
            hidePanel();
        }
        else {
            showPanel();
        }
        mPanelShown = !mPanelShown;
    }

    /**
     * Fades the bottom bar, panel and bottom panel in, re-enables the slider track, and fades out
     * the small view that brings the panel back.
     */
    private void showPanel() {
        mBottomBar.setVisibility(View.VISIBLE);
        mBottomBar.startAnimation(mFadeInAnim);
        mPanelView.setVisibility(View.VISIBLE);
        mPanelView.startAnimation(mFadeInAnim);
        mBottomPanelView.setVisibility(View.VISIBLE);
        mBottomPanelView.startAnimation(mFadeInAnim);
        mSliderTrack.setEnabled(true);
        mShowPanelView.setVisibility(View.GONE);
        mShowPanelView.startAnimation(mFadeOutAnim);
    }

    private WallpaperNetItem getCurrentNetItem() {
        return mGroupView.getCurrentOnlineItem();
    }

    /**
     * Returns 0 when mGroupView has no current online item.
     */
    private int getWallpaperId() {
        int result = 0;
        WallpaperNetItem item = getCurrentNetItem();
        if (item != null) {
            result = item.mGNwallpaperId;
        }
        return result;
    }

    private String getSuffix() {
        String result = null;
        WallpaperNetItem item = getCurrentNetItem();
        if (item != null) {
            result = item.mSuffix;
        }
        return result;
    }

    /**
     * Asks DataManager for the current item's counts with a browse-action wrapper; the answer
     * arrives later through update().
     */
    private void requestDownloadAndLikeCount() {
        LogUtil2.logDebug(TAG, "doRequestDownloadAndLikeCount");
        BiDataWrapper wrapper = createBrowseWrapper();
        DataManager.getInstance().requestWallpaperCategory(mWallpaperId, wrapper);
    }

    /**
     * Both an active and a paused download count as downloading, which keeps handleHitItem from
     * overwriting the button labels.
     */
    private boolean isDownloading() {
        return (mState == State.DOWNLOADING) || (mState == State.PAUSE);
    }

    /**
     * Rewrites the download button as the use label plus the count, for example "(12)", and
     * refreshes both like buttons.
     */
    private void refreshCounts() {
        mDownloadButton.setText(getString(R.string.use) + "(" + mDownloadCount + ")");
        updateLikeButtons(mLiked);
    }

    /**
     * Reads the stored like flag for mWallpaperId. While downloading, the like button stays
     * enabled because it then acts as the use/continue control. Otherwise it is enabled only if
     * the item isn't liked yet.
     */
    private void refreshLikeState() {
        if (DataManager.getInstance().getWallpaperLikeCount(mWallpaperId).mLiked == 0) {
            mLiked = false;
        } else {
            mLiked = true;
        }
        boolean downloading = isDownloading();
        if (downloading) {
            mLikeButton.setEnabled(true);
        } else {
            mLikeButton.setEnabled(!mLiked);
        }
    }

    /**
     * Puts every count and control back to zero and the online layout, with no reference to the
     * current item.
     */
    final void resetUi() {
        mState = State.ONLINE;
        mLikeCount = 0;
        mDownloadCount = 0;
        mProgressBar.setProgress(0);
        mProgressLayout.setVisibility(View.INVISIBLE);
        mLocalBottomView.setVisibility(View.GONE);
        mOnlineBottomView.setVisibility(View.VISIBLE);
        mLikeButton.setEnabled(true);
        mLikeButton.setText(getString(R.string.like) + "(0)");
        mLikeButtonAlt.setText(getString(R.string.like) + "(0)");
        mDownloadButton.setText(getString(R.string.use) + "(0)");
    }

    /**
     * Chooses between the paused view and a status-driven update of the download UI.
     */
    private void updateUIProgress() {
        LogUtil2.logDebug(TAG, "updateUIProgress mState " + mState);
        if (mState == State.PAUSE) {
            setPauseState();
        }
        else {
            updateDownloadState();
        }
    }

    /**
     * If refreshWpStatus finds a local copy, only the bottom bars are swapped. Otherwise the
     * download UI and like state are refreshed from stored data, and fresh counts are requested.
     */
    final void initSliderBottom() {
        LogUtil2.logDebug(TAG, "initSilderBottom");
        boolean localExisting = refreshWpStatus();
        if (localExisting) {
            mLocalBottomView.setVisibility(View.VISIBLE);
            mOnlineBottomView.setVisibility(View.GONE);
        }
        else {
            updateDownloadState();
            refreshLikeState();
            requestDownloadAndLikeCount();
        }
    }

    /**
     * Returns true only when a local copy of the current online item exists. Both other branches
     * return false. Along the way it resets mState to ONLINE, updates mCurrentPos and
     * mWallpaperId, and may copy the local path onto the online item. It also sets mDownloadItem
     * and mHasDownloadInfo.
     */
    final boolean refreshWpStatus() {
        boolean found = true;
        mState = State.ONLINE;
        mCurrentPos = mGroupView.getCurrentPos();
        mWallpaperId = getWallpaperId();
        WallpaperNetItem item = mGroupView.getCurrentOnlineItem();
        // The lookup key is built from the item's name, id and suffix; a local wallpaper is found
        // only if it was stored under the same key.
        String identifier = FileUtils.buildFileName(item.mName, String.valueOf(item.mGNwallpaperId), item.mSuffix);
        LogUtil2.logDebug(TAG, "refreshWpStatus id = " + mWallpaperId + " name " + item.mName + " mCurrentPos=" + mCurrentPos
                + " identifier=" + identifier);
        WallpaperLocalItem localItem = DataManager.getInstance().getLocalWallpaper(identifier);
        if (localItem != null) {
            found = true;
            // Copying the path onto the online item lets getLocalPath and deleteItem find the file
            // later.
            item.mLocalFilePath = localItem.mLocalFilePath;
            showLocalState();
        }
        else {
            // The type here matches the mType that prepareDownloadItem sets on new download items.
            mDownloadItem = DataManager.getInstance().getWallpaperItem(mWallpaperId, DownloadHelper.TYPE_WALLPAPER);
            if (mDownloadItem == null) {
                mHasDownloadInfo = false;
                found = false;
                setOnlineState();
            }
            else {
                mHasDownloadInfo = true;
                found = false;
                updateUIProgress();
            }
        }
        return found;
    }

    /**
     * Without a download path it shows a toast and stops. Otherwise it builds mDownloadItem and,
     * if DataManager reports it cached, shows the progress UI at 0 percent. It then sends the
     * wallpaper-info request with a download wrapper in either case.
     */
    final void startDownload() {
        String url = getDownloadPath();
        if (!StringUtils.hasText(url)) {
            ChangeUtils.showToast(this, "no url");
            return;
        }
        prepareDownloadItem(url);
        boolean downloading = DataManager.getInstance().isWallpaperCached(mDownloadItem);
        if (downloading) {
            mState = State.DOWNLOADING;
            mProgressLayout.setVisibility(View.VISIBLE);
            mDownloadButton.setText(R.string.cancel_set_ok);
            mProgressText.setText("0%");
        }
        BiDataWrapper wrapper = createDownloadWrapper();
        DataManager.getInstance().requestWallpaperInfo("" + mWallpaperId, wrapper);
    }

    /**
     * Same as createDownloadWrapper except the action is browse; it is used when requesting
     * counts.
     */
    private BiDataWrapper createBrowseWrapper() {
        BIRequestType type = getBiRequestType(mBiType, mYoujuType);
        BiDataWrapper wrapper = new BiDataWrapper(type, BIRequestProduct.wallperper,
                BIRequestAction.browse, BIRequestPage.detail);
        if (type == BIRequestType.wp_category
                || type == BIRequestType.wp_subject) {
            wrapper.setTypeDetail(mYoujuType);
        }
        return wrapper;
    }

    /**
     * Reads mDownloadItem.percent, so it needs a non-null mDownloadItem; a percent of 42 gives bar
     * progress 42 and the text "42%".
     */
    private void setDownloadingUi() {
        mState = State.DOWNLOADING;
        mProgressLayout.setVisibility(View.VISIBLE);
        mDownloadButton.setText(R.string.cancel_set_ok);
        mProgressBar.setProgress(mDownloadItem.percent);
        mProgressText.setText(mDownloadItem.percent + "%");
    }

    /**
     * A non-null biType alone decides the type: category if it equals R.string.item_category,
     * subject for any other value. Only when biType is null is youjuType compared with the new and
     * hot wallpaper strings. Anything unmatched stays type_none.
     */
    private BIRequestType getBiRequestType(String biType, String youjuType) {
        LogUtil2.logDebug(TAG, "getBiRequestType biType=" + biType + " youjuType=" + youjuType);
        BiDataWrapper.BIRequestType type = BiDataWrapper.BIRequestType.type_none;

        if (biType != null) {
            if (biType.equals(getString(R.string.item_category))) {
                type = BiDataWrapper.BIRequestType.wp_category;
            } else {
                type = BiDataWrapper.BIRequestType.wp_subject;
            }
        }
        else if (youjuType.equals(getString(R.string.subject_type_new_wallpaper))) {
            type = BiDataWrapper.BIRequestType.wp_super;
        }
        else if (youjuType.equals(getString(R.string.subject_type_hot_wallpaper))) {
            type = BiDataWrapper.BIRequestType.wp_hot;
        }
        return type;
    }

    /**
     * Counts for another wallpaper id are ignored, which happens when the reply arrives after the
     * user paged to another item. Labels are redrawn only when not downloading, because those
     * states show progress text instead.
     */
    private void handleHitItem(WallpaperHitItem item) {
        if (item.mWpDownloadCountItem != null) {
            if (item.mWpDownloadCountItem.mGNId == mWallpaperId){
                mDownloadCount = item.mWpDownloadCountItem.mDownloadCount;
            }
        }
        if (item.mWLikeCountItem != null) {
            if (item.mWLikeCountItem.mGNId == mWallpaperId){
                mLikeCount = item.mWLikeCountItem.mLikeCount;
            }
        }
        if (!isDownloading()) {
            refreshCounts();
        }
    }

    /**
     * Decodes in two passes: the first reads only the bounds. The second scales by
     * inTargetDensity/inDensity = 2*targetWidth/outWidth, so the result is always twice the target
     * width wide, with height kept in proportion. For example, a 1080x1920 file and a 720 px
     * screen give a 1440x2560 bitmap. Any exception or OutOfMemoryError is logged and null is
     * returned.
     */
    private Bitmap decodeBitmap(final String path, int targetWidth, int targetHeight) {
        Bitmap bm = null;
        if (path != null) {
            FileInputStream fis = null;
            BufferedInputStream bis = null;
            try {
                fis = new FileInputStream(path);
                bis = new BufferedInputStream(fis);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(bis, null, options);
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inJustDecodeBounds = false;
                options.inDensity = options.outWidth;
                options.inTargetDensity = 2 * targetWidth;
                Log.d(TAG, "options.outHeight=" + options.outHeight + " options.outWidth=" + options.outWidth +
                        " options.inScreenDensity=" + options.inScreenDensity + " options.inTargetDensity=" + options.inTargetDensity);
                fis = new FileInputStream(path);
                bis = new BufferedInputStream(fis);
                bm = BitmapFactory.decodeStream(bis, null, options);
                // Tagging the bitmap with the display density stops later drawing from scaling it
                // again.
                bm.setDensity(getResources().getDisplayMetrics().densityDpi);
                Log.d(TAG, "bitmap.getHeight()=" + bm.getHeight() + " bitmap.getWidth()" + bm.getWidth());
            }  catch (Exception ex) {
                Log.e(TAG, "", ex);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, "", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.e(TAG, "", e);
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        Log.e(TAG, "", e);
                    }
                }
            }
        }
        return bm;
    }

    /**
     * Decodes at double screen width, writes the bitmap to a temp file in the cache directory, and
     * feeds that file to WallpaperManager. It also asks for a desired size of twice the screen
     * width by the screen height, for example 1440x1280 on a 720x1280 screen. Returns false when
     * decoding fails or an IOException occurs.
     */
    protected boolean setDesktopWallpaper(String path) {
        boolean result = false;
        Context context = getApplicationContext();
        WallpaperManager manager = WallpaperManager.getInstance(context);
        Bitmap bitmap = decodeBitmap(path, (int)mScreenWidth, (int)mScreenHeight);
        if (bitmap != null) {
            Log.d(TAG, "bitmap.w=" + bitmap.getWidth() + " bitmap.h=" + bitmap.getHeight());
            String cachePath = getCacheDir().getAbsolutePath();
            Log.d(TAG, "cachePath=" + cachePath);
            File temp = ChangeUtils.saveBitmapAsJpeg(bitmap, cachePath, "desk.png");
            try {
                manager.suggestDesiredDimensions((int)mScreenWidth * 2, (int)mScreenHeight);
                manager.setStream(new FileInputStream(temp));
                boolean isDeleteOK = temp.delete();
                LogUtil2.logDebug(TAG, "setDesktopWallpaper isDeleteOK=" + isDeleteOK);
                result = true;
            } catch (IOException e) {
                Log.w(TAG, "warning", e);
            }
        }
        return result;
    }

    /**
     * The enabled flag comes from the mLiked field rather than the parameter; every caller here
     * passes mLiked, so the two agree.
     */
    private void updateLikeButtons(boolean liked) {
        if (liked) {
            mLikeButton.setText(getString(R.string.liked) + "(" + mLikeCount + ")");
            mLikeButtonAlt.setText(getString(R.string.liked) + "(" + mLikeCount + ")");
        } else {
            mLikeButton.setText(getString(R.string.like) + "(" + mLikeCount + ")");
            mLikeButtonAlt.setText(getString(R.string.like) + "(" + mLikeCount + ")");
        }
        mLikeButton.setEnabled(!mLiked);
    }

    /**
     * Looks up the file for the current page and applies it in the given mode. When there is no
     * path it posts failure at once. Otherwise it posts the result after whatever remains of 700
     * ms: a job that took 250 ms waits 450 ms, and one that took 900 ms is posted with no delay.
     */
    final void applyWallpaper(int mode, long startTime) {
        String path = getLocalPath(mGroupView.getCurrentPos());
        if (path == null) {
            mHandler.post(mApplyFailRunnable);
        }
        else {
            boolean result = applyMode(mode, path);
            long consumed = System.currentTimeMillis() - startTime;
            long delay = 0;
            // keep the progress dialog up for at least 700 ms
            if (consumed < 700) {
                delay = 700 - consumed;
            }
            if (result) {
                mHandler.postDelayed(mApplyDoneRunnable, delay);
            }
            else {
                mHandler.postDelayed(mApplyFailRunnable, delay);
            }
        }
    }

    /**
     * Decodes the file at double width, then cuts out the largest centred region with the screen's
     * aspect ratio and saves it to a fixed path. Returns false if decoding fails.
     */
    private boolean saveLockWallpaper(String path) {
        boolean result = false;
        Bitmap bitmap;
        try {
            bitmap = decodeBitmap(path, (int)mScreenWidth, (int)mScreenHeight);
            if (bitmap == null) {
                return result;
            }
        } catch (Exception e) {
            Log.d(TAG, "fail", e);
            return result;
        }
        int offTop = 0;
        int offLeft = 0;
        int width = 0;
        int height = 0;
        // crop the centre of the bitmap to the screen's aspect ratio
        float target = mScreenHeight / mScreenWidth;
        float actual = bitmap.getHeight() / (float)bitmap.getWidth();
        // The image is wider than the screen ratio, so the full height is kept and the sides are
        // cut. On 720x1280 with a 1440x1280 bitmap, the ratio is 1.78, width = 1280/1.78 = 720,
        // and offLeft = 720 - 360 = 360.
        if (target > actual) {
            float ratio = mScreenHeight / mScreenWidth;
            offLeft = (int)((bitmap.getWidth() / 2f) - ((bitmap.getHeight() / ratio) / 2f));
            width = (int)(bitmap.getHeight() / ratio);
            offTop = 0;
            height = bitmap.getHeight();
        }
        else {
            // The image is taller than the screen ratio, so the full width is kept and the top and
            // bottom are cut. A 720x1600 bitmap gives height = 1.78*720 = 1280 and offTop = 800 -
            // 640 = 160.
            width = bitmap.getWidth();
            height = (int)(mScreenHeight / mScreenWidth * bitmap.getWidth());
            offLeft = 0;
            offTop = (int)((bitmap.getHeight() / 2f) - (bitmap.getWidth() * (mScreenHeight / mScreenWidth) / 2f));
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, offLeft, offTop, width, height);
        result = ChangeUtils.trySaveBitmapAsJpeg(cut, "data/misc/gionee/lockpaper", "data.png");
        return result;
    }

    /**
     * Fades out the bottom bar, panel and bottom panel, disables the slider track so it ignores
     * drags, and fades in the view that brings the panel back.
     */
    private void hidePanel() {
        mBottomBar.setVisibility(View.GONE);
        mPanelView.setVisibility(View.GONE);
        mBottomBar.startAnimation(mFadeOutAnim);
        mPanelView.startAnimation(mFadeOutAnim);
        mBottomPanelView.setVisibility(View.GONE);
        mBottomPanelView.startAnimation(mFadeOutAnim);
        mSliderTrack.setEnabled(false);
        mShowPanelView.setVisibility(View.VISIBLE);
        mShowPanelView.startAnimation(mFadeInAnim);
    }

    /**
     * Builds a new download record for the current online item; the URL comes from mUrlBuilder, so
     * this can only run after onCreate has created it.
     */
    private void prepareDownloadItem(String path) {
        mDownloadItem = new WallPaperDownloadItem();
        mDownloadItem.mGNId = mWallpaperId;
        String name = getName();
        String suffix = getSuffix();
        BiDataWrapper wrapper = createDownloadWrapper();
        String downloadUrl = mUrlBuilder.getBaseUrl(path, String.valueOf(mWallpaperId), wrapper);
        mDownloadItem.downloadUrl = downloadUrl;
        mDownloadItem.mName = name;
        mDownloadItem.mSuffix = suffix;
        mDownloadItem.mType = DownloadHelper.TYPE_WALLPAPER;
        mDownloadItem.catIdentity = mYoujuType;
    }

    /**
     * Shows the progress dialog, then hands the mode and the start time to a background thread.
     * applyWallpaper later uses that start time to enforce the minimum display time.
     */
    final void loadDetailAsync(int mode) {
        showDialog(PROGRESS_DIALOG_ID);
        final long start = System.currentTimeMillis();
        new WallpaperDetailLoadThread(this, mode, start).start();
    }

    /**
     * For local lists, success means the file at position was deleted. For online lists in state
     * DOWNLOADED, the download record is removed and the file deleted. Any other online state is
     * reported as success with no file removed, so deleteWallpaper receives a null path. The
     * result is always shown as a toast.
     */
    final void deleteItem(int position) {
        String tempPath = null;
        int info = R.string.info_can_not_used;
        LogUtil2.logDebug(TAG, " deleteItem=" + mIsLocal + " mState=" + mState);
        if (mIsLocal) {
            List<WallpaperLocalItem> localList = mGroupView.getLocalList();
            if (localList != null && (deleteFile(localList.get(position).mLocalFilePath))) {
                    tempPath = localList.get(position).mLocalFilePath;
                    info = R.string.delete_success;
            } else {
                LogUtil2.logDebug(TAG, "deleteItem  localList=" + localList + " pos=" + position);
            }
        }
        else {
            if (mState == State.DOWNLOADED) {
                if(mDownloadItem != null) {
                    DownloadHelper.removeItem(mDownloadItem);
                }
                ArrayList<WallpaperNetItem> onlineList = mGroupView.getOnlineList();
                if (onlineList != null && deleteFile(onlineList.get(position).mLocalFilePath)) {
                    tempPath = onlineList.get(position).mLocalFilePath;
                    info = R.string.delete_success;
                }
                else {
                    LogUtil2.logDebug(TAG, " deleteItem onlineList=" + onlineList + " pos=" + position);
                }
            }
            else {
                info = R.string.delete_success;
            }
        }
        if (info == R.string.delete_success) {
            DataManager.getInstance().deleteWallpaper(tempPath);
        }
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    private void setItemPath(int position, String localPath) {
        ArrayList<WallpaperNetItem> onlineList = mGroupView.getOnlineList();
        if (onlineList != null) {
            onlineList.get(position).mLocalFilePath = localPath;
        }
    }

    /**
     * For local lists the entry at position is used, while for online lists the currently shown
     * item is used and position is ignored; either can return null.
     */
    final String getLocalPath(int position) {
        String path = null;
        if (mIsLocal) {
            List<WallpaperLocalItem> list = mGroupView.getLocalList();
            if (list != null) {
                path = list.get(position).mLocalFilePath;
            }
        }
        else {
            WallpaperNetItem item = getCurrentNetItem();
            if (item != null) {
                path = item.mLocalFilePath;
            }
        }
        return path;
    }

    private long getItemSize(int position) {
        long result = 0;
        if (!mIsLocal) {
            result = getCurrentNetItem().mSize;
        }
        return result;
    }

    /**
     * The server-side file path of the current online item; startDownload treats a null or empty
     * value as no URL.
     */
    private String getDownloadPath() {
        String result = null;
        WallpaperNetItem item = getCurrentNetItem();
        if (item != null) {
            result = item.mGNFilePath;
        }
        return result;
    }

    private String getName() {
        String result = null;
        WallpaperNetItem item = getCurrentNetItem();
        if (item != null) {
            result = item.mName;
        }
        return result;
    }

    /**
     * Dispatches on the MODE_ constants. Both mode counts as success if either half succeeds, and
     * an unknown mode returns false.
     */
    private boolean applyMode(int mode, String path) {
        boolean result = false;
        switch(mode) {
            case MODE_DESKTOP:
                result = setDesktopWallpaper(path);
                break;
            case MODE_LOCK:
                result = saveLockWallpaper(path);
                break;
            case MODE_BOTH:
                boolean r1  = setDesktopWallpaper(path);
                boolean r2 = saveLockWallpaper(path);
                result = (r1 || r2);
                break;
        }
        return result;
    }

    /**
     * Saved state reaches only mGroupView.setMode, because onCreate passes null to the superclass.
     * The mode and position must be set before initState and updateTitle read the current item.
     */
    private void initContent(Bundle savedInstanceState) {
        mBottomBar = findViewById(R.id.slider_bottom);
        mGroupView.setMode(mIsLocal, savedInstanceState, getFragmentManager());
        mGroupView.setOnTapListener(mVisibilityCallback);
        mGroupView.setCurrentPos(mCurrentPos);
        initState();
        updateTitle();
        updateSystemButton();
    }

    private void initViews() {
        // Real display sizes replace the field defaults; all later decode, crop and slider math
        // uses these.
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;

        mCoverView = findViewById(R.id.cover);
        mSetButton = (AmigoButton) findViewById(R.id.btn_set);
        mCoverView.setOnClickListener(mFinishListener);
        mSetButton.setOnClickListener(mSetClickListener);

        mLikeButton = (AmigoButton) findViewById(R.id.download_btn);
        mLikeButtonAlt = (Button) findViewById(R.id.download_btn_alt);
        mLikeButton.setOnClickListener(mLikeClickListener);

        mDownloadButton = (AmigoButton) findViewById(R.id.btn_use);
        mDownloadButton.setOnClickListener(mStateClickListener);

        mSetSystemButton = (AmigoButton) findViewById(R.id.btn_set_system);
        mSetSystemButton.setOnClickListener(mActionClickListener);

        mHelpButton = (AmigoButton) findViewById(R.id.btn_help);
        mHelpButton.setOnClickListener(mHelpClickListener);

        mRetryView = findViewById(R.id.retry_view);
        mRetryView.setOnClickListener(mRetryClickListener);

        mTitleView = (TextView) findViewById(R.id.title);
        mGroupView = (WallpaperGroupView) findViewById(R.id.view_wallpaper_group);
        mPreviewView = (ImageView) findViewById(R.id.preview_thumb);
        mSliderTrack = (ImageView) findViewById(R.id.slider_track);
        mSliderTrack.setOnTouchListener(mTouchListener);
        mSliderThumb = (ImageView) findViewById(R.id.slider_thumb);
        mBottomBar = findViewById(R.id.slider_bottom);
        mOnlineBottomView = findViewById(R.id.bottom_for_online);
        mLocalBottomView = findViewById(R.id.bottom_for_local);
        mBottomPanelView = findViewById(R.id.bottom_panel);
        mShowPanelView = findViewById(R.id.show_panel);
        mProgressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressText = (TextView) findViewById(R.id.progress_text);
        mPanelView = findViewById(R.id.panel_view);

        mFadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        mFadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
    }

    /**
     * Hold-to-preview slider: pressing swaps the pager for a full-height preview of the current
     * bitmap centred on screen, dragging pans it, and releasing restores the pager and recentres
     * the thumb. It always returns true so the track keeps receiving the gesture.
     */
    final boolean onSliderTouch(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mTouchStartX = event.getX();
            mBarStartX = (int) (mScreenWidth - mSliderThumb.getWidth()) / 2;
            // Expects the current page to be a ViewGroup whose first child is an ImageView holding
            // a BitmapDrawable; any other layout fails on these casts.
            ViewGroup pageView = (ViewGroup)mGroupView.getCurrentView();
            ImageView imgView = (ImageView)pageView.getChildAt(0);
            BitmapDrawable  bd = (BitmapDrawable)imgView.getDrawable();
            Bitmap bitmap = bd.getBitmap();
            mPreviewView.setImageBitmap(bitmap);

            // Scales the image to screen height: a 1440x1280 bitmap on a 720x1280 screen gives
            // ratio 1, a scaled width of 1440, and an initial scroll of 360 to centre it.
            float ratio = (mScreenHeight / bitmap.getHeight());
            mScaledWidth = bitmap.getWidth() * ratio;
            Matrix matrix = new Matrix();
            matrix.set(mPreviewView.getImageMatrix());
            matrix.setScale(ratio, ratio);
            mPreviewView.setImageMatrix(matrix);

            mPreviewView.scrollTo((int)(mScaledWidth - mScreenWidth) / 2, 0);
            mPreviewView.setVisibility(View.VISIBLE);
            mGroupView.setVisibility(View.INVISIBLE);
            break;
        case MotionEvent.ACTION_UP:
            mGroupView.setVisibility(View.VISIBLE);
            mPreviewView.scrollTo((int)(mScaledWidth - mScreenWidth ) / 2, 0);
            mPreviewView.setVisibility(View.INVISIBLE);
            mSliderThumb.setX(mBarStartX);
            break;
        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            float offset = x - mTouchStartX;
            float imageOffset = mScaledWidth - mScreenWidth;
            float canMoveRange = mSliderTrack.getWidth() - mSliderThumb.getWidth();
            // Maps thumb travel onto image travel. With a 600 px track and 100 px thumb the range
            // is 500; with 720 px of spare image the factor is 1.44, so a 100 px drag scrolls 144
            // px past the centre, to 504.
            float factor = imageOffset / canMoveRange;
            int barX = (int)(mBarStartX + offset);
            int left = (int) (mScreenWidth - mSliderTrack.getWidth()) / 2;
            int right =  left + mSliderTrack.getWidth() - mSliderThumb.getWidth();

            // A drag that would push the thumb past either end of the track is ignored entirely,
            // and the preview isn't scrolled either.
            if (barX < left || barX > right) {
                break;
            }
            mPreviewView.scrollTo((int)(offset * factor + (mScaledWidth - mScreenWidth ) / 2), 0);
            mSliderThumb.setX(barX);
            break;
        }

        return true;
    }

    protected boolean isMultiOptionsEnabled() {
        boolean result = true;
        if (!ChangeUtils.isNaviLauncherSupported()) {
        }
        return result;
    }

    @Override
    public void onShow() {
        // Subscribes to hit-count results so update() receives them; initState calls this only for
        // online lists, and onDestroy removes it through onHide.
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_HIT_COUNT_COMPLETED, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_HIT_COUNT_COMPLETED, this);
    }

    protected Class getCutActivityClass() {
        return WallpaperCutActivity.class;
    }

    @Override
    public boolean deleteFile(String path) {
        boolean isSuccess = new File(path).delete();
        LogUtil2.logDebug(TAG, "deleteFile isSuccess=" + isSuccess);
        return isSuccess;
    }

    @Override
    public void onBackPressed() {
        // When the flag is set (panel hidden), Back brings the panel back instead of leaving the
        // screen.
        if (mPanelShown) {
            showPanel();
            mPanelShown = false;
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null keeps the superclass from restoring its own saved state; views are built
        // first because initContent and the state setters use them.
        super.onCreate(null);
        setContentView(R.layout.wallpaper_slider);
        initViews();
        initIntent();
        initContent(savedInstanceState);
        mUrlBuilder = UrlBuilderFactory.create(this);
    }

    @Override
    protected Dialog onCreateDialog(int dialogId) {
        if (dialogId == PROGRESS_DIALOG_ID) {
            return createProgressDialog();
        }
        return super.onCreateDialog(dialogId);
    }

    @Override
    protected void onDestroy() {
        // Marked before teardown. Pending downloads are cancelled, and the observer is removed so
        // no more hit-count messages reach this instance.
        mDestroyed = true;
        DataManager.getInstance().cancelDownload();
        onHide();
        mGroupView.release();
        Drawable did = mPreviewView.getDrawable();
        if (did != null) {
            // Detaching the callback and clearing the drawable drops the preview's link to the
            // bitmap.
            did.setCallback(null);
            mPreviewView.setImageDrawable(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouJuManager.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHooks.setupWindow(getWindow());
        YouJuManager.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves whichever list is active under KEY_WALLPAPER_BUNDLE; initContent passes the
        // restored bundle to mGroupView.setMode.
        if (mIsLocal) {
            outState.putParcelableArrayList(KEY_WALLPAPER_BUNDLE, mGroupView.getLocalList());
        }
        else {
            outState.putParcelableArrayList(KEY_WALLPAPER_BUNDLE, mGroupView.getOnlineList());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (data != null) {
            // data must be a Message whose obj is a WallpaperHitItem. Anything else fails on the
            // cast.
            Message msg = (Message) data;
            WallpaperHitItem item = (WallpaperHitItem) msg.obj;
            if (item != null) {
                handleHitItem(item);
            }
        }
    }

    /**
     * LOCAL is used when the screen was opened from a local list, and DOWNLOADED when an online
     * item already has a local copy; deleteItem only deletes online files in DOWNLOADED.
     */
    enum State {
        ONLINE,
        DOWNLOADING,
        PAUSE,
        LOCAL,
        DOWNLOADED
    }
}
