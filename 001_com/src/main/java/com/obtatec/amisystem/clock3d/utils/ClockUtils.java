/*
 * Holds process-wide static state for the clock plugin: the preview flag, the client package name
 * and the resource path, jar and class names, plus helpers that measure text and start other apps.
 * The preview flag gates every navigation helper through the canGoto methods, and through
 * setPreview it also decides whether the flashlight may be used. setResPath stores the four
 * resource values and pushes the path into Configs, so code that reads Configs.getResFilePath sees
 * the same directory. All fields are plain statics without synchronization and are shared by every
 * caller in the process.
 */
package com.obtatec.amisystem.clock3d.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.Toast;

import com.obtatec.amisystem.helper.ConfigHelper;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.weather3d.utils.PackageHelper;
import com.obtatec.amisystem.helper.ReflectionHelper;
import com.obtatec.amisystem.helper.WindowHelper;
import com.mediatek.ngin3d.Text;

public class ClockUtils {
	private static final String TAG = "ClockUtils";
	
	//时钟插件版本号
	private static final String CLOCK_PLUGIN_VERSION = "3.0.4.b";
	//时钟插件版本信息
	private static final String CLOCK_PLUGIN_VERSION_DESCRIPTION =
			"当3D时钟或者天气或者创意插件抛出异常的时候，主动将该View从桌面删除，并且将其从数据库删除";
	//当前时钟资源的路径
	private static String sPreResFilePathDir = "/sdcard/.SBClock/origin"; 
	//当前时钟资源的路径中，文件夹的名称
	private static String sPreFileDirName = "origin";
	//当前时钟资源的路径中，jar包名称
	private static String sPreDexJarName = "ClockView.jar";
	//当前jar包中，调用类的名称
	private static String sPreClassName = "ClockView";
	//是否是预览界面
	private static boolean sIsPreview = false;
	/**
	 * Starts at the default package and is overwritten by ClockView on each view change.
	 */
	private static String sClockClientPackageName = Configs.CLOCK_CLIENT_PACKAGE_NAME;
	
	/**
	 * 获取当前时钟创意插件的版本
	 * @return 版本号
	 */
	public static String getClockPluginVersion(){
		return CLOCK_PLUGIN_VERSION;
	}
	
	/**
	 * 获取当前时钟创意插件的版本信息
	 * @return 版本号说明
	 */
	public static String getClockPluginVersionDescription(){
		return CLOCK_PLUGIN_VERSION_DESCRIPTION;
	}

	/**
	 * All three canGoto checks give the same answer: navigation is allowed only outside preview.
	 */
	public static boolean canGotoClockApp() {
		return !isPreview();
	}

	public static boolean canGotoLabel() {
		return !isPreview();
	}

	public static boolean canGotoWeatherApp() {
		return !isPreview();
	}

	public static boolean isPreview() {
		return sIsPreview;
	}

	public static boolean needWelcomAnimWhenAdded() {
		return Configs.isNeedWelcomeAnimWhenAdded();
	}

	/**
	 * 资源的缓存路径
	 * 
	 * @return 缓存路径
	 */
	public static String getClockResFilePath() {
		return Configs.getResFilePath();
	}

	public static String getTemperatureUnitByCentigrade() {
		return Configs.TEMPERATURE_UNIT_CENTIGRADE;
	}

	/**
	 * 计算并获取文字textview的宽度
	 * 
	 * @param text
	 *            文字textview
	 * @return 估算的宽度
	 */
	public static float getTextWidth(Text text) {
		// Estimates the width rather than measuring it, as character count times window aspect
		// ratio times text size. For example, 5 characters at size 20 on a 1080 by 1920 window
		// give 5 × 0.5625 × 20 = 56.25.
		int len = text.getText().length();
		float textSize = text.getTextSize();
		// The cast to float keeps the division from truncating; with integer division, 1080 / 1920
		// would be 0 and every width would be 0.
		float scale = WindowHelper.getWindowWidth()
				/ (float) WindowHelper.getWindowHeight();
		float width = len * scale * textSize;
		LogHelper.d(TAG, LogHelper.getThreadName() + "text.getText()-"
				+ text.getText() + " len-" + len + " textSize-" + textSize
				+ " scale-" + scale + " width-" + width + "");
		return width;
	}

