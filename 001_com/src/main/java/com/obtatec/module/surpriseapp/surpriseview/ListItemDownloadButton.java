/*
 * Button for one row of the app list: it shows the download label, a percentage as text, or an
 * install status, and receives download and install events as a SurpriseDownloadCallback. Each
 * callback acts only when its package name or url argument equals the view's tag string. On every
 * draw, the percentage is written as text and stored in the item's discount fee, and setState
 * starts from that stored value, so a waiting row resumes at the last percentage drawn. An
 * installed package overrides every state with a disabled open-app label. setItemInfo and
 * setListView must be called before setState or a tap.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.launcher2.DebugLog;
import com.android.launcher2.R;
import com.android.launcher2.download.DownloadInfo;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.ListItemInfo;

public class ListItemDownloadButton extends TextView implements SurpriseDownloadCallback {
    private static final String TAG = "SurpriseApp.ListItemDownloadButton";

    public static final int STATE_NORMAL = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_INSTALLING = 4;
    public static final int STATE_INSTALLED = 5;
    public static final int STATE_RESET = 10;

    private static final String PERCENT = "%";
    /**
     * Both colours are the same grey; the disabled one has alpha 0x3d of 0xff, about 24% opacity.
     */
    private static final int ENABLED_TEXT_COLOR = Color.argb(0xff, 0xa3, 0xa3, 0xa3);
    private static final int DISABLED_TEXT_COLOR = Color.argb(0x3d, 0xa3, 0xa3, 0xa3);
    /**
     * -1 means no percentage; onDraw writes any other value as the button text.
     */
    private int percent = -1;
    private int mState;
    private SurpriseAppListView listView;
    private ListItemInfo itemInfo;
    private Context mContext;

    public ListItemDownloadButton(final Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ListItemDownloadButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public ListItemDownloadButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void execute() {
        DebugLog.d(TAG, "execute mState= " + mState);
        switch (mState) {
        case STATE_NORMAL:
            listView.startDownload(itemInfo, this);
            break;
        case STATE_INSTALLED:
            listView.onSilentInstallFailed(itemInfo);
            break;
        default:
            break;
        }
    }

    /**
     * True when packageName differs from the tag's string; the tag and packageName must both be
     * non-null, or the call throws NullPointerException.
     */
    private boolean isNotCurrentTag(final String packageName) {
        return !packageName.equals(getTag().toString());
    }

    private void init() {
        setPadding(0, 0, 0, 0);
    }

    /**
     * Sets only the number, with no fill: 50 of 200 gives 25, which onDraw turns into the text
     * 25%. It uses the same unclamped ratio of absolute values as the detail button.
     */
    public void updateProgress(final float dlLength, final float binSize) {
        final float p = Math.abs(dlLength) / Math.abs(binSize);
        percent = (int) (p * 100);
        invalidate();
    }

    public void setListView(final SurpriseAppListView v) {
        listView = v;
    }

    public void setItemInfo(final ListItemInfo info) {
        itemInfo = info;
    }

    /**
     * itemInfo is read before the null check below, so it must already be set when this is called.
     */
    public void setState(final int state) {
        // Starts from the percentage last stored by onDraw, which the waiting case shows again.
        percent = itemInfo.getDiscountFee();
        mState = state;
        DebugLog.d(TAG, "update view. mState = " + mState + " itemInfo=" + itemInfo.getTitle()
                + " mPercentage=" + percent + " text=" + getText());
        // An installed package overrides the requested state; setting percent to -1 stops onDraw
        // from replacing the open-app label.
        if (itemInfo != null && SurpriseUtils.isPkgInstalled(mContext, itemInfo.getPackageName())) {
            DebugLog.d(TAG, "updateView exist itemInfo=" + itemInfo.getTitle());
            percent = -1;
            setText(mContext.getResources().getString(R.string.surprise_open_app));
            setTextColor(DISABLED_TEXT_COLOR);
            setClickable(false);
            return;
        }
        setTextColor(ENABLED_TEXT_COLOR);
        switch (state) {
        case STATE_NORMAL:
            percent = -1;
            setText(getResources().getString(R.string.surprise_button_download_app));
            invalidate();
            setClickable(true);
            break;
        case STATE_WAITING:
            // A stored 40 shows 40%, and a stored -1 shows 0%.
            if (percent == -1) {
                percent = 0;
            }
            setText(percent + PERCENT);
            setClickable(false);
            invalidate();
            break;
        // The text is cleared but percent is kept, so the next draw with percent not -1 writes the
        // percentage back.
        case STATE_PAUSED:
            setText(null);
            setClickable(false);
            break;
        // The complete state leaves clickability as it was.
        case STATE_COMPLETE:
            setText(null);
            percent = 100;
            invalidate();
            break;
        case STATE_INSTALLING:
            percent = -1;
            invalidate();
            setText(getResources().getString(R.string.surprise_status_installing));
            break;
        case STATE_INSTALLED:
            percent = -1;
            invalidate();
            setClickable(true);
            setText(getResources().getString(R.string.surprise_install_failed));
            break;
        case STATE_RESET:
            reset();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Padding is zeroed on every draw as well as in init.
        setPadding(0, 0, 0, 0);
        // Each draw with a percentage rewrites the text and saves the value into the item through
        // setDiscountFee; nothing is saved while percent is -1.
        if (percent != -1) {
            final String text = percent + PERCENT;
            setText(text);
            itemInfo.setDiscountFee(percent);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only a release while clickable triggers an action; there is no pressed background here,
        // and super still receives every event.
        if (this.isClickable()) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                execute();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Unlike setState, this resets without the installed-package check.
     */
    public void reset() {
        mState = STATE_NORMAL;
        percent = -1;
        setClickable(true);
        setText(getResources().getString(R.string.surprise_button_download_app));
        invalidate();
    }

    @Override
    public void onDownloadStart(final String packageName) {
    }

    @Override
    public void onDownloadInfo(final DownloadInfo info) {
        // Progress events are matched by package name.
        if (!isNotCurrentTag(info.getPackageName())) {
            updateProgress(info.getProgress(), info.getTotalSize());
        }
    }

    @Override
    public void onDownloadSucc(final String packageName, final String url) {
        // This callback, onSilentInstallStart and onStartSysInstall compare the url argument, not
        // the package name, with the tag.
        if (!isNotCurrentTag(url)) {
            setState(STATE_COMPLETE);
        }
    }

    @Override
    public void onDownloadFailed(final String packageName, final int errorCode) {
        if (!isNotCurrentTag(packageName)) {
            // A failed download returns the row to the download label through reset.
            setState(STATE_RESET);
        }
    }

    @Override
    public void onSilentInstallStart(final String packageName, final String url) {
        if (!isNotCurrentTag(url)) {
            setState(STATE_INSTALLING);
        }
    }

    @Override
    public void onSilentInstallSucc(final String packageName) {
        if (!isNotCurrentTag(packageName)) {
            // STATE_NORMAL shows the open-app label once isPkgInstalled reports the package, and
            // the download label otherwise.
            setState(STATE_NORMAL);
        }
    }

    @Override
    public void onSilentInstallFailed(final String packageName) {
        if (!isNotCurrentTag(packageName)) {
            setState(STATE_INSTALLED);
        }
    }

    @Override
    public void onStartSysInstall(final String packageName, final String url) {
        if (!isNotCurrentTag(url)) {
            // A system install start shows the install-failed label and makes the row clickable,
            // so a tap then goes to listView.onSilentInstallFailed.
            setState(STATE_INSTALLED);
        }
    }

    @Override
    public void onSysInstallSucc(final String packageName) {
        if (!isNotCurrentTag(packageName)) {
            setState(STATE_NORMAL);
        }
    }

    @Override
    public void onFileError(final String packageName) {
        if (!isNotCurrentTag(packageName)) {
            // A file error returns the row to the normal state.
            setState(STATE_NORMAL);
        }
    }

    /**
     * Every clickability change also swaps the background, so the drawable always matches whether
     * the row accepts taps.
     */
    @Override
    public void setClickable(final boolean clickable) {
        if (clickable) {
            setBackgroundResource(R.drawable.ic_button_download);
        } else {
            setBackgroundResource(R.drawable.button_disable);
        }
        super.setClickable(clickable);
    }
}
