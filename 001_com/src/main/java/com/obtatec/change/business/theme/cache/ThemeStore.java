/*
 * Holds one ThemeInfoGroup with plugin entries in adInfoList and online themes in
 * specialThemeList, and subclasses expose it as shared instances. An online item is added only if
 * the list does not already contain an equal item, while plugin items may repeat. The two add
 * methods synchronize on the store, but clear and the readers do not.
 */
package com.obtatec.change.business.theme.cache;

import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.model.ThemeInfoGroup;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;

/**
 * theme plugin list cache
 */
public class ThemeStore {

    protected ThemeInfoGroup mModel = new ThemeInfoGroup();

    protected ThemeStore() {
    }

    public ThemeInfoGroup getModel() {
        return mModel;
    }

    public boolean isPluginListEmpty() {
        return mModel.adInfoList.isEmpty();
    }

    public int getOnlineItemCount() {
        return mModel.specialThemeList.size();
    }

    public synchronized void addOnlineItem(OnLineThemeItemInfo item) {
        if (!mModel.specialThemeList.contains(item)) {
            mModel.specialThemeList.add(item);
        }
    }

    public synchronized void addPluginItem(ThemeSubjectInfo item) {
        mModel.adInfoList.add(item);
    }

    public void clear() {
        mModel.adInfoList.clear();
        mModel.specialThemeList.clear();
    }
}
