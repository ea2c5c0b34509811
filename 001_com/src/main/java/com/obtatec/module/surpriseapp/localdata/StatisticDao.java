package com.obtatec.module.surpriseapp.localdata;

import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppListGroup;
import com.obtatec.module.surpriseapp.data.FolderSettingInfo;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;

import java.util.List;

/**
 * Cache operations keyed mostly by category id.
 */
public interface StatisticDao {

    public void saveListItemDetail(ListItemInfo listItemInfo);

    /**
     * Looks up an item by package name and item type; deleteListItemInfo uses the same key.
     */
    public ListItemInfo getListItemInfo(String pkgName, int type);

    public void deleteListItemInfo(String pkgName, int type);

    public AppCategoryList getCategoryList(int categoryId);

    public void deleteById(int categoryId);

    public SurpriseAppCommentIconInfo getAppIconInfo(int categoryId);

    public AppListGroup getAppList(int requestCategoryId);

    public AppDetailInfo getDetailInfo(int appId);

    public void saveDetailInfo(AppDetailInfo detailInfo);

    public int getFolderType(int categoryId);

    public String getFolderUrl(int categoryId);
    
    /**
     * Clears cached data for a single category; reset takes no category id.
     */
    public void clearCache(int categoryId);
    
    public FolderSettingInfo getFolderSettings(int categoryId);
    
    public void updateFolderSettings(List<FolderSettingInfo> settingList);
    
    /**
     * Seeds the cache for one category from the given list; saveAppIcon is passed through with it.
     */
    public void initCacheData(List<AppListGroup> appListGroups, int categoryId, boolean saveAppIcon);
    
    public void reset();
    
    public boolean isEmpty();

}
