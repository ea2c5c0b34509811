/*
 * Copies one file to another path through buffered streams, creating the destination's parent
 * directory first when it is missing. copyFile calls ensureParentDirExists before opening any
 * stream. It reports success only when the source exists and the copy finished without an
 * IOException. The class keeps no state beyond its log tag.
 */
package com.obtatec.change.framework.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件复制
 */
public class FileCopier {
    /**
     * Copies a file byte for byte and leaves the destination and any new parent directory
     * readable by everyone and writable only by the owner.
     */
    private String TAG = FileCopier.class.getSimpleName();

    /**
     * Only a newly created parent gets permissions: readable and executable by all, writable by
     * the owner. Only the executable result is logged.
     */
    private void ensureParentDirExists(File dest) {
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
            dest.getParentFile().setReadable(true, false);
            dest.getParentFile().setWritable(true, true);
            boolean success = dest.getParentFile().setExecutable(true, false);
            LogUtil2.logDebug(TAG, "checkDir " + success);
        }
    }
    
    /**
     * Returns false without creating anything when src does not exist.
     */
    public boolean copyFile(String src, String dest) {
        boolean result = false;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            File fsrc = new File(src);
            if (fsrc.exists()) {
                File fdest = new File(dest);
                ensureParentDirExists(fdest);
                FileOutputStream fo = new FileOutputStream(fdest);
                FileInputStream inStream = new FileInputStream(fsrc);
                in = new BufferedInputStream(inStream);
                out = new BufferedOutputStream(fo);
                byte[] buf = new byte[8192];
                int size = 0;
                // Reads up to 8192 bytes per pass and writes exactly the count read until end of
                // stream.
                while ((size = in.read(buf, 0, buf.length)) != -1) {
                    out.write(buf, 0, size);
                }
                out.flush();
                // Set after flushing: readable by all, and writable and executable by the owner
                // only.
                fdest.setReadable(true, false);
                fdest.setWritable(true, true);
                boolean success = fdest.setExecutable(true, true);
                LogUtil2.logDebug(TAG, "setReadable " + success);
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally whether or not the copy succeeded, and a close
            // failure is printed without changing result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return result;
    }
}
