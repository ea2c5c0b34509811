/*
 * Chooses and loads the clock plugin implementation. In preview mode the public
 * getClockViewInstance uses ClockUtils' preview values directly. Otherwise it tries four sources
 * in order: values stored in the client package's SharedPreferences, the config.gntxt file in the
 * app resource directory, the default clock copied from assets, and finally ExceptionClock.
 * Loading means reading a class from a jar through DexClassLoader and calling its (Context,
 * Clock3dDragWidgetLayer) constructor. Every caching step deletes the target directory before
 * copying, so a successful cache replaces whatever was there before.
 */
package com.obtatec.amisystem.clock3d;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obtatec.amisystem.clock3d.utils.ClockUtils;
import com.obtatec.amisystem.clock3d.utils.Configs;
import com.obtatec.amisystem.helper.FileHelper;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.helper.ReflectionHelper;
import com.obtatec.amisystem.plugin3d.IGioneePlugin3D;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Properties;

public class ClockFactory {
	private static final String TAG = "ClockFactory";
	
	/**
	 * Deletes the app's resource directory and then copies the clock resources into it. If the
	 * delete fails, the copy is skipped and the method returns false.
	 */
	private static boolean cacheClockRes(Context context, String clockResFilePath) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		boolean isCopyOK = false;
		
		String targetPath = ClockUtils.getCurrentAppResFilePathDir(context);
		isCopyOK = FileHelper.deleteFolder(targetPath);
		if (isCopyOK) {
			isCopyOK = FileHelper.copyFolder(clockResFilePath, targetPath);
		}
		
