/*
 * Holds launcher settings as process-wide static fields, grouped into a desktop holder and a
 * main-menu holder, with static getters and setters reading and writing those fields directly.
 * Values live only in memory, so every caller in the process sees the latest write and nothing
 * here persists them.
 */
package com.android.launcher2;

public class SettingParamSet {

    /**
     * The main-menu loop flag is kept apart from the desktop one, so setting either leaves the
     * other unchanged; it starts false by Java default.
     */
    static class MainMenuSettingParam{
    	public static boolean sLoop;
    }

    /**
     * Fields without an initializer start false; gestureDown starts true and both effect types
     * start at 1.
     */
    static class DesktopSettingParam{
        public static boolean sLoop;
        public static boolean sGestureUp;
        public static boolean sLock = false;
        public static int sSwitchEffectType = 1;
        public static int sTouchEffectType = 1;
        public static boolean gestureDown = true;
        public static boolean sShowYoursPage;
    }

    public static boolean isShowYoursPage() {
        return DesktopSettingParam.sShowYoursPage;
    }

    public static void setShowYoursPage(boolean show) {
        DesktopSettingParam.sShowYoursPage = show;
    }

    public static boolean isDeskLoop() {
        return DesktopSettingParam.sLoop;
    }

    public static void setDeskLoop(boolean isLoop) {
        DesktopSettingParam.sLoop = isLoop;
    }

    public static boolean isGestureUp() {
        return DesktopSettingParam.sGestureUp;
    }

    public static void setGestureUp(boolean isGestureUp) {
        DesktopSettingParam.sGestureUp = isGestureUp;
    }

    public static boolean isLockScreen() {
        return DesktopSettingParam.sLock;
    }

    public static void setLockScreen(boolean isLock) {
        DesktopSettingParam.sLock = isLock;
    }

    public static int getSwitchEffectType() {
        return DesktopSettingParam.sSwitchEffectType;
    }

    /**
     * Any int is stored as given with no range check.
     */
    public static void setSwitchEffectType(int switchEffect) {
        DesktopSettingParam.sSwitchEffectType = switchEffect;
    }

    public static boolean isMainMenuLoop() {
        return MainMenuSettingParam.sLoop;
    }

    public static void setMainMenuLoop(boolean isLoop) {
        MainMenuSettingParam.sLoop = isLoop;
    }

    public static int getTouchEffectType() {
        return DesktopSettingParam.sTouchEffectType;
    }

    /**
     * Like the switch effect, the value is stored unchecked and returned as is.
     */
    public static void setTouchEffectType(int touchEffect) {
        DesktopSettingParam.sTouchEffectType = touchEffect;
    }

    public static boolean isGestureDown() {
        return DesktopSettingParam.gestureDown;
    }

    public static void setGestureDown(boolean gestureDown) {
        DesktopSettingParam.gestureDown = gestureDown;
    }
}
