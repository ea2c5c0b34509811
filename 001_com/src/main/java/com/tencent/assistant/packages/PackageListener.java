package com.tencent.assistant.packages;

import java.util.List;

/**
 * Callback to listen a package add, remove, replace changes.
 */
public interface PackageListener
{
    /**
     * @param entry detail info
     * @param action 1:added, 2:removed, 3:replaced
     */
    void onChanged(PackageEntry entry, int action);

    /**
     * Package info is loaded in a worker thread
     */
    void onPackagesLoaded(List packages);

    /**
     * Called when a scan cannot list the installed packages.
     */
    void onError(int code, String info);
}
