/*
 * Stores the drawer's scroll style as an index in launcherPreference and shows a single-choice
 * dialog to change it. The static sIsShowing makes changeStyle return early while its dialog is
 * up, and the dismiss listener clears it together with sDialog. Picking an option saves its index,
 * closes the dialog and records the choice together with the path value telling where the dialog
 * was opened from.
 */
package com.android.launcher2;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.renrilin.launcher.R;
import com.obtatec.module.statistics.StatisticsUtil;

public class MainMenuStyle {
    /**
     * Values for changeStyle's path argument, which are passed on to the statistics call.
     */
    public static final int FROM_ALLAPPS_LONG_CLICK = 2;
    public static final int FROM_DESKTOP_SETTINGS = 1;
    private static boolean sIsShowing = false;
    private static Dialog sDialog = null;
    
    public static int readStyleIntValue(Context context, int defaultStyle) {
        SharedPreferences sp = context.getSharedPreferences("launcherPreference",Context.MODE_PRIVATE);
        return sp.getInt("change_main_menu_style", defaultStyle);
    }
    
    public static void storeStyleIntValue(Context context, int style) {
        SharedPreferences sp = context.getSharedPreferences("launcherPreference",Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putInt("change_main_menu_style", style);
        et.commit();
    }
    
    public static boolean isLandscapeSupport() {
        return true;
    }
    
    /**
     * Index 0 means landscape, and with no stored value the default 0 also gives true.
     */
    public static boolean isLandscape(Context context) {
        boolean isLandscape = false;
        if (isLandscapeSupport()) {
            int style = readStyleIntValue(context, 0);
            if (style == 0) {
                isLandscape = true;
            }
        }
        return isLandscape;
    }
    
    public static void changeStyle(final Context context, final int path) {
        if(sIsShowing) {
            return;
        }
        String[] arrayStyle = context.getResources().getStringArray(R.array.main_menu_style);
        // The current index preselects the matching option in the dialog.
        int item = readStyleIntValue(context, 0);
        sDialog = new AmigoAlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.changeMainMenuStyle))
                                .setSingleChoiceItems(arrayStyle, item, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The stored value is the option's position in
                                        // R.array.main_menu_style.
                                        storeStyleIntValue(context, which);
                                        sDialog.dismiss();
                                        StatisticsUtil.recordMainMenuScrollStyle(context, path, which);
                                    }

                                }).create();
        sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dia) {
                sIsShowing = false;
                sDialog = null;
            }
        });
        sDialog.setCanceledOnTouchOutside(true);
        // Consumes every key event and dismisses on any key release, so Back and other keys close
        // the dialog once released.
        sDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dia, int i, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {           
                    sDialog.dismiss();
                }
                return true;
            }
        });
        sDialog.show();
        // Set after show. The dismiss listener clears it, and then a later changeStyle call can
        // open the dialog again.
        sIsShowing = true;
    }
    
    /**
     * Dismissing a dialog that is showing also runs its dismiss listener, which resets sIsShowing.
     */
    public static void disMiss() {
        if(sDialog != null) {
            if(sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
    
    public static boolean isShowing() {
        return sIsShowing;
    }

}
