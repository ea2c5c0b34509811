/*
 * Detail for one sub item: a list of online theme entries plus a single connection item. isEmpty
 * reports true only when neither part has content, and toString logs both parts.
 */
package com.obtatec.change.business.theme.model;

import java.util.ArrayList;
import java.util.List;

public class SubItemDetailInfo {
    public String mId;
    /**
     * Raw list; toString casts every element to OnLineThemeItemInfo, so anything else placed here
     * throws ClassCastException when the object is printed.
     */
    public List themeList = new ArrayList();
    public ThemeConnInfo adItem = new ThemeConnInfo();

    /**
     * True only when both sides are empty. For example, an empty themeList with adItem.adUrl set
     * returns false, because ThemeConnInfo.isEmpty looks at adConn and adUrl.
     */
    public boolean isEmpty() {
        return (themeList == null || themeList.isEmpty()) &&
                (adItem == null || adItem.isEmpty());
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("SubItemDetailInfo------>");
        // A null or empty list adds no theme text; each entry adds one line of id, download url,
        // update time and title.
        if (themeList != null && themeList.size() > 0) {
            stringBuilder.append("mThemeList=");
            for (Object object : themeList) {
                OnLineThemeItemInfo item = (OnLineThemeItemInfo) object;
                stringBuilder.append(item.themeId).append(" ")
                        .append(item.downloadUrl).append(" ")
                        .append(item.lastUpdateTime).append(" ")
                        .append(item.title).append(" ").append("\n");
            }
        }
        if (adItem != null) {
            stringBuilder.append(" mAdItemInfo=").append(adItem);
        }
        return stringBuilder.toString();
    }


}
