package com.android.launcher2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.android.launcher2.missmessage.MissMessageCallback;
import com.android.launcher2.preInstall.PreInstallManager;
import com.android.launcher2.proxy.WidgetManager;
import com.android.launcher2.proxy.WidgetProxyInvoke;
import com.obtatec.module.colorgrab.ColorGrabController;
import com.obtatec.module.entry.EntryManager;
import com.obtatec.module.extraapps.ExtraAppsManager;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.yours.PagedContainerIndicator;
import com.obtatec.plugin.PluginConfig;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class Launcher extends FragmentActivity
        implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener, LauncherCallbacks, MissMessageCallback,
        WidgetContainer{

    Context mAppContext;
    private AnimatorSet mPageIndicatorAnimator;
	private View mBackgroundView;
	private static boolean sDrawerOpen = false;
	SpringLoadedHelper dragController;
	private PagedContainerIndicator mPageIndicator;
	private ColorGrabController mAnimationFactory;
	private ArrayList bindingItems;
	private LauncherModel mModel;
	private IconCache mIconCache;
    private int[] mTempCell;
    ItemInfo mAddInfo;
    private boolean isWidgetPending;
    private int lastBindingPage;
	DragLayer mDragLayer;
	Workspace mWorkspace;
	Hotseat mHotseat;
	SharedPreferences mSharedPrefs;
	DragController mDragController;
	BubbleTextView lastClickedIcon;
    public ExtraAppsManager mDropHelper;

	private void resolveItemTitle(ShortcutInfo item, Intent intent) {
        if(!IconUtils.isInstalledAppItem(this, item)) {
            return;
        }
        ComponentName name = item.mIntent.getComponent();
        ResolveInfo match;
        final PackageManager manager;
        match = null;
        // Only an empty title, or one that is just the package name, gets relabelled; a real title
        // is kept as it is.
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
        // Every resolved activity is compared, so if several match, the last one in the list
        // decides the label.
        for(i = 0;i < N;i++){
            resolve = (ResolveInfo) resolveList.get(i);
            resolveName = new ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name);
            if(resolveName.equals(name))
                match = resolve;
        }
        // If none of the activities match the item's own component, the caller's intent is
        // resolved instead.
        if(match == null)
            match = manager.resolveActivity(intent, 0);
        // The title is left unchanged when neither lookup finds an activity.
        if(match != null)
            item.title = match.activityInfo.loadLabel(manager);
    }
	
    /**
     * Rebuilds each pending shortcut inside the given folder; an empty list returns before the
     * folder argument is cast.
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
                // The real package name wins over the stored one, so recreation resolves against
                // the package that is actually installed.
                if(item.realPackageName != null)
                    packageName = item.realPackageName;
                else
                    packageName = item.packageName;
                ShortcutInfo shortcutInfo = mModel.recreateFromOldInfo(packageName, item);
                // Items that cannot be recreated are dropped silently; only recreated ones are
                // added to the folder and written back in the background.
                if(shortcutInfo != null){
                    folderInfo.add(shortcutInfo);
                    Application application = this.getApplication();
                    LauncherModel.updateShortcutAsync(application, shortcutInfo);
                }
            }while(true);
        }
    }
	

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
	 * A running set is cancelled and cleared first, so a new state change never plays alongside a
	 * stale one.
	 */
	private void playStateAnimation(boolean isSmall, final boolean isShowAll, final boolean isResumeAnimation) {
		if (mPageIndicatorAnimator != null) {
			mPageIndicatorAnimator.cancel();
			mPageIndicatorAnimator = null;
		}
		if (isShowAll) {
			mPageIndicatorAnimator = AnimatorHelper.createAnimatorSet();
		}
		Animator hotseatAnimate = null;
		if (mHotseat != null) {
			// isSmall selects the NORMAL hotseat state and its absence selects SMALL.
			com.android.launcher2.Hotseat.State newState = isSmall ? Hotseat.State.NORMAL : Hotseat.State.SMALL;
			hotseatAnimate = mHotseat.createStateAnimator(newState, isShowAll);
		}

		if (hotseatAnimate != null) {
			mPageIndicatorAnimator.play(hotseatAnimate);
		}
		int animDuration = 0;
		// The duration is read from resources only when animating; otherwise every animator is
		// built with a duration of 0.
		if (isShowAll) {
			animDuration = this.getResources().getInteger(2131755028);
		}
		ValueAnimator clickIconAnimator = AnimatorBuilder.createAnimator(lastClickedIcon, isShowAll, isSmall, animDuration);
		if (clickIconAnimator != null) {
			mPageIndicatorAnimator.play(clickIconAnimator);
		}
		ValueAnimator pageIndicatorAnimate = AnimatorBuilder.createAnimator(mPageIndicator, isShowAll, isSmall, animDuration);
		if (pageIndicatorAnimate != null) {
			mPageIndicatorAnimator.play(pageIndicatorAnimate);
		}
		ValueAnimator blurAnimation = this.mAnimationFactory.createAnimator(isShowAll, isSmall, animDuration);
		if (blurAnimation != null) {
			mPageIndicatorAnimator.play(blurAnimation);
		}
		// The set is started only when isShowAll is true.
		if (isShowAll) {
			mPageIndicatorAnimator.start();
		}
	}

	/**
	 * Returns true only for request codes 1 and 5. The pending item info is cleared for every
	 * code, including unknown ones.
	 */
	private boolean handleActivityResult(ActivityResultInfo resultInfo) {
		boolean isWorkspaceLocked = false;
        switch(resultInfo.mRequestCode){
	        case 1: // '\001'
	        	this.completeAddShortcut(resultInfo.mIntent, resultInfo.container, resultInfo.screen, resultInfo.cellX, resultInfo.cellY);
	            isWorkspaceLocked = true;
	            break;
	        case 5: // '\005'
	            // A missing widget id arrives as -1 and is passed on unchanged.
	            int appWidgetId = resultInfo.mIntent.getIntExtra("appWidgetId", -1);
	            this.completeAddAppWidget(appWidgetId, resultInfo.container, resultInfo.screen, null, null);
	            isWorkspaceLocked = true;
	            break;
	        case 6: // '\006'
	        	this.completeAddApplication(resultInfo.mIntent, resultInfo.container, resultInfo.screen, resultInfo.cellX, resultInfo.cellY);
	            isWorkspaceLocked = false;
	            break;
	        case 7: // '\007'
	            this.handleCreateShortcutIntent(resultInfo.mIntent);
	            isWorkspaceLocked = false;
	            break;
            default:
                isWorkspaceLocked = false;
        }
		this.clearPendingItemInfo();        
		return isWorkspaceLocked;        
	}
	
    static int[] getWidgetCellSize(Context context, AppWidgetProviderInfo widgetInfo) {
        return computeWidgetSpan(context, widgetInfo.provider, widgetInfo.minWidth,
                widgetInfo.minHeight);
    }
    
    /**
     * Default widget padding is added to the minimum size before it is converted to cells. For
     * example, a min width of 100 with 8 px padding on each side is sized as 116.
     */
    static int[] computeWidgetSpan(Context context, ComponentName widgetProvider,
            int minWidth, int minHeight) {
        Rect paddingRect = AppWidgetHostView.getDefaultPaddingForWidget(context, widgetProvider, null);
        minWidth += (paddingRect.left + paddingRect.right);
        minHeight += (paddingRect.top + paddingRect.bottom);
        return CellLayout.getSpanForWidget(context.getResources(), minWidth, minHeight, null);
    }
    
    /**
     * Plugin sizes are converted directly, with no padding added.
     */
    static int[] getPluginCellSize(Context context, PluginConfig pluginInfo) {
        return CellLayout.getSpanForSize(context.getResources(), pluginInfo.mMinWidth, pluginInfo.mMinHeight, null);
    }

	// delete a package
	final String runUninstallCommand(String packagename) {
		Logger.d("Launcher", "execCommandUninstall");
		// build the commands
		String[] instructions = { "pm", "uninstall", packagename };
		// read the output from the commands
		StringBuffer output = new StringBuffer();
		Process process = null;
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bffreader = null;
		// The error stream is merged into stdout so the returned text holds both the result and
		// any failure message.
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

    private static void setPendingReload(boolean value) {
        sDrawerOpen = value;
    }

    private static boolean isDebugLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    private void setDefaultLauncherStatus(boolean isDefaultLauncher) {
        boolean legacySupport = IconUtils.isLegacyThemeSupported();
        // With no stored value, the default comes from legacy theme support, so the first call
        // records a change only when the two differ.
        boolean defaultStatus = mSharedPrefs.getBoolean("pre_default_launcher_status", legacySupport);
        if (isDefaultLauncher != defaultStatus) {
            StatisticsUtil.recordDefaultLauncherStatusChanged(this.getApplicationContext(), isDefaultLauncher);
            mSharedPrefs.edit().putBoolean("pre_default_launcher_status", isDefaultLauncher).commit();
        }
    }

	/**
	 * Only acts when a folder is open and the view is one of its direct children.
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
	 * Items are sorted by cell position so the stagger follows their layout order. Each one starts
	 * 75 ms after the previous, so the fourth (i = 3) starts at 225 ms and ends at 675 ms.
	 */
	final void clearNewAppsIndicators(boolean isPause) {
		AnimatorSet newAppsIndicatorclear = AnimatorHelper.createAnimatorSet();
		Collection<Animator> anims = new ArrayList<Animator>();
		Collections.sort(bindingItems, new CellPositionComparator(this));
		// When pausing, views jump to their final alpha and scale with no animation.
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
				ValueAnimator pa = AnimatorHelper.ofPropertyValuesHolder(view,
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
		// The page marker and list are reset at once; the running animators still hold their own
		// view references.
		lastBindingPage = -1;
		bindingItems.clear();
        Thread clearThread = new ClearNewAppsThread(this, "clearNewAppsThread");
        clearThread.start();
	}

	private void setPreventOperation(boolean isPrevent) {
		View preventOperationView = mBackgroundView.findViewById(2131689759);
		Logger.d("Launcher", "setPreventOperation  view " + preventOperationView + ", isPrevent: " + isPrevent);
        if (preventOperationView != null) {
            preventOperationView.setVisibility(View.GONE);
        }
	}

    private void handlePreInstallShortcut(View v) {
        PreInstallShortcut preInstallShortcut = (PreInstallShortcut) v;
        PreInstallManager highlightMgr = PreInstallManager.getInstance(getApplicationContext());
        highlightMgr.handleClick(preInstallShortcut, this);
    }

    private boolean handleHideAppsClick(View v) {
		boolean result = false;
		EntryManager manager = EntryManager.getInstance();
        if (manager.isEnabled()) {
	        ItemInfo info = null;
	        Object tag = v.getTag();
	        if (tag != null && tag instanceof ItemInfo) {
	            info = (ItemInfo)v.getTag();
	        }
	
	        // Only items of type 9 open an entry, keyed by entryKey; every other click falls
	        // through with false.
	        if (info != null && info.itemType == 9) {
	        	String pkg = info.entryKey;
	        	manager.openEntry(pkg);
	            result = true;
	        }
        }
		return result;
	}

	private boolean handleISeeAnimation(View v) {
		boolean result = false;
        // Only preinstall shortcuts are consumed here. Spring-loaded mode routes the click to the
        // drag helper, and while the preinstall animation runs the click is swallowed without
        // opening anything.
        if (v instanceof PreInstallShortcut) {
            if (isSpringLoaded()) {
                dragController.onItemClick(v);
                result = true;

            }else if(isPreInstallAnimating()){
                // while animating, the shortcut does not open the app
                result = true;
            }else {
                if (DeviceUtils.useShortcutDialog()) {
                    dispatchDropAnimation(v);
				} else {
					handlePreInstallShortcut(v);
				}
            
                // The click statistic is recorded for both the dialog path and the direct path.
                ItemInfo info = (ItemInfo) v.getTag();
                StatisticsUtil.recordPreInstallClick(mAppContext, info.title.toString());
                result = true;
            }
        }
        return result;
	}

	final void finishItemDrag(View v) {
		// Chooses which delete statistic is recorded by whether home is ready.
		if (isHomeReady()) {
			StatisticsUtil.recordDeleteDesktopIcon(mAppContext);
		} else {
			StatisticsUtil.recordDesktopClickDelete(mAppContext);
		}
		if(v != null){
		    v.clearAnimation();
		    mDragLayer.kC();
		    // Views that are not on the workspace are also removed from the open folder.
		    if(!isViewOnWorkspace(v)){
	            removeFromOpenFolder(v);
		    }
		}
	}

    private void dispatchDropAnimation(View v) {
		View cellLayout = (View) v.getParent();
        // The dialog gets the extra-apps flag only when the helper exists, is enabled, and the
        // parent is an extra-apps CellLayout page.
        if (mDropHelper != null && mDropHelper.isEnabled() && cellLayout instanceof CellLayout &&
        		((CellLayout)cellLayout).isExtraAppsPage()) {
        	showShortcutDialog(v,true);
        } else {
        	showShortcutDialog(v,false);
        }
	}

	final boolean isTimeReached(String timeKey) {
		long now = System.currentTimeMillis();
		// A missing preference defaults to the current time, so an unset key counts as reached.
		long timeReach = IconUtils.getLongPref(this, timeKey, now);
		return now >= timeReach;
	}

    /**
     * Writes locale, mcc, mnc and extraConfig in that order as UTF, int, int, UTF; a reader must
     * use the same order. An IO error deletes the partial file, while a missing file is ignored.
     */
    private static void writeConfiguration(Context context,
            LauncherHelper config) {
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(context
                    .openFileOutput("launcher.preferences", 0));
            out.writeUTF(config.locale);
            out.writeInt(config.mcc);
            out.writeInt(config.mnc);
            out.writeUTF(config.extraConfig);
            out.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            Logger.d("Launcher", "writeConfiguration: delStatus="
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

    private void completeAddShortcut(Intent data, long container, int screen,
            int cellX, int cellY) {
        int[] cellXY = mTempCell;
        int[] touchXY = mAddInfo.dropPos;
        // Nothing is created when the target page has no layout.
        CellLayout layout = mWorkspace.mPageManager.getCellLayout(screen);
        if (layout == null) {
		    Logger.d("Launcher", "completeAddShortcut layout is null");
			return;
        }

        ShortcutInfo info = mModel.createShortcutFromIntent(this, data, null);
        if (info == null) {
            return;
        }
        info.source = mAddInfo.source;
        boolean findPlace;
        // An explicit cell first tries to make a new folder and then to join an existing one;
        // either success ends the method without a new database row.
        if (cellX >= 0 && cellY >= 0) {
            // Dropped on a given cell: first try to make a folder or join an existing one
            View addInScreen = createAppIcon(info);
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
            View cell = layout.findNearestVacantArea(touchXY[0], touchXY[1],
                    info.spanX,
                    info.spanY,
                    cellXY);
            findPlace = (cell != null);
        } else {
            findPlace = layout.findCellForSpan(cellXY,
                    info.spanX,
                    info.spanY);
        }

        // Without space, the user is told and nothing is stored.
        if (!findPlace) {
            onNoSpaceForItem(isHotseatLayout(layout));
        } else {
            // The database row is written before the view exists. While a widget is pending, only
            // the row is added and no icon is placed.
            LauncherModel.addItemToDb(this, info, container,
                    screen, cellXY[0],
                    cellXY[1], false);
            if (!isWidgetPending) {
                // A custom icon is saved and then replaced by its themed version before the view
                // is built from it.
                if (info.customIcon) {
                    Bitmap bitmap = info.getIcon(mIconCache);
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    CollationUtils.saveIcon(this, info.mIntent, bitmap);
                    info.setIcon(ThemeManagerHelper.getInstance().getDrawableIcon(drawable));
                }
                View addInScreen = this.createAppIcon(info);
				Logger.d("Launcher", "completeAddShortcut : addInScreen = " + addInScreen);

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
    private void backgroundUninstall(View uninstallView, String packagename) {
        // Every declared deletePackage overload is tried. The 3-argument form gets an observer
        // tied to the view, and the 2-argument form gets none. Any exception falls back to the pm
        // command.
        try {
            PackageManager pm = getPackageManager();
            Method[] methods = pm.getClass().getDeclaredMethods();
            
            for (Method m : methods) {
                if (m.getName().equals("deletePackage")) {
                    int len = m.getGenericParameterTypes().length;
                    Log.d("Launcher", "backgroundUninstall method len=" + len);
                    if (len == 3) {
                        m.invoke(pm, packagename, new UninstallObserver(
                                this, uninstallView), 0);
                    } else if (len == 2) {
                        m.invoke(pm, packagename, 0);
                    }
                }
            }
        } catch (Exception e) {
            Logger.d("Launcher", "backgroundUninstall e: " + e);
            runUninstallCommand(packagename);
        }
    }

    private void onRemoveItem(CellLayout cellLayout, View removeItem) {
        if(cellLayout != null && removeItem != null){
            // The tag is cast to ShortcutInfo only after it is checked as an app item.
            final ItemInfo info = (ItemInfo) removeItem.getTag();
            if(IconUtils.isAppItem(info)){
                ShortcutInfo sInfo = (ShortcutInfo)info;
                Uri itaobaoData = sInfo.mIntent.getData();
                if(itaobaoData != null && "http://shop.example/index/redirect?url_id=2432".equals(itaobaoData.toString())){
                    StatisticsUtil.recordITaobaoDelete(this);
                }
            }
            if(IconUtils.isShortcutItem(info) &&info.className.equals("com.obtatec.amisystem.news.PluginView")) {
                StatisticsUtil.recordNewsPluginDelete(this);
            }
            // A proxied widget is told it is destroyed before its view is detached.
            View folder = WidgetManager.SingltInstance.getWidgetContent(removeItem);
            if(folder != null) {
                WidgetProxyInvoke.invokeOnDestroy(folder);
            }
            // The view is removed before onItemRemoved, and the container is refreshed afterwards
            // according to its type: hotseat, open folder, or workspace.
            cellLayout.removeView(removeItem);
            onItemRemoved(info);

            if (isHotseatLayout(cellLayout)) {
                mHotseat.refreshLayout();
            }else if (isOpenFolderLayout(cellLayout)) {
                dropIntoOpenFolder(removeItem);
            } else if (mWorkspace != null) {
                mWorkspace.onChildRemoved();
            }
        }
    }

    static int[] getWidgetMinResizeSpan(Context context, AppWidgetProviderInfo widgetInfo) {
        return computeWidgetSpan(context, widgetInfo.provider, widgetInfo.minResizeWidth,
                widgetInfo.minResizeHeight);
    }

    // While editing, a click on a page or inside the edit area ends editing; other clicks except on folders are consumed
    private boolean handleEditingClick(View view) {
        boolean result = false;
        // Outside editing mode nothing is consumed.
        if (isEditing()) {
            if (view instanceof CellLayout) {
                mWorkspace.exitEditing();
                setEditing(false);
                result = true;
            } else {
                // Uses the last touch point from the drag controller, not the view's own bounds.
                int[] touchXY = mDragController.getLastTouchXY();
                if (getEditAreaRect().contains(touchXY[0], touchXY[1])) {
                    mWorkspace.exitEditing();
                    setEditing(false);
                    result = true;
                } else if (!(view instanceof FolderIcon)) {
                    result = true;
                }
            }
        }
        return result;
    }

}
