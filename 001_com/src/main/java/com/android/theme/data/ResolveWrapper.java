package com.android.theme.data;

import android.content.pm.ResolveInfo;

/**
* Wraps a launcher ResolveInfo together with a checked flag.
*/
public class ResolveWrapper {
    public ResolveInfo resolveInfo;
    /**
     * Starts unchecked.
     */
    public boolean checked;
    
    public ResolveWrapper(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
        checked = false;
    }
}
