/*
 * Copies native .so files out of an APK into one flat directory. extractSoLibs walks every archive
 * entry, keeps those under lib/ that end in .so and whose path passes isAbiCompatible, and streams
 * each into libDir under its bare file name. A failure on one entry is printed and the walk moves
 * on. A failure opening or enumerating the archive ends the whole call, and the archive is closed
 * in either case.
 */
package com.tencent.assistant.util;

import android.os.Build;
import android.util.Log;

import com.tencent.assistant.SuperAppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 从apk文件中抽取出特定的so文件
 */
public class NativeLibExtractor {

    public static void extractSoLibs(String apkPath, String libDir) {
        JarFile zipFile = null;
        try {
            zipFile = new JarFile(apkPath);
            Enumeration<JarEntry> entries = zipFile.entries();
            // One buffer is reused for every entry, copying at most 1024 bytes per read.
            byte[] buffer = new byte[1024];
            JarEntry jarEntry;
            while (entries.hasMoreElements()) {
                jarEntry = entries.nextElement();

                // 得到当前被遍历的Entry的文件名，lastIndexOf('/')能得到最后一个‘/’的位置。
                String name = jarEntry.getName();
                // The directory part is dropped, so lib/armeabi/libfoo.so and
                // lib/armeabi-v7a/libfoo.so both map to libfoo.so; when both pass the ABI check,
                // the one enumerated later overwrites the earlier.
                String fileTitle = name.substring(name.lastIndexOf('/') + 1);
                boolean isAbiCompatible = isAbiCompatible(name);
                if (fileTitle.endsWith(".so") && name.startsWith("lib/") && isAbiCompatible) {
                    InputStream input = null;
                    FileOutputStream output = null;
                    try {
                        // jar中的某一个entry
                        input = zipFile.getInputStream(jarEntry);
                        Log.i("superapp_cscomm", "jarEntry = " + jarEntry);

                        // 创建一个写入的stream
                        output = new FileOutputStream(libDir + File.separator + fileTitle);
                        Log.i("superapp_cscomm", "fileOutputStream = " + output);
                        if (SuperAppInfo.isDebugEnabled()) {
                            SdkLog.logDebug("BaoSo", "extract so:" + fileTitle + " to path:" + libDir);
                        }

                        int readNum;
                        while ((readNum = input.read(buffer)) != -1) {
                            output.write(buffer, 0, readNum);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (output != null) {
                            try {
                                output.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On an "x86" CPU, only paths containing "x86" pass. On any other CPU, paths containing "x86"
     * or "mips" are rejected, as are paths containing "arm64" when the CPU is not "arm64", and
     * everything else passes. A null name never passes.
     */
    private static boolean isAbiCompatible(String soFileName) {
        String cpuAbi = Build.CPU_ABI;
        String x86Compat = "x86";
        String mipsCompat = "mips";
        
        // This is an exact match, so an x86_64 CPU takes the other branch.
        if (cpuAbi != null && cpuAbi.equals(x86Compat)) {
            if (soFileName != null && soFileName.contains(x86Compat)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (soFileName != null) {
                // Matching is by substring anywhere in the path. Example on x86_64:
                // lib/x86_64/libx.so contains x86 and is rejected, lib/arm64-v8a/libx.so is
                // rejected because the CPU string lacks arm64, and lib/armeabi/libx.so passes.
                // With a null CPU string, arm64 paths pass.
                if (soFileName.contains(x86Compat) || soFileName.contains(mipsCompat)
                        || (soFileName.contains("arm64") && cpuAbi != null && !cpuAbi.contains("arm64"))) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
