/*
 * Copies a file, or an already open input stream, to a destination path and reports the outcome as
 * true or false instead of throwing. Both entry points first make sure the destination's parent
 * directory exists. They then pass their streams to one shared buffered copy loop, which closes
 * both streams when it finishes. The file-to-file variant also sets the copy's permissions
 * afterwards, and it returns false when the source file is missing.
 */
package com.android.theme;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyChannel {
    private String TAG = CopyChannel.class.getSimpleName();

    /**
     * Returns false when oldPath does not exist. An IOException from opening either stream is
     * caught, and false is returned because isSucceed has not been set yet.
     */
    public boolean copyFile(String oldPath, String newPath) {
        boolean isSucceed = false;
        try {
            File inFile = new File(oldPath);
            if (inFile.exists()) {
                File outFile = new File(newPath);
                if (!checkDir(outFile)) { return false; }
                FileInputStream fileInputStream = new FileInputStream(inFile);
                FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                isSucceed = writeStream(fileInputStream, fileOutputStream);
                if (!isSucceed) { return false; }
                // The copy becomes readable by everyone, while write and execute permission are
                // granted to the owner only; any refusal makes the whole copy count as failed
                // even though the bytes were already written.
                isSucceed = outFile.setReadable(true, false);
                if (!isSucceed) { return false; }
                isSucceed = outFile.setWritable(true, true);
                if (!isSucceed) { return false; }
                isSucceed = outFile.setExecutable(true, true);
                if (!isSucceed) { return false; }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSucceed;
    }

    /**
     * writeStream closes the caller's stream once copying ends, so the stream cannot be read
     * again. If the parent directory cannot be created, the stream is left open and false is
     * returned. Unlike the path variant, this variant changes no permissions.
     */
    public boolean copyFile(InputStream inputStream, String newPath) {
        boolean isSucceed = false;
        File outFile = new File(newPath);
        if (checkDir(outFile)) {
            ThemeLog.d(TAG, "copyFile writeStream");
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                isSucceed = writeStream(inputStream, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return isSucceed;
    }

    /**
     * Copies until read returns -1 and writes only len bytes each pass, because a read may fill
     * less than the buffer. With full reads, a 20000-byte source moves as 8192, 8192 and 3616
     * bytes. The finally block closes both streams even after a failure, and an error on close
     * also makes the result false.
     */
    private boolean writeStream(InputStream inputStream, OutputStream outputStream) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        boolean isSucceed = true;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = bufferedInputStream.read(buffer, 0, 8192)) != -1) {
                bufferedOutputStream.write(buffer, 0, len);
            }
            // Flushing inside the try means a failure writing the last buffered bytes is caught by
            // the IOException branch and reported as false.
            bufferedOutputStream.flush();
            ThemeLog.d(TAG, "writeStream flush");
        } catch (IOException e) {
            isSucceed = false;
            ThemeLog.d(TAG, "writeStream IOException");
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    isSucceed = false;
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    isSucceed = false;
                    e.printStackTrace();
                }
            }

        }
        return isSucceed;

    }


    /**
     * Succeeds when the parent directory already exists or mkdirs creates it. newPath needs a
     * parent component, since getParentFile is used without a null check.
     */
    private boolean checkDir(File outFile) {
        if (!outFile.getParentFile().exists()) {
            return outFile.getParentFile().mkdirs();
        }
        return true;
    }

}
