/*
 * Decides when to offer smart arrange, shows the confirmation dialog, and opens the arrange
 * preview when the user confirms. startGuide shows the dialog only when the legacy theme is
 * supported, the launcher is neither in edit mode nor showing an open folder, the user has never
 * arranged before, and no quiet period is running. Each showing stores the current time and
 * increments a count kept in preferences, and isInLimitCycle turns that count into a waiting
 * period. On confirmation, the preview opens at once when offline; otherwise SmartArrangeModel
 * refreshes the data first and the preview opens when the refresh finishes.
 */
package com.obtatec.smartarrange;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renrilin.launcher.R;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.Utilities;
import com.obtatec.module.statistics.StatisticsUtil;

public class SmartArrangeGuide {

    private static final String SMART_ARRANGE_EVER = "smart_arrange_ever";
    private static final String SMART_ARRANGE_CANCEL_TIME = "smart_arrange_cancel_time";
    private static final String SMART_ARRANGE_CANCEL_NUMBER = "smart_arrange_cancel_number";
    private static final int UNIT_OF_CYCLE = 3; // days
    private static final long DAY_TIEM = 1000 * 60 * 60 * 24; // milliseconds

    private Context mContext;
    private Dialog mArrangeGuideDialog = null;
    private SmartArrangePreviewHelper mArrangePreviewHelper = null;

    protected SmartArrangeGuide(Context context, SmartArrangePreviewHelper arrangePreviewHelper) {
        mContext = context;
        mArrangePreviewHelper = arrangePreviewHelper;
    }

    /**
     * mContext must be the Launcher, because it is cast for the edit-mode and folder checks. The
     * time and count are updated right after the dialog shows, so the next attempt waits longer.
     */
    protected void startGuide() {
        if (GnUtils.isLegacyThemeSupported() && !((Launcher) mContext).isInEditMode()
                && !((Launcher) mContext).isFolderOpen() && !getTagForFirstArrange()
                && !isInLimitCycle()) {
            showDialog();
            setTimingStartPiont();
        }
    }

    protected void showDialog() {
        try {
            mArrangeGuideDialog = new AmigoAlertDialog.Builder(mContext)
                    .setTitle(R.string.smart_arrange_hint_title)
                    .setMessage(getDialogMessageId())
                    .setNegativeButton(mContext.getString(R.string.mini_del_no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the field keeps closeDialog from cancelling a dialog that
                            // is already dismissed.
                            mArrangeGuideDialog = null;
                            StatisticsUtil.recordSmartArrangeToast(mContext,
                                    "cancel");
                        }
                    }).setPositiveButton(mContext.getString(R.string.mini_del_yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateSmartArrangeData();
                                    StatisticsUtil.recordSmartArrangeToast(
                                            mContext, "confirm");
                                }
                            }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode,
                                        KeyEvent event) {
                                    // Returning false leaves key handling, such as back, to the
                                    // dialog's default behavior.
                                    return false;
                                }
                            }).create();
            mArrangeGuideDialog.show();
        } catch (Exception e) {
            e.getCause();
            e.printStackTrace();
        }

    }

    /**
     * Offline, the preview opens straight away on whatever data is stored. Online, the model loads
     * the data and calls back, and handler messages 3 and 4 bracket that load before the preview
     * opens.
     */
    private void updateSmartArrangeData() {
        if (!Utilities.hasNetworkInfo(mContext)) {
            mArrangePreviewHelper.enterSmartArrangePreview();
        } else {
            SmartArrangeModel.getInstance(mContext).updateDataBaseDataFirstLoad(
                    mContext, new SmartArrangeUpdateDataCallBack() {
                        @Override
                        public void startUpdateData() {
                            // show the waiting state
                            mArrangePreviewHelper.getHandler().sendEmptyMessage(3);
                        }

                        @Override
                        public void finishUpdateData() {
                            // finish the waiting state
                            mArrangePreviewHelper.getHandler().sendEmptyMessage(4);
                            mArrangePreviewHelper.enterSmartArrangePreview();
                        }
                    });
        }
    }

    public void closeDialog() {
        if (mArrangeGuideDialog != null) {
            mArrangeGuideDialog.cancel();
            mArrangeGuideDialog = null;
        }
    }

    /**
     * The network wording is used only when a network is present and the traffic tip setting
     * allows it.
     */
    private int getDialogMessageId() {
        return Utilities.hasNetworkInfo(mContext)
                && Utilities.getAllowShowTrafficTipState(mContext)
                ? R.string.smart_arrange_hint_network_message : R.string.smart_arrange_hint_message;
    }

    /**
     * Sets a flag that nothing here resets; once it is set, getTagForFirstArrange returns true and
     * startGuide stops showing the dialog.
     */
    public void setTagForFirstArrange() {
        if (GnUtils.isLegacyThemeSupported()) {
            boolean hasArrange = GnUtils.getBooleanPref(mContext, SMART_ARRANGE_EVER,
                    false);
            if (!hasArrange) {
                GnUtils.putBooleanPref(mContext, SMART_ARRANGE_EVER, true);
            }
        }
    }

    public boolean getTagForFirstArrange() {
        return GnUtils.getBooleanPref(mContext, SMART_ARRANGE_EVER, false);
    }

    private void setStartPiontTime() {
        GnUtils.putLongPref(mContext, SMART_ARRANGE_CANCEL_TIME,
                System.currentTimeMillis());
    }

    public long getSmartArrangeCancelTime() {
        return GnUtils.getLongPref(mContext, SMART_ARRANGE_CANCEL_TIME, 0L);
    }

    private void setStartNumber() {
        int number = GnUtils.getIntPref(mContext, SMART_ARRANGE_CANCEL_NUMBER,
                0);
        GnUtils.putIntPref(mContext, SMART_ARRANGE_CANCEL_NUMBER, number + 1);
    }

    public void setTimingStartPiont() {
        if (GnUtils.isLegacyThemeSupported()) {
            setStartPiontTime();
            setStartNumber();
        }
    }

    /**
     * The quiet period grows with the count: after 2 showings it is 2 * 3 * 86,400,000 =
     * 518,400,000 ms, or six days. With a count of 0 the limit is 0, so the check is false.
     * Math.abs also treats a clock set backwards as elapsed time.
     */
    public boolean isInLimitCycle() {
        int number = GnUtils.getIntPref(mContext, SMART_ARRANGE_CANCEL_NUMBER,
                0);
        long earlier = getSmartArrangeCancelTime();
        long current = System.currentTimeMillis();
        long passTimes = Math.abs(current - earlier);
        return passTimes < number * UNIT_OF_CYCLE * DAY_TIEM;
    }

}
