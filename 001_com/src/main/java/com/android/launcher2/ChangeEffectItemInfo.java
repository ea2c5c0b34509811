/*
 * Holds one selectable change-effect entry with a title, image id, type id and index, plus a
 * selected flag. Calling setSelected stores the flag and passes the new value to the registered
 * ISyncSelected listener, if any, so another object can mirror the selection.
 */
package com.android.launcher2;

public class ChangeEffectItemInfo {
    private String mTitle;
    private int mImgId;
    private int mTypeId = 1;
    private int mIndex = 0;
    private boolean mIsSelected = false;
    private ISyncSelected mSyncSelected;

    public ChangeEffectItemInfo(String title, int imgId, int typeId, int index) {
        mTitle = title;
        mImgId = imgId;
        mTypeId = typeId;
        mIndex = index;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getImgId() {
        return mImgId;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
        // The listener is optional; without one, only the flag changes.
        if (mSyncSelected != null) {
            mSyncSelected.syncSelected(mIsSelected);

        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setISyncSelected(ISyncSelected l) {
        mSyncSelected = l;
    }

    public static interface ISyncSelected {
        void syncSelected(boolean isSelected);
    }
}
