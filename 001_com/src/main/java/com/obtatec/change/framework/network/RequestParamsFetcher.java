/*
 * Builds GET query strings for theme, wallpaper, search and count requests. Each builder writes
 * its own keys after "?" and ends them with "?" or "&". joinDeviceInfo then appends the
 * device-info suffix cached in mDevicesInfo, and some builders finally append a BiDataWrapper's
 * string form. Subclass constructors compute that suffix once with extractDeviceInfo, after they
 * settle mThemeVersion. getParamsAddDown, getParamsAddLike and getAddCountParams return only
 * "?id=" plus the id, with no device info.
 */
package com.obtatec.change.framework.network;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.StringUtil;

import java.util.List;

/**
 * This class is a base class to define some common request keys and behaviors for external and internal version.
 * 
 */
public abstract class RequestParamsFetcher implements IGetRequestParams {

	protected Context mContext;

	protected static final String sThemeStyle = "white";
	protected static final String sPHONEMODEL = Build.MODEL;
	protected static final String sPHONEANDROIDVERSION = Build.VERSION.RELEASE;
	/**
	 * Density bucket name sent in the device info, set by the static block below.
	 */
	protected static String sPHONEDISPLAY;
	static {
		// Resources.getSystem() gives the system display metrics without a Context, and this runs
		// once when the class is initialized.
		int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
		if (dpi == DisplayMetrics.DENSITY_HIGH) {
			sPHONEDISPLAY = "hdpi";
		} else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
			sPHONEDISPLAY = "mdpi";
		} else if (dpi == DisplayMetrics.DENSITY_LOW) {
			sPHONEDISPLAY = "ldpi";
		} else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
			sPHONEDISPLAY = "xhdpi";
		} else if (dpi == DisplayMetrics.DENSITY_XXHIGH) {
			sPHONEDISPLAY = "xxhdpi";
		} else if (dpi == DisplayMetrics.DENSITY_XXXHIGH) {
			sPHONEDISPLAY = "xxxhdpi";
		} else {
			// Densities not listed above, such as tvdpi or 420 dpi, are reported as "hdpi".
			sPHONEDISPLAY = "hdpi";
		}
	}

	protected static final String sPHONEROMVERSION = "ROM4.0.1";
	protected static final String sPHONELOCAL = "1";
	protected static final String sPHONESUPPORLOCKSTYLE = "403";
	protected static final String sIMEI = "&imei=";
	protected static final String SERVER_VERSION_CODE = "1";
	protected static final String SERVER_VERSION = "&version=";
	/**
	 * Null until a subclass constructor calls extractDeviceInfo. Before that call, joinDeviceInfo
	 * would append the text "null".
	 */
	protected String mDevicesInfo;
	/**
	 * extractDeviceInfo reads this field, so a subclass must change it before that call. A change
	 * made afterwards does not reach the cached mDevicesInfo.
	 */
	protected String mThemeVersion = "v2";

	public RequestParamsFetcher(Context context) {
		mContext = context;
	}

	/**
	 * Join the base restful Url with common develop info using the GET method
	 */
	@Override
	public String joinDeviceInfo(String sLoadUrl) {
		// The prefix must already end in "?" or "&". For example, "?id=5&" gives
		// "?id=5&params=...".
		return sLoadUrl + mDevicesInfo;
	}

	/**
	 * Builds one underscore-joined params value plus three more keys. With xhdpi and v3 the result
	 * reads
	 * "params=403_1_xhdpi_1_android<release>_ROM4.0.1_<model>_white_v3&version=1&imei=<device
	 * id>&bi_appversion=<app version>". It starts with "params=" and no "&", so the separator has
	 * to come from the caller's prefix.
	 */
	protected String extractDeviceInfo() {
		String spilt = "_";
		String resolution = sPHONEDISPLAY;
		String sPLATFORM = "android" + sPHONEANDROIDVERSION;
		// The raw model string and the "_" separator go through StringUtil.getCleanRequestParams
		// before the model is embedded in the underscore-joined value.
		String sModelName = StringUtil.getCleanRequestParams(sPHONEMODEL, spilt);
		String sStyle = mThemeVersion;
		// The device id and app version are read through mContext, so the constructor must already
		// have stored the context.
		String imie = CommonUtils.getDeviceId(mContext);
		String appVersion = CommonUtils.getAppVersion(mContext);
		return "params=" + sPHONESUPPORLOCKSTYLE + spilt + sPHONELOCAL + spilt
				+ resolution + spilt + SERVER_VERSION_CODE + spilt + sPLATFORM
				+ spilt + sPHONEROMVERSION + spilt + sModelName + spilt
				+ sThemeStyle + spilt + sStyle + SERVER_VERSION
				+ SERVER_VERSION_CODE + RequestParamsFetcher.sIMEI + imie
				+ "&bi_appversion" + "=" + appVersion;
	}

	/**
	 * 
	 * @param catagoryId
	 *            0 for recommened ,1 for new
	 */
	@Override
	public String getThemeCategoryList(int catagoryId) {
		// For example, catagoryId 1 yields "?catagoryid=1&params=...".
		String tmpParams = "?catagoryid=" + catagoryId + "&";
		return joinDeviceInfo(tmpParams);
	}

	/**
	 * This method will get all parameters which is used by wallpaper
	 * 
	 * @return Joined base url with a series of parameters
	 */
	@Override
	public String getWallPaperFirstPage(int num) {
		String tmpParams = "?num=" + num;
		// addResulotion appends "&resolution=<r>&", giving for example
		// "?num=20&resolution=<r>&params=...". This resolution comes from a string resource and is
		// separate from the density bucket in the device info.
		tmpParams = addResulotion(mContext, tmpParams);
		return joinDeviceInfo(tmpParams);
	}

	/**
	 * This method will get the following parameters: 1.Page number 2.Page size
	 * 3.Devices info which is in super call
	 */
	@Override
	public String getParamsThemeIndex(int page_index, int page_size) {
		String tmpParams = "?page=" + page_index + "&num=" + page_size + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String sendDownloadRequest(int wpId) {
		// Download and like requests build identical strings, so the caller's base URL decides
		// which action is meant.
		String tmpParams = "?id=" + wpId + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String sendLikeRequest(int wpId) {
		String tmpParams = "?id=" + wpId + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String getParamsAddDown(String wpId) {
		// Unlike most builders here, no device info is appended.
		return "?id=" + wpId;
	}

	@Override
	public String getParamsAddLike(String wpId) {
		return "?id=" + wpId;
	}

	@Override
	public String getSequenceIds(int type) {
		String tmpParams = "?type=" + type + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String getCategoryDetailParam(String tag) {
		// The tag is sent under the key "type", the same key getSequenceIds uses.
		String tmpParams = "?type=" + tag + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String getThemeSearchInfo(String input, int size) {
		// The second argument is sent as the "page" value.
		String tmpParams = "?title=" + input + "&" + "page=" + size + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String getThemeSearchTips(String input) {
		// Uri.encode percent-encodes the title, so spaces, "&" or "=" in the input stay inside the
		// value.
		String tmpParams = "?title=" + Uri.encode(input) + "&";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String getIndexWallPaperMore(long sec, int num,
			BiDataWrapper biFromsource) {
		String tmpParams = "?time=" + sec + "&" + "num=" + num;
		tmpParams = addResulotion(mContext, tmpParams);
		String params = joinDeviceInfo(tmpParams);
		// biFromsource is appended through string conversion after the device info, so a null
		// wrapper would add the text "null".
		return params + biFromsource;
	}

	protected String addResulotion(Context context, String params) {
		// Reads R.string.resolution from the given context, so the value follows that context's
		// resource qualifiers.
		String resulotion = context.getString(R.string.resolution);
		return params + "&resolution=" + resulotion + "&";

	}

	@Override
	public String getWpBYIds(List<String> ids, BiDataWrapper biFromsource) {
		// For example, ids ["3", "7"] give "?ids=3,7&resolution=<r>&params=..." followed by the
		// wrapper's text.
		String tmpParams = "?ids=" + listToString(ids, ",");
		tmpParams = addResulotion(mContext, tmpParams);
		String params = joinDeviceInfo(tmpParams);
		return params + biFromsource;
	}

	/**
	 * Adds the separator after every item and then drops the last character. That drop removes the
	 * whole trailing separator only when the separator is one character long, as with the "," used
	 * by getWpBYIds. A null list throws NullPointerException.
	 */
	public String listToString(List<String> stringList, String seperator) {
		StringBuilder strBuilder = new StringBuilder();
		for (int i = 0; i < stringList.size(); i++) {
			strBuilder.append(stringList.get(i)).append(seperator);
		}
		String idStr = strBuilder.toString();
		// an empty list leaves no trailing separator to strip
		if (idStr.length() == 0) {
			return idStr;
		}
		return idStr.substring(0, idStr.length() - 1);
	}

	@Override
	public String getSubDetail(String sid, BiDataWrapper biFromsource) {
		String tmpParams = "?sid=" + sid;
		tmpParams = addResulotion(mContext, tmpParams);
		String params = joinDeviceInfo(tmpParams);
		return params + biFromsource;
	}

	@Override
	public String getThemeDetail(String id, BiDataWrapper biFromsource) {
		String tmpParams = "?themeIds=" + id + "&";
		String params = joinDeviceInfo(tmpParams);
		return params + biFromsource;
	}

	@Override
	public String getThemeSubject(String sid, BiDataWrapper biFromsource) {
		String tmpParams = "?sid=" + sid + "&";
		String params = joinDeviceInfo(tmpParams);
		return params + biFromsource;
	}

	@Override
	public String attachBiDownInfo(String sCountUrl, String sWallPaperId,
			BiDataWrapper biFromsource) {
		String params = null;
		// With an id the result is "<sCountUrl>?id=<id>&params=..."; with a null id it is
		// "<sCountUrl>?params=...". Both end with the wrapper's string form.
		if (sWallPaperId != null) {
			String tmpParams = sCountUrl + "?id=" + sWallPaperId + "&";
			params = joinDeviceInfo(tmpParams) + biFromsource;
		} else {
			String tmpParams = sCountUrl + "?";
			params = joinDeviceInfo(tmpParams) + biFromsource;
		}
		return params;
	}

	@Override
	public String getThemeCountParams(String themeId,
			BiDataWrapper biFromsource) {
		String params = "?id=" + themeId + "&";
		return joinDeviceInfo(params) + biFromsource;
	}

	@Override
	public String getCountInfoParams(int wpId, BiDataWrapper biFromsource) {
		String params = "?id=" + wpId + "&";
		return joinDeviceInfo(params) + biFromsource;
	}

	@Override
	public String getAddCountParams(String themeId) {
		return "?id=" + themeId;
	}

	/**
	 * Not declared in IGetRequestParams, so only callers holding this class type can reach it.
	 */
	public String getClockIdParams(int id) {
		String params = "?id=" + id + "&";
		return joinDeviceInfo(params);
	}

	@Override
	public String getDevicesCharater() {
		// A bare "?" makes the result just the device-info query, "?params=...".
		String tmpParams = "?";
		return joinDeviceInfo(tmpParams);
	}

	@Override
	public String getPreDownParams(String themeId, BiDataWrapper biFromsource) {
		String tmpParams = "?id=" + themeId + "&";
		String params = joinDeviceInfo(tmpParams);
		return params + biFromsource;
	}

}
