/*
 * Gathers the launcher's layout metrics once, in the constructor: status and navigation bar sizes,
 * screen size, label, dock and indicator heights, and colour flags. Values come from the
 * configuration preferences, app resources and, by reflection, hidden framework resources and
 * system properties. A failed reflection step is logged and leaves a zero or false, so the rest of
 * init still runs. The derived padding fields copy the bar heights.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.obtatec.deploy.CarefreeConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SysInfo {

	protected boolean hasStatusBar;
	public boolean hasNavigationBar;
	public boolean cellLayoutBgExists;
	
	public boolean hasPlaceholder;
	protected boolean hasHotseat;
	public boolean hasLabel;
	protected boolean hasIndicator;
	
	protected int hotseatHeight = 0;
	protected int indicatorHeight = 0;
	
	public int navigationBarHeight;
	protected int labelHeight = 0;
	public int statusBarHeight;

	public int mScreenWidth;
	public int screenHeight;
	
	public boolean changeColor;
	
	
	public DeviceConfig helper;
	
	/**
	 * This is only a default; init replaces it with the label_font_size integer resource.
	 */
	public float textSize =12f;

	// Home-screen chrome. No pack setting names these, so the wallpaper shows through, there is no
	// search bar, and the workspace, hotseat and bottom band clear the system bars.
	public boolean hasBlackBackground;
	public boolean opaqueBackground;
	public boolean searchBarEnabled;
	public int searchBarHeight;
	public int workspaceTopPadding;
	public int hotseatBottomMargin;
	public int mBottomHeight;

	public SysInfo(Context context) {
		init(context);
	}

	private void init(Context context) {
		SharedPreferences sp = CarefreeConfigure.getSharedPreferences(context);
		Resources res = context.getResources();

		helper = new DeviceConfig(context);

		// Must be set before getStatusBarHeight runs, because that method returns 0 when the
		// status bar is turned off.
		hasStatusBar = CarefreeConfigure.getShownStatusBar(sp, true);
		statusBarHeight = getStatusBarHeight(context);
		
		mScreenWidth = Utilities.getScreenWidth(context);
		screenHeight = Utilities.getScreenHeight(context);
		
		hasLabel = CarefreeConfigure.getShownLabel(sp, true);
		labelHeight = res.getDimensionPixelSize(R.dimen.label_height_in_monolayer);
		if(GnUtils.isTabletLayout()) {
			labelHeight = res.getDimensionPixelSize(R.dimen.label_height);
		}
		
		textSize = res.getInteger(R.integer.label_font_size);
		
		hasHotseat = CarefreeConfigure.getShownDock(sp, true);

		// On a 480x854 phone the configured dock height is used as is; on other screens it is
		// scaled to the screen. A result of 0 falls back to hotseat_height.
		if (hasHotseat) {
			hotseatHeight = isPhoneSize(context) ? CarefreeConfigure.getDockHeight(sp, 0) : 
				BitmapUtils.scaleForScreen(context, CarefreeConfigure.getDockHeight(sp, 0));
			if (hotseatHeight == 0) {
				hotseatHeight = res.getDimensionPixelSize(R.dimen.hotseat_height);
			}
		}

		// Forced true, so the indicator height is always computed, using the same phone-or-scale
		// rule with workspace_divider_height as the fallback.
		hasPlaceholder = true;
		if (hasPlaceholder) {
			indicatorHeight = isPhoneSize(context) ? CarefreeConfigure.getIndicatorHeight(
					sp, 0) : BitmapUtils.scaleForScreen(context, CarefreeConfigure.getIndicatorHeight(sp, 0));
			if (indicatorHeight == 0) {
				indicatorHeight = res.getDimensionPixelSize(R.dimen.workspace_divider_height);
			}
		}
		
		changeColor = CarefreeConfigure.getChangeColor(sp, false);
		cellLayoutBgExists = CarefreeConfigure.getCellLayoutBGExsit(sp, false);
		
		hasNavigationBar = hasNavigationBarDevice(context);
		// The height is looked up only on devices judged to have a navigation bar. Otherwise all
		// three bottom values are 0.
		navigationBarHeight = hasNavigationBar ? getNavigationBarHeight(context) : 0;
		workspaceTopPadding = statusBarHeight;
		hotseatBottomMargin = navigationBarHeight;
		mBottomHeight = navigationBarHeight;
		
		DebugLog.i("AmisysHelper", this.toString());
	}
	
	/**
	 * Reads the internal status_bar_height resource id by reflection and converts it to pixels.
	 * Returns 0 when the status bar is off, when GnUtils.isAboveIcs is false, or when any
	 * reflection step throws.
	 */
	private int getStatusBarHeight(Context context) {
		Object obj = null;
		int x = 0, sbar = 0;
		if (GnUtils.isAboveIcs() && hasStatusBar) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				sbar = context.getResources().getDimensionPixelSize(x);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sbar;

	}
	
	/**
	 * Uses the same reflection approach for navigation_bar_height, attempted only when
	 * GnUtils.isSdkAbove(KITKAT_WATCH) holds. Returns 0 otherwise or on failure.
	 */
	private int getNavigationBarHeight(Context context) {
		
		Object obj = null;
		int x = 0, navibar = 0;
		if(GnUtils.isSdkAbove(Build.VERSION_CODES.KITKAT_WATCH)) {
			
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				obj = c.newInstance();
				Field field = c.getField("navigation_bar_height");
				x = Integer.parseInt(field.get(obj).toString());
				navibar = context.getResources().getDimensionPixelSize(x);

			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		return navibar;
	}
	
	/**
	 * Combines the framework's config_showNavigationBar flag with the qemu.hw.mainkeys property.
	 * "1" gives false, while "0" or an empty property gives the flag itself; any other value
	 * counts as hardware keys and gives false. Example: flag true with property "" gives true, and
	 * flag true with property "2" gives false. Reflection failures give false.
	 */
	private boolean hasNavigationBarDevice(Context context) {
		try {
			  Class<?> c = Class.forName("com.android.internal.R$bool");
			  Object obj = c.newInstance();
			  Field field = c.getField("config_showNavigationBar");
			  int value = Integer.parseInt(field.get(obj).toString());
			  boolean needsNavKey = context.getResources().getBoolean(value);

			  Class<?> cl = Class.forName("android.os.SystemProperties");
			  Method m = cl.getMethod("get", String.class);
			  String navKeyProp = (String)m.invoke(cl, "qemu.hw.mainkeys");
			  boolean physicalKeyPresent;
			  if ("1".equals(navKeyProp)) {
				  physicalKeyPresent = true;
			  } else if ("0".equals(navKeyProp)) {
				  physicalKeyPresent = false;
			  } else {
				  // without the property, rely on the framework configuration
				  if (needsNavKey && TextUtils.isEmpty(navKeyProp)) {
					  return true;
				  }
				  physicalKeyPresent = true;
			  }

			  return needsNavKey && !physicalKeyPresent;

			 } catch (Exception e) {
			  e.printStackTrace();
			 }
		
			 return false;
		
	}

	/**
	 * Exact match only: height 854, width 480, and not a tablet layout. Any other resolution
	 * counts as non-phone.
	 */
	public boolean isPhoneSize(Context context) {
		return Utilities.getScreenHeight(context) == 854
				&& Utilities.getScreenWidth(context) == 480 && !GnUtils.isTabletLayout();
	}

	
	 @Override
	 public String toString() {
	     return "SysInfo(" +
	     		"mHasStatusBar=" + hasStatusBar +
	     		", mHasHotseat=" + hasHotseat +
	     		", mHasNavigationBar=" + hasNavigationBar +
	     		", mNavigationHeight=" + navigationBarHeight +
	     		", mChangeColor=" + changeColor +
	     		", mStatusbarHeight=" + statusBarHeight +
	     		", mHotseatHeight=" + hotseatHeight + 
	     		", mIndicatorHeight=" + indicatorHeight + 
	     		", mLabelHeight=" + labelHeight +
	     		", mScreenWidth=" + mScreenWidth +
	     		" mScreenHeight=" + screenHeight +
	     		")";
	 }
}
