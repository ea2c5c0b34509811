package com.tencent.assistant;

/**
 * Base URLs selected by AppContext's server index 0, 1 or 2. The app-store server is set by the
 * system property appstore.server (a server on this machine); the other two follow it unless set.
 */
public final class ServerUrls {
   public static String csServerUrl;
   public static String defaultServerUrl;
   public static String kfServerUrl;

   static {
      defaultServerUrl = System.getProperty("appstore.server", "http://localhost:8092");
      kfServerUrl = System.getProperty("appstore.kf.server", defaultServerUrl);
      csServerUrl = System.getProperty("appstore.cs.server", defaultServerUrl);
   }
}
