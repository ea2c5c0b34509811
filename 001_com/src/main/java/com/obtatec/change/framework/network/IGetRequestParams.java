/*
 * Builds the query strings for content requests from ids, paging values, search text and
 * BiDataWrapper source data. In RequestParamsFetcher every result starts with "?", except
 * joinDeviceInfo, which starts with its argument, and attachBiDownInfo, which starts with the
 * given count URL. The caller then joins the result to a base URL.
 */
package com.obtatec.change.framework.network;

import java.util.List;

public interface IGetRequestParams {
	String getThemeCategoryList(int page_index);

	String getDevicesCharater();

	/*
	 * for wallpaper
	 */
	String getWallPaperFirstPage(int num);

	String getParamsThemeIndex(int page_index, int page_size);

	/**
	 * Appends the shared device-info suffix to whatever prefix is passed, with no separator of its
	 * own.
	 */
	String joinDeviceInfo(String sBaseUrl);

	String sendDownloadRequest(int wpId);

	String getParamsAddDown(String id);

	String getWpBYIds(List<String> ids, BiDataWrapper aFromSource);

	String getParamsAddLike(String id);

	String getSequenceIds(int type);

	String getCategoryDetailParam(String tag);

	String getThemeSearchInfo(String input, int page);

	String getThemeSearchTips(String input);

	String getIndexWallPaperMore(long sec, int num, BiDataWrapper biFromsource);

	String getSubDetail(String sid, BiDataWrapper biFromsource);

	String getThemeDetail(String id, BiDataWrapper biFromsource);

	String getThemeSubject(String sid, BiDataWrapper biFromsource);

	/**
	 * Unlike the other methods, this one receives the full count URL and returns a complete URL,
	 * not just a query part.
	 */
	String attachBiDownInfo(String sCountUrl, String sWallPaperId,
			BiDataWrapper biFromsource);

	String sendLikeRequest(int wpId);

	String getThemeCountParams(String id, BiDataWrapper biFromsource);

	String getCountInfoParams(int id, BiDataWrapper biFromsource);

	String getAddCountParams(String id);

	String getPreDownParams(String id, BiDataWrapper biFromsource);
}
