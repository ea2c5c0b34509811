/*
 * Holds SDK-wide static state (app key, mode, user id, debug flag, one-time init flag) and builds
 * the JCE structures that describe the device, the SDK, the host app and the ROM. Each builder
 * creates a fresh object and passes its fields through ValueUtils helpers such as emptyIfNull and
 * unboxOrZero. The host, device and init paths reach the Android context through
 * AppContext.getInstance(), so that singleton is created on first use.
 */
package com.tencent.assistant;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.mid.sdk.client.api.MidService;
import com.tencent.assistant.util.DeviceInfo2;
import com.tencent.assistant.util.ValueUtils;
import com.tencent.assistant.protocol.jce.SuperAppSDK.DeviceInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.HostAppInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.ROMInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;

import java.util.ArrayList;

public class SuperAppInfo {
   private static String appKey;
   private static boolean debugEnabled;
   private static volatile boolean initialized;
   private static String mode;
   private static ArrayList pendingList;
   private static String userId;

   static {
      initialized = false;
      debugEnabled = false;
      pendingList = new ArrayList();
   }

   /**
    * Device identifiers come from DeviceInfo2. imei2 and imsi2 are never read from the device
    * here, so they only pass through emptyIfNull with whatever a new DeviceInfo holds.
    */
   public static DeviceInfo buildDeviceInfo() {
      DeviceInfo info = new DeviceInfo();
      info.brand = ValueUtils.emptyIfNull(Build.BRAND);
      info.imei1 = DeviceInfo2.getImei();
      info.imsi1 = DeviceInfo2.getImsi();
      // Normalized afterwards because the getImei and getImsi results are stored unchanged on the
      // lines above.
      info.imei1 = ValueUtils.emptyIfNull(info.imei1);
      info.imei2 = ValueUtils.emptyIfNull(info.imei2);
      info.imsi1 = ValueUtils.emptyIfNull(info.imsi1);
      info.imsi2 = ValueUtils.emptyIfNull(info.imsi2);
      String value = DeviceInfo2.getMacAddress();
      info.macAddr = ValueUtils.emptyIfNull(value);
      info.manufacture = ValueUtils.emptyIfNull(Build.MANUFACTURER);
      // Turns MID debug logging on, unlike the false set when AppContext started the MID request,
      // before reading the MID for this context.
      MidService.enableDebug(true);
      info.mid = ValueUtils.emptyIfNull(MidService.getMid(AppContext.getInstance().getContext()));
      value = DeviceInfo2.getModel();
      info.mode = ValueUtils.emptyIfNull(value);
      info.product = ValueUtils.emptyIfNull(Build.PRODUCT);
      // The x resolution takes the short screen side and the y resolution the long side, both read
      // from DeviceInfo2's static fields.
      info.xResolution = ValueUtils.unboxOrZero(Integer.valueOf(DeviceInfo2.screenShortSide));
      info.yResolution = ValueUtils.unboxOrZero(Integer.valueOf(DeviceInfo2.screenLongSide));
      return info;
   }

   /**
    * Builds a fixed SDK identity: version code 20100, name v2.0, and the build number from
    * getBuildNo.
    */
   public static SDKInfo buildSdkInfo() {
      SDKInfo info = new SDKInfo();
      String buildNo = getBuildNo();
      info.builderNum = ValueUtils.emptyIfNull(buildNo);
      info.channel = ValueUtils.emptyIfNull("SuperAppSDK");
      info.name = ValueUtils.emptyIfNull("SuperApp");
      info.subChannel = ValueUtils.emptyIfNull("APISDK");
      info.versionCode = ValueUtils.unboxOrZero(Integer.valueOf(20100));
      info.versionName = ValueUtils.emptyIfNull("v2.0");
      return info;
   }

   /**
    * If getPackageInfo returns null, the version fields keep HostAppInfo's defaults. If the
    * package is not found, the stack trace is printed and both fields go through the same helpers
    * with null input.
    */
   public static HostAppInfo buildHostAppInfo() {
      HostAppInfo info = new HostAppInfo();
      info.pkgName = AppContext.getInstance().getContext().getPackageName();
      info.appKey = ValueUtils.emptyIfNull(appKey);
      info.userId = ValueUtils.userOrDefault(userId);
      try {
         PackageInfo packageInfo = AppContext.getInstance().getContext().getPackageManager()
               .getPackageInfo(AppContext.getInstance().getContext().getPackageName(), 0);
         if (packageInfo != null) {
            info.versionCode = ValueUtils.unboxOrZero(Integer.valueOf(packageInfo.versionCode));
            info.versionName = ValueUtils.emptyIfNull(packageInfo.versionName);
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         info.versionCode = ValueUtils.unboxOrZero((Integer) null);
         info.versionName = ValueUtils.emptyIfNull(null);
      }
      return info;
   }

   public static ROMInfo buildRomInfo() {
      ROMInfo info = new ROMInfo();
      info.rootFlag = ValueUtils.unboxOrZero(Integer.valueOf(0));
      info.sysId = ValueUtils.emptyIfNull(DeviceInfo2.getAndroidId());
      info.sysVersionCode = ValueUtils.emptyIfNull(String.valueOf(Build.VERSION.SDK_INT));
      info.sysVersionName = ValueUtils.emptyIfNull(Build.VERSION.RELEASE);
      return info;
   }

   /**
    * Null or empty arguments are skipped, so each field keeps its previous value. These calls can
    * set a credential but never clear one.
    */
   public static void setCredentials(String appKey, String mode, String userId) {
      if(!TextUtils.isEmpty(appKey)) {
         SuperAppInfo.appKey = appKey;
      }

      if(!TextUtils.isEmpty(mode)) {
         SuperAppInfo.mode = mode;
      }

      if(!TextUtils.isEmpty(userId)) {
         SuperAppInfo.userId = userId;
      }
   }

   public static void setDebugEnabled(boolean enabled) {
      debugEnabled = enabled;
   }

   public static boolean isDebugEnabled() {
      return debugEnabled;
   }

   /**
    * The synchronized block and the volatile flag make the screen-metric setup run once even when
    * several threads call init. Later calls return without doing any work.
    */
   public static void init() {
      synchronized("NA") {
         if(!initialized) {
            System.currentTimeMillis();
            DeviceInfo2.initScreenMetrics(AppContext.getInstance().getContext());
            initialized = true;
         }
      }
   }

   public static boolean isInitialized() {
      return initialized;
   }

   public static String getAppKey() {
      return appKey;
   }

   public static String getMode() {
      return mode;
   }

   /**
    * For the literal shown, the placeholder check matches, so this returns "0000", which
    * buildSdkInfo stores as builderNum.
    */
   public static String getBuildNo() {
      String buildNo = "{BuildNo}";
      // The placeholder is still present when no build number was filled in.
      if(buildNo.contains("BuildNo")) {
         buildNo = "0000";
      }

      return buildNo;
   }
}
