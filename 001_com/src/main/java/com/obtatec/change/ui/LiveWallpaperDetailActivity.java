/*
 * Shows one live wallpaper, taken either from local storage or from the network detail item held
 * by WallpaperStore, and drives its like, download, pause and delete actions. In network mode,
 * onCreate fills the labels, picks a preview image, derives the download state in
 * refreshProgressView and registers for like-count messages; requestDetail is sent in both modes.
 * The two action buttons act as state machines keyed on their current label text, so whatever the
 * show/refresh methods write decides what the next click does. Each MSG_WALLPAPER_LIVE_GET_LIKES
 * message replaces hitItem and redraws the counts. The item saved across recreation and the
 * fetcher released in onDestroy both follow isLocal.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;
import lorrotia.app.AmigoAlertDialog;
import lorrotia.widget.AmigoButton;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.change.R;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.wallpaper.dynamic.SelrorixWallpaperEngine;
import com.obtatec.change.business.wallpaper.model.LiveWallPaperDetailItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;
import com.obtatec.change.common.WallpaperStore;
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
import com.obtatec.change.framework.util.AppHooks;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;
import com.obtatec.change.ui.bitmap.ImageFetcher;
import com.obtatec.change.ui.view.ProgressLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observable;

public class LiveWallpaperDetailActivity extends AmigoActivity implements View.OnClickListener,
        ObserverCallback {
    private static final String TAG = "Change-LiveWallpaperDetailActivity";

    /**
     * onCreateDialog builds the download dialog only for this id, and only while
     * isDialogFromButton is set; the flag is cleared when used.
     */
    private static final int DIALOG_CONFIRM = 1;

    /**
     * One key serves both modes because onSaveInstanceState stores only the item of the current
     * mode.
     */
    private static final String EXTRA_LIVE_BUNDLE = "key_live_bundle";

    /**
     * Stays null until the first like-count message. While it is null, refreshLikeCount uses
     * mLikeCount and refreshDownloadCount shows 0.
     */
    private LiveWallpaperHitItem hitItem;

    private UrlBuilder networkSender;
    private String categoryName;

    private View rootView = null;
    
    private String pendingLabel;

    private AmigoButton thumbButton = null;
    private AmigoButton downloadButton = null;
    private AmigoButton applyButton = null;
    private AmigoButton shareButton = null;

    private ImageView mImageView = null;
    private TextView nameView = null;

    private TextView progressText = null;
    private View loadingView = null;
    private View downloadStateView = null;
    private View actionPanelView = null;
    /**
     * Read once from the "key_is_local" extra (default false). It selects the saved item, the
     * layout path in onCreate and the fetcher released in onDestroy.
     */
    boolean isLocal = false;
    private ProgressBar mProgressBar;

    private ProgressLayout progressLayout = null;

    private ImageFetcher imageLoader = null;
    private ImageFetcher localImageLoader = null;
    private TextView sizeView = null;
    private TextView dateView = null;

    private TextView authorView = null;
    private TextView countView = null;

    private boolean isDialogFromButton = false;
    WallPaperDownloadItem downItem = null;
    private LiveCoverResolver pathResolver = LiveCoverResolver.getInstance();

    private LiveWallPaperDetailItem detailItem = null;

    WallpaperLocalItem localItem = null;

    private BitmapLoaderManager resourceManager = BitmapLoaderManager.getInstance();
    SelrorixWallpaperEngine dynamicWallpaperHelper = null;

    /**
     * Taken from localItem.mId or parsed from detailItem.mId. It keys the ranking request and the
     * like-count update.
     */
    private int mLiveWallpaperId = 0;
    /**
     * Local like count used while hitItem is null; refreshLikeCount overwrites it from hitItem
     * whenever hitItem is present.
     */
    private long mLikeCount = 0;
    private long mDownloadCount = 0;

    private View.OnClickListener mOnClickListener = new LiveWallpaperDetailFinishListener(this);

    private View.OnClickListener previewClickListener = new LiveWallpaperPreviewListener(this);

    private View.OnClickListener shareClickListener = new LiveWallpaperApplyListener(this);

    private View.OnClickListener applyClickListener = new LiveWallpaperSetListener(this);

    private View.OnClickListener downloadClickListener = new LiveWallpaperActionListener(this);

    /**
     * Statuses 1, 2, 4 and 8 count as downloaded. A null downItem or any other status, such as 5
     * or 16, gives false.
     */
    private boolean isDownloaded() {
        boolean downloaded = false;
        if (downItem != null
                && (downItem.mStatus == 1
                        || downItem.mStatus == 4
                        || downItem.mStatus == 2
                        || downItem.mStatus == 8)) {
            downloaded = true;
        }
        // status 8 only counts while the downloaded file is still on disk
        if (downloaded && downItem.mStatus == 8) {
            String localPath = downItem.localPath;
            File localFile = new File(localPath);
            if (!localFile.exists()) {
                downloaded = false;
            }
        }
        return downloaded;
    }

    /**
     * The dialog cannot be cancelled, so the back key does not dismiss it. builder.show() both
     * creates and displays it, and the same instance is returned to onCreateDialog.
     */
    private AmigoAlertDialog createDownloadConfirmDialog() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.dialog_download_message, null);

        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);

        TextView messageView = (TextView) view.findViewById(R.id.dialog_download_message);
        messageView.setText(R.string.dialog_download_message);

        builder.setView(view);
        builder.setCancelable(false);
        return builder.show();
    }

    private void requestDetail() {
        LogUtil2.logDebug(TAG, "LiveWallpaperId " + mLiveWallpaperId);
        // Uses the browse wrapper, whereas the download paths build the download wrapper; the two
        // differ only in their action.
        BiDataWrapper wrapper = buildBrowseWrapper();
        DataManager.getInstance().requestWallpaperRanking(mLiveWallpaperId, wrapper);
    }

    private void initViews() {
        Resources resources = getResources();

        nameView = (TextView) findViewById(R.id.dialog_download_name);
        nameView.setText(detailItem.mName);

        progressText = (TextView) findViewById(R.id.progress_text);

        sizeView = (TextView) findViewById(R.id.theme_detail_size);
        String sizeText = resources.getString(R.string.detail_defult_size);
        // For example, a size of 12 gives the size prefix followed by "12MB".
        sizeView.setText(sizeText + detailItem.size + "MB");

        dateView = (TextView) findViewById(R.id.theme_detail_date);
        // The value is read as epoch milliseconds and formatted as yyyy-MM-dd in the device's
        // default time zone; 0 gives 1970-01-01 in a UTC zone.
        long updateTime = Long.valueOf(detailItem.updateTime);
        Date date = new Date(updateTime);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
        String modifyText = resources.getString(R.string.detail_defult_date);
        dateView.setText(modifyText + simpleDateformat.format(date));

        authorView = (TextView) findViewById(R.id.theme_detail_author);
        String author = resources.getString(R.string.detail_defult_author);
        authorView.setText(author + detailItem.conn);

        countView = (TextView) findViewById(R.id.theme_detail_download_count);
        String countText = resources.getString(R.string.detail_defult_download_count);
        countView.setText(countText + detailItem.auth);
        // The buttons are found in onCreate, so this method must run after them. Only the network
        // path calls it, so in local mode these listeners are not attached.
        downloadButton.setOnClickListener(downloadClickListener);
        thumbButton.setOnClickListener(this);
    }

    final void showDeleteDialog() {
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        builder.setMessage(R.string.wallpaper_delete_hint);
        builder.setTitle(R.string.wallpaper_delete_title);
        builder.setPositiveButton(R.string.menu_delete, new LiveWallpaperDownloadConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new LiveWallpaperCancelListener(this));
        builder.show();
    }

    /**
     * The store record is removed only after the file delete succeeds. A failed delete keeps both
     * the file and the record and shows a toast. localItem must be non-null: it is set in local
     * mode, or by refreshProgressView when a local file was found.
     */
    final void deleteLocalFile() {
        File localFile = new File(localItem.mLocalFilePath);
        if (localFile.delete()) {
            DataManager.getInstance().deleteWallpaper(localItem.mLocalFilePath);
            finish();
        } else {
            Toast.makeText(this, R.string.deleted_fail, Toast.LENGTH_SHORT).show();
        }
    }


    final void goHome() {
        // Starts the launcher through the MAIN/HOME intent without finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void refreshCounts() {
        LogUtil2.logDebug(TAG, "refreshCount mLiveWallpaperHitItem=" + hitItem);
        // Rewrites both button labels, which also resets the branch their next click takes.
        refreshLikeCount();
        refreshDownloadCount();
    }

    private void refreshDownloadCount() {
        long count = 0;
        if (hitItem != null && hitItem.mLiveWallpaperDownCountItem != null) {
            count = hitItem.mLiveWallpaperDownCountItem.mDownloadCount;
        }
        // With no hit data the label is the download text plus "(0)"; a count of 42 gives "(42)".
        // The label still starts with detail_download, the prefix onDownloadClick tests for.
        downloadButton.setText(getString(R.string.detail_download) + "(" + count + ")");
    }

    private void refreshLikeCount() {
        // Without hitItem the button is disabled once mLikeCount is positive, so a local like
        // blocks a second one. With hitItem, the server flag mHasLiked decides, and its count
        // replaces mLikeCount. hitItem's like-count item is read without a null check.
        if (hitItem == null) {
            if (mLikeCount > 0) {
                thumbButton.setEnabled(false);
            } else {
                thumbButton.setEnabled(true);
            }
        } else {
            if (hitItem.mLiveWallpaperLikeCountItem.mHasLiked == 1) {
                thumbButton.setEnabled(false);
            } else {
                thumbButton.setEnabled(true);
            }
            mLikeCount = hitItem.mLiveWallpaperLikeCountItem.mLikeCount;
        }

        LogUtil2.logDebug(TAG, "refreshLikeCount mLikeCount " + mLikeCount);
        thumbButton.setText(getString(R.string.detail_like) + "(" + mLikeCount + ")");
    }

    private void requestDownloadCount() {
        BiDataWrapper wrapper = buildDownloadWrapper();
        DataManager.getInstance().requestWallpaperSearch(detailItem.mId, wrapper);
    }

    final void onDownloadClick() {
        LogUtil2.logDebug(TAG, "onClick mDownloadButton.getText()="
                + downloadButton.getText());
        // Branches on the label prefix. A label starting with the download text builds a fresh
        // download item; a label starting with the pause text takes the second branch.
        if (downloadButton.getText().toString()
                .startsWith(getResources().getString(R.string.detail_download))) {
            requestDownloadCount();

            downItem = new WallPaperDownloadItem();
            downItem.mType = DownloadHelper.TYPE_LIVE_WALLPAPER;
            downItem.mGNId = StringUtils.parseIntOrDefault(detailItem.mId, 0);

            BiDataWrapper wrapper = buildDownloadWrapper();
            // The URL comes from the download path, the id and a download-action wrapper.
            String downloadUrl = networkSender.getBaseUrl(detailItem.downloadPath, detailItem.mId,
                    wrapper);

            downItem.downloadUrl = downloadUrl;
            downItem.mName = detailItem.mName;
            downItem.mSuffix = "zip";
            downItem.catIdentity = categoryName;
            LogUtil2.logDebug(TAG, "add mDownload " + downItem);
            final boolean needDownload = DataManager.getInstance().isWallpaperCached(downItem);
            // Only when this returns true is the progress reset to 0% and the label switched to
            // pause. Otherwise the layout and label stay as they were.
            if (needDownload) {
                progressLayout.setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.detail_pause);
                progressText.setText("0%");
                mProgressBar.setProgress(0);
            }
        } else if (downloadButton.getText().toString()
                .startsWith(getResources().getString(R.string.detail_pause))) {
            // refreshCounts rewrites the label to the download text, so the next click takes the
            // first branch again.
            progressLayout.setVisibility(View.INVISIBLE);
            actionPanelView.setVisibility(View.VISIBLE);
            downloadStateView.setVisibility(View.GONE);
            refreshCounts();
            DataManager.getInstance().cacheWallpaper(downItem);
        }
    }

    private BiDataWrapper buildDownloadWrapper() {
        return new BiDataWrapper(BIRequestType.wp_live, BIRequestProduct.livewallperper,
                BIRequestAction.download, BIRequestPage.detail);
    }

    private BiDataWrapper buildBrowseWrapper() {
        return new BiDataWrapper(BIRequestType.wp_live, BIRequestProduct.livewallperper,
                BIRequestAction.browse, BIRequestPage.detail);
    }

    /**
     * One button serves delete, save offline and like. The first two match the label exactly; like
     * matches by prefix because its label carries a count. Example: mLikeCount 0 with no hitItem
     * becomes 1, and refreshLikeCount then labels the button with "(1)" and disables it because
     * the count is positive.
     */
    private void onThumbButtonClick() {
        LogUtil2.logDebug(TAG, "onLeftButtonClick mDownItem=" + downItem
                + " mThumbButton.getText()=" + thumbButton.getText());
        if (thumbButton.getText().toString()
                .equals(getResources().getString(R.string.detail_delete))) {

            DataManager.getInstance().removeWallpaperCache(downItem);
            thumbButton.setText(R.string.detail_save_offline);

        } else if (thumbButton.getText().toString()
                .equals(getResources().getString(R.string.detail_save_offline))) {
            // A record with status 8 is not saved again, and the label keeps its save-offline
            // text.
            if (downItem.mStatus != 8) {
                DataManager.getInstance().saveWallpaper(downItem);
                thumbButton.setText(R.string.detail_delete);
            }
        } else if (thumbButton.getText().toString()
                .startsWith(getResources().getString(R.string.detail_like))) {
            if (hitItem != null) {
                hitItem.mLiveWallpaperLikeCountItem.mHasLiked = 1;
                hitItem.mLiveWallpaperLikeCountItem.mLikeCount += 1;
                mLikeCount = hitItem.mLiveWallpaperLikeCountItem.mLikeCount;
            } else {
                mLikeCount += 1;
            }
            DataManager.getInstance().addWallpaperLikeCount(mLiveWallpaperId,
                    mLikeCount);
            refreshLikeCount();
        }
    }

    private void initProgress() {
        // The state is computed before the progress layout's update listener is attached. The
        // listener holds this activity.
        refreshProgressView();
        progressLayout.mUpdateListener = new LiveWallpaperUpdateListener(this);
    }

    /**
     * Precedence is local file, then download record, then not downloaded. The type matches the
     * mType set in onDownloadClick. Integer.parseInt throws on a non-numeric id.
     */
    final void refreshProgressView() {
        // The name is built from the wallpaper name, the id and "zip", the same suffix
        // onDownloadClick gives new download items.
        String fileName = FileUtils.buildFileName(detailItem.mName,
                detailItem.mId, "zip");
        LogUtil2.logDebug(TAG, fileName);
        // Overwrites localItem, so deleteLocalFile works on whatever this lookup found.
        localItem = DataManager.getInstance()
                .getLocalWallpaper(fileName);
        int wallpaperId = Integer.parseInt(detailItem.mId);
        downItem = DataManager.getInstance().getWallpaperItem(wallpaperId, DownloadHelper.TYPE_LIVE_WALLPAPER);
        LogUtil2.logDebug(TAG, "refreshProgressView mLocalThemeItemInfo="
                + null + " mDownItem=" + downItem);
        if (localItem != null) {
            showLocalState();
        } else if (downItem != null) {
            updateDownloadState();
        } else {
            showNotDownloaded();
        }
    }

    private void showNotDownloaded() {
        showIdleState();
    }

    private void updateDownloadState() {
        // Statuses 1, 2 and 4 show progress from downItem.percent. Status 8 shows finished only if
        // the file exists, otherwise idle. Statuses 5 and 16 show idle. Any other status leaves
        // the views unchanged.
        switch (downItem.mStatus) {
        case 1:
        case 2:
            showDownloadingState();
            break;

        case 4:
            showDownloadingState();
            break;

        case 8:
            File localFile = new File(downItem.localPath);
            if (localFile.exists()) {
                showDownloadFinish();
            } else {
                showNotDownloaded();
            }
            break;

        case 5:
        case 16:
            showNotDownloaded();
            break;
        }

    }

    private void showLocalState() {
        showLocalReady();
    }

    /**
     * Hides progress and the action panel and shows the download-state area instead.
     */
    private void showLocalReady() {
        progressLayout.setVisibility(View.GONE);
        downloadStateView.setVisibility(View.VISIBLE);
        actionPanelView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void showDownloadFinish() {
        LogUtil2.logDebug(TAG, "showDownFinish");
        progressLayout.setVisibility(View.VISIBLE);
        downloadStateView.setVisibility(View.GONE);
        actionPanelView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // The finished state is drawn as a fixed 99 rather than taken from downItem.percent.
        mProgressBar.setProgress(99);
        progressText.setText("99%");
    }


    private void showPausedState() {
        progressLayout.setVisibility(View.VISIBLE);
        downloadStateView.setVisibility(View.GONE);
        actionPanelView.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(downItem.percent);
        progressText.setText(downItem.percent + "%");
        thumbButton.setText(R.string.detail_save_offline);
        downloadButton.setText(R.string.detail_pause);
    }

    private void showDownloadingState() {
        progressLayout.setVisibility(View.VISIBLE);
        downloadStateView.setVisibility(View.GONE);
        actionPanelView.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(downItem.percent);
        progressText.setText(downItem.percent + "%");
        // The pause label sends the next download click to the pause branch of onDownloadClick.
        downloadButton.setText(R.string.detail_pause);
    }

    private void showIdleState() {
        progressLayout.setVisibility(View.GONE);
        downloadStateView.setVisibility(View.GONE);
        actionPanelView.setVisibility(View.VISIBLE);
        // refreshCounts restores the like and download labels, so clicks go to the like and
        // download branches.
        refreshCounts();
    }

    @Override
    public void onShow() {
        // Called only from the network path of onCreate, and paired with onHide in the network
        // path of onDestroy, so registration and removal match.
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_WALLPAPER_LIVE_GET_LIKES, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WALLPAPER_LIVE_GET_LIKES, this);
    }

    @Override
    public void onClick(View view) {

        // Only the thumb button is handled here; the download button has its own listener.
        switch (view.getId()) {
        case R.id.detail_left_button:
            onThumbButtonClick();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_wallpaper_detail);
        dynamicWallpaperHelper = new SelrorixWallpaperEngine(this);
        isLocal = getIntent().getBooleanExtra("key_is_local", false);

        rootView = findViewById(R.id.root_view);
        rootView.setOnClickListener(mOnClickListener);

        mImageView = (ImageView) findViewById(R.id.local_theme_image_view);
        mImageView.setOnClickListener(previewClickListener);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        thumbButton = (AmigoButton) findViewById(R.id.detail_left_button);
        downloadButton = (AmigoButton) findViewById(R.id.detail_right_button);

        loadingView = findViewById(R.id.loading_text);

        downloadStateView = findViewById(R.id.receive_detail_action_area);
        actionPanelView = findViewById(R.id.detail_action_panel);

        if (isLocal) {
            downloadStateView.setVisibility(View.VISIBLE);
            actionPanelView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

            nameView = (TextView) findViewById(R.id.dialog_download_name);
            localImageLoader = resourceManager.getFetcher(BitmapLoaderManager.LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE, getFragmentManager());

            // On recreation the saved parcelable replaces the item read from WallpaperStore.
            localItem = (WallpaperLocalItem) WallpaperStore.getInstance()
                    .getSortInfo();
            if (savedInstanceState != null) {
                Log.d(TAG, "recreate mWallpaperLocalItem");
                localItem = savedInstanceState.getParcelable(EXTRA_LIVE_BUNDLE);
            }
            mLiveWallpaperId = localItem.mId;
            String path = pathResolver.buildWallpaperPath(localItem);
            nameView.setText(localItem.mName);
            mImageView.setTag(path);
            localImageLoader.loadImage(path, mImageView);


        } else {
            detailItem = (LiveWallPaperDetailItem) WallpaperStore.getInstance().getAdInfo();
            if (savedInstanceState != null) {
                Log.d(TAG, "recreate mLiveWallPaperDetailItem");
                detailItem = (LiveWallPaperDetailItem) savedInstanceState
                        .getParcelable(EXTRA_LIVE_BUNDLE);
            }
            // Integer.valueOf throws NumberFormatException when mId is not numeric.
            mLiveWallpaperId = Integer.valueOf(detailItem.mId);
            imageLoader = resourceManager.getFetcher(BitmapLoaderManager.LIVE_WALLPAPER_NET_PREVIEW_TYPE, getFragmentManager());
            initViews();
            List<String> list = detailItem.urlList;
            // Entry 1 of the URL list is the preview. With zero or one URL, a fixed default URL is
            // loaded instead, and the tag is set to the same string either way.
            if (list != null && list.size() > 1) {
                imageLoader.loadImage(list.get(1), mImageView);
                mImageView.setTag(list.get(1));
            } else {
                imageLoader.loadImage("http://com.obtatec.change/default", mImageView);
                mImageView.setTag("http://com.obtatec.change/default");
            }
            // In the same mode, onDestroy calls retryDownloads on DataManager.
            DataManager.getInstance().clearDownloads();
            // Runs after initViews, because refreshProgressView reads detailItem and refreshCounts
            // writes the button labels.
            initProgress();
            onShow();
        }
        // Sent in both modes, using the id set in the branch above.
        requestDetail();

        shareButton = (AmigoButton) findViewById(R.id.share_button);
        shareButton.setOnClickListener(shareClickListener);

        applyButton = (AmigoButton) findViewById(R.id.apply_button);
        applyButton.setOnClickListener(applyClickListener);

        // Created at the end of onCreate. It and categoryName are first read in onDownloadClick,
        // which can only run after onCreate returns.
        networkSender = UrlBuilderFactory.create(this);

        categoryName = getResources().getString(R.string.action_livewallpaper);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        LogUtil2.logDebug(TAG, "onCreateDialog mIsDialogFromBtnPressed=" + isDialogFromButton
                + " id=" + id);
        Dialog dialog;
        if (id == DIALOG_CONFIRM && isDialogFromButton) {
            isDialogFromButton = false;
            dialog = createDownloadConfirmDialog();
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Releases the fetcher type that onCreate acquired for the same mode. Network mode also
        // retries downloads and unregisters the observer.
        if (isLocal) {
            resourceManager.releaseFetcher(BitmapLoaderManager.LIVE_WALLPAPER_LOCAL_PREVIEW_TYPE);
        } else {
            DataManager.getInstance().retryDownloads();
            onHide();
            resourceManager.releaseFetcher(BitmapLoaderManager.LIVE_WALLPAPER_NET_PREVIEW_TYPE);
        }
        LogUtil2.logDebug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the YouJuManager.onResume call in onResume.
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
        // The item is written before super is called, under the key onCreate reads back.
        if (isLocal) {
            outState.putParcelable(EXTRA_LIVE_BUNDLE, localItem);
        } else {
            outState.putParcelable(EXTRA_LIVE_BUNDLE, detailItem);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg is cast to Message without a type check, so any other argument type throws
        // ClassCastException.
        Message msg = (Message) arg;
        if (msg.what == MessageConstants.MSG_WALLPAPER_LIVE_GET_LIKES && msg.obj != null) {
            hitItem = (LiveWallpaperHitItem) msg.obj;
            LogUtil2.logDebug(TAG, "update LiveWallpaperHitItem " + hitItem);
            // While not downloaded, both labels are redrawn. Otherwise only the like label
            // changes, so the download button keeps its current label, such as pause.
            if (!isDownloaded()) {
                refreshCounts();
            } else {
                refreshLikeCount();
            }
        }
    }
}
