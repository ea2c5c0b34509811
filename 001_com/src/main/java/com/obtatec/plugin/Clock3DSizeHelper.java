/*
 * Works out how many workspace cells the 3D clock plugin should take. getSpanXY first calls
 * loadConfig, which reads a properties file only until one load succeeds. The file sits in the
 * directory stored under a preference key in the clock client's preferences, reached through
 * getClientContext and getClockPath. The four parsed values are cached in the one shared instance.
 * getSpanXY then chooses between the config spans, the config dip sizes or default dimensions,
 * based on the layout type and on which values are still -1.
 */
package com.obtatec.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.android.launcher2.CellLayout;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.BitmapUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Clock3DSizeHelper {

    private static final String TAG = "Clock3DSizeHelper";

    private static final String WIDTH_KEY = "Width";

    private static final String HEIGHT_TAG = "Height";

    private static final String SPANX_TAG = "SpanX";

    private static final String SPANY_TAG = "SpanY";

    private static final String CONFIG_FILE_NAME = "config.gntxt";

    private static final String SHARE_PREFERENCE_CLOCK = "clock_data";

    /**
     * Clock client package name.
     */
    private static final String CLOCK_CLIENT_PACKAGE_NAME = "com.obtatec.change";

    private static final String KEY_CLOCK_PATH = "clock_path";

    private static Clock3DSizeHelper sInstance = null;

    /**
     * -1 marks a value not read from the config; getSpanXY checks these sentinels before using any
     * of them.
     */
    private int mWidth = -1;

    private int mHeight = -1;

    private int mSpanX = -1;

    private int mSpanY = -1;

    /**
     * Set only after all four values parse and never reset, so a later change to the config file
     * is not picked up, while a failed load is tried again on every call.
     */
    private boolean mConfigLoaded = false;

    public static synchronized Clock3DSizeHelper getInstance() {
        if (sInstance == null) {
            sInstance = new Clock3DSizeHelper();
        }
        return sInstance;
    }

    private String getClockPath(Context context) {
        Context clientContext = getClientContext(context);
        if (clientContext == null) {
            // Without the client package the literal text "null" is returned, and loadConfig uses
            // it as the directory part of the config path.
            return "null";
        }
        SharedPreferences preference = clientContext.getSharedPreferences(SHARE_PREFERENCE_CLOCK, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        return preference.getString(KEY_CLOCK_PATH, "null");
    }

    private void loadConfig(Context context) {
        if (!mConfigLoaded) {
            FileInputStream in = null;
            try {
                Properties prop = new Properties();
                in = new FileInputStream(getClockPath(context) + "/" + CONFIG_FILE_NAME);
                prop.load(in);

                //Load pixel size.
                mWidth = Integer.valueOf(prop.getProperty(WIDTH_KEY));
                // A missing or non-numeric property makes Integer.valueOf throw; the catch then
                // leaves mConfigLoaded false while fields parsed earlier stay set, e.g. a bad
                // Height keeps the new mWidth with mHeight still -1.
                mHeight = Integer.valueOf(prop.getProperty(HEIGHT_TAG));

                //Load span size.
                mSpanX = Integer.valueOf(prop.getProperty(SPANX_TAG));
                mSpanY = Integer.valueOf(prop.getProperty(SPANY_TAG));
                mConfigLoaded = true;

                DebugLog.d(TAG, "getPropertiesConfig : mWidth = " + mWidth + ",mHeight = " + mHeight +
                        ", mSpanX = " + mSpanX + ", mSpanY = " + mSpanY);

            } catch (Exception e) {
                DebugLog.e(TAG, "e = " + e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private Context getClientContext(Context context) {
        Context clientContext = context;
        // The clock client's package context is used only when legacy themes are supported;
        // otherwise the caller's own context reads the preferences.
        if (GnUtils.isLegacyThemeSupported()) {
            try {
                clientContext = context.createPackageContext(CLOCK_CLIENT_PACKAGE_NAME,
                        Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                clientContext = null;
            }
        }
        return clientContext;
    }

    public int[] getSpanXY(Context context) {
        loadConfig(context);
        int[] spanXY = new int[2];
        // On a phone layout with SpanX=4 and SpanY=2 this returns {4, 2} straight from the config;
        // a tablet instead converts the Width and Height dips to pixels and lets CellLayout turn
        // them into spans, and a missing pair for the current layout falls through to the default
        // dimensions.
        if (!GnUtils.isTabletLayout() && mSpanX != -1 && mSpanY != -1) {
            spanXY[0] = mSpanX;
            spanXY[1] = mSpanY;
        } else if (GnUtils.isTabletLayout() && mWidth != -1 && mHeight != -1) {
            int width = BitmapUtils.dipToPx(context, mWidth);
            int height = BitmapUtils.dipToPx(context, mHeight);
            spanXY = CellLayout.getSpanForSize(context.getResources(), width, height, null);
        } else {
            int width = context.getResources().getDimensionPixelSize(R.dimen.plugin_clock3d_normal_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.plugin_clock3d_normal_height);
            spanXY = CellLayout.getSpanForSize(context.getResources(), width, height, null);
            DebugLog.d(TAG, "getPluginSpanXY : spanXY = " + spanXY[0] + ",spanXY = " + spanXY[1]);
        }
        return spanXY;
    }
}
