/*
 * Answers theme questions from system properties and stored settings. Properties are read by
 * reflection on android.os.SystemProperties.get(key, default). For the current theme path, V3 uses
 * the stored preference, then the des_path and path keys of the theme properties; V2 uses a
 * ThemeSettings key. An empty or null result falls back to the default path. The identifier comes
 * from preferences and, when that is empty, from the identifier inside the current gnz.
 */
package com.obtatec.change.business.config;

import android.content.Context;

import com.obtatec.change.business.operator.ThemeSettings;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

public class InnerThemeConfig extends ThemeConfigBase {

    private static final String V2_THEME_PATH_KEY = "theme_package_name";
    private static final String SYSTEM_PROPERTIES_CLASS_NAME = "android.os.SystemProperties";
    private static final String SYSTEM_PROPERTIES_METHOD_NAME = "get";
    private static final String GIONEE_DYNAMIC_SUPPORT_PROPERTIES = "ro.gn.dynamic.theme.supprot";
    private static final String GIONEE_DYNAMIC_SUPPORT_YES = "yes";
    private static final String GIONEE_DYNAMIC_SUPPORT_DEFAULT = "no";
    private static final String GIONEE_DEFAULT_THEME_PATH_PROPERTIES = "ro.gn.theme.default";
    /**
     * Passed as the default to SystemProperties.get, so it is returned when the default-theme
     * property is unset.
     */
    protected static final String SYSTEM_DEFAULT_GNZ = "system/app/GN_Graf.gnz";
    protected static final String SYSTEM_DEFAULT_AMI_GNZ = "system/app/Ami_Graf.gnz";
    private static final String TAG = "InnerThemeConfig";

    @Override
    public boolean isDynamicSupport() {
        // Every reflection failure resets this to false, so it stays true only when the property
        // reads "yes".
        boolean isDynamicSupport = true;
        try {
            Class<?> systemProperties = Class.forName(SYSTEM_PROPERTIES_CLASS_NAME);
            Method method = systemProperties.getDeclaredMethod(SYSTEM_PROPERTIES_METHOD_NAME, new Class[]{String.class, String.class});
            // get is static, so the object passed to invoke is ignored; an unset property yields
            // "no".
            String property = (String) method.invoke(systemProperties, GIONEE_DYNAMIC_SUPPORT_PROPERTIES, GIONEE_DYNAMIC_SUPPORT_DEFAULT);
            // Exact, case-sensitive match: "YES" counts as unsupported.
            isDynamicSupport = property.equals(GIONEE_DYNAMIC_SUPPORT_YES);
        } catch (ClassNotFoundException e) {
            isDynamicSupport = false;
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            isDynamicSupport = false;
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            isDynamicSupport = false;
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            isDynamicSupport = false;
            e.printStackTrace();
        }

        return isDynamicSupport;
    }

    @Override
    public String getCurrentThemePath(Context context) {
        String currentThemePath;
        if(isV3Theme()){
            currentThemePath =  getV3ThemePath(context);
        }else{
            currentThemePath = ThemeSettings.getInstance().getString(V2_THEME_PATH_KEY);
        }
        // This fallback covers both the V3 and the V2 branch.
        if (null == currentThemePath || currentThemePath.isEmpty()) {
            currentThemePath = getDefaultThemePath();
        }

        return currentThemePath;
    }

    @Override
    public String getDefaultThemePath() {
        String systemDefaultGnz = null;
        try {
            Class<?> systemProperties = Class.forName(SYSTEM_PROPERTIES_CLASS_NAME);
            Method method = systemProperties.getDeclaredMethod(SYSTEM_PROPERTIES_METHOD_NAME, new Class[]{String.class, String.class});
            // Yields SYSTEM_DEFAULT_GNZ when the property is unset; the method returns null only
            // when reflection fails.
            String gioneeDefaultThemePath = (String) method.invoke(systemProperties, GIONEE_DEFAULT_THEME_PATH_PROPERTIES, SYSTEM_DEFAULT_GNZ);
            systemDefaultGnz = gioneeDefaultThemePath;
            LogUtil2.logDebug(TAG, "getDefaultThemePath systemDefaultGnz=" + systemDefaultGnz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return systemDefaultGnz;
    }

    @Override
    public boolean isV3Theme() {
        return ThemeSettings.getInstance().isV3Theme();
    }

    @Override
    public String getCurrentIdentifier(Context context) {
        // The base class returns "" when nothing is stored, so isEmpty is safe here; the fallback
        // may return null, so this method can too.
        String applyIdentifier = super.getCurrentIdentifier(context);
        if(applyIdentifier.isEmpty()){
            applyIdentifier = getApplyIdByThemePath(context);
        }
        return applyIdentifier;
    }

    private String getV3ThemePath(Context context) {
        String currentThemePath = super.getCurrentThemePath(context);
        // An empty stored path tries des_path first, then path; if neither is set the result is
        // null, which getCurrentThemePath replaces with the default.
        if(currentThemePath.isEmpty()){
            Properties themeProperties = CommonUtils.getThemeProperties();
            if(null != themeProperties){
               currentThemePath = themeProperties.getProperty("des_path", null);
                if(null != currentThemePath){
                    return currentThemePath;
                }
               currentThemePath = themeProperties.getProperty("path", null);
                if(null != currentThemePath){
                    return currentThemePath;
                }
            }
            currentThemePath = null;
        }
        return currentThemePath;
    }

    protected String getApplyIdByThemePath(Context context) {
        // Goes through the full fallback chain, so the serialized archive may be the default
        // theme.
        String currentThemePath = getCurrentThemePath(context);
        String currentThemeId = null;
        GnzSerializer gnzSerializer = new GnzSerializer();
        // init must come before serialize, and close releases the zip manager afterwards.
        gnzSerializer.init();
        LocalThemeItemInfo info = gnzSerializer.serialize(currentThemePath);
        gnzSerializer.close();
        // rightInfo rejects a partly filled result, so the id stays null unless every field was
        // read.
        if (info != null && info.rightInfo) {
            LogUtil2.logDebug(TAG, "getCurrentThemePath2 " + info.identifier);
            currentThemeId = info.identifier;
        }
        return currentThemeId;
    }
}
