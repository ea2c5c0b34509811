/*
 * Contract for producing request query strings. In the shown builders each result starts with "?",
 * most end with the common params, and those taking a BiDataWrapper append its fields last.
 */
package com.obtatec.change.framework.network;

import java.util.List;

public interface UrlBuilder {
	String getThemeListUrl();

	String getThemeHotUrl();

	String getThemeSuperUrl();

	String getThemeCategoryUrl();

	String getDefaultPageUrl();

	String getWallpaperListUrl();

	String getWallpaperHotUrl();

	String getWallpaperSuperUrl();

	String getPagedUrl(int page, int num);

	String getTimeUrl(long time, int num, BiDataWrapper dataWrapper);

	String getBaseUrl(String baseUrl, String bi_data, BiDataWrapper dataWrapper);
	
	String getIdsUrl(List ids, BiDataWrapper dataWrapper);

	String getThemeDetailUrl(String id);

	String getWallpaperDetailUrl(String id);

	String getTypeUrl(String type);

	/**
	 * The shown implementations return only "?id=" plus the id, with no common params.
	 */
	String getIdQuery(String id);

	/**
	 * Public so callers can add the common params to a fragment of their own, which must end in
	 * "?" or "&".
	 */
	String appendCommonParams(String partialUrl);
	
	String getIdWithBiUrl(String id, BiDataWrapper dataWrapper);
	
	String getSidUrl(int sid, BiDataWrapper dataWrapper);
	
	String getThemeIdsUrl(String ids, BiDataWrapper dataWrapper);

	String getIdBiUrl(int id, BiDataWrapper dataWrapper);
	
	String getSidBiUrl(String sid, BiDataWrapper dataWrapper);
	
	String getLiveIdBiUrl(int liveId, BiDataWrapper dataWrapper);
	
	String getIdsBiUrl(String ids, BiDataWrapper dataWrapper);
	
	String getDetailBiUrl(String id, BiDataWrapper dataWrapper);

	String getCategoryUrl(int categoryId);


	/**
	 * 获取动态壁纸
	 */
	String getLiveWallpaperUrl(int num);

	/**
	 * 获取动态壁纸详情
	 */
	String getLiveWallpaperDetailUrl(int id);


	String getNumUrl(int num);

	String getThemeIdUrl(int id);

	String getWallpaperIdUrl(int id);

	String getTypeIntUrl(int type);
}
