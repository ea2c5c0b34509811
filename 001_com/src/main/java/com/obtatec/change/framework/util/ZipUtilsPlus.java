/*
 * Packs a file or a directory tree into a zip archive, and extracts entries from an archive. The
 * public compress overloads all funnel into compress(File, File), which recurses through
 * directories. Entry names are built from a growing prefix, and the static sStart is used to strip
 * the top folder name from file entries. Extraction either writes entries whose exact names are
 * listed or those whose names contain a given substring. Before anything is written, each target's
 * canonical path must lie inside the destination folder.
 */
package com.obtatec.change.framework.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Compress or uncompress a file to new one with gnz
 * 
 */
public class ZipUtilsPlus {

    /**
     * Appended to fileName by compress(File, String, String) to form the archive name.
     */
    public static final String EXT = ".gnz";
    private static final int BUFFER = 1024;
    /**
     * Empty root prefix, so the first level of entry paths starts with the source's own name.
     */
    private static final String BASE_DIR = "";

    private static final String TAG = "ZipUtilsPlus";

    private static final String PATH = "/";

    /**
     * Shared static state, set by compress(File, File), which every public overload reaches, and
     * read by compressFile; concurrent calls overwrite each other.
     */
    private static int sStart;

    // -----------Compress start---------------
    public static void compress(File src, String path, String fileName) throws Exception {
        String srcPath = src.getName();
        sStart = srcPath.length();
        // For example, path "/data" and fileName "theme" give "/data/theme.gnz".
        String dstPath = path + PATH + fileName + EXT;
        System.out.println(dstPath);
        compress(src, dstPath);
    }

