/*
 * Sub item for editor-picked themes, adding title, thumbnail URL, update time and description to
 * the fields inherited from BaseSubItem.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.BaseSubItem;

public class ThemeSubItemInfo extends BaseSubItem{
    public String mTitle; //每个子项编辑主题的标题
    public String mImgUrl;//每个子项编辑主题的缩略图URL地址
    public String mLastUpdateTime;//主题更新日期
    public String mDescrip;//描述
    /**
     * Starts as "9" until a parsed value replaces it.
     */
    public String mCategoryId = "9";
    
    public String toString(){
    	StringBuilder builder = new StringBuilder();
    	builder.append(" mTitle=").append(mTitle).append(" mScreen_Sequence=").append(mScreenSequence)
    	.append(" mCategoryId=").append(mCategoryId).append(" mSubId=").append(mSubId);
    	return builder.toString();
    }
}
