/*
 * Gathers wallpaper files. collectFiles empties the shared collectedFiles list, adds the system
 * wallpaper directory, then adds candidate files under each mounted storage volume, and returns
 * that same list.
 */
package com.obtatec.change.business.wallpaper.resource;

import com.obtatec.change.framework.storage.DeviceStorageManager;

import java.io.File;
import java.util.List;

public class SystemResourceScanner extends WallpaperResourcesBase {

    @Override
    public List collectFiles() {
        collectedFiles.clear();
        collectSystemFiles();
        collectStorageFiles();
        // The returned list is the field itself, so the next call clears a list a caller may still
        // hold.
        return collectedFiles;
    }

    private void collectSystemFiles() {
        File systemWp = new File("system/etc/gn_wallpaper");
        collectFile(systemWp);
    }

    private void collectStorageFiles() {
        DeviceStorageManager sdcardManager = DeviceStorageManager.getInstance();
        String[] pahts = sdcardManager.getMountedVolumePaths();
        for (String path : pahts) {
            // Null volume paths are skipped rather than passed to buildCandidateFiles.
            if (path == null) {
                continue;
            }
            File[] files = buildCandidateFiles(path);
            for (File file : files) {
                collectFile(file);
            }
        }
    }

}
