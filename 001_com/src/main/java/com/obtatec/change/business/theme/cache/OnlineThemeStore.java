/*
 * Lazily created shared ThemeStore for online items, made on the first getInstance call.
 */
package com.obtatec.change.business.theme.cache;

public class OnlineThemeStore extends ThemeStore {

    private static volatile OnlineThemeStore instance = null;

    public static OnlineThemeStore getInstance() {
        if (null == instance) {
            instance = new OnlineThemeStore();
        }
        return instance;
    }
}
