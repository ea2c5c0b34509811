/*
 * URL builder fixed at API version v3. The constructor sets apiVersion and only then builds
 * commonParams, so every URL from an instance carries v3. Its getters match
 * ConditionalUrlBuilder's, and it is the type UrlBuilderFactory.create returns.
 */
package com.obtatec.change.framework.network;

import android.content.Context;

import java.util.List;

public class UrlBuilderV3 extends BaseUrlBuilder {

    public UrlBuilderV3(Context context) {
        super(context);
        // Must stay before buildCommonParams, which reads apiVersion once into the cached string.
        apiVersion = "v3";
        commonParams = buildCommonParams();
    }

    @Override
    public String getThemeListUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getThemeHotUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getThemeSuperUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getThemeCategoryUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getDefaultPageUrl() {
        // Page 0 with 30 items, built the same way as getPagedUrl(0, 30).
        return appendCommonParams("?page=0&num=30&");
    }

    @Override
    public String getWallpaperListUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getWallpaperHotUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getWallpaperSuperUrl() {
        return appendCommonParams("?");
    }

    @Override
    public String getPagedUrl(int page, int num) {
        // Example: page=2, num=20 gives "?page=2&num=20&params=403_1_...".
        return appendCommonParams("?page=" + page + "&num=" + num + "&");
    }

    @Override
    public String getThemeDetailUrl(String id) {
        // Returns only the id query, with no common params or BI data, unlike getThemeIdUrl.
        return "?id=" + id;
    }

    @Override
    public String getWallpaperDetailUrl(String id) {
        return "?id=" + id;
    }

    @Override
    public String getTypeUrl(String type) {
        return appendCommonParams("?type=" + type + "&");
    }

    @Override
    public String joinList(List ids, String spliter) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            builder.append(ids.get(i)).append(spliter);
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    @Override
    public String getCategoryUrl(int categoryId) {
        return appendCommonParams("?catagoryid=" + categoryId + "&");
    }

    @Override
    public String getNumUrl(int num) {
        // Example: num 30 gives "?num=30&resolution=<res>&params=...", with the separators coming
        // from appendResolution.
        String partialUrl = "?num=" + num;
        return appendCommonParams(appendResolution(mContext, partialUrl));
    }

    @Override
    public String getThemeIdUrl(int id) {
        return appendCommonParams("?id=" + id + "&");
    }

    @Override
    public String getWallpaperIdUrl(int id) {
        return appendCommonParams("?id=" + id + "&");
    }

    @Override
    public String getTypeIntUrl(int type) {
        return appendCommonParams("?type=" + type + "&");
    }
}
