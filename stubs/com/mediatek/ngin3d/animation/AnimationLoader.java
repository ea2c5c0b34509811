// Stand-in for the 3D engine's com.mediatek.ngin3d.animation.AnimationLoader; only the cache
// directory is set by the callers.
package com.mediatek.ngin3d.animation;

import java.io.File;

public class AnimationLoader {
    private static File sCacheDir;

    public static void setCacheDir(File dir) { sCacheDir = dir; }
}
