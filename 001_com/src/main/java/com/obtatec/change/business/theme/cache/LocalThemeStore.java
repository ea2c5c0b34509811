/*
 * Lazily created shared ThemeStore for local items, made on the first getInstance call.
 */
package com.obtatec.change.business.theme.cache;

public class LocalThemeStore extends ThemeStore {

    private static volatile LocalThemeStore instance = null;

    public static LocalThemeStore getInstance() {
        if (null == instance) {
            instance = new LocalThemeStore();
        }
        return instance;
    }
}
