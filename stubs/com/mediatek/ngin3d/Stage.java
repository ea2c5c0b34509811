// Stand-in for the 3D engine's com.mediatek.ngin3d.Stage: the root container that a stage view
// draws. Projection, background and asset paths are kept only.
package com.mediatek.ngin3d;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Stage extends Container {
    private static Handler sUiHandler;
    private final List<String> mAssetPaths = new ArrayList<String>();
    private Color mBackgroundColor = new Color(0, 0, 0, 0);

    public static synchronized Handler getUiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    public void setProjection(int mode, float zNear, float zFar, float zStage) { }
    public void setBackgroundColor(Color color) { mBackgroundColor = color; }
    public void addAssetPath(String path) { mAssetPaths.add(path); }
}
