/*
 * Keeps a list of package names read from an XML resource and, for shortcuts in one of those
 * packages, points the shortcut at the activity class found in a list of resolved apps.
 * getInstance lazily builds one shared instance whose constructor loads the list. remapResolveInfo
 * is the entry point: it checks the package with isTargetPackage, then uses setComponentClassName
 * to update the shortcut. loadConfig clears the list first, so calling initData again reloads it
 * rather than appending duplicates.
 */
package com.renrilin.launcher.componentrename;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.renrilin.launcher.R;
import com.android.launcher2.ShortcutInfo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassNameChangeManager{
	private static final String TAG = "AppsClassNameChangeManager: ";
	private static final String TAG_CHANGE = "change";
	private static final String ATTR_PACKAGE_NAME ="packageName";
	private static ClassNameChangeManager instance = null;
	/**
	 * Raw list of trimmed package names from the resource; it is filled by loadConfig and read by
	 * isTargetPackage.
	 */
	private ArrayList changedPackages = new ArrayList();
	
	private ClassNameChangeManager(Context context) {
		super();
		initData(context);
	}
	/**
	 * Returns false when GnUtils.isNull reports the name as null or no packages were loaded;
	 * otherwise the trimmed name is looked up, so " com.a " matches a loaded "com.a".
	 */
	private boolean isTargetPackage(String packageName){
		DebugLog.d(TAG, "checkAppMaybeChangeClassName packageName = " + packageName);
		boolean isTarget = false;
		if(!GnUtils.isNull(packageName)
				&&!isEmptyList(changedPackages)){
			isTarget = changedPackages.contains(packageName.trim());
		}
		return isTarget;
	}
	/**
	 * Synchronized so that concurrent first calls build only one instance; only the first caller's
	 * context is used, and later contexts are ignored.
	 */
	public synchronized static ClassNameChangeManager getInstance(Context context) {
		if (instance == null) {
			instance = new ClassNameChangeManager(context);
		}
		return instance;
	}
	private void loadConfig(Context context){
		try {
			clearChangedPackages();
			// xml resource listing the packages whose launcher class may change
			XmlResourceParser xrp = context.getResources().getXml(R.xml.apps_classname_change);
			String nodeName = null;
			int eventType = xrp.getEventType();
			// A do-while loop, so the event current when parsing starts is handled before the
			// first next(); parsing stops at END_DOCUMENT.
			do {
				String attrName = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					nodeName = xrp.getName();
					if(TAG_CHANGE.equals(nodeName)) {
						int attrCount = xrp.getAttributeCount();
						String packageName = "";
						// If a tag repeats packageName, the last value wins; a tag without it
						// leaves the empty string and adds nothing.
						for(int attrIndex = 0; attrIndex < attrCount; attrIndex++) {
							attrName = xrp.getAttributeName(attrIndex);
							if(ATTR_PACKAGE_NAME.equals(attrName)) {
								packageName = xrp.getAttributeValue(attrIndex);
							}
						}
						// A null value from getAttributeValue counts as empty here, because the
						// null test still runs after "".equals fails.
						boolean emptyP = ("".equals(packageName) || packageName == null);
						if (!emptyP) {
							changedPackages.add(packageName.trim());
						}
					}
					break;
				default:
					break;
				}
				eventType = xrp.next();
			} while(eventType != XmlPullParser.END_DOCUMENT);
		} catch(Exception e) {
			DebugLog.e(TAG, "loadHideWidgetListFromXML Exception: " + e);
		}
	}
	/**
	 * Updates all four places where the shortcut stores its target: class name, ComponentName,
	 * intent component and short string, so they stay consistent; a className that GnUtils.isNull
	 * rejects changes nothing and returns false.
	 */
	private boolean setComponentClassName(ShortcutInfo shortcutInfo, String className){
		boolean setSuccess = false;
		if(!GnUtils.isNull(className)){
			shortcutInfo.className = className;
			ComponentName componentName = new ComponentName(shortcutInfo
					.getPackageName(), className);
			shortcutInfo.componentName = componentName;
			shortcutInfo.mIntent.setComponent(componentName);
			shortcutInfo.component = componentName.flattenToShortString();
			setSuccess = true;
		}
		return setSuccess;
	}
	private boolean isEmptyList(ArrayList list){
		return (list == null || "".equals(list) || list.isEmpty());
	}
	private void clearChangedPackages(){
		changedPackages.clear();
	}
	/**
	 * Only the first app whose package matches decides the result, and non-matching entries reset
	 * the result to null. Example: shortcut com.a/.Old with apps [com.b/.X, com.a/.New] gives null
	 * on the first entry, then rewrites the shortcut to com.a/.New and returns that ResolveInfo.
	 * If the class already matches, or no entry matches, the result is null.
	 */
	public ResolveInfo remapResolveInfo(List apps, ShortcutInfo shortcutInfo){
		ResolveInfo resolveInfo = null;
		if(isTargetPackage(shortcutInfo.getPackageName())){
			String infoPackage;
			for(Iterator i = apps.iterator(); i.hasNext();){
				resolveInfo = (ResolveInfo) i.next();
				infoPackage = resolveInfo.activityInfo.packageName;
				if(shortcutInfo.getPackageName().equals(infoPackage)){
					if(shortcutInfo.getClassName().equals(resolveInfo.activityInfo.name)){
						resolveInfo = null;
						break;
					}else{
						if(!setComponentClassName(shortcutInfo, resolveInfo.activityInfo.name)){
							resolveInfo = null;
							break;
						}else{
							break;
						}
					}
				}else{
					resolveInfo = null;
				}
			}
		}else{
			resolveInfo = null;
		}
		return resolveInfo;
	}
	public void initData(Context context) {
		loadConfig(context);
	}
}
