/*
 * Close helpers meant for finally blocks. A null argument does nothing, and an IOException from
 * close is printed to the error stream and never rethrown.
 */
package com.obtatec.change.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Closes streams and readers, ignoring null and any IOException.
 */
public class StreamCloser {
    public static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // The exception ends here, so a caller's own earlier exception is not replaced by
                // it.
                e.printStackTrace();
            }
        }
    }

    public static void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
