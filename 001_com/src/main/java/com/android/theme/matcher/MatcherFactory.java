/*
 * Keeps one lazily created MatcherBase for the whole process, and arguments to later
 * getMatcherServer calls are ignored.
 */
package com.android.theme.matcher;

import android.content.Context;

public class MatcherFactory {
    private static IMatcherBase sFactory = null;

    public static synchronized IMatcherBase getMatcherServer(Context mCtx, boolean bIsHD, boolean isV3Launcher) {
        if (sFactory == null) {
            sFactory = new MatcherBase(mCtx, bIsHD, isV3Launcher);
        }
        return sFactory;
    }
    
    /**
     * The static matcher is null until getMatcherServer has run, so calling this first throws
     * NullPointerException.
     */
    public void register(Context mctx){
    	sFactory.register(mctx);
    }
    
    public void unregister(Context mctx){
    	sFactory.unregister(mctx);
    }
}
