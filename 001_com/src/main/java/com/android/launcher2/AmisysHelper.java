/*
 * Keeps one shared SysInfo object and adjusts its helper's workspace grid settings. init or
 * getInstance must create that object first, since updateCellLayout and applyGridMap return early
 * while it is null. updateCellLayout copies the screen's cell metrics into the helper. loadGridMap
 * reads grid entries from workspace_grid_map XML, preferring those for the current screen size.
 * applyGridMap then picks the entry that matches the helper's countX and countY, which
 * updateCellLayout fills, and sets the default spans from it.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public class AmisysHelper {
	private static final String TAG = "AmisysHelper";
	private static final String RESOLUTION = "resolution";
	private static final String DEFAULT_RESOLUTION_KEY = RESOLUTION+"_default";
	private static final String SEPARATOR_X = "X";
	private static final String SEPARATOR_UNDERSCORE = "_";
	/**
	 * Replaced on every init call, and created lazily by getInstance if init never ran.
	 */
	private static SysInfo instance = null;
	/**
	 * Guards only the creation and reading in init and getInstance; the other static methods read
	 * instance without taking it.
	 */
	private final static Object lock = new Object();
	
	/**
	 * Copies the cell layout into the helper once; later calls do nothing after mEnabled is
	 * set, and nothing happens before init or getInstance.
	 */
	public static void updateCellLayout(ScreenInfo screenInfo){
	    if(instance == null || instance.helper.mEnabled) return; 

		instance.helper.cellWidth = screenInfo.cellWidth;
		instance.helper.cellHeight = screenInfo.cellHeight;
		instance.helper.countX = screenInfo.columns;
		instance.helper.countY = screenInfo.rows;
		// Both gaps are twice the screen's inner margin, so a margin of 5 gives gaps of 10.
		instance.helper.widthGap = instance.helper.heightGap = screenInfo.inmargin * 2;
		instance.helper.mPaddingLeft = screenInfo.mLeft;
		instance.helper.mPaddingTop = screenInfo.mTop;
		instance.helper.mPaddingRight = screenInfo.mRight;
		instance.helper.mPaddingBottom = screenInfo.mBottom;
		instance.helper.mEnabled = true;
		DebugLog.i(TAG, instance.helper.toString());
	}
	
	public static void init(Context context){
		synchronized(lock){
			instance = new SysInfo(context);
		}
	}
	
	public static ArrayList loadGridMap(Context context){
		ArrayList result = new ArrayList();
		ArrayList resolution_list = new ArrayList();
		try{
			XmlResourceParser parser = context.getResources().getXml(R.xml.workspace_grid_map);

			String currentTag = null;
			boolean usingResolution = false;
			int x = Utilities.getScreenWidth(context);
			int y = Utilities.getScreenHeight(context);
			// The tag name to look for is built from the screen size, so a 720 by 1280 screen
			// looks for the tag resolution_720X1280.
			String keyPre = RESOLUTION+SEPARATOR_UNDERSCORE+x+SEPARATOR_X+y;
			while(parser.next() != XmlResourceParser.END_DOCUMENT){
				int depth = parser.getDepth();
				// Only start tags at depth 2 change currentTag, so text nested deeper still counts
				// toward the enclosing depth-2 element.
				if((depth == 2) && parser.getEventType() == XmlResourceParser.START_TAG){
					currentTag = parser.getName();
					if(currentTag.equals(keyPre)){
						usingResolution = true;
					}else{
						usingResolution = false;
					}
				}
				
				if(usingResolution){
					// For an end tag the parser reports the depth of its start tag, so this stops
					// parsing at the close of the matching resolution element and skips any
					// default entries after it.
					if((depth == 2) && parser.getEventType() == XmlResourceParser.END_TAG){
						break;
					}
				}
				
				if(currentTag == null) continue;
				if(usingResolution && parser.getEventType() == XmlResourceParser.TEXT){
					String value = parser.getText();
					if(!"".equals(value.trim())){
						resolution_list.add(value);
					}
				}
				
				// Default entries are collected regardless of the screen size, but they are
				// returned only when no resolution-specific text was found.
				if(DEFAULT_RESOLUTION_KEY.equals(currentTag) && parser.getEventType() == XmlResourceParser.TEXT){
					String value = parser.getText();
					if(!"".equals(value.trim())){
						result.add(value);
					}
				}
			}
			Log.i(TAG, "parse workspace_grid_map.xml, list size = " + resolution_list.size());
		}catch (XmlPullParserException e) {
			Log.w(TAG,"parse workspace_grid_map.xml in to list fail --> " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.w(TAG,"parse workspace_grid_map.xml in to list fail --> " + e);
			e.printStackTrace();
		}catch(Exception e){
			Log.w(TAG,"parse workspace_grid_map.xml in to list fail --> " + e);
			e.printStackTrace();
		}
		
		// Example: with no resolution_720X1280 text, the list from the resolution_default tag is
		// returned instead, which may itself be empty.
		if(resolution_list.size()==0){
			return result;
		}
		return resolution_list;
	}
	
	public static void applyGridMap(ArrayList list){
		if(instance == null) return;

		Iterator it=list.iterator();
		while(it.hasNext()){
			String value = (String) it.next();
			// Each entry has the form wXh_xXy; for example 5X4_2X1 on a 5 by 4 grid sets
			// defaultSpanX to 2 and defaultSpanY to 1. Entries not in this form throw from the
			// split indexing or the Integer parsing, and nothing here catches that.
			String[] pairs = value.split(SEPARATOR_UNDERSCORE);
			String key = pairs[0];
			String[] slice = key.split(SEPARATOR_X);
			String[] values = pairs[1].split(SEPARATOR_X);
			int w = Integer.valueOf(slice[0]);
			int h = Integer.valueOf(slice[1]);
			if((w != instance.helper.countX) || (h != instance.helper.countY)){
				continue;
			}
			int x = Integer.valueOf(values[0]);
			int y = Integer.valueOf(values[1]);
			instance.helper.defaultSpanX = x;
			instance.helper.defaultSpanY = y;
			Log.i(TAG, "set values of grid for icon workspace. x = "+x+", y = "+y);
			// The first entry whose grid matches wins, and later entries are ignored.
			break;
		}
		// The caller's list is emptied whether or not an entry matched, but it is left unchanged
		// when the early return for a null instance happens.
		list.clear();
	}
	
	public static SysInfo getInstance(){
		synchronized(lock){
			if(instance == null){
				// Falls back to the application context when init was never called.
				instance = new SysInfo(LauncherAppState.getAppContext());
			}
			return instance;
		}
	}
}
