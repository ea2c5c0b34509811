/*
 * Groups the ad entries and special theme entries for one page, with pageIndex recording which
 * page. isEmpty, getSpecialThemeCount and getSizeSummary allow either list to be null. toString
 * prints each element and casts it, so adInfoList must hold ScreenThemeInfo values and
 * specialThemeList must hold OnLineThemeItemInfo values.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.ScreenThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeInfoGroup {
    /**
     * The log tag string differs from the class name, so searches of the log should use this
     * value.
     */
    public static final String TAG = "OnlineIndexThemeInfo";
    public List adInfoList = new ArrayList();
    public List specialThemeList = new ArrayList();
    public int pageIndex;

    /**
     * Treats null and empty the same, so the public fields can be set to null without breaking
     * isEmpty.
     */
    private boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns 0 for a null list instead of throwing; for example, 3 entries give 3.
     */
    public int getSpecialThemeCount() {
        int count = 0;
        if (specialThemeList != null) {
            count += specialThemeList.size();
        }
        return count;
    }

    /**
     * Gives only the size lines, without walking the elements, so unlike toString it makes no
     * casts. A null list adds no line.
     */
    public String getSizeSummary() {
        StringBuilder sb = new StringBuilder();
        if (adInfoList != null) {
            sb.append("***mAdInfoList.size():" + adInfoList.size() + "\n");
        }

        if (specialThemeList != null) {
            sb.append("***mSpecialThemeList.size():" + specialThemeList.size() + "\n");
        }

        return sb.toString();
    }

    /**
     * True only when both lists are null or empty; one ad entry alone makes it false.
     */
    public boolean isEmpty() {
        return isNullOrEmpty(adInfoList) &&
                isNullOrEmpty(specialThemeList);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (adInfoList != null) {
            sb.append("***mAdInfoList.size():" + adInfoList.size() + "\n");
            // Casts each entry to ScreenThemeInfo and prints only mScreenSequence.
            for (Object object : adInfoList) {
                ScreenThemeInfo item = (ScreenThemeInfo) object;
                sb.append(" mScreen_Sequence=").append(item.mScreenSequence).append("\n");
            }
        }

        if (specialThemeList != null) {
            sb.append("***mSpecialThemeList.size():" + specialThemeList.size() + "\n");
            // Each special entry prints themeId, title, since and gnzVersion on one line.
            for (Object object : specialThemeList) {
                OnLineThemeItemInfo item = (OnLineThemeItemInfo) object;
                sb.append(" themeId=").append(item.themeId)
                        .append(" Title=").append(item.title)
                        .append(" mSince=").append(item.since)
                        .append(" mGnzVersion=").append(item.gnzVersion).append("\n");
            }
        }

        return sb.toString();
    }
}