		return isCopyOK;
	}
	
	/**
	 * Same delete-then-copy as cacheClockRes, but the source is the "DefaultClock3DRes" asset
	 * folder.
	 */
	private static boolean cacheClockResFromAsset(Context context) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		boolean isCopyOK = false;
		
		String targetPath = ClockUtils.getCurrentAppResFilePathDir(context);
		isCopyOK = FileHelper.deleteFolder(targetPath);
		if (isCopyOK) {
			isCopyOK = FileHelper.copyFolderFromAssets(context, "DefaultClock3DRes", targetPath);
		}
		
		return isCopyOK;
	}
	
	/**
	 * Returns a context for the client package. If the client is a different package whose
	 * signature does not match this one, it throws NameNotFoundException, which getClockViewFromSP
	 * treats as no result. If the client is the same package, the signature check is skipped.
	 */
	private static Context getClientContext(Context context) throws PackageManager.NameNotFoundException {
		String clientPackageName = ClockUtils.getClockClientPackageName();
		LogHelper.d(TAG, LogHelper.getThreadName() + "clientPackageName-" + clientPackageName);
		
		Context clientContext = context;
		LogHelper.d(TAG, LogHelper.getThreadName() + "context.toString()-" + context.toString());
		
		if (!context.getPackageName().equals(clientPackageName)
				&& context.getPackageManager().checkSignatures(context.getPackageName(), clientPackageName)
				!= PackageManager.SIGNATURE_MATCH) {
			throw new PackageManager.NameNotFoundException(clientPackageName);
		}
		clientContext = 
				context.createPackageContext(clientPackageName, 0);
		
		return clientContext;
	}
	
	private static IGioneePlugin3D getClockViewFromSP(Context context, Clock3dDragWidgetLayer layer) {
		IGioneePlugin3D clockView = null;
		
		try {
			Context clientContext = getClientContext(context);
			SharedPreferences sp = clientContext.getSharedPreferences(
					"clock_data", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
			
			// Every key defaults to the string "null", and that string is treated as a missing
			// value.
			String copyResFilePath = sp.getString("clock_path", "null");
			String fileDirName = sp.getString("clock_id", "null");
			String dexJarName = sp.getString("key_jar", "null");
			String className = sp.getString("key_class_name", "null");
			LogHelper.d(TAG, LogHelper.getThreadName() + "copyResFilePath--" + copyResFilePath + ",fileDirName--" + fileDirName + ", className: " + className);
			
			// 如果类名是"null"或null就返回默认时钟，如果拷贝失败就返回null
			if ("null".equals(className) || className == null) {
				clockView = getDefaultClockViewFromCurrentClient(context, layer);
			} else {
				if (FileHelper.isDirectoryHasContent(copyResFilePath)) {
					if (cacheClockRes(context, copyResFilePath)) {
						// The jar is loaded from Configs.getResFilePath(); clock_path is used only
						// as the source of the resource copy.
						clockView = getClockViewInstance(context, layer, 
								Configs.getResFilePath(), fileDirName, dexJarName, className);	
					} else {
						LogHelper.d(TAG, LogHelper.getThreadName() + "cacheClockRes failed");
					}
				} 
			}	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			
			LogHelper.d(TAG, LogHelper.getThreadName() + "NameNotFoundException-" + e.getMessage());
		}
		
		return clockView;
	}
	
	public static IGioneePlugin3D getClockViewInstance(Context context, Clock3dDragWidgetLayer layer) {
		IGioneePlugin3D clockView = null;
		
		// Preview mode has no fallbacks, so this branch can return null.
		if (ClockUtils.isPreview()) {
			LogHelper.d(TAG, LogHelper.getThreadName() + "isPreview=true--" 
				+ " sResFilePathDir-" + ClockUtils.getPreResFilePathDir()
				+ " sFileDirName-" + ClockUtils.getPreFileDirName()
				+ " sDexJarName-" + ClockUtils.getPreDexJarName()
				+ " sClassName-" + ClockUtils.getPreClassName());
			clockView = getClockViewInstance(context, layer, 
					ClockUtils.getPreResFilePathDir(), ClockUtils.getPreFileDirName(), ClockUtils.getPreDexJarName(), ClockUtils.getPreClassName());
		} else {
			clockView = getClockViewFromSP(context, layer);
			
			if (ObjectHelper.isNull(clockView)) {
				LogHelper.d(TAG, LogHelper.getThreadName() + "did not get an instance from sp,get from data/data");
				clockView = getClockViewInstanceFromDataConfigFile(context, layer);
			}
			
			if (ObjectHelper.isNull(clockView)) {
				LogHelper.d(TAG, LogHelper.getThreadName() + "did not get an instance from data/data,get from default clock");
				clockView = getDefaultClockViewFromCurrentClient(context, layer);
			}
			
			if (ObjectHelper.isNull(clockView)) {
				LogHelper.d(TAG, LogHelper.getThreadName() + "did not get an instance from default clock,get from ExceptionClock");
				// ExceptionClock is the last resort, so the non-preview path never returns null.
				clockView = new ExceptionClock(context, layer);
			}
		} 
		
		return clockView;
	}
	
	/**
	 * Builds the jar path as resFilePathDir + "/" + dexJarName; for example, "/r" and "c.jar" give
	 * "/r/c.jar". The loader's parent is the app's class loader, so classes the app already has
	 * are resolved through the parent first. The class must have a public (Context,
	 * Clock3dDragWidgetLayer) constructor. Any exception, including a missing class or constructor
	 * or a failed cast, leaves the result null.
	 */
	private static IGioneePlugin3D getClockViewInstance(Context context, Clock3dDragWidgetLayer layer,
            String resFilePathDir, String fileDirName, String dexJarName, String clockViewClassName) {
        IGioneePlugin3D clockView = null;

        String clazzJarPath = resFilePathDir + "/" + dexJarName;
        File dexOutputDir = getDexOutputDir(context, fileDirName);
        LogHelper.d(TAG, "clazzJarPath--" + clazzJarPath + ",," + "dexOutputDir--"
                + dexOutputDir);
        File dexfile = new File(clazzJarPath);
        LogHelper.d(TAG, clazzJarPath + " exist?" + dexfile.exists());
        // The loader is created even if the jar file does not exist; that failure only shows up at
        // loadClass and is caught there.
        DexClassLoader loader = new DexClassLoader(dexfile.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null, context.getClassLoader());

        LogHelper.d(TAG, "ready to load class");
        try {
            Class<?> cls = loader.loadClass(clockViewClassName);
            Constructor<?> constructor = cls.getConstructor(
                    new Class[] { Context.class, Clock3dDragWidgetLayer.class });

            LogHelper.d(TAG, "  loaded class constructor.getName()--" + constructor.getName());
            clockView = (IGioneePlugin3D) constructor.newInstance(context, layer);
        } catch (Exception e) {
            LogHelper.d(TAG, LogHelper.getThreadName() + "Exception--" + e.getMessage());
        }

        return clockView;
    }
	
	/**
	 * Reads FileDirName, DexJarName and ClassName from config.gntxt in the app resource directory,
	 * each defaulting to "null". If the file is missing or unreadable, it returns null.
	 */
	private static IGioneePlugin3D getClockViewInstanceFromDataConfigFile(Context context, Clock3dDragWidgetLayer layer) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		String targetPath = ClockUtils.getCurrentAppResFilePathDir(context);
		String configFileFullPathName = targetPath+ "/" +"config.gntxt";
		
		Properties properties = new Properties();
		try {
			//读取配置文件/data/data/目录下的
			properties.load(new FileInputStream(configFileFullPathName));
			
			String fileDirName = properties.getProperty("FileDirName", "null");
			String dexJarName = properties.getProperty("DexJarName", "null");
			String clockViewClassName = properties.getProperty("ClassName", "null");
			
			// 把类名中的当前包名替换为 com.obtatec.amisystem
            String tmp = context.getPackageName();
            // Replaces every occurrence of the current package name in the class name. For
            // example, with package "a.b", "a.b.clock.C" becomes "com.obtatec.amisystem.clock.C".
            if (clockViewClassName.contains(tmp)) {
                clockViewClassName = clockViewClassName.replace(tmp, "com.obtatec.amisystem");
            }
            // Missing properties stay "null", so loading fails and getClockViewInstance returns
            // null.
            return getClockViewInstance(context, layer, 
            		Configs.getResFilePath(), fileDirName, dexJarName, clockViewClassName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		LogHelper.d(TAG, LogHelper.getThreadName() + "config.gntx is not exist or something else is wrong");
		return null;
	}
	
	private static IGioneePlugin3D getDefaultClockViewFromCurrentClient(Context context, Clock3dDragWidgetLayer layer) {
		// Copies the default clock from assets over the resource directory, then loads it through
		// the config.gntxt file that came with it.
		boolean isCopyOK = cacheClockResFromAsset(context);
		return isCopyOK ? getClockViewInstanceFromDataConfigFile(context, layer) : null;
	}
	
	/**
	 * On API 21 and later, the Context getCodeCacheDir method is called by reflection, and that
	 * one directory is used whatever fileDirName is. If the reflection throws, or on older APIs, a
	 * private app directory named "clockview_" + fileDirName is used; for example, "c1" gives
	 * "clockview_c1".
	 */
	private static File getDexOutputDir(Context context, String fileDirName) {
		File dexOutputDir = null;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Object returnedObject = null;
			try {
				returnedObject = ReflectionHelper.
									getMethodReturnObject(ObjectHelper.getClassName(Context.class), context, "getCodeCacheDir");
			} catch (Exception e) {
				LogHelper.d(TAG, LogHelper.getThreadName() + "did not get the returnedObject ,Exception-" + e.getMessage());
				e.printStackTrace();
				
				// 在异常中就使用旧的方式来获取了
				return context.getDir("clockview_" + fileDirName, Context.MODE_PRIVATE);
			}
			
			LogHelper.d(TAG, LogHelper.getThreadName() + " got the returnedObject");
			dexOutputDir = (File) returnedObject;
		} else {
			dexOutputDir = context.getDir("clockview_" + fileDirName, Context.MODE_PRIVATE);
		}
		
		return dexOutputDir;
	}
}
