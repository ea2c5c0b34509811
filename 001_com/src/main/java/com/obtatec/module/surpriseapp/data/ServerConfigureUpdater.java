/*
 * Runs one configuration refresh on a background thread: it fetches JSON through its owner and
 * applies it only when the config's ver differs from the saved version. Scalar values that changed
 * are saved to preferences and to the owner's static fields. Folder display modes and URLs are
 * merged into a list of FolderSettingInfo, which is then written to the store. Only a server
 * fetch, not the bundled default, saves the new version and update time and notifies listeners.
 */
package com.obtatec.module.surpriseapp.data;

import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.localdata.SurpriseAppDatabase;
import com.obtatec.module.surpriseapp.net.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ServerConfigureUpdater implements Runnable {

    private boolean isDefaultConfig = false;
    final ServerConfigure owner;

    public ServerConfigureUpdater(ServerConfigure context, boolean isDefault) {
        this.owner = context;
        this.isDefaultConfig = isDefault;
    }

    @Override
    public void run() {
        String jsonString = owner.fetchConfig(isDefaultConfig);
        DebugLog.debug("SurpriseApp.ServerConfigure", "jsonString string " + jsonString);
        try {
            if (jsonString != null) {
                JSONObject json = new JSONObject(jsonString);
                // A missing ver becomes 0. With no saved version getConfigVersion gives -1, so the
                // first config fetched always differs and is applied.
                int newVersion = JsonUtils.optInt(json, "ver", 0);
                int oldVersion = owner.getConfigVersion();
                if (oldVersion != newVersion) {
                    // Each scalar falls back to its current value, so a missing key counts as
                    // unchanged and nothing is written back for it.
                    int count = owner.getIntValue(json, "cnt", owner.appListSize);
                    int fre = owner.getIntValue(json, "upfre", owner.updateFrequence);
                    int listsize = owner.getIntValue(json, "listsize", owner.listViewSize);
                    String sappUrl = owner.getStringValue(json, "appurl");
                    int sappdisplay = owner.getIntValue(json, "appdisplay", 1);
                    String aappurl = owner.getStringValue(json, "deturl");
                    // getJSONObject throws when either folder map is missing. The run then ends in
                    // the catch block before any preference or store write.
                    JSONObject appdisplayFolder = json.getJSONObject("appdisplay.folder");
                    JSONObject appurlFolder = json.getJSONObject("appurl.folder");
                    if (count != owner.appListSize) {
                        GnUtils.putIntPref(owner.mContext, ServerConfigure.APP_LIST_SIZE_KEY, count);
                        owner.appListSize = count;
                    }
                    if (fre != owner.updateFrequence) {
                        GnUtils.putIntPref(owner.mContext, ServerConfigure.UPDATE_FREQUENCE_KEY, fre);
                        owner.updateFrequence = fre;
                    }
                    if (listsize != owner.listViewSize) {
                        GnUtils.putIntPref(owner.mContext, ServerConfigure.LIST_VIEW_SIZE_KEY, listsize);
                        owner.listViewSize = listsize;
                    }
                    // The stored app list URL comes from deturl. appurl is used only for the
                    // default category's folder setting.
                    if (!GnUtils.isNull(aappurl) && !aappurl.equals(owner.appListUrl)) {
                        GnUtils.putStringPref(owner.mContext, ServerConfigure.APP_LIST_URL_KEY, aappurl);
                        owner.appListUrl = aappurl;
                    }
                    List<FolderSettingInfo> resultList = new ArrayList<FolderSettingInfo>();
                    // The default category entry goes first, carrying the top-level display mode
                    // (1 when absent) and appurl.
                    FolderSettingInfo folderSetting = new FolderSettingInfo(SurpriseAppDatabase.DEFAULT_CATEGORY_ID);
                    folderSetting.setDisplayMode(sappdisplay);
                    folderSetting.setUrl(sappUrl);
                    resultList.add(folderSetting);
                    String foldersDisplayText = appdisplayFolder.toString();
                    String folderUrlsText = appurlFolder.toString();
                    DebugLog.debug("SurpriseApp.ServerConfigure", " foldersDisplay s " + foldersDisplayText + " folderUrls " + folderUrlsText);
                    Iterator<String> foldersDisplay = appdisplayFolder.keys();
                    Iterator<String> folderUrls = appurlFolder.keys();
                    // Display entries are added first, without a URL; the URL pass then fills
                    // matching ids or appends URL-only entries. Example: display {f3:2} with URLs
                    // {f3:x, f4:y} gives 3 with mode 2 and URL x, and 4 with mode -1 and URL y.
                    while (foldersDisplay.hasNext()) {
                        String key = foldersDisplay.next();
                        int categoryId = owner.parseCategoryId(key);
                        int fappdisplay = JsonUtils.optInt(appdisplayFolder, key, 1);
                        FolderSettingInfo f = new FolderSettingInfo(categoryId);
                        f.setDisplayMode(fappdisplay);
                        resultList.add(f);
                    }
                    while (folderUrls.hasNext()) {
                        String key = folderUrls.next();
                        int categoryId = owner.parseCategoryId(key);
                        String fappurl = JsonUtils.optString(appurlFolder, key, "");
                        owner.updateFolderUrl(categoryId, fappurl, resultList);
                    }
                    DebugLog.debug("SurpriseApp.ServerConfigure", "updateConfig reslut is " + resultList.toString());
                    // reset runs before the new list is written, and the store then receives every
                    // entry built above.
                    owner.dataStore.reset();
                    owner.dataStore.updateFolderSettings(resultList);
                    // The default path skips this block, leaving config_version at its previous
                    // value and listeners unnotified.
                    if (!isDefaultConfig) {
                        SurpriseUtils.putIntPref(owner.mContext, "config_version", newVersion);
                        SurpriseUtils.putStringPref(owner.mContext, "config_update_time",
                                SurpriseUtils.getCurrentDateString());
                        owner.notifyListeners(true);
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.exception("SurpriseApp.ServerConfigure", "check and update sever url fail. error: ", e);
        }
    }
}
