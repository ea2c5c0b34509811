/*
 * Serializable record of one bunch: its id, color, title, date and last request time.
 */
package com.obtatec.change.business.wallpaper.model;

import java.io.Serializable;

public class WallpaperBunchItem implements Serializable {
    private static final long serialVersionUID = 5212440207246695757L;
    public int mId;
    public int mGNBunchId;
    public String mBunchColor;
    public String mBunchTitle;
    public long mBunchDate;
    public long mLastRequestTime;
}
