/*
 * Lazily created shared instance that reports whether the attached Launcher is in smart-arrange
 * preview; call setup before querying.
 */
package com.obtatec.smartarrange;

import com.android.launcher2.Launcher;

public class SmartArrangePreviewManager
{
    private static final String TAG = "SmartArrangePreviewManager";
    private static SmartArrangePreviewManager sInstance;
    private Launcher mLauncher;

    public static synchronized SmartArrangePreviewManager getInstance()
    {
        if (null == sInstance)
        {
            sInstance = new SmartArrangePreviewManager();
        }
        return sInstance;
    }

    private SmartArrangePreviewManager()
    {
    }
    
    public void setup(Launcher launcher)
    {
        this.mLauncher = launcher;
    }
    
    public boolean isSmartArrangePreview()
    {
        // Returns false until setup supplies a launcher, and again after release.
        return mLauncher == null ? false : mLauncher.isSmartArrangePreview();
    }
    
    public void release()
    {
        // Drops the shared instance, so the next getInstance builds a new one that needs setup
        // again.
        setInstanceNull();
        this.mLauncher = null;
    }
    
    private static synchronized void setInstanceNull()
    {
        sInstance = null;
    }

}
