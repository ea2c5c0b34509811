/*
 * Copies one file to another path byte for byte, creates the destination's parent directory when
 * needed, and then widens the permissions of the new file and directory. copyFile returns true
 * only after the whole content was written and flushed; a missing source or any IOException yields
 * false.
 */
package com.obtatec.change.framework.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CopyChannel {

    private String TAG = CopyChannel.class.getSimpleName();

    /**
     * The destination is opened, and so created or truncated, before the source is opened. Data
     * moves in 8 KiB chunks until read returns -1, and both buffered streams are closed in the
     * finally block.
     */
    public boolean copyFile(String oldPath, String newPath) {
    	BufferedInputStream inBuff = null;
    	BufferedOutputStream outBuff  = null;
        boolean isSucceed = false;
        try {
            final File inFile = new File(oldPath);
            if (inFile.exists()) { //文件存在时
                final File outFile = new File(newPath);
                checkDir(outFile);
                final FileOutputStream fosto = new FileOutputStream(outFile);
                final FileInputStream fosfrom = new FileInputStream(inFile);
                inBuff= new BufferedInputStream(fosfrom);
                outBuff = new BufferedOutputStream(fosto);
                byte[] buffer = new byte[8 * 1024];
                int numRead = 0;
                while ((numRead = inBuff.read(buffer, 0, buffer.length)) != -1) {
                	outBuff.write(buffer, 0, numRead);
                }
                outBuff.flush();
                // Readable by everyone, but writable and executable only by the owner.
                outFile.setReadable(true, false);
                outFile.setWritable(true, true);
                boolean setResult = outFile.setExecutable(true, true);
                LogUtil2.logDebug(TAG, "setReadable " + setResult);
                isSucceed = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSucceed = false;
        } finally {
			if (null != inBuff){
				try {
					inBuff.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != outBuff){
				try {
					outBuff.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
        return isSucceed;
    }

    /**
     * Creates every missing parent directory, giving the last one read and execute for everyone
     * and write for the owner; nothing happens when it already exists.
     */
    private void checkDir(File outFile) {
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
            outFile.getParentFile().setReadable(true, false);
            outFile.getParentFile().setWritable(true, true);
            boolean setResult = outFile.getParentFile().setExecutable(true, false);
            LogUtil2.logDebug(TAG, "checkDir " + setResult);
        }
    }
}
