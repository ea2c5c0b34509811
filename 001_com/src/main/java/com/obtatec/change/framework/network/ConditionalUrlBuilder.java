/*
 * Concrete URL builder whose API version depends on a device check: v3 when
 * ChangeUtils.isCareFreeLauncherInstalled reports true, otherwise the inherited v2. The version is
 * fixed when the constructor builds commonParams, so a later change on the device does not affect
 * an existing instance. The list, hot, super and category getters send only the common params, and
 * the detail getters send only the id.
 */
package com.obtatec.change.framework.network;

import android.content.Context;

import com.obtatec.change.framework.util.ChangeUtils;

public class ConditionalUrlBuilder extends BaseUrlBuilder {
	private String TAG = ConditionalUrlBuilder.class.getSimpleName();

	public ConditionalUrlBuilder(Context context) {
		super(context);
		// apiVersion has to be chosen before buildCommonParams runs, because that string caches
		// it.
		if (ChangeUtils.isCareFreeLauncherInstalled(mContext)) {
			apiVersion = "v3";
		}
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
		return appendCommonParams("?page=" + page + "&num=" + num + "&");
	}

	/**
	 * Returns a bare id query with no common params, unlike getThemeIdUrl.
	 */
	@Override
	public String getThemeDetailUrl(String id) {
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
	public String getCategoryUrl(int categoryId) {
		return appendCommonParams("?catagoryid=" + categoryId + "&");
	}

	@Override
	public String getNumUrl(int num) {
		// No trailing "&" here, because appendResolution adds the separators. Example: num 30
		// gives "?num=30&resolution=<res>&params=...".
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
