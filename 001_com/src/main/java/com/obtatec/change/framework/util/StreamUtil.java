package com.obtatec.change.framework.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamUtil {

    public final static int DEFAULT_SIZE = 1024 * 8;

    /**
     * Line terminators are dropped, so "a\nb" becomes "ab". An IOException ends reading and
     * returns null, not the part read so far.
     */
    public static String readAllLines(BufferedReader bufferedReader)  {
        StringBuilder sb = new StringBuilder();
        try {
            String attr = null;
            while ((attr = bufferedReader.readLine()) != null) {
                sb.append(attr);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    /**
     * BufferedReader also rejects size 0, so only positive sizes work. The stream passed in is
     * always closed, even on failure. Null is returned if UTF-8 is unsupported or reading fails.
     */
    public static String readStreamToString(InputStream is, int size){
        String result = null;
        if (size < 0) {
            throw new IllegalArgumentException("size=" + size + ",is less than 0");
        }
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        try {
            streamReader = new InputStreamReader(is, "UTF-8");
            bufferedReader = new BufferedReader(streamReader, size);
            result = readAllLines(bufferedReader);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } finally {
            StreamCloser.closeStream(is);
            if (streamReader != null) {
                StreamCloser.closeReader(streamReader);
            }
            if (bufferedReader != null) {
                StreamCloser.closeReader(bufferedReader);
            }
        }
        return result;
    }

    public static String readStreamToString(InputStream is) {
        return readStreamToString(is, DEFAULT_SIZE);
    }
}
