/*
 * Loads a zipped theme pack, reads its language, map and since property files, and uses the pack's
 * layer images to restyle app icons for a launcher. startup runs once. It sets up the package
 * manager, the matcher and the launcher icon density. It then picks the pack path from the mode
 * flags and opens the pack to get a cookie. Finally startParse fills the config, the
 * component-to-icon map, the density folder and the bottom, template and top layers, then computes
 * padding and icon size. Icons come either from the pack by path or from an installed activity
 * through processIconBitmap, which crops, scales and stacks the layers under mLock. changeTheme
 * repeats the open-and-parse steps under the same lock, and the mode setters must be called before
 * startup because path choice and matcher creation read them.
 */
package com.android.theme;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.android.theme.DB.AppIconMap;
import com.android.theme.DB.AppIconStruct;
import com.android.theme.matcher.IMatcherBase;
import com.android.theme.matcher.MatcherFactory;
import com.android.theme.data.ThemeAppHelper;
import com.obtatec.change.business.manager.ZipManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThemePackParser {
	
	private static final String TAG = "ThemePackParser";
	
	private static final int DEFAULT_DENSITY_INDEX = 4;

	/**
	 * ServiceManager is reached by reflection in getSystemService; isNoThemeService probes the two
	 * service names, theme first.
	 */
	private static final String SERVICE_MANAGER_CLASS = "android.os.ServiceManager";
	private static final String SERVICE_GET_METHOD = "getService";
	private static final String THEME_CORE_SERVICE = "theme-core";
	private static final String THEME_SERVICE = "theme";
	
	/**
	 * Layer image paths inside the pack. getBottomBitmap appends 1 and the extension, giving
	 * other/bottom/bottom1.png, while the top and template paths only add the extension; having
	 * three segments, all three pass through resolveDensityPath unchanged.
	 */
	private static final String BOTTOM_BOTTOM_PATH = "other/bottom/bottom";
	private static final String BOTTOM_TOP_PATH = "other/bottom/top";
	/**
	 * Has four segments once .png is added, so getDrawableByPath first swaps its drawable segment
	 * for mDensityDir, then tries the drawable form, then this path.
	 */
	private static final String FOLDER_BACKGROUND_PATH = "GNLauncherPlus/res/drawable/gn_launcher_folder_bg";
	private static final String BOTTOM_TEMPLATE_PATH = "other/bottom/template";
	
	private static final String PNG_EXTENSION = ".png";
	/**
	 * Folder name that resolveDrawablePath puts in place of a density folder as the fallback
	 * lookup.
	 */
	private static final String DRAWABLE_DIR = "drawable";

	/**
	 * Static, so setDebug on any instance changes path choice in updateThemePath for all
	 * instances: ROM mode then loads build_in.gnz from the cache folder, and the default mode
	 * loads mDebugPath.
	 */
	private static boolean DEBUG = false;

	/**
	 * Pack file chosen by updateThemePath and handed to ZipManager.addZipPath in initAssetCookie.
	 */
	private String mGnzPath = "";
	
	/**
	 * Maps the pack's screen_density names to dpi buckets; several names share a bucket, e.g.
	 * fhdpi and qhdpi both give DENSITY_HIGH (240). Raw type, so lookups are cast to Integer, and
	 * an unknown name makes both drawable loaders return null.
	 */
	private static HashMap DENSITY_DPI_MAP = new HashMap();
	
	private Context mAppContext;
	private Resources mResources;

	/**
	 * Built by loadConfigProperties; both drawable loaders read mScreenDensity from it, so it must
	 * exist before any pack image is loaded.
	 */
	private ThemeConfig mThemeConfig;
	private ThemeVersionInfo mSinceInfo;
	/**
	 * Created in initParser and replaced in changeTheme after clear() closes it; every pack read
	 * goes through it together with mCookie.
	 */
	private ZipManager mAssetLoader;
	/**
	 * Keyed by package name with AppIconStruct values; startParse replaces it with
	 * AppIconMap.getAPPIconMap(), and loadTemplateProperties writes icon file paths into its
	 * values.
	 */
	private LinkedHashMap mComponentMap;	
	private String mDebugPath;

	/**
	 * Handle returned by addZipPath for the opened pack and passed with every read; -1 stops
	 * startup.
	 */
	private int mCookie;
	
	private PackageManager mPackageManager;
	private boolean mV3Launcher = false;
	private boolean mInitFailed = false;
	private boolean mInitDone = false;
	/**
	 * From ActivityManager.getLauncherLargeIconDensity(); it picks the icon size bucket, is the
	 * density installed app icons are loaded at, and is the divisor base in computePadding.
	 */
	private int mLauncherIconDensity;
	/**
	 * Layers stacked by composeIconLayers: mBottomBitmap sets the output size, mTemplateBitmap
	 * masks the icon and mTopBitmap is drawn over everything. recycleBitmaps frees all three.
	 */
	private Bitmap mBottomBitmap;
	private Bitmap mTemplateBitmap;

	private Bitmap mTopBitmap;
	/**
	 * Device density folder name from ThemePackUtils.getSystemDensityByDpi. startParse sets it
	 * before the layers load, because resolveDensityPath compares against it.
	 */
	private String mDensityDir;
	private boolean mAllInOne = false;
	/**
	 * Created by MatcherFactory in initParser and may be null, so every use checks it and falls
	 * back to the given component or package.
	 */
	private IMatcherBase mMatcherServer;

	/**
	 * Held while an icon is composed and during changeTheme, so no icon is built from layers that
	 * are being recycled.
	 */
	private Object mLock = new Object();
	/**
	 * Icon edge in pixels for launcher densities low, medium, high, xhigh, xxhigh and xxxhigh, in
	 * that order; getDensityIconSize indexes it.
	 */
	private static final int[] ICON_SIZES = new int[] { 42, 54, 86, 112, 170,
			224 };
	/**
	 * Offsets in launcher-density pixels computed from bottom_padding by computePadding; they
	 * shift the template mask in composeIconLayers and the icon in overlayIconOnBitmap.
	 */
	private int mTopPadding;
	private int mLeftPadding;
	/**
	 * Square edge the icon is scaled to before layering, set by computeIconSize.
	 */
	private int mIconSize;
	/**
	 * Results of the four find*Bound scans: the column and row of the first visible pixel found
	 * from each side. Only cropTransparentEdges writes them, and it runs inside composeIconLayers
	 * under mLock.
	 */
	private int[] mContentTopLeft = new int[2];
	private int[] mContentBottomRight = new int[2];
	private int[] mContentInnerTopLeft = new int[2];
	private int[] mContentInnerBottomRight = new int[2];

	/**
	 * Static and public, set by setRunEnv. When true, the pack path comes from the apply record,
	 * isNoThemeService reports true and getActivityDrawable returns null instead of the system
	 * default icon.
	 */
	public static boolean runEnv = false;
	
	static {	
		DENSITY_DPI_MAP.put("ldpi", DisplayMetrics.DENSITY_LOW);
		DENSITY_DPI_MAP.put("mdpi", DisplayMetrics.DENSITY_MEDIUM);
		DENSITY_DPI_MAP.put("hdpi", DisplayMetrics.DENSITY_HIGH);
		DENSITY_DPI_MAP.put("fhdpi", DisplayMetrics.DENSITY_HIGH); 
		DENSITY_DPI_MAP.put("qhdpi", DisplayMetrics.DENSITY_HIGH);
		DENSITY_DPI_MAP.put("xhdpi", DisplayMetrics.DENSITY_XHIGH);
		DENSITY_DPI_MAP.put("nxhdpi", DisplayMetrics.DENSITY_XHIGH);
		DENSITY_DPI_MAP.put("xxhdpi", DisplayMetrics.DENSITY_XXHIGH);
		DENSITY_DPI_MAP.put("xxxhdpi", DisplayMetrics.DENSITY_XXXHIGH);
	}
	
	/**
	 * Reads theme_path from the first row of the content URI. With no row, a null cursor or any
	 * exception, the returned ThemeInfo has a null path and title; the cursor is closed in every
	 * case.
	 */
	private ThemeInfo queryApplyThemeInfo(Context context, String uri) {
		Cursor cursor = null;
		ThemeInfo info = new ThemeInfo();
		ContentResolver resolver = context.getContentResolver();
		try {
			cursor = resolver.query(Uri.parse(uri), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int pathIndex = cursor.getColumnIndex("theme_path");
				info.mPath = cursor.getString(pathIndex);
				info.mTitle = ThemePackUtils.getThemeTitle(info.mPath);
				ThemeLog.d(TAG, "initApplyThemePathFromDB Path " + info.mPath);
			}
		} catch (Exception e) {
			ThemeLog.d(TAG, "getCurrApplyThemePath uri = " + uri + ", e: " + e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					ThemeLog.d(TAG, "Exception close cursor failed: " + e);
				}
			}
		}
		return info;
	}
	
	/**
	 * Loads the activity's icon resource from its app's resources at the launcher icon density.
	 * When the app's resources are missing or it has no icon id, it falls back to the system
	 * default icon, except in ROM mode, where null makes getRomIcon give up.
	 */
	private Drawable getActivityDrawable(ResolveInfo resolveInfo){
		
		ActivityInfo activityInfo = resolveInfo.activityInfo;
		Resources resources = null;

		try {
			resources = mPackageManager.getResourcesForApplication(activityInfo.applicationInfo);
		}
		catch (NameNotFoundException nameNotFoundException) {
		}
		if (resources != null) {
			int iconId = resolveInfo.getIconResource();
			if (iconId != 0) {
				return loadDensityDrawable(resources, iconId);
			}
		}
		if(!runEnv){
			return getDefaultIcon();
		}else{
			return null;
		}
	}
	
	private Drawable getDefaultIcon(){
		return loadDensityDrawable(Resources.getSystem(),
				android.R.mipmap.sym_def_app_icon);
	}
	
	/**
	 * getDrawableForDensity throws NotFoundException for an unknown id; that case and a null
	 * result both fall back to the system default app icon.
	 */
	private Drawable loadDensityDrawable(Resources resources, int iconId) {
		Drawable drawable = null;
		try {
			drawable = resources.getDrawableForDensity(iconId,
					mLauncherIconDensity);
		} catch (NotFoundException notFoundException) {
			drawable = null;
		}
		if (drawable == null) {
			return getDefaultIcon();
		}
		return drawable;
	}
	
	/**
	 * Recycles oldBitmap unless it is already recycled or Bitmap.sameAs finds it equal in size,
	 * config and pixels to newBitmap. With newBitmap null, sameAs is false, so recycleBitmap frees
	 * any live bitmap; when a scale step returned the very same bitmap, sameAs is true and nothing
	 * is freed.
	 */
	private void recycleIfDifferent(Bitmap oldBitmap, Bitmap newBitmap) {
		if (oldBitmap == null) {
			return;
		}
		if (!oldBitmap.sameAs(newBitmap) && !oldBitmap.isRecycled()) {
			oldBitmap.recycle();
			oldBitmap = null;
		}
	}
	
	/**
	 * For each entry of mComponentMap, the property with the same key supplies the icon file path;
	 * a missing or empty value leaves the earlier path in place.
	 */
	private void applyConfigProperties(Properties properties) {
		Set<Entry<String, AppIconStruct>> entrySet = mComponentMap.entrySet();
		Iterator<Entry<String, AppIconStruct>> iterator = entrySet.iterator();
		while (iterator.hasNext()) {
			Entry<?, ?> next = iterator.next();
			String key = (String) next.getKey();
			String value = properties.getProperty(key);
			if ((value != null) && (!"".equals(value))) {
				AppIconStruct componentInfo = (AppIconStruct) next.getValue();
				componentInfo.setFilePath(value);
			}
		}
	}

	private boolean isUnitScale(float scale) {
		if (1.0f == scale) {
			return true;
		}
		return false;
	}

	/**
	 * Builds a square canvas as wide as the template, centres the overlay on it and draws the
	 * template over it. Example: a template 136 wide and an overlay of 112 by 100 puts the overlay
	 * at (12, 18). The overlay is recycled; with no template it is returned as is.
	 */
	private Bitmap overlayBitmap(Bitmap templateBitmap, Bitmap overlayBitmap) {
		if (templateBitmap != null) {
			int width = templateBitmap.getWidth();
			int height = width;
			Bitmap destBitmap = Bitmap.createBitmap(width, height,
					Config.ARGB_8888);
			Canvas canvas = new Canvas(destBitmap);

			Paint paint = new Paint();

			int tempWidth = overlayBitmap.getWidth();
			int tempHeight = overlayBitmap.getHeight();

			int left = (width - tempWidth) / 2;
			int top = (height - tempHeight) / 2;
			
			canvas.drawBitmap(overlayBitmap, left, top, paint);

			canvas.drawBitmap(templateBitmap, 0, 0, paint);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			recycleBitmap(overlayBitmap);
			return destBitmap;
		}
		return overlayBitmap;
	}
	
	/**
	 * Keeps only entries whose value names a top-level folder of the pack, so components map only
	 * to folders that exist, e.g. a value clock survives only if some entry starts with clock/. If
	 * the listing fails, loadLanguageMap gives null and the properties pass through unfiltered.
	 */
	private Properties filterPropertiesByValues(Properties properties) {
		HashMap languageMap = loadLanguageMap();
		if (languageMap != null) {
			Properties prop = new Properties();
			Iterator<Entry<Object, Object>> iterator = properties.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<?, ?> next = iterator.next();
				String string = (String) next.getValue();
				if (languageMap.containsValue(string)) {
					prop.put(next.getKey(), string);
				}
			}
			properties = prop;
		}
		return properties;
	}

	private boolean isNotEmpty(String path) {
		return !TextUtils.isEmpty(path);
	}
	
	/**
	 * Rewrites a four-segment path so its third segment is the device density folder: with
	 * mDensityDir xxhdpi, a/res/hdpi/b.png becomes a/res/xxhdpi/b.png. Paths with any other
	 * segment count come back unchanged. mDensityDir must be set first, or a four-segment path
	 * fails on the equals call.
	 */
	private String resolveDensityPath(String path) {
		String[] splits = path.split("/");
		if (splits.length == 4 && !mDensityDir.equals(splits[2])) {
			path = rebuildPathWithDir(mDensityDir, splits);
		}
		return path;
	}

	/**
	 * Same rewrite as resolveDensityPath, but into the drawable folder: a/res/hdpi/b.png becomes
	 * a/res/drawable/b.png.
	 */
	private String resolveDrawablePath(String path) {
		String[] splits = path.split("/");
		if (splits.length == 4 && !DRAWABLE_DIR.equals(splits[2])) {
			path = rebuildPathWithDir(DRAWABLE_DIR, splits);
		}
		return path;
	}
	
	// Tries the density folder first, then the drawable folder, then the path as given.
	private Drawable getDrawableByPath(String path) {
		// Only the first read, from the device density folder, is tagged with the launcher icon
		// density. The drawable-folder and as-given fallbacks are tagged with the pack's
		// screen_density dpi, so the decoder treats them as drawn at that density. An unknown
		// screen_density returns null without reading anything.
		Drawable drawable = null;
		ThemeLog.d(TAG, "getDrawableByPath:// " + "path:" + path);
		String densityPath = resolveDensityPath(path);
		TypedValue typeValue = new TypedValue();
		InputStream inputStream = null;
		try {
			Integer densityInt = (Integer) DENSITY_DPI_MAP.get(mThemeConfig.mScreenDensity);
			if (densityInt != null) {
				inputStream = mAssetLoader.getEntryInputStream(mCookie, densityPath);
				typeValue.density = mLauncherIconDensity;
				if(inputStream == null){
					String newPath = resolveDrawablePath(path);
					// Skips a second read when the drawable rewrite yields the same path as the
					// density rewrite.
					if (!newPath.equals(densityPath)) {
						inputStream = mAssetLoader.getEntryInputStream(mCookie, newPath);
					}
					typeValue.density = densityInt;
				}
				if(inputStream == null){
					inputStream = mAssetLoader.getEntryInputStream(mCookie, path);
					typeValue.density = densityInt;
				}
				drawable = Drawable.createFromResourceStream(mResources,
						typeValue, inputStream, "");
			}
		} catch (IOException e) {
			ThemeLog.d(TAG, "IOException =>" + e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return drawable;
	}
	
	private String unescapeUnicode(String txt){
		String regex = "(\\\\u(\\p{XDigit}{4}))";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(txt);
		while(m.find()){
			char ch = (char)Integer.parseInt(m.group(2),16);
			txt = txt.replace(m.group(1), ch + "");
		}
		return txt;
	}
	
	/**
	 * Takes height before width and scales each axis by target size over current size, e.g. 96 by
	 * 96 to 112 gives 1.1667 on both. At exactly 1 on both axes, or if scaling yields null, the
	 * input bitmap is returned.
	 */
	private Bitmap scaleBitmapTo(Bitmap bitmap, int height, int width) {
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		float scaleX = (float) width / bitmapWidth;
		float scaleY = (float) height / bitmapHeight;

		if (!isIdentityScale(scaleX, scaleY)) {
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmapWidth, bitmapHeight, matrix, true);
			if (scaleBitmap != null) {
				bitmap = scaleBitmap;
			} else {
				ThemeLog.w(TAG, "theme scale bitmap fail.");
			}
		}
		return bitmap;
	}

	/**
	 * Draws topBitmap centred over a copy of targetBitmap on a canvas the size of the target, then
	 * recycles topBitmap. With no target, topBitmap itself is returned.
	 */
	private Bitmap compositeBitmap(Bitmap targetBitmap, Bitmap topBitmap){
		Bitmap destBitmap = topBitmap;
		if (targetBitmap != null) {
			int width = targetBitmap.getWidth();
			int height = targetBitmap.getHeight();

			destBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(destBitmap);

			Paint p = new Paint();

			canvas.drawBitmap(targetBitmap, 0, 0, p);
			
			int overlayWidth = topBitmap.getWidth();
			int overlayHeight = topBitmap.getHeight();

			int boxLeft = (width - overlayWidth) / 2;
			int boxTop = (height - overlayHeight) / 2;

			canvas.drawBitmap(topBitmap, boxLeft, boxTop, p);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			recycleBitmap(topBitmap);			
		}
		return destBitmap;
	}
	/**
	 * Joins segment 0, segment 1, the new folder and segment 3 with slashes; both callers pass
	 * only four-segment splits.
	 */
	private String rebuildPathWithDir(String dir, String[] splits) {
		StringBuilder builder = new StringBuilder();
		builder.append(splits[0]).append("/").append(splits[1]).append("/").append(dir).append("/").append(splits[3]);
		return builder.toString();
	}
	
	/**
	 * Chooses mGnzPath from the mode flags. ROM mode reads the apply record from the content
	 * provider, a V3 launcher uses the all-in-one or V3 chain, and otherwise the applied theme
	 * path is used with the default pack as fallback. DEBUG swaps in a cache file or mDebugPath.
	 * Must run after the mode setters and before initAssetCookie.
	 */
	private void updateThemePath(Context context){		
		if (runEnv) {
			ThemeInfo info = getApplyThemeInfo(context);
			mGnzPath = DEBUG ? (context.getCacheDir() + "/build_in.gnz") : info.mPath;
			ThemeLog.d(TAG, "sIsSelfChange:==>>path:  " + info.mPath + ", title: " + info.mTitle);
		} else if (mV3Launcher) {
			if (mAllInOne) {

				ThemeInfo info = getAllInOneInfo();
				mGnzPath = info.mPath;

				ThemeLog.d(TAG, "mAllInOne:==>>path:  " + info.mPath + ", title: " + info.mTitle);
			} else {

				ThemeInfo info = getDefaultAmiInfo();
				mGnzPath = info.mPath;
				ThemeLog.d(TAG, "mV3Launcher:==>>path:  " + info.mPath + ", title: " + info.mTitle);
			}
		} else {
			ThemeInfo info = getDefaultInfo();
			mGnzPath = info.mPath;
			mGnzPath = DEBUG ? mDebugPath : info.mPath;
			ThemeLog.d(TAG, "changeThemeInfo:==>>path:  " + info.mPath + ", title: " + info.mTitle);
		}
	}
	
	/**
	 * Language of the app's current configuration locale, e.g. zh or en.
	 */
	private String getLanguageCode(Context context) {
		String code = "";
		code = context.getResources().getConfiguration().locale.getLanguage();
		return code;
	}
	
	private ThemeInfo getApplyThemeInfo(Context context) {
		String uri = "content://gn.com.android.theme.outsystem/apply";
		return queryApplyThemeInfo(context, uri);
	}

	
    /**
     * Releases the current pack: closes the ZipManager, empties the component map and recycles the
     * three layers. Resetting mInitFailed lets a reload that parses cleanly serve themed icons
     * again.
     */
    private void clear() {
		mInitFailed = false;
		mAssetLoader.close();
		mComponentMap.clear();
		recycleBitmaps();
	}

	/**
	 * Places the source unscaled at the centre of a new desWidth by desHeight canvas; a larger
	 * source is clipped, e.g. 120 wide into 100 is drawn at x -10. The source is recycled.
	 */
	private Bitmap centerBitmapIn(Bitmap source, int desWidth, int desHeight) {
		if (source == null) {
			return null;
		}
		Bitmap dest  = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();
		canvas.drawBitmap(source, (desWidth - srcWidth) / 2.0f,  (desHeight - srcHeight) / 2.0f, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		recycleBitmap(source);
		return dest;
	}
	
	/**
	 * Scales iconBitmap to mIconSize and draws it centred and shifted by the paddings onto a new
	 * transparent canvas the size of overlayBitmap. The scaled copy is freed unless it equals the
	 * original; with no overlayBitmap, the scaled icon itself is returned.
	 */
	private Bitmap overlayIconOnBitmap(Bitmap overlayBitmap, Bitmap iconBitmap) {
		Bitmap scaledIcon = scaleBitmapTo(iconBitmap, mIconSize, mIconSize);
		if (overlayBitmap != null) {
			int width =  overlayBitmap.getWidth();
			int height = overlayBitmap.getHeight();
			Bitmap destBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
			Canvas canvas = new Canvas(destBitmap);
			
			Paint paint = new Paint();
			int iconWidth = scaledIcon.getWidth();
			int iconHeight = scaledIcon.getHeight();
			canvas.drawBitmap(scaledIcon, (width - iconWidth) / 2 + mLeftPadding, (height - iconHeight) / 2 + mTopPadding, paint);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
			
			recycleIfDifferent(scaledIcon, iconBitmap);
			return destBitmap;
		}
		return scaledIcon;
	}

	/**
	 * A BitmapDrawable hands back its own bitmap object, so recycling the result affects the
	 * drawable as well. Any other drawable is drawn at its intrinsic size, which must be positive
	 * for createBitmap; a StateListDrawable is first switched to its first child.
	 */
	private Bitmap drawableToBitmap(Drawable drawable){
		if (drawable == null ) {
			return null;
		}
		Bitmap bitmap = null;
		if(drawable instanceof BitmapDrawable){
			BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			bitmap = bitmapDrawable.getBitmap();
		}else{
			if(drawable instanceof StateListDrawable){
				StateListDrawable listDrawable = (StateListDrawable)drawable;
				listDrawable.selectDrawable(0);
			}
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Scales by the smaller of the two ratios so the whole source fits, then centres it on a
	 * transparent canvas. Example: 200 by 100 into 100 by 100 gives a factor of 0.5 and a 100 by
	 * 50 image drawn at y 25. Both the source and the scaled copy are recycled.
	 */
	private  Bitmap fitBitmapInside(Bitmap source, int desWidth, int desHeight){
		if (source == null) {
			return null;
		}
		int srcWidth = source.getWidth();
		int srcHeight = source.getHeight();
		
		float factorX = desWidth * 1.0f / srcWidth;
		float factorY = desHeight * 1.0f / srcHeight;
		float scaledFactor = (factorX < factorY) ? factorX : factorY;
		Matrix matrix = new Matrix();
		matrix.setScale(scaledFactor, scaledFactor);

		Bitmap scaledBitmap = Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
		recycleIfDifferent(source, scaledBitmap);
		
		Bitmap dest = Bitmap.createBitmap(desWidth, desHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dest);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawBitmap(scaledBitmap, (desWidth - scaledBitmap.getWidth()) / 2.0f,  (desHeight - scaledBitmap.getHeight()) / 2.0f, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		
		recycleBitmap(scaledBitmap);
		return dest;
	}
	
	/**
	 * Draws targetBitmap, then draws the centre part of maskBitmap, sized like the target, over it
	 * with SRC_IN, which keeps the mask's colours where the target is opaque. Example: a mask of
	 * 120 and a target of 100 give the source rect (10, 10, 110, 110). The mask is recycled; with
	 * no target, the mask comes back unchanged.
	 */
	private Bitmap maskBitmapWithAlpha(Bitmap targetBitmap, Bitmap maskBitmap) {
		if (targetBitmap != null) {
			int bitmapWidth = targetBitmap.getWidth();
			int bitmapHeight = targetBitmap.getHeight();
			int maskWidth = maskBitmap.getWidth();
			int maskHeight = maskBitmap.getHeight();
			Bitmap destBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
					Config.ARGB_8888);

			Canvas canvas = new Canvas(destBitmap);
			Paint paint = new Paint();
			canvas.drawBitmap(targetBitmap, 0, 0, paint);

			int maskLeft = (maskWidth - bitmapWidth) / 2;
			int maskRight = (maskWidth + bitmapWidth) / 2;
			int maskTop = (maskHeight - bitmapHeight) / 2;
			int maskBottom = (maskHeight + bitmapHeight) / 2;
			
			Rect rectMask = new Rect(maskLeft, maskTop, maskRight, maskBottom);
			Rect rectDes = new Rect(0, 0, bitmapWidth, bitmapHeight);
			paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			canvas.drawBitmap(maskBitmap, rectMask, rectDes, paint);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			recycleBitmap(maskBitmap);
			maskBitmap = destBitmap;
		}
		return maskBitmap;
	}
	/**
	 * Scans rows from the top and stops at the first pixel with non-zero alpha, storing its column
	 * and row in mContentTopLeft.
	 */
	private void findTopBound(Bitmap bitmap, int height, int width) {		
		for (int topBound = 0; topBound < height; ++topBound) {
			for (int leftBound = 0; leftBound < width; ++leftBound) {
				int alpha = Color.alpha(bitmap.getPixel(leftBound, topBound));
				if (alpha != 0) {
					mContentTopLeft[0] = leftBound;
					mContentTopLeft[1] = topBound;
					return ;
				}
			}
		}
	}
	/**
	 * Same scan from the bottom row upward; the first row with a visible pixel goes to
	 * mContentBottomRight.
	 */
	private void findBottomBound(Bitmap bitmap, int height, int width) {
		for (int topBound = height-1; topBound  > 0; --topBound) {
			for (int leftBound = 0; leftBound < width; ++leftBound) {
				int alpha = Color.alpha(bitmap.getPixel(leftBound, topBound));
				if (alpha != 0) {
					mContentBottomRight[0] = leftBound;
					mContentBottomRight[1] = topBound;
					return ;
				}
			}
		}
	}

	/**
	 * Scans columns left to right, but only between the rows found by findTopBound and
	 * findBottomBound, so those must run first; the first visible column goes to
	 * mContentInnerTopLeft[0].
	 */
	private void findLeftBound(Bitmap bitmap, int height, int width) {
		for (int leftBound = 0; leftBound < width; ++leftBound) {
			for (int topBound = mContentTopLeft[1]; topBound < mContentBottomRight[1]; ++topBound) {
				int alpha = Color.alpha(bitmap.getPixel(leftBound, topBound));
				if (alpha != 0) {
					mContentInnerTopLeft[0] = leftBound;
					mContentInnerTopLeft[1] = topBound;
					return ;
				}
			}
		}
	}
	/**
	 * Mirror of findLeftBound from the right edge; the column lands in
	 * mContentInnerBottomRight[0].
	 */
	private void findRightBound(Bitmap bitmap, int height, int width) {
		for (int leftBound = width-1; leftBound > 0; --leftBound) {
			for (int topBound = mContentTopLeft[1]; topBound < mContentBottomRight[1]; ++topBound) {
				int alpha = Color.alpha(bitmap.getPixel(leftBound, topBound));
				if (alpha != 0) {
					mContentInnerBottomRight[0] = leftBound;
					mContentInnerBottomRight[1] = topBound;
					return ;
				}
			}
		}
	}
	
	/**
	 * Stretches the source to exactly w by h and frees it unless the result equals it.
	 * Non-positive sizes make createScaledBitmap throw IllegalArgumentException, and the source is
	 * then returned untouched.
	 */
	private Bitmap resizeBitmap(Bitmap source, int w, int h) {
		if (source == null) {
			return null;
		}
		Bitmap result = null;
		try {
			result = Bitmap.createScaledBitmap(source, w, h, true);
			recycleIfDifferent(source, result);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			ThemeLog.d(TAG, "IllegalArgumentException getResizeBitmap: " + source + ", width: " + w + ", height: " + h);
			return source;
		}
		return result;
	}

	/**
	 * Reads mV3Launcher as it stands, so setV3Launcher must be called before startup for the
	 * matcher to see it.
	 */
	private void initParser(Context context, boolean allinone) {
		mAppContext = context;
		mResources = context.getResources();
		mPackageManager = context.getPackageManager();
        mAssetLoader = new ZipManager();
        mComponentMap = new LinkedHashMap();
		mMatcherServer = MatcherFactory.getMatcherServer(context, allinone, mV3Launcher);
		ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
		mLauncherIconDensity = activityManager.getLauncherLargeIconDensity();
	}

	/**
	 * After a failed parse, the plain converted bitmap is returned; otherwise it is composed with
	 * the layers under mLock.
	 */
	public Bitmap processIconBitmap(ComponentName componentName, Drawable source){
		Bitmap icon = drawableToBitmap(source);
		if ((!mInitFailed)){
			return processBitmapSync(icon);
		}
		return icon;
	}
	
	private Bitmap processBitmapSync(Bitmap icon){
		synchronized (mLock) {
			return composeIconLayers(icon);
		}
	}
	
	// Crops the fully transparent border around the icon content.
	private Bitmap cropTransparentEdges(Bitmap source) {
		// Cropping is skipped while ThemeAppHelper.isRomThemeOverride() is true;
		// setIconMaskEnabled passes its flag to that helper's setter. The scans must run in this
		// order, because the left and right scans read the rows found by the top and bottom scans.
		if (!ThemeAppHelper.isRomThemeOverride()) {
			int height = source.getHeight();
			int width = source.getWidth();
			findTopBound(source, height, width);
			findBottomBound(source, height, width);
			findLeftBound(source, height, width);
			findRightBound(source, height, width);
			// Crops only when some content edge lies off the bitmap edge. Width and height are the
			// distances between the found columns and rows; when createBitmap rejects them, the
			// catch below keeps the source.
			if (mContentTopLeft[1] != 0 || mContentInnerTopLeft[0] != 0
					|| mContentBottomRight[1] != height - 1 || mContentInnerBottomRight[0] != width - 1) {
				try {
					source = Bitmap.createBitmap(source, mContentInnerTopLeft[0], mContentTopLeft[1],
							mContentInnerBottomRight[0] - mContentInnerTopLeft[0],
							mContentBottomRight[1] - mContentTopLeft[1]);
				} catch (Exception e) {
					// keep the uncropped bitmap when the bounds are unusable
				}
			}
		}
		return source;
	}
	
	// Draws the icon on the bottom layer, masked by the template and covered by the top layer.
	private Bitmap composeIconLayers(Bitmap source) {
		// Java locks are reentrant, so entering from processBitmapSync, which already holds mLock,
		// does not block. Example: a 112 icon on a 136 bottom layer is drawn at (12, 12). With no
		// bottom layer, only the cropped and scaled icon is returned.
		synchronized (mLock) {
			Bitmap result = scaleBitmapTo(cropTransparentEdges(source), mIconSize, mIconSize);
			
			if (mBottomBitmap != null) {
				int srcWidth = mIconSize;
				int srcHeight = mIconSize;
				
				int dstWidth = mBottomBitmap.getWidth();
				int dstHeight = mBottomBitmap.getHeight();
				
				Bitmap newResult = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(newResult);
				
				int left = (dstWidth - srcWidth) / 2;
				int top = (dstHeight - srcHeight) / 2;

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				canvas.drawBitmap(result, left, top, paint);
							
				// DST_IN keeps the icon only where the template is opaque. A template smaller than
				// the icon is first centred on a full-size transparent canvas, so the area around
				// it clears the icon too. That temporary canvas is then freed, while the shared
				// template is kept.
				if (mTemplateBitmap != null) {
					Bitmap middle = mTemplateBitmap;
					srcWidth = mTemplateBitmap.getWidth();
					srcHeight = mTemplateBitmap.getHeight();
					if (srcWidth < mIconSize || srcHeight < mIconSize) {
						middle = Bitmap.createBitmap(dstWidth, dstHeight, Config.ARGB_8888);
						Canvas canvas1 = new Canvas(middle);
						left = (dstWidth - srcWidth) / 2;
						top = (dstHeight - srcHeight) / 2;

						canvas1.drawBitmap(mTemplateBitmap, left, top, paint);
						srcWidth = dstWidth;
						srcHeight = dstHeight;
					}

					// The paddings move the mask, not the icon, so they shift the visible window
					// over the centred icon.
					left = (dstWidth - srcWidth) / 2 + mLeftPadding;
					top  = (dstHeight - srcHeight) / 2 + mTopPadding;

					Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					maskPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
					canvas.drawBitmap(middle, left, top, maskPaint);
					recycleIfDifferent(middle, mTemplateBitmap);
				}
				
				// DST_OVER puts the bottom layer behind what is already drawn, so it shows only
				// through the transparent parts of the masked icon.
				Paint bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				bottomPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OVER));
				canvas.drawBitmap(mBottomBitmap, 0, 0, bottomPaint);
				
				if (mTopBitmap != null) {
					canvas.drawBitmap(mTopBitmap, 0, 0, paint);
				}
				
				// Frees the scaled icon, now copied into newResult, unless it equals the input
				// bitmap.
				recycleIfDifferent(result, source);
				
				result = newResult;
			}
			return result;
		}
	}
	
	private boolean isIdentityScale(float scaleX, float scaleY) {
		return (scaleX == 1) && (scaleY == 1);
	}
	
	/**
	 * Throws once startup has finished; if startup threw earlier, mInitDone is still false.
	 */
	private void checkNotStarted() throws IllegalAccessException {
		if (mInitDone) {
			throw new IllegalAccessException("startupThemePackParse only call once!");	
		}
	}
	/**
	 * Needs the mGnzPath set by updateThemePath.
	 */
	private void initAssetCookie() {
		ThemeLog.d(TAG, "assetCookie1  mGnzPath:" + mGnzPath);
        mCookie = mAssetLoader.addZipPath(mGnzPath);
        ThemeLog.d(TAG, "assetCookie2 mCookie:" + mCookie);
		// -1 is the failure value from addZipPath, and without a cookie no asset can be read.
		if (mCookie == -1) {
			throw new RuntimeException("AssetManager addAssetPath filed!");			
		}
	}
	
	private void markInitDone() {
		mInitDone = true;
	}
	
	/**
	 * mThemeConfig and mDensityDir must be set first, since loadThemeDrawable reads both. A layer
	 * that cannot be read stays null, and composeIconLayers skips it.
	 */
	private void loadBitmapResources() {
		mTemplateBitmap = getTemplateBitmap();
		mBottomBitmap = getBottomBitmap();
		mTopBitmap = getTopBitmap();
	}
	
	/**
	 * Builds a fresh ThemeConfig from language.properties and assigns it to mThemeConfig only at
	 * the end. The defaults are bottom_padding 0|0, gnz_Ver v2, style classic and empty titles.
	 * The clock and calendar keys are read only when support_live_icon is present, with spaces
	 * stripped first. A non-numeric scale or size makes Float.valueOf or Integer.valueOf throw
	 * NumberFormatException.
	 */
	private void loadConfigProperties() throws IOException {
		Properties properties = ThemePackUtils.getLanguageProperties(mAssetLoader, mCookie, mAppContext);
		ThemeConfig themeConfig = new ThemeConfig();
		String padding = properties.getProperty("bottom_padding", "0|0");
		themeConfig.setBottomPadding(padding);
		String scaleDensity = properties
				.getProperty("scale_density");
		if (scaleDensity != null) {
			Float scale = Float.valueOf(scaleDensity);
			themeConfig.setScaleDensity(scale);
		}
		String density = properties.getProperty("screen_density");
		themeConfig.setScreenDensity(density);
		String scaleIcon = properties.getProperty("scale_gionee_icon");
		if (scaleIcon != null) {
			Float scale = Float.valueOf(scaleIcon);
			themeConfig.setScaleIcon(scale);
		}
		String version = properties.getProperty("gnz_Ver", "v2");
		themeConfig.setGnzVersion(version.toLowerCase());
		String style = properties.getProperty("style", "classic");
		themeConfig.setStyle(style.toLowerCase());
		
		String zh_CN = unescapeUnicode(properties.getProperty("zh_CN", ""));
		themeConfig.mZhTitle = zh_CN;
		String en_US = unescapeUnicode(properties.getProperty("en_US", ""));
		themeConfig.mEnTitle = en_US;
		String engine = properties.getProperty("engine");
		themeConfig.setEngine(engine);
		String supportLiveIcon = properties.getProperty("support_live_icon");
		if (supportLiveIcon != null) {
			themeConfig.setSupportLiveIcon(Boolean.valueOf(supportLiveIcon.replace(" ", "")));
			String supportClockDail = properties.getProperty("support_clock_dail");
			if (supportClockDail != null) {
				themeConfig.setSupportClockDial(Boolean.valueOf(supportClockDail.replace(" ", "")));
			}
			String calendarTextOffsetY = properties.getProperty("calendar_text_offset_y");
			if (calendarTextOffsetY != null) {
				themeConfig.setCalendarTextOffsetY(calendarTextOffsetY.replace(" ", ""));
			}
			String clockTextOffsetY = properties.getProperty("clock_text_offset_y");
			if (clockTextOffsetY != null) {
				themeConfig.setClockTextOffsetY(clockTextOffsetY.replace(" ", ""));
			}
			String calendarTextColor = properties.getProperty("calendar_text_color");
			if (calendarTextColor != null) {
				themeConfig.setCalendarTextColor(calendarTextColor.replace(" ", ""));
			}
			String weekTextColor = properties.getProperty("week_text_color");
			if (weekTextColor != null) {
				themeConfig.setWeekTextColor(weekTextColor.replace(" ", ""));
			}
			String clockTextColor = properties.getProperty("clock_text_color");
			if (clockTextColor != null) {
				themeConfig.setClockTextColor(clockTextColor.replace(" ", ""));
			}
			String calendarWeekSize = properties.getProperty("calendar_week_size");
			if (calendarWeekSize != null) {
				themeConfig.setCalendarWeekSize(Integer.valueOf(calendarWeekSize.replace(" ", "")));
			}
			String calendarDaySize = properties.getProperty("calendar_day_size");
			if (calendarDaySize != null) {
				themeConfig.setCalendarDaySize(Integer.valueOf(calendarDaySize.replace(" ", "")));
			}
			String clockFigureSize = properties.getProperty("clock_figure_size");
			if (clockFigureSize != null) {
				themeConfig.setClockFigureSize(Integer.valueOf(clockFigureSize.replace(" ", "")));
			}
		}
		
		mThemeConfig = themeConfig;		
	}
	
	/**
	 * Filters the map properties down to existing folders, then writes them into mComponentMap,
	 * which startParse must already have replaced.
	 */
	private void loadTemplateProperties() throws IOException {
		Properties prop = filterPropertiesByValues(ThemePackUtils.getMapProperties(mAssetLoader, mCookie, mAppContext));
		applyConfigProperties(prop);
	}
	
	/**
	 * Lists every entry name in the pack and keeps its first path segment as both key and value;
	 * returns null when the listing throws IOException.
	 */
	@SuppressWarnings("unchecked")
	private HashMap loadLanguageMap() {
		HashMap map = null;
		try {
			// The pack's top-level folders, one per themed app, each mapped to itself.
			HashMap folders = new HashMap();
			for (String name : mAssetLoader.list(mCookie).keySet()) {
				String folder = name.split("/")[0];
				folders.put(folder, folder);
			}
			map = folders;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Missing since or updateTime keys give null values, which are stored as such in the map that
	 * getThemeEntry reads.
	 */
	private void loadSinceProperties() throws IOException {
		Properties properties = ThemePackUtils.getSinceProperties(mAssetLoader, mCookie, mAppContext);
		ThemeVersionInfo themeVersionInfo = new ThemeVersionInfo();
		themeVersionInfo.mSince = (String) properties.get("since");
		themeVersionInfo.mUpdateTime = (String) properties.get("updateTime");
		themeVersionInfo.putSince(themeVersionInfo.mSince);
		themeVersionInfo.putUpdateTime(themeVersionInfo.mUpdateTime);
		mSinceInfo = themeVersionInfo;
	}
	/**
	 * Only the bottom layer numbered 1 is loaded.
	 */
	private Bitmap getBottomBitmap() {
		StringBuilder bottomPathBuilder = new StringBuilder();
		bottomPathBuilder.append(BOTTOM_BOTTOM_PATH)
			.append(1)
			.append(PNG_EXTENSION);
		return drawableToBitmap(loadThemeDrawable(bottomPathBuilder.toString()));
	}

	private Bitmap getTopBitmap() {
		return drawableToBitmap(loadThemeDrawable(BOTTOM_TOP_PATH + PNG_EXTENSION));
	}
	
	/**
	 * Uses the three-step lookup of getDrawableByPath rather than loadThemeDrawable.
	 */
	private Bitmap getFolderBitmap() {
		StringBuilder fodlerPathBuilder = new StringBuilder();
		fodlerPathBuilder.append(FOLDER_BACKGROUND_PATH).append(PNG_EXTENSION);
		ThemeLog.d(TAG, "getFolderDrawable path: " + fodlerPathBuilder.toString());
		return drawableToBitmap(getDrawableByPath(fodlerPathBuilder.toString()));
	}
	
	private Bitmap getTemplateBitmap() {
		return drawableToBitmap(loadThemeDrawable(BOTTOM_TEMPLATE_PATH + PNG_EXTENSION));
	}
	
	/**
	 * A zero scale means the icon scale property was absent, since mIconScale then keeps its
	 * default, and counts as 1. Example: xhigh launcher density gives 112, and a scale of 0.9
	 * gives 100 after truncation.
	 */
	private void computeIconSize() {
		float scale = mThemeConfig.mIconScale;
		if (scale == 0) {
			scale = 1;
		}
		int densityIconSize = getDensityIconSize();
		mIconSize = (int) (densityIconSize * scale);
	}
	/**
	 * Densities not listed, such as tvdpi, fall back to the medium size, 54.
	 */
	private int getDensityIconSize() {
		int densityIconSize ;
		switch (mLauncherIconDensity) {
		case DisplayMetrics.DENSITY_LOW:
			densityIconSize = ICON_SIZES[0];
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			densityIconSize = ICON_SIZES[1];
			break;
		case DisplayMetrics.DENSITY_HIGH:
			densityIconSize = ICON_SIZES[2];
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			densityIconSize = ICON_SIZES[3];
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			densityIconSize = ICON_SIZES[4];
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			densityIconSize = ICON_SIZES[5];
			break;
		default:
			densityIconSize = ICON_SIZES[1];
			break;
		}
		return densityIconSize;
	}
	private void initIconPadding() {
		computePadding();
	}
	
	/**
	 * bottom_padding holds left|top in pixels at the pack's screen_density; dividing by pack dpi
	 * over launcher dpi converts them. Example: 6|4 from an xxhdpi (480) pack with a launcher
	 * density of 320 gives a scale of 1.5, so left 4 and top 2 after truncation.
	 */
	private void computePadding() {
		String padding = mThemeConfig.mBottomPadding;
		String[] paddings = padding.split("\\|");
		int left = 0;
		int top = 0;
		if (paddings[0] != null) {
			left = Integer.valueOf(paddings[0]);
		}
		if (paddings[1] != null) {
			top = Integer.valueOf(paddings[1]);
		}
		int dst = (Integer) DENSITY_DPI_MAP.get(mThemeConfig.mScreenDensity);
		float destScale = dst / (float) mLauncherIconDensity;
		mLeftPadding = (int) (left / destScale);
		mTopPadding = (int) (top / destScale);
		ThemeLog.d(TAG, "initThemeIconPadding---mLeftPadding = " + mLeftPadding + ", mTopPadding = " + mTopPadding);
	}
	private String getDensityName() {
		return (mThemeConfig  ==  null || mThemeConfig.mScreenDensity  ==  null) ? "hdpi" : mThemeConfig.mScreenDensity;
	}
	
	private String getGnzVersion() {
		return (mThemeConfig  ==  null || mThemeConfig.mGnzVersion  ==  null ) ? "V1" : mThemeConfig.mGnzVersion;
	}
	
	/**
	 * Tries the V3 path, then the default AMI pack, then the default pack. The title is looked up
	 * only for the two fallbacks and stays empty for the V3 path.
	 */
	private ThemeInfo getDefaultAmiInfo() {
		ThemeInfo info = new ThemeInfo();
		info.mPath = ThemePackUtils.getV3Path();
		info.mTitle = "";
		if (Utils.isEmpty(info.mPath)) {
			info.mPath = ThemePackUtils.getDefaultAmiPath();
			info.mTitle = ThemePackUtils.getThemeTitle(info.mPath);
			ThemeLog.d(TAG, "getDefaultAmiPath:==>>path:  " + info.mPath + ", title: " + info.mTitle);
		}
		
		if (Utils.isEmpty(info.mPath)) {
			info.mPath = ThemePackUtils.getDefaultPath();
			info.mTitle = ThemePackUtils.getThemeTitle(info.mPath);
			ThemeLog.d(TAG, "getDefaultPath:==>>path:  " + info.mPath + ", title: " + info.mTitle);
		}
		return info;
	}
	/**
	 * Recycles the three layers and nulls the fields, so composeIconLayers skips them until
	 * loadBitmapResources runs again.
	 */
	private void recycleBitmaps() {
		recycleBitmap(mTemplateBitmap);
		recycleBitmap(mBottomBitmap);
		recycleBitmap(mTopBitmap);
		mTemplateBitmap = null;
		mBottomBitmap = null;
		mTopBitmap = null;
	}

	private void recycleBitmap(Bitmap bitmap) {
		recycleIfDifferent(bitmap, null);
	}
	
	/**
	 * Uses the V2 path, or the default pack and its title when that path is empty.
	 */
	private ThemeInfo getAllInOneInfo() {
		ThemeInfo info = new ThemeInfo();
		info.mPath = ThemePackUtils.getV2Path();
		info.mTitle = "";
		
		if (Utils.isEmpty(info.mPath)) {

			info.mPath = ThemePackUtils.getDefaultPath();
			info.mTitle = ThemePackUtils.getThemeTitle(info.mPath);
			ThemeLog.d(TAG, "getAllInOneApplyThemePath:==>>path:  " + info.mPath + ", title: " + info.mTitle);
		}
		return info;
	}
    /**
     * Uses ThemePackUtils.getApplyThemePath, or the default pack and its title when that path is
     * empty.
     */
    private ThemeInfo getDefaultInfo() {
    	ThemeInfo info = new ThemeInfo();
    	
		info.mPath = ThemePackUtils.getApplyThemePath();
		info.mTitle = "";
		
		if (Utils.isEmpty(info.mPath)) {
			
			info.mPath = ThemePackUtils.getDefaultPath();
			info.mTitle = ThemePackUtils.getThemeTitle(info.mPath);
			ThemeLog.d(TAG, "getDefaultPath:==>>path:  " + info.mPath + ", title: " + info.mTitle);
		}
		return info;
    }
	/**
	 * filename picks the source. since.properties reads the version map, and language.properties
	 * reads the config map, whose values are already parsed to Float, Boolean or Integer. Any
	 * other name, or a failed parse, gives null.
	 */
	public Object getThemeEntry(String key, String filename) {
		Object object = null;
		if (mInitFailed == false) {
			if ("since.properties".equals(filename)) {
				object = mSinceInfo.mPropertyMap.get(key);
			} else if ("language.properties".equals(filename)) {
				object = mThemeConfig.mPropertyMap.get(key); 
			}
		}
		return object;
	}

	/**
	 * Reads through the three-step lookup and stretches the result to exactly width by height;
	 * null when the image is missing. Unlike getBitmapByPath, it does not check mInitFailed.
	 */
	public Bitmap getIconBitmapByPath(String path, int width, int height){
		Bitmap iconBitmap = null;
		Drawable drawable = getDrawableByPath(path);
		if(drawable  == null){
			ThemeLog.d(TAG,"getIcon: path="+path+", bitmap is null!!! w = "+width+", h = "+height);
			return iconBitmap;
		}
		iconBitmap = resizeBitmap(drawableToBitmap(drawable), width, height);
		return iconBitmap;
	}

	/**
	 * Reads the current launcher_type, which is 0 when there is no row, and inserts a row with
	 * unique_id 1 and the new type only when it differs. Returns true only if the insert returns a
	 * URI. An unchanged type, any other enum value or a rejected insert returns false.
	 */
	public boolean setLauncherType(IThemeManager.LAUNCHER_TYPE type){
		ContentResolver contentResolver = mAppContext.getContentResolver();
		Uri uri = Uri.parse("content://gn.com.android.theme/launcher");

		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri,
					new String[] { "launcher_type" }, null,
					null, null);

			int launcherType = 0;
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				launcherType = cursor.getInt(0);
			}
			ContentValues values = new ContentValues();
			values.put("unique_id", 1);

			// launcher_type: 1 for the navil launcher, 2 for the carefree launcher
			if (type == IThemeManager.LAUNCHER_TYPE.NAVIL_LAUNCHER){
				if (launcherType != 1) {
					values.put("launcher_type", 1);
					Uri insertUri = contentResolver.insert(uri, values);
					return insertUri != null;
				}
			} else if (type == IThemeManager.LAUNCHER_TYPE.CAREFREE_LAUNCHER){
				if (launcherType != 2) {
					values.put("launcher_type", 2);
					Uri insertUri = contentResolver.insert(uri, values);
					return insertUri != null;
				}
			} 
			return false;
		} catch (IllegalArgumentException e){
			ThemeLog.d(TAG, "" + e.getMessage());
			return false;
		} catch (SQLiteConstraintException e){
			ThemeLog.d(TAG, "" + e.getMessage());
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}
	
	/**
	 * A null drawable gives a null source, which every mode passes through as null.
	 */
	public Bitmap scaleDrawableByMode(Drawable drawable, int scaleType, int width, int height){
		Bitmap source = drawableToBitmap(drawable);
		Bitmap iconBitmap = null; 
		
		// 0: center without scaling, 1: stretch, 2 and 3: fit inside keeping the ratio
		switch (scaleType) {
		case 0:
			iconBitmap = centerBitmapIn(source, width, height);
			break;
		case 1:
			iconBitmap = resizeBitmap(source, width, height);
			break;
		case 2:
		case 3:
			iconBitmap = fitBitmapInside(source, width, height);
			break;
		default:
			iconBitmap = resizeBitmap(source, width, height);
			break;
		}
		return iconBitmap;
	}
	
	/**
	 * Loads through getDrawableByPath and shapes the result with scaleDrawableByMode; null when
	 * the image is missing.
	 */
	public Bitmap getScaledIconByPath(String path, int scaleType, int width, int height) {
		Bitmap iconBitmap = null;
		Drawable drawable = getDrawableByPath(path);
		if (drawable == null) {
			ThemeLog.d(TAG,"getIcon: path="+path+", bitmap is null!!! type = "+ scaleType + ", w = " + width + ", h = " + height);
			return iconBitmap;
		}
		iconBitmap = scaleDrawableByMode(drawable, scaleType, width, height);
		return iconBitmap;
	}

	/**
	 * Affects only the path choice in updateThemePath, and only while mV3Launcher is set; the
	 * matcher gets the separate flag passed to startup.
	 */
	public void setAllInOne(boolean allinone) {
		ThemeLog.d(TAG, "setAllInOne " + allinone);
		this.mAllInOne = allinone;
	}
	
	/**
	 * Passes the flag to ThemeAppHelper, whose isRomThemeOverride decides in cropTransparentEdges
	 * whether icons are cropped.
	 */
	public void setIconMaskEnabled(boolean enabled){
		ThemeAppHelper.setRomThemeOverride(enabled);
	}
	
	/**
	 * Writes the static runEnv, so the change applies to every instance.
	 */
	public void setRunEnv(boolean isInRom){
		runEnv = isInRom;
		ThemeLog.d(TAG, "setRunEvn " + runEnv);
	}
	public void setV3Launcher(boolean isV3Launcher) {
		ThemeLog.d(TAG, "setV3Launcher");
		this.mV3Launcher = isV3Launcher;
	}

	/**
	 * Returns null after a failed parse or when the image is missing; the bitmap may be the
	 * drawable's own object.
	 */
	public Bitmap getBitmapByPath(String path) {
		Bitmap iconBitmap = null;
		if (!mInitFailed) {
				Drawable source = getDrawableByPath(path);
				if (source == null) {
					ThemeLog.d(TAG, "getIcon: path=" + path
							+ ", bitmap is null!!!");
					return null;
				}
				return  drawableToBitmap(source);
			}
		return iconBitmap;
	}
	
	/**
	 * The caller owns the returned stream and has to close it; null when the read throws.
	 */
	public InputStream openInputStream(String fileName){
		InputStream inputStream  = null;
		try {
			inputStream = mAssetLoader.getEntryInputStream( mCookie, fileName);
		} catch (IOException e) {
			ThemeLog.d(TAG, "getInputStreamForPath path =  " + fileName +  ", e: " + e);
			e.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * Used as the pack path when DEBUG is set and neither ROM mode nor V3 launcher mode applies.
	 */
	public void setDebugPath(String path){
		ThemeLog.d(TAG, "");
		this.mDebugPath = path;
	}
	/**
	 * The key is a package name; null for packages the map does not hold.
	 */
	public AppIconStruct getComponentInfo(String pkgName){
		return (AppIconStruct) mComponentMap.get(pkgName);
	}
	/**
	 * Reads only the density-folder form of the path, tagged with the pack's screen_density dpi,
	 * with no fallbacks. Null for an unknown screen_density or a read error.
	 */
	public Drawable  loadThemeDrawable(String fileName){
		Drawable drawable = null;
		fileName = resolveDensityPath(fileName);		
		TypedValue typeValue = new TypedValue();
		InputStream inputStream = null;
		try {
			Integer densityInt = (Integer) DENSITY_DPI_MAP.get(mThemeConfig.mScreenDensity);
			if (densityInt != null) {
				typeValue.density = densityInt;
				inputStream = mAssetLoader.getEntryInputStream(mCookie, fileName);
				drawable = Drawable.createFromResourceStream(mResources, typeValue, inputStream, "");
			}
		} catch (IOException e) {
			ThemeLog.d(TAG, "IOException =>" + e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return drawable ;
	}
	/**
	 * Calls the hidden static ServiceManager.getService(name) by reflection; for a static method,
	 * the receiver passed to invoke is ignored. Any failure is printed and gives null.
	 */
	public IBinder getSystemService(String name){
		try {
			Class<?> serviceManager = Class.forName(SERVICE_MANAGER_CLASS);
			Method getService = serviceManager.getMethod(SERVICE_GET_METHOD, String.class);
			return (IBinder) getService.invoke(serviceManager, name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public void unregister(Context context){
		if (mMatcherServer != null) {
			mMatcherServer.unregister(context);
		}
	}
	/**
	 * In ROM mode it reports no theme service without probing. Otherwise it returns true only when
	 * neither the theme nor the theme-core service is registered.
	 */
	public boolean isNoThemeService(Context context ){
		boolean noThemeService  = true;
		if(runEnv){
		   noThemeService = true;
		}else{
			if (null != getSystemService(THEME_SERVICE)) {
				noThemeService = false;
			} else if (null != getSystemService(THEME_CORE_SERVICE)) {
				noThemeService = false;
			} else {
				noThemeService = true;
			}
		}
		return noThemeService;
	}
	/**
	 * Any language code containing zh picks the Chinese title from language.properties; all others
	 * get the English one.
	 */
	public String getThemeTitle(Context context ){
		boolean isZh =  getLanguageCode(context).contains("zh");
		return isZh ? mThemeConfig.mZhTitle : mThemeConfig.mEnTitle;
	}	
	
	/**
	 * Rereads the map properties from the open pack on each call, without the folder filter
	 * applied at parse time.
	 */
	public String getProperty( String key) throws IOException {
		Properties properties = ThemePackUtils.getMapProperties(mAssetLoader, mCookie, mAppContext );
		return (String) properties.get(key);
	}
	
	/**
	 * Returns the given name unchanged when no matcher exists.
	 */
	public ComponentName getRomComponentName(ComponentName componentName){
		ComponentName romComponent = componentName;

		if (mMatcherServer != null) {
			romComponent = mMatcherServer.getRomComponentName(componentName);
		}

		return romComponent;
	}	
	
    /**
     * Without a matcher, the string becomes the package of a ComponentName with an empty class
     * name.
     */
    public ComponentName getRomComponentName(String componentName) {
		if (mMatcherServer == null) {
			return new ComponentName(componentName, "");
		}
		return mMatcherServer.getRomComponentName(componentName);
	}	
	
	public Bitmap  getIconBitmap(Drawable  drawable){
		return processIconBitmap(null, drawable );
	}
	/**
	 * Looks up the icon entry first by the matcher's standard package, then by the component's own
	 * package. It loads the image at getPicPath of the entry's file path and icon name. Null when
	 * parsing failed, no entry exists or the entry has no file path.
	 */
	public Bitmap getComponentIcon(ComponentName componentName) {
		Bitmap iconBitmap = null;
		if(mInitFailed == false){
			ComponentName standardComponentName = getStandardComponentName(componentName);
			AppIconStruct info = null;
			if (standardComponentName != null) {
				info = getComponentInfo(standardComponentName.getPackageName());
			}
			if(info == null){
				info =  getComponentInfo(componentName.getPackageName());
			}
			if (info != null) {
				String iconPath = info.getFilePath();
				if(iconPath != null){
					String path = ThemePackUtils.getPicPath(iconPath, info.getIconName());
					iconBitmap = getBitmapByPath(path);
				}
			}else{
				ThemeLog.d(TAG,"cannot find compenent icon!!!");
			}
		}
		return iconBitmap;
	}
	
	public ComponentName getStandardComponentName(ComponentName originComponentName) {
		if (mMatcherServer != null) {
			return mMatcherServer.getStandardComponentName(originComponentName);
		}
		return originComponentName;
	}
	
	public String getStandardPackageName(ComponentName originComponentName){
		String packageName;
		
		if (mMatcherServer == null) {
			packageName = originComponentName.getPackageName();
		} else {
			packageName = mMatcherServer.getStandardPackageName(originComponentName);

		}
		return packageName;
	}

	/**
	 * These steps must keep this order: parser objects, pack path, cookie, then parsing. A -1
	 * cookie throws RuntimeException before mInitDone is set. A parse IOException instead sets
	 * mInitFailed, and startup still completes.
	 */
	public void startup(Context context, boolean allinOne) throws IllegalAccessException {
		ThemeLog.d(TAG, "startupThemePackParse() start!");
		checkNotStarted();
		initParser(context, allinOne);

		updateThemePath(context);
		initAssetCookie();
		
		startParse();
		markInitDone();
		ThemeLog.d(TAG, "startupThemePackParse() finish! ");
	}
	/**
	 * Lists the package's launcher activities and keeps the one that matches the component
	 * exactly; if none matches, resolveActivity picks one for the package. Null when nothing
	 * resolves, or when getActivityDrawable returns null in ROM mode.
	 */
	public Drawable getDrawableForComponent(ComponentName romComponentName) {
		Drawable drawable = null;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(romComponentName.getPackageName());

		ResolveInfo resolveInfo = null;
		List<ResolveInfo> results = mPackageManager.queryIntentActivities(
				intent, 0);
		for (ResolveInfo ri : results) {
			ComponentName name = new ComponentName(ri.activityInfo.packageName,
					ri.activityInfo.name);
			if (name.equals(romComponentName)) {
				resolveInfo = ri;
			}
		}
		if (resolveInfo == null) {
			resolveInfo = mPackageManager.resolveActivity(intent, 0);
		}

		if (resolveInfo == null) {
			ThemeLog.d(TAG,
					"getDrableForComponentName: romComponentName "
							+ romComponentName + ", resolveInfo is null!!!!");
		} else
			drawable = getActivityDrawable(resolveInfo);
		return drawable;
	}
	/**
	 * Loads the installed activity's icon and composes it with the theme layers; null for a null
	 * component or when no icon drawable is found.
	 */
	public Bitmap getRomIcon(ComponentName componentName) {
		Bitmap iconBitmap = null;
		ThemeLog.d(TAG,"romComponetName:"+componentName);
		if (componentName == null) {
			ThemeLog.d(TAG,
					"processIcon: romComponetName is null!!!!");
			return iconBitmap;
		}
		Drawable source = getDrawableForComponent(componentName);
		if (source == null) {
			ThemeLog.d(TAG,
					"processIcon source:" + source);
			return iconBitmap;
		}
		iconBitmap = processIconBitmap(componentName, source);
		return iconBitmap;
	}
	
	public void register(Context context) {
		ThemeLog.i(TAG,  "register,  mMatcherServer = " + mMatcherServer);
		if (mMatcherServer != null) {
			mMatcherServer.register(context);
		}
	}
	
	public void setDebug(boolean debug){
		DEBUG = debug;
	}

    /**
     * Order matters here. The component map must exist before loadTemplateProperties writes into
     * it, mThemeConfig must be set before the layers load, and mDensityDir before
     * resolveDensityPath runs. An IOException from any property file sets mInitFailed and skips
     * the density, matcher, layer and size setup.
     */
    public void startParse() {
    	ThemeLog.i(TAG, " ThemePackParser startParse");
		mComponentMap = AppIconMap.getAPPIconMap();
		try {
			loadConfigProperties();
			loadTemplateProperties();
			loadSinceProperties();
		} catch (IOException e) {
			e.printStackTrace();
			ThemeLog.d(TAG, "startParse IOException");
			mInitFailed = true;
			return;
		}
		int densityDpi = mAppContext.getResources().getDisplayMetrics().densityDpi;
		mDensityDir = ThemePackUtils.getSystemDensityByDpi(densityDpi);
		ThemePackUtils.initIconResDrawable(densityDpi);
		
		if (mMatcherServer != null) {
			ThemeLog.i(TAG, " ThemePackParser mMatcherServer.initMatcher");
			mMatcherServer.initMatcher(mComponentMap);
		}
		
		loadBitmapResources();
		initIconPadding();
		computeIconSize();
	}
    
    /**
     * Runs under mLock, so no icon is composed while the old bitmaps are recycled and the new ones
     * load. A new ZipManager is needed because clear() closed the old one.
     */
    public void changeTheme(){
    	ThemeLog.d(TAG, "changeTheme() start!");
		synchronized (mLock) {
			clear();
			
			if (mMatcherServer != null) {
				mMatcherServer.changeTheme();
			}
			mAssetLoader = new ZipManager();
			updateThemePath(mAppContext);
			initAssetCookie();
			startParse();
			
		}
		ThemeLog.d(TAG, "changeTheme() finish! ");
    }

	/**
	 * A V3 theme is supported once the theme record holds a v3_path.
	 */
	public boolean isSupportV3Theme(Context context) {
		return !Utils.isEmpty(ThemePackUtils.getV3Path());
	}

	/** The pack to load: its file path and title. */
	class ThemeInfo {
		String mPath;
		String mTitle;
	}

	/**
	 * language.properties of the pack; each setter also keeps the value under its property key
	 * for getThemeEntry.
	 */
	class ThemeConfig {
		/**
		 * Pack density name such as xhdpi; it must be a key of DENSITY_DPI_MAP for pack drawables
		 * to load.
		 */
		String mScreenDensity;
		/**
		 * A left|top string, 0|0 when the property is absent.
		 */
		String mBottomPadding;
		/**
		 * Stays 0 when the icon scale property is missing; computeIconSize then uses 1.
		 */
		float mIconScale;
		String mGnzVersion;
		String mZhTitle;
		String mEnTitle;
		HashMap<String, Object> mPropertyMap = new HashMap<String, Object>();

		void setBottomPadding(String padding) {
			mBottomPadding = padding;
			mPropertyMap.put("bottom_padding", padding);
		}
		void setScaleDensity(Float scale) {
			mPropertyMap.put("scale_density", scale);
		}
		void setScreenDensity(String density) {
			mScreenDensity = density;
			mPropertyMap.put("screen_density", density);
		}
		void setScaleIcon(Float scale) {
			mIconScale = scale;
			mPropertyMap.put("scale_gionee_icon", scale);
		}
		void setGnzVersion(String version) {
			mGnzVersion = version;
			mPropertyMap.put("gnz_Ver", version);
		}
		void setStyle(String style) {
			mPropertyMap.put("style", style);
		}
		void setEngine(String engine) {
			mPropertyMap.put("engine", engine);
		}
		void setSupportLiveIcon(Boolean support) {
			mPropertyMap.put("support_live_icon", support);
		}
		void setSupportClockDial(Boolean support) {
			mPropertyMap.put("support_clock_dail", support);
		}
		void setCalendarTextOffsetY(String offset) {
			mPropertyMap.put("calendar_text_offset_y", offset);
		}
		void setClockTextOffsetY(String offset) {
			mPropertyMap.put("clock_text_offset_y", offset);
		}
		void setCalendarTextColor(String color) {
			mPropertyMap.put("calendar_text_color", color);
		}
		void setWeekTextColor(String color) {
			mPropertyMap.put("week_text_color", color);
		}
		void setClockTextColor(String color) {
			mPropertyMap.put("clock_text_color", color);
		}
		void setCalendarWeekSize(Integer size) {
			mPropertyMap.put("calendar_week_size", size);
		}
		void setCalendarDaySize(Integer size) {
			mPropertyMap.put("calendar_day_size", size);
		}
		void setClockFigureSize(Integer size) {
			mPropertyMap.put("clock_figure_size", size);
		}
	}

	/** since.properties of the pack. */
	class ThemeVersionInfo {
		String mSince;
		String mUpdateTime;
		HashMap<String, Object> mPropertyMap = new HashMap<String, Object>();

		void putSince(String since) {
			mPropertyMap.put("since", since);
		}
		void putUpdateTime(String updateTime) {
			mPropertyMap.put("updateTime", updateTime);
		}
	}
}
