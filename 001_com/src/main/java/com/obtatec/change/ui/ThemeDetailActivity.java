/*
 * Shows the detail screen for one theme, either an installed one or an online one, chosen once in
 * onCreate by the "key_is_local" intent extra. onCreate takes the item from WallpaperStore, or
 * from saved state after a restart, builds the preview image list and fills the gallery and its
 * indicator dots, then binds the title or the online details and the bottom bar. The bottom bar's
 * panels follow from DataManager's local theme and download record in refreshBottomUI, and the
 * button labels act as state that the click handlers read back. In online mode, count info arrives
 * through the MessageCenter observer that onShow registers and onDestroy removes through onHide.
 */
package com.obtatec.change.ui;

import lorrotia.app.AmigoActivity;
import lorrotia.app.AmigoAlertDialog;
import lorrotia.widget.AmigoButton;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.change.R;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.BitmapLoaderManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeCountInfo;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.task.SaveLastThemeTask;
import com.obtatec.change.business.wallpaper.task.TaskExecutor;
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
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;
import com.obtatec.change.ui.view.ProgressLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

/**
 * Implements ObserverCallback so that MessageCenter can deliver count-info messages to update.
 */
public class ThemeDetailActivity extends AmigoActivity implements ObserverCallback {

    static final String TAG = ThemeDetailActivity.class.getSimpleName();

    /**
     * Both sizes are in dp and are multiplied by density before use; at density 2 they give 16 px
     * of dot spacing and a 36 px top margin.
     */
    private static final int TAB_SPACING_DP = 8;
    private static final int TAB_TOP_MARGIN_DP = 18;

    /**
     * One key serves both modes: it holds localItem when isLocal is set and onlineItem otherwise,
     * so saving and restoring must use the same isLocal value.
     */
    private static final String KEY_THEME_BUNDLE = "key_theme_bundle";

    /**
     * onCreateDialog builds this dialog only while isDialogFromButton is set.
     */
    private static final int DIALOG_APPLYING = 1;

    /**
     * Gallery sources used when a local theme's sub-path array is empty but not null, so that case
     * still shows four gallery items.
     */
    private static final String[] DEFAULT_THEME_URLS = { "http://com.obtatec.change/default",
            "http://com.obtatec.change/default", "http://com.obtatec.change/default",
            "http://com.obtatec.change/default", };

    private View backView = null;
    private AmigoButton likeButton = null;
    private AmigoButton downloadButton = null;

    private AmigoButton applyButton = null;
    private AmigoButton deleteButton = null;

    private TextView titleView = null;

    private TextView progressPercentView = null;

    ThemeImageGalleryAdapter imageAdapter = null;
    Gallery previewGallery = null;

    private View localPanel = null;
    private View idlePanel = null;
    private View installedPanel = null;
    private View bottomBar = null;
    private ProgressLayout progressLayout = null;
    private ProgressBar mProgressBar;

    TabWidget tabWidget = null;

    private TextView sizeView = null;
    private TextView dateView = null;
    private TextView authorView = null;
    private TextView downloadCountView = null;

    /**
     * These defaults are replaced in onCreate from the display metrics before any layout math uses
     * them.
     */
    float screenWidth = 720;
    int galleryHeight;
    private float density = 2.f;

    boolean isLocal = false;
    /**
     * In online mode refreshBottomUI also reloads this from DataManager by the online identifier,
     * so a non-null value there means the theme is already installed.
     */
    LocalThemeItemInfo localItem = null;
    private OnLineThemeItemInfo onlineItem = null;
    /**
     * Either looked up from DataManager in refreshBottomUI or freshly built by a download click;
     * null means no record exists.
     */
    WallPaperDownloadItem downloadItem = null;
    private BIRequestType biRequestType;
    private String biType;
    com.obtatec.change.ui.bitmap.ImageFetcher onlineImageFetcher = null;
    com.obtatec.change.ui.bitmap.ImageFetcher localImageFetcher = null;
    /**
     * Created with the activity, so it posts to the thread that built the activity, where
     * applyThemeRun's delayed results run.
     */
    Handler mHandler = new Handler();
    /**
     * Set at the start of onDestroy.
     */
    boolean mDestroyed = false;
    /**
     * Stays null in local mode. Online mode starts with a blank instance and replaces it in
     * update, so the count and like methods rely on online mode.
     */
    private ThemeCountInfo countInfo;

