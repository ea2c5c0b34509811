/*
 * Builds the query-string part of the app's server requests. Each getter forms a fragment that
 * starts with "?" and ends in "&", then passes it to appendCommonParams to add the cached device
 * and app parameters; where a BiDataWrapper is given, its string form is appended last. Device
 * fields come from static state read once at class load, while commonParams is built per instance.
 * Subclasses must set apiVersion and then assign commonParams = buildCommonParams() in their
 * constructor, since the version is baked into that cached string and appendCommonParams reads
 * only the cache.
 */
package com.obtatec.change.framework.network;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.obtatec.change.R;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.StringUtils;

import java.util.List;

public abstract class BaseUrlBuilder implements UrlBuilder {
	protected static final String DEVICE_MODEL = Build.MODEL;
	protected static final String ROM_VERSION = "ROM4.0.1";
	protected static final String OS_VERSION = Build.VERSION.RELEASE;
	protected static final String THEME_TAG = "white";

	/**
	 * Set once per process by the static block below from the system display density, and shared
	 * by every builder instance.
	 */
	protected static String densityName;

	static {
		int density = Resources.getSystem().getDisplayMetrics().densityDpi;
		if (density == DisplayMetrics.DENSITY_HIGH) {
			densityName = "hdpi";
		} else if (density == DisplayMetrics.DENSITY_MEDIUM) {
			densityName = "mdpi";
		} else if (density == DisplayMetrics.DENSITY_LOW) {
			densityName = "ldpi";
		} else if (density == DisplayMetrics.DENSITY_XHIGH) {
			densityName = "xhdpi";
		} else if (density == DisplayMetrics.DENSITY_XXHIGH) {
			densityName = "xxhdpi";
		} else if (density == DisplayMetrics.DENSITY_XXXHIGH) {
			densityName = "xxxhdpi";
		} else {
			// Densities with no exact bucket match, such as in-between values, fall back to hdpi.
			densityName = "hdpi";
		}
	}
	

	protected static final String PARAM_SERVICE_CODE = "403";
	protected static final String PARAM_FLAG = "1";
	protected static final String PARAM_FLAG_ONE = "1";
	protected static final String PARAM_VERSION = "&version=";
	protected static final String PARAM_IMEI = "&imei=";
	protected Context mContext;
	/**
	 * Cached result of buildCommonParams; it is null until a subclass constructor fills it, so
	 * appendCommonParams would append the text "null" before then.
	 */
	protected String commonParams;
	/**
	 * Defaults to v2; subclasses may replace it, but only before building commonParams.
	 */
	protected String apiVersion = "v2";

	public BaseUrlBuilder(Context context) {
		mContext = context;
	}

	/**
	 * Joins nine fields with underscores into the params value, then adds version, imei and
	 * bi_appversion. Example on an xhdpi device running Android 10 with apiVersion v3:
	 * "params=403_1_xhdpi_1_android10_ROM4.0.1_<model>_white_v3&version=1&imei=<imei>&bi_appversion=<name>".
	 * No trailing "&" is added, so whatever follows must supply its own separator, as
	 * BiDataWrapper does.
	 */
	protected String buildCommonParams() {
		StringBuilder commonParamsBuilder = new StringBuilder();
		String commonParamString;
		String systemVersion = "android" + OS_VERSION;
		// 构建paramsUrlString
		commonParamsBuilder.append("params=").append(PARAM_SERVICE_CODE).append("_").append(PARAM_FLAG).append("_")
		.append(densityName).append("_").append(PARAM_FLAG_ONE).append("_")
		.append(systemVersion).append("_")
		.append(ROM_VERSION).append("_")
		.append(StringUtils.substringBeforeSeparator(DEVICE_MODEL, "_")).append("_").append(THEME_TAG).append("_")
		.append(apiVersion);

		// 构建version以及imei参数
		commonParamsBuilder.append(PARAM_VERSION).append(PARAM_FLAG).append(PARAM_IMEI)
				.append(ChangeUtils.getImei(mContext));
		// 构建bi_appversion参数
		commonParamsBuilder.append("&bi_appversion=").append(ChangeUtils.getVersionName(mContext));

		
		commonParamString = commonParamsBuilder.toString();

		return commonParamString;
	}

