/*
 * Plain holder for a title, an image resource id and a type id, all set once in the constructor;
 * the two constants name type values 0 and 1, and toString prints every field.
 */
package com.android.launcher2;

public class AppInfo {
    
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    
    private String mTitle;
    private int mImageId;    
    /**
     * Type id of current item
     */
    private int mTypeId;

    /**
     * typeId is stored as given; nothing checks it against TYPE_FIRST or TYPE_SECOND.
     */
    public AppInfo(String title, int imageId, int typeId) {
        mTitle = title;
        mImageId = imageId;
        mTypeId = typeId;
    }

    public String getTitle() {
        return mTitle;
    }
    
    public int getTypeId() {
        return mTypeId;
    }

    public int getImageId() {
        return mImageId;
    }

    @Override
    public String toString() {
        return "ArrangeItemInfo(mTitle=" + mTitle
                + " mImgId=" + mImageId
                + " mTypeId=" + mTypeId
                + ")";
    }
}
