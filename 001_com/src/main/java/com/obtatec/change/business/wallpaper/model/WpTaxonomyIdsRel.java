/*
 * Serializable link between a taxonomy id and a wallpaper id, with a row id and a one-line
 * toString.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

public class WpTaxonomyIdsRel implements Serializable {
    private static final long serialVersionUID = 5492441207246695757L;
    public int mId;
    public int mGNtaxId;
    public int mWallpaperId;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fields print in declaration order on one line with no separator.
        builder.append("mId ").append(mId)
                .append(" mGNtaxId ").append(mGNtaxId)
                .append(" mWallpaperId ").append(mWallpaperId);
        return builder.toString();
    }
}
