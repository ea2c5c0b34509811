/*
 * Collects constants shared by the clock code, such as the broadcast action, intent extra and
 * preference keys, file names and numeric tuning values, plus two mutable statics. The resource
 * path starts at the cache folder under the amisystem package's data directory. It is replaced by
 * setResFilePath, which ClockView and ClockUtils.setResPath call. The welcome-animation flag
 * starts true and is read through ClockUtils.needWelcomAnimWhenAdded.
 */
package com.obtatec.amisystem.clock3d.utils;

public class Configs{
	/**
	 * The default client package, used when a change-view intent is null or carries no
	 * EXTRA_KEY_CLOCK_CLIENT_PACKAGE_NAME extra.
	 */
	public static final String CLOCK_CLIENT_PACKAGE_NAME = "com.obtatec.change";
	
	public static final String EXTRA_KEY_CLOCK_CLIENT_PACKAGE_NAME = "clock_client_package_name";

	public static final String SHARE_PREFERENCE_CLOCK = "clock_data";
	public static final String KEY_CLOCK_PATH = "clock_path";
	public static final String KEY_JAR = "key_jar";
	public static final String KEY_CLASS_NAME = "key_class_name";
	public static final String KEY_CLOCK_ID = "clock_id";
	public static final String DEBUG_LOG_TEST_FILE_NAME = "/sdcard/Amigo/Creative/creative0123456789";

	public static final String CLOCK_CLIENT_ORIGIN_FILE_DIR_ID = "000";
	public static final String CLOCK_CACHE_DIR_NAME = "clock_res";
	/**
	 * The action of the broadcast that ChangeClock3dViewReceiver listens for before rebuilding the
	 * clock.
	 */
	public static final String ACTION_CLOCK3D_CHANGE_VIEW = "com.obtatec.amisystem.clock3d.changeview";
	/**
	 * A single Unicode character, returned by ClockUtils.getTemperatureUnitByCentigrade.
	 */
	public static final String TEMPERATURE_UNIT_CENTIGRADE = "\u2103";

		//时钟的配置文件名
		public static final String CLOCK_CONFIG_INFO_NAME = "config.gntxt";
		//半径
		public static final float RADIUS = 250f;
		//发生变化的阈值
		public static final float SENSOR_MIN_ANGLE_DELTA = 1f;

		public static final String SP_IS_WAVE_OPEN = "sp_is_wave_open";
		public static final String SP_IS_GRAVITYSENSSOR_OPEN = "sp_is_gravitysenssor_open";
		//3d时钟资源在assets中的所在目录
		public final static String DEFAULT_CLOCK3D_RES_ASSETS_DIR = "DefaultClock3DRes";
		public final static String CLOCK3D_DEFAULT_TYPEFACE_ASSET_PATH = "clock3d_default_typeface_path.gntxt"; 
		public final static String SP_FILE_NAME_SWITCH = "sp_file_name_switch";
		
		private static String sResFilePath = "/data/data/com.obtatec.amisystem/" + CLOCK_CACHE_DIR_NAME;
		private static boolean sIsNeedWelcomeAnimWhenAdded = true;

	public static String getResFilePath() {
		return sResFilePath;
	}

	public static boolean isNeedWelcomeAnimWhenAdded() {
		return sIsNeedWelcomeAnimWhenAdded;
	}

	public static void setIsNeedWelcomeAnimWhenAdded(boolean istrue) {
		sIsNeedWelcomeAnimWhenAdded = istrue;
	}
	
    public static void setResFilePath(String resFilePath){
		sResFilePath = resFilePath;
	} 
}
