/*
 * Persists settings through ConfigStorage. String values are mirrored in an in-memory
 * ConcurrentHashMap keyed as group + "_" + key, which is filled from the store when the singleton
 * is built. Byte blobs go straight to the store. String and int reads come only from the cache.
 * Writes update the cache first, then try a store update and fall back to an insert. The timer
 * configuration is a JCE-encoded blob decoded on read.
 */
package com.tencent.assistant;

import com.tencent.assistant.db.table.ConfigStorage;
import com.tencent.assistant.util.JceDecoder;
import com.tencent.assistant.protocol.jce.SuperAppSDK.TimerConfig;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
   private static volatile ConfigManager instance;
   private ConcurrentHashMap cache;
   private ConfigStorage store;

   private ConfigManager() {
      this.cache = new ConcurrentHashMap();
      // Calls back into AppContext. When reached from AppContext's constructor, this returns the
      // AppContext still under construction.
      this.store = new ConfigStorage(AppContext.getInstance().getContext());
      this.loadCache();
   }

   public static synchronized ConfigManager getInstance() {
      if(instance == null) {
         instance = new ConfigManager();
      }

      return instance;
   }

   public TimerConfig getTimerConfig() {
      byte[] data = this.getBytes("st_center_config");
      // An absent or empty blob yields null without attempting a decode.
      if(data != null && data.length > 0) {
         return (TimerConfig)JceDecoder.decode(data, TimerConfig.class);
      }

      return null;
   }

   public void setServerAddress(int serverIndex) {
      this.putDefault("server_address", serverIndex);
   }

   public void saveBytes(String key, byte[] data) {
      // Insert a new row only when no existing one was updated.
      if(!this.store.updateBlob("", key, "", data)) {
         this.store.insertBlob("", key, "", data);
      }
   }

   public void saveTimerConfig(byte[] data) {
      this.saveBytes("st_center_config", data);
   }

   public boolean putValue(String group, String key, Object value) {
      this.cache.put(group + "_" + key, String.valueOf(value));
      // Returns the insert result only when the update reported no change. A successful update
      // yields false.
      return !this.store.updateValue(group, key, String.valueOf(value))
            ? this.store.insertValue(group, key, String.valueOf(value))
            : false;
   }

   public byte[] getBytes(String key) {
      return this.store.queryBlob("", key);
   }

   public void loadCache() {
      this.store.loadValues(this.cache);
   }

   /**
    * Example: with cache entry "_server_address" = "1", getInt("", "server_address", 0) returns 1.
    * A non-numeric cached value throws NumberFormatException, which is caught, so the passed
    * default comes back.
    */
   public int getInt(String group, String key, int defaultValue) {
      try {
         defaultValue = Integer.valueOf(this.getString(group + "_" + key, Integer.valueOf(defaultValue)));
      } catch (NumberFormatException e) {
      }

      return defaultValue;
   }

   public int getServerAddress() {
      return this.getIntValue("server_address", 0);
   }

   public String getString(String key, Object defaultValue) {
      // A missing key returns the default converted to a string, which getInt then parses back.
      return this.cache.containsKey(key) ? (String)this.cache.get(key) : String.valueOf(defaultValue);
   }

   public boolean putDefault(String key, Object value) {
      return this.putValue("", key, value);
   }

   public int getIntValue(String key, int defaultValue) {
      return this.getInt("", key, defaultValue);
   }
}
