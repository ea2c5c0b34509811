/*
 * Sorts wallpaper items newest first, by the last-modified time of the file at each item's local
 * path.
 */
package com.obtatec.change.framework.util;

import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileComparatorWp implements Serializable, Comparator{
	/**
	 * the verson id
	 */
	private static final long serialVersionUID = 1L;

	private String TAG = FileComparatorWp.class.getSimpleName();

	public FileComparatorWp() {
	}

	public int compareByLastModified(WallpaperLocalItem lhs, WallpaperLocalItem rhs) {
		int result = -1;
		try {
			String pathL = lhs.mLocalFilePath;
			String pathR = rhs.mLocalFilePath;
			File fileL = new File(pathL);
			File fileR = new File(pathR);
			Long lml = fileL.lastModified();
			Long lmr = fileR.lastModified();
			// Equal times return 0; a missing file reads as time 0 and sorts last.
			result = (lml<lmr)? 1:((lml>lmr)? -1:0);
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "compare error lhs=" + lhs + " rhs=" + rhs);
			// A null path makes new File throw, so the pair compares as equal.
			result = 0;
		}
		return result;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// An argument of another type throws ClassCastException here, outside the try.
		return compareByLastModified((WallpaperLocalItem)lhs, (WallpaperLocalItem)rhs);
	}
}
