/*
 * Bundles a wallpaper's download-count and like-count records; toString joins whichever of the two
 * are set.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

public class WallpaperHitItem implements Serializable {

    private static final long serialVersionUID = -3969661473255467644L;

    public WpDownloadCountItem mWpDownloadCountItem;
    public WpLikeCountItem mWLikeCountItem;

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // A null part is left out, so with both null the result is an empty string.
        if (null != mWpDownloadCountItem) {
            sb.append(mWpDownloadCountItem.toString());
        }

        if (null != mWLikeCountItem) {
            sb.append(mWLikeCountItem.toString());
        }

        return sb.toString();
    }
}
