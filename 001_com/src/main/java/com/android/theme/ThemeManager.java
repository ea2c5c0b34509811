/*
 * Exposes a process-wide theme service as a lazily created singleton that forwards nearly every
 * call to one ThemePackParser. initTheme must run once with an Application context before the
 * lookup methods are used. Until then, most lookups throw a RuntimeException, while getIcon,
 * processIcon and changeTheme only log and then return null or do nothing. The configuration
 * setters, register, unregister, getProperty and isSupportV3Theme skip that check, so they also
 * work before initialisation.
 */
package com.android.theme;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ThemeManager implements IThemeManager{
	private static ThemeManager sInstance =null;
	/**
	 * Set only after the parser's startup, and its registration when requested, return without
	 * throwing. Every init check in this class reads it.
	 */
	private boolean mInitOver =false;
	
	private ThemePackParser mThemePackParser =new ThemePackParser();
	
	private static final String TAG ="ThemeManager";
	
	private ThemeManager(){
		
	}
	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public synchronized static ThemeManager getInstance(){
		if(sInstance==null){
			sInstance = new ThemeManager();
		}
		return sInstance;
		
	}
	/**
	 * A call after a successful one does nothing, so its matchIcon value is ignored. A context
	 * that is not an Application is rejected with IllegalArgumentException in any state.
	 */
	@Override
	public void initTheme(Context appContext,boolean matchIcon)throws IllegalAccessException{
		if(appContext instanceof Application){
			if(!mInitOver){
				mThemePackParser.startup(appContext,matchIcon);
				if(matchIcon){
					mThemePackParser.register(appContext);
				}
				// The flag is set last, so a startup that throws leaves it false and a later call
				// retries the whole initialisation.
				mInitOver = true;
			}
		}else{
			throw new IllegalArgumentException("appContext must application instance");
		}
		
	}
	@Override
	public Bitmap getBitmap(String firstDirectory, String picName) {
		throwsRuntimeIfNessesary();
		
		// ThemePackUtils.getPicPath builds the picture path from the directory and file name
		// before the parser loads the image.
		return mThemePackParser.getBitmapByPath(ThemePackUtils.getPicPath(firstDirectory,picName));
	}
	/**
	 * Shared guard for the lookup methods; it turns use before initTheme into an unchecked
	 * exception instead of a null result.
	 */
	private void throwsRuntimeIfNessesary(){
		if(isNotFinishInitTheme()){
			throw new RuntimeException("Please use themeManager after init over !");
		}
		
	}
	@Override
	public String getProperty(String property) {
		String value = null;
		// No init check here. An IOException from the parser is printed, and the method returns
		// null.
		try{
			value = mThemePackParser.getProperty(property);
		}catch(IOException e){
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public ComponentName getAmigoComponentName(ComponentName romComponentName) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getStandardComponentName(romComponentName);
	}

	@Override
	public ComponentName getRomComponentName(ComponentName amigoComponentName) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getRomComponentName(amigoComponentName);
	}


	@Override
	public ComponentName getRomComponentName(String amigoComponentName) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getRomComponentName(amigoComponentName);
	}

	@Override
	public String getAmigoPackageName(ComponentName romComponentName) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getStandardPackageName(romComponentName);
	}

	@Override
	public Bitmap getBitmap(String directory, String picName, int width,
			int height) {
		throwsRuntimeIfNessesary();
		
		return mThemePackParser.getIconBitmapByPath(ThemePackUtils.getPicPath(directory,picName),width,height);
	}

	@Override
	public Bitmap getBitmap(String directory, String picName, int type,
			int width, int height) {
		throwsRuntimeIfNessesary();
		
		return mThemePackParser.getScaledIconByPath(ThemePackUtils.getPicPath(directory,picName),type,width,height);
	}
	@Override
    public Bitmap getIcon(ComponentName romComponentName) {

	    Bitmap bitmap = null;
	    // Before initialisation this returns null with a log line instead of throwing.
	    if (isNotFinishInitTheme()) {
	        ThemeLog.d(TAG,"getIcon error==>>"+romComponentName);
	        return null;
        }else{
        	ThemeLog.d(TAG,"getIcon romComponentName==>>"+romComponentName);
        	// Fallback order: first the parser's themed icon for the component, then the pack
        	// image Icon/res/drawable/<package>.png (for package com.example.app that is
        	// Icon/res/drawable/com.example.app.png), then the parser's ROM icon.
        	bitmap = mThemePackParser.getComponentIcon(romComponentName);

	        if (bitmap == null) {
	            bitmap = mThemePackParser.getBitmapByPath("Icon/res/drawable/" + romComponentName.getPackageName() + ".png");
	            ThemeLog.d(TAG,"getIcon perform icon ==>>"+bitmap);
	            if (bitmap == null) {
	            	bitmap = mThemePackParser.getRomIcon(romComponentName);
	            }
	        }
	    }	    
	    return bitmap;
	}
	
	
	private boolean isNotFinishInitTheme(){
		return !mInitOver;
	}
	
	@Override
	public Bitmap processIcon(Drawable icon) {
		if (isNotFinishInitTheme()) {
			ThemeLog.d(TAG,"processIcon error==>>"+icon);
			return null;
			}else{
				return mThemePackParser.getIconBitmap(icon);
			}
	}
	/**
	 * Before initialisation the theme change is skipped, with only a log line.
	 */
	@Override
	public void changeTheme() {
		if(isNotFinishInitTheme()){
			ThemeLog.d(TAG,"changeTheme error==>>don't init!!!");
			}else{
				mThemePackParser.changeTheme();
			}
		
	}
	@Override
	public Bitmap getBitmap(String path) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getBitmapByPath(path);
	}
	@Override
	public Bitmap getBitmap(String path, int width, int height) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getIconBitmapByPath(path,width,height);
	}
	@Override
	public Bitmap getBitmap(String path, int type, int width, int height) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getScaledIconByPath(path,type,width,height);
	}
	@Override
	public Bitmap getBitmap(Drawable drawable, int type, int width, int height) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.scaleDrawableByMode(drawable,type,width,height);
	}
	
	@Override
	public InputStream getInputStreamForPath(String path) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.openInputStream(path);
	}
	/**
	 * Can be called before initTheme, since it has no init check.
	 */
	@Override
	public boolean isSupportV3Theme(Context context) {
		return mThemePackParser.isSupportV3Theme(context);
	}
	@Override
	public Object getValue(String id, String resName) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getThemeEntry(id,resName);
	}
	@Override
	public String getUsingThemeName(Context context) {
		throwsRuntimeIfNessesary();
		return mThemePackParser.getThemeTitle(context);
	}
	/**
	 * initTheme already calls the parser's register when matchIcon is true.
	 */
	@Override
	public void register(Context appContext) {
		mThemePackParser.register(appContext);
	}
	@Override
	public void unregister(Context appContext) {
		mThemePackParser.unregister(appContext);
	}
	/**
	 * The environment and launcher settings pass straight to the parser, with no init check.
	 */
	@Override
    public void setRunEvn(boolean isInRom) {
        mThemePackParser.setRunEnv(isInRom);
    }
    @Override
    public void setV3Launcher(boolean launcherV3) {
    	mThemePackParser.setV3Launcher(launcherV3);
    }
    //for debug
    public void setDebug(boolean debug){
    	mThemePackParser.setDebug(debug);
    }
	@Override
	public boolean setCurrentLauncherType(LAUNCHER_TYPE launcherType) {
		return mThemePackParser.setLauncherType(launcherType);
	}
	@Override
	public void initResourceIcon(Context context) {
		ThemePackUtils.initResourceIcon(context);
	}
	 @Override
     public void setTestGnzPath(String gnzPath) {
	        mThemePackParser.setDebugPath(gnzPath);
     }
    @Override
    public void setAllInOne(boolean enable) {
        mThemePackParser.setAllInOne(enable);
    }
	/**
	 * The system-launcher flag is passed to the parser as its icon-mask switch.
	 */
	@Override
	public void setSystemLauncherState(
			boolean isSystemLauncherApp) {
		mThemePackParser.setIconMaskEnabled(isSystemLauncherApp);
	}

}