	/**
	 * 文字框中文字的宽度
	 * 
	 * @param text
	 *            文字信息
	 * @return 宽度
	 */
	public static float getTextPaintRectWidth(String text) {
		int lenth = text.length();
		// A default Paint is used, so the bounds reflect its default text size and typeface, not
		// those of any displayed text node.
		Paint paint = new Paint();
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, lenth, rect);
		LogHelper.d(TAG, "text-" + text + "height:" + rect.height() + "width:"
				+ rect.width());
		return (float) rect.width();
	}

	/**
	 * 跳转到便签
	 * 
	 * @param context
	 *            上下文环境
	 */
	public static void gotoLabel(Context context) {
		// Does nothing in preview. If the target activity cannot be started, the exception is
		// caught and a short toast is shown instead.
		if (canGotoLabel()) {
			ComponentName comp = new ComponentName("com.obtatec.note",
					"com.obtatec.note.HomeActivity");
			Intent intent = new Intent();
			intent.setComponent(comp);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				LogHelper.d(TAG, LogHelper.getThreadName() + e.getMessage());
				Toast.makeText(context, "no gionee note , please download that",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
	
	public static String getCurrentAppResFilePathDir(Context context) {
		String packageName = PackageHelper.getCurrentAppPackageName(context);
		StringBuilder builder = new StringBuilder();
		// Builds /data/data/<package>/clock_res for the current app's package; ClockView sets this
		// as the resource path when not in preview.
		builder.append("/data/data").append("/").append(packageName)
				.append("/").append(Configs.CLOCK_CACHE_DIR_NAME);
		String result = builder.toString();
		LogHelper.d(TAG, LogHelper.getThreadName() + " result-" + result);
		return result;
	}

	/**
	 * 跳转到设置时钟的应用
	 * @param context
	 *            上下文环境
	 */
	public static void startupClock(Context context) {
		if (!canGotoClockApp()) {
			LogHelper.d(TAG, LogHelper.getThreadName() + "cant go to clock app");
			return;
		}

		LogHelper.d(TAG, LogHelper.getThreadName() + "can go to clock app");
		ComponentName component = new ComponentName(
				"com.android.deskclock",
				"com.android.deskclock.AlarmClock");
		ComponentName romComponentName = null;
		try {
			// The theme manager is reached only by reflection. A null result or any exception
			// falls back to the default AlarmClock component, so the intent always has a
			// component.
			Object obj = ReflectionHelper
					.getStaticMethodReturnObject(
							"com.android.launcher2.theme.ThemeFrameworkManager",
							"getSingleInstance");
			romComponentName = (ComponentName) ReflectionHelper
					.getMethodReturnObject(
							"com.android.launcher2.theme.ThemeFrameworkManager",
							obj, "getRomComponentName",
							new Class[] { ComponentName.class },
							new Object[] { component });
			if (ObjectHelper.isNotNull(romComponentName)) {
				LogHelper.d(TAG, LogHelper.getThreadName()
						+ "romComponentName is not null");
			} else {
				LogHelper.d(TAG, LogHelper.getThreadName()
						+ "romComponentName is  null");
				romComponentName = component;
			}
		} catch (Exception e) {
			LogHelper.d(TAG,
					LogHelper.getThreadName() + "romComponentName Exception-"
							+ e.getMessage());
			// 反射失败时使用默认的时钟组件
			romComponentName = component;
		}

		Intent intent = new Intent();
		intent.setComponent(romComponentName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setAction(Intent.CATEGORY_DESK_DOCK);
		// A failed start is caught and reported with a toast, so callers never see the exception.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context,"您使用的系统更改了android原生的内容，暂不支持进入闹钟设置页面", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public static boolean needLogDebug() {
		return ConfigHelper.isLogDebug();
	}

	/**
	 * 设定更换时钟的客户端的包名
	 */
	public static void setClockClientPackageName(String packageName) {
		sClockClientPackageName = packageName;
	}
	
	/**
	 * 获取更换时钟的客户端的包名
	 */
	public static String getClockClientPackageName(){
		return sClockClientPackageName;
	}
	
	/**
	 * Also tells ConfigHelper whether the flashlight may be used: it is blocked in preview and
	 * allowed otherwise.
	 */
	public static void setPreview(boolean isPreView){
		sIsPreview = isPreView;
		ConfigHelper.setCanUseFlashLight(!isPreView);
	}
	
	public static void setResPath(String resPath, String fileDirName, String dexJarName, String className){
		// Only the path reaches Configs; the folder, jar and class names stay here for the getters
		// below.
		ClockUtils.sPreResFilePathDir = resPath;
		ClockUtils.sPreFileDirName = fileDirName;
		ClockUtils.sPreDexJarName = dexJarName;
		ClockUtils.sPreClassName = className;
		
		//将数据传给Configs
		Configs.setResFilePath(sPreResFilePathDir);
	}
	
	public static String getPreResFilePathDir(){
		return sPreResFilePathDir;
	}
	
	public static String getPreFileDirName() {
		return sPreFileDirName;
	}
	
	public static String getPreDexJarName(){
		return sPreDexJarName;
	}
	
	public static String getPreClassName(){
		return sPreClassName;
	}
}
