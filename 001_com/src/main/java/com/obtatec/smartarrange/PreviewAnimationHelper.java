/*
 * Decides when to show a confirm/cancel prompt for the arrange feature, shows it, and starts
 * loading after confirmation. Throttling lives in preferences: an "ever" flag that suppresses the
 * prompt for good, plus the time and count of past showings, which lengthen the quiet period each
 * time. showDialogIfNeeded is the entry point. The dialog listeners call back into the dialog
 * field and arrangeAfterCheck. Loading ends in the SmartArrangePreviewHelper callback, either
 * directly or after a data update finishes.
 */
package com.obtatec.smartarrange;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;

public class PreviewAnimationHelper {
    Context mContext;
    Dialog dialog = null;
    SmartArrangePreviewHelper callback = null;
    /**
     * Used as days per recorded showing in isCancelledRecently: a count of 2 gives a 6-day quiet
     * period.
     */
    private static final int MAX_CANCEL_COUNT = 3;
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000L;
    public static final String EVER_KEY = "smart_arrange_ever";
    private static final String CANCEL_TIME_KEY = "smart_arrange_cancel_time";
    private static final String CANCEL_NUMBER_KEY = "smart_arrange_cancel_number";

    protected PreviewAnimationHelper(final Context ctx, final SmartArrangePreviewHelper listener) {
        mContext = ctx;
        callback = listener;
    }

    /**
     * Picks the mobile-traffic message only when the network is connected and traffic tips are
     * allowed; otherwise it returns the plain message.
     */
    private int getMessageResId() {
        boolean isNetworkConnected = BitmapUtils.isNetworkConnected(mContext);

        if (isNetworkConnected && BitmapUtils.isAllowShowTrafficTips(mContext)) {
            return R.string.permission_arrange_resource_mobile_tips;
        } else {
            return R.string.permission_arrange_resource_tips;
        }
    }

    private void saveCancelTime() {
        GnUtils.putLongPref(mContext, CANCEL_TIME_KEY, System.currentTimeMillis());
    }

    private void increaseCancelNumber() {
        int cancelNumber = GnUtils.getIntPref(mContext, CANCEL_NUMBER_KEY, 0);
        GnUtils.putIntPref(mContext, CANCEL_NUMBER_KEY, cancelNumber + 1);
    }

    /**
     * Runs on confirm. With a connection and traffic tips not allowed, it first asks the model to
     * check for data updates, and the listener starts the load when the check finishes. In every
     * other case the load starts at once.
     */
    final void arrangeAfterCheck() {
        boolean allowShowTrafficTips = BitmapUtils.isAllowShowTrafficTips(mContext);
        if (BitmapUtils.isNetworkConnected(mContext) && allowShowTrafficTips == false) {
            SmartArrangeModel.getInstance(mContext).checkDataUpdate(mContext,
                    new SmartArrangeRequestListener(PreviewAnimationHelper.this));
        } else {
            callback.startLoad();
        }
    }

    protected void showDialogIfNeeded() {
        // Returns early without a legacy theme, in edit mode, in kept full-screen mode, once
        // marked ever, or inside the quiet period; past the first check the casts require the
        // context to be a Launcher.
        if (!GnUtils.isLegacyThemeSupported() || ((Launcher) mContext).isInEditMode()
                || ((Launcher) mContext).isKeepFullScreen() || isEver() || isCancelledRecently()) {
            return;
        }
        dismissDialog();
        showDialog();
        // The showing is counted here, before the user answers, so each display lengthens the next
        // quiet period whichever button is pressed.
        recordCancel();
    }

    /**
     * Writes only when the legacy theme is supported and the flag is not yet set; once set,
     * showDialogIfNeeded never shows the prompt again.
     */
    public void markEver() {
        if (!GnUtils.isLegacyThemeSupported() || GnUtils.getBooleanPref(mContext, EVER_KEY, false)) {
            return;
        }
        GnUtils.putBooleanPref(mContext, EVER_KEY, true);
    }

    public boolean isEver() {
        return GnUtils.getBooleanPref(mContext, EVER_KEY, false);
    }

    public long getCancelTime() {
        return GnUtils.getLongPref(mContext, CANCEL_TIME_KEY, 0L);
    }

    public void recordCancel() {
        if (!GnUtils.isLegacyThemeSupported())
            return;
        saveCancelTime();
        increaseCancelNumber();
    }

    public boolean isCancelledRecently() {
        int cancelNumber = GnUtils.getIntPref(mContext, CANCEL_NUMBER_KEY, 0);
        long cancelTime = getCancelTime();

        // Quiet period is count × 3 days from the last saved time: after 2 showings it is 6 days,
        // and with count 0 it is zero, so never recent. Math.abs also treats a clock moved back as
        // inside the window.
        return Math.abs(System.currentTimeMillis() - cancelTime) < cancelNumber * MAX_CANCEL_COUNT
                * ONE_DAY_MILLIS;
    };

    public void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    protected void showDialog() {
        // Exceptions from building or showing are caught and printed, so showDialogIfNeeded still
        // goes on to record the showing.
        try {
            dialog = new AmigoAlertDialog.Builder(mContext)
                    .setTitle(R.string.permission_arrange_resource_title)
                    .setMessage(getMessageResId())
                    .setNegativeButton(mContext.getString(R.string.cancel),
                            new DialogCancelListener(this))
                    .setPositiveButton(mContext.getString(R.string.ok),
                            new DialogConfirmListener(this))
                    .setOnKeyListener(new DialogKeyListener(this)).create();
            dialog.show();
        } catch (Exception e) {
            e.getCause();
            e.printStackTrace();
        }
    }
}
