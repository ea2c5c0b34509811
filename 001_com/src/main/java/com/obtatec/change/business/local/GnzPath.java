/*
 * Holds the first two parts of a '#'-separated path as split by LiveCoverResolver.parsePath.
 */
package com.obtatec.change.business.local;

public class GnzPath {
	public String path;
	public String subPath;
}
