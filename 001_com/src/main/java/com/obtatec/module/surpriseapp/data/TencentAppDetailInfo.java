/*
 * Extends AppDetailInfo with string-typed Tencent fields and parses one app's detail from a
 * response object. fromJson finds the app in the appId2AppInfoMap object under the decimal string
 * of the requested id, reads its values, then copies them onto a new instance. Any exception is
 * caught and logged, and the instance comes back with whatever had been set by then.
 */
package com.obtatec.module.surpriseapp.data;

import com.android.launcher2.DebugLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class TencentAppDetailInfo extends AppDetailInfo {
    private String apkId;
    private String apkMd5;
    private String parentId;
    private String channelId;
    private String totalDownloadTimes;
    private String averageRating;

    public static TencentAppDetailInfo fromJson(int appId, JSONObject result) {
        TencentAppDetailInfo tencentInfo = new TencentAppDetailInfo();
        try {
            // The value is discarded; this call only makes a response lacking "ret" throw and fall
            // into the catch block.
            result.getString("ret");
            // The map key is the id as a string, e.g. appId 42 looks up "42". If that entry is
            // missing, nothing has been set yet, so the returned instance keeps appId -1 and
            // isEmpty is true.
            JSONObject object = result.getJSONObject("appId2AppInfoMap").getJSONObject(String.valueOf(appId));
            // The stored appId comes from this field, not from the appId parameter, which is used
            // only for the lookup.
            int resultAppId = object.getInt("appId");
            String appName = object.getString("appName");
            String description = object.getString("description");
            String apkUrl = object.getString("apkUrl");
            JSONArray array = object.getJSONArray("screenshots");
            String[] screenUrl = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                screenUrl[i] = array.getString(i);
            }
            String iconUrl = object.getString("iconUrl");
            int size = object.getInt("fileSize");
            object.getString("versionCode");
            String versionName = object.getString("versionName");
            String packageName = object.getString("pkgName");
            // Setters start only after every value above has been read, so a failure before this
            // line leaves the instance entirely unset.
            tencentInfo.setAppId(resultAppId);
            tencentInfo.setTitle(appName);
            tencentInfo.setDescription(description);
            tencentInfo.setAppUrl(apkUrl);
            tencentInfo.setIconUrl(iconUrl);
            tencentInfo.setPreviewUrls(screenUrl);
            tencentInfo.setSize(size);
            tencentInfo.setPackageName(packageName);
            tencentInfo.setVersionName(versionName);
            // From here on, each getString runs inside its setter call, so a missing key leaves
            // the earlier fields set and the later ones null.
            tencentInfo.setApkId(object.getString("apkId"));
            tencentInfo.setApkMd5(object.getString("apkMd5"));
            tencentInfo.setAverageRating(object.getString("averageRating"));
            tencentInfo.setChannelId(object.getString("channelId"));
            tencentInfo.setParentId(object.getString("parentId"));
            tencentInfo.setTotalDownloadTimes(object.getString("totalDownloadTimes"));
            tencentInfo.setSummary(object.getString("editorIntro"));
        } catch (Exception e) {
            // Catches every Exception, including JSONException for missing keys, so callers
            // receive an object rather than an error and can detect early failure through isEmpty.
            DebugLog.e(TAG, "parse tencent detail info is error ");
        }
        return tencentInfo;
    }

    public String getApkId() {
        return apkId;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public String getTotalDownloadTimes() {
        return totalDownloadTimes;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTotalDownloadTimes(String totalDownloadTimes) {
        this.totalDownloadTimes = totalDownloadTimes;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "TencentSurpriseAppDetailInfo [apkId=" + apkId + ", apkMd5=" + apkMd5 + ", averageRating=" + averageRating + ", channelId=" + channelId
                + ", parentId=" + parentId + ", totalDownloadTimes=" + totalDownloadTimes + "]" + super.toString();
    }

}
