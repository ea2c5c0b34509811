package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupWindow;

import com.android.launcher2.missmessage.UnreadChangeListener;
import com.android.launcher2.proxy.WidgetManager;
import com.android.launcher2.settings.MenuDialog;
import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.deploy.CarefreeConfigure;
import com.obtatec.module.extraapps.ExtraAppsManager;
import com.obtatec.module.hideapps.HideAppsManager;
import com.obtatec.module.search.SearchManager2;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.systemdialog.SystemDialogManager;
import com.obtatec.module.yours.PageContainerView;
import com.obtatec.plugin.PluginManager;
import com.obtatec.smartarrange.SmartArrangePreviewHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener,
                   LauncherCallbacks, UnreadChangeListener, WidgetContainer {

	private static HashMap sWidgetCache = new HashMap<>();

	Workspace mWorkspace;
	DragController mDragController;
	ArrayList mAllApps;
	private DropTargetBar mDropTargetBar;
	AppsCustomizePane mAppsCustomizePane;
	private boolean isDragging;
	private View mFadeView;
	PopupWindow mAllAppsSelWindow;
	boolean isPreviewShowing;
	private View mBackgroundView;
	PageContainerView mPageContainer;
	AppWidgetManager mAppWidgetManager;
	LauncherAppWidgetHost mAppWidgetHost;
	Hotseat mHotseat;
	Context mAppContext;
	public HideAppsManager mHideAppsManager;
	public SearchManager2 mSearchManager;
	SmartArrangePreviewHelper mSmartArrange;
	AppsCustomizeTabHost mAppsCustomizeTabHost;
	AppsCustomizePagedView mAppsCustomizePagedView;
	Cling mCling;
	public ExtraAppsManager mDropHelper;
	private IconCache mIconCache;
	private LauncherModel mModel;
	SharedPreferences mSharedPrefs;

	State mState = State.WORKSPACE;
	
	MenuDialog mMenuDialog = null;
	private AmigoAlertDialog alertDialogA = null;
	private AmigoAlertDialog alertDialogB = null;
	private Rect mWorkspaceVisibleRect = null;

	boolean isWorkspaceLocked;

	private boolean mPaused;
	boolean isResumed;
	private boolean attachedToWindow;

	HashMap boundItems;
	private int lastBindingPage;
	private ArrayList bindingItems;
	SpringLoadedHelper dragController;
	private boolean isFolderOpen;
	
	private boolean isAnimating;

	final Handler mHandler;

	public void setAnimationEnabled(boolean isEnabled) {

	}

	/**
	 * Only FLAG_SHOW_WALLPAPER is masked, so other window flags are kept. The window is touched
	 * only when the flag actually changes.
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

	void showWorkspace2(boolean animated) {
		DebugLog.d("Launcher", "showWorkspace(boolean animated)");
		showWorkspace(animated, null, null);
	}

	/**
	 * Does something only from the WORKSPACE state. The state is switched to APPS_CUSTOMIZE before
	 * the accessibility event is sent, so the announced title matches the new view.
	 */
	void showAllApps(boolean animated) {
		if (mState == State.WORKSPACE) {
			closeSurpriseFolder();
			refreshWorkspace2();
			showAppsCustomizeHelper(animated, false);
			if (MainMenuStyleDialog.shouldShowStyleDialog(mAppContext)) {
				mAppsCustomizeTabHost.requestFocus();
			}
			setState(State.APPS_CUSTOMIZE);
			isResumed = false;
			updateUnreadRefreshTimer();
			getWindow().getDecorView().sendAccessibilityEvent(
					AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		}
	}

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

	public void setOrientationEnabled(boolean isEnabled) {
		if (supportsOrientationChange()) {
			if (isEnabled) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			} else {
				// Unlocking is delayed by 500 ms through a runnable instead of being done right
				// away. Enabling resets the orientation to unspecified at once.
				mHandler.postDelayed(new UnlockOrientationRunnable(this), 500);
			}
		}
	}

	/**
	 * Fades the cling in or out over 300 ms. After a fade-in the workspace is refreshed; after a
	 * fade-out the background is hidden, both through the layer-type listener.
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

		alphaAnimator = AnimatorHelper.ofPropertyValuesHolder(mCling,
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

	/**
	 * The unread refresh timer is updated only when the view was actually tracked, so removing an
	 * unknown view does nothing.
	 */
	void removePendingView(View view) {
		if (boundItems.containsKey(view)) {
			boundItems.remove(view);
			updateUnreadRefreshTimer();
		}
	}

	public void setPreventOperation(boolean isPrevented) {
		if (isPrevented) {
			setPreviewVisibility(View.VISIBLE);
			isPreviewShowing = false;
		} else {
			setPreviewVisibility(View.GONE);
		}
	}

	/**
	 * The search bar is the parent of the workspace. If it is missing, nothing about fullscreen,
	 * window style or background changes.
	 */
	public void setSearchBarShown(boolean isShown) {
		final Workspace workspace = getWorkspace();
		ViewGroup searchDropTargetBar = (ViewGroup) workspace.getParent();
		final boolean hasNavigationBar = LauncherAppState2.getInstance().hasNavigationBar;
		if (searchDropTargetBar != null) {
			if (isShown) {
				boolean isFullscreen = LauncherAppState2.getInstance().isFullscreen;
				if (isFullscreen) {
					exitFullScreen();
				} else {
					enterFullScreen();
				}
				IconUtils.applyWindowStyle(getWindow());
				searchDropTargetBar.setVisibility(View.VISIBLE);
				// With a navigation bar, the background is opaque black while the bar is shown and
				// transparent while it is hidden.
				if(hasNavigationBar){
					setLauncherBackgroundColor(0xff000000);
				}
			} else {
				exitFullScreen();
				IconUtils.applyWindowOverlay(getWindow());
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
	
	public void resetSearchState(boolean isShown){
	    if (isWorkspaceIdle()){
	        if (!isShown){
                String appsHint = getText(R.string.title_select_application)
                        .toString();
                showHint(appsHint);
            }
            mSmartArrange.startLoad();
            mWorkspace.rearrangeItems();
	    }
	}

	boolean isHotseatLayout(View layout) {
		return mHotseat != null && layout != null
				&& (layout instanceof CellLayout)
				&& (layout == mHotseat.getContentLayout());
	}

	/**
	 * The visible rect of the fade view is computed once and then cached. Touches inside it
	 * schedule a fast move, touches outside cancel it.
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
	
	public void setLoadingComplete(boolean isComplete) {
		isAnimating = isComplete;
	}
	
    @Override
    public void onPackageChanged(String packageName){
	    if (mHideAppsManager != null && mHideAppsManager.isEnabled()){
            mHideAppsManager.onPackageChanged(packageName);
	    }
	}

	public void trackShortcutClick(String pkg) {
		Folder openFolder = FolderUtil.findOpenFolder(this);
		int foldType = openFolder.getFolderInfo().folderType;
		StatisticsUtil.recordFolderClose(mAppContext, pkg,foldType);
		
	}

	@Override
    public void onUnreadChanged(ComponentName key, int state){
	    mHandler.post(new UpdateIconsRunnable(this, key, state));
    }
	
	public void onViewPrepared(View view, boolean show, boolean withAnimation) {
		if(view instanceof AnimatedView){
			((AnimatedView)view).onPrepare(this, show, withAnimation);
		}
	}

	void updateIconThemeInLayout(CellLayout layout, int state) {
		if (layout != null) {
			int childCount = layout.getChildCount();
			// Goes backwards from the last child, so the loop stays correct if updateIconTheme
			// removes children.
			for (int i = childCount - 1; i >= 0; i--) {
				View child = layout.getChildAt(i);
				updateIconTheme(layout, child, state);
			}
		}
	}
	
	/**
	 * Order matters: the view is dropped from boundItems and unbound while hostView is still set,
	 * and only then is the reference cleared.
	 */
	public void removeAppWidget(WidgetItemInfo widgetInfo) {
		removePendingView(widgetInfo.hostView);
		unbindAppWidget(widgetInfo);
		widgetInfo.hostView = null;
	}
	
	@Override
	public void bindPageItems(ArrayList shortcuts, int start,
			int end) {
		DebugLog.d("Launcher", "bindItems size: " + shortcuts.size());

		isWorkspaceLoading();
		HashSet<String> filters =new HashSet<String>();
		Set<String> filterSet = mSharedPrefs.getStringSet(
                "apps.new.list", filters);
        final Workspace workspace = mWorkspace;

		// Only indices in [start, end) are bound, so a large list can be bound page by page across
		// several calls; each call ends with a single requestLayout.
		for (int i = start; i < end; i++) {
			final ItemInfo item = (ItemInfo) shortcuts.get(i);
			// -101 is the hotseat container
			if (item.container == -101L
					&& mHotseat == null) {
				continue;
			}

			switch (item.itemType) {
			case 0:
			case 1:
			case 5:
			case 9: {
				final ShortcutInfo info = (ShortcutInfo) item;
				// Item type 5 is the only type in this group that is built as a pre-install
				// shortcut; the other three use the normal shortcut view.
				boolean isPreInstall = item.itemType == 5;
				String filterKey = info.mIntent.toUri(0).toString();
				View shortcut = isPreInstall ? createPreInstallShortcut(info)
						: createShortcut(info);
				// When a custom animation is needed, this view replaces the one just created, and
				// only the replacement is added to the workspace.
				if(needsCustomAnimation(info)){
				    shortcut = createCustomAnimationShortcut(info);
				}
				workspace.addInScreen(shortcut, item.container,
						item.screen, item.cellX, item.cellY, item.spanX,
						item.spanY,false);
				if(isPulseAnimationEnabled()){
				    shortcut.startAnimation(IconUtils.createPulseAnimation());
				}
				boolean needAnimation = false;
				// Checking and removing a key from the shared "apps.new.list" set happen together
				// under its lock, so a shortcut is marked as new at most once.
				synchronized (filterSet) {
                    if (filterSet.contains(filterKey)) {
                        needAnimation = filterSet.remove(filterKey);
                    }
				}
                // A newly listed shortcut starts fully transparent and scaled to zero, and is
                // remembered in bindingItems together with its page so it can be revealed later.
                // The contains check keeps a rebind from adding the same view twice.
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
			    View view = ((PackageItemInfo)item).createView(this);
				if (view != null) {
					view.setOnClickListener(this);
					// The parent page is read by screen index before the view is added, so the
					// plugin manager registers the page that will hold the view.
					CellLayout layoutParent = (CellLayout) workspace
							.getChildAt(item.screen);
					workspace.addInScreen(view, item.container,
							item.screen, item.cellX, item.cellY, item.spanX,
							item.spanY,false);
					PluginManager.getInstance().registerCellLayout(
							layoutParent);
					// Only views that contain an amigo widget get the screen, resume and cover
					// calls. Here resume uses the item's own screen, while bindAppWidget uses the
					// current page.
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
	 * Each view is removed from its layout and its drag target, and its item row is deleted from
	 * the database. Every view must carry an ItemInfo tag.
	 */
	public void removeItemsFromLayout(ArrayList views, CellLayout layout) {
		int N = views.size();
		for (int i = 0; i < N; i++) {
			View v = (View) views.get(i);
			v.clearAnimation();
			layout.removeViewInLayout(v);
			if (v instanceof DeletableView) {
				mDragController.removeDeletableView((DeletableView) v);
			}
			
		    ItemInfo info = (ItemInfo) v.getTag();
			LauncherModel.deleteItemFromDatabase(getApplication(),info,false);
		}
	}

	/**
	 * isFolderOpen is set before the launch and cleared again if nothing started. A missing
	 * activity is reported with a toast and counts as not started instead of throwing.
	 */
	public boolean startActivitySafely(View v, Intent intent, Object tag) {
		isFolderOpen = true;
		boolean started = false;

		try {
			started = startActivityInternal(v, intent, tag);
		} catch (ActivityNotFoundException e) {
			IconUtils.showToast(this, R.string.activity_not_found);
			Log.e("Launcher", "Unable to launch. tag=" + tag + " intent=" + intent, e);
		}
		if (!started) {
			isFolderOpen = false;
		}
		DebugLog.d("Launcher", "startActivitySafely success?: " + started);
		return started;
	}
	
	/**
	 * Scales the workspace parent around (x, y) while moving that point toward the screen centre
	 * and fading out. Example: on a 1080-wide screen with x = 200, offsetX is 540 - 200 = 340.
	 */
	public Animator createZoomOutAnimator(float x, float y, float scale) {
        View view = (View) mWorkspace.getParent();
        // A hardware layer keeps the 300 ms animation of alpha, scale and translation smooth. The
        // attached listener receives the view, so it can reset the layer when the animation ends.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        view.setPivotX(x);
        view.setPivotY(y);
        float offsetX = LauncherUtils.getScreenWidth(this) / 2.0F - x;
        float offsetY = LauncherUtils.getScreenHeight(this) / 2.0F - y;
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0.0F, offsetX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0.0F, offsetY);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 1.0F, scale);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 1.0F, scale);
        ObjectAnimator animator = AnimatorHelper.ofPropertyValuesHolder(view, alphaHolder, sx, sy, translationX, translationY);
        animator.setInterpolator(InterpolatorManager.getInstance()
                .getInterpolator("C2-InOutCustom1"));
        animator.setDuration(300);
        animator.addListener(new ZoomOutAnimatorListener(this, view));
        return animator;
    }

	/**
	 * Container -101 means the hotseat. Any other container is treated as a workspace page and
	 * looked up by screen index. The result is null when there is no hotseat.
	 */
	public CellLayout getCellLayout(long container, int screen) {
		// -101 is the hotseat container
		if (container != -101L) {
			return (CellLayout) mWorkspace.getChildAt(screen);
		} else {
			if (mHotseat != null) {
				return mHotseat.getContentLayout();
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
	
	public void bindAppWidget(WidgetItemInfo launcherInfo) {
		final long start = SystemClock.uptimeMillis();
		Log.d("Launcher", "bindAppWidget: " + launcherInfo);
		final Workspace workspace = mWorkspace;

		final int appWidgetId = launcherInfo.mAppWidgetId;
		// The provider lookup decides what happens next. A null result means the widget is no
		// longer installed, so its database row is deleted and no view is created.
		final AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager
				.getAppWidgetInfo(appWidgetId);

		if (appWidgetInfo == null) {
			LauncherModel.deleteAppWidgetItem(this, launcherInfo);
			DebugLog.d("Launcher", "Deleting widget that isn't installed anymore: id="
					+ launcherInfo.id + " appWidgetId=" + appWidgetId);
		} else {
			Log.d("Launcher", "bindAppWidget: id=" + launcherInfo.mAppWidgetId
					+ " belongs to component " + appWidgetInfo.provider);
			// The host can be null when this runs on an activity that has already been destroyed.
			// In that case the widget is logged and not bound.
			if (mAppWidgetHost == null) {
				Log.e("Launcher",
						"the method may be run in the pre Activity, when the activity is destory!, this = "
								+ this);
			}else{
				launcherInfo.hostView = mAppWidgetHost.createView(this, appWidgetId, appWidgetInfo);

				// The tag is set before the view is added, so click and update handlers can get
				// the WidgetItemInfo back from the view.
				launcherInfo.hostView.setTag(launcherInfo);

				launcherInfo.onBindAppWidget(this);

				launcherInfo.hostView.setOnClickListener(this);
				workspace.addInScreen(launcherInfo.hostView, launcherInfo.container,
						launcherInfo.screen, launcherInfo.cellX, launcherInfo.cellY, launcherInfo.spanX,
						launcherInfo.spanY,false);

				final ViewGroup layoutParent = (ViewGroup) mWorkspace
						.getChildAt(launcherInfo.screen);
				// Only LauncherAppWidgetHostView supports the update listener. unbindAppWidget
				// clears it again, so the listener does not keep the page alive after removal.
				if (launcherInfo.hostView instanceof LauncherAppWidgetHostView) {
					((LauncherAppWidgetHostView) launcherInfo.hostView)
							.setOnUpdateListener(new WidgetUpdateListener(this, layoutParent,
									launcherInfo));
				}

				onWidgetViewCreated(launcherInfo.hostView, appWidgetInfo);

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
	
	void addShortcutToWorkspace(ShortcutInfo item,
			int cellId){
		completeAddShortcut(null, item, cellId);
	}
	
	@Override
	public void bindWorkspaceItems(ArrayList shortcuts,boolean isTotalMode) {
		// Drop targets are reset first. In total mode the given items are removed from the
		// workspace before the download and hidden-app views are updated.
		mDragController.resetDropTargets();
		if(isTotalMode){
			mWorkspace.removeItems(shortcuts);
		}
		//设置应用唯美下载
		if(mAppsCustomizePane!=null&&LauncherUtils.isDownloadFeatureEnabled()){
			mAppsCustomizePane.
			          getAppsAdapter().updateDownloadItems(shortcuts, this);
		}
		boolean isOn = MainMenuStyleDialog.isShowing();
		if (isOn && (mAppsCustomizePagedView != null) && LauncherUtils.isDownloadFeatureEnabled()) {
		    mAppsCustomizePagedView.updateHiddenApps(shortcuts);
		}
		if(dragController != null)
			dragController.updateArrangeItems(shortcuts);
	}

	@Override
    public void bindIconMap(HashMap items) {
        DebugLog.d("Launcher", "bindFolders size: " + items.size());
        isWorkspaceLoading();
        sWidgetCache.putAll(items);
        
        removeEmptyFolders();
    }
	
	@Override
	public void changeTheme(boolean isReset) {
        DebugLog.d("Launcher", "changeTheme isReset: " + isReset);
        SharedPreferences cPrefs = CarefreeConfigure
                .getSharedPreferences(mAppContext);
        CarefreeConfigure.setIsLoadDeployData(cPrefs, true);
        mModel.stopLoaderAndReset(true,true);

        if (!isReset) {
            mIconCache.flush();
        }
        isWorkspaceLocked = true;
        System.exit(0);
        restartLauncher();
    }
	
	@Override
	void closeSystemDialogs() {
		getWindow().closeAllPanels();
		isDragging = false;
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
            MainMenuStyleDialog.dismissDialog();
        }
		
		if(mAppsCustomizePagedView!=null)
			mAppsCustomizePagedView.dismissPopups();
		if(null!=mSmartArrange)
			mSmartArrange.dismissPreview();
		if (SurpriseAppHelper.getInstance(getApplicationContext()).isEnabled())
			SurpriseAppHelper.getInstance(getApplicationContext()).dismiss();

        if(SystemDialogManager.getInstance().isEnabled()){
            SystemDialogManager.getInstance().closeSystemDialogs();
        }
	}

	public AnimatorSet createZoomInAnimator(float x, float y, float scale) {

		final AnimatorSet mAmigoAnimationSet = AnimatorHelper.createAnimatorSet();
		View view = (View) mWorkspace.getParent();
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		view.setPivotX(x);
		view.setPivotY(y);
		// The reverse of createZoomOutAnimator: it starts at the offset toward the centre with the
		// given scale and alpha 0, then returns to the identity transform.
		float fromX = LauncherUtils.getScreenWidth(this) / 2.0F;
		float fromY = LauncherUtils.getScreenHeight(this) / 2.0F;
		float offsetX = fromX - x;
		float offsetY = fromY - y;
		ObjectAnimator sxAnim = AnimatorHelper.ofPropertyValuesHolder(view,
				PropertyValuesHolder.ofFloat("scaleX", scale, 1.0F),
				PropertyValuesHolder.ofFloat("scaleY", scale, 1.0F),
				PropertyValuesHolder.ofFloat("translationX", offsetX, 0f),
				PropertyValuesHolder.ofFloat("translationY", offsetY, 0f),
				PropertyValuesHolder.ofFloat("alpha", 0, 1.0F));
		mAmigoAnimationSet.play(sxAnim);
		mAmigoAnimationSet.addListener(new ZoomInAnimatorListener(this, view));
		return mAmigoAnimationSet;
	}
	
	public void onViewExpanded(View anim, boolean b, boolean c){
		if(anim instanceof AnimatedView){
			((AnimatedView)anim).onExpand(this, b, c);
		}
		updateViewState(anim, 1.0F);
	}
	
	void removeChildLayouts(final ViewGroup group, final int container) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View subView = group.getChildAt(i);
			if (subView instanceof CellLayout) {
				updateIconThemeInLayout((CellLayout) subView, container);
			}
		}
	}
	
	public void unbindAppWidget(WidgetItemInfo launcherInfo) {
		if (launcherInfo.hostView instanceof LauncherAppWidgetHostView) {
			((LauncherAppWidgetHostView) launcherInfo.hostView)
					.setOnUpdateListener(null);
		}
		destroy3DWidget(launcherInfo.hostView);
	}

	public void updateItemsAndFolders(ArrayList shortcuts, ArrayList widgets) {
		if (widgets != null && !widgets.isEmpty()) {
		    updateWidgetItems(widgets);
		}
		if (shortcuts != null && !shortcuts.isEmpty()) {
			updateShortcutItems(shortcuts);
		}
	}
	
	/**
	 * Items are removed unless the download feature is enabled. In total mode they are always
	 * removed.
	 */
	public void onItemsRemovedFromPages(ArrayList shortcuts,boolean isTotalMode) {
		if (!LauncherUtils.isDownloadFeatureEnabled() || isTotalMode) {
			final ArrayList<ItemInfo> items = shortcuts;
			for (ItemInfo item: items) {
				removeItem(item);
			}
		}
	}
	
    public void setLauncherBackgroundColor(int color){
        ((LauncherView)mBackgroundView).setBackgroundColor(color);
    }
    
    public void startAmigoSearchActivity(int position){
    	if(mSearchManager!=null&&mSearchManager.isEnabled()){
            mSearchManager.startSearch(this,position);
    	}else{
    		Log.d("Launcher","startAmigoSearchActivity mSearchManager = "+mSearchManager+", do not start SeachActivity");
    	}
    }

    public ArrayList getAllApps(int position){
    	loadAllApps(position);
    	return mAllApps;
    }

    public void showPage(int position){
    	moveToPage(position);
    }

    /**
     * Returns false without starting anything while the extra-apps helper is disabled.
     */
    public boolean startExtraApp(int position){
    	if(!mDropHelper.isEnabled()){
    		return false;
    	}else{
    		return mDropHelper.start(this,position);
    	}
    	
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
		// While the activity is paused, key events are not handled here at all and are not passed
		// to the superclass.
		if (mPaused) {
			return false;
		}

		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			// HOME is consumed on both down and up, so the framework never handles it here.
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
			// MENU opens the menu dialog on key up, but only outside edit mode and while the page
			// container is collapsed. Otherwise the event is reported as unhandled.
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
		boolean result = super.dispatchPopulateAccessibilityEvent(event);
		// The framework-filled text is replaced with one fixed title that depends on whether the
		// apps view or the workspace is showing.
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
		handleYoursTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void downloadItem(View v) {
		handlePreInstallShortcut(v);
	}

}
