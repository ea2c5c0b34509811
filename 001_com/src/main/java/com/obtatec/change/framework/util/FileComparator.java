/*
 * Sorts theme items newest first, by the last-modified time of the file at each item's path.
 */
package com.obtatec.change.framework.util;

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileComparator implements Serializable, Comparator{
	/**
	 * the verson id
	 */
	private static final long serialVersionUID = 1L;

	private String TAG = FileComparator.class.getSimpleName();

	public FileComparator() {
	}

	public int compareByLastModified(LocalThemeItemInfo lhs, LocalThemeItemInfo rhs) {
		int result = -1;
		try {
			String pathL = lhs.mPath;
			String pathR = rhs.mPath;
			File fileL = new File(pathL);
			File fileR = new File(pathR);
			Long lml = fileL.lastModified();
			Long lmr = fileR.lastModified();
			// Equal times return 0, so two equal items compare as equal to each
			// other.
			result = Long.compare(lmr, lml);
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
		return compareByLastModified((LocalThemeItemInfo)lhs, (LocalThemeItemInfo)rhs);
	}
}
