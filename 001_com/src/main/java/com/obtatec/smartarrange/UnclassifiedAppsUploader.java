/*
 * Uploads a list of package names to the classification endpoint and applies the reply. Apps in
 * the reply are removed from the stored unclassified list, and the category data is refreshed if
 * its version changed. It runs on the manager's handler thread and uses the given list or, when
 * none was given, the model's stored list. The manager's isRequesting flag stays set while the
 * request is in flight.
 */
package com.obtatec.smartarrange;

import com.android.launcher2.DebugLog;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnclassifiedAppsUploader implements Runnable {
    final SmartArrangeManager manager;
    /**
     * May be null, which means the stored list is read at run time.
     */
    final List apps;

    UnclassifiedAppsUploader(SmartArrangeManager smartarrangemanager, List list) {
        manager = smartarrangemanager;
        apps = list;
    }

    @Override
    public void run() {
        List tempApps = null;
        if (apps != null) {
            tempApps = apps;
        } else {
            tempApps = manager.getUnclassifiedApps();
        }
        // An empty list skips the request entirely, so neither isRequesting nor the model's
        // refresh state is touched.
        if (tempApps.size() == 0) {
            DebugLog.d("SmartArrangeService", "unclassified apps size is 0");
        } else {
            // Paired with finishUpdate in the finally block below.
            SmartArrangeModel.getInstance(manager.mContext).refreshData();
            manager.isRequesting = true;
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray(tempApps);
            try {
                // Only key p is sent; unlike the full request there is no version here.
                json.put("p", jsonArray);
                HashMap params = new HashMap();
                String url = manager.isTestServer() ?
                        SmartArrangeManager.TEST_APP_CATE_URL :
                        SmartArrangeManager.APP_CATE_URL;
                url = manager.buildUrl(url, params);
                String jsonData = manager.postJson(url, json.toString());
                DebugLog.d("SmartArrangeService", (new StringBuilder())
                        .append("request unclassified apps data --> ").append(jsonData)
                        .toString());
                if (jsonData == null) {
                    return;
                }
                AppDefaultData defaultData = manager.parseAppsData(manager.mContext, jsonData);
                if (defaultData == null) {
                    return;
                } else {
                    // Removes the apps in the reply from the stored list, then checks the category
                    // version, which may make a blocking GET on this thread.
                    manager.saveAppsData(manager.mContext, defaultData);
                    manager.checkClassificationVersion(defaultData.getGroupVersion());
                    SmartArrangeModel.getInstance(manager.mContext).finishUpdate();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including the early returns and caught exceptions, so the
                // flag is cleared even when the POST fails.
                SmartArrangeModel.getInstance(manager.mContext).finishUpdate();
                manager.isRequesting = false;
            }
        }
    }
}
