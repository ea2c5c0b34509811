/*
 * Keeps the SDK's Android context as a lazily created singleton. On construction it starts an
 * asynchronous MID request and loads the saved server index through ConfigManager.
 * getServerAddress maps that index to a ServerUrls base URL, and getValue reads strings from an
 * integer-keyed map supplied from outside.
 */
package com.tencent.assistant;

import android.content.Context;

import com.mid.sdk.client.api.MidService;
import com.tencent.assistant.supersdk.core.SdkManager;

import java.util.Map;

public class AppContext {
   private static AppContext instance;
   private Context context;
   private boolean initialized;
   private int serverIndex;
   private Map valueMap;

   public AppContext(Context context) {
      this.serverIndex = 0;
      this.initialized = false;
      this.context = context;
      // The instance is published before the init calls. ConfigManager's constructor, reached from
      // loadServerAddress, then gets this object from getInstance instead of building a second
      // AppContext.
      instance = this;
      this.initMidService(context);
      this.loadServerAddress();
      this.initialized = true;
   }

   public static AppContext getInstance() {
      if(instance == null) {
         instance = new AppContext(SdkManager.getInstance().getContext());
      }

      return instance;
   }

   private void initMidService(Context context) {
      MidService.enableDebug(false);
      MidCallback callback = new MidCallback(this);
      MidService.requestMid(context, callback);
   }

   private void loadServerAddress() {
      this.serverIndex = ConfigManager.getInstance().getServerAddress();
   }

   public Context getContext() {
      return this.context;
   }

   /**
    * Returns null both when no map has been set and when the key is absent. Keys are looked up as
    * boxed Integers.
    */
   public String getValue(int key) {
      String value;
      if(this.valueMap != null) {
         value = (String)this.valueMap.get(Integer.valueOf(key));
      } else {
         value = null;
      }

      return value;
   }

   public void setValueMap(Map valueMap) {
      this.valueMap = valueMap;
   }

   public void setServerIndex(int serverIndex) {
      // Writes to ConfigManager only when the index actually changes, so repeating the current
      // index causes no database write.
      if(this.serverIndex != serverIndex) {
         this.serverIndex = serverIndex;
         ConfigManager.getInstance().setServerAddress(this.serverIndex);
      }
   }

   public String getServerAddress() {
      String address = ServerUrls.defaultServerUrl;
      // Index 1 gives csServerUrl and 2 gives kfServerUrl. Index 0 and any other value fall back
      // to defaultServerUrl.
      switch(this.serverIndex) {
      case 0:
         address = ServerUrls.defaultServerUrl;
         break;
      case 1:
         address = ServerUrls.csServerUrl;
         break;
      case 2:
         address = ServerUrls.kfServerUrl;
         break;
      default:
         break;
      }

      return address;
   }
}
