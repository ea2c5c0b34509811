/*
 * Keeps open ZipFile objects in a list and hands out each one's index as its cookie. All lookups
 * go through get, which maps an out-of-range cookie to null. Opening, lookup and close are
 * synchronized on the manager, but reads on a returned ZipFile are not. The archives stay open
 * until close, which closes every one and empties the list.
 */
package com.obtatec.change.business.manager;

import com.obtatec.change.framework.util.LogUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads theme packages (.gnz, plain zip archives). Each opened archive is known by an int cookie,
 * its index here; -1 means the archive could not be opened.
 */
public class ZipManager {
    private static final String TAG = "ZipManager";

    private final List<ZipFile> mZipFiles = new ArrayList<ZipFile>();

    public synchronized int addZipPath(String path) {
        try {
            // The cookie is the new index: the first archive gets 0 and the second 1. The same
            // path added twice gets two cookies and two open files.
            mZipFiles.add(new ZipFile(path));
            return mZipFiles.size() - 1;
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "addZipPath " + path + " e=" + e);
            return -1;
        }
    }

    public int getGnzHandle(String path) {
        return addZipPath(path);
    }

    private synchronized ZipFile get(int cookie) {
        return cookie < 0 || cookie >= mZipFiles.size() ? null : mZipFiles.get(cookie);
    }

    /**
     * The stream of the entry, or null when the cookie or the entry is unknown.
     */
    public InputStream getEntryInputStream(int cookie, String path) throws IOException {
        ZipFile zip = get(cookie);
        ZipEntry entry = zip == null ? null : zip.getEntry(path);
        // An unknown cookie and a missing entry both give null here, unlike list and isExist,
        // which throw for an unknown cookie.
        return entry == null ? null : zip.getInputStream(entry);
    }

    public InputStream openEntry(int cookie, String path) throws IOException {
        return getEntryInputStream(cookie, path);
    }

    /**
     * Entry name to its uncompressed size, for every file entry of the archive.
     */
    public HashMap<String, String> list(int cookie) throws IOException {
        ZipFile zip = get(cookie);
        if (zip == null) {
            throw new IOException("no archive for cookie " + cookie);
        }
        HashMap<String, String> entries = new HashMap<String, String>();
        Enumeration<? extends ZipEntry> e = zip.entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = e.nextElement();
            if (!entry.isDirectory()) {
                // Sizes are stored as strings; ZipEntry.getSize gives -1 when the size is not
                // known.
                entries.put(entry.getName(), String.valueOf(entry.getSize()));
            }
        }
        return entries;
    }

    /**
     * Throws when the cookie names no open archive.
     */
    public boolean isExist(int cookie, String path) throws IOException {
        ZipFile zip = get(cookie);
        if (zip == null) {
            throw new IOException("no archive for cookie " + cookie);
        }
        return zip.getEntry(path) != null;
    }

    public boolean containsEntry(int cookie, String path) throws IOException {
        return isExist(cookie, path);
    }

    public synchronized void close() {
        for (ZipFile zip : mZipFiles) {
            try {
                zip.close();
            } catch (IOException e) {
                LogUtil2.logDebug(TAG, "close e=" + e);
            }
        }
        // After clearing, cookies start again from 0, so a cookie kept from before names whichever
        // archive is next added at that index.
        mZipFiles.clear();
    }
}