    private String youjuType = "";
    private String themeName = "";
    private String themeId = "";
    /**
     * One-shot flag. applyTheme sets it before showDialog and onCreateDialog clears it when it
     * builds the dialog.
     */
    private boolean isDialogFromButton = false;

    private UrlBuilder networkHelper;

    LiveCoverResolver localThemeManager = LiveCoverResolver.getInstance();
    private BitmapLoaderManager themeManager = BitmapLoaderManager.getInstance();

    /**
     * Reset to 0 each time applyTheme starts.
     */
    int mCount = 0;

    /**
     * Every listener and runnable below is created at construction and holds this activity, so
     * each can call its package-private methods.
     */
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener = new ThemeDetailTabSelectListener(this);

    private View.OnClickListener backClickListener = new ThemeDetailCloseListener(this);

    private View.OnClickListener deleteClickListener = new ThemeDetailDownloadClickListener(this);

    private View.OnClickListener applyClickListener = new ThemeDetailApplyClickListener(this);

    private AdapterView.OnItemClickListener galleryItemClickListener = new ThemeGalleryItemClickListener(this);

    private View.OnClickListener downloadClickListener = new ThemeDetailFirstClickListener(this);

    private View.OnClickListener likeClickListener = new ThemeDetailSecondClickListener(this);

    Runnable refreshRunnable = new ThemeDetailFinishRunnable(this);

    private Runnable applyRunnable = new ThemeDetailToastFinishRunnable(this);

    private BroadcastReceiver mReceiver = new ThemeDetailRefreshReceiver(this);

    /**
     * Returns true when a record exists with status 1, 2, 4 or 8. Status 8 also needs its
     * localPath file to exist. For example, status 8 with the file deleted gives false, and status
     * 5 or 16 gives false.
     */
    boolean isDownloadReady() {
        boolean isActive = (downloadItem != null)
                && (downloadItem.mStatus == 1
                        || downloadItem.mStatus == 4
                        || downloadItem.mStatus == 2 || (downloadItem.mStatus == 8));
        if (isActive && downloadItem.mStatus == 8) {
            String localPath = downloadItem.localPath;
            File file = new File(localPath);
            if (!file.exists()) {
                isActive = false;
            }
        }
        return isActive;
    }

