/*
 * Builds the launcher's workspace settings screen from an XML preference resource and keeps each
 * switch in step with both the runtime settings holder and a private preferences file. onCreate
 * seeds the switches from stored values, falling back to the runtime flags, then prunes entries by
 * feature mode and module state. Switch toggles arrive through onPreferenceChange and taps on
 * action entries through onPreferenceTreeClick, both dispatching on the preference key. onResume
 * re-evaluates whether the launcher is the default home and reports usage statistics, and onPause
 * applies a changed show_yours_page value to the launcher's pager. The upgrade helper is bound to
 * this fragment at creation and unbound in onDestroy, and any traffic dialog is dismissed in
 * onDetach.
 */
package com.android.launcher2.settings;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.preference.AmigoListPreference;
import lorrotia.preference.AmigoPreference;
import lorrotia.preference.AmigoPreferenceCategory;
import lorrotia.preference.AmigoPreferenceFragment;
import lorrotia.preference.AmigoPreferenceScreen;
import lorrotia.preference.AmigoSwitchPreference;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.android.launcher2.MainMenuStyleDialog;
import com.android.launcher2.R;
import com.android.launcher2.SettingParamSet;
import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.module.defaultlauncher.DefaultLauncherManager;
import com.obtatec.module.feedback.FeedbackManager;
import com.obtatec.module.hideapps.HideAppsManager2;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.wifiupgrade.SystemDialogManager;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.upgrade.LauncherUpgradeHelper;

/**
 * Settings screen for the launcher workspace. Each switch is written to two places: a runtime flag
 * in SettingParamSet and the "launcherPreference" shared-preferences file. Several entries are
 * removed at creation depending on device mode and which modules are active.
 */
