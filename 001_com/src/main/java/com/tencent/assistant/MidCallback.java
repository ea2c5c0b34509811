/*
 * Receives the asynchronous result of the MID request started by AppContext. It logs either the
 * error code and message or the returned value under the tag MID.
 */
package com.tencent.assistant;

import android.util.Log;

import com.mid.sdk.client.api.MidListener;

class MidCallback implements MidListener {
   final AppContext appContext;

   MidCallback(AppContext appContext) {
      this.appContext = appContext;
   }

   @Override
   public void onError(int code, String message) {
      String text = "get mid failed, error code:" + code + " ,msg:" + message;
      Log.e("MID", text);
   }

   @Override
   public void onSuccess(Object result) {
      String text = "get mid from midService:" + result;
      Log.d("MID", text);
   }
}
