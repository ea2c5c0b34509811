/*
 * Reads a whole byte stream as UTF-8 text into one String by wrapping it in a buffered reader and
 * joining its lines. Line terminators are dropped, so the bytes of "a\nb" come back as "ab". The
 * overloads taking a stream close that stream and both readers afterwards. They return null only
 * when the UTF-8 charset cannot be found; a read error instead yields whatever text was read
 * before it.
 */
package com.obtatec.change.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamJsonParser {
    public static final int DEFAULT_SIZE = 8 * 1024;

    public static String parseStreamToString(final InputStream stream) {
        return parseStreamToString(stream, DEFAULT_SIZE);
    }

    public static String parseStreamToString(InputStream stream, int size) {
        // Zero passes this check, but the BufferedReader constructor rejects any size of zero or
        // less, so a size of 0 still ends in an IllegalArgumentException.
        if (size < 0) {
            throw new IllegalArgumentException("size=" + size + ",is less than 0");
        }
        BufferedReader reader = null;
        InputStreamReader isr = null;
        String resultStr = null;
        try {
            isr = new InputStreamReader(stream, "UTF-8");
            reader = new BufferedReader(isr, size);
            resultStr = parseStreamToString(reader);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            // stream 关闭
            StreamCloser.closeStream(stream);
            // 对应的InputReasder 和 bufferedReader 关闭
            if (isr != null) {
                StreamCloser.closeReader(isr);
            }
            if (reader != null) {
                StreamCloser.closeReader(reader);
            }
        }
        return resultStr;
    }

    public static String parseStreamToString(BufferedReader reader) {
        StringBuilder sb = new StringBuilder();
        String temp = null;
        try {
            // readLine strips each terminator, and an IOException simply ends the loop, so a
            // partial text is returned rather than an error.
            while ((temp = reader.readLine()) != null) {
                sb.append(temp);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
