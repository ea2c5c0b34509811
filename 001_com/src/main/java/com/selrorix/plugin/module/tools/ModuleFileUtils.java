/*
 * Copies and reads streams and renames files, creating any missing directories on the way.
 * createDir builds a directory's ancestors recursively before making the directory itself, and
 * copyFileTo and rename call it for their targets' parent folders. Both stream helpers close the
 * input they are handed once done, whether or not reading succeeds.
 */
package com.selrorix.plugin.module.tools;

import com.fenrovel.logging.Logger;
import com.fenrovel.logging.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ModuleFileUtils {
    private static Logger log = LoggerFactory.getLogger(ModuleFileUtils.class);

    public static void copyFileTo(InputStream is, String target) throws IOException {
        log.debug("[copy to] [{}]", target);
        File targetFile = new File(target);
        createDir(targetFile.getParentFile());
        // Copying goes in 10240-byte chunks until read returns -1; the finally block closes the
        // output and then the caller's input stream.
        OutputStream os = new FileOutputStream(targetFile);
        try {
            byte buffer[] = new byte[10240];
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            os.close();
            is.close();
        }
    }

    /**
     * Returns true when dir already exists or mkdir succeeds, and false when dir has no parent, as
     * for a bare relative name like "cache". For /a/b/c with only /a present, the call recurses to
     * make /a/b, then makes /a/b/c.
     */
    public static boolean createDir(File dir) {
        boolean result = false;
        File parentDir = dir.getParentFile();
        if (parentDir != null) {
            log.info("parentDir:{} exists:{} canWrite:{}", parentDir, parentDir.exists(), parentDir.canWrite());
            if (parentDir.exists()) {
                try {
                    if (!parentDir.canWrite()) {
                        // Makes an existing parent writable for its owner so the child directory
                        // can be created.
                        parentDir.setWritable(true, true);
                    }
                } catch (Exception e) {
                    log.error("", e);
                }
            } else {
                createDir(parentDir);
            }
            if (!dir.exists()) {
                log.info("mkdir:{}", dir);
                result = dir.mkdir();
            } else {
                result = true;
            }
        }
        return result;
    }

    public static byte[] readBytesInputStream(InputStream source) throws IOException {
        return readBytesInputStream(source, 10240);
    }

    /**
     * Returns null for a null source; otherwise gathers every byte into memory and closes source
     * even if a read fails.
     */
    public static byte[] readBytesInputStream(InputStream source, int bufferSize) throws IOException {
        if (null == source) {
            return null;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte buff[] = new byte[bufferSize];
            int n;
            while ((n = source.read(buff)) != -1) {
                baos.write(buff, 0, n);
            }
            return baos.toByteArray();
        } finally {
            source.close();
        }
    }

    /**
     * An existing dest is first moved to dest.backup; if the rename of src then fails the backup
     * is moved back, and on success it is deleted. Nothing is touched and false is returned when
     * src is not a regular file.
     */
    public static boolean rename(String src, String dest) {
        File srcFile = new File(src);
        File destFile = new File(dest);
        File backupFile = new File(dest + ".backup");

        boolean result = false;

        if (srcFile.isFile()) {
            if (destFile.isFile()) {
                destFile.renameTo(backupFile);
            }
            createDir(destFile.getParentFile());
            result = srcFile.renameTo(destFile);
            if (result) {
                backupFile.delete();
            } else {
                backupFile.renameTo(destFile);
            }
            log.info("src:{} rename to dest{} result:{}", src, dest, result);
        }
        return result;
    }
}
