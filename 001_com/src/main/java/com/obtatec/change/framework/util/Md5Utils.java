/*
 * Produces lowercase hexadecimal MD5 digests of a string or of an input stream. md5Hex hashes a
 * string's UTF-8 bytes in one update. md5Stream gets a fresh digest, feeds it the stream in
 * 1024-byte reads until end of stream and formats the result with the same hex routine. Each call
 * creates its own MessageDigest, so no digest state is shared between calls.
 */
package com.obtatec.change.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String MD5_ALGORITHM = "MD5";

    private static MessageDigest getMd5Digest() {
        return getDigestInstance(MD5_ALGORITHM);
    }

    private static final int BUFFER_SIZE = 1024;

    private static byte[] digestStream(final MessageDigest digester, final InputStream input)
            throws IOException {
        return updateDigestFromStream(digester, input).digest();
    }

    /**
     * Loops until read returns -1, and the stream is left open, so the caller keeps ownership of
     * it.
     */
    private static MessageDigest updateDigestFromStream(final MessageDigest digester,
            final InputStream input) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int read = input.read(buffer, 0, BUFFER_SIZE);
        while (read > -1) {
            digester.update(buffer, 0, read);
            read = input.read(buffer, 0, BUFFER_SIZE);
        }
        return digester;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 becomes "ff". A single digit
            // such as "a" is padded to "0a", giving two characters per byte and 32 for an MD5
            // digest.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    private static MessageDigest getDigestInstance(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            // Rethrows as an unchecked exception, so stream callers only need to handle
            // IOException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * If MD5 is unavailable, the decimal hashCode of data is returned. If UTF-8 is unsupported,
     * the result is null. A null data throws NullPointerException.
     */
    public static String md5Hex(final String data) {
        String fileName = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data.getBytes("UTF-8"));
            byte[] digest = messageDigest.digest();
            fileName = bytesToHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            fileName = String.valueOf(data.hashCode());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    public static String md5Stream(final InputStream data) throws IOException {
        return bytesToHexString(computeDigest(data));
    }

    private static byte[] computeDigest(final InputStream content) throws IOException {
        return digestStream(getMd5Digest(), content);
    }
}
