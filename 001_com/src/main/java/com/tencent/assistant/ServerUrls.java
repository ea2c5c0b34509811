package com.tencent.assistant;

/**
 * Base URLs selected by AppContext's server index 0, 1 or 2.
 */
public final class ServerUrls {
   public static String csServerUrl;
   public static String defaultServerUrl;
   public static String kfServerUrl;

   static {
      kfServerUrl = "http://kf.api.example:80";
      csServerUrl = "http://cs.api.example:80";
      defaultServerUrl = "http://api.example:80";
   }
}
