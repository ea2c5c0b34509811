package com.obtatec.change.business.theme.model;

/**
 * A since value with a count; count starts at 0.
 */
public class GridMissInfo {
    public String since;
    public int count;
    public String uniqueId;
    public int miss;

    @Override
    public String toString() {
        return "mSince=" + since + " mCount=" + count;
    }
}
