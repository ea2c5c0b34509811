/*
 * Wallpaper subject entry built on ScreenThemeInfo, adding subject ids, name, thumbnail,
 * description, version, category and a validity state; it is Serializable and prints itself for
 * logs.
 */
package com.obtatec.change.business.wallpaper.model;

import com.obtatec.change.business.ScreenThemeInfo;

import java.io.Serializable;

public class WallpaperSubItem extends ScreenThemeInfo implements
        Serializable {
    public static final int STATE_DEFAULT = 0;
    /**
     * mIsValid starts at STATE_DEFAULT; STATE_MAX is only defined here.
     */
    public static final int STATE_MAX = 9;
    private static final long serialVersionUID = 1L;
    public int mId;
    public int mGNSubjectId;
    public String mSubjectName;
    public String mThumbNailUrl;
    public String mDesc;
    public long mUpdateTime;
    public int mVersionID;
    public int mIsValid = STATE_DEFAULT;

    public int mCat;

    @Override
    public String toString() {
        // mScreenSequence comes from ScreenThemeInfo and is printed alongside this class's own
        // fields.
        String str = " mId" + this.mId + " mGNSubjectId " + this.mGNSubjectId
                + " mSubjectName " + this.mSubjectName
                + " mThumbNailUrl " + this.mThumbNailUrl
                + " mDesc " + this.mDesc
                + " mUpdateTime " + this.mUpdateTime
                + " mVersionID " + this.mVersionID
                + " mIsValid " + this.mIsValid
                + " mScreen_Sequence " + this.mScreenSequence
                + " mCat " + this.mCat;
        return "-------WallpaperSubItem\n" + str;
    }
}