	@Override
	public String getTimeUrl(long endtime, int num, BiDataWrapper dataWrapper) {
		String partialUrl = "?time=" + endtime + "&num=" + num;
		// Example: time 1000 and num 20 give
		// "?time=1000&num=20&resolution=<res>&params=...&bi_appversion=<name>&bi_type=...".
		return appendCommonParams(appendResolution(mContext, partialUrl)) + dataWrapper;
	}
	

	/**
	 * With bi_data the result is "baseUrl?id=<bi_data>&params=..."; without it, it is
	 * "baseUrl?params=...". bi_data is inserted without URL encoding.
	 */
	@Override
	public String getBaseUrl(String baseUrl, String bi_data, BiDataWrapper biDataWrapper) {
		String result = null;
		if (bi_data != null) {
			result = appendCommonParams(baseUrl + "?id=" + bi_data + "&") + biDataWrapper;
		} else {
			result = appendCommonParams(baseUrl + "?") + biDataWrapper;
		}
		return result;
	}
	
	@Override
    public String getIdsUrl(List ids, BiDataWrapper dataWrapper) {
	    String partiaUrl = "?ids=" + joinList(ids, ",");
	    return appendCommonParams(appendResolution(mContext, partiaUrl)) + dataWrapper;
	}

	/**
	 * Expects partialUrl without a trailing "&"; it adds one before resolution and one after, so
	 * the common params can follow directly.
	 */
	protected String appendResolution(Context context, String partialUrl) {
        return partialUrl + "&resolution=" + context.getString(R.string.wallpaper_resolution) + "&";
    }
	
	@Override
    public String getIdWithBiUrl(String id, BiDataWrapper dataWrapper) {
        return appendCommonParams("?id=" + id + "&") + dataWrapper;
    }
	
	@Override
    public String getSidUrl(int sid, BiDataWrapper dataWrapper) {
        String partialUrl = "?sid=" + sid;
        return appendCommonParams(appendResolution(mContext, partialUrl)) + dataWrapper;
    }
	
	@Override
    public String getThemeIdsUrl(String ids, BiDataWrapper dataWrapper) {
        return appendCommonParams("?themeIds=" + ids + "&") + dataWrapper;
    }
	
	
	/**
	 * Returns only the id query, with no common params or BI data.
	 */
	@Override
	public String getIdQuery(String id) {
		return "?id=" + id;
	}

	/**
	 * partialUrl must end in "?" or "&", because commonParams begins with "params=" and no
	 * separator is added here.
	 */
	public String appendCommonParams(String partialUrl) {
		return partialUrl + commonParams;
	}


	@Override
	public String getIdBiUrl(int id, BiDataWrapper dataWrapper) {
		return appendCommonParams("?id=" + id + "&") + dataWrapper;
	}
	

	@Override
	public String getSidBiUrl(String sid, BiDataWrapper dataWrapper) {
		return appendCommonParams("?sid=" + sid + "&") + dataWrapper;
	}
	
	/**
	 * Example: [3, 7] with "," builds "3,7," and the substring drops the final character to give
	 * "3,7". Exactly one trailing character is removed, and the list needs at least one element.
	 */
	public String joinList(List ids, String spliter) {
	    StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            builder.append(ids.get(i)).append(spliter);
        }
        return builder.toString().substring(0, builder.toString().length() - 1);
	}
	

	@Override
	public String getLiveIdBiUrl(int liveId, BiDataWrapper dataWrapper) {
		return appendCommonParams("?wallpaperliveId=" + liveId + "&") + dataWrapper;
	}

	@Override
	public String getIdsBiUrl(String ids, BiDataWrapper dataWrapper) {
	    return appendCommonParams("?ids=" + ids + "&") + dataWrapper;
	}

	@Override
	public String getDetailBiUrl(String id, BiDataWrapper dataWrapper) {
	    return appendCommonParams("?id=" + id + "&") + dataWrapper;
	}
	
	/**
	 * num is sent under the wallpaperliveId key, the same key getLiveWallpaperDetailUrl uses.
	 */
	@Override
    public String getLiveWallpaperUrl(int num) {
        String partialUrl = "?wallpaperliveId=" + num + "&";
        return appendCommonParams(partialUrl);
    }
    
    @Override
    public String getLiveWallpaperDetailUrl(int id) {
        return appendCommonParams("?wallpaperliveId=" + id + "&");
    }
    
	
}
