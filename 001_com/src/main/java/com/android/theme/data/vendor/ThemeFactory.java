/*
 * Picks one ThemeSource from a lowercase brand string and caches it in a static field. Once a
 * source is cached, every later forBrand call gets that same source back, whatever brand it
 * passes.
 */
package com.android.theme.data.vendor;

public class ThemeFactory {

    private static ThemeSource currentTheme;

    /**
     * Synchronized so that two concurrent first calls cannot both create a source. Matching is
     * exact and case-sensitive. An unrecognised brand leaves the field null, so this returns null
     * and a later call may still choose a source. A null brand throws only while nothing is
     * cached.
     */
    public synchronized static ThemeSource forBrand(String brand) {
        selectTheme(brand);
        return currentTheme;
    }

    // The source is chosen only once; later calls keep the first choice.
    private static void selectTheme(String brand) {
        if (currentTheme == null) {
            if (brand.equals("huawei")) {
                currentTheme = new HuaweiThemeSource();
            } else if (brand.equals("htc")) {
                currentTheme = new HtcThemeSource();
            } else if (brand.equals("coolpad")) {
                currentTheme = new CoolpadThemeSource();
            } else if (brand.equals("xiaomi")) {
                currentTheme = new XiaomiThemeSource();
            } else if (brand.equals("vivo")) {
                currentTheme = new VivoThemeSource();
            } else if (brand.equals("semc")) {
                currentTheme = new SemcThemeSource();
            } else if (brand.equals("samsung")) {
                currentTheme = new SamsungThemeSource();
            } else if (brand.equals("oppo")) {
                currentTheme = new OppoThemeSource();
            } else if (brand.equals("yusun")) {
                currentTheme = new YusunThemeSource();
            } else if (brand.equals("meizu")) {
                currentTheme = new MeizuThemeSource();
            }
        }
    }

}
