/*
 * Base class for launcher icons whose face follows the clock. The first layout calls prepare.
 * prepare builds a filter for time intents, starts a HandlerThread behind mLoopHandler, lets the
 * subclass begin its updates, and registers a TimeChangeReceiver that calls onTimeChanged on every
 * broadcast. pause unregisters the receiver and drops queued work but keeps the thread; resume
 * restarts updates and re-registers. release also quits the thread and clears isPrepared, so the
 * next layout prepares again.
 */
package com.obtatec.liveview;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;

import com.android.launcher2.AmisysHelper;
import com.android.launcher2.BubbleTextView;
import com.android.launcher2.IconCache;
import com.android.launcher2.IconDrawable;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.ShortcutInfo;

import java.util.Calendar;

public abstract class LiveBubbleTextView extends BubbleTextView {
    private static final String TAG = "LiveBubbleTextView";

    /**
     * Created in initData; it stays null until the first prepare, and both register methods check
     * for that.
     */
    private TimeChangeReceiver receiver;
    private IntentFilter mIntentFilter;
    /**
     * Bound to mHandlerThread's looper; it is null before the first prepare, which is why pause
     * checks it.
     */
    protected Handler mLoopHandler;
    protected HandlerThread mHandlerThread = null;
    protected Launcher mLauncher;
    /**
     * The last millisecond of the current day, recomputed on each registration.
     */
    protected long dayEndMillis;
    /**
     * Keeps the receiver from being registered or unregistered twice.
     */
    protected boolean receiverRegistered = false;
    protected boolean isLooping = false;
    /**
     * True from prepare until release; onLayout, resume and release all check it.
     */
    protected boolean isPrepared = false;

    public LiveBubbleTextView(Context context) {
        this(context, null);
    }

    public LiveBubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requires the tag to be a ShortcutInfo, as applyFromShortcut sets it. Passing 1x1 cells lets
     * the padding branch of updateWorkspaceAttributes run for desktop and hotseat icons.
     */
    public void setIconBitmap(Bitmap iconBitmap) {
        mIconBitmap = iconBitmap;
        ShortcutInfo shortcutInfo = (ShortcutInfo) getTag();
        updateWorkspaceAttributes(shortcutInfo.container, 1, 1);
        shortcutInfo.appIcon = iconBitmap;
    }

    /**
     * Does nothing here; the animation end listeners call it once a flip or scroll finishes.
     */
    public void onDataChanged() {

    }

    /**
     * Called by TimeChangeReceiver for each tick, time-set or time-zone broadcast.
     */
    public abstract void onTimeChanged();

    public Bitmap getIconBitmap() {
        return mIconBitmap;
    }

    /**
     * At 10:15, for example, it returns 23:59:59.999 of the same day in the default time zone.
     */
    public long getDayEndMillis() {
        Calendar temp = Calendar.getInstance();
        temp.set(Calendar.HOUR_OF_DAY, 23);
        temp.set(Calendar.MINUTE, 59);
        temp.set(Calendar.SECOND, 59);
        temp.set(Calendar.MILLISECOND, 999);
        return temp.getTimeInMillis();
    }

    /**
     * The bubble handlers skip animation when this is true; it is false while no launcher is set.
     */
    protected boolean isLauncherInForeground() {
        return mLauncher != null && !mLauncher.isKeepFullScreen();
    }

