/*
 * Parses the SDK's category-list reply into ListItemInfo objects, passes them through
 * SurpriseUtils.removeInstalledRecommendations, stores the result in
 * SurpriseAppManager.categoryLists and gives it to the listener. A nonzero error code, empty text,
 * an empty appList or a parse exception each report null and leave the stored list as it was.
 */
package com.obtatec.module.surpriseapp.request;

import static com.obtatec.module.surpriseapp.request.SurpriseAppManager.TAG;

import android.text.TextUtils;

import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.SurpriseUtils;
import com.obtatec.module.surpriseapp.data.AppCategoryList;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.net.JsonUtils;
import com.tencent.assistant.supersdk.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SurpriseListDetailCallback implements DataCallback {
    final SurpriseAppManager owner;
    private ResultListener listener;
    /**
     * Used both as the key for the stored list and as the category id given to each ListItemInfo.
     */
    private int categoryId;

    public SurpriseListDetailCallback(SurpriseAppManager surpriseAppManager,
    		int categoryId,ResultListener detailListener) {
        this.owner = surpriseAppManager;
        this.listener = detailListener;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(int req, int cmd, int errorCode, String result) {
    	DebugLog.d(TAG,"licf SurpriseListDetailInfoCallback onResponse req =" + req + " cmd = "+cmd + " errorCode = " + errorCode
                + " result " + result);
        if (errorCode == 0) {
            if(!TextUtils.isEmpty(result)){
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONArray throws when appList is absent, which lands in the catch and
                    // reports null.
                    JSONArray values= jsonObject.getJSONArray("appList");
                    if( values.length() != 0){
                        List<ListItemInfo> infos = new ArrayList<ListItemInfo>();
                        // A single top-level tagInfo, defaulting to empty, is given to every item.
                        String tagInfo = JsonUtils.optString(jsonObject, "tagInfo", "");
                        for(int i=0;i<values.length();i++){
                            infos.add(ListItemInfo.fromJson(values.getJSONObject(i),
                            		categoryId, tagInfo));
                        }
                        // The emptiness test above ran on the raw response, so the list stored
                        // here may hold fewer items than appList after this call.
                        SurpriseUtils.removeInstalledRecommendations(owner.mContext, infos);
                        AppCategoryList categoryList = new AppCategoryList(categoryId, infos);
                        // Replaces any earlier list for this category, so getSurpriseApp and
                        // indexOfApp see the new order from now on.
                        SurpriseAppManager.categoryLists.put(categoryId, categoryList);
                        
                        listener.onResult(categoryList);
                    } else {
                        listener.onResult(null);
                    }
                } catch(Exception e) {
                    DebugLog.e(TAG,"licf  SurpriseListDetailInfoCallback get error ", e);
                    listener.onResult(null);
                }
            } else {
                listener.onResult(null);
            }
        } else {
            DebugLog.d(TAG,"licf SurpriseListDetailInfoCallback,  return errorCode != 0 ");
            listener.onResult(null);
        }
    }
}
