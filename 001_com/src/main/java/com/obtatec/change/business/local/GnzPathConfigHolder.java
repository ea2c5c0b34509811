/*
 * Holds the one shared LiveCoverResolver returned by its getInstance.
 */
package com.obtatec.change.business.local;

class GnzPathConfigHolder{
	public static LiveCoverResolver instance = new LiveCoverResolver();
}
