// Stand-in for the vendor ROM's debug switch AmigoDebug: debug logging is off, as in a release build.
package com.android.launcher2;

public class AmigoDebug {
    public static final boolean ENABLE_DEBUG_LOG = false;
}
