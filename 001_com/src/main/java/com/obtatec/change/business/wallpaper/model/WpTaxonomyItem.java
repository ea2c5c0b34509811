/*
 * Serializable taxonomy category holding an id, a name and a thumbnail URL, with a one-line
 * toString.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

public class WpTaxonomyItem implements Serializable {
    private static final long serialVersionUID = 5412441207246695757L;
    public int mId;
    public int mGNtaxId;
    public String mName;
    public String mThumbUrl;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // All four fields print on one line, id first and the thumbnail URL last.
        builder.append("mId ").append(mId)
                .append(" mGNtaxId ").append(mGNtaxId)
                .append(" mName ").append(mName)
                .append(" mThumbUrl ").append(mThumbUrl);
        return builder.toString();
    }
}
