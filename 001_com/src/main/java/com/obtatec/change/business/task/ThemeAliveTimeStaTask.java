/*
 * When a new theme is applied, reports how long the previous theme was in use and then stores the
 * new one as current. Name, id and apply time in milliseconds are kept in the default
 * SharedPreferences.
 */
package com.obtatec.change.business.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.manager.YouJuManager;

public class ThemeAliveTimeStaTask implements Task {
    private Context mContext;
    private String mNewThemeName;
    private String mNewThemeId;
    public ThemeAliveTimeStaTask(Context ctx, String newThemeName, String newThemeId) {
        mContext = ctx;
        mNewThemeName = newThemeName;
        mNewThemeId = newThemeId;
    }

    @Override
    public void run() {
        try {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            String lastThemeName = preference.getString("yj_set_theme_last_name", "");
            String lastThemeId = preference.getString("yj_set_theme_last_id", "");
            long lastApplyPoint = preference.getLong("yj_set_theme_last_point", -1);
            long nowPoint = System.currentTimeMillis();
            // -1 is the read default, so it means no theme has been recorded yet; this first run
            // only saves the new theme. For example, a last point of 1000 and a now of 61000 give
            // an aliveTime of 60000 ms. That value is sent with the old and new ids and names and
            // the old apply time.
            if (lastApplyPoint == -1) {
                saveCurrentThemeInfo(preference, nowPoint);
            } else {
                long aliveTime = nowPoint - lastApplyPoint;
                long applyPoint = lastApplyPoint;
                YouJuManager.onThemeAliveTimeEvent(mContext, lastThemeId, lastThemeName, String.valueOf(aliveTime), mNewThemeId, mNewThemeName, String.valueOf(applyPoint));
                saveCurrentThemeInfo(preference, nowPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCurrentThemeInfo(SharedPreferences preference, long nowPoint) {
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("yj_set_theme_last_name", mNewThemeName);
        editor.putString("yj_set_theme_last_id", mNewThemeId);
        editor.putLong("yj_set_theme_last_point", nowPoint);
        // commit writes synchronously and blocks until the values are stored.
        editor.commit();
    }
}
