/*
 * Measures how long the previously applied theme stayed in use, then stores the new theme as the
 * last one. Default shared preferences hold the last name, id and start time. run reads them,
 * reports the elapsed time with the old and new theme to YouJuManager, then overwrites them.
 */
package com.obtatec.change.business.wallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.manager.YouJuManager;

public class SaveLastThemeTask implements WallpaperTask {
    private Context mContext;
    private String mThemeId;
    private String mThemeName;

    public SaveLastThemeTask(Context context,String themeName,String themeId) {
        mContext = context;
        mThemeName = themeName;
        mThemeId = themeId;
    }
    
    /**
     * Writes all three keys in one edit so that name, id and start time always describe the same
     * theme.
     */
    private void saveLastTheme(SharedPreferences sp,long currentTime){
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("yj_set_theme_last_name", mThemeName);
        edit.putString("yj_set_theme_last_id",mThemeId);
        edit.putLong("yj_set_theme_last_point", currentTime);
        edit.commit();
    }

    @Override
    public void run() {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);

            final String thmeNameLast = sp.getString("yj_set_theme_last_name", "");
            final String thmeIdLast = sp.getString("yj_set_theme_last_id","");
            final long time = sp.getLong("yj_set_theme_last_point", -1);
            final long currentTime = System.currentTimeMillis();

            // A stored time of -1 means no theme was saved before, so only the new theme is
            // stored. Example: a saved point of 1000 and a current time of 61000 give the duration
            // "60000" milliseconds.
            if(time == -1){
                saveLastTheme(sp, currentTime);
            }else{
                String duration = String.valueOf((currentTime - time));
                YouJuManager.onThemeAliveTimeEvent(mContext,thmeIdLast, thmeNameLast,duration,mThemeId, mThemeName,String.valueOf(time));
                saveLastTheme(sp, currentTime);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