    public static void compress(File src, File dst) throws Exception {
        // For a directory "theme", sStart is 5, and compressFile turns "theme/a.png" into "a.png"
        // via substring(6). For a single file, -1 makes substring(0) keep the whole name.
        sStart = src.isDirectory() ? src.getName().length() : -1;
        CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(dst), new CRC32());
        ZipOutputStream zos = new ZipOutputStream(cos);
        compress(src, zos, BASE_DIR);
        zos.flush();
        // Closing the zip stream writes the archive's central directory and closes the wrapped
        // file stream.
        zos.close();
    }

    public static void compress(File src, String dstPath) throws Exception {
        compress(src, new File(dstPath));
    }

    private static void compress(File src, ZipOutputStream zos, String baseDir) throws Exception {
        if (src.isDirectory()) {
            compressDir(src, zos, baseDir);
        } else {
            compressFile(src, zos, baseDir);
        }
    }

    public static void compress(String srcPath, String path, String fileName) throws Exception {
        File src = new File(srcPath);
        compress(src, path, fileName);
    }

    public static void compress(String srcPath, String dstPath) throws Exception {
        File src = new File(srcPath);
        compress(src, dstPath);
    }

    private static void compressDir(File dir, ZipOutputStream zos, String baseDir) throws Exception {
        File[] files = dir.listFiles();
        // An empty directory gets an explicit entry ending in "/" so it is recreated on
        // extraction. This path skips the sStart trimming, so an empty root "theme" becomes the
        // entry "theme/".
        if (files.length < 1) {
            ZipEntry entry = new ZipEntry(baseDir + dir.getName() + PATH);
            zos.putNextEntry(entry);
            zos.closeEntry();
        }
        for (File file : files) {
            // Each level adds its directory name and a slash to the prefix, e.g. "theme/img/" for
            // files inside theme/img.
            compress(file, zos, baseDir + dir.getName() + PATH);
        }
    }

    private static void compressFile(File file, ZipOutputStream zos, String baseDir) throws Exception {
        String zipPath = baseDir + file.getName();
        ZipEntry entry = new ZipEntry(zipPath.substring(sStart + 1, zipPath.length()));
        zos.putNextEntry(entry);
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        int count;
        byte[] data = new byte[BUFFER];
        // Copies the file into the current entry in chunks of at most BUFFER bytes; the entry is
        // closed only after the whole file is written.
        while ((count = bis.read(data, 0, BUFFER)) != -1) {
            zos.write(data, 0, count);
        }

        bis.close();
        zos.closeEntry();
    }

    // -----------Compress End---------------

    // -----------unCompress start---------------
    /**
     * upzip single zip file to unZipPath
     * 
     * @param zipFile
     * @param unZipPath
     * @param icons
     * @throws ZipException
     * @throws IOException
     */
    public static void upZipFile(File zipFile, String unZipPath, ArrayList<String> icons) throws ZipException,
            IOException {
        ZipFile zip = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        int len;
        int bufferSize = 4096;
        // If the destination cannot be created, the method returns without extracting anything or
        // reporting an error.
        File unZipFolder = new File(unZipPath);
        if (!unZipFolder.exists()) {
            boolean isSuc = unZipFolder.mkdirs();
            LogUtil2.logDebug(TAG, "upZipFile mkdirs result=" + isSuc);
            if (!isSuc) {
                return;
            }
        }
        try {
            zip = new ZipFile(zipFile);
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                OutputStream out = null;
                try {
                    boolean write = true;
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    String filePath = unZipPath + File.separator + entryName;
                    // A null list means every entry is extracted. Otherwise names must match
                    // exactly, so "res/icon.png" is not matched by "icon.png".
                    if (icons != null && !icons.contains(entryName)) {
                        write = false;
                    }
                    if (write) {
                        File file = new File(filePath);
                        // Entries whose resolved path falls outside the destination, such as
                        // "../x", are skipped silently and the loop moves on.
                        if (!isInsideFolder(unZipFolder, file)) {
                            continue;
                        }
                        inputStream = new BufferedInputStream(zip.getInputStream(entry));

                        if (entry.isDirectory()) {
                            boolean mkdirSuc = file.mkdirs();
                            if (!mkdirSuc && !file.isDirectory()) {
                                // A return here stops the whole extraction, so later entries are
                                // never processed; the outer finally still closes the archive.
                                return;
                            }

                        } else {
                            // An existing file is not recreated but is truncated and overwritten
                            // by the FileOutputStream below.
                            if (!file.exists()) {
                                File parent = file.getParentFile();
                                if (!parent.exists()) {
                                    boolean isSuccess = parent.mkdirs();
                                    if (!isSuccess) {
                                        return;
                                    }
                                }
                                boolean ret = file.createNewFile();
                                if (!ret) {
                                    return;
                                }
                            }
                            byte[] buf = new byte[bufferSize];
                            out = new FileOutputStream(file);
                            outputStream = new BufferedOutputStream(out, bufferSize);
                            while ((len = inputStream.read(buf, 0, bufferSize)) != -1) {
                                outputStream.write(buf, 0, len);
                            }
                            outputStream.flush();
                        }
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                }
            }
        } finally {
            if (zip != null) {
                zip.close();

            }
        }
    }

    // -----------unCompress End---------------

    /**
     * unzip the entries whose names contain containerStr to unZipPath and add them to list
     * 
     * @param zipFile
     * @param unZipPath
     * @param containerStr
     * @throws ZipException
     */
    public static ArrayList<File> upZipSelectedFile(File zipFile, String unZipPath, String containerStr)
            throws ZipException {
        // Collects only regular files written in full; directory entries are created but never
        // added.
        ArrayList<File> fileArr = new ArrayList<File>();
        ZipFile zip = null;
        File unZipFolder = new File(unZipPath);
        if (!unZipFolder.exists()) {
            boolean isSuc = unZipFolder.mkdirs();
            if (!isSuc) {
                // Null signals that the destination could not be created. This differs from an
                // empty list, which means the archive was read but nothing matched or it could not
                // be opened.
                return null;
            }
        }
        try {
            zip = new ZipFile(zipFile);
            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                InputStream in = null;
                OutputStream out = null;
                String outPath;
                byte[] buffer = new byte[4096];
                int realLength;
                try {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String entryName = entry.getName();
                    // Plain substring match, so "preview" selects both "res/preview_1.png" and
                    // "preview/".
                    if (entryName.contains(containerStr)) {
                        outPath = unZipPath + File.separator + entry.getName();
                        File file = new File(outPath);
                        if (!isInsideFolder(unZipFolder, file)) {
                            continue;
                        }
                        in = zip.getInputStream(entry);
                        if (entry.isDirectory()) {
                            boolean mkdirSuc = file.mkdirs();
                            if (!mkdirSuc && !file.isDirectory()) {
                                // Returning null here and below discards any files already
                                // collected, although they remain on disk.
                                return null;
                            }
                            continue;
                        }
                        if (!file.exists()) {
                            File parentFile = file.getParentFile();
                            if (!parentFile.exists()) {
                                boolean mkdirs = parentFile.mkdirs();
                                if (!mkdirs) {
                                    return null;
                                }
                            }
                            boolean isCreate = file.createNewFile();
                            if (!isCreate) {
                                return null;
                            }
                        }

                        out = new FileOutputStream(file);
                        while ((realLength = in.read(buffer)) != -1) {
                            out.write(buffer, 0, realLength);
                        }
                        // Added only after the copy loop ends without an IOException, since a
                        // failure jumps to the catch first.
                        fileArr.add(file);
                    }
                } catch (IOException e1) {
                    // an entry that fails to extract is skipped
                } finally {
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
            }
        } catch (IOException e1) {
            // the archive could not be opened; the list collected so far is returned
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileArr;

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that a base "/data/out" does not accept "/data/outside/x", while the base itself still
     * matches.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }
}
