package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoProgressDialog;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.android.launcher2.missmessage.MissMessageListener;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.settings.MenuDialog;
import com.obtatec.module.breath.BreathAnimator;
import com.obtatec.module.colorgrab.ColorGrabController;
import com.obtatec.module.extraapps.ExtraAppsManager;
import com.obtatec.module.folderpage.FolderPageController;
import com.obtatec.module.folderpage.FolderPageManager;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.yours.PageContainerView;
import com.obtatec.module.yours.PagedContainerIndicator;
import com.obtatec.module.yours.YoursPageManager;
import com.obtatec.smartarrange.SmartArrangePreviewHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Default launcher application.
 */
public final class Launcher extends FragmentActivity implements
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, LauncherCallbacks,
        MissMessageListener, WidgetContainer {

    DragLayer mDragLayer;
    DragController mDragController;
    Workspace mWorkspace;
    WorkspacePreview mWorkspacePreview;
    private View mSearchBar;
    PageContainerView mPageContainer;
    private PagedContainerIndicator mPageIndicator;
    ImageView leftArrow, mPageHintRight;
    private DropTargetBar mDropTargetBar;
    Hotseat mHotseat;
    ArrayList mAllApps;
    BubbleTextView lastClickedIcon;

    // The closed all apps view includes workspace indicator, dock and search bar.
    // The opened all apps view includes above views and apps content area in it.
    AppsCustomizeTabHost mAppsCustomizeTabHost;       // For opened all apps view
    AppsCustomizePagedView mAppsCustomizePagedView;
    AppsCustomizePane mAppsCustomizePane;
    private AppsCustomizeContent mAppsCustomizeContent;

    Context mAppContext;

    private LayoutInflater mInflater;

    private IconCache mIconCache;
    private LauncherModel mModel;

    private boolean mWaitingForResult;
    private AmigoProgressDialog mProgressDialog;

    public boolean isPrimaryDialogShowing() {
        return (alertDialogA != null && alertDialogA.isShowing());
    }

    public boolean isSecondaryDialogShowing() {
        return (alertDialogB != null && alertDialogB.isShowing());
    }

    State mState = State.WORKSPACE;
    AnimatorSet mStateAnimation;
    MenuDialog mMenuDialog = null;
    private AmigoAlertDialog alertDialogA = null;
    private AmigoAlertDialog alertDialogB = null;

    State mPreviousState;
    final Handler mHandler;
    private boolean mPaused;
    private static HashMap sFolders = new HashMap<>();
    private boolean attachedToWindow;
    protected boolean folderOpen;
    boolean mIsLauncherReboot;
    boolean mWorkspaceLoading;
    SpringLoadedHelper dragController;
    public boolean mKeyguardHidden, mKeyguardShown, mSkipKeyguardHide;
    PopupWindow mAllAppsSelWindow;  // For select add item in folder or desktop interface
    private ColorGrabController mAnimationFactory;
    private boolean hallCloseDeferred;//deferred close hall cover operation, until Launcher run after recover
    public HideAppsManager mHideAppsManager;
    public ExtraAppsManager mDropHelper;
    private YoursPageManager mYoursController;

    boolean editModeActive;
    SmartArrangePreviewHelper mSmartArrange;
    private boolean isFolderOpen;
    private boolean confirmPending;
    private boolean isAnimating;
    private boolean confirmRunning;
    private LauncherDelegate folderAnimator;
    
    /**
     * In hide mode on the workspace, the workspace animation replays before the hidden apps list
     * refreshes.
     */
    @Override
    public void updateLoadingState() {
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            if (mState == State.WORKSPACE && mHideAppsManager.isHideMode()) {
                showWorkspaceAnimation();
            }
            mHideAppsManager.refresh();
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
    
    @Override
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
        return !mModel.isBindingPending();
    }

    public void resetState() {
        setDropTargetBarVisibility(View.VISIBLE);
    }
    
    /**
     * Ignored until the workspace is ready. Full screen is entered before the edit controller and
     * workspace switch into edit mode.
     */
    public void startEditMode() {
        if (!isWorkspaceReady()) {
            return;
        }
        Logger.d("Launcher", "startEditMode");
        enterFullScreen();
        dragController.onBeginEdit();
        mWorkspace.enterEditMode();
    }
    
    public void enterFullScreen() {
        Logger.d("Launcher", "enterFullScreen, mState = " + mState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
    }
    
    /**
     * Full screen is kept while a folder is open, so this returns early in that case.
     */
    public void exitFullScreen() {
        if (folderOpen) {
            return;
        }
        Logger.d("Launcher", "exitFullScreen, mState = " + mState);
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
     * Clears the field in every outcome, including a failed dismiss, so a later call never touches
     * the same dialog twice.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            final Activity ownerActivity = mProgressDialog.getOwnerActivity();
            // Only dismiss when this activity owns the dialog; dismissing one attached to another
            // owner can throw.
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
     * Leaves the folder open while the surprise view shows or a folder page gesture is in
     * progress, so neither is interrupted.
     */
    public void closeSurpriseFolder() {
        SurpriseAppHelper surpriseAppHelper = SurpriseAppHelper.getInstance(getApplicationContext());
        if (surpriseAppHelper.isActive() && surpriseAppHelper.isSurpriseViewShowing()) {
            return;
        }
        final Folder openFolder = WorkspaceAssist.findOpenFolder(this);
        if (openFolder != null) {
            if (FolderPageManager.getInstance().isActive()) {
                FolderPageController pageController = openFolder.getPageController();
                if (pageController != null && pageController.isGestureActive()) {
                    return;
                }
            }
            // A pending title edit is committed before closing, otherwise the typed name would be
            // lost.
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
     * The view animated away depends on the all-apps style: the tab host for the tab style, the
     * pane otherwise.
     */
    void closeAllApps() {
        if (isAllAppsVisible()) {
            setDropTargetBarVisibility(View.GONE);
            resetWorkspace();
            FrameLayout allAppsView = AllAppsStyleUtils.isTabStyle(mAppContext)
                    ? mAppsCustomizeTabHost : mAppsCustomizePane;
            animateToState(State.WORKSPACE, allAppsView, true, true, null);
            onAllAppsClosed();
            setState(State.WORKSPACE);
        }
    }

    /**
     * Spring-loaded all apps returns to all apps; spring-loaded workspace returns to the
     * workspace. Any other state is left unchanged.
     */
    public void exitSpringLoadedMode() {
        if (mState == State.APPS_CUSTOMIZE_SPRING_LOADED) {
            showAppsCustomize(true, true);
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
            // mPageHintRight is used whenever a search bar exists; it is assumed to be present in
            // that case.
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
            // The page hint arrows are shown again only while a drag is still running.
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
        if (AmisysHelper.getInstance().mFullScreenMode) {
            if (!isInEditMode() && !isSmartArrangePreview()) {
                this.exitFullScreen();
            }
        }
        dragController.setPaused(false);
    }
    
    /**
     * Removes every tracked folder holding fewer than two items, so a folder left with one or zero
     * entries is dissolved.
     */
    public void removeEmptyFolders() {
        if (sFolders != null) {
            // Matches are gathered first and removed afterwards, since removing a folder while
            // iterating sFolders could change the map under the loop.
            List<FolderInfo> haveRemove = new ArrayList<FolderInfo>();
            for (Map.Entry<Object, FolderInfo> entry : ((Set<Map.Entry<Object, FolderInfo>>) sFolders.entrySet())) {
                FolderInfo info = entry.getValue();
                // A null FolderInfo, or a missing workspace, skips that entry instead of failing.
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
     * Undoes showSelectItemWindow: moves the shared all-apps content back into the pane and
     * restores its click handlers and header.
     */
    public void dismissSelectItemWindow() {
        if (mAllAppsSelWindow != null) {
            AllAppsSelPanel panel = (AllAppsSelPanel) mAllAppsSelWindow.getContentView();
            View target = panel.getChildAt(0);
            // The content view can live in only one parent, so it has to be detached from the
            // panel before being added back to the pane.
            if (target instanceof AppsCustomizeContent) {
                AppsCustomizeContent content = (AppsCustomizeContent) target;
                panel.removeView(target);
                mAppsCustomizePane.addView(target);
                // The panel installed its own listeners while showing; without restoring them,
                // clicks in all apps would keep acting as a selection.
                content.setItemClickListener((View.OnClickListener) mAppsCustomizePane);
                content.setItemLongClickListener((View.OnLongClickListener) mAppsCustomizePane);
                ((TextView) content.findViewById(R.id.header_text)).setText(R.string.all_apps_button_label);
                ((ImageView) content.findViewById(R.id.header_indicator)).setVisibility(View.VISIBLE);
            }
            mAllAppsSelWindow.dismiss();
            mAllAppsSelWindow = null;
            mAppsCustomizePane.getIndexContainer().hideIndicator();
            showWorkspaceAnimation();
        }
    }
    
    public AppsCustomizePagedView getAppsCustomizePagedView() {
        return mAppsCustomizePagedView;
    }
    
    /**
     * Skips the resume animation while hide mode, the select window, a reboot or a workspace load
     * is in progress, since each of these owns the screen state.
     */
    public void resumeWorkspaceAnimation() {
        boolean isSelWindowShowing = mAllAppsSelWindow != null && mAllAppsSelWindow.isShowing();
        boolean isHideMode = false;
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            isHideMode = mHideAppsManager.isHideMode();
        }
        if (isHideMode || isSelWindowShowing || mIsLauncherReboot || mWorkspaceLoading) {
            Logger.w("Launcher", "no need resume animat, selWindowIsShowing = " + isSelWindowShowing + ", mIsLauncherReboot = " + mIsLauncherReboot + ", isHideMode = " + isHideMode + ", mWorkspaceLoading = " + mWorkspaceLoading);
            return;
        } else if (mState == State.WORKSPACE
                && !mPaused && mPreviousState != State.WORKSPACE && attachedToWindow) {
            Log.w("Launcher", "resume workspace animat");
            if (DeviceUtils.isUnlockAnimationEnabled()) {
                WorkspaceAssist.startUnlockAnimation(this);
            } else {
                WorkspaceAssist.startParentScaleAnimation(this);
            }
        } else if (hallCloseDeferred) {
            Log.w("Launcher", "just recover workspace curren page, mAttached = " + attachedToWindow);
            WorkspaceAssist.postCheckRightPage(this);
        }
        // Cleared on every path except the early return, so the deferred recovery runs at most
        // once per hide.
        hallCloseDeferred = false;
    }
    
    /**
     * Runs only on the workspace while the keyguard is locked, and never while the surprise view
     * is showing.
     */
    public void hideWorkspaceOnKeyguard() {
        if (mState != State.WORKSPACE || !isKeyguardLocked()) {
            return;
        }
        if (SurpriseAppHelper.getInstance(getApplicationContext()).isSurpriseViewShowing()) {
            return;
        }
        // Flags are set before the skip checks, so they record the keyguard state even when the
        // page is not hidden.
        mKeyguardHidden = true;
        mKeyguardShown = false;
        boolean isSelWindowShowing = mAllAppsSelWindow != null && mAllAppsSelWindow.isShowing();
        if (mHideAppsManager.isHideMode() || isSelWindowShowing
                || mIsLauncherReboot || mWorkspaceLoading
                || mSkipKeyguardHide) {
            Log.i("Launcher", "can not hiding workspace currentpage, mWorkspaceLoading = " + mWorkspaceLoading);
            // mSkipKeyguardHide suppresses just one hide; it is reset here so the next keyguard
            // lock hides normally.
            mSkipKeyguardHide = false;
            return;
        }
        mWorkspace.hideCurrentPage();
        if (isMenuDialogShowing()) {
            mMenuDialog.cancel();
        }
        Log.i("Launcher", "hide workspace currentpage");
        if (DeviceUtils.isUnlockAnimationEnabled()) {
            WorkspaceAssist.postFirstPageLayout(this);
        } else {
            WorkspaceAssist.postWorkspaceRefresh(this);
        }
        // Tells resumeWorkspaceAnimation to recover the hidden page if it does not play a full
        // animation.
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
     * With no hidden apps left there is nothing to protect, so hide mode is reset instead of
     * asking for a password.
     */
    public void requestPasswordCheck() {
        if (mHideAppsManager != null && mHideAppsManager.isActive()) {
            if (GnUtils.hasHiddenApps()) {
                startConfirmPassword();
            } else {
                resetHideApps();
            }
        }
    }
    
    WorkspacePreview getWorkspacePreview() {
        return mWorkspacePreview;
    }
    
    /**
     * Reuses the single all-apps content view inside a popup for choosing the item that replaces
     * the given view.
     */
    public void showSelectItemWindow(View view) {
        StatisticsUtil.recordDesktopClickReplace(mAppContext);
        // A popup that is already showing is dropped first, so only one select window exists at a
        // time.
        if (mAllAppsSelWindow != null) {
            mAllAppsSelWindow.dismiss();
            mAllAppsSelWindow = null;
        }
        hideWorkspaceForAnimation();
        int style = AllAppsStyleUtils.getAllAppsStyle(Launcher.this, 1);
        // For styles other than 1, the menu data is loaded and dispatched here so the borrowed
        // content has items to show.
        if (style != 1) { 
            loadMainMenuData(0);
            dispatchToCustomizeTab(mAllApps);
        }
        AllAppsSelPanel panel = AllAppsSelPanel.createPanel(Launcher.this);
        panel.setTargetView(view);
        // The content may be attached to the pane or to some other parent; it is detached from
        // both because a view with a parent cannot be added to the panel.
        mAppsCustomizePane.removeView(mAppsCustomizeContent);
        ViewGroup parent = (ViewGroup) mAppsCustomizeContent.getParent();
        if (parent != null) {
            parent.removeView(mAppsCustomizeContent);
        }
        panel.addView(mAppsCustomizeContent);
        mAppsCustomizeContent.setPanel(panel);
        ((TextView) mAppsCustomizeContent.findViewById(R.id.header_text)).setText(R.string.gn_select_app_header_title);
        ((ImageView) mAppsCustomizeContent.findViewById(R.id.header_indicator)).setVisibility(View.GONE);
        panel.setOnKeyListener(new SelectPanelKeyListener(Launcher.this));
        // Full width and full screen height, anchored at the top of the drag layer.
        mAllAppsSelWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, AmisysHelper.getInstance().mScreenHeight);
        mAllAppsSelWindow.setAnimationStyle(R.style.SelectWindowAnimation);
        mAllAppsSelWindow.setOutsideTouchable(false);
        mAllAppsSelWindow.setTouchable(true);
        // Focusable so the panel receives key events for its SelectPanelKeyListener.
        mAllAppsSelWindow.setFocusable(true);
        mAllAppsSelWindow.showAtLocation(mDragLayer, Gravity.TOP, 0, 0);
        mAppsCustomizePane.getIndexContainer().showIndicator();
    }
    
    /**
     * A negative request code means no result is expected, so mWaitingForResult is only set for
     * codes of zero or more.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            if (requestCode >= 0) {
                mWaitingForResult = true;
            }
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.e("Launcher", "startActivityForResult intent = " + intent + ", e = " + e);
        }
    }
    
    public void startBreathAnimation(View v) {
        if (isAnimating && !editModeActive) {
            BreathAnimator.startBreathAnimation(v);
        }
    }

    /**
     * Does nothing but log when the system reports no global search activity.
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
            // A "source" entry supplied by the caller is kept; the package name is only a default.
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
     * Overlays are closed before searching. When the caller gives no data, the source is marked as
     * "launcher-search", so startGlobalSearch keeps it and does not fall back to the package name.
     */
    @Override
    public void startSearch(String initialQuery, boolean selectInitialQuery,
            Bundle appSearchData, boolean globalSearch) {
        closeOverlays(true);
        if (initialQuery == null) {
            initialQuery = getInitialQuery();
        }
        if (appSearchData == null) {
            appSearchData = new Bundle();
            appSearchData.putString("source", "launcher-search");
        }
        // An empty Rect is passed as the source bounds instead of the real search bar bounds.
        startGlobalSearch(initialQuery, selectInitialQuery, appSearchData, new Rect());
    }
    
    public boolean supportsOrientationChange() {
        return false;
    }
    
    /**
     * supportsOrientationChange always returns false, so this never changes the requested
     * orientation.
     */
    public void updateOrientation() {
        if (supportsOrientationChange()) {
            int degree = getRotationDegrees(getResources().getConfiguration().orientation);
            setRequestedOrientation(degree);
        }
    }
    
    /**
     * Keeps the active overlay above the workspace: the arrange panel or apps tab while editing,
     * the preview button during smart arrange preview.
     */
    public void bringOverlayToFront() {
        showCling();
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
     * Drops are refused outright while the drop helper is inactive.
     */
    public boolean canDropOnCell(CellLayout cellLayout) {
        if (!mDropHelper.isActive()) {
            return false;
        }
        return mDropHelper.canDrop(this, cellLayout);
    }
    
    /**
     * A failed launch leaves confirmRunning true and marks the check as pending.
     * startActivityForResult already catches its own exceptions, so this catch only sees failures
     * raised before that call.
     */
    public void startConfirmPassword() {
        Intent intent = new Intent("gionee.intent.action.CONFIRM_PASSWORD");
        try {
            confirmRunning = true;
            // Request code 10 also sets mWaitingForResult through the overridden
            // startActivityForResult.
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            confirmPending = true;
        }
    }
    
    public ArrayList getHiddenApps() {
        return mHideAppsManager.getHiddenApps();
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
    
    /**
     * Breath mode is never entered during edit mode, and repeated calls have no further effect.
     */
    public void enterBreathMode() {
        if (!isAnimating && !editModeActive) {
            isAnimating = true;
            mWorkspace.enterBreathMode();
        }
    }
    
    /**
     * Leaving breath mode also dismisses any folder page opened while it was active.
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
    
    public PagedContainerIndicator getPageContainerIndicator() {
        return mPageIndicator;
    }
    
    public boolean isYoursPagerActive() {
        return mYoursController.isActive();
    }
    
    /**
     * The band directly below the screen, of height mBottomHeight. For example, with a height of
     * 1920, a width of 1080 and a bottom of 144, this gives (0, 1920, 1080, 2064).
     */
    public Rect rect() {
        final int screenHeight = AmisysHelper.getInstance().mScreenHeight;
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
     * Inflated against the current workspace page for layout parameters, but not attached to it;
     * the caller adds it.
     */
    public PreInstallShortcut createPreInstallShortcut(ShortcutInfo info) {
        PreInstallShortcut shortcut = (PreInstallShortcut) mInflater.inflate(2130903171,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), false);
        shortcut.setOnClickListener(this);
        shortcut.setTag(info);
        shortcut.applyFromShortcutInfo(info, mIconCache);
        // Pre-install state is applied only when the shortcut carries pre-install info.
        if (info.preInstallInfo != null) {
            shortcut.setPreInstallState(info.preInstallInfo.getState());
        }
        return shortcut;
    }

    /**
     * The folder is marked closed before onClose runs, so the workspace sees it as closed.
     */
    void closeFolder(Folder folder) {
        Logger.d("Launcher", "closeFolder(Folder folder)");
        FolderInfo info = folder.getInfo();
        info.mOpened = false;
        folder.onClose(info, folderAnimator);
        mWorkspace.onFolderClosed(info);
        // Closing a folder in edit mode may leave it with fewer than two items, so empty folders
        // are removed. Pages are refreshed unless the arrange panel is showing.
        if (isInEditMode() && !folder.isEditing()) {
            removeEmptyFolders();
            if (!editModeActive || !dragController.isArrangePanelVisible()) {
                mWorkspace.refreshEditPages();
            }
        }
    }

    @Override
    public void uninstallItem(View view) {
        ShortcutInfo info = (ShortcutInfo) view.getTag();
        startUninstall(view, info, GnUtils.getUninstallPackage(this, info));
    }

    public void updateViewPager() {
        mYoursController.updateViewPager();
    }

    public View createShortcutView(ShortcutInfo info) {
        return inflateShortcut(2130903112, (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
    }

    public CustomAnimationShortcut createCustomAnimationShortcut(ShortcutInfo info) {
        CustomAnimationShortcut shortcut = CustomAnimationShortcut.create(this,
                (ViewGroup) mWorkspace.getChildAt(mWorkspace.getCurrentPage()), info);
        shortcut.setOnClickListener(this);
        shortcut.setTag(info);
        return shortcut;
    }
}
