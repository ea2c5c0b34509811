/*
 * Resolves Android resources by name and reads raw resources into byte arrays through the shared
 * mResources. exists only opens the resource to confirm that it can be opened. get reads the whole
 * contents. It sizes the buffer from the resource's file descriptor length when that is available,
 * and otherwise copies the stream in chunks sized by available(). Both methods close their streams
 * through closeQuietly, so cleanup never throws.
 */
package com.mediatek.ja3m;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ResourceDataSource {
    /**
     * Supplies identifier lookup and stream opening for both exists and get.
     */
    private Resources mResources;

    private static final String TAG = "ResourceDataSource";

    public ResourceDataSource(Resources resources) {
        mResources = resources;
    }

    /**
     * A null argument is skipped, and an IOException on close is printed rather than thrown, so
     * cleanup in finally blocks cannot replace a method's result.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public boolean exists(String name) {
        boolean found = false;
        // With null type and package, name must be fully qualified as package:type/entry;
        // getIdentifier returns 0 when nothing matches.
        int id = mResources.getIdentifier(name, null, null);
        if (id != 0) {
            InputStream inputStream = null;
            try {
                // Opening the stream is the actual test; a NotFoundException leaves found false.
                inputStream = mResources.openRawResource(id);
                found = true;
            } catch (Resources.NotFoundException e) {
            } finally {
                closeQuietly(inputStream);
            }
        }
        return found;
    }

    public byte[] get(String name) {
        int id = mResources.getIdentifier(name, null, null);
        byte[] buf = null;

        // id > 0 is a minimal check, probably it should be checked that its
        // actually raw
        if (id > 0) {
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;

            try {
                inputStream = mResources.openRawResource(id);

                // get the size, if possible
                AssetFileDescriptor assetDescriptor = null;
                // -1 means unknown length; it stays -1 when openRawResourceFd throws, which
                // selects the chunked copy below.
                long size = -1;
                try {
                    assetDescriptor = mResources.openRawResourceFd(id);
                    size = assetDescriptor.getLength();
                } catch (Resources.NotFoundException nfe) {
                    nfe.printStackTrace();
                } finally {
                    if (assetDescriptor != null) {
                        assetDescriptor.close();
                    }
                }

                if (size != -1) {
                    // The length is cast to int; a 4096-byte resource gives a 4096-byte array
                    // passed to a single read call.
                    buf = new byte[(int) size];
                    int byteRead = inputStream.read(buf, 0, (int) size);
                    assert ((byteRead == size) && (inputStream.read() == -1));
                    Log.v(TAG, "Resource of known size " + byteRead + " Bytes read: " + name);
                    return buf;

                } else {
                    Log.v(TAG, "Resource estimation start: " + name);
                    // available() sets the chunk size; a value of 0 or less ends in a null result.
                    int arraySize = inputStream.available();
                    int byteRead = 0;

                    if (arraySize > 0) {
                        byte[] buffer = new byte[arraySize];
                        byteArrayOutputStream = new ByteArrayOutputStream(arraySize);
                        // copy the content of the stream into output byte[]
                        int readTimes;
                        // Loops until read returns -1, appending each chunk; with available() of
                        // 1000 and 2500 bytes in total, the reads return 1000, 1000, 500 and then
                        // -1, so byteRead is 2500.
                        do {
                            readTimes = inputStream.read(buffer, 0, arraySize);
                            if (readTimes > 0) {
                                byteArrayOutputStream.write(buffer, 0, readTimes);
                                byteRead += readTimes;
                            }
                        } while (readTimes != -1);

                        // create the final byte array
                        buffer = byteArrayOutputStream.toByteArray();
                        Log.v(TAG, "Resource of estimated size " + byteRead + " Bytes read: "
                                + name);
                        return buffer;
                    } else {
                        Log.v(TAG, "Resource estimated size is 0; cannot read: " + name);
                        return null;
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Resource loading failed due to IOException: " + name);
            } catch (Resources.NotFoundException notfound) {
                Log.e(TAG, "Resource of incorrect type to stream: " + name);
            } finally {
                // Runs after the returns inside try as well as after the caught exceptions, so
                // both streams are always closed.
                closeQuietly(inputStream);
                closeQuietly(byteArrayOutputStream);
            }
        } else {
            // An id of 0 means the name did not resolve, and buf is still null when returned.
            Log.e(TAG, "Resource not found: " + name);
        }
        return buf;
    }

}
