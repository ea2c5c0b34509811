/*
 * Lazily made singleton: getInstance ignores its context argument, and clear has an empty body, so
 * calling it changes no state.
 */
package com.obtatec.module.effects;

import android.content.Context;

/**
 * Holder of the launcher's effect resources; clear drops them when the launcher is destroyed.
 * This build keeps none.
 */
public class EffectsManager {
    private static EffectsManager sInstance;

    public static synchronized EffectsManager getInstance(Context context) {
        if (sInstance == null) sInstance = new EffectsManager();
        return sInstance;
    }

    public void clear() {
    }
}