public class AmigoLauncherWorkspaceFragment extends AmigoPreferenceFragment implements
        AmigoPreference.OnPreferenceChangeListener, AmigoPreference.OnPreferenceClickListener {

    private final static String TAG = "AmigoLauncherWorkspaceFragment";

    /**
     * List preference for the desktop theme; onCreate sets its value to "1" and then removes it
     * from the screen, and onThemeClick reads its dialog.
     */
    private AmigoListPreference mTheme;
    /**
     * The launcher's main preferences file, keyed by LauncherAppState and separate from the
     * "launcherPreference" file used for switch values; it holds the "default-launcher" start
     * timestamp.
     */
    private SharedPreferences mSharedPrefs;

    /**
     * Consulted through isActive() first; when inactive, the default-home entry is neither updated
     * nor reported.
     */
    private DefaultLauncherManager mLauncherManager;

    /**
     * Upgrade helper singleton, bound to this fragment in initUpgrade and released in onDestroy;
     * every caller except initUpgrade null-checks it.
     */
    private LauncherUpgradeHelper mModuleManager;
    /**
     * Created and initialized in onCreate; started either directly on a feedback tap or from the
     * traffic dialog's confirm button.
     */
    FeedbackManager mFeedback;

    /**
     * Last traffic-tip dialog shown for feedback or smart arrange; both show methods overwrite it
     * and onDetach dismisses it if still showing.
     */
    public Dialog mNetworkFluxDialog;
    /**
     * Set by any switch change, whatever its key; onPause clears it after checking it.
     */
    private boolean mHasChanged = false;
    /**
     * Show-yours-page value last applied to the pager, loaded from storage in initYoursPage.
     */
    private boolean mOldStateOfShowYoursPager = false;
    /**
     * Current show-yours-page value; it starts equal to the old one, so onPause does nothing until
     * the switch is toggled.
     */
    private boolean mNewsStateOfShowYoursPager = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.k_launcher_preferences);

        // Used only for the default-launcher timestamp in checkDefaultHome; switch values go to
        // the "launcherPreference" file instead.
        mSharedPrefs = getActivity().getSharedPreferences(LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE);

        AmigoSwitchPreference desktopLoopPrf = (AmigoSwitchPreference) findPreference("desktop_loop");
        // The stored value wins; the runtime flag is only the fallback when the key has never been
        // written.
        desktopLoopPrf.setChecked(readPesitentValue("desktop_loop",SettingParamSet.isDeskLoop()));

        desktopLoopPrf.setOnPreferenceChangeListener(this);
        AmigoSwitchPreference gestureUpPrf = (AmigoSwitchPreference) findPreference("gesture_up");
        gestureUpPrf.setChecked(readPesitentValue("gesture_up",SettingParamSet.isGestureUp()));
        gestureUpPrf.setOnPreferenceChangeListener(this);

        // The downward gesture is not offered here: the entry is removed, and the flag is forced
        // off both in memory and in storage on each creation, so an earlier true value does not
        // survive.
        AmigoSwitchPreference gestureDownPrf = (AmigoSwitchPreference) findPreference("gesture_down");
        AmigoPreferenceCategory category = (AmigoPreferenceCategory) findPreference("quick_options");
        if (category != null && gestureDownPrf != null) {
            category.removePreference(gestureDownPrf);
        }
        SettingParamSet.setGestureDown(false);
        storePesitentValue("gesture_down",false);

        // Full-feature mode keeps the reset entry and other modes remove it; taps on it are
        // handled by key in onPreferenceTreeClick.
        if(BitmapUtils.isFullFeatureMode()){
            AmigoPreference pre = findPreference("reset");
            pre.setOnPreferenceChangeListener(this);
        }else{
            AmigoPreferenceCategory ctg = (AmigoPreferenceCategory) findPreference("more_function_category");
            AmigoPreference pre = findPreference("reset");
            if(ctg != null && pre != null){
                ctg.removePreference(pre);
            }
        }
        // The hide-apps entry stays only while that module is active; otherwise it is removed from
        // the same category.
        if(HideAppsManager2.isActive()){
            AmigoPreference pre = findPreference("hide_apps");
            pre.setOnPreferenceChangeListener(this);
        }else{
            AmigoPreferenceCategory ctg = (AmigoPreferenceCategory) findPreference("more_function_category");
            AmigoPreference pre = findPreference("hide_apps");
            if(ctg != null && pre != null){
                ctg.removePreference(pre);
            }
        }
        // The theme value is set before initDesktopTheme removes the entry from the quick options.
        mTheme = (AmigoListPreference) findPreference("desktopTheme");
        mTheme.setValue("1");
        initDesktopTheme();

        AmigoPreference pref = findPreference("version");
        String versionName = BitmapUtils.getVersionName(getActivity());
        // The version name is appended directly to the summary from the resource, with no
        // separator added.
        pref.setSummary(pref.getSummary() + versionName);
        pref.setOnPreferenceChangeListener(this);

        findPreference("feedback").setOnPreferenceChangeListener(this);
        mFeedback = new FeedbackManager(getActivity());
        mFeedback.initFeedback();


        findPreference("about").setOnPreferenceChangeListener(this);

        // Created before onResume runs, since checkDefaultHome uses it on every resume.
        mLauncherManager = new DefaultLauncherManager(getActivity());

        // Each helper removes or wires its own entry by key; initUpgrade also assigns
        // mModuleManager, which onResume and the lifecycle methods use.
        initSmartArrange();
        initChangeMainMenuStyle();
        initGestureMenu();
        initUpgrade();
        initYoursPage();
    }

    /**
     * Smart arrange is kept only outside full-feature mode, the opposite of the reset entry, so
     * exactly one of the two appears.
     */
    private void initSmartArrange() {
        AmigoPreferenceCategory category = (AmigoPreferenceCategory) findPreference("more_function_category");
        AmigoPreference preference = findPreference("smart_arrange");
        if (BitmapUtils.isFullFeatureMode()) {
            category.removePreference(preference);
        }
    }

    /**
     * Removes the theme list from the quick options whenever the entry exists, so it is not
     * visible in any mode.
     */
    private void initDesktopTheme(){
        AmigoPreferenceCategory ctg = (AmigoPreferenceCategory) findPreference("quick_options");
        AmigoListPreference pre = (AmigoListPreference) findPreference("desktopTheme");
        if(pre != null){
            ctg.removePreference(pre);
        }

    }

    /**
     * Removes the gesture-up switch after onCreate has already seeded it and attached the
     * listener, so the stored value stays but cannot be changed from this screen.
     */
    private void initGestureMenu(){
            AmigoPreferenceCategory ctg = (AmigoPreferenceCategory) findPreference("quick_options");
            AmigoSwitchPreference pre = (AmigoSwitchPreference) findPreference("gesture_up");
            if (pre != null) {
                ctg.removePreference(pre);
            }
    }

    /**
     * The main-menu style entry stays only in full-feature mode and when the style dialog is
     * enabled; both other cases remove it.
     */
    private void initChangeMainMenuStyle() {
        AmigoPreferenceCategory ctg;
        AmigoPreference pre;
        ctg = (AmigoPreferenceCategory) findPreference("more_function_category");
        pre = findPreference("change_main_menu_style");
        if (!BitmapUtils.isFullFeatureMode()) {
            ctg.removePreference(pre);
        } else if (MainMenuStyleDialog.isStyleEnabled()) {
            pre.setOnPreferenceChangeListener(this);
        } else {
            ctg.removePreference(pre);
        }
    }

    /**
     * Binds the upgrade helper to this fragment and registers its check listener; onDestroy undoes
     * both. When the module is inactive the version entry is removed, so a version tap reaches
     * onCheckCheckNewVersion only while it is active.
     */
    private void initUpgrade() {
        mModuleManager = LauncherUpgradeHelper.getInstance(getActivity());
        mModuleManager.setWorkspaceFragment(this);
        mModuleManager.registerCheckListener();

        if (!mModuleManager.isActive()) {
            AmigoPreferenceCategory ctg = (AmigoPreferenceCategory) findPreference("other_category");
            AmigoPreference pre = findPreference("version");
            if (pre != null) {
                ctg.removePreference(pre);
            }
        }
    }
        /**
         * When the module is off the switch is removed and both state fields stay false; onPause
         * checks the module first, so it never compares them in that case.
         */
        private void initYoursPage(){
            AmigoPreferenceCategory ctg = (AmigoPreferenceCategory) findPreference("quick_options");
            AmigoSwitchPreference pre = (AmigoSwitchPreference) findPreference("show_yours_page");
            boolean yourpageTurnon = LauncherAppState.getInstance().isYoursPageModuleTurnon();
            if(yourpageTurnon){
                mOldStateOfShowYoursPager = readPesitentValue("show_yours_page",SettingParamSet.isShowYoursPage());
                mNewsStateOfShowYoursPager = mOldStateOfShowYoursPager;
                pre.setChecked(mOldStateOfShowYoursPager);
                pre.setOnPreferenceChangeListener(this);
            }else{
                ctg.removePreference(pre);
            }
        }


        @Override
    public void onResume() {
        super.onResume();
        checkDefaultHome();
        setClickFluxDialogListener();
    }

    @Override
    public boolean onPreferenceChange(AmigoPreference preference, Object newValue) {
        mHasChanged = true;
        String key=preference.getKey();
        if(key.equals("desktop_loop")){
            onDesktopLoopChange(newValue, key);
        } else if(key.equals("gesture_up")){
            onGestureUpChange(newValue, key);
        } else if(key.equals("gesture_down")){
            SettingParamSet.setGestureDown((Boolean)newValue);
            storePesitentValue(key,(Boolean)newValue);
            StatisticsUtil.recordGlideDownResult(getActivity(),(Boolean)newValue);
        } else if(key.equals("show_yours_page")){
            onShowYoursPageChange(newValue, key);
        }
        return true;
    }

    /**
     * Updates the runtime flag, persists it synchronously and records the new loop state.
     */
    private void onDesktopLoopChange(Object newValue, String key) {
        SettingParamSet.setDeskLoop((Boolean)newValue);
        storePesitentValue(key, (Boolean)newValue);
        StatisticsUtil.recordLoopStatus(getActivity(),(Boolean)newValue);
    }

    /**
     * Same as desktop loop, but without a statistics event.
     */
    private void onGestureUpChange(Object newValue, String key) {
        SettingParamSet.setGestureUp((Boolean)newValue);
        storePesitentValue(key, (Boolean)newValue);
    }

    private void onLockScreenChange(Object newValue, String key) {
        SettingParamSet.setLockScreen((Boolean)newValue);
        storePesitentValue(key, (Boolean)newValue);
        if (!BitmapUtils.statisticsParams.isEmpty()) {
            BitmapUtils.statisticsParams.clear();
        }
        BitmapUtils.statisticsParams.put("lock-screen", newValue);
        BitmapUtils.sendStatistics(getActivity().getApplicationContext(), BitmapUtils.statisticsParams, "lock-screen");
    }

    /**
     * Only records the new value; the pager is rebuilt later in onPause, once per visit, if the
     * final value differs from the old one.
     */
    private void onShowYoursPageChange(Object newValue, String key) {
        mNewsStateOfShowYoursPager = (Boolean)newValue;
        SettingParamSet.setShowYoursPage((Boolean)newValue);
        storePesitentValue(key,(Boolean)newValue);
        StatisticsUtil.recordYoursPageShow(getActivity(), (Boolean) newValue);
    }

    @Override
    public boolean onPreferenceClick(AmigoPreference preference) {
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(AmigoPreferenceScreen preferenceScreen, AmigoPreference preference) {
        final String key = preference.getKey();
        if (key.equals("desktopTheme")) {
            onThemeClick();
        } else if (key.equals("about")) {
            onAboutClick();
        } else if (key.equals("feedback")) {
            onFeedBackClick();
        } else if (key.equals("reset")) {
            onResetClick();
        } else if (key.equals("set_default")) {
            onDefaultHomeChange();
        } else if (key.equals("hide_apps")) {
            onHideAppClick();
        } else if (key.equals("change_main_menu_style")) {
            MainMenuStyleDialog.showStyleDialog(getActivity(), 1);
        } else if (key.equals("version")) {
            onCheckCheckNewVersion();
        } else if (key.equals("smart_arrange")) {
            onSmartArrangeClick();
        }
        return super.onPreferenceTreeClick(preferenceScreen,preference);
    }

    /**
     * The reset runs on a new thread. Order: restore surprise-app data if that module is on,
     * delete the current deploy file, empty the database, then call changeTheme(true).
     */
    final void resetTheme() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SurpriseAppHelper helper = SurpriseAppHelper.getInstance(getActivity());
                if (helper.isModuleTurnedOn()) {
                    //restore surprise app
                    helper.initData();
                }
                CarefreeUtil.deleteCurrentDeployFile(getActivity().getApplicationContext());
                LauncherAppState app = LauncherAppState.getInstance();
                // the next deploy writes the home pack into an empty database, not beside the old layout
                app.getLauncherProvider().resetDatabase();
                app.changeTheme(true);
            }
        }).start();
    }

    private boolean isDefaultHome() {
        boolean isDefault = false;
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = getActivity().getPackageManager().resolveActivity(intent, 0);
        if (info.activityInfo != null && !info.activityInfo.packageName.equals("android")) {
            String packageName = info.activityInfo.packageName;
            if (getActivity().getPackageName().equals(packageName)) {
                isDefault = true;
            }
        }
        return isDefault;
    }

    /**
     * Opens the about screen and records the tap.
     */
    private void onAboutClick() {
        Intent intent = new Intent(getActivity(), AboutLauncher.class);
        startActivity(intent);
        StatisticsUtil.recordAboutClick(getActivity());
    }

    /**
     * Three outcomes: no network shows a toast and stops; with a network, legacy theme support
     * plus an enabled traffic tip shows the confirm dialog; otherwise feedback starts at once. The
     * tap is recorded in all three cases.
     */
    private void onFeedBackClick() {
        Activity activity = getActivity();
        boolean isAmisystem = GnUtils.isLegacyThemeSupported();
        boolean isNeedTip = BitmapUtils.isAllowShowTrafficTips(activity);
        boolean isNetworkConnectioned = BitmapUtils.isNetworkConnected(activity);
        if (!isNetworkConnectioned) {
            showToast(R.string.smartqcs_no_network_connected);
        } else if (isAmisystem && isNeedTip) {
            showFeedBackFluxDialog(activity);
        } else {
            mFeedback.startFeedback();
        }
        StatisticsUtil.recordFeedBackClick(activity);
    }

    /**
     * Unlike feedback, no network check is made; the traffic dialog appears under the same two
     * conditions, and both of its buttons go on to startSmartArrangeActivty.
     */
    private void onSmartArrangeClick() {
        Activity activity = getActivity();
        boolean isAmisystem = GnUtils.isLegacyThemeSupported();
        boolean isNeedTip = BitmapUtils.isAllowShowTrafficTips(activity);
        Log.i(TAG, "onSmartArrangeClick() isAmisystem = " + isAmisystem +
                " isAllowShowTipialog=" + isNeedTip);
        if (isAmisystem && isNeedTip) {
            showSmartArrangeFluxDialog(activity);
        } else {
            startSmartArrangeActivty();
        }
        StatisticsUtil.recordSmartArrangeSettingClick(activity);
    }

    /**
     * Sets both hide-apps flags before closing the settings activity; finish() only schedules
     * teardown, so getActivity() still returns the activity for the statistics call.
     */
    private void onHideAppClick() {
        GnUtils.setHideAppsShown(true);
        GnUtils.setHideAppsLocked(true);
        Activity activity = getActivity();
        activity.finish();
        StatisticsUtil.recordEnterHideApps(getActivity(),"click");
    }

    /**
     * Asks for confirmation before calling resetTheme; confirm, cancel and back are each recorded
     * as separate outcomes.
     */
    private void onResetClick() {
        new AmigoAlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.theme_reset_title))
                .setMessage(getActivity().getString(R.string.theme_reset_des))
                .setPositiveButton(getActivity().getString(R.string.theme_remind_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        resetTheme();
                        StatisticsUtil.recordResetThemeLayout(getActivity(),"confirm");
                    }
                })
                .setNegativeButton(getActivity().getString(R.string.theme_remind_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatisticsUtil.recordResetThemeLayout(getActivity(),"cancel");
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only key-up is counted, so one back press is recorded once; returning
                        // false leaves the dialog's normal back handling, which closes it.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            StatisticsUtil.recordResetThemeLayout(getActivity(),"back");
                        }
                        return false;
                    }
                })
                .create()
                .show();
    }

    /**
     * Shows or hides the set-default entry and reports the default state with usage time. The
     * stored timestamp is -1 when unset. Default and unset stores now as the start; default and
     * already set writes nothing, keeping the first start; not default and set reports the elapsed
     * time. In every other case userTime stays 0.
     */
    private void checkDefaultHome() {
        if (mLauncherManager.isActive()) {
            AmigoPreferenceCategory category = (AmigoPreferenceCategory) findPreference("quick_options");
            boolean bDefault = mLauncherManager.isDefaultHome();
            AmigoPreference tempPreference = findPreference("set_default");
            if ((category != null) && (tempPreference != null)) {
                if (bDefault) {
                    category.removePreference(tempPreference);
                } else {
                    // The title resource is a format string, filled with a home-screen name that
                    // depends on legacy theme support.
                    String title = getResources().getString(R.string.settings_default_home);
                    if (GnUtils.isLegacyThemeSupported()) {
                        tempPreference.setTitle(String.format(title, getResources().getString(R.string.home_gionee)));
                    } else {
                        tempPreference.setTitle(String.format(title, getResources().getString(R.string.home_gionee_nolegacy)));
                    }

                    // Adding the entry back restores it if an earlier resume removed it.
                    category.addPreference(tempPreference);
                }
                // statisticsParams is a shared map on BitmapUtils. It is cleared before each event so
                // keys from an earlier report are not sent again with this one.
                if (!BitmapUtils.statisticsParams.isEmpty()) {
                    BitmapUtils.statisticsParams.clear();
                }
                Long defaultStartTime = mSharedPrefs.getLong("default-launcher", -1);
                SharedPreferences.Editor sharedPrefsEditor = mSharedPrefs.edit();
                Long userTime = 0l;
                if (bDefault) {
                    //当前默认launcher是agl
                    if (defaultStartTime < 0) {
                        // commit() writes synchronously, so the stored start is on disk before the
                        // report is sent.
                        sharedPrefsEditor.putLong("default-launcher", System.currentTimeMillis()).commit();
                    }
                } else {
                    //当前默认launcher不是agl
                    if (defaultStartTime > 0) {
                        // For example, a stored 1,000,000 and a current time of 1,090,000 give
                        // userTime = 90,000 ms, reported below as 90 seconds. The key is
                        // reset to -1 so the same span is not reported twice.
                        userTime = (System.currentTimeMillis() - defaultStartTime);
                        sharedPrefsEditor.putLong("default-launcher", -1).commit();
                    }
                }
                BitmapUtils.statisticsParams.put("default-launcher", bDefault);
                // Long division drops the remainder, so 90,999 ms is still sent as 90 seconds.
                BitmapUtils.statisticsParams.put("default-launcher-use-time", userTime / 1000);
                BitmapUtils.sendStatistics(getActivity().getApplicationContext(), BitmapUtils.statisticsParams, "default-launcher");
            }
        }
    }

    /**
     * Asks the manager to make this launcher the default, then checks at once; if the change has
     * not taken effect yet, the entry stays and onResume updates it after the user returns.
     */
    private void onDefaultHomeChange() {
        if (mLauncherManager.isActive()) {
            mLauncherManager.setDefaultLauncher();
            if (mLauncherManager.isDefaultHome()) {
                removeDefaultLauncherPreference();
            }
            StatisticsUtil.recordSetDefaultClick(getActivity());
        }
    }

    /**
     * Re-checks the default state before acting, then shows a confirmation toast and removes the
     * entry. Any exception is logged and swallowed so the settings screen keeps running.
     */
    private void removeDefaultLauncherPreference() {
        try {
            if (mLauncherManager.isDefaultHome()) {
                showToast(R.string.set_default_toast);
                AmigoPreferenceCategory category = (AmigoPreferenceCategory) findPreference("quick_options");
                AmigoPreference tempPreference = findPreference("set_default");
                if ((category != null) && (tempPreference != null)) {
                    category.removePreference(tempPreference);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setGioneeRomDefaultLauncher e = " + e);
        }
    }

    /**
     * Closes the theme list's dialog if the superclass opened one, then sends a single theme-check
     * event through the shared statistics map.
     */
    private void onThemeClick() {
        Dialog dialog = mTheme.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        startTheme();
        if (!BitmapUtils.statisticsParams.isEmpty()) {
            BitmapUtils.statisticsParams.clear();
        }
        BitmapUtils.statisticsParams.put("screen-settings-theme-check", 1);
        BitmapUtils.sendStatistics(getActivity().getApplicationContext(), BitmapUtils.statisticsParams, "screen-settings-theme-check");
    }

    /**
     * Does nothing when the upgrade helper was never assigned.
     */
    private void onCheckCheckNewVersion() {
        if (mModuleManager != null) {
            SystemDialogManager.getInstance().closeSystemDialogs();
            mModuleManager.startUpgradeCheck();
        }
    }

    /**
     * Stores true under "smart_arrange_switch" in the app's preferences and finishes the host
     * activity; no activity is started here.
     */
    final void startSmartArrangeActivty(){


        GnUtils.putBooleanPref(getActivity().getApplicationContext(), "smart_arrange_switch", true);
        Activity activity = getActivity();
        activity.finish();
    }

    private void startTheme() {
    }

    /**
     * Writes one boolean to the "launcherPreference" file with commit(), so the value is on disk
     * before returning; the read helpers use the same file.
     */
    private void storePesitentValue(String key,boolean value) {
        Activity context = getActivity();
        SharedPreferences sp = context.getSharedPreferences("launcherPreference", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key,value);
        editor.commit();
    }

    private String readPesitentStringValue(String key,String defaultValue){
        Activity context = getActivity();
        SharedPreferences sp = context.getSharedPreferences(
                "launcherPreference", Activity.MODE_PRIVATE);
        return sp.getString(key,defaultValue);
    }

    /**
     * Returns the default when the key was never written, which is how a first run picks up the
     * runtime flag.
     */
    private boolean readPesitentValue(String key,boolean defaultValue){
        Activity context = getActivity();
        SharedPreferences sp = context.getSharedPreferences(
                "launcherPreference", Activity.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    @Override
    public void onDestroy() {
        DebugLog.d(TAG, "onDestroy");
        super.onDestroy();
        removeCheckNewVersionListener();
        release();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        dismissCheckNewVersionDialog();
        dissMissNetworkFluxDialog();
    }

    @Override
    public void onPause(){
        super.onPause();
        DebugLog.d(TAG, "SettingParamSet.isShowYoursPage() = "+SettingParamSet.isShowYoursPage());
        LauncherAppState app  = LauncherAppState.getInstance();
        boolean yourpageTurnon = app.isYoursPageModuleTurnon();
        if(yourpageTurnon){
            if(mHasChanged){
                mHasChanged = false;
                if (mNewsStateOfShowYoursPager != mOldStateOfShowYoursPager) {
                    app.updateViewPager();
                    mOldStateOfShowYoursPager = mNewsStateOfShowYoursPager;
                }
            }
        }
    }

    private void dismissCheckNewVersionDialog() {
        if (mModuleManager != null) {
            mModuleManager.dismissCheckNewVersionDialog();
        }
    }

    private void removeCheckNewVersionListener() {
        if (mModuleManager != null) {
            mModuleManager.removeCheckNewVersionListener();
        }
    }

    private void release() {
        if (mModuleManager != null) {
            mModuleManager.release();
        }
    }

    /**
     * Resolves the string through the activity's resources and shows a short toast.
     */
    private void showToast(int resId){
        Context context = getActivity();
        String toast = context.getResources().getString(resId);
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }


    /**
     * Re-registered on each resume; skipped when the upgrade helper is unset.
     */
    private void setClickFluxDialogListener() {
        if (mModuleManager != null) {
            mModuleManager.setClickFluxDialogListener();
        }
    }

    /**
     * isShowing() is checked so a dialog already closed by a button is not dismissed again.
     */
    private void dissMissNetworkFluxDialog() {
        if (mNetworkFluxDialog != null && mNetworkFluxDialog.isShowing()) {
            mNetworkFluxDialog.dismiss();
        }
    }

    /**
     * The checkbox reflects the current tip setting but its row is hidden, so it cannot be changed
     * here. Confirm turns future tips off and proceeds; cancel proceeds without changing the
     * setting. The shown dialog is kept in mNetworkFluxDialog for onDetach.
     */
    private void showSmartArrangeFluxDialog(final Context context){
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(context);
        builder.setTitle(R.string.smart_arrange_title);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.amigo_widget_smartqcs_dialog, null);
        builder.setView(v);
        TextView content = (TextView)v.findViewById(R.id.text);
        content.setTextColor(Color.BLACK);
        content.setText("" + context.getResources().getString(R.string.smart_arrange_dialog_summary));
        final CheckBox checkbox = (CheckBox) v.findViewById(R.id.net_traffic_prompt_checkbox);
        boolean isAllowShowTipialog = BitmapUtils.isAllowShowTrafficTips(context);
        checkbox.setChecked(isAllowShowTipialog);
        LinearLayout check = (LinearLayout)v.findViewById(R.id.always_net_traffic_prompt);
        check.setVisibility(View.GONE);

        builder.setPositiveButton(R.string.smartqcs_engine_down_confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        BitmapUtils.setAllowShowTrafficTips(context, false);
                        dialog.dismiss();
                        startSmartArrangeActivty();
                        StatisticsUtil.recordSmartArrangeNetDialog(context, "confirm");
                    }
                });

        builder.setNegativeButton(R.string.smartqcs_engine_down_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startSmartArrangeActivty();
                        StatisticsUtil.recordSmartArrangeNetDialog(context, "cancel");
                    }
                });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    StatisticsUtil.recordSmartArrangeNetDialog(context, "back");
                }
                return false;
            }
        });
        builder.create();
        mNetworkFluxDialog = builder.show();
    }

    /**
     * Shares the layout with the smart-arrange dialog but keeps the checkbox row visible. The tip
     * setting at opening is captured in isAllowShowTipialog for the cancel button.
     */
    private void showFeedBackFluxDialog(final Context context) {
        Log.e("jdoe", "showFluxDialog = " + BitmapUtils.isAllowShowTrafficTips(context));
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(context);
        builder.setTitle(R.string.feedback_title);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.amigo_widget_smartqcs_dialog, null);
        builder.setView(v);
        TextView content = (TextView)v.findViewById(R.id.text);
        content.setTextColor(Color.BLACK);
        content.setText("" + context.getResources().getString(R.string.feedback_detail));
        final CheckBox checkbox = (CheckBox) v.findViewById(R.id.net_traffic_prompt_checkbox);
        final boolean isAllowShowTipialog = BitmapUtils.isAllowShowTrafficTips(context);
        checkbox.setChecked(isAllowShowTipialog);
        LinearLayout check = (LinearLayout)v.findViewById(R.id.always_net_traffic_prompt);
        // The whole row acts as the checkbox's touch target, flipping its state on each tap.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
            }
        });

        builder.setPositiveButton(R.string.theme_remind_yes,
                new DialogInterface.OnClickListener() {
                    // A checked box means "always prompt". Confirm stores the box as the
                    // show-tip flag.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (checkbox.isChecked()) {
                            BitmapUtils.setAllowShowTrafficTips(context, true);
                        } else {
                            BitmapUtils.setAllowShowTrafficTips(context, false);
                        }
                        dialog.dismiss();
                        mFeedback.startFeedback();
                        StatisticsUtil.recordFeedBackTrafficDialog(context, "confirm");
                    }
                });

        builder.setNegativeButton(R.string.theme_remind_cancel,
                new DialogInterface.OnClickListener() {
                    // Cancel writes back the value captured when the dialog opened, so toggling
                    // the box and then cancelling changes nothing; feedback is not started.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        BitmapUtils.setAllowShowTrafficTips(context, isAllowShowTipialog);
                        StatisticsUtil.recordFeedBackTrafficDialog(context, "cancel");
                    }
                });

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    StatisticsUtil.recordFeedBackTrafficDialog(context, "back");
                }
                return false;
            }
        });
        builder.create();
        // Stored so onDetach can close it if the fragment leaves while it is showing.
        mNetworkFluxDialog = builder.show();
    }

}
