/*
 * Settings screen that shows the release notes of a newer version and controls its download
 * through the process-wide UpgradeManager. onCreate fetches the manager and registers an
 * UpgradeViewUpdater, so download events redraw the button, progress bar and pause button.
 * initViews then reads the notes and the current download state from the manager, so it must run
 * after initUpgradeManager. Button clicks go to small listener classes that call back into the
 * package-private fields and methods here, and onDestroy reports to statistics whether a download
 * was started.
 */
package com.obtatec.module.upgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.launcher2.DebugLog;
import com.android.launcher2.R;
import com.android.launcher2.settings.BaseSetting;
import com.obtatec.module.statistics.StatisticsUtil;

public class LauncherUpgradeActivity extends BaseSetting {
    private static final String CHARSET = "UTF-8";
    private static final String MIME_TYPE = "text/html";
    private static final String TAG = "LauncherUpgradeActivity: "; 
    private static final int MAX_PROGRESS = 100;
    Button downloadButton;
    TextView progressText;
    LinearLayout progressLayout;
    private Button cancelButton;
    Button pauseButton;
    /**
     * Set by startDownload and reported in onDestroy; stays false if the user only read the notes.
     */
    private boolean downloadStarted = false;
    UpgradeManager upgradeManager;
    private UpgradeViewCallback viewListener = new UpgradeViewUpdater(this);
    private View.OnClickListener downloadClickListener = new DownloadClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelClickListener(this);
    private View.OnClickListener pauseClickListener = new PauseClickListener(this);
    private FluxDialogListener fluxDialogListener = new FluxDialogClickHandler(this);
    ProgressBar mProgressBar;
    
    /**
     * Stored as the pause button's tag: PAUSE while the button offers to pause a running download,
     * CONTINUE while it offers to resume. PauseClickListener and UpgradeViewUpdater compare the
     * tag by identity.
     */
    enum State {
        CONTINUE, PAUSE
    }
    private void initUpgradeManager() {
        upgradeManager = UpgradeManager.getInstance(this);
        if (upgradeManager != null) {
            upgradeManager.setViewListener(viewListener);
        }
    }
    
    private void updateViews() {
        DebugLog.d(TAG, "EventType == " + upgradeManager.getEventType());
        // A paused download keeps the progress layout so it can be resumed; any other state,
        // including null after an error, shows the download button instead.
        if (upgradeManager.isDownloading() || upgradeManager.isDownloadPaused()) {
            progressLayout.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            progressText.setText(upgradeManager.getProgress() + "%");
            mProgressBar.setProgress(upgradeManager.getProgress());
            // The tag must match the label because PauseClickListener reads the tag to choose
            // between pausing and resuming.
            if (upgradeManager.isDownloading()) {
                pauseButton.setText(R.string.pause);
                pauseButton.setTag(State.PAUSE);
            } else {
                pauseButton.setText(R.string.continue_);
                pauseButton.setTag(State.CONTINUE);
            }
        } else {
            progressLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }
    
    final void startDownloadOrPrompt() {
         // On Wi-Fi the download starts at once; otherwise promptDownload shows a toast when there
         // is no network, shows the mobile-data dialog on mobile data, and does nothing in any
         // other case.
         if (upgradeManager.isWifiConnected()) {
             startDownload();
         } else {
             upgradeManager.promptDownload(this);
         }
    }
   
    private void initViews() {
        TextView releaseNoteText = (TextView)findViewById(R.id.release_note_text);
        releaseNoteText.setMovementMethod(ScrollingMovementMethod.getInstance());
        WebView wv = (WebView) findViewById(R.id.mWebView);
        
        String releaseNoteForHtml = upgradeManager.getReleaseNoteForHtml();
        // HTML notes take priority and are shown in the WebView; when they are empty, the
        // plain-text notes fill a scrollable TextView instead.
        if ( !TextUtils.isEmpty(releaseNoteForHtml)) {
            releaseNoteText.setVisibility(View.GONE);
            wv.setVisibility(View.VISIBLE);
            WebSettings webSettings = wv.getSettings();
            // 设置默认字符编码
            webSettings.setDefaultTextEncodingName(CHARSET);    
            // 支持通过JS打开新窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);    
            // 将图片调整到适合WebView的大小
            webSettings.setUseWideViewPort(true);
            // 缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);    
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            
            wv.setWebChromeClient(new ReleaseNoteChromeClient(this));
            wv.loadDataWithBaseURL(null, releaseNoteForHtml, MIME_TYPE, CHARSET, null);

        } else {
            wv.setVisibility(View.GONE);
            releaseNoteText.setVisibility(View.VISIBLE);
            releaseNoteText.setText(upgradeManager.getReleaseNote());
        }
                
        downloadButton = (Button) findViewById(R.id.download);
        downloadButton.setOnClickListener(downloadClickListener);
        
        final TextView updateHint = (TextView)findViewById(R.id.text1);
        updateHint.setText(R.string.release_note);
        
        cancelButton = (Button)findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(cancelClickListener);
        
        pauseButton = (Button)findViewById(R.id.pause_button);
        pauseButton.setOnClickListener(pauseClickListener);
        
        progressText = (TextView)findViewById(R.id.progress_mark);
        mProgressBar = (ProgressBar)findViewById(R.id.download_progress);
        progressLayout = (LinearLayout)findViewById(R.id.progress_layout);
        
        // Runs last because it touches the progress views that are looked up just above.
        updateViews();
           
    }
    
    final void startDownload() { 
         // Marked before the request, so statistics count the attempt even if the download later
         // fails.
         downloadStarted = true;
        upgradeManager.beginDownload();
        // The notification and views switch to the progress state at once instead of waiting for
        // the first progress callback.
        upgradeManager.updateNotificationProgress(0);
        progressLayout.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.GONE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_activity_layout);
        initUpgradeManager();
        initViews();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports whether this screen started a download.
        StatisticsUtil.recordCheckNewVersion(this, downloadStarted);
    }

    @Override
    public void onDetachedFromWindow() {
        // Closes the mobile-data dialog if it is still showing, since that dialog was created with
        // this activity as its context.
        upgradeManager.dismissAlertDialog();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (upgradeManager != null) {
            // The manager keeps a single flux listener, so registering again on each resume points
            // dialog confirmations back at this activity.
            upgradeManager.setFluxDialogListener(fluxDialogListener);
        }
    }
    
}