    /**
     * Builds a non-cancelable dialog from the dialog_apply layout with the applying text. Only
     * onCreateDialog calls it.
     */
    private AmigoAlertDialog createProgressDialog() {

        LayoutInflater i = LayoutInflater.from(this);
        RelativeLayout parent = (RelativeLayout) i.inflate(R.layout.dialog_apply, null);

        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(this);
        TextView tvApplying = (TextView) parent.findViewById(R.id.dialogMessage);
        tvApplying.setText(R.string.applying_theme);
        builder.setView(parent);
        // Not cancelable, so the back key cannot dismiss it while the theme is being applied.
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Adds one dot per gallery item to tabWidget, after layoutTabs has set the strip's margins.
     * This needs density and the gallery adapter to be set already, which is why onCreate calls it
     * after both.
     */
    private void addTabIndicators() {
        int count = previewGallery.getCount();

        layoutTabs(count, false);

        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.slide_tab_indicator_checked_unselected);
            // Each dot gets density times 8 px of padding on both sides, for example 16 px at
            // density 2.
            indicator.setPadding((int) (density * TAB_SPACING_DP), 0,
                    (int) (density * TAB_SPACING_DP), 0);
            indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tabWidget.addView(indicator, i);
        }
        // With an empty gallery no selection listener is attached and no tab is selected.
        if (count > 0) {
            previewGallery.setOnItemSelectedListener(mOnItemSelectedListener);
            tabWidget.setCurrentTab(0);
        }
    }

    private void initDownloadUi() {
        refreshBottomUI();
        progressLayout.mUpdateListener = new ThemeDownloadUpdateListener(this);
    }

    /**
     * Priority is installed theme, then download record, then neither. Integer.parseInt throws
     * NumberFormatException if themeId is not numeric, and onlineItem must be non-null, so this is
     * only reached in online mode.
     */
    final void refreshBottomUI() {
        localItem = DataManager.getInstance().getLocalTheme(onlineItem.identifier);
        int gnId = Integer.parseInt(onlineItem.themeId);
        downloadItem = DataManager.getInstance().getWallpaperItem(gnId, DownloadHelper.TYPE_THEME);
        LogUtil2.logDebug(TAG, "refreshBottomUI mLocalThemeItemInfo=" + localItem + " mDownItem=" + downloadItem);
        if (localItem != null) {
            showLocalBottomUI();
        } else if (downloadItem != null) {
            showDownloadState();
        } else {
            resetBottomUI();
        }
    }

    /**
     * Maps the record's status to a panel. 1 and 2 show the running panel, 4 shows progress with a
     * resume label, 5 and 16 reset, and 8 shows the installed panel if the file exists. Any other
     * status leaves the bar unchanged.
     */
    private void showDownloadState() {
        switch (downloadItem.mStatus) {
            case 1:
            case 2:
                showDownloadingPanel();
                break;
            case 4:
                showProgressPanel();
                likeButton.setText(R.string.btn_resume);
                break;
            case 5:
            case 16:
                resetBottomUI();
                break;
            case 8:
                // a finished download is installed only while its file still exists
                if (new File(downloadItem.localPath).exists()) {
                    showInstalledPanel();
                    // Tells DataManager about the file at localPath once it is known to exist.
                    DataManager.getInstance().onThemeFileChanged(downloadItem.localPath);
                    break;
                }
                resetBottomUI();
                break;
            default:
                break;
        }
    }

    /**
     * The file is deleted first, and only a successful delete removes the DataManager entry and
     * closes the screen. A null item or a failed delete shows the same toast and keeps the screen
     * open.
     */
    final void deleteTheme() {
        LogUtil2.logDebug(TAG, "deleteTheme mLocalThemeItemInfo=" + localItem);
        if (localItem == null) {
            Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        } else if (new File(localItem.mPath).delete()) {
            DataManager.getInstance().deleteTheme(localItem.mPath);
            finish();
        } else {
            Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * applyTheme stamps a start time and hands it to ApplyThemeThread. The flag must be set before
     * showDialog, because Activity caches managed dialogs per id and calls onCreateDialog only the
     * first time.
     */
    final void applyTheme() {
        LogUtil2.logDebug(TAG, "applyTheme");
        mCount = 0;
        YouJuManager.onEvent(this, "local_detail_apply_theme");
        long startTime = System.currentTimeMillis();
        isDialogFromButton = true;
        showDialog(DIALOG_APPLYING);
        new ApplyThemeThread(this, startTime).start();
    }

    /**
     * Chooses the action from the button's label. startsWith is used because refreshCount appends
     * a count, for example "<download>(12)". After a download click, the progress UI appears only
     * when isWallpaperCached returns true.
     */
    final void onDownloadButtonClick() {
        LogUtil2.logDebug(TAG, "onClick mDownloadButton.getText()=" + downloadButton.getText());
        if (downloadButton.getText().toString().startsWith(getResources().getString(R.string.btn_download))) {
            YouJuManager.onEvent(this, "theme_online_single_down");
            downloadItem = new WallPaperDownloadItem();
            downloadItem.mType = DownloadHelper.TYPE_THEME;
            BiDataWrapper biDataWrapper = new BiDataWrapper(biRequestType, BIRequestProduct.theme,
                    BIRequestAction.download, BIRequestPage.detail);
            // Only category and subject requests carry the type string as extra detail.
            if (biRequestType == BIRequestType.theme_category
                    || biRequestType == BIRequestType.theme_subject) {
                biDataWrapper.setTypeDetail(youjuType);
            }
            String url = networkHelper.getBaseUrl(onlineItem.downloadUrl, null, biDataWrapper);
            downloadItem.downloadUrl = url;
            // A non-numeric themeId gives 0 here instead of throwing.
            downloadItem.mGNId = StringUtils.parseIntOrDefault(onlineItem.themeId, 0);
            downloadItem.mName = onlineItem.title;
            downloadItem.catIdentity = youjuType;
            if (DataManager.getInstance().isWallpaperCached(downloadItem)) {
                progressLayout.setVisibility(View.VISIBLE);
                downloadButton.setText(R.string.btn_cancel);
                progressPercentView.setText("0%");
                mProgressBar.setProgress(0);
            }
        } else if (downloadButton.getText().toString().startsWith(getResources().getString(R.string.btn_cancel))) {
            progressLayout.setVisibility(View.INVISIBLE);
            installedPanel.setVisibility(View.VISIBLE);
            idlePanel.setVisibility(View.GONE);
            refreshCount();
            DataManager.getInstance().cacheWallpaper(downloadItem);
        }
    }

    /**
     * Checks three labels in order. Resume and pause are exact matches and switch each other. The
     * like label is matched by prefix because it carries a count.
     */
    final void onThumbButtonClick() {
        LogUtil2.logDebug(TAG,
                "mPauseOnClickListener mDownItem=" + downloadItem + " mThumbButton.getText()=" + likeButton.getText());
        if (likeButton.getText().toString().equals(getResources().getString(R.string.btn_resume))) {
            DataManager.getInstance().saveWallpaper(downloadItem);
            likeButton.setText(R.string.btn_pause);
        } else if (likeButton.getText().toString().equals(getResources().getString(R.string.btn_pause))) {
            // A record with status 8 keeps the pause label and is not removed.
            if (downloadItem.mStatus != 8) {
                DataManager.getInstance().removeWallpaperCache(downloadItem);
                likeButton.setText(R.string.btn_resume);
            }
        } else if (likeButton.getText().toString().startsWith(getResources().getString(R.string.btn_like))) {
            // Updates the local count first so the label shows the new total, then sends that
            // total and disables the button so it cannot be liked twice.
            countInfo.mLikeCount++;
            countInfo.mLiked = 1;
            updateLikeButton();
            DataManager.getInstance().addThemeLikeCount(onlineItem.themeId, countInfo.mLikeCount);
            likeButton.setEnabled(false);
        }
    }

    /**
     * Any non-null biType is category when it equals the category label and subject otherwise.
     * With a null biType, the type string is compared with three labels and falls back to
     * type_none. That path calls equals on the type string, so it must not be null then.
     */
    private BIRequestType getBiRequestType(String biType, String youjuType) {
        LogUtil2.logDebug(TAG, "getBiRequestType biType=" + biType + " youjuType=" + youjuType);
        BIRequestType type = BIRequestType.type_none;
        if (biType != null) {
            type = biType.equals(getString(R.string.label_category)) ? BIRequestType.theme_category
                    : BIRequestType.theme_subject;
        } else {
            if (youjuType.equals(getString(R.string.youju_type_name_new))) {
                type = BIRequestType.theme_new;
            } else if (youjuType.equals(getString(R.string.youju_type_name_super))) {
                type = BIRequestType.theme_super;
            } else if (youjuType.equals(getString(R.string.youju_type_name_hot))) {
                type = BIRequestType.theme_hot;
            }
        }
        return type;
    }

    /**
     * Subscribes to count-info messages. onCreate calls it only in online mode, and onDestroy
     * pairs it with onHide in the same mode.
     */
    @Override
    public void onShow() {
        MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_COUNT_INFO, this);
    }

    @Override
    public void onHide() {
        MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_COUNT_INFO, this);
    }

    /**
     * Asks before a download is cancelled. The yes and cancel buttons each get a listener bound to
     * this activity.
     */
    final void showCancelDialog() {
        AmigoAlertDialog.Builder ab = new AmigoAlertDialog.Builder(this);
        ab.setMessage(R.string.confirm_cancel_download);
        ab.setTitle(R.string.title_confirm_cancel_download);
        ab.setPositiveButton(R.string.btn_yes, new ThemeDetailConfirmDialogListener(this));
        ab.setNegativeButton(R.string.btn_cancel, new ThemeDetailEmptyDialogListener(this));
        ab.show();
    }

    /**
     * Overwrites both button labels with the current counts, which replaces any pause, resume or
     * cancel text.
     */
    private void refreshCount() {
        LogUtil2.logDebug(TAG, "refreshCount mCurrentCountInfo=" + countInfo);
        updateLikeButton();
        updateDownloadCountText();
    }

    private void updateDownloadCountText() {
        // For example, a downCount of 12 gives the download label followed by "(12)". The prefix
        // test in onDownloadButtonClick depends on this form.
        downloadButton.setText(getString(R.string.btn_download) + "(" + countInfo.downCount + ")");
    }

    /**
     * A liked state (mLiked of 1) shows the liked text and disables the button. Otherwise the
     * button stays enabled with the like text, for example the like label followed by "(5)" for
     * five likes.
     */
    private void updateLikeButton() {
        if (countInfo.mLiked == 1) {
            likeButton.setEnabled(false);
            likeButton
                    .setText(getString(R.string.like_btn_text) + "(" + countInfo.mLikeCount + ")");
        } else {
            likeButton.setEnabled(true);
            likeButton
                    .setText(getString(R.string.btn_like) + "(" + countInfo.mLikeCount + ")");
        }
    }

    void resetBottomUI() {
        showBottomLoading();
    }

    /**
     * Used when the theme is installed: the progress bar and download panels are hidden, the idle
     * panel is shown and the dot strip is laid out again.
     */
    private void showLocalBottomUI() {
        hideDownloadPanels();
        layoutTabs(previewGallery.getCount(), true);
    }

    private void hideDownloadPanels() {
        progressLayout.setVisibility(View.GONE);
        idlePanel.setVisibility(View.VISIBLE);
        installedPanel.setVisibility(View.GONE);
        localPanel.setVisibility(View.GONE);
    }

    /**
     * The bar is fixed at 99% rather than read from the record.
     */
    private void showInstalledPanel() {
        progressLayout.setVisibility(View.VISIBLE);
        idlePanel.setVisibility(View.GONE);
        installedPanel.setVisibility(View.VISIBLE);
        localPanel.setVisibility(View.GONE);
        mProgressBar.setProgress(99);
        progressPercentView.setText("99%");
    }

    /**
     * Shows the record's own percent with pause and cancel labels.
     */
    private void showDownloadingPanel() {
        progressLayout.setVisibility(View.VISIBLE);
        idlePanel.setVisibility(View.GONE);
        installedPanel.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(downloadItem.percent);
        progressPercentView.setText(downloadItem.percent + "%");

        likeButton.setText(R.string.btn_pause);
        downloadButton.setText(R.string.btn_cancel);
    }

    /**
     * Same as the running panel but leaves the like button's label to the caller;
     * showDownloadState sets it to resume.
     */
    private void showProgressPanel() {
        progressLayout.setVisibility(View.VISIBLE);
        idlePanel.setVisibility(View.GONE);
        installedPanel.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(downloadItem.percent);
        progressPercentView.setText(downloadItem.percent + "%");

        downloadButton.setText(R.string.btn_cancel);
    }

    /**
     * Shows only the installed panel and restores the count labels, so it needs a non-null
     * countInfo.
     */
    private void showBottomLoading() {
        progressLayout.setVisibility(View.GONE);
        idlePanel.setVisibility(View.GONE);
        installedPanel.setVisibility(View.VISIBLE);
        refreshCount();
    }

    /**
     * res stays false when localItem is null. Both outcomes are posted to mHandler rather than run
     * directly.
     */
    final void applyThemeRun(long startTime) {
        LogUtil2.logDebug(TAG, "applyThemeRun mLocalThemeItemInfo=" + localItem);
        boolean res = false;
        if (localItem != null) {
            res = DataManager.getInstance().applyThemeItem(localItem);
        }

        long delayTime = 0;
        long elapsed = System.currentTimeMillis() - startTime;
        // Pads failures to at least 800 ms after the start time. For example, 300 ms elapsed gives
        // a 500 ms delay, and 1000 ms elapsed gives 0.
        if (elapsed < 800) {
            delayTime = 800 - elapsed;
        }
        if (res) {
            if (localItem != null) {
                TaskExecutor.getInstance().submit(
                        new SaveLastThemeTask(this, localItem.zhName, localItem.identifier));
            }
            // Success waits a fixed 100 ms whatever the elapsed time, after queuing the task that
            // saves the applied theme's name and identifier.
            mHandler.postDelayed(new ThemeDetailResumeWaiter(this), 100);
        } else {
            mHandler.postDelayed(applyRunnable, delayTime);
        }
    }

    private String[] buildImageUrls(OnLineThemeItemInfo themeItem) {
        Log.d(TAG, "info=" + themeItem);
        if (themeItem == null) {
            return null;
        }
        String[] imageSuffixs = themeItem.suffixLink.split("@");
        for (int i = 0; i < imageSuffixs.length; i++) {
            imageSuffixs[i] = themeItem.preFig + themeItem.fullTag + imageSuffixs[i];
        }
        return imageSuffixs;
    }

    /**
     * Shows a non-cancelable message dialog. Its checkbox goes to the positive-button listener,
     * which can read its state; the cancel button has no listener of its own.
     */
    final void showConfirmDialog(int msgId) {
        View alertView = LayoutInflater.from(this).inflate(R.layout.new_wifi_message_dialog, null);
        final CheckBox rememberPwdCheckbox = (CheckBox) alertView.findViewById(R.id.checkbox);
        TextView messageView = (TextView) alertView.findViewById(R.id.message);
        messageView.setText(msgId);

        AmigoAlertDialog.Builder ab = new AmigoAlertDialog.Builder(this);
        ab.setCancelable(false);
        ab.setView(alertView);
        ab.setPositiveButton(R.string.btn_yes, new ThemeDetailNoticeDialogListener(this,
                rememberPwdCheckbox));
        ab.setNegativeButton(R.string.btn_cancel, null);
        ab.create().show();
    }

    /**
     * A downloaded (not system) theme asks before it is deleted.
     */
    boolean isDownloaded() {
        return localItem != null && !localItem.isSystemGnz;
    }

    /**
     * A system theme counts as locked, and onCreate disables delete for it.
     */
    private boolean isLocalLocked() {
        return localItem != null && localItem.isSystemGnz;
    }

    /**
     * Fills the title and detail rows from the online item and attaches the download and like
     * listeners, so only online mode gets them. downloadButton and likeButton must already be
     * found.
     */
    private void bindOnlineInfo() {
        Resources resources = getResources();
        titleView = (TextView) findViewById(R.id.theme_title);
        titleView.setText(onlineItem.title);
        themeName = onlineItem.title;
        themeId = onlineItem.themeId;
        progressPercentView = (TextView) findViewById(R.id.download_progress);
        sizeView = (TextView) findViewById(R.id.theme_file_size);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        // fileSize is parsed as an int of bytes, so a non-numeric value throws. 3145728 bytes
        // becomes 3 and prints as "3.00".
        float size = Integer.valueOf(onlineItem.fileSize) * 1.0f;
        size = size / 1024 / 1024;
        String sizeString = decimalFormat.format(size);
        sizeString = resources.getString(R.string.theme_file_size) + sizeString + "MB";
        sizeView.setText(sizeString);

        dateView = (TextView) findViewById(R.id.theme_release_date);
        // lastUpdateTime is read as epoch milliseconds and printed as a date in the device's
        // default time zone.
        long lastUpdateTimeLong = Long.valueOf(onlineItem.lastUpdateTime);
        Date date = new Date(lastUpdateTimeLong);// 转换为date类型
        SimpleDateFormat timeFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String lastUpdateTime = timeFormatter.format(date);
        String dataString = resources.getString(R.string.theme_release_date) + lastUpdateTime;
        dateView.setText(dataString);
        authorView = (TextView) findViewById(R.id.theme_designer);
        String authorString = resources.getString(R.string.theme_author) + onlineItem.descript;
        authorView.setText(authorString);
        downloadCountView = (TextView) findViewById(R.id.theme_download_count);
        String downloadString = resources.getString(R.string.theme_download_count)
                + onlineItem.designer;
        downloadCountView.setText(downloadString);
        downloadButton.setOnClickListener(downloadClickListener);
        likeButton.setOnClickListener(likeClickListener);
    }

    /**
     * Centres the dot strip: left margin = half the screen width − spacing × (count − 1) − dot
     * width × count / 2. At 720 px wide and density 2 (spacing 16) with four 20 px dots, that is
     * 360 − 48 − 40 = 272. A count of 0 leaves the layout untouched.
     */
    private void layoutTabs(int count, boolean isLocal) {
        if (count > 0) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            int topMargin = (int) (TAB_TOP_MARGIN_DP * density);
            int tabWidth = getResources().getDrawable(R.drawable.slide_tab_indicator_checked_selected)
                    .getIntrinsicWidth();
            int spacing = (int) (TAB_SPACING_DP * density);

            int leftMargin = (int) screenWidth / 2 - spacing * (count - 1) - tabWidth * count / 2;
            params.setMargins(leftMargin, topMargin, 0, 0);
            tabWidget.setLayoutParams(params);
        }
    }

    protected boolean isDefaultVisible() {
        return false;
    }

    /**
     * A tag of 1 marks the theme in use, and onCreate disables apply for it.
     */
    protected boolean isCurrentTheme() {
        LogUtil2.logDebug(TAG, "isCurrentTheme localItem=" + localItem);
        return (localItem != null) && (localItem.tag == 1);
    }

    /**
     * Only resultCode is used, as the gallery position; requestCode and data are ignored. A
     * cancelled result, which is 0, selects the first image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        previewGallery.setSelection(resultCode);
    }

    /**
     * The order matters: display metrics and the gallery adapter come before addTabIndicators, and
     * the buttons and panels are found before bindOnlineInfo and initDownloadUi touch them.
     * networkHelper is created last and is used only by later clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_detail);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        galleryHeight = getResources().getDimensionPixelSize(R.dimen.detail_image_height);

        final Intent intent = getIntent();
        isLocal = intent.getBooleanExtra("key_is_local", false);
        youjuType = intent.getStringExtra("key_youju_type");
        biType = intent.getStringExtra("key_bi_type");
        biRequestType = getBiRequestType(biType, youjuType);
        backView = findViewById(R.id.top_bar);
        backView.setOnClickListener(backClickListener);
        String[] imageUrls = null;

        bottomBar = findViewById(R.id.bottom_bar);
        if (isLocal) {
            // watch sdcard change
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // Media broadcasts carry file URIs, so the filter must name the file scheme or it
            // would never match.
            filter.addDataScheme("file");
            registerReceiver(mReceiver, filter);

            localThemeManager.init(this);

            localItem = (LocalThemeItemInfo) WallpaperStore.getInstance().getWallpaperInfo();
            // A saved instance state takes precedence over the value held in WallpaperStore.
            if (savedInstanceState != null) {
                localItem = (LocalThemeItemInfo) savedInstanceState.getParcelable(KEY_THEME_BUNDLE);
            }
            imageUrls = localThemeManager.getSubPaths(localItem);
            // A null array stays null; only an empty one is replaced.
            if (imageUrls != null && imageUrls.length == 0) {
                imageUrls = DEFAULT_THEME_URLS;
            }
            localImageFetcher = themeManager.getFetcher(BitmapLoaderManager.LOCAL_THEME_DETAIL_TYPE, getFragmentManager());
        } else {
            onlineItem = (OnLineThemeItemInfo) WallpaperStore.getInstance().getWallpaperDetail();
            if (savedInstanceState != null) {
                onlineItem = (OnLineThemeItemInfo) savedInstanceState.getParcelable(KEY_THEME_BUNDLE);
            }
            imageUrls = buildImageUrls(onlineItem);
            onlineImageFetcher = themeManager.getFetcher(BitmapLoaderManager.NET_THEME_DETAIL_TYPE, getFragmentManager());
        }

        imageAdapter = new ThemeImageGalleryAdapter(this, imageUrls);
        previewGallery = (Gallery) findViewById(R.id.gallery);
        previewGallery.setAdapter(imageAdapter);
        previewGallery.setOnItemClickListener(galleryItemClickListener);
        previewGallery.setUnselectedAlpha(1.0f);
        tabWidget = (TabWidget) findViewById(R.id.gallery_tab);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.download_progress_bar);
        likeButton = (AmigoButton) findViewById(R.id.thumb_up_button);
        downloadButton = (AmigoButton) findViewById(R.id.download_button);
        addTabIndicators();

        localPanel = findViewById(R.id.local_panel);
        idlePanel = findViewById(R.id.idle_panel);
        installedPanel = findViewById(R.id.installed_panel);

        deleteButton = (AmigoButton) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(deleteClickListener);
        applyButton = (AmigoButton) findViewById(R.id.back_button);
        applyButton.setOnClickListener(applyClickListener);
        if (isLocal) {
            idlePanel.setVisibility(View.VISIBLE);
            installedPanel.setVisibility(View.GONE);
            localPanel.setVisibility(View.GONE);
            titleView = (TextView) findViewById(R.id.theme_title);
            if (localItem != null) {
                Configuration configuration = getResources().getConfiguration();
                // Any language code containing "zh" shows the Chinese name; all others show the
                // English name.
                String country = configuration.locale.getLanguage();
                if (country.contains("zh")) {
                    titleView.setText(localItem.zhName);
                    themeName = localItem.zhName;
                } else {
                    titleView.setText(localItem.enName);
                    themeName = localItem.enName;
                }
                themeId = localItem.identifier;
            }
        } else {
            if (onlineItem == null) {
                // finish() does not return, so the rest of onCreate still runs, including onShow.
                finish();
            } else {
                bindOnlineInfo();

                BiDataWrapper biDataWrapper = new BiDataWrapper(biRequestType,
                        BIRequestProduct.theme, BIRequestAction.browse, BIRequestPage.detail);
                if (biRequestType == BIRequestType.theme_category
                        || biRequestType == BIRequestType.theme_subject) {
                    biDataWrapper.setTypeDetail(youjuType);
                }
                // Asks for counts for this theme. The reply comes back through update, and the
                // blank countInfo created next lets the labels render before then.
                DataManager.getInstance().requestThemeCountInfo(
                        Integer.parseInt(onlineItem.themeId), biDataWrapper);
                countInfo = new ThemeCountInfo();
                initDownloadUi();
            }
            onShow();
        }

        if (isLocalLocked()) {
            deleteButton.setEnabled(false);
        }
        if (isCurrentTheme()) {
            applyButton.setEnabled(false);
        }
        networkHelper = UrlBuilderFactory.create(this);
        LogUtil2.logDebug(TAG, "onCreate mYoujuType=" + youjuType);
        YouJuManager.onThemeVisitEvent(this, youjuType, themeName, themeId);
    }

    /**
     * Builds the applying dialog only while the flag is set and clears it. Every other id, or the
     * same id without the flag, goes to the default handling.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        LogUtil2.logDebug(TAG, "onCreateDialog mIsDialogFromBtnPressed=" + isDialogFromButton
                + " id=" + id);
        if ((id == DIALOG_APPLYING) && isDialogFromButton) {
            isDialogFromButton = false;
            return createProgressDialog();
        } else {
            return super.onCreateDialog(id);
        }
    }

    /**
     * Undoes onCreate per mode: local mode releases its fetcher, unregisters the receiver and
     * closes the resolver, and online mode removes the observer and releases its fetcher.
     */
    @Override
    protected void onDestroy() {
        mDestroyed = true;

        if (isLocal) {
            themeManager.releaseFetcher(BitmapLoaderManager.LOCAL_THEME_DETAIL_TYPE);
            unregisterReceiver(mReceiver);
            localThemeManager.close();
        } else {
            onHide();
            themeManager.releaseFetcher(BitmapLoaderManager.NET_THEME_DETAIL_TYPE);
        }
        LogUtil2.logDebug(TAG, "onDestroy");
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
        // Saves whichever item the mode uses, so onCreate can restore it ahead of the store's
        // value.
        if (isLocal) {
            outState.putParcelable(KEY_THEME_BUNDLE, localItem);
        } else {
            outState.putParcelable(KEY_THEME_BUNDLE, onlineItem);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void update(Observable observable, Object data) {
        Message msg = (Message) data;
        if (msg.what == MessageConstants.MSG_THEME_COUNT_INFO && msg.obj != null) {
            countInfo = (ThemeCountInfo) msg.obj;
            // While a download is active or finished, the download button shows a cancel or
            // progress state, which refreshCount would overwrite with the download count. Only a
            // finished download refreshes the like button; an active one shows pause or resume.
            if (!isDownloadReady()) {
                refreshCount();
            } else if (downloadItem.mStatus == 8) {
                updateLikeButton();
            }
        }
    }

}
