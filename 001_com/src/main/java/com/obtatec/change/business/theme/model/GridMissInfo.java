/*
 * Holds a since value with a count; toString prints both for logging.
 */
package com.obtatec.change.business.theme.model;

public class GridMissInfo {
    public String since;
    public int count;

    @Override
    public String toString() {
        return "mSince=" + since + " mCount=" + count;
    }
}