    @Override
    public void updateWorkspaceAttributes(long container, int cellWidth, int cellHeight) {
        // Any exception is logged, and the icon drawable is then left unchanged.
        try {
            // -101: hotseat
            if ((container == LauncherSettings.Favorites.CONTAINER_DESKTOP
                    || container == -101L)
                    && cellWidth == 1 && cellHeight == 1) {
                int iconHeightDiff = 0;
                // Padding is added only when the bitmap fits the icon box. A 96 px box and a 72 px
                // bitmap give (96 - 72) / 2 = 12 px on top; a larger bitmap keeps 0.
                if (mIconHeight >= mIconBitmap.getHeight()
                        && mIconWidth >= mIconBitmap.getWidth()) {
                    iconHeightDiff = (mIconHeight - mIconBitmap.getHeight()) / 2;
                    setGlobalTopPadding(iconHeightDiff);
                }
                setPadding(0, iconHeightDiff, 0, 0);
                // With labels, the same gap separates icon and text; without them, the text is
                // made transparent rather than removed.
                if (AmisysHelper.getInstance().hasLabel)
                    setCompoundDrawablePadding(iconHeightDiff);
                else
                    setTextColor(mContext.getResources().getColor(android.R.color.transparent));
            }

            setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(
                    mIconBitmap), null, null);
        } catch (Exception e) {
            DebugLog.error("BubbleTextView", "updateWorkspaceAndHotseatAttributes resize app icon exception!", e);
        }
    }

    @Override
    public void applyFromShortcut(ShortcutInfo info, IconCache iconCache) {
        Bitmap b = info.getIcon(iconCache);

        // A null icon is logged and replaced by the shared default bitmap.
        if (b == null) {
            Log.e(TAG, "apply from shortcut info : " + info);
            b = LauncherAppState.getInstance().getBitmapAndDrawableCache().getDefaultBitmap();
        }
        mUnreadCount = info.unreadCount;
        // A bitmap already set, for example by setIconBitmap, is kept instead of being replaced by
        // the shortcut's icon.
        if (mIconBitmap == null)
            mIconBitmap = b;
        mItemInfo = info;

        setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(
                mIconBitmap), null, null);
        setText(info.title);
        setTag(info);
        setTextSize(AmisysHelper.getInstance().textSize);
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // prepare runs on the first layout after construction or after release; later layouts skip
        // it.
        if (!isPrepared) {
            prepare();
        }
    }

    /**
     * isPrepared and the thread stay as they are, so resume can restart without running prepare
     * again.
     */
    public void pause() {
        DebugLog.debug(TAG, "pause = " + this);

        unregisterReceiver();
        if (mLoopHandler != null) {
            mLoopHandler.removeCallbacksAndMessages(null);
        }
        isLooping = false;
    }

    /**
     * The order matters: initData creates the handler and receiver that startUpdates and
     * registerReceiver rely on.
     */
    public void prepare() {
        DebugLog.debug(TAG, "prepare = " + this);
        isPrepared = true;
        isLooping = true;
        initData();
        startUpdates();
        registerReceiver();
    }

    public abstract void startUpdates();

    protected void initData() {
        DebugLog.debug(TAG, "initData");
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        mIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        mIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

        // Each prepare creates and starts a new thread; release quits it.
        mHandlerThread = new HandlerThread("DecodeBitmapThread");

        mHandlerThread.start();
        // getLooper waits for the started thread's looper, so start must come first.
        mLoopHandler = new Handler(mHandlerThread.getLooper());

        receiver = new TimeChangeReceiver(this);
    }

    public void registerReceiver() {
        // Does nothing before initData has run or while the receiver is already registered.
        if (receiver != null && !receiverRegistered) {
            DebugLog.debug(TAG, "registerReceiver : " + this);
            mContext.registerReceiver(receiver, mIntentFilter);
            receiverRegistered = true;
            dayEndMillis = getDayEndMillis();
        }
    }

    /**
     * Acts only after prepare, because the handler and thread are created there.
     */
    public void release() {
        if (isPrepared) {
            DebugLog.debug(TAG, "release = " + this);
            unregisterReceiver();
            mLoopHandler.removeCallbacksAndMessages(null);
            mHandlerThread.quit();

            isLooping = false;
            isPrepared = false;
        }
    }

    public void resume() {
        // Before prepare there is no handler or receiver, so resume is left to the first layout.
        if (!isPrepared) {
            DebugLog.debug(TAG, "not need to resume because has not prepare yet");
            return;
        } else {
            DebugLog.debug(TAG, "resume = " + this);
        }

        isLooping = true;
        startUpdates();
        registerReceiver();
    }

    public void unregisterReceiver() {
        if (receiver != null && receiverRegistered) {
            mContext.unregisterReceiver(receiver);
            DebugLog.debug(TAG, "unregisterReceiver : " + this);
            receiverRegistered = false;
        }
    }

}
