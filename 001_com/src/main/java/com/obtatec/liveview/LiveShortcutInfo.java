/*
 * Adds a public iconBitmap to ShortcutInfo. Both copy constructors copy the reference along with
 * the base fields, so the copies share one Bitmap. The other constructors leave it null.
 */
package com.obtatec.liveview;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.android.launcher2.IconCache;
import com.android.launcher2.ShortcutInfo;

import java.util.HashMap;

public class LiveShortcutInfo extends ShortcutInfo {

    /**
     * Assigned by reference, not duplicated, in the copy constructors.
     */
    public Bitmap iconBitmap;

    public LiveShortcutInfo() {
        super();
    }
    
    public LiveShortcutInfo(Context context, ResolveInfo info, IconCache iconCache,
            HashMap<Object, CharSequence> labelCache) {
        super(context, info, iconCache, labelCache);
    }

    public LiveShortcutInfo(LiveShortcutInfo info) {
        super(info);
        this.iconBitmap = info.iconBitmap;
    }
    
    public LiveShortcutInfo(LiveShortcutInfo info, boolean isOpen) {
        super(info, isOpen);
        this.iconBitmap = info.iconBitmap;
    }

}
